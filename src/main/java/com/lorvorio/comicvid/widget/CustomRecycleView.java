/*
 * A RecyclerView that takes over a touch stream only when the drag is more vertical than
 * horizontal, leaving horizontal drags to its children.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {
    private GestureDetector gestureDetector;


    /**
     * Both must agree: the RecyclerView's own decision and the detector, whose onTouchEvent
     * reports true on a move only when onScroll below returns true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 只有 y 轴滑动距离大于 x 轴滑动距离时才拦截事件;也就是只响应竖直方向的滑动
        return super.onInterceptTouchEvent(e) && gestureDetector.onTouchEvent(e);
    }



    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates the detector; it is the one used when the view is inflated
        // from XML.
        gestureDetector = new GestureDetector(new VerticalScrollListener());
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // y 轴滑动距离大于 x 轴滑动距离时返回 true
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
