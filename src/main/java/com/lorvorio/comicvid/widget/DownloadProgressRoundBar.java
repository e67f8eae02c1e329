/*
 * A round progress bar whose image switches between a circle drawable while downloading and
 * another drawable otherwise, with its maximum set to 10000.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvorio.comicvid.R;

/**
 * 自定义圆环
 */
public class DownloadProgressRoundBar extends RoundProgressBar {

    private boolean initialized;
    private boolean downloading;

    public DownloadProgressRoundBar(Context context) {
        this(context, null);
    }

    public DownloadProgressRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(10000);

    }

    public void setDownloading(boolean downloading) {
        // Skips repeat calls with an unchanged state, but the first call always applies because
        // initialized starts false.
        if(this.downloading == downloading && initialized){
            return;
        }
        initialized = true;
        this.downloading = downloading;
        setBackground(null);
        setImageResource(downloading ? R.drawable.ic_download_round_bar_circle : R.drawable.ic_download_round_bar_1);

    }
}
