/*
 * Renders category tabs from MenuBean items, setting the title on every bind; the item's isChoose
 * flag picks black text with a visible indicator, or half-white text with the indicator removed
 * from layout.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.MenuBean;

import org.jetbrains.annotations.NotNull;

public class LabelNorthSouthAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public LabelNorthSouthAdapter() {
        super(R.layout.label_category_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        if (item.isChoose()) {
            helper.setTextColor(R.id.tv_title, ColorUtils.getColor(R.color.black));
            helper.setVisible(R.id.view_indicator, true);
        } else {
            helper.setTextColor(R.id.tv_title, ColorUtils.getColor(R.color.white_50));
            helper.setGone(R.id.view_indicator, true);
        }
    }

}
