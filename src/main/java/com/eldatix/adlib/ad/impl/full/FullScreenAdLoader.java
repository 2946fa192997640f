/*
 * Supplies the full-screen implementations for AbstractAdLoader: createTTAdImpl and
 * createGdtAdImpl each return a new, not yet loaded object, and the constructor passes both
 * arguments unchanged to the base class.
 */
package com.eldatix.adlib.ad.impl.full;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

public class FullScreenAdLoader extends AbstractAdLoader {

    public FullScreenAdLoader(AdParam adParam, ADBean.DetailBean bean) {
        super(adParam, bean);
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTFullScreenImpl();
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtFullScreenImpl();
    }
}
