/*
 * Binds recommended opera entries from OperaHistory beans. Each row shows a cover decoded at a
 * fixed 140x106dp, the title, a formatted duration, a formatted play count and a new-release
 * badge. When a row is recycled, its image request is cleared.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaHistory;

import org.jetbrains.annotations.NotNull;

public class GuestLikeOperaAdapter extends BaseQuickAdapter<OperaHistory, BaseViewHolder> {

    /**
     * This is the fixed target size in pixels, so Glide decodes the cover to these dimensions
     * rather than to the view's own size.
     */
    public final int coverWidth = SizeUtils.dp2px(140f);
    public final int coverHeight = SizeUtils.dp2px(106f);

    public GuestLikeOperaAdapter() {
        super(R.layout.guest_like_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaHistory operaHistory) {

        GlideApp.with(baseViewHolder.itemView)
                .load(operaHistory.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .into((ImageView) baseViewHolder.getView(R.id.guest_like_icon));

        // The raw play count is first shortened by Util.convertPlayNumber and then inserted into
        // the play_number_format string.
        String playNumber = StringUtils.getString(R.string.play_number_format,
                Util.convertPlayNumber(operaHistory.getPlayNumber()));

        baseViewHolder.setText(R.id.guest_like_title, operaHistory.getOperaTitle())
                .setText(R.id.opera_time, Util.secToTime(operaHistory.getAllTime()))
                .setText(R.id.opera_play_number, playNumber);

        //判断是否最新剧集
        if(operaHistory.isRecentlyReleased()){
            // Visible or gone is set on every bind, so a recycled row never keeps the badge of an
            // earlier item.
            baseViewHolder.setVisible(R.id.tv_new_video_label, true);
        }else{
            baseViewHolder.setGone(R.id.tv_new_video_label, true);
        }
    }

    /**
     * Clears Glide's memory cache and this view's pending request before the base class recycles
     * the holder.
     */
    @Override
    public void onViewRecycled(@NonNull @NotNull BaseViewHolder holder) {
        // 获取ViewHolder中的图像View
        ImageView imageView = holder.itemView.findViewById(R.id.guest_like_icon);

        // 取消Glide加载操作并清除图像
        if (imageView != null) {
            GlideApp.get(imageView.getContext()).clearMemory();
            GlideApp.with(imageView.getContext()).clear(imageView);
        }
        super.onViewRecycled(holder);
    }
}
