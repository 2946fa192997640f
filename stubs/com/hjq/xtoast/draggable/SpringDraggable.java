// Stand-in for XToast's spring draggable (not served): after a drag the window springs back to the nearer side.
package com.hjq.xtoast.draggable;

import android.view.View;
import android.view.WindowManager;

public class SpringDraggable extends BaseDraggable {

    @Override
    protected void onDragEnd(View v) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
        // Snaps to the side at once here; XToast's spring draggable animates the way back.
        params.x = params.x > (screenWidth - v.getWidth()) / 2 ? screenWidth - v.getWidth() : 0;
        toast.update();
    }
}
