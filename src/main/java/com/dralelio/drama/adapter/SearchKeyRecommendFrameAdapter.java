package com.dralelio.drama.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.OperaTitle;

import org.jetbrains.annotations.NotNull;

/**
 * Binds ranked keyword topics into a numbered list. The first three rows get their own badge
 * background and text colour, and every later row shares a fourth style. Each row also shows an up
 * or down arrow with the absolute rank change, and the divider is hidden on the last row.
 */
public class SearchKeyRecommendFrameAdapter extends BaseQuickAdapter<OperaTitle, BaseViewHolder> {

    public SearchKeyRecommendFrameAdapter() {
        super(R.layout.search_key_recommend_frame_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, OperaTitle topic) {

        // The position comes from indexOf, which uses equals. If two topics are equal, both are
        // numbered with the first one's index. For example, a topic at index 1 gets the second
        // badge style and shows the number 2.
        final int index = getData().indexOf(topic);
        int backgroundId, textColor;
        if (index == 0) {
            backgroundId = R.mipmap.keyword_rank_1;
            textColor = ColorUtils.getColor(R.color.rank_color_1);
        } else if (index == 1) {
            backgroundId = R.mipmap.keyword_rank_2;
            textColor = ColorUtils.getColor(R.color.rank_color_2);
        } else if (index == 2) {
            backgroundId = R.mipmap.keyword_rank_3;
            textColor = ColorUtils.getColor(R.color.rank_color_3);
        } else {
            backgroundId = R.mipmap.keyword_rank_4;
            textColor = ColorUtils.getColor(R.color.rank_color_4);
        }
        // Only the row whose index is size minus 1 hides its divider. A list of one item therefore
        // shows no divider at all.
        if (index == getData().size() - 1) {
            baseViewHolder.setGone(R.id.view_driver, true);
        } else {
            baseViewHolder.setVisible(R.id.view_driver, true);
        }
        TextView numberText = baseViewHolder.getView(R.id.recommend_order_icon);
        numberText.setBackgroundResource(backgroundId);
        numberText.setTextColor(textColor);
        numberText.setText(String.valueOf(index + 1));

        baseViewHolder.setText(R.id.recommend_order_content, topic.getKeyword());

        // The arrow is made visible first because a holder reused from a zero-rank row would still
        // have it hidden.
        baseViewHolder.setVisible(R.id.imv_rank, true);
        // If setting the rank text throws, the exception is printed and the row shows the same
        // fallback text used for an unchanged rank.
        try {
            // The sign is removed here because the arrow image shows the direction. A rank of -3
            // shows 3 with the down arrow.
            baseViewHolder.setText(R.id.recommend_flag_text, String.valueOf(Math.abs(topic.getRank())));
        } catch (Exception e) {
            e.printStackTrace();
            baseViewHolder.setText(R.id.recommend_flag_text, "一");
        }
        // A positive rank shows the up arrow, a negative rank shows the down arrow, and zero hides
        // the arrow and replaces the number with the fallback text.
        if (topic.getRank() > 0) {

            baseViewHolder.setImageResource(R.id.imv_rank, R.mipmap.keyword_rank_up);
        } else if (topic.getRank() < 0) {
            baseViewHolder.setImageResource(R.id.imv_rank, R.mipmap.keyword_rank_down);
        } else {
            // 等于0，平稳
            baseViewHolder.setGone(R.id.imv_rank, true);
            baseViewHolder.setText(R.id.recommend_flag_text, "一");
        }
    }
}
