// Stand-in for the Kuaishou content SDK (not served): a content page whose fragment shows a plain
// placeholder; its content lives on the SDK's servers, so it plays nothing.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.core.fragment.KsFragment;

public class KsContentPage {

    public static class ContentItem {
        public String id;
        public int position;

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", position=" + position + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    private final KsScene scene;
    private final KsFragment fragment = new KsFragment();
    private PageListener pageListener;
    private int refreshCount;

    KsContentPage(KsScene scene) {
        this.scene = scene;
        fragment.setText("Kuaishou content " + scene.getPosId());
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    /**
     * Ignored here, since nothing plays; the SDK reports playback events to this listener.
     */
    public void setVideoListener(VideoListener listener) {
    }

    /**
     * Ignored here; the SDK calls it when the share button is tapped.
     */
    public void setShareListener(KsShareListener listener) {
    }

    /** Counts the refresh on the page and tells the page listener it was entered again. */
    public void tryToRefresh() {
        refreshCount++;
        fragment.setText("Kuaishou content " + scene.getPosId() + " #" + refreshCount);
        if (pageListener != null) {
            ContentItem item = new ContentItem();
            item.id = scene.getPromoteId();
            item.position = refreshCount;
            pageListener.onPageEnter(item);
        }
    }
}
