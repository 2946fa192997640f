/*
 * Binds each MenuBean to a dislike-reason row showing its title and a check icon that follows the
 * bean's chosen flag.
 */
package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.MenuBean;

import org.jetbrains.annotations.NotNull;

public class DislikeContentAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public DislikeContentAdapter() {
        super(R.layout.dislike_video_content_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MenuBean menuBean) {
        baseViewHolder.setText(R.id.tv_title, menuBean.getTitle());

        // Both branches set the icon, so a recycled row never keeps another item's check state. A
        // flag change shows only after the item is rebound.
        if (menuBean.isChoose()) {
            baseViewHolder.setImageResource(R.id.imv_check, R.mipmap.dislike_sel);
        } else {
            baseViewHolder.setImageResource(R.id.imv_check, R.mipmap.dislike_nor);
        }
    }
}
