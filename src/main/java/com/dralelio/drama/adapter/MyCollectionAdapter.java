/*
 * Fills rows of browsing_his_item_view from OperaBean items and reuses a download-style layout.
 * Download-only widgets are hidden, the status text shows watch progress instead, and a selection
 * checkbox appears only in choose mode. The chooseMode flag is shared by every row, and each row's
 * checked state comes from its item's is_choose flag. Load-more support comes from the
 * LoadMoreModule interface.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

/**
 * 类功能说明：浏览历史适配器
 */
public class MyCollectionAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> implements LoadMoreModule {

    public MyCollectionAdapter() {
        super(R.layout.browsing_his_item_view);
    }

    public final int coverWidth = SizeUtils.dp2px(97);
    public final int coverHeight = SizeUtils.dp2px(78);

    public final void applyRoundCorners(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline follows the container's measured bounds with a 3 dp radius, and
                // setClipToOutline makes the cover inside it clip to these corners.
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
        FrameLayout coverContainer = helper.getView(R.id.imv_opera_icon_layout);
        applyRoundCorners(coverContainer);

        // These views belong to the layout's download variant and are hidden on every history row.
        helper.setGone(R.id.tv_ting, true);
        helper.setGone(R.id.tv_title, true);
        helper.setGone(R.id.download_download_size, true);
        helper.setGone(R.id.layout_download, true);

        ImageView imvChoose = helper.getView(R.id.imv_choose);
        if (chooseMode) {
            imvChoose.setSelected(item.isIs_choose());
            imvChoose.setVisibility(View.VISIBLE);
        } else {
            imvChoose.setVisibility(View.GONE);
        }
        int progress = item.getPlayProgress();
        // 0 and 100 get fixed strings, and any other value is inserted with a percent sign, so 37
        // becomes "37%" inside watch_progress.
        if (progress == 0) {
            helper.setText(R.id.download_download_status, R.string.not_watch);
        } else if (progress == 100) {
            helper.setText(R.id.download_download_status, R.string.watch_finish);
        } else {
            helper.setText(R.id.download_download_status,
                    StringUtils.getString(R.string.watch_progress, progress + "%")
            );
        }
        if (item.isRecentlyReleased()) {
            helper.setVisible(R.id.tv_new_video_label, true);
        } else {
            helper.setGone(R.id.tv_new_video_label, true);
        }
        helper.setText(R.id.tv_opera_name, item.getOperaTitle());
        GlideApp.with(getContext())
                .load(item.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .into((ImageView) helper.getView(R.id.imv_opera));
    }

    public boolean chooseMode = false;

    public boolean isChooseMode() {
        return this.chooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        // notifyDataSetChanged rebinds all rows, so the checkboxes appear or disappear together.
        this.chooseMode = chooseMode;
        notifyDataSetChanged();
    }
}
