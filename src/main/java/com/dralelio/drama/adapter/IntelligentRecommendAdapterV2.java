/*
 * Binds recommended opera items into rows of intelligent_opera_item_view. Each bind clips the row
 * root to rounded corners, fills the title, duration and formatted play count, loads the cover at
 * a set pixel size and shows or hides the new-release label. The only state the adapter holds is
 * the two cover dimensions, computed once per instance.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class IntelligentRecommendAdapterV2 extends BaseQuickAdapter<OperaBean, BaseViewHolder> {

    public IntelligentRecommendAdapterV2() {
        super(R.layout.intelligent_opera_item_view);
    }

    /**
     * Cover size in pixels, converted from dp once per adapter and passed to Glide's override, so
     * every cover is decoded at 124x92 dp whatever the source size.
     */
    public final int coverWidth = SizeUtils.dp2px(124);
    public final int coverHeight = SizeUtils.dp2px(92);

    public final void applyRoundCorners(View view) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view,
                                   Outline outline) {
                // The outline uses the view's measured size at the time it is queried, so the 4 dp
                // corners follow the laid-out bounds, and setClipToOutline clips the children to
                // that shape.
                outline.setRoundRect(
                        new Rect(0, 0,
                                view.getMeasuredWidth(), view.getMeasuredHeight()),
                        SizeUtils.dp2px(4));
            }
        });
        view.setClipToOutline(true);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        ConstraintLayout root = helper.getView(R.id.intelligentRoot);
        applyRoundCorners(root);
        // The converted float goes into the play_number_format resource string, which decides how
        // it is printed.
        float playNumber = Util.convertPlayNumber(item.getPlayNumber());
        String playNumberStr = StringUtils.getString(R.string.play_number_format, playNumber);

        helper.setText(R.id.opera_title, item.getOperaTitle())
                .setText(R.id.opera_time, Util.secToTime(item.getAllTime()))
                .setText(R.id.opera_play_number, playNumberStr);

        GlideApp.with(getContext())
                .load(item.getOperaSurfacePlot())
                .override(coverWidth, coverHeight)
                .into((ImageView) helper.getView(R.id.opera_icon));

        if (item.isRecentlyReleased()) {
            helper.setVisible(R.id.tv_new_video_label, true);
        } else {
            helper.setGone(R.id.tv_new_video_label, true);
        }

    }

}
