/*
 * Binds highlight opera cards with load-more support, using a repeating pattern of tall and short
 * image frames chosen by list position. Every card gets 6dp rounded clipping, a cover, a formatted
 * duration and a title.
 */
package com.dralelio.drama.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.common.GlideApp;
import com.dralelio.drama.common.utils.Util;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class HighlightAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Glide decode sizes in pixels. Tall cards use imageWidth by tallImageHeight, and short cards
     * use imageWidth by imageHeight.
     */
    public final int imageWidth = SizeUtils.dp2px(160f);
    public final int imageHeight = SizeUtils.dp2px(120f);
    public final int tallImageHeight = SizeUtils.dp2px(200f);
    public final int cornerRadius = SizeUtils.dp2px(6f);

    public HighlightAdapter() {
        super(R.layout.highlight_item_view);
    }

    /**
     * The outline reads the measured size whenever the framework requests it, so the rounded clip
     * tracks the card's final laid-out size.
     */
    public final void applyRoundOutline(LinearLayout layout) {
        layout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, cornerRadius);
            }
        });
        layout.setClipToOutline(true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaBean operaBean) {

        //设置圆角
        applyRoundOutline(baseViewHolder.getView(R.id.high_light_layout));

        //设置图片框高度
        RelativeLayout imageLayout = baseViewHolder.getView(R.id.layout_image);
        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
        // Position modulo 8 picks the slot in the pattern, and slots 0 and 7 are tall. For
        // example, positions 0, 7, 8 and 15 are tall, while 3 and 9 (9 % 8 = 1) are short.
        int indexItem = getItemPosition(operaBean) % 8;
        boolean stateHighHeight = indexItem == 7 || indexItem == 0;
        if (stateHighHeight) {
            // The frame height is set in both branches because a recycled holder may carry the
            // other height. Tall frames are 250dp while their cover is decoded at 200dp high, and
            // short frames are 170dp with a 120dp decode.
            params.height = SizeUtils.dp2px(250f);
            imageLayout.setLayoutParams(params);
            //设置封面
            GlideApp.with(getContext())
                    .load(operaBean.getOperaSurfacePlot())
                    .override(imageWidth, tallImageHeight)
                    .into((ImageView) baseViewHolder.getView(R.id.highlight_image));
        } else {
            params.height = SizeUtils.dp2px(170f);
            imageLayout.setLayoutParams(params);
            //设置封面
            GlideApp.with(getContext())
                    .load(operaBean.getOperaSurfacePlot())
                    .override(imageWidth, imageHeight)
                    .into((ImageView) baseViewHolder.getView(R.id.highlight_image));
        }

        //设置时长
        baseViewHolder.setText(R.id.highlight_time, Util.secToTime(operaBean.getAllTime()));
        //设置标题
        baseViewHolder.setText(R.id.highlight_name, operaBean.getOperaTitle());
    }
}
