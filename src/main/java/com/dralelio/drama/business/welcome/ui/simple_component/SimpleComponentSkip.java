/*
 * Supplies a skip label for the guide, centred above its target with offsets of 70 and -10.
 * Tapping it marks both guides as shown, reports the click with guideClick(false), notifies the
 * optional listener, and then reports the click to SensorsData.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.common.utils.SensorsUtils;

/**
 * 跳过
 */
public class SimpleComponentSkip implements Component {
    /**
     * May be left unset; the click then still records the flags and reports.
     */
    public SimpleComponentSkipListener simpleComponentSkipListener;


    public void setSimpleComponentSkipListener(SimpleComponentSkipListener simpleComponentSkipListener) {
        this.simpleComponentSkipListener = simpleComponentSkipListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_guide_skip, null);
        TextView tv_skip = view.findViewById(R.id.tv_skip);
        // The flags are written before the listener runs, so the guide counts as done even if the
        // listener does nothing.
        tv_skip.setOnClickListener(view2 -> {
            ConfigUtils.markNewUserGuideShown();
            ConfigUtils.markNewUserPersonGuide();
            SensorsUtils.guideClick(false);
            if (simpleComponentSkipListener != null) {
                simpleComponentSkipListener.Skip();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 70;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
