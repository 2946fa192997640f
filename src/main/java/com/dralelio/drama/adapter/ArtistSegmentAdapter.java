/*
 * Shows artists as circular portrait items plus a separate "more" item, using a type delegate that
 * picks the layout for each position.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.ArtistInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ArtistSegmentAdapter extends BaseDelegateMultiAdapter<ArtistInfo, BaseViewHolder> {
    public ArtistSegmentAdapter() {
        setMultiTypeDelegate(new AdapterHolder());
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, ArtistInfo artistInfo) {
        // Only type 0 is bound; a type 1 item shows its layout as inflated, with no data set.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.artist_circle_name, artistInfo.getArtistName());
                GlideApp.with(getContext()).load(artistInfo.getArtistFace())
                        .placeholder(R.mipmap.ic_personalpage_portrait)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) holder.getView(R.id.artist_circle_icon));
                break;
        }
    }

    /**
     * Maps view types to layouts: 0 to the circle icon item and 1 to the more item. getItemType
     * decides from the item's id at each position, so every item with id -1 gets type 1 wherever
     * it sits.
     */
    public static class AdapterHolder extends BaseMultiTypeDelegate<ArtistInfo> {
        public AdapterHolder() {
            addItemType(0, R.layout.artist_circle_icon_item_view);
            addItemType(1, R.layout.segment_more_artist_icon);
        }

        @Override
        public int getItemType(@NotNull List<? extends ArtistInfo> data, int position) {
            // an id of -1 marks the trailing "more" item
            if (data.get(position).getId() == -1) {
                return 1;
            }
            return 0;
        }
    }
}
