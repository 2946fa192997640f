/*
 * Binds watch-history entries, each with a cover decoded at 93x62dp inside a frame clipped to 3dp
 * rounded corners, the title, and a new-release badge shown or hidden per item.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.OperaHistory;

import org.jetbrains.annotations.NotNull;

public class HistoryAdapter extends BaseQuickAdapter<OperaHistory, BaseViewHolder> {

    public final int imageWidth = SizeUtils.dp2px(93f);
    public final int imageHeight = SizeUtils.dp2px(62f);

    public HistoryAdapter() {
        super(R.layout.history_item_view);
    }

    /**
     * The clip is computed from the measured size each time the outline is requested, with a fixed
     * 3dp corner radius.
     */
    public final void applyRoundOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, SizeUtils.dp2px(3));
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaHistory operaHistory) {

        // The rounding is applied to the frame that holds the image, so the image inside is
        // clipped with it.
        FrameLayout item = baseViewHolder.getView(R.id.imv_history_layout);
        applyRoundOutline(item);
        //设置标题
        baseViewHolder.setText(R.id.tv_history_title, operaHistory.getOperaTitle());
        GlideApp.with(getContext())
                .load(operaHistory.getOperaSurfacePlot())
                .override(imageWidth, imageHeight)
                .into((ImageView) baseViewHolder.getView(R.id.imv_history));

        //判断是否最新剧集
        if(operaHistory.isRecentlyReleased()){
            // Both states are set on each bind, so a recycled row does not keep another item's
            // badge.
            baseViewHolder.setVisible(R.id.tv_new_video_label, true);
        }else{
            baseViewHolder.setGone(R.id.tv_new_video_label, true);
        }
    }
}
