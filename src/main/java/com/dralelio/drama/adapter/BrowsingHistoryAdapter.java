/*
 * Renders watch-history rows, each an OperaHistoryByTitle wrapping one OperaHistory, with cover,
 * title header, watch progress, size and a download button. An edit mode flag switches every row
 * between showing a selection icon and showing the file size. setEditMode changes that flag and
 * rebinds the whole list. The download button's state is worked out on each bind from the download
 * manager's tasks and the stored OperaBean.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.annotation.OperaStatus;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.OperaHistoryByTitle;
import com.dralelio.drama.room.DramaDataManager;
import com.dralelio.player.download.M3u8LoaderManager;

import org.jetbrains.annotations.NotNull;

public class BrowsingHistoryAdapter extends BaseQuickAdapter<OperaHistoryByTitle, BaseViewHolder> {
    /**
     * Glide decodes covers at 97x78dp in pixels rather than at the image view's size.
     */
    public final int coverWidth = SizeUtils.dp2px(97);
    public final int coverHeight = SizeUtils.dp2px(78);
    /**
     * Read in convert; change it through setEditMode so rows are redrawn.
     */
    public boolean editMode = false;

    public BrowsingHistoryAdapter() {
        super(R.layout.browsing_his_item_view);
    }

    public final void setRoundedOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        SizeUtils.dp2px(3)
                );
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaHistoryByTitle item) {
        FrameLayout coverLayout = helper.getView(R.id.imv_opera_icon_layout);
        setRoundedOutline(coverLayout);
        // The tv_ting label shows only on the row at position 0, found with getItemPosition on
        // each bind.
        int itemPosition = getItemPosition(item);
        if (itemPosition == 0) {
            helper.setVisible(R.id.tv_ting, true);
        } else {
            helper.setGone(R.id.tv_ting, true);
        }
        // The title header shows only when isHasShow is set; setGone keeps hidden headers from
        // taking space.
        if (item.isHasShow()) {
            helper.setVisible(R.id.tv_title, true);
        } else {
            helper.setGone(R.id.tv_title, true);
        }
        ImageView imvChoose = helper.getView(R.id.imv_choose);
        // In edit mode the choose icon reflects the history's is_choose flag and replaces the size
        // text.
        if (editMode) {
            imvChoose.setSelected(item.getOperaHistory().isIs_choose());
            imvChoose.setVisibility(View.VISIBLE);
            helper.setGone(R.id.download_download_size, true);
        } else {
            imvChoose.setVisibility(View.GONE);
            helper.setVisible(R.id.download_download_size, true);
        }
        // Progress 0 and 100 have their own labels; any other value is formatted as a percentage,
        // so 42 becomes "42%" passed into watch_progress.
        if (item.getOperaHistory().getPlayProgress() == 0) {
            helper.setText(R.id.download_download_status, R.string.not_watch);
        } else if (item.getOperaHistory().getPlayProgress() == 100) {
            helper.setText(R.id.download_download_status, R.string.watch_finish);
        } else {
            helper.setText(R.id.download_download_status, StringUtils.getString(R.string.watch_progress,
                    item.getOperaHistory().getPlayProgress() + "%"));
        }
        if (item.getOperaHistory().isRecentlyReleased()) {
            helper.setVisible(R.id.tv_new_video_label, true);
        } else {
            helper.setGone(R.id.tv_new_video_label, true);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_opera_name, item.getOperaHistory().getOperaTitle());
        helper.setText(R.id.download_download_size, Util.getNetFileSize(item.getOperaHistory().getSize()));
        GlideApp.with(getContext())
                .load(item.getOperaHistory().getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .into((ImageView) helper.getView(R.id.imv_opera));
        updateDownloadButton(helper, item.getOperaHistory());

    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Disables the button and shows had_add when the history's own download status is 3. It does
     * the same when a stored OperaBean exists and either the download manager has a task under
     * this opera title or the bean's status is COMPLETE, WAITING, STOP, PREPARE, POST_PREPARE or
     * ERROR. With no stored bean, only the status 3 check applies; otherwise the button offers
     * download.
     */
    public final void updateDownloadButton(BaseViewHolder helper, OperaHistory operaHistory) {
        TextView download = helper.getView(com.dralelio.drama.R.id.tv_download);
        // Both lookups run on every bind of the row: the task check is keyed by opera title, the
        // database query by history id.
        boolean isTaskExist = M3u8LoaderManager.getInstance().checkTaskExists(operaHistory.getOperaTitle());
        OperaBean operaBean = DramaDataManager.getInstance().queryOperaById(operaHistory.getId());
        if (operaHistory.getDownloadStatus() == 3
                || operaBean != null && (isTaskExist ||
                operaBean.getDownloadStatus() == OperaStatus.COMPLETE
                        || operaBean.getDownloadStatus() == OperaStatus.WAITING
                        || operaBean.getDownloadStatus() == OperaStatus.STOP
                        || operaBean.getDownloadStatus() == OperaStatus.PREPARE
                        || operaBean.getDownloadStatus() == OperaStatus.POST_PREPARE
                        || operaBean.getDownloadStatus() == OperaStatus.ERROR)) {
            download.setText(com.dralelio.drama.R.string.had_add);
            download.setTextColor(ColorUtils.getColor(com.dralelio.drama.R.color.like_text_color));
            download.setEnabled(false);
        } else {
            download.setText(com.dralelio.drama.R.string.download);
            download.setEnabled(true);
            download.setTextColor(-16777216);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so each picks up the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
