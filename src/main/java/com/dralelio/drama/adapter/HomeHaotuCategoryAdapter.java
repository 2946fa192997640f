/*
 * Binds category tabs to a square icon and the tab name. The icon loads from the cover URL with a
 * placeholder and is decoded at a fixed 54x54dp.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.HaotuCategoryBean;

import org.jetbrains.annotations.NotNull;

public class HomeHaotuCategoryAdapter extends BaseQuickAdapter<HaotuCategoryBean, BaseViewHolder> {

    /**
     * Both sides come from 54dp, so the decoded icon is square, and Glide decodes to these pixel
     * sizes whatever the view's size.
     */
    public final int iconWidth = SizeUtils.dp2px(54f);
    public final int iconHeight = SizeUtils.dp2px(54f);

    public HomeHaotuCategoryAdapter() {
        super(R.layout.layout_haotu_category_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, HaotuCategoryBean categoryBean) {

        GlideApp.with(baseViewHolder.itemView)
                .load(categoryBean.getCoverUrl())
                .placeholder(R.mipmap.haotu_category_item_icon)
                .override(iconWidth, iconHeight)
                .into((ImageView) baseViewHolder.getView(R.id.imv_category));
        baseViewHolder.setText(R.id.tv_category_title, categoryBean.getTabName());
    }
}
