/*
 * Fills download list rows and keeps each row's controls in step with the opera's download status.
 * convert binds the static fields, then observeOperaState asks OperaDispatchManager for the
 * opera's state. Its callback sets the start or pause icon and the cover opacity, then passes
 * through dispatchDownloadState to bindDownloadState, which writes the status text, progress and
 * sizes. For loading and waiting states, startDownloadIfUnregistered asks the
 * OnDownloadCallbackListener to start a download when DownloadVideoManager has nothing registered
 * under the opera title. The chooseMode flag and the listener are shared by all rows.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.OperaDispatchManager;
import com.dralelio.drama.common.annotation.OperaStatus;
import com.dralelio.drama.common.download.DownloadVideoManager;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.player.download.M3u8LoaderManager;

import org.jetbrains.annotations.NotNull;

public class MyDownloadAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> {

    /**
     * Set through setOnDownloadCallbackListener; while it is null, requests from
     * startDownloadIfUnregistered are dropped.
     */
    public OnDownloadCallbackListener downloadCallbackListener;
    /**
     * Shows or hides the selection column in every row and is read on each bind.
     */
    public boolean chooseMode = false;

    public MyDownloadAdapter() {
        super(R.layout.my_download_item_view);
    }

    public final void applyRoundCorners(View view) {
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
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        RelativeLayout layout = helper.getView(R.id.layout_download_opera);
        // Clips the cover container to 3 dp rounded corners using its measured bounds.
        applyRoundCorners(layout);

        Glide.with(getContext())
                .load(item.getOperaSurfacePlot())
                .into((ImageView) helper.getView(R.id.imv_opera));
        helper.setText(R.id.tv_opera_name, item.getOperaTitle())
                .setText(R.id.download_download_size, Util.getNetFileSize(item.getSize()));

        // The is_choose flag sets the filled or empty icon even while the column is hidden, so the
        // icon is already right when choose mode turns on.
        if (item.isIs_choose()) {
            helper.setImageResource(R.id.imv_choose, R.mipmap.download_sel);
        } else {
            helper.setImageResource(R.id.imv_choose, R.mipmap.download_nor);
        }
        if (chooseMode) {
            helper.setVisible(R.id.layout_imv_choose, true);
        } else {
            helper.setGone(R.id.layout_imv_choose, true);
        }

        if (item.isRecentlyReleased()) {
            helper.setVisible(R.id.tv_new_video_label, true);
        } else {
            helper.setGone(R.id.tv_new_video_label, true);
        }

        observeOperaState(helper, item);
    }

    public final void observeOperaState(@NotNull BaseViewHolder holder, OperaBean bean) {
        // Each reported state is written straight into the views of the holder captured here.
        OperaDispatchManager.get().queryOpera(bean, new OperaDispatchManager.OnOperaChangeListener() {
            @Override
            public void onChangeState(OperaBean changeBean) {
                ImageView imageView = holder.getView(R.id.imv_download);
                // LOADING shows the pause icon over a half-transparent cover and COMPLETE hides
                // the icon at full opacity. Any other status hides the icon if M3u8LoaderManager
                // already has a task for the title, and otherwise shows the start icon at half
                // opacity.
                if (changeBean.getDownloadStatus() == OperaStatus.LOADING) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.download_pause_icon);
                    holder.getView(R.id.imv_opera).setAlpha(0.5f);
                } else {
                    if (changeBean.getDownloadStatus() == OperaStatus.COMPLETE) {
                        imageView.setVisibility(View.GONE);
                        holder.getView(R.id.imv_opera).setAlpha(1f);
                    } else {
                        String opera = changeBean.getOperaTitle();
                        if (M3u8LoaderManager.getInstance().checkTaskExists(opera)) {
                            imageView.setVisibility(View.GONE);
                            holder.getView(R.id.imv_opera).setAlpha(1f);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.mipmap.download_start_icon);
                            holder.getView(R.id.imv_opera).setAlpha(0.5f);
                        }
                    }
                }
                // Once the icon is set, the same status is applied to the text and progress views.
                dispatchDownloadState(MyDownloadAdapter.this, holder, changeBean, changeBean.getDownloadStatus());
            }
        });
    }

    public static void dispatchDownloadState(MyDownloadAdapter adapter, BaseViewHolder holder, OperaBean changeBean, int downloadStatus) {
        adapter.bindDownloadState(holder, changeBean, downloadStatus);
    }

    public final void bindDownloadState(BaseViewHolder helper, OperaBean item, int downloadStatus) {
        ConstraintLayout layout = helper.getView(R.id.download_progress_layout);
        TextView statusText = helper.getView(R.id.download_download_status);
        ProgressBar progressBar = helper.getView(R.id.download_progressbar);

        // COMPLETE and unmatched statuses hide the progress layout. LOADING, STOP and the three
        // waiting statuses show it with the item's percent and its downloaded and total sizes.
        if (downloadStatus == OperaStatus.COMPLETE) {
            setStatusText(statusText, getContext().getString(R.string.download_complete), layout, false);
        } else if (downloadStatus == OperaStatus.LOADING) {
            setStatusText(statusText, getContext().getString(R.string.downloading), layout, true);

            ((ProgressBar) helper.getView(R.id.download_progressbar))
                    .setProgress(item.getPercent());
            helper.setText(R.id.download_download_size,
                    StringUtils.getString(R.string.download_progress,
                            Util.getNetFileSize(item.getDownloadedLen()),
                            Util.getNetFileSize(item.getSize())));
            helper.setText(R.id.download_download_speed,
                    StringUtils.getString(R.string.download_rate,
                            Util.getNetFileSize(item.getSpeed())));
            // Loading and waiting rows request a download again when the manager has nothing
            // registered for the title.
            startDownloadIfUnregistered(item);
        } else if (downloadStatus == OperaStatus.STOP) {
            setStatusText(statusText, getContext().getString(R.string.download_pause), layout, true);
            progressBar.setProgress(item.getPercent());
            helper.setText(R.id.download_download_size,
                    StringUtils.getString(R.string.download_progress,
                            Util.getNetFileSize(item.getDownloadedLen()),
                            Util.getNetFileSize(item.getSize())));
            // Paused and waiting rows show a rate of zero instead of the item's last speed.
            helper.setText(R.id.download_download_speed,
                    StringUtils.getString(R.string.download_rate, Util.getNetFileSize(0L)));
        } else if (downloadStatus == OperaStatus.PREPARE || downloadStatus == OperaStatus.POST_PREPARE || downloadStatus == OperaStatus.WAITING) {
            setStatusText(statusText, getContext().getString(R.string.download_waiting), layout, true);
            progressBar.setProgress(item.getPercent());
            helper.setText(R.id.download_download_size,
                    StringUtils.getString(R.string.download_progress,
                            Util.getNetFileSize(item.getDownloadedLen()),
                            Util.getNetFileSize(item.getSize())));
            helper.setText(R.id.download_download_speed,
                    StringUtils.getString(R.string.download_rate, Util.getNetFileSize(0L)));

            startDownloadIfUnregistered(item);

        } else {
            setStatusText(statusText, getContext().getString(R.string.download), layout, false);
        }
    }

    public final void startDownloadIfUnregistered(OperaBean item) {
        // indexOf matches by equals and returns -1 when the item is not in the list, and that
        // value is passed to the listener unchanged.
        int position = getData().indexOf(item);
        String title = item.getOperaTitle();
        // The opera title is the key for this registration check and also for the
        // M3u8LoaderManager task check.
        if (!DownloadVideoManager.get().hasRegister(title)) {
            if (downloadCallbackListener != null) {
                downloadCallbackListener.onDownloadRequested(position, item);
            }
        }
    }



    public void setChooseMode(boolean chooseMode) {
        // This only stores the flag, with no refresh, so rows change on their next bind unless the
        // caller notifies the adapter.
        this.chooseMode = chooseMode;
    }


    public final void setStatusText(TextView statusText, String text,
                               ConstraintLayout progressLayout, boolean showProgress) {
        statusText.setText(text);
        progressLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    public void setOnDownloadCallbackListener(OnDownloadCallbackListener listener) {
        this.downloadCallbackListener = listener;
    }

    /**
     * Receives the row position and the item whose download should be started.
     */
    public interface OnDownloadCallbackListener {
        void onDownloadRequested(int position, OperaBean operaBean);
    }

}
