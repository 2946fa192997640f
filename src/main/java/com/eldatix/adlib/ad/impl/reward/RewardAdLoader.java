/*
 * Binds the reward-video implementations to the two factory hooks of AbstractAdLoader. Each call
 * returns a new instance, so no ad object is shared between the instances it hands out.
 */
package com.eldatix.adlib.ad.impl.reward;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

public class RewardAdLoader extends AbstractAdLoader {

    public RewardAdLoader(AdParam param, ADBean.DetailBean bean) {
        super(param, bean);
    }

    @Override
    public AdInterface<?> createGdtAdImpl() {
        return new GdtRewardImpl();
    }

    @Override
    public AdInterface<?> createTTAdImpl() {
        return new TTRewardImpl();
    }
}
