/*
 * Binds each category bean to a row showing its name and its image, loaded by Glide with the item
 * view as the request scope.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.CategoryBean;

import org.jetbrains.annotations.NotNull;

public class HomeCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public HomeCategoryAdapter() {
        super(R.layout.layout_category_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CategoryBean categoryBean) {
        // Scoping the request to the item view ties the load to the lifecycle of the fragment or
        // activity that holds that view.
        GlideApp.with(baseViewHolder.itemView)
                .load(categoryBean.getImageUrl())
                .into((ImageView) baseViewHolder.getView(R.id.imv_category));
        baseViewHolder.setText(R.id.tv_category_title, categoryBean.getCategoryName());
    }
}
