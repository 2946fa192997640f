/*
 * First-run guide that hides the app action bar, makes the status bar transparent and pages
 * through three GuideImageFragment pages in a ViewPager. Each page receives its index and image
 * when it is created. initView fills the fragment list, and the adapter reads it by position, so
 * list order is page order. Analytics tracking through the base class is switched off.
 */
package com.dralelio.drama.business.welcome.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    public final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of the saved state makes the base activity start fresh rather than
        // restore earlier fragment state.
        super.onCreate(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        getDramaActionBar().setVisibility(View.GONE);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.tt_transparent);
        mImmersionBar.init();

        ViewPager viewPager = findViewById(R.id.guide_viewpager);
        fragmentArrayList.add(GuideImageFragment.newInstance(0, R.mipmap.guide_one));
        fragmentArrayList.add(GuideImageFragment.newInstance(1, R.mipmap.guide_two));
        fragmentArrayList.add(GuideImageFragment.newInstance(2, R.mipmap.guide_three));

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // Fixed at three, matching the three fragments added in initView, so positions 0
                // to 2 index the list.
                return 3;
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }
}
