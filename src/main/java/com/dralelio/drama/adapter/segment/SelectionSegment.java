/*
 * Provides FirstItemGapDecoration, a RecyclerView item decoration that indents only the first item
 * of a list.
 */
package com.dralelio.drama.adapter.segment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class SelectionSegment {
    public interface OnItemSelectListener {

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {

    }

    public static class FirstItemGapDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            int left = outRect.left;
            // Only adapter position 0 gets 16dp added to the left offset set by the base class.
            // Other items keep their offsets, including views whose position is reported as -1
            // while they are being removed.
            outRect.set(pos == 0 ? left + SizeUtils.dp2px(16) : left, outRect.top, outRect.right, outRect.bottom);
        }
    }
}
