/*
 * Lists title categories in a popup, highlighting the one at selectedIndex.
 */
package com.dralelio.drama.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;
import com.dralelio.drama.model.TitleCategory;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ColumnPopupAdapter extends BaseQuickAdapter<TitleCategory, BaseViewHolder> {
    public int selectedIndex;
    public ColumnPopupAdapter() {
        super(R.layout.column_popup_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TitleCategory item) {
        helper.setText(R.id.popup_item_text,item.getCategoryName());
        // The highlight compares selectedIndex with indexOf, so an item equal to an earlier one
        // gets that earlier index and is never highlighted itself.
        int i = getData().indexOf(item);
        if (selectedIndex == i) {
            helper.setTextColor(R.id.popup_item_text,ColorUtils.getColor(R.color.more_page_item_selected_color));
        } else {
            helper.setTextColor(R.id.popup_item_text,-16777216);
        }
    }
    /**
     * The index is stored before the data is replaced, so the rebind triggered here already sees
     * the new selection; an index outside the list highlights nothing.
     */
    public void refreshWithSelection(@Nullable List<TitleCategory> data, int index) {
        selectedIndex = index;
        setNewInstance(data);
        notifyDataSetChanged();
    }
}
