/*
 * An item decoration that adds horizontal gaps to a list. The sizes are given in dp and converted
 * to pixels once, in the constructor.
 */
package com.dralelio.drama.uicomponent.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Spacing for a horizontal list: edgeDp before the first and after the last item, spaceDp
 * between items.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    public final int edge;
    public final int space;

    public HorizontalDecoration(int edgeDp, int spaceDp) {
        edge = SizeUtils.dp2px(edgeDp);
        space = SizeUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Every item gets space on its left except the first, which gets edge, and only the last
        // item gets edge on its right. With a single item, both sides get edge. Example: with edge
        // 16, space 8 and three items, the left/right offsets are 16/0, 8/0 and 8/16.
        outRect.left = position == 0 ? edge : space;
        outRect.right = position == count - 1 ? edge : 0;
    }
}
