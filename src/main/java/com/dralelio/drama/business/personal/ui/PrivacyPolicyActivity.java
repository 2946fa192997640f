/*
 * Shows the about screen: an action bar with a back button, an app title line, and a two-row menu.
 * initData fills the rows in a fixed order, and the click listener set up in initRc maps row 0 to
 * the privacy policy and row 1 to the user agreement. Each row opens UserWebViewActivity with a
 * URL read from StoreImpl under "privacy_url" or "user_url", with type code 0 or 1.
 */
package com.dralelio.drama.business.personal.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.PersonalAdapter;
import com.dralelio.drama.model.MenuBean;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;
import com.dralelio.drama.uicomponent.widget.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyActivity extends BaseActivity {

    public TextView appTitleText;
    public RecyclerView mRc_about_us;
    public PersonalAdapter settingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        // The bar uses a back icon plus centered title style, with a white background and black
        // title text.
        getDramaActionBar()
                .setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.about_us)
                .setCenterTextColor(Color.BLACK)
                .build();
        appTitleText = findViewById(R.id.app_title);
        mRc_about_us = findViewById(R.id.rc_about_us);
        // The title line is the app_title string formatted with a fixed version text.
        appTitleText.setText(getString(R.string.app_title, "1.0.6"));

        initRc();
    }

    private void initRc() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRc_about_us.setLayoutManager(manager);
        settingAdapter = new PersonalAdapter();
        mRc_about_us.setAdapter(settingAdapter);
        mRc_about_us.setNestedScrollingEnabled(false);
        // Adds a 1dp divider in the highlight background color between the rows.
        mRc_about_us.addItemDecoration(new RecycleViewDivider(
                this, 0, SizeUtils.dp2px(1),
                getResources().getColor(R.color.highlight_bg_color)));

        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions follow the row order built in initData; positions other than 0 and 1
                // are ignored.
                switch (position) {
                    case 0:
                        UserWebViewActivity.newInstance(PrivacyPolicyActivity.this, StoreImpl.getInstance().getString("privacy_url"), 0);
                        break;
                    case 1:
                        UserWebViewActivity.newInstance(PrivacyPolicyActivity.this, StoreImpl.getInstance().getString("user_url"), 1);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The order of these two rows decides which web page each position opens in the click
        // listener.
        List<MenuBean> data = new ArrayList<>();
        data.add(new MenuBean(getString(R.string.privacy_policy), R.mipmap.clear_cache, true));
        data.add(new MenuBean(getString(R.string.user_agreement), R.mipmap.about_us, true));

        settingAdapter.setNewInstance(data);
    }
}
