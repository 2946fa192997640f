/*
 * Shows each keyword string from the list as the text of one suggestion row.
 */
package com.dralelio.drama.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralelio.drama.R;

import org.jetbrains.annotations.NotNull;

public class SearchKeyAfterRecommendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchKeyAfterRecommendAdapter() {
        super(R.layout.search_key_after_recommend_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String search) {
        baseViewHolder.setText(R.id.tv_keyword_text, search);
    }
}
