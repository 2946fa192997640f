package com.eldatix.adlib.ad.impl.feed;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

/**
 * Feed loader that supplies the feed implementation for each ad network; selection logic lives in
 * AbstractAdLoader.
 */
public class FeedAdLoader extends AbstractAdLoader {


    public FeedAdLoader(AdParam adParam, ADBean.DetailBean detailBean) {
        super(adParam, detailBean);
    }


    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtFeedImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTFeedImpl();
    }
}
