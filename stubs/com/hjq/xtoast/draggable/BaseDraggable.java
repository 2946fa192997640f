// Stand-in for XToast's draggable (not served): moves the overlay window with the finger.
package com.hjq.xtoast.draggable;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public class BaseDraggable implements View.OnTouchListener {

    protected XToast toast;
    private float lastX, lastY;
    private boolean moved;

    public void start(XToast toast) {
        this.toast = toast;
        toast.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (Math.abs(dx) + Math.abs(dy) > 4) {
                    moved = true;
                    // The window is anchored bottom-end, so moving right or down shrinks the offsets.
                    params.x -= (int) dx;
                    params.y -= (int) dy;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    toast.update();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    onDragEnd(v);
                }
                break;
            default:
                break;
        }
        // A drag consumes the touch; a tap is left to the click listeners.
        return moved;
    }

    protected void onDragEnd(View v) {
    }
}
