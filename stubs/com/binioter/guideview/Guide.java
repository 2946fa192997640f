// Stand-in for the guideview library's Guide: a mask over the activity with a hole at the target view and the
// components beside it; a tap on the mask dismisses it and reports onDismiss.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null || builder.targetView == null) {
            return;
        }
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        if (mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private float dp(int value) {
            return value * getResources().getDisplayMetrics().density;
        }

        /** The target's bounds in this view's coordinates, widened by the padding. */
        private void locateTarget() {
            int[] at = new int[2];
            int[] self = new int[2];
            builder.targetView.getLocationInWindow(at);
            getLocationInWindow(self);
            float left = at[0] - self[0], top = at[1] - self[1];
            target.set(left, top, left + builder.targetView.getWidth(), top + builder.targetView.getHeight());
            target.inset(-dp(builder.padding), -dp(builder.padding));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            locateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                float x, y;
                if (c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT) {
                    x = c.getAnchor() == Component.ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit(c.getFitPosition(), target.top, target.bottom, h);
                } else {
                    x = fit(c.getFitPosition(), target.left, target.right, w);
                    y = c.getAnchor() == Component.ANCHOR_TOP ? target.top - h
                            : c.getAnchor() == Component.ANCHOR_BOTTOM ? target.bottom : target.centerY() - h / 2f;
                }
                int left = Math.round(x + dp(c.getXOffset())), top = Math.round(y + dp(c.getYOffset()));
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fit(int fit, float start, float end, int size) {
            return fit == Component.FIT_START ? start : fit == Component.FIT_END ? end - size : (start + end - size) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            if (!builder.overlayTarget) {
                if (builder.graphStyle == Component.CIRCLE) {
                    canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, clear);
                } else {
                    canvas.drawRoundRect(target, dp(builder.corner), dp(builder.corner), clear);
                }
            }
            canvas.restoreToCount(layer);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
