/*
 * Empty interface that declares no methods.
 */
package com.lorvorio.comicvid.dialog;

public interface PlaceholderView {
}
