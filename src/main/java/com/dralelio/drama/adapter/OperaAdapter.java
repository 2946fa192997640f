/*
 * Shows operas as grid cells. OperaGridHolder picks opera_item_view or feed_ad_item from each
 * bean's item type, and convert binds opera cells with the static bindOperaItem and ad rows with
 * the inherited bindAdItem. bindOperaItem is static and public so other adapters with the same
 * cell layout, such as AdOperaAdapter, can reuse it without an OperaAdapter instance.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 戏曲宫格列表适配器: operas as grid cells with cover, title, length, plays and likes; ad rows use
 * feed_ad_item.
 */
public class OperaAdapter extends OperaVerticalAdapter {

    public OperaAdapter() {
        setMultiTypeDelegate(new OperaGridHolder());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        // Rows of any type other than 0 or 1 are left unbound here.
        if (helper.getItemViewType() == OperaItemType.NORAMAL) {
            bindOperaItem(helper, item);
        } else if (helper.getItemViewType() == OperaItemType.ADVERTISING) {
            bindAdItem(helper, item);
        }
    }

    public static void bindOperaItem(BaseViewHolder helper, OperaBean item) {
        GlideApp.with(helper.itemView)
                .load(item.getOperaSurfacePlot())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4))))
                .into((ImageView) helper.getView(R.id.opera_icon));
        // The like count turns like_text_color once the user has praised the opera and
        // state_text_color otherwise. The new-video label is hidden unless isRecentlyReleased is
        // true. Play counts pass through Util.convertPlayNumber before filling play_number_format.
        helper.setText(R.id.opera_title, item.getOperaTitle())
                .setText(R.id.opera_time, Util.secToTime(item.getAllTime()))
                .setText(R.id.opera_play_number, StringUtils.getString(R.string.play_number_format, Util.convertPlayNumber(item.getPlayNumber())))
                .setText(R.id.opera_like_number, String.valueOf(item.getPraiseNumber()))
                .setTextColor(R.id.opera_like_number, helper.itemView.getResources().getColor(item.isPraised() ? R.color.like_text_color : R.color.state_text_color))
                .setGone(R.id.tv_new_video_label, !item.isRecentlyReleased());
    }

    /**
     * Type 0 is an opera cell, type 1 an ad row.
     */
    public static class OperaGridHolder extends BaseMultiTypeDelegate<OperaBean> {
        public OperaGridHolder() {
            addItemType(OperaItemType.NORAMAL, R.layout.opera_item_view);
            addItemType(OperaItemType.ADVERTISING, R.layout.feed_ad_item);
        }

        @Override
        public int getItemType(@NotNull List<? extends OperaBean> data, int index) {
            OperaBean bean = data.get(index);
            // A null entry gets -1, a type with no layout registered.
            return bean == null ? -1 : bean.getItemType();
        }
    }
}
