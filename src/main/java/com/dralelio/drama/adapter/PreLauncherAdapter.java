/*
 * List adapter that inflates the pre-launch item layout for each opera item and sets no per-item
 * data, so every row shows the layout as it was inflated.
 */
package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class PreLauncherAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> {

    public PreLauncherAdapter() {
        super(R.layout.pre_launch_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean trackBean) {
    }
}
