/*
 * Binds video selection items into rows that show a title and an image loaded from the item's URL
 * with rounded corners.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.VideoDetail;

import org.jetbrains.annotations.NotNull;

public class VideoSelectionAdapter extends BaseQuickAdapter<VideoDetail.SelectionBean, BaseViewHolder> {

    public VideoSelectionAdapter() {
        super(R.layout.video_selection_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, VideoDetail.SelectionBean selectionBean) {
        baseViewHolder.setText(R.id.selection_title, selectionBean.getOperaTitle());
        // The request is tied to the item view. The corner radius of 3 is passed to RoundedCorners
        // as pixels without dp conversion, so the rounding looks smaller on denser screens.
        Glide.with(baseViewHolder.itemView).load(selectionBean.getOperaUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(3)))
                .into((ImageView) baseViewHolder.getView(R.id.selection_icon));
    }
}
