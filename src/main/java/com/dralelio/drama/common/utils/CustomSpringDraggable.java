package com.dralelio.drama.common.utils;

import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.draggable.SpringDraggable;

/**
 * Springs the floating window to the nearer side and keeps it inside the screen's height.
 */
public class CustomSpringDraggable extends SpringDraggable {

    @Override
    protected void onDragEnd(View v) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        int maxY = v.getResources().getDisplayMetrics().heightPixels - v.getHeight();
        // Keeps y inside 0..(screen height − view height) before the spring runs, e.g. 2000 px
        // screen and 200 px view: y ends within 0..1800.
        params.y = Math.max(0, Math.min(params.y, maxY));
        super.onDragEnd(v);
    }
}
