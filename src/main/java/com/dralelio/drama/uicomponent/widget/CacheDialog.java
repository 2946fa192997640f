/*
 * Shows a centered dialog that cannot be cancelled with the back key. Its text comes from the
 * constructor argument, and its icon turns once when the dialog is created, so the caller has to
 * dismiss it.
 */
package com.dralelio.drama.uicomponent.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelio.drama.R;

/**
 * 缓存加载Dialog
 */
public class CacheDialog extends Dialog {

    public String data;

    public CacheDialog(Context context, String data) {
        super(context, R.style.cacheDialogTheme);
        // Read only in onCreate, which runs on the first show, so changing this field after that
        // does not update the text.
        this.data = data;
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        this.setCancelable(false);//返回键是否可点
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_motify_succeed);
        ImageView ivAnimatorIcon = findViewById(R.id.cache_iv);
        TextView textView = findViewById(R.id.tv_toast_content);
        textView.setText(data);
        // Rotates from 0 to 360 degrees over 1000 ms; no repeat count is set, so the icon stops
        // after one full turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivAnimatorIcon, "rotation", 0.0F, 360.0F);
        animator.setDuration(1000L);
        animator.start();
    }
}
