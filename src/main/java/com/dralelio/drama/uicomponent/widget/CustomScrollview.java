/*
 * A NestedScrollView that takes over a gesture only while it moves more vertically than
 * horizontally, leaving mostly horizontal drags to its children.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 自定义scrollview
 */
public class CustomScrollview extends NestedScrollView {
    public float mLastXIntercept = 0;
    public float mLastYIntercept = 0;

    public CustomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        boolean intercepted = false;

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Passing ACTION_DOWN to the parent lets it record the touch start, so it can
                // scroll from there once this view intercepts a move.
                super.onInterceptTouchEvent(ev);
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Compares against the previous event, not the gesture start: a move from
                // (100,200) to (103,210) gives 3 against 10 and intercepts, while equal deltas do
                // not.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }


        }


        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }
}
