/*
 * Counts down on a TextView. Each tick shows the base text with the whole seconds left and
 * disables the view, and finishing restores the plain text and enables the view again.
 */
package com.dralelio.drama.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

    public TextView textView;
    public String text;

    public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, String text) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 4999 ms shows "(4s)".
        textView.setText(text+"(" + millisUntilFinished / 1000 + "s)");
        textView.setEnabled(false);
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
