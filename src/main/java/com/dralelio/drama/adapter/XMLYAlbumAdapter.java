/*
 * Binds Ximalaya SDK Album objects into rows of the xmly_album_item layout for a BaseQuickAdapter
 * list. For each row, convert sets the title, with a leading icon when the finished flag equals 2.
 * It loads the middle-size cover through Glide with a placeholder and RGB_565 decoding, sets the
 * intro, and writes the play count abbreviated in 亿 or 万 units.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;

import org.jetbrains.annotations.NotNull;

public class XMLYAlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {
    public XMLYAlbumAdapter() {
        super(R.layout.xmly_album_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Album album) {
        TextView tv_album_title = holder.getView(R.id.tv_album_title);
        // Only the value 2 adds the icon and a 5-unit space before the title; any other value
        // shows the plain title.
        if (album.getIsFinished() == 2) {
            SpanUtils.with(tv_album_title)
                    .appendImage(R.mipmap.album_finish_status_icon2, SpanUtils.ALIGN_CENTER)
                    .appendSpace(5)
                    .append(album.getAlbumTitle())
                    .create();
        } else {
            SpanUtils.with(tv_album_title)
                    .append(album.getAlbumTitle())
                    .create();
        }
        GlideApp.with(getContext()).load(album.getCoverUrlMiddle()).placeholder(R.mipmap.artist_icon).format(DecodeFormat.PREFER_RGB_565).into((ImageView) holder.getView(R.id.imv_album_icon));
        holder.setText(R.id.tv_album_intro, album.getAlbumIntro());
        // Integer division truncates: 250,000,000 plays shows "2亿", 35,000 shows "3万", and 9,999
        // is below both units so it shows "9999" unchanged.
        if (album.getPlayCount()/100000000 > 0) {
            holder.setText(R.id.tv_play_count, album.getPlayCount()/100000000 + "亿");
        } else {
            holder.setText(R.id.tv_play_count, album.getPlayCount()/10000 > 0 ? album.getPlayCount()/10000+"万" : album.getPlayCount() + "");
        }
    }
}
