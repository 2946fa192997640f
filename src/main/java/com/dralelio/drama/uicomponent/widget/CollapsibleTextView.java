/*
 * A LinearLayout that shows a description cut to defaultLine lines, with a toggle that is either a
 * text label or an arrow image, chosen by an XML attribute. setDesc puts the text into the spread
 * state and requests layout. The next onLayout either hides the toggle, for short text, or posts
 * innerRunnable, which flips between the shrunk and spread states. A click clears flag and
 * requests layout, so it reuses the same onLayout path.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dralelio.drama.R;

/**
 * 折叠收缩的TextView
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_MAX_LINE_COUNT = 3;// 首行默认最大行
    public static final int COLLAPSIBLE_STATE_NONE = 0;// 无收缩状态
    public static final int COLLAPSIBLE_STATE_SHRINKUP = 1;// 收缩状态
    public static final int COLLAPSIBLE_STATE_SPREAD = 2;// 展开状态

    public final TextView desc;// 描述内容
    public final TextView descOp;// 描述操作
    public final LinearLayout expandImage;// 展开收缩的按钮

    public final String shrinkup;// 点击收起
    public final String spread;// 点击展开

    public int textColor;// 字体颜色
    public int textSize;// 字体大小

    public int defaultLine; // 默认行数
    public int mState; // 当前的状态
    public boolean flag; // 仅第一次onLayout时进行逻辑操作

    public boolean showPoint;//是否显示箭头展开的方式

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        shrinkup = StringUtils.getString(R.string.reduce_text);
        spread = StringUtils.getString(R.string.preview_more_text);
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find them.
        View view = inflate(context, R.layout.collapsible_textview, this);
        desc = view.findViewById(R.id.desc_tv);
        descOp = view.findViewById(R.id.desc_op_tv);
        expandImage = view.findViewById(R.id.expand_icon);
        desc.setTextColor(textColor);
        desc.setTextSize(textSize);
        if (showPoint) {
            descOp.setVisibility(GONE);
            expandImage.setVisibility(VISIBLE);
        } else {
            descOp.setVisibility(VISIBLE);
            expandImage.setVisibility(GONE);
        }
        descOp.setOnClickListener(this);
        expandImage.setOnClickListener(this);
    }

    /**
     * 初始化参数
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Indexes 0 to 3 read the attributes by position in the generated CollapsibleTextView
        // styleable array and must match those positions.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
        showPoint = ta.getBoolean(3, false);//是否显示展开箭头
        defaultLine = ta.getInteger(0, DEFAULT_MAX_LINE_COUNT);
        textColor = ta.getColor(1, Color.BLACK);
        // Read as an integer and passed to setTextSize(float), which treats it as sp; the default
        // is 16.
        textSize = ta.getInteger(2, 16);

        ta.recycle();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clearing flag makes the next onLayout act again; a visible toggle implies SHRINKUP or
        // SPREAD, so that layout posts innerRunnable and flips the state.
        flag = false;
        requestLayout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!flag) {
            // Set before posting, so the extra layout caused by setMaxLines in the runnable does
            // not toggle again.
            flag = true;
            // A fixed max line count makes getLineCount report at most defaultLine, so a collapsed
            // text is not re-measured; other text at or below the limit hides both controls.
            if (mState != COLLAPSIBLE_STATE_SHRINKUP && desc.getLineCount() <= defaultLine) {
                mState = COLLAPSIBLE_STATE_NONE;
                expandImage.setVisibility(GONE);
                descOp.setVisibility(GONE);
            } else {
                // Posted rather than run inline, so the max-line change happens after this layout
                // pass has finished.
                post(innerRunnable);
            }
        }
    }

    public final InnerRunnable innerRunnable = new InnerRunnable();

    public class InnerRunnable implements Runnable {

        @Override
        public void run() {
            // Example with defaultLine 3 and a five-line text: setDesc leaves SPREAD, onLayout
            // sees 5 lines and posts, and this branch cuts the text to 3 lines and shows the
            // spread label; a click then reaches the next branch and removes the limit.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                mState = COLLAPSIBLE_STATE_SHRINKUP;
                desc.setMaxLines(defaultLine);
                if (showPoint) {
                    expandImage.setVisibility(VISIBLE);
                    expandImage.setSelected(false);
                } else {
                    descOp.setVisibility(VISIBLE);
                    descOp.setText(spread);
                }
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                mState = COLLAPSIBLE_STATE_SPREAD;
                desc.setMaxLines(Integer.MAX_VALUE);
                if (showPoint) {
                    expandImage.setVisibility(VISIBLE);
                    expandImage.setSelected(true);
                } else {
                    descOp.setVisibility(VISIBLE);
                    descOp.setText(shrinkup);
                }
            }
        }
    }

    public void setDescOpColor(int color) {
        descOp.setTextColor(color);
    }

    /**
     * 设置Text
     *
     * @param charSequence charSequence
     * @param bufferType   bufferType
     */
    public final void setDesc(CharSequence charSequence, TextView.BufferType bufferType, Boolean flag, String textColorStr) {
        // Passing true skips the next onLayout check, so the state is set to SPREAD but the max
        // lines and the toggle stay unchanged until a click.
        this.flag = flag;
        // Expects a string that Color.parseColor accepts, such as #RRGGBB; any other string throws
        // IllegalArgumentException.
        desc.setTextColor(Color.parseColor(textColorStr));
        desc.setText(charSequence, bufferType);
        mState = COLLAPSIBLE_STATE_SPREAD;
        requestLayout();
    }

}
