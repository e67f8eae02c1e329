/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.lorvorio.comicvid.utils;

public interface ListenerMarker {
}
