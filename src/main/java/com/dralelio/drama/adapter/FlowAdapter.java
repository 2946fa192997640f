/*
 * Minimal base that supplies views by position. A null item list counts as zero items.
 */
package com.dralelio.drama.adapter;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    public List<T> items;

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract View getView(int position);

}
