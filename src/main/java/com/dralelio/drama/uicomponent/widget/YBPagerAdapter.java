package com.dralelio.drama.uicomponent.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fragment pager whose pages are all rebuilt on notifyDataSetChanged, so a new column list
 * replaces the old pages.
 */
public abstract class YBPagerAdapter extends FragmentPagerAdapter {

    public YBPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop every page on notifyDataSetChanged and ask the
        // adapter for it again.
        return POSITION_NONE;
    }
}
