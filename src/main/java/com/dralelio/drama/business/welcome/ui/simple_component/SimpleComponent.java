/*
 * Supplies the first guide step: it inflates view_guide1 and asks the guide library to place it
 * below its target, centred, with offsets of -15 and -20.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.dralelio.drama.R;

/**
 * 引导页1
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A null root means the root layout parameters in the XML are not applied; the library
        // positions the view.
        View view = inflater.inflate(R.layout.view_guide1, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return -15;
    }

    @Override
    public int getYOffset() {
        return -20;
    }
}
