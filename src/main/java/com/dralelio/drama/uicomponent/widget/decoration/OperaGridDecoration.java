/*
 * A grid decoration that splits a fixed 8 dp gap across the columns of a GridLayoutManager so that
 * every column stays equally wide. It also puts the same gap below each cell, but adds none above
 * the first row.
 */
package com.dralelio.drama.uicomponent.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Even gaps between the cells of an opera grid; full-width items (headers, ads) get none.
 * includeEdge also puts the gap along the outer edges.
 */
public class OperaGridDecoration extends RecyclerView.ItemDecoration {

    public final boolean includeEdge;
    public final int space = SizeUtils.dp2px(8);

    public OperaGridDecoration(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Items that span the whole row return without setting outRect, so they get no gap.
        if (lp.getSpanSize() == spanCount) {
            return;
        }
        int column = lp.getSpanIndex();
        if (includeEdge) {
            // Example with space 24 and 3 columns: the left/right offsets are 24/8, 16/16 and
            // 8/24. Each cell gives up 32, neighbours meet at 8 + 16 = 24, and both outer edges
            // get 24.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // The same example without edges gives 0/16, 8/8 and 16/0. Each cell gives up 16, the
            // inner gaps are still 24, and the outer edges get none.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        outRect.bottom = space;
    }
}
