package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Player view of the player screen, with the skip steps its forward and rewind buttons use.
 */
public class V3PlayerView extends BasePlayerView {

    public V3PlayerView(Context context) {
        this(context, null);
    }

    public V3PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The seconds go to the base view's seek unchanged. rewind does the same backwards.
     */
    public void forward(int seconds) {
        seekForward(seconds);
    }

    public void rewind(int seconds) {
        seekBack(seconds);
    }
}
