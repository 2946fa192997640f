/*
 * Shows the full-screen new-user guide with a transparent status bar and no action bar, and leaves
 * for MainActivity through either of two buttons. Skipping records three guide flags in
 * ConfigUtils before leaving; the begin button leaves without recording any of them.
 */
package com.dralelio.drama.business.welcome.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.uicomponent.base.BaseActivity;

/**
 * 新手引导页
 */
public class NewUserGuideActivity extends BaseActivity {
    public TextView tvSkip;
    public ImageView imvBegin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user_guide;
    }

    @Override
    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_transparent);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        getDramaActionBar().setVisibility(View.GONE);
        tvSkip = findViewById(R.id.tv_skip);
        imvBegin = findViewById(R.id.imv_begin);
         // Calling finish() after starting MainActivity removes this guide from the back stack, so
         // Back from the main screen does not return here.
         tvSkip.setOnClickListener(view -> {
            ConfigUtils.markNewUserPersonGuide();
            ConfigUtils.markNewUserGuideShown();
            ConfigUtils.markNewUserVideoGuide();
            startNewActivity(MainActivity.class);
            finish();
                });

         imvBegin.setOnClickListener(view -> {
              startNewActivity(MainActivity.class);
              finish();
        });
    }

    @Override
    public void initData() {
    }
}
