/*
 * Shows category cards with a name and an image, each card clipped to rounded corners, in an
 * adapter that supports load-more paging.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.CategoryBean;

import org.jetbrains.annotations.NotNull;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Glide decodes each category image at 160x149dp in pixels, independent of the image view's
     * size.
     */
    public final int itemWidth = SizeUtils.dp2px(160);
    public final int itemHeight = SizeUtils.dp2px(149);
    /**
     * Corner radius of the card outline, 6dp in pixels.
     */
    public final int cornerRadius = SizeUtils.dp2px(6);
    public CategoryAdapter() {
        super(R.layout.category_item);
    }
    /**
     * The outline is rebuilt from the view's measured size each time it is requested, and clipping
     * to it trims children to the rounded corners.
     */
    public final void applyRoundedOutline(LinearLayout layout) {
        layout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        cornerRadius
                );
            }
        });
        layout.setClipToOutline(true);
    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, CategoryBean item) {
        // The outline provider is set again on every bind, so recycled cards keep the rounding.
        applyRoundedOutline(helper.getView(R.id.category_item_layout));
        helper.setText(R.id.category_title, item.getCategoryName());
        GlideApp.with(getContext())
                .load(item.getImageUrl())
                .override(itemWidth,itemHeight)
                .into((ImageView) helper.getView(R.id.category_icon));
    }
}
