package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvorio.comicvid.R;

/**
 * Image with a ring drawn over its edge that fills clockwise from the top as progress reaches max.
 */
public class RoundProgressBar extends AppCompatImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ringBounds = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.round_progress_width));
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the ring lies over it.
        super.onDraw(canvas);
        // The ring is inset by half its width so the stroke stays inside the view.
        float inset = paint.getStrokeWidth() / 2;
        // The bounds follow the view's current size on every draw.
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at -90 degrees, the top. For example, progress 25 of max 100 sweeps 90 degrees.
        // progress is not clamped to max.
        canvas.drawArc(ringBounds, -90, 360f * progress / max, false, paint);
    }
}
