/*
 * Shows a paged list of Ximalaya albums for one category, filtered by one of three tag tabs,
 * inside a pull-to-refresh layout. initData reads the category from the arguments, builds the tabs
 * and fetches the first page. Refresh, load-more, tab selection and the base class's empty or
 * offline retry hooks all lead into getAlbumList. The fields page, category_id and albumTagBean
 * are shared state that getAlbumList reads to build each request, so callers set them before
 * calling it. The response callback either replaces the adapter data (page 1) or appends to it,
 * and tells the refresh layout whether more pages exist.
 */
package com.dralelio.drama.business.ximalaya;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.XMLYAlbumAdapter;
import com.dralelio.drama.common.utils.SensorsUtils;
import com.dralelio.drama.model.AlbumTagBean;
import com.dralelio.drama.uicomponent.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class XMLYAlbumListFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    public static final String XMLY_CATEGORY_TAG = "XMLY_CATEGORY_TAG";
    public static final String XMLY_CATEGORY_NAME_TAG = "XMLY_CATEGORY_NAME_TAG";
    /**
     * Page size sent as the request count; a page with fewer albums than this is treated as the
     * last one.
     */
    public final int count = 20;

    public long category_id;
    public String category_name;
    /**
     * One-based page number of the next request: reset to 1 for a fresh load, raised for
     * load-more, and lowered again when a load-more request fails.
     */
    public int page = 1;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;


    public TabLayout tabAlbumTag;
    /**
     * One holder per tab, in tab order, so index i matches both the tab position and
     * albumTagBeanList.get(i).
     */
    public final List<TabHolder> tabHolders = new ArrayList<>();
    public List<AlbumTagBean> albumTagBeanList;
    /**
     * Currently selected tag; its id is sent as calc_dimension on each request.
     */
    public AlbumTagBean albumTagBean;
    public XMLYAlbumAdapter xmlyAlbumAdapter;

    /**
     * The fragment must be created here, since initData reads both values from the arguments and
     * getArguments() would otherwise be null.
     */
    public static XMLYAlbumListFragment newInstance(long categoryId, String categoryName) {
        XMLYAlbumListFragment fragment = new XMLYAlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(XMLY_CATEGORY_TAG, categoryId);
        bundle.putString(XMLY_CATEGORY_NAME_TAG, categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableUMTracker() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xmly_album_list;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        tabAlbumTag = view.findViewById(R.id.tab_layout_album_tag);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts from the first page, which replaces the list instead of
            // appending to it.
            page = 1;
            getAlbumList();
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Page is raised before the request so getAlbumList asks for the next page; onError
            // rolls it back.
            page++;
            getAlbumList();
        });

        setupRecyclerView();


        tabAlbumTag.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the tabs and reloads from page 1 for the chosen tag.
                updateTab(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void initData() {
        category_id = getArguments().getLong(XMLY_CATEGORY_TAG, 0);
        category_name = getArguments().getString(XMLY_CATEGORY_NAME_TAG);
        // Tags are set up before the first fetch, so albumTagBean is already the first tag and its
        // id goes into the first request.
        addAlbumTag();
        getAlbumList();
    }

    @Override
    public void noDataRefresh() {
        // Both retry hooks reload from page 1.
        page = 1;
        getAlbumList();
    }

    @Override
    public void noNetworkRefresh() {
        page = 1;
        getAlbumList();
    }

    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                // Every item except position 0 gets an extra 15dp above it, so items are spaced
                // apart without a gap above the first one.
                outRect.set(outRect.left, itemPosition != 0 ? outRect.top + SizeUtils.dp2px(15) : outRect.top, outRect.right, outRect.bottom);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        xmlyAlbumAdapter = new XMLYAlbumAdapter();
        recyclerView.setAdapter(xmlyAlbumAdapter);
        xmlyAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the track list for the tapped album, taken from the adapter at the clicked
            // position.
            TracksByAlbumActivity.newInstance(getContext(), xmlyAlbumAdapter.getItem(position));
        });
    }


    private void addAlbumTag() {
        // The tag list is fixed here: three tags with ids 3, 1 and 2. The first is marked chosen
        // and made the current tag.
        albumTagBeanList = new ArrayList<>();
        albumTagBeanList.add(new AlbumTagBean("经典", 3, true));
        albumTagBeanList.add(new AlbumTagBean("最火", 1, false));
        albumTagBeanList.add(new AlbumTagBean("最新", 2, false));
        albumTagBean = albumTagBeanList.get(0);
        setupTabLayout();
    }

    private void setupTabLayout() {
        if (albumTagBeanList == null || albumTagBeanList.size() == 0) {
            return;
        }
        // Clearing first keeps tabHolders aligned with tab positions when the tabs are set up
        // again.
        tabHolders.clear();
        int tabCount = albumTagBeanList.size();

        for (int i = 0; i < tabCount; i++) {
            // Existing tabs are reused and only missing ones are created. In TabLayout the first
            // tab added to an empty layout becomes selected and fires onTabSelected. updateTab
            // then returns early because tabHolders is still empty, so no extra request goes out.
            TabLayout.Tab tab = tabAlbumTag.getTabAt(i);
            if (tab == null) {
                tab = tabAlbumTag.newTab();
                tabAlbumTag.addTab(tab);
            }
            TabHolder tabHolder = new TabHolder(getContext());
            tabHolder.tabTitle.setText(albumTagBeanList.get(i).getTitle());
            // The first tab starts in the selected style to match the first tag being chosen.
            if (i == 0) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.home_action_bg));
                tabHolder.layoutAlbum.setBackgroundResource(R.drawable.shape_album_tab_item_sel);
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.album_category_tab));
                tabHolder.layoutAlbum.setBackgroundResource(R.drawable.shape_album_tab_item_nor);
            }
            tab.setCustomView(tabHolder.itemView);
            tabHolders.add(tabHolder);
        }
    }

    /**
     * Holds the inflated custom tab view and the two child views that are restyled on selection.
     */
    public static class TabHolder {

        public final TextView tabTitle;
        public final View itemView;
        public final LinearLayout layoutAlbum;

        private TabHolder(Context context) {
            itemView = View.inflate(context, R.layout.album_tag_item, null);
            tabTitle = itemView.findViewById(R.id.item_album_tag_title);
            layoutAlbum = itemView.findViewById(R.id.layout_album_tag);
        }
    }

    private void updateTab(TabLayout.Tab tab) {
        // Ignores selection events that arrive before setupTabLayout has filled the holders.
        if (tab == null || tabHolders.size() == 0) {
            return;
        }
        if (albumTagBeanList == null || albumTagBeanList.size() == 0) {
            return;
        }
        int tabCount = tabHolders.size();
        for (int i = 0; i < tabCount; i++) {
            // Every tag is unchosen in the loop and only the one at the selected position is
            // chosen afterwards, leaving just the selected tag chosen.
            albumTagBeanList.get(i).setChoose(false);
            final TabHolder tabHolder = tabHolders.get(i);
            if (i == tab.getPosition()) {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.album_category_tab_normal));
                tabHolder.layoutAlbum.setBackgroundResource(R.drawable.shape_album_tab_item_sel);
            } else {
                tabHolder.tabTitle.setTextColor(ColorUtils.getColor(R.color.album_category_tab));
                tabHolder.layoutAlbum.setBackgroundResource(R.drawable.shape_album_tab_item_nor);
            }
        }
        albumTagBean = albumTagBeanList.get(tab.getPosition());
        albumTagBean.setChoose(true);
        if (albumTagBean != null) {
            // A new tag starts over at page 1 so the list is replaced rather than appended.
            page = 1;
            getAlbumList();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the SDK's CommonRequest.release when the view is torn down.
        CommonRequest.release();
    }

    private void getAlbumList() {
        // Only a first-page load shows the full loading layout; load-more keeps the current list
        // on screen.
        if (page == 1) {
            showLoadingLayout();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", String.valueOf(category_id));
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(count));
        // Without a tag the request goes out with no calc_dimension.
        if (albumTagBean != null) {
            params.put("calc_dimension", String.valueOf(albumTagBean.getId()));
        }
        CommonRequest.getAlbumList(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(@Nullable @org.jetbrains.annotations.Nullable AlbumList albumList) {
                boolean cannotLoadMore = false;
                // A null response or null album list shows the empty state and returns early.
                if (albumList == null || albumList.getAlbums() == null) {
                    showNoDataLayout();
                    return;
                }
                if (page == 1) {
                    showDataLayout();
                    refreshLayout.finishRefresh(true);
                    if (albumList.getAlbums() != null && albumList.getAlbums().size() > 0) {
                        showDataLayout();
                        xmlyAlbumAdapter.setNewInstance(albumList.getAlbums());
                        // For example, with count 20, a first page of 12 albums marks the list as
                        // having no more data, while exactly 20 leaves load-more enabled.
                        cannotLoadMore = albumList.getAlbums().size() < count;
                        if (cannotLoadMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        showNoDataLayout();
                    }
                } else {
                    refreshLayout.finishLoadMore(true);
                    // Here the flag is true when the page has albums; an empty page ends paging at
                    // once and adds nothing.
                    cannotLoadMore = albumList.getAlbums() != null && albumList.getAlbums().size() != 0;
                    if (!cannotLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (xmlyAlbumAdapter != null) {
                        xmlyAlbumAdapter.addData(albumList.getAlbums());
                        SensorsUtils.loadMore(getString(R.string.xmly) + category_name + "频道", page);
                    }
                    // Same rule as the first page: for example, page 3 returning 7 albums appends
                    // them and then ends paging.
                    cannotLoadMore = albumList.getAlbums().size() < count;
                    if (cannotLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // A callback that arrives after the fragment is detached does nothing.
                if (isDetached()) {
                    return;
                }
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                    showNetErrorLayout();
                } else {
                    refreshLayout.finishLoadMore(false);
                    // Rolls back the increment from the load-more listener: after page 3 fails,
                    // page is 2 again and the next load-more asks for page 3 again.
                    page--;
                }
            }
        });
    }

}
