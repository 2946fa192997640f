/*
 * Renders downloaded opera entries, each with a cover clipped to rounded corners, a title, a
 * formatted file size, a watch-progress label, a selection icon and a new-release badge. The
 * public chooseMode flag, set through setChooseMode, is read on every bind to decide whether the
 * selection column appears. Rows therefore reflect a change to it only after they are rebound.
 * Each bean's own is_choose flag picks the checked or unchecked icon, whether or not choose mode
 * is on.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class DownloadCompleteAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> {

    public boolean chooseMode = false;

    public DownloadCompleteAdapter() {
        super(R.layout.download_complete_item_view);
    }

    public void setOnDownloadCallbackListener(OnDownloadCallbackListener onDownloadCallbackListener) {
    }

    /**
     * Clips the view to a rectangle with 3dp corners. The outline is computed from the measured
     * size whenever the framework asks for it, so it follows later size changes.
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
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean download) {
        RelativeLayout item = baseViewHolder.getView(R.id.layout_download_opera);
        applyRoundOutline(item);
        Glide.with(getContext())
                .load(download.getOperaSurfacePlot())
                .into((ImageView) baseViewHolder.getView(R.id.imv_opera));
        baseViewHolder.setText(R.id.tv_opera_name, download.getOperaTitle());
        baseViewHolder.setText(R.id.download_download_size, Util.getNetFileSize(download.getSize()));
        // The label is made visible first because a recycled holder may still have it gone from an
        // earlier item whose progress was 0.
        baseViewHolder.setVisible(R.id.download_download_status, true);
        // Progress is handled as a percentage. A value of 0 hides the label, 100 shows the
        // finished text, and any other value such as 42 fills the progress format with "42%".
        if (download.getPlayProgress() == 0) {
            baseViewHolder.setGone(R.id.download_download_status, true);
        } else if (download.getPlayProgress() == 100) {
            baseViewHolder.setText(R.id.download_download_status, R.string.watch_finish);
        } else {
            baseViewHolder.setText(R.id.download_download_status, StringUtils.getString(R.string.watch_progress, download.getPlayProgress() + "%"));
        }

        if (download.isIs_choose()) {
            baseViewHolder.setImageResource(R.id.imv_choose, R.mipmap.download_sel);
        } else {
            baseViewHolder.setImageResource(R.id.imv_choose, R.mipmap.download_nor);
        }

        // The column is made gone rather than invisible, so it takes no space outside choose mode.
        if (chooseMode) {
            baseViewHolder.setVisible(R.id.layout_imv_choose, true);
        } else {
            baseViewHolder.setGone(R.id.layout_imv_choose, true);
        }

        //判断是否最新剧集
        if(download.isRecentlyReleased()){
            baseViewHolder.setVisible(R.id.tv_new_video_label, true);
        }else{
            baseViewHolder.setGone(R.id.tv_new_video_label, true);
        }
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    public interface OnDownloadCallbackListener {

    }
}
