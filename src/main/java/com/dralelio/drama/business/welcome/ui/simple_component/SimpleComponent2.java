/*
 * Supplies the second guide step: it inflates view_guide2 and places it below its target, aligned
 * to the start, with offsets of 0 and 10.
 */
package com.dralelio.drama.business.welcome.ui.simple_component;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.binioter.guideview.Component;
import com.dralelio.drama.R;

/**
 * 引导2
 */
public class SimpleComponent2 implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires the root of view_guide2 to stay a ConstraintLayout; any other root
        // type throws a ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflater.inflate(R.layout.view_guide2, null,
            false);
        return constraintLayout;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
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
        return 10;
    }
}
