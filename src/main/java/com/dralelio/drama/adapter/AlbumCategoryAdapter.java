/*
 * Renders album category tabs from AlbumCategoryModel items, drawing the chosen one differently
 * from the rest.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.AlbumCategoryModel;

import org.jetbrains.annotations.NotNull;

public class AlbumCategoryAdapter extends BaseQuickAdapter<AlbumCategoryModel, BaseViewHolder> {
    public AlbumCategoryAdapter() {
        super(R.layout.album_category_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AlbumCategoryModel item) {
        // Background, indicator and text color are all set in both branches, so a recycled view
        // switched between chosen and unchosen states never keeps the other state's look.
        if (item.isChoose()) {
            helper.setBackgroundColor(R.id.layout_album_category, ColorUtils.getColor(R.color.white))
                    .setVisible(R.id.view_indicator, true)
                    .setTextColor(R.id.tv_category_title, ColorUtils.getColor(R.color.home_action_bg));
        } else {
            helper.setBackgroundColor(R.id.layout_album_category, ColorUtils.getColor(R.color.album_tab_bg))
                    .setGone(R.id.view_indicator, true)
                    .setTextColor(R.id.tv_category_title, ColorUtils.getColor(R.color.black));
        }
        // The label comes from the wrapped category and is set for both states.
        helper.setText(R.id.tv_category_title, item.getCategory().getCategoryName());
    }
}
