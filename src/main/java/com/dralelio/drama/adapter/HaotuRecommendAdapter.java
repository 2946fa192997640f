/*
 * Binds recommended video items with load-more support. Each row shows a 152x84dp cover with 4dp
 * rounded corners, a circular author avatar with a placeholder, the author name, a description
 * line and a formatted duration. Author fields come from the optional media object, and text
 * fields fall back to another value when their source is missing or empty.
 */
package com.dralelio.drama.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.HaotuVideoDetailBean;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class HaotuRecommendAdapter extends BaseQuickAdapter<HaotuVideoDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed decode size for the cover in pixels, converted once per adapter from 152dp by 84dp.
     */
    public final int coverWidth = SizeUtils.dp2px(152f);
    public final int coverHeight = SizeUtils.dp2px(84f);

    public HaotuRecommendAdapter() {
        super(R.layout.haotu_recommend_item_view);
        new HashMap<>();
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, HaotuVideoDetailBean haotuVideoBean) {

        // The cover is resized to the fixed pixel size, and then the rounded-corner transform is
        // applied to that bitmap.
        GlideApp.with(baseViewHolder.itemView)
                .load(haotuVideoBean.getVideo_cover())
                .override(coverWidth, coverHeight)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4f))))
                .into((ImageView) baseViewHolder.getView(R.id.search_opera_icon));

        //头像
        GlideApp.with(getContext())
                .load(haotuVideoBean.getMedia() != null ? haotuVideoBean.getMedia().getAvatar() : "")
                .placeholder(R.mipmap.ic_personalpage_portrait)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) baseViewHolder.getView(R.id.imv_opera_artist_icon));

        //用户名
        if (haotuVideoBean.getMedia() != null) {
            // Without a media object, the name view is left untouched and keeps whatever the
            // layout or a previous bind set. With one, an empty or null name is replaced by the
            // nameless string.
            HaotuVideoDetailBean.MediaDTO media = haotuVideoBean.getMedia();
            baseViewHolder.setText(R.id.search_opera_name, TextUtils.isEmpty(media.getName())
                    ? StringUtils.getString(R.string.nameless)
                    : media.getName());
        }

        //描述
        if (!TextUtils.isEmpty(haotuVideoBean.getName())) {
            // The name is preferred as the description, and the title is used only when the name
            // is null or empty.
            baseViewHolder.setText(R.id.search_opera_title, haotuVideoBean.getName());
        } else {
            baseViewHolder.setText(R.id.search_opera_title, haotuVideoBean.getTitle());
        }

        baseViewHolder.setText(R.id.opera_time, Util.secToTime(haotuVideoBean.getDuration()));

        ConstraintLayout layout = baseViewHolder.getView(R.id.layout_content);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                baseViewHolder.getLayoutPosition();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }
}
