package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

/**
 * 带广告的戏曲宫格列表适配器: the grid of OperaAdapter with the feed ads of AdOperaVerticalAdapter
 * in its ad rows.
 */
public class AdOperaAdapter extends AdOperaVerticalAdapter {

    public AdOperaAdapter(String adTagPrefix) {
        super(adTagPrefix);
        // Uses the grid's mapping (opera cell, ad row) instead of a vertical row layout, with ads
        // still bound by the vertical ad adapter.
        setMultiTypeDelegate(new OperaAdapter.OperaGridHolder());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        // Row types other than opera and ad are left unbound.
        if (helper.getItemViewType() == OperaItemType.NORAMAL) {
            OperaAdapter.bindOperaItem(helper, item);
        } else if (helper.getItemViewType() == OperaItemType.ADVERTISING) {
            bindAdItem(helper, item);
        }
    }

    /** Stops handing ad requests to the screen, which is going away. */
    public void release() {
        releaseListener();
    }
}
