/*
 * Hosts a content page from the Ks SDK inside this fragment. initView builds the page for a fixed
 * scene, attaches page, video and share listeners, then swaps the page's own fragment into the
 * layout container. initContentPageListener has no null check, so it depends on initContentPage
 * running first. initData and onHiddenChanged ask the page to refresh whenever a page object
 * exists.
 */
package com.dralelio.drama.business.ks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.core.fragment.KsFragment;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseFragment;

public class KSVideoFragment extends BaseFragment {

    public static final String TAG = KsFragment.class.getSimpleName();
    /**
     * Assigned in initContentPage from the SDK load manager; later callers check for null before
     * using it.
     */
    public KsContentPage mKsContentPage;

    @Override
    public void initView(View view) {
        //快手短剧Fragment
        initContentPage();
        // Dereferences mKsContentPage directly, so this call must stay after initContentPage.
        initContentPageListener();
        addKsContentPage();
    }


    /**
     * Returns silently if either the page or its fragment is missing, leaving the container empty
     * rather than failing.
     */
    private void addKsContentPage() {
        if (mKsContentPage == null) {
            return;
        }
        Fragment fragment = mKsContentPage.getFragment();
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child fragment manager ties the SDK fragment to this fragment's lifecycle. replace
        // rather than add means a repeated call swaps the fragment instead of stacking a second
        // copy.
        transaction.replace(R.id.ks_video_content, fragment);
        // Does not throw if the host state has already been saved, at the cost of the transaction
        // possibly being lost on state restore.
        transaction.commitAllowingStateLoss();
    }

    private void initContentPage() {
        // The scene id and promote id are fixed literals that select which SDK content page is
        // loaded.
        KsScene scene = new KsScene.Builder(5125000482L).promoteId("5125000474").build();
        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
    }

    private void initContentPageListener() {
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                String message = "页面Enter:" + contentItem;
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                String message = "页面Leave: " + contentItem;
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                String message = "页面Pause" + contentItem;
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                String message = "页面Resume:" + contentItem;

            }
        });
        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                String message = "视频PlayCompleted: " + contentItem;

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                String message = "视频PlayError: " + contentItem;

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                String message = "视频PlayPaused: " + contentItem;

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                String message = "视频PlayResume: " + contentItem;

            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                String message = "视频PlayStart: " + contentItem;

            }
        });
        mKsContentPage.setShareListener(shareData -> {
          String message = "TestContentAllianceActivity onClickShareButton shareData: " + shareData;

        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ks_video;
    }

    @Override
    public void initData() {
        if (mKsContentPage != null){
            mKsContentPage.tryToRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only on the transition to visible, for example when a tab is shown again
        // through show/hide, not when it is hidden.
        if (!hidden){
            if (mKsContentPage != null){
                mKsContentPage.tryToRefresh();
            }
        }
    }
}
