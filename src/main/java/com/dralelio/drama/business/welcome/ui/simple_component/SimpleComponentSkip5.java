/*
 * Supplies a skip label centred above its target at fixed offsets of 0 and -260. Unlike the other
 * skip components, a tap only notifies the optional listener and reports the click to SensorsData;
 * it writes no guide flags and does not call guideClick.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

/**
 * 跳过
 */
public class SimpleComponentSkip5 implements Component {
    public SimpleComponentSkipListener simpleComponentSkipListener;


    public void setSimpleComponentSkipListener(SimpleComponentSkipListener simpleComponentSkipListener) {
        this.simpleComponentSkipListener = simpleComponentSkipListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_guide_skip, null);
        TextView tv_skip = view.findViewById(R.id.tv_skip);
        // With no listener set, a tap only reports the click to SensorsData.
        tv_skip.setOnClickListener(view2 -> {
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return -260;
    }
}
