/*
 * Bottom dialog with two tabs: the current play list and the album play history. Both tabs share
 * one RecyclerView. The host activity, cast to TrackListDialogCallback in onCreate, supplies the
 * first tracks and loads earlier or later pages on refresh or load-more. It also plays a tapped
 * track and switches to a tapped history album. isPrePage and isNextPage are set by
 * showAllowLossStatus and updated after each load; they decide whether refresh and load-more are
 * on. Changing tabs swaps both the adapter and these paging controls.
 */
package com.dralelio.drama.business.ximalaya.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.TrackPlayHistoryAdapter;
import com.dralelio.drama.adapter.TrackPlayListAdapter;
import com.dralelio.drama.common.XMLYAlbumHistoryManager;
import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.ximalaya.XimalayaManager;

import java.util.ArrayList;
import java.util.List;

public class TrackPlayListDialog extends DialogFragment {

    /**
     * Also used as the fragment tag when the dialog is added.
     */
    public static final String TAG = TrackPlayListDialog.class.getSimpleName();

    /**
     * This is the host activity, cast in onCreate; a host that does not implement the interface
     * throws ClassCastException there. It is nulled in onDismiss, so each use is guarded.
     */
    public TrackListDialogCallback trackListDialogCallback;
    public TrackPlayListAdapter trackPlayListAdapter;
    public TrackPlayHistoryAdapter trackPlayHistoryAdapter;

    /**
     * True when an earlier page exists; a pull-to-refresh then loads it and puts it in front of
     * the list.
     */
    public boolean isPrePage;
    /**
     * True when a later page exists; load-more then appends it to the list.
     */
    public boolean isNextPage;
    /**
     * Shared by both tabs; updateTab swaps which adapter it shows.
     */
    public RecyclerView rvTracksDialogList;
    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Index 0 is the play list and index 1 the history. These indexes must match the tab positions
     * that updateTab checks.
     */
    public final String[] tabString = new String[]{StringUtils.getString(R.string.track_play_list), StringUtils.getString(R.string.track_play_history_list)};
    /**
     * One holder per tab title, in tab order; rebuilt on each setupTabLayout call.
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();

    /**
     * Same window setup as the tempo dialog: full width, 450dp tall, placed at the bottom. It
     * returns early when there is no dialog.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = SizeUtils.dp2px(450f);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_animation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so it is ready before initData asks for the current tracks.
        trackListDialogCallback = (TrackListDialogCallback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_play_list, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        trackListDialogCallback = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must come first, because initData uses the refresh layout and both adapters
        // that it creates.
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initData() {
        // The flags from showAllowLossStatus are applied before any data is loaded. Without an
        // earlier page, pull-to-refresh is off from the start.
        smartRefreshLayout.setEnableRefresh(isPrePage);
        if (!isNextPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (trackListDialogCallback != null) {
            List<Track> tracks = trackListDialogCallback.getCurrentTrackList();
            if (tracks != null && tracks.size() > 0) {
                // The adapter works on its own copy rather than on the list the host returned. A
                // null or empty list leaves the play list empty.
                List<Track> newTrackList = new ArrayList<>(tracks);
                trackPlayListAdapter.setNewInstance(newTrackList);
            }
        }
        // History is loaded now even though its tab is hidden, so switching tabs needs no further
        // query.
        loadTrackHistory();
    }

    private void initView(View view) {
        TextView tvClose = view.findViewById(R.id.tv_close);
        rvTracksDialogList = view.findViewById(R.id.rv_tracks_list);
        smartRefreshLayout = view.findViewById(R.id.track_smart_refresh);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_track_play);
        setupTabLayout(tabLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvTracksDialogList.setLayoutManager(layoutManager);
        // The play list adapter is attached first, matching tab 0 being shown as selected.
        rvTracksDialogList.setAdapter(trackPlayListAdapter = new TrackPlayListAdapter());
        // Refresh asks for the earlier page (isLoadMore false); load-more asks for the later page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> fetchData(false));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> fetchData(true));
        // The host receives the row index in this adapter's list, and the dialog closes even when
        // no callback is set.
        trackPlayListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (trackListDialogCallback != null) {
                trackListDialogCallback.playTrackByPosition(position);
            }
            dismiss();
        });
        // Created now but only attached to the RecyclerView when the history tab is selected.
        trackPlayHistoryAdapter = new TrackPlayHistoryAdapter();
        trackPlayHistoryAdapter.setOnItemClickListener((adapter, view12, position) -> handleHistory(position));
        tvClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Parses the stored JSON into an Album and a Track, pauses playback if it is playing, then
     * hands both to the host. A null row returns without closing the dialog. Any exception from
     * parsing or the calls is swallowed, and the dialog still closes.
     */
    private void handleHistory(int position) {
        AlbumHistory albumHistory = trackPlayHistoryAdapter.getItem(position);
        if (albumHistory == null) {
            return;
        }
        String albumJson = albumHistory.getAlbumJson();
        String trackJson = albumHistory.getTrackJson();
        try {
            Album album = GsonUtils.fromJson(albumJson, Album.class);
            Track track = GsonUtils.fromJson(trackJson, Track.class);
            if(XimalayaManager.get().isPlaying()) {
                XimalayaManager.get().pauseTrack();
            }
            if (trackListDialogCallback != null) {
                trackListDialogCallback.switchHistoryAlbum(track, album);
            }
        } catch (Exception e) {
            // A malformed history entry is skipped; the dialog still closes.
        }
        dismiss();
    }


    private void loadTrackHistory() {
        // The whole history list is shown as returned, with no copy or filtering.
        List<AlbumHistory> albumHistoryList = XMLYAlbumHistoryManager.get().queryAlbumHistories();
        trackPlayHistoryAdapter.setNewInstance(albumHistoryList);
    }


    /**
     * Reuses tabs already in the layout and creates any that are missing, one per title. Tab 0 is
     * styled as selected with its indicator visible.
     */
    private void setupTabLayout(final TabLayout tabLayout) {
        tabHolders.clear();
        for (int i = 0, n = tabString.length; i < n; i++) {
            // getTabAt returns null when the layout defines fewer tabs than there are titles; such
            // a tab is created and added.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabHolder holder = new TabHolder(getContext());
            holder.tabTitle.setText(tabString[i]);
            if (i == 0) {
                holder.tabTitle.setTextAppearance(getContext(), R.style.TrackTabLayoutTextSelected);
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.tabTitle.setTextAppearance(getContext(), R.style.TrackTabLayoutTextUnSelected);
                holder.view.setVisibility(View.GONE);
            }
            tab.setCustomView(holder.itemView);
            tabHolders.add(holder);
        }
        // Only selection needs handling, since updateTab restyles every tab at once; reselecting
        // or unselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, rvTracksDialogList);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Restyles every tab, then sets up paging and the adapter for the chosen one. Choosing history
     * turns off refresh and load-more. Returning to tab 0 turns load-more back on, refresh follows
     * isPrePage, and the no-more-data state is reapplied when no later page exists.
     */
    private void updateTab(TabLayout.Tab tab, RecyclerView rvTracks) {
        if (tab == null || tabHolders.size() == 0 || tabString == null || tabString.length == 0) {
            return;
        }
        for (int i = 0, n = tabHolders.size(); i < n; i++) {
            TabHolder tabHolder1 = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder1.tabTitle.setTextAppearance(getContext(), R.style.TrackTabLayoutTextSelected);
                tabHolder1.view.setVisibility(View.VISIBLE);
            } else {
                tabHolder1.tabTitle.setTextAppearance(getContext(), R.style.TrackTabLayoutTextUnSelected);
                tabHolder1.view.setVisibility(View.GONE);
            }
        }
        if (tab.getPosition() == 0) {
            smartRefreshLayout.setEnableRefresh(isPrePage);
            smartRefreshLayout.setEnableLoadMore(true);
            if (!isNextPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            rvTracks.setAdapter(trackPlayListAdapter);
        } else {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            rvTracks.setAdapter(trackPlayHistoryAdapter);
        }
    }

    /**
     * The flags must be set before the fragment is added, because initData reads them once the
     * view is created.
     */
    public void showAllowLossStatus(FragmentManager manager,
                                    boolean prePage, boolean nextPage) {
        this.isPrePage = prePage;
        this.isNextPage = nextPage;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when the host callback is gone, as after dismissal. Otherwise the anonymous
     * listener keeps isLoadMore, so the reply ends the spinner that started the request.
     */
    private void fetchData(boolean isLoadMore) {
        if (trackListDialogCallback == null) {
            return;
        }
        trackListDialogCallback.loadTracksByDialog(isLoadMore, new LoadTrackListener() {
            @Override
            public void loadTracks(List<Track> tracks, boolean isPrePage, boolean isNextPage) {
                // Stored on the dialog so that a later tab switch in updateTab uses the newest
                // paging state.
                TrackPlayListDialog.this.isPrePage = isPrePage;
                TrackPlayListDialog.this.isNextPage = isNextPage;
                handleTrackData(isLoadMore, tracks, isPrePage, isNextPage);
            }

            @Override
            public void loadError() {
                // A detached dialog ignores the error, so its layout is not touched.
                if (isDetached()) {
                    return;
                }
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    smartRefreshLayout.finishRefresh(true);
                }
            }
        });
    }

    /**
     * Adds a returned page and ends the matching spinner. Load-more appends it; refresh inserts it
     * at index 0 because it comes earlier. For example, if the list holds tracks 21–40 and a
     * refresh returns 1–20, the list becomes 1–40.
     */
    private void handleTrackData(boolean isLoadMore, List<Track> tracks, boolean isPrePage, boolean isNextPage) {
        if (isDetached()) {
            return;
        }
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(true);
            trackPlayListAdapter.addData(tracks);
        } else {
            smartRefreshLayout.finishRefresh(true);
            trackPlayListAdapter.addData(0, tracks);
        }
        // Once no earlier page remains, refresh is turned off; it is not turned back on here.
        if (!isPrePage) {
            smartRefreshLayout.setEnableRefresh(false);
        }
        // Marks load-more as finished for good, so later pulls do not ask the host again.
        if (!isNextPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Custom view for one tab: a title plus an indicator view that is visible only on the selected
     * tab. The view is inflated with no parent and then set as the tab's custom view.
     */
    public static class TabHolder {
        public final View itemView;
        public final TextView tabTitle;
        public final View view;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.tab_track_play_item, null);
            tabTitle = itemView.findViewById(R.id.tv_play_list);
            view = itemView.findViewById(R.id.view_play_list);
        }
    }

}
