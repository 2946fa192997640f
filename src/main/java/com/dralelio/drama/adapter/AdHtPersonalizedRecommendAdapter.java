/*
 * Binds a recommendation list that mixes three row kinds. HtItemHolder maps each OperaBean's own
 * item type to a layout, and convert sends Haotu rows to bindHaotuItem while opera and ad rows
 * fall through to AdOperaVerticalAdapter. Each Haotu row loads its cover with 4 dp rounded corners
 * at the coverWidth by coverHeight size held by the parent, and the author's face cropped to a
 * circle. release hands off to the parent's releaseListener when the owning screen goes away.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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
 * 个性化推荐列表适配器: the mixed hot list of operas (search rows), Haotu videos with their author,
 * and feed ads.
 */
public class AdHtPersonalizedRecommendAdapter extends AdOperaVerticalAdapter {

    public AdHtPersonalizedRecommendAdapter(String adTagPrefix) {
        super(adTagPrefix);
        // Set here so that view types resolve to the three layouts of HtItemHolder, which the type
        // check in convert relies on.
        setMultiTypeDelegate(new HtItemHolder());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        // Only Haotu rows are bound here; opera rows, ad rows and any other type go to the
        // parent's binding.
        if (helper.getItemViewType() == OperaItemType.HAOTU_NORAMAL) {
            bindHaotuItem(helper, item);
        } else {
            super.convert(helper, item);
        }
    }

    public final void bindHaotuItem(BaseViewHolder helper, OperaBean item) {
        // The cover request is tied to the row's view, so Glide can cancel it when the view is
        // recycled.
        GlideApp.with(helper.itemView)
                .load(item.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4))))
                .into((ImageView) helper.getView(R.id.search_opera_icon));
        // The avatar shows the default portrait until the face loads.
        GlideApp.with(getContext())
                .load(item.getArtistFace())
                .placeholder(R.mipmap.ic_personalpage_portrait)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.imv_opera_artist_icon));
        // A null or empty artist name shows the nameless string instead.
        helper.setText(R.id.search_opera_name, TextUtils.isEmpty(item.getArtistName()) ? StringUtils.getString(R.string.nameless) : item.getArtistName())
                .setText(R.id.search_opera_title, item.getOperaTitle())
                .setText(R.id.opera_time, Util.secToTime(item.getAllTime()));
    }

    /** Stops handing ad requests to the screen, which is going away. */
    public void release() {
        releaseListener();
    }

    /**
     * Type 0 is an opera row, 1 an ad row, 5 a Haotu video row.
     */
    public static class HtItemHolder extends BaseMultiTypeDelegate<OperaBean> {
        public HtItemHolder() {
            addItemType(OperaItemType.NORAMAL, R.layout.search_item_view);
            addItemType(OperaItemType.ADVERTISING, R.layout.feed_ad_item);
            addItemType(OperaItemType.HAOTU_NORAMAL, R.layout.haotu_recommend_item_view);
        }

        @Override
        public int getItemType(@NotNull List<? extends OperaBean> data, int index) {
            OperaBean bean = data.get(index);
            // A null entry gets -1, which matches none of the three registered layouts; otherwise
            // the bean decides its own row type.
            return bean == null ? -1 : bean.getItemType();
        }
    }
}
