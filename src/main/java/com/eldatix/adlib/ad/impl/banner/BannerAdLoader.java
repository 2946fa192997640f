/*
 * Supplies banner-specific ad implementations to AbstractAdLoader: createGdtAdImpl yields a
 * GdtBannerImpl and createTTAdImpl a TTBannerImpl, while the constructor just passes the request
 * parameters and detail bean to the superclass.
 */
package com.eldatix.adlib.ad.impl.banner;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

public class BannerAdLoader extends AbstractAdLoader {

    public BannerAdLoader(AdParam adParam, ADBean.DetailBean detailBean) {
        super(adParam, detailBean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtBannerImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTBannerImpl();
    }
}
