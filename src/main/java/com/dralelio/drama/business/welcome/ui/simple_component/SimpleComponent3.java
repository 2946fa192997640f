/*
 * Supplies the third guide step: it inflates view_guide3 and places it above its target, aligned
 * to the start, with offsets of 0 and -10.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.dralelio.drama.R;

/**
 * 引导页3
 */
public class SimpleComponent3 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A null root means the root layout parameters are ignored; the library positions the
        // view.
        View view = inflater.inflate(R.layout.view_guide3, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
