/*
 * Robolectric tests of the main screen: the bottom tabs, the recommend feed with its ad rows,
 * headers and load-more, a category column page, the category video lists and the column's link to
 * its series list. setUp starts BackendServer, marks privacy agreed and runs
 * LibraryManager.initLib before any MainActivity is built. home() waits until the home fragment
 * holds more than one category, so both the feed at index 0 and a column at index 1 exist. Tests
 * reach fragments and adapters through their fields, then check what they show and which requests
 * the server recorded.
 */
package com.dralelio.drama.business.home;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.detail.ui.ArtistDetailActivity;
import com.dralelio.drama.business.detail.ui.PlayerDetailActivity;
import com.dralelio.drama.business.episode.ui.EpisodeListActivity;
import com.dralelio.drama.business.haotu.ui.HaotuVideoListActivity;
import com.dralelio.drama.business.haotu.ui.HaotuVideoPlayerActivity;
import com.dralelio.drama.business.haotu.ui.PersonalizedRecommendFragment;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.home.ui.fragment.HomeFragment;
import com.dralelio.drama.business.home.ui.fragment.RecommendFragmentV2;
import com.dralelio.drama.business.home.ui.fragment.SegmentFragment;
import com.dralelio.drama.business.ks.KSVideoFragment;
import com.dralelio.drama.business.personal.ui.PersonalFragment;
import com.dralelio.drama.common.LibraryManager;
import com.dralelio.drama.common.utils.CommConfigManager;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.ColumnInfo;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.business.ximalaya.XMLYFragment;
import com.eldatix.yblib.utils.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.BackendServer;

/** The main tabs, the recommend feed and a column page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ConfigUtils.markPrivacyAgreed();
        LibraryManager.initLib(RuntimeEnvironment.getApplication()); // as the splash does once agreed
    }

    private static HomeFragment home(MainActivity main) throws InterruptedException {
        // fragmentMap is keyed by MainActivity.PageIndex, and the home fragment keeps its own map
        // keyed by pager position.
        HomeFragment home = (HomeFragment) main.fragmentMap.get(MainActivity.PageIndex.home);
        // More than one category is needed because several tests open the column at pager position
        // 1.
        await(() -> home.categories.size() > 1);
        return home;
    }

    @Test
    public void tabsShowTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays run in parallel: tab i must show a fragment of class pages[i] and
        // select titles[i].
        int[] tabs = {R.id.video_tab_layout, R.id.online_tab_layout, R.id.mine_tab_layout, R.id.home_tab_layout};
        int[] titles = {R.id.video_tab_title, R.id.online_tab_title, R.id.mine_tab_title, R.id.home_tab_title};
        Class<?>[] pages = {KSVideoFragment.class, XMLYFragment.class, PersonalFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling runs the pending fragment transaction, so currentPageIndex and the shown
            // fragment are up to date.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.fragmentMap.get(main.currentPageIndex);
            assertTrue(pages[i].isInstance(shown));
            assertTrue(shown.isVisible());
            assertTrue(main.findViewById(titles[i]).isSelected());
        }
    }

    @Test
    public void recommendFeedShowsOperasAndLoadsMoreAtTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        RecommendFragmentV2 recommend = (RecommendFragmentV2) home.fragmentMap.get(0);
        // Eight items and an ad row after every fourth.
        await(() -> recommend.operaAdapter.getData().size() == 10);
        assertEquals("The Drunken Concubine", recommend.operaAdapter.getData().get(0).getTitle());

        RecyclerView list = recommend.recyclerView;
        // The list scrolls to its last row before load-more, so the next page is requested as it
        // would be at the end of the feed.
        list.scrollToPosition(recommend.operaAdapter.getItemCount() - 1);
        recommend.refreshLayout.autoLoadMore();
        // The second page adds one row, taking the data from 10 to 11, and it is requested with
        // page "2".
        await(() -> recommend.operaAdapter.getData().size() == 11);
        assertTrue(BackendServer.requests.stream().anyMatch(r -> r.path.equals("hotVideo/mix") && "2".equals(r.params.get("page"))));

        // A tapped video opens the video player, which reports the play to the stand-in.
        list.scrollToPosition(0);
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        // Adapter positions count the header views first. Data row 5 is the first item after the
        // ad row at data index 4.
        list.findViewHolderForAdapterPosition(recommend.operaAdapter.getHeaderLayoutCount() + 5).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HaotuVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Building the player activity is what sends the play event for video 5.
        Robolectric.buildActivity(HaotuVideoPlayerActivity.class, started).setup();
        await(() -> BackendServer.requests.stream().anyMatch(r -> r.path.equals("haotuVideo/report/event")
                && r.body.contains("\"event\":\"videoplay\"") && r.body.contains("\"videoid\":\"5\"")));
    }

    @Test
    public void recommendFeedShowsAnAdRowAndASeriesOperaOpensItsArtist() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragmentV2 recommend = (RecommendFragmentV2) home(main).fragmentMap.get(0);
        await(() -> recommend.operaAdapter.getData().size() == 10);
        RecyclerView list = recommend.recyclerView;
        // The header count is the adapter position of the first data row.
        int first = recommend.operaAdapter.getHeaderLayoutCount();
        // With an ad after every fourth item, data index 4 is the first ad row. Here the tap goes
        // to its picture and is logged under the list's ad code.
        adRowShowsAndReportsATap(list, first + 4, R.id.auto_feed_img, "drama_information_list");

        list.scrollToPosition(first);
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        // The artist icon of the first opera row opens the artist page with that row's ArtistInfo.
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.imv_opera_artist_icon).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Mei Lan", ((ArtistInfo) started.getParcelableExtra(ArtistDetailActivity.ARTIST_INFO_TAG)).getArtistName());
    }

    /** The ad row at that position shows picture and title, and a tap on its view reaches the ad log. */
    private static void adRowShowsAndReportsATap(RecyclerView list, int position, int tapped, String adCode) throws InterruptedException {
        // Scrolls, measures and lays out a 320 by 4000 area, so the row at the position is bound
        // and can be found.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.auto_feed_title);
        ImageView picture = row.findViewById(R.id.auto_feed_img);
        // The ad's title and picture fill in after the row is bound, so the test waits for both
        // before tapping.
        await(() -> title.getText().length() > 0 && picture.getDrawable() != null);
        row.findViewById(tapped).performClick();
        // The tap counts only when the ad log request carries Type "1" and the position code
        // passed in.
        await(() -> BackendServer.requests.stream().anyMatch(r -> r.path.equals("Stat/AdverLog")
                && "1".equals(r.params.get("Type")) && adCode.equals(r.params.get("PositionID"))));
    }

    @Test
    public void bothHeadersStayInOrderWhicheverAnswerComesLast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragmentV2 recommend = (RecommendFragmentV2) home(main).fragmentMap.get(0);
        // All three answers must arrive first, so the header order below is the final one.
        await(() -> recommend.operaAdapter.getData().size() == 10 && recommend.homeHaotuCategoryAdapter.getData().size() > 0
                && recommend.intelligentRecommendAdapter.getData().size() > 0);
        // The category and "you may like" answers come again after the hot list, as on a refresh.
        recommend.homeVM.getHaotuVideoCategoryData().setValue(recommend.homeVM.getHaotuVideoCategoryData().getValue());
        recommend.homeVM.getIntelligentRecommendData().setValue(recommend.homeVM.getIntelligentRecommendData().getValue());
        LinearLayout headers = recommend.operaAdapter.getHeaderLayout();
        // Three headers in a fixed order: the category grid, the recommendations, then the hot
        // list. A repeated answer must neither add a view nor move one.
        assertEquals(3, headers.getChildCount());
        assertSame(recommend.htVideoCategoryLayout, headers.getChildAt(0));
        assertSame(recommend.homeIntelligentRecommend, headers.getChildAt(1));
        assertSame(recommend.hotOperaLayout, headers.getChildAt(2));
    }

    @Test
    public void columnListsItsEpisodesAndATappedOperaOpensThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // Idling after switching the pager lets the column fragment be created and send its
        // request.
        home.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SegmentFragment column = (SegmentFragment) home.fragmentMap.get(1);
        await(() -> column.segmentEpisodeAdapter.getData().size() > 0);
        assertEquals(View.VISIBLE, column.episodeView.getVisibility());
        // The column request must carry the id of the category at position 1.
        assertTrue(BackendServer.requests.stream().anyMatch(r -> r.path.equals("categoryColumn/data")
                && String.valueOf(home.categories.get(1).getId()).equals(r.params.get("categoryId"))));

        int first = column.operaAdapter.getHeaderLayoutCount();
        await(() -> column.operaAdapter.getData().size() > 0);
        column.recyclerView.measure(0, 0);
        column.recyclerView.layout(0, 0, 320, 2000);
        // The first data row sits after the headers, and tapping it starts the player.
        column.recyclerView.findViewHolderForAdapterPosition(first).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());

        // Refreshed twice as a category without artists: the episode and hot-video headers stand once each.
        ColumnInfo noArtists = column.segmentVM.getColumnSegmentData().getValue().getData();
        noArtists.setArtistList(null);
        column.segmentVM.getColumnSegmentData().setValue(ResultConvert.success(noArtists));
        column.segmentVM.getColumnSegmentData().setValue(ResultConvert.success(noArtists));
        assertEquals(2, column.operaAdapter.getHeaderLayout().getChildCount());
    }

    /** The Haotu list opened from the home's category grid at that position, and its tab for it. */
    private static PersonalizedRecommendFragment haotuTab(int position) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragmentV2 recommend = (RecommendFragmentV2) home(main).fragmentMap.get(0);
        // More than one category must load so that both positions 0 and 1 can be clicked.
        await(() -> recommend.homeHaotuCategoryAdapter.getData().size() > 1);
        recommend.homeHaotuCategoryAdapter.getOnItemClickListener().onItemClick(recommend.homeHaotuCategoryAdapter, recommend.recyclerView, position);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HaotuVideoListActivity list = Robolectric.buildActivity(HaotuVideoListActivity.class, started).setup().get();
        // The list activity fills fragmentMap per tab as tabs are created, so the test waits for
        // the tab at the clicked position.
        await(() -> list.fragmentMap.get(position) != null);
        return (PersonalizedRecommendFragment) list.fragmentMap.get(position);
    }

    @Test
    public void aCategoryGridTabListsThatCategorysVideos() throws Exception {
        PersonalizedRecommendFragment tab = haotuTab(1);
        await(() -> tab.operaAdapter.getData().size() > 0);
        assertEquals("Kunqu", tab.categoryName);
        // Category 1 holds exactly two videos, listed in this order.
        assertEquals(2, tab.operaAdapter.getData().size());
        assertEquals("The Peony Pavilion", tab.operaAdapter.getData().get(0).getOperaTitle());
        assertEquals("The Palace of Eternal Youth", tab.operaAdapter.getData().get(1).getOperaTitle());
    }

    @Test
    public void aHaotuListShowsItsTtAdRowAfterTheFourthVideo() throws Exception {
        PersonalizedRecommendFragment tab = haotuTab(0);
        // Four videos plus one ad row give five data items.
        await(() -> tab.operaAdapter.getData().size() == 5);
        // The ad sits at data index 4, after the fourth video. Here the tap goes to the ad's
        // content layout.
        adRowShowsAndReportsATap(tab.recyclerView, tab.operaAdapter.getHeaderLayoutCount() + 4, R.id.layout_ad_content, "drama_haotu_information_list");
    }

    @Test
    public void aCategoryWithMoreSeriesThanAPageHoldsLinksToItsSeriesList() throws Exception {
        CommConfigManager.get().requestCommConfigData();
        // The config answer must first replace the default page count for the column page. The
        // column then compares its series against the server's count.
        await(() -> CommConfigManager.get().getPageCount("category_segment_page") != CommConfigManager.DEFAULT_PAGE_COUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        home.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SegmentFragment column = (SegmentFragment) home.fragmentMap.get(1);
        await(() -> column.moreText.getVisibility() == View.VISIBLE);
        column.moreText.performClick();
        // The more link opens the full series list for that category.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EpisodeListActivity.class.getName(), started.getComponent().getClassName());
    }
}
