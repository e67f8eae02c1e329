/*
 * Single callback receiving a selected position as an int value.
 */
package com.lorvorio.comicvid.callbacks;

public interface LoadingView {
    void onIndexSelected(int position);
}
