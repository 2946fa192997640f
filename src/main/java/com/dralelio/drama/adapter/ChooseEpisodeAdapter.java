/*
 * Lists episodes by name, marking chosen ones with a different text color and background.
 */
package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class ChooseEpisodeAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> {
    public ChooseEpisodeAdapter() {
        super(R.layout.episode_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        helper.setText(R.id.episode_item_title, item.getEpisodeName());
        // Each item follows its own flag, so several can look chosen at once; both branches set
        // color and background, so a recycled item never keeps the previous episode's look.
        if (item.isIs_choose()) {
            helper.setTextColor(R.id.episode_item_title,-1);
            helper.setBackgroundResource(R.id.layout_episode,R.drawable.shape_episode_item_sel);
        } else {
            helper.setTextColor(R.id.episode_item_title,-16777216);
            helper.setBackgroundResource(R.id.layout_episode,R.drawable.shape_episode_item_nor);
        }
    }
}
