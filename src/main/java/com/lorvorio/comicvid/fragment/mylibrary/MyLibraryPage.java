/*
 * Empty interface that declares no methods.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

public interface MyLibraryPage {
}
