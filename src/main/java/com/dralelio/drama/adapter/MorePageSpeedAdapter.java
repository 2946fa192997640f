/*
 * Lists playback speed labels and highlights the one whose position matches the index stored under
 * PLAY_SPEED_TAG, which defaults to 4 when nothing is stored. The entry at index 4 also shows the
 * normal_speed marker.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.R;

import org.jetbrains.annotations.NotNull;

public class MorePageSpeedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MorePageSpeedAdapter() {
        super(R.layout.speed_item_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // indexOf matches by equals, so if two labels are equal, both resolve to the first one's
        // index.
        int index = getData().indexOf(item);
        int speedPos = StoreImpl.getInstance().getInt("PLAY_SPEED_TAG", 4);

        // Example: a stored value of 2 colours the third label in speed_selected_color, and all
        // others stay white, including index 4, which still shows its marker.
        if (speedPos == index) {
            helper.setTextColor(R.id.speed_text, ColorUtils.getColor(R.color.speed_selected_color))
                    .setTextColor(R.id.speed_symbol, ColorUtils.getColor(R.color.speed_selected_color))
                    .setTextColor(R.id.normal_speed, ColorUtils.getColor(R.color.speed_selected_color));
        } else {
            helper.setTextColor(R.id.speed_text, ColorUtils.getColor(R.color.white))
                    .setTextColor(R.id.speed_symbol, ColorUtils.getColor(R.color.white))
                    .setTextColor(R.id.normal_speed, ColorUtils.getColor(R.color.white));
        }

        if (index == 4) {
            helper.setVisible(R.id.normal_speed, true);
        } else {
            helper.setGone(R.id.normal_speed, true);
        }
        helper.setText(R.id.speed_text, item);
    }
}
