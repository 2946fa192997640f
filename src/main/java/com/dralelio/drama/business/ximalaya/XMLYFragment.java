/*
 * Loads the audio platform's category list, keeps only the categories named in category_names, and
 * shows them as a vertical, selectable list beside a container that hosts one album-list fragment
 * per category. initView must run before initData's callback arrives, because onSuccess uses
 * albumCategoryAdapter. getFragments fills albumCategories in step with the fragment list it
 * returns, so index i of both refers to the same category. switchFragment and the default
 * selection depend on that pairing.
 */
package com.dralelio.drama.business.ximalaya;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.dralelio.drama.R;
import com.dralelio.drama.adapter.AlbumCategoryAdapter;
import com.dralelio.drama.model.AlbumCategoryModel;
import com.dralelio.drama.uicomponent.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class XMLYFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance; onDestroy resets it to false.
     */
    public static boolean online_insert_ad_toggle = false;
    /**
     * Cleared before each load and refilled by getFragments, in the same order as fragments.
     */
    public final List<AlbumCategoryModel> albumCategories = new ArrayList<>();
    public AlbumCategoryAdapter albumCategoryAdapter;
    public RecyclerView rvCategoryName;
    /**
     * Stays null until the first successful load, so switchFragment ignores clicks before then.
     */
    public List<Fragment> fragments = null;
    /**
     * Sets which server categories are kept and the order in which they are shown.
     */
    public final String[] category_names = { "相声评书", "戏曲", "头条", "情感生活", "历史", "国学书院", "有声书", "健康养生" };

    /**
     * 根据数据填充fragment
     *
     * @param data 分类数据
     * @return List<Fragment> 列表数据
     */
    private List<Fragment> getFragments(List<Category> data) {
        List<Fragment> fragments = new ArrayList<>();

        List<String> category_name_list = Arrays.asList(category_names);
        List<Category> categoryList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Category mCategory = data.get(i);
            if (mCategory != null && category_name_list.contains(mCategory.getCategoryName())) {
                categoryList.add(mCategory);
            }
        }

        if (categoryList.size() > 0) {
            // Saves the filtered categories as JSON under a fixed key, in server order, before
            // they are reordered.
            StoreImpl.getInstance().putString("HOME_XMLY_CATEGORY_DATA", GsonUtils.toJson(categoryList));
            // The outer loop over category_names fixes the output order. For example, if the
            // server sends the categories named by entries 5 and 1, in that order, entry 1's
            // category comes out at index 0.
            for (int i = 0; i < category_names.length; i++) {
                String category_name = category_names[i];
                for (int j = 0; j < categoryList.size(); j++) {
                    Category mCategory = categoryList.get(j);
                    if (mCategory == null) {
                        continue;
                    }
                    if (Objects.equals(category_name, mCategory.getCategoryName())) {
                        // Only a category matching the first configured name starts out chosen.
                        albumCategories.add(new AlbumCategoryModel(i == 0, mCategory));
                        fragments.add(XMLYAlbumListFragment.newInstance(mCategory.getId(), category_name));
                        // Removing the match shortens later searches. If the server sends two
                        // categories with the same name, only the first one gets a fragment.
                        categoryList.remove(mCategory);
                        break;
                    }
                }
            }
        }

        return fragments;
    }

    /**
     * 初始化分类列表
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCategoryName.setLayoutManager(linearLayoutManager);
        albumCategoryAdapter = new AlbumCategoryAdapter();
        rvCategoryName.setAdapter(albumCategoryAdapter);

        albumCategoryAdapter.setOnItemClickListener((adapter, view, position) -> switchFragment(position));
    }

    /**
     * 切换 fragment
     *
     * @param position 切换的位置
     */
    private void switchFragment(int position) {
        List<Fragment> fragmentList = fragments;
        List<AlbumCategoryModel> categoryModelList = albumCategories;
        // Rejects positions beyond either parallel list, and clicks made before any data has
        // loaded.
        if (fragmentList == null || position >= fragmentList.size() || position >= categoryModelList.size()) {
            return;
        }

        Fragment fragment = fragmentList.get(position);
        AlbumCategoryModel model = categoryModelList.get(position);
        if (fragment == null || model == null) {
            return;
        }

        Category category = model.getCategory();
        if (category == null) {
            return;
        }

        // Leaves exactly the clicked non-null item chosen; the refresh after the loop redraws the
        // highlight.
        for (int i = 0; i < categoryModelList.size(); i++) {
            AlbumCategoryModel item = categoryModelList.get(i);
            if (item == null) {
                continue;
            }
            item.setChoose(i == position);
        }

        albumCategoryAdapter.notifyDataSetChanged();

        // The category id, as a string, is used as the fragment's tag.
        addFragment(R.id.layout_album, fragment, String.valueOf(category.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        online_insert_ad_toggle = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the CommonRequest SDK requests when the fragment's view is torn down.
        CommonRequest.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_xmly_online_ting;
    }

    @Override
    public void initData() {
        showLoadingLayout();
        CommonRequest.getCategories(null, new IDataCallBack<CategoryList>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showNetErrorLayout();
                // Shows the SDK's raw error code and message to the user.
                ToastUtils.showShort("code = " + errorCode + " " + errorMessage);
            }

            @Override
            public void onSuccess(CategoryList categories) {
                if (categories == null || categories.getCategories() == null) {
                    showNoDataLayout();
                    return;
                }
                // Clearing first means a retry does not append duplicate entries.
                albumCategories.clear();
                List<Category> data = categories.getCategories();
                List<Fragment> fragmentList = getFragments(data);
                // An empty result means no server category matched any configured name.
                if (fragmentList == null || fragmentList.size() <= 0) {
                    showNoDataLayout();
                    return;
                }
                fragments = fragmentList;
                // The adapter gets this same list instance, so the setChoose changes made in
                // switchFragment appear after notifyDataSetChanged.
                albumCategoryAdapter.setNewInstance(albumCategories);
                // A non-empty fragment list means albumCategories also has an index 0, because
                // both lists grow together.
                AlbumCategoryModel model = albumCategories.get(0);
                if (model != null && model.getCategory() != null) {
                    Category category = model.getCategory();
                    addFragment(R.id.layout_album, fragments.get(0), String.valueOf(category.getId()));
                }
                showDataLayout();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        rvCategoryName = rootView.findViewById(R.id.rv_category_name);
        initRecycler();
    }

    @Override
    public void noDataRefresh() {
        // Both retry paths rerun the whole category request from the loading state.
        initData();
    }

    @Override
    public void noNetworkRefresh() {
        initData();
    }
}
