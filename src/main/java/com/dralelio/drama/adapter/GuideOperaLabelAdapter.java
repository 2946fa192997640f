/*
 * Renders guide category labels as chips whose background and text color switch between a selected
 * style and a normal style.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.GuideOperaLabelBean;

import org.jetbrains.annotations.NotNull;

public class GuideOperaLabelAdapter extends BaseQuickAdapter<GuideOperaLabelBean, BaseViewHolder> {

    public GuideOperaLabelAdapter() {
        super(R.layout.guide_opera_label_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, GuideOperaLabelBean categoryBean) {
        baseViewHolder.setText(R.id.tv_label_title, categoryBean.getCategoryName());
        // Background and text color are set together in both branches, so a recycled chip always
        // matches its bean's chosen flag. Selected chips get the sel shape with white text, and
        // the others get the nor shape with black text.
        if (categoryBean.isChoose()) {
            baseViewHolder.setBackgroundResource(R.id.tv_label_title, R.drawable.shape_new_user_guide_sel);
            baseViewHolder.setTextColor(R.id.tv_label_title, ColorUtils.getColor(R.color.white));
        } else {
            baseViewHolder.setBackgroundResource(R.id.tv_label_title, R.drawable.shape_new_user_guide_nor);
            baseViewHolder.setTextColor(R.id.tv_label_title, ColorUtils.getColor(R.color.black));
        }
    }
}
