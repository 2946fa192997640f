/*
 * Adapts a list of OperaBean items that mixes normal search results with ad slots, picking a
 * layout per item through the OperaItemHolder delegate. The delegate maps each item's getItemType
 * to search_item_view or feed_ad_item, and convert switches on the holder's view type to call the
 * matching bind method. Normal rows get a rounded cover of set size, the title, artist name,
 * duration, play count and the new-release label.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.annotation.OperaItemType;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OperaVerticalAdapter extends BaseDelegateMultiAdapter<OperaBean, BaseViewHolder> {

    /**
     * Cover target size in pixels, 140x104 dp, given to Glide's override ahead of the
     * rounded-corner transform.
     */
    public final int coverWidth = SizeUtils.dp2px(140);
    public final int coverHeight = SizeUtils.dp2px(104);

    public OperaVerticalAdapter() {
        setMultiTypeDelegate(new OperaItemHolder());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        // A view type other than the two registered ones binds nothing.
        switch (helper.getItemViewType()) {
            case OperaItemType.NORAMAL:
                bindSearchItem(helper, item);
                break;
            case OperaItemType.ADVERTISING:
                bindAdItem(helper, item);
                break;
            default:
                //nothing to do
                break;
        }
    }

    public final void bindSearchItem(BaseViewHolder helper, OperaBean item) {
        // opera_time is made visible on every bind here, so a reused holder shows it.
        helper.setVisible(R.id.opera_time, true);

        // Glide scales the image to the override size first, then the transform rounds the
        // bitmap's corners at 4 dp.
        GlideApp.with(helper.itemView)
                .load(item.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4))))
                .into((ImageView) helper.getView(R.id.search_opera_icon));

        float playNumber = Util.convertPlayNumber(item.getPlayNumber());
        String playNumberStr = StringUtils.getString(R.string.play_number_format, playNumber);

        // TextUtils.isEmpty treats null and "" alike, so a missing artist name shows the nameless
        // string.
        helper.setText(R.id.search_opera_title, item.getOperaTitle())
                .setText(R.id.search_opera_name, TextUtils.isEmpty(item.getArtistName()) ? StringUtils.getString(R.string.nameless) : item.getArtistName())
                .setText(R.id.opera_time, Util.secToTime(item.getAllTime()))
                .setText(R.id.search_opera_play_number, playNumberStr);
        if (item.isRecentlyReleased()) {
            helper.setVisible(R.id.tv_new_video_label, true);
        } else {
            helper.setGone(R.id.tv_new_video_label, true);
        }
    }

    public void bindAdItem(BaseViewHolder helper, OperaBean item) {
        // Ad items are not bound here
    }


    public static class OperaItemHolder extends BaseMultiTypeDelegate<OperaBean> {
        public OperaItemHolder() {
            addItemType(OperaItemType.NORAMAL, R.layout.search_item_view);
            addItemType(OperaItemType.ADVERTISING, R.layout.feed_ad_item);
        }

        @Override
        public int getItemType(@NotNull List<? extends OperaBean> data, int index) {
            OperaBean bean = data.get(index);
            // A null entry maps to -1, and this delegate registers no layout for that type.
            return bean == null ? -1 : bean.getItemType();
        }
    }

}
