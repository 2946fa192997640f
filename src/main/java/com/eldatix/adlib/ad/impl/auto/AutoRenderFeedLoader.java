/*
 * Loader for self-rendered feed ads that passes its parameters and detail bean to AbstractAdLoader
 * and supplies a TT or GDT implementation through the two factory methods.
 */
package com.eldatix.adlib.ad.impl.auto;

import com.eldatix.adlib.ad.bean.ADBean;
import com.eldatix.adlib.ad.impl.AbstractAdLoader;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.model.AdParam;

/**
 * 自渲染信息流广告加载类
 */
public class AutoRenderFeedLoader extends AbstractAdLoader {

	public AutoRenderFeedLoader(AdParam adParam, ADBean.DetailBean detailBean) {
		super(adParam, detailBean);
	}

	@Override
	public AdInterface<?> createTTAdImpl() {
		return new TTAutoRenderFeedImpl();
	}

	@Override
	public AdInterface<?> createGdtAdImpl() {
		return new GdtAutoRenderFeedImpl();
	}
}
