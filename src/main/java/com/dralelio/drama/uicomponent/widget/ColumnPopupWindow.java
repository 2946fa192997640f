/*
 * A full-screen PopupWindow that lists TitleCategory items in a four-column grid through
 * ColumnPopupAdapter. The constructor inflates and wires the views, then sets the window
 * attributes, and setData passes the list and the selected position to the adapter. Tapping an
 * item reports it to the optional listener and then dismisses; the close icon only dismisses.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.ColumnPopupAdapter;
import com.dralelio.drama.model.TitleCategory;

import java.util.List;

/**
 *
 * 栏目弹出窗口
 */
public class ColumnPopupWindow extends PopupWindow {

    public LinearLayout closeIcon;

    public RecyclerView recyclerView;

    public ColumnPopupAdapter columnPopupAdapter;

    public OnItemClickListener onItemClickListener;

    public ColumnPopupWindow(Context context) {
        super(context);

        initView(context);
        initAttrs();
    }

    private void initAttrs() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup receive key events such as back, while outside touches do
        // not dismiss it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.Column_popup_anim);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.column_popup_window, null);
        closeIcon = inflate.findViewById(R.id.column_popup_close_icon);
        recyclerView = inflate.findViewById(R.id.column_popup_recycler);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        columnPopupAdapter = new ColumnPopupAdapter();
        recyclerView.setAdapter(columnPopupAdapter);

        closeIcon.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        columnPopupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Takes the item from the adapter's current data at the clicked position, so it
            // reflects the most recent setData list.
            TitleCategory titleCategory = columnPopupAdapter.getData().get(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(titleCategory);
            }
            // Dismisses even when no listener is set.
            dismiss();
        });

        setContentView(inflate);
    }

    /**
     * Passes the new list and the selected index to the adapter in one call.
     */
    public void setData(List<TitleCategory> data, int pos) {
        if (columnPopupAdapter != null) {
            columnPopupAdapter.refreshWithSelection(data, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TitleCategory titleCategory);
    }
}
