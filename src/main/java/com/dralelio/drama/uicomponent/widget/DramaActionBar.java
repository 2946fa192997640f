/*
 * Builds a top bar whose parts (back button, rotating hint text, search box, centre title, right
 * icon and right text) are shown or hidden by a bit mask. A caller picks a mask with setStyle and
 * then must call build, which tests the mask against one sub-mask per part. Chained setters return
 * the bar so setup can be written as one expression. Taps on the hint area, search edits and the
 * keyboard search key go to the two listener interfaces declared here, while back and right taps
 * go to click listeners added through addClickListeners.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DramaActionBar extends ConstraintLayout {

    /**
     * Root of the inflated layout; its background drawable is what setRootAlpha and
     * setBarBackgroundColor act on.
     */
    public ConstraintLayout actionBarLayout;

    public LinearLayout backLayout;
    public ImageView backIcon;

    public TextView centerTitle;

    public ConstraintLayout textLoopLayout;
    public TextSwitcherView textHintView;

    public ConstraintLayout searchEditLayout;
    public EditText searchEdit;

    public ImageView rightIcon;
    /**
     * Container holding both the right icon and the right text, so one click listener serves both.
     */
    public FrameLayout rightLayout;
    public TextView rightText;


    /** 视图存在标志 **/
    public int maskFlag;


    /**
     * Called with the hint text on screen when the hint area is tapped, not when the text rotates;
     * while null, taps are only tracked.
     */
    public OnSwitchTextListener onSwitchTextListener;
    public OnEditChangeListener onEditChangeListener;

    public interface OnSwitchTextListener{
        void onSwitchText(String showText);
    }

    /**
     * Receives every change of the search text, including changes made through setSearchEdit, and
     * the keyboard's search action.
     */
    public interface OnEditChangeListener{
        void onEditChange(String value);

        void onClickKeyboardSearch();
    }

    /**
     * A part is shown only when all bits of its own mask are present, and parts share bits, so one
     * bit can matter for several parts.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({
            ActionBarStyle.HOME,
            ActionBarStyle.SEARCH,
            ActionBarStyle.CENTER_TITLE,
            ActionBarStyle.BACK_CENTER_TITLE,
            ActionBarStyle.BACK_CENTER_RIGHT_TEXT,
            ActionBarStyle.BACK_RIGHT_ICON,
    })
    public @interface ActionBarStyle {
        // 51: the hint text (1|2) and right icon (2|16|32) show; back, search, title and right
        // text each lack bit 4, 8 or 64.
        int HOME = 1 | 2 | 16 | 32;
        // 118: back, search box, right icon and right text; the hint text is hidden because bit 1
        // is missing.
        int SEARCH = 2 | 4 | 16 | 32 | 64;
        // 8: only the centre title.
        int CENTER_TITLE = 8;
        // 12: back and centre title.
        int BACK_CENTER_TITLE = 4 | 8;
        // 108: back, centre title and right text; bits 2 and 16 are missing, so neither the right
        // icon nor the search box shows.
        int BACK_CENTER_RIGHT_TEXT = 4 | 8 | 32 | 64;
        // 54. Back and the right icon; the search box is hidden because bit 64 is missing.
        int BACK_RIGHT_ICON = 2 | 4 | 16 | 32;
    }

    /** 轮播标题所在布局 **/
    public static final int LOOP_TEXT_MASK = 1 | 2;

    /** 右侧 TextView 所在布局 **/
    public static final int RIGHT_TEXT_MASK =  32 | 64;

    /** 右侧 ICON 所在布局 **/
    public static final int RIGHT_ICON_MASK = 2 | 16 | 32;

    /** 返回 ICON 所在布局 **/
    public static final int BACK_ICON_MASK =  4;

    /** 中心标题所在布局 **/
    public static final int CENTER_TEXT_MASK = 8;

    /** 搜索所在的布局 **/
    public static final int SEARCH_EDIT_MASK = 2 | 4 | 16 | 64;



    /**
     * Both shorter constructors chain to the three-argument one, so setup runs once whichever is
     * used.
     */
    public DramaActionBar(@NonNull Context context) {
        this(context,null);
    }

    public DramaActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DramaActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Views must be looked up first, because the listeners attached next use searchEdit.
        initView(context);

        //添加输入监听
        addOnEditChangeListener();

    }


    private void initView(Context context){
        // Passing this as the root attaches the layout to the bar itself, so the views found below
        // are its children.
        View rootView = View.inflate(context, R.layout.drama_action_bar,this);

        actionBarLayout = rootView.findViewById(R.id.action_bar_layout);

        backLayout = rootView.findViewById(R.id.action_bar_back_layout);
        backIcon = rootView.findViewById(R.id.action_bar_back_icon);

        centerTitle = rootView.findViewById(R.id.action_bar_center_title);

        textLoopLayout = rootView.findViewById(R.id.center_layout);
        textHintView = rootView.findViewById(R.id.action_bar_text_banner);

        searchEditLayout = rootView.findViewById(R.id.search_edit_layout);
        searchEdit = rootView.findViewById(R.id.search_input_edit);

        rightLayout = rootView.findViewById(R.id.action_bar_right_layout);
        rightIcon = rootView.findViewById(R.id.action_bar_right_icon);
        rightText = rootView.findViewById(R.id.action_bar_right_text);

        textLoopLayout.setOnClickListener(v -> {
            if(onSwitchTextListener != null){
                onSwitchTextListener.onSwitchText(textHintView.getShowContent());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 设置 可见 MASK
     * @param mask 每个视图的配置累加值
     */
    public DramaActionBar setStyle(@ActionBarStyle int mask){
        // Only stores the mask; nothing changes on screen until build runs. A bar never given a
        // style has mask 0, so build hides every part.
        this.maskFlag = mask;
        return this;
    }


    /** 构建视图 **/
    public void build(){
        backLayout.setVisibility((maskFlag & BACK_ICON_MASK) == BACK_ICON_MASK ? VISIBLE : GONE);

        textLoopLayout.setVisibility((maskFlag & LOOP_TEXT_MASK) == LOOP_TEXT_MASK ? VISIBLE : GONE);

        // For BACK_RIGHT_ICON (54) and this mask (86), 54 & 86 = 22, not 86, so the search box is
        // hidden.
        searchEditLayout.setVisibility((maskFlag & SEARCH_EDIT_MASK) == SEARCH_EDIT_MASK ? VISIBLE : GONE);

        centerTitle.setVisibility((maskFlag & CENTER_TEXT_MASK) == CENTER_TEXT_MASK ? VISIBLE : GONE);

        // Icon and text are toggled one by one, while their shared rightLayout keeps its own
        // visibility.
        rightIcon.setVisibility((maskFlag & RIGHT_ICON_MASK) == RIGHT_ICON_MASK ? VISIBLE : GONE);
        rightText.setVisibility((maskFlag & RIGHT_TEXT_MASK) == RIGHT_TEXT_MASK ? VISIBLE : GONE);
    }


    /**
     * 设置 根布局 透明度  0 - 255
     * @param alpha 0 - 255
     */
    public DramaActionBar setRootAlpha(int alpha){
        // Changes only the background drawable's alpha, so child views stay opaque; 0 is fully
        // see-through, 255 solid.
        actionBarLayout.getBackground().setAlpha(alpha);
        return this;
    }

    /** 设置根布局颜色 **/
    public DramaActionBar setBarBackgroundColor(int color){
        actionBarLayout.setBackgroundColor(color);

        return this;
    }

    public TextView getCenterTitle(){
        return centerTitle;
    }

    public DramaActionBar setCenterTitle(int title){
        // An int is read as a string resource id, not shown as a number; pass a String to show
        // digits.
        centerTitle.setText(title);
        return this;
    }
    public DramaActionBar setCenterTitle(String title){
        centerTitle.setText(title);
        return this;
    }

    /** 设置中间标题字体颜色 **/
    public DramaActionBar setCenterTextColor(int textColor){
        centerTitle.setTextColor(textColor);

        return this;
    }

    /** 设置中间标题字体大小 **/
    public DramaActionBar setCenterTextSize(int textSize){
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        centerTitle.setTextSize(textSize);

        return this;
    }


    /** 设置返回按钮ICON **/
    public DramaActionBar setBackIcon(int icon){
        backIcon.setImageResource(icon);
        return this;
    }


    /** 设置右侧ICON **/
    public DramaActionBar setRightIcon(int icon){
        rightIcon.setImageResource(icon);
        return this;
    }


    public TextView getRightText(){
        return rightText;
    }

    /** 设置右侧文字 **/
    public DramaActionBar setRightText(int rightText){
        this.rightText.setText(rightText);
        return this;
    }
    public DramaActionBar setRightText(String rightText){
        this.rightText.setText(rightText);
        return this;
    }

    public DramaActionBar setRightTextColor(int textColor) {
        rightText.setTextColor(textColor);
        return this;
    }

    public DramaActionBar setRightTextSize(int textSize) {
        rightText.setTextSize(textSize);
        return this;
    }

    public DramaActionBar setRightTextBackground(int rightTextBackground){
        this.rightText.setBackgroundResource(rightTextBackground);
        return this;
    }



    /** 设置标题轮播切换监听 **/
    public DramaActionBar setSwitchTextListener(TextSwitcherView.OnTextSwitcherViewListener onTextBannerListener){
        //标题轮播
        textHintView.setOnTextSwitcherViewListener(onTextBannerListener);

        return this;
    }


    /** 标题 切换监听 **/
    public DramaActionBar setOnSwitchTextListener(OnSwitchTextListener onSwitchTextListener) {
        // Separate from setSwitchTextListener: this one is called when the hint area is tapped,
        // while the other is handed to the switcher view.
        this.onSwitchTextListener = onSwitchTextListener;

        return this;
    }


    /** 标题 切换文字 开始 **/
    public DramaActionBar startSwitchTextLoop(String[] hits){
        //标题轮播
        textHintView.start(hits);
        return this;
    }

    /** 标题 切换文字 暂停 **/
    public DramaActionBar stopSwitchTextLoop(){
        //标题轮播
        textHintView.stop();
        return this;
    }



    /*-- 搜索相关 --*/
    public String getSearchEdit(){
        // Returns the empty string when nothing is typed.
        return searchEdit.getText().toString();
    }

    public void setSearchEditHit(String searchEditHit){
        searchEdit.setHint(searchEditHit);
    }

    public void setSearchEdit(String searchEdit){
        // Setting text here runs the watcher below, so the listener gets onEditChange and the
        // cursor moves to the end.
        this.searchEdit.setText(searchEdit);
    }

    public DramaActionBar setSearchEditLayoutBackground(int searchEditLayoutBackground) {
        this.searchEditLayout.setBackgroundResource(searchEditLayoutBackground);
        return this;
    }

    /** 输入监听 **/
    private void addOnEditChangeListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the whole current text, not just the changed span.
                String value = searchEdit == null ? null : searchEdit.getText().toString();

                if (!TextUtils.isEmpty(value)){
                    // Keeps the cursor after the last character: text set to "abc" leaves it at
                    // index 3. Empty text skips this but is still reported.
                    searchEdit.setSelection(value.length());
                }
                if(onEditChangeListener != null) {
                    onEditChangeListener.onEditChange(value);
                }
            }
        });


        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(onEditChangeListener != null) {
                    onEditChangeListener.onClickKeyboardSearch();
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the callback.
            return false;
        });

    }




    /**
     * 设置 监听
     * @param viewMask 监听 视图 MASK
     * @param clickListener 点击事件
     */
    public DramaActionBar addClickListeners(int viewMask,OnClickListener clickListener){

        View view = null;

        // Matches exact values only: BACK_ICON_MASK, RIGHT_ICON_MASK or RIGHT_TEXT_MASK. A style
        // constant or any other value finds no view, and the call does nothing.
        switch (viewMask){
            case BACK_ICON_MASK:{
                view = backLayout;
                break;
            }

            case RIGHT_ICON_MASK:
            case RIGHT_TEXT_MASK:{
                // Both right masks map to the same container, so a later call replaces the
                // listener set for the other mask.
                view = rightLayout;
                break;
            }
        }

        if(view != null) {
            view.setOnClickListener(clickListener);
        }

        return this;
    }


    /** 设置 输入监听 **/
    public DramaActionBar setOnEditChangeListener(OnEditChangeListener onEditChangeListener) {
        // The watcher and editor action read this field each time, so a new listener takes effect
        // at the next edit.
        this.onEditChangeListener = onEditChangeListener;
        return this;
    }
}
