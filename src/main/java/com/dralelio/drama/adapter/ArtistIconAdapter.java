/*
 * Shows a list of artists, each with a name and a face image clipped to 4dp rounded corners, and
 * frees Glide memory whenever a row is recycled.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.ArtistInfo;

import org.jetbrains.annotations.NotNull;

public class ArtistIconAdapter extends BaseQuickAdapter<ArtistInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * The caller supplies the row layout, which must contain the artist_name, artist_icon and
     * layout_artist_item views that convert looks up.
     */
    public ArtistIconAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void applyRoundedOutline(ConstraintLayout layout) {
        layout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's measured size each time it is requested,
                // so it follows the row's size after layout.
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        SizeUtils.dp2px(4)
                );
            }
        });
        layout.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ArtistInfo item) {
        helper.setText(R.id.artist_name, item.getArtistName());
        GlideApp.with(getContext()).load(item.getArtistFace())
                .placeholder(R.mipmap.artist_icon)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.artist_icon));
        applyRoundedOutline(helper.getView(R.id.layout_artist_item));
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull BaseViewHolder holder) {
        ImageView iv = holder.itemView.findViewById(R.id.artist_icon);
        if (iv != null) {
            // clearMemory empties Glide's whole memory cache, not only this image, each time any
            // row is recycled; clear then cancels this view's request and releases its resource.
            GlideApp.get(iv.getContext()).clearMemory();
            GlideApp.with(iv.getContext()).clear(iv);
        }
        super.onViewRecycled(holder);
    }
}
