/*
 * Single-method callback through which library fragments report their selected count.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

public interface MyLibraryCountListener {
    void updateCount();
}
