/*
 * Screen for the user's comments: it sets a white action bar with a back icon and a centred title,
 * then shows the inherited empty-state layout at once, because initData loads nothing.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;

import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

/**
 * Mine->评论
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void initView() {
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.my_comments)
                .setCenterTextColor(Color.BLACK)
                .build();
        // The prompt colour goes on the inherited empty-state text view before the layout is
        // filled in, and the empty tips string adds no second hint line.
        tvNoDataContent.setTextColor(getResources().getColor(R.color.recognition_prompt_color));
        setNoDataLayout(R.mipmap.comment_no_data_icon, getString(R.string.no_comments), "");
        showNoDataLayout();
    }

    @Override
    public void initData() {

    }
}
