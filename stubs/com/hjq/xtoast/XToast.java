// Stand-in for XToast (not served): a view shown in its own overlay window through the WindowManager.
package com.hjq.xtoast;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.draggable.BaseDraggable;

public class XToast {

    public interface OnClickListener {
        void onClick(XToast toast, View view);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private BaseDraggable draggable;
    private boolean showing;

    public XToast(Application application) {
        context = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public XToast setView(int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        if (draggable != null) {
            draggable.start(this);
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    public XToast setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public XToast setYOffset(int y) {
        params.y = y;
        return this;
    }

    public XToast setAnimStyle(int style) {
        params.windowAnimations = style;
        return this;
    }

    public XToast setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return this;
    }

    public XToast setDraggable(BaseDraggable draggable) {
        this.draggable = draggable;
        if (view != null) {
            draggable.start(this);
        }
        return this;
    }

    public XToast setOnClickListener(int id, OnClickListener listener) {
        view.findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    /** Adds the window, or updates it when it is already showing. */
    public void show() {
        if (showing) {
            windowManager.updateViewLayout(view, params);
        } else {
            windowManager.addView(view, params);
            showing = true;
        }
    }

    public void update() {
        if (showing) {
            windowManager.updateViewLayout(view, params);
        }
    }

    public void cancel() {
        if (showing) {
            windowManager.removeViewImmediate(view);
            showing = false;
        }
    }

    public void recycle() {
        cancel();
        view = null;
        draggable = null;
    }
}
