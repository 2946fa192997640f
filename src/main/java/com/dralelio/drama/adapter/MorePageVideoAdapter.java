/*
 * Shows each opera in the more-page list as a cover image and a title. Glide is bound to the row's
 * itemView, so the request follows that view's lifecycle. The cover gets 6 dp rounded corners
 * baked into the bitmap by the transform rather than by clipping the view.
 */
package com.dralelio.drama.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.OperaBean;

import org.jetbrains.annotations.NotNull;

public class MorePageVideoAdapter extends BaseQuickAdapter<OperaBean, BaseViewHolder> {

    public MorePageVideoAdapter() {
        super(R.layout.more_video_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OperaBean item) {
        Glide.with(helper.itemView)
                .load(item.getOperaSurfacePlot())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(6))))
                .into((ImageView) helper.getView(R.id.more_video_icon));
        helper.setText(R.id.more_video_title, item.getOperaTitle());
    }
}
