package com.dralelio.drama.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dralelio.drama.R;

/**
 * All the show* methods reuse a single application-context Toast, so a new message replaces the
 * current one instead of queueing behind it.
 */
public final class YbToast {
    public static Toast mToast;
    public static Toast toast;

    /**
     * 显示长时间的Toast
     *
     * @param context context
     * @param msg     msg
     */
    public static void showLong(Context context, String msg) {
        // Because the instance is reused, the duration, text and gravity are set on every call.
        // Gravity set by the positioned overloads stays in effect for later plain calls.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context context
     * @param resId   resId
     */
    public static void showLong(Context context, int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context context
     * @param msg     msg
     */
    public static void showShort(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context context
     * @param resId   resId
     */
    public static void showShort(Context context, int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context context
     * @param msg     msg
     * @param gravity 位置
     * @param xOffset x偏移
     * @param yOffset y偏移
     */
    public static void showShort(Context context, String msg, int gravity, int xOffset, int yOffset) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context context
     * @param resId   resId
     * @param gravity 位置
     * @param xOffset x偏移
     * @param yOffset y偏移
     */
    public static void showShort(Context context, int resId, int gravity, int xOffset, int yOffset) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        mToast.setText(resId);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    /**
     * 显示搜索引导的Toast
     *
     * @param context context
     */
    public static void showSearchGuideView(Context context) {
        // Creates a new custom-layout Toast each time and keeps only the latest one for
        // cancellation. It uses the caller's context, not the application context.
        if (context == null) return;
        View layout = View.inflate(context, R.layout.toast_search_guide_view,null);//自定义的Toast布局文件
        toast = new Toast(context);//声明Toast对象
        toast.setView(layout);//设置需要现实的view。自定义的
        toast.setDuration(Toast.LENGTH_SHORT);    //显示时间长度
        toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, 0);//显示位置
        toast .show();
    }

    public static void cancelSearchGuideView(){
        // The guide is cancelled only when SearchBubbleHelper reports no user search action.
        if (toast != null && !SearchBubbleHelper.hasIsUserSearchAction()){
            toast .cancel();
        }
    }
}
