/*
 * Builds a header block showing a horizontal row of artist icons with a title and a "more" button,
 * for insertion into another BaseQuickAdapter list. The constructor inflates the view, wires an
 * ArtistSegmentAdapter and click listeners, and registers itself as a lifecycle observer of the
 * given owner; onDestroy unregisters it and drops the context. Item taps go to ArtistIconCallback,
 * where an entry with id -1 acts as the "all" entry, and tapped artists are also reported through
 * SensorsUtils with the page name. Callers supply data with setArtistList and attach the block to
 * a host list with addHeader.
 */
package com.dralelio.drama.adapter.segment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.ArtistSegmentAdapter;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.uicomponent.widget.decoration.HorizontalDecoration;

import java.util.List;

public class ArtistIconSegment implements DefaultLifecycleObserver {

    public Context context;
    public View headerView;
    public RecyclerView recyclerView;
    public ArtistSegmentAdapter adapter;
    public ArtistIconCallback callback;
    public OnMorePageCallback morePageCallback;
    public TextView moreButton;
    public ConstraintLayout layout;
    public TextView titleView;
    public String pageName;

    public ArtistIconSegment(Context context, LifecycleOwner owner, String pageName) {
        this.context = context;
        this.pageName = pageName;
        // The owner's destroy event later calls onDestroy, which removes this observer again.
        owner.getLifecycle().addObserver(this);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with no parent, so the view stays detached until addHeader hands it to a host
        // adapter.
        headerView = View.inflate(context, R.layout.artist_icon_segment_view, null);
        LinearLayout titleLayout = headerView.findViewById(R.id.artist_segment_title_layout);
        TextView title = headerView.findViewById(R.id.artist_segment_title);
        recyclerView = headerView.findViewById(R.id.artist_segment_recycler);
        moreButton = headerView.findViewById(R.id.layout_more);
        layout = headerView.findViewById(R.id.artist_segment_layout);
        titleView = headerView.findViewById(R.id.layout_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDecoration(8, 5));
        adapter = new ArtistSegmentAdapter();
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, so the field is read through
        // this.adapter; taps are ignored while no callback is set.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (callback != null) {
                List<ArtistInfo> data = this.adapter.getData();
                ArtistInfo artistInfo = data.get(position);
                // An entry with id -1 goes to onAllArtistsClick, which does nothing unless
                // overridden; any other id is tracked with its artist name and then passed to
                // onArtistClick.
                if (artistInfo.getId() == -1) {
                    // 点击了全部按钮
                    callback.onAllArtistsClick();
                } else {
                    // 点击了具体某个主播
                    SensorsUtils.creatorClick(pageName, artistInfo.getArtistName());
                    callback.onArtistClick(this.adapter, data.get(position));
                }
            }
        });

        moreButton.setOnClickListener(v -> {
            if (morePageCallback != null) {
                morePageCallback.onMoreClick();
            }
            // Tracking runs after the callback, and it also runs when no more-page callback is
            // set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updatePadding() {
        // Sets 10dp of top and bottom padding and zero side padding.
        layout.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
    }

    /**
     * setNewInstance replaces the adapter's data with the given list.
     */
    public void setArtistList(List<ArtistInfo> artistList) {
        if (adapter != null) {
            adapter.setNewInstance(artistList);
        }
    }

    /**
     * Places the inflated block as a header of the host adapter at childIndex; a null host adapter
     * is ignored.
     */
    public <T> void addHeader(BaseQuickAdapter<T, BaseViewHolder> adapter, int childIndex) {
        if (adapter != null) {
            adapter.setHeaderView(headerView, childIndex);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCallback(ArtistIconCallback callback) {
        this.callback = callback;
    }

    public interface ArtistIconCallback {
        /**
         * Default no-op, so implementers only need onArtistClick.
         */
        default void onAllArtistsClick() {}
        void onArtistClick(ArtistSegmentAdapter adapter, ArtistInfo artistInfo);
    }

    public void setMorePageCallback(OnMorePageCallback morePageCallback) {
        this.morePageCallback = morePageCallback;
    }

    public interface OnMorePageCallback {
        void onMoreClick();
    }

    public void setLayoutVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMoreVisible(boolean visible) {
        moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears only this field; the inflated views keep the context they were created with.
        owner.getLifecycle().removeObserver(this);
        this.context = null;
    }
}
