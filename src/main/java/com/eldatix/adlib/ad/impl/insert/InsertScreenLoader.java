/*
 * Supplies the insert-screen implementations for AbstractAdLoader: createTTAdImpl and
 * createGdtAdImpl each return a new, unloaded object, and the constructor passes its arguments
 * unchanged to the base.
 */
package com.eldatix.adlib.ad.impl.insert;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

public class InsertScreenLoader extends AbstractAdLoader {

    public InsertScreenLoader(AdParam adParam, ADBean.DetailBean bean) {
        super(adParam, bean);
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTInsertImpl();
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GDTInsertImpl();
    }
}
