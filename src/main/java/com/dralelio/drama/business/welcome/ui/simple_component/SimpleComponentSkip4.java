/*
 * Supplies a skip label centred above its target whose offsets are computed from the screen size
 * on each call. A tap marks both guides as shown, reports guideClick(false), notifies the optional
 * listener and reports the click to SensorsData.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.R;
import com.dralelio.drama.common.utils.SensorsUtils;

/**
 * 跳过
 */
public class SimpleComponentSkip4 implements Component {
    public SimpleComponentSkipListener simpleComponentSkipListener;


    public void setSimpleComponentSkipListener(SimpleComponentSkipListener simpleComponentSkipListener) {
        this.simpleComponentSkipListener = simpleComponentSkipListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_guide_skip, null);
        TextView tv_skip = view.findViewById(R.id.tv_skip);
        // The flags are written before the listener runs, so the guide counts as done even with no
        // listener set.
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
        // Twenty percent of the screen width in dp; for example, 1080 px at density 3 gives 216
        // px, or about 72 dp.
        return SizeUtils.px2dp((float) ((ScreenUtils.getScreenWidth()) * 0.2));
    }

    @Override
    public int getYOffset() {
        // Negative 82.5 percent of the screen height; for example, 2340 px at density 3 gives
        // about -644 dp.
        return -SizeUtils.px2dp((float) ((ScreenUtils.getScreenHeight()) * 0.825));
    }
}
