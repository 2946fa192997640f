/*
 * Binds the splash implementations to the two factory hooks of AbstractAdLoader. Each call returns
 * a new instance, and neither implementation keeps state between requests.
 */
package com.eldatix.adlib.ad.impl.splash;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

public class SplashAdLoader extends AbstractAdLoader {

    public SplashAdLoader(AdParam param, ADBean.DetailBean bean) {
        super(param, bean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtSplashImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTSplashImpl();
    }
}
