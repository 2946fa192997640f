package com.dralelio.drama.business.home;

import static com.dralelio.drama.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.dralelio.drama.R;
import com.dralelio.drama.business.home.ui.ArtistListActivity;
import com.dralelio.drama.business.home.ui.SearchDramaActivity;
import com.dralelio.drama.model.ArtistInfo;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.room.DramaDataBase;
import com.dralelio.drama.room.DramaDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/** The search screen against the backend stand-in: suggestions, results, an empty keyword, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchDramaActivityTest {
    private SearchDramaActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // Set before the activity is built, so anything the screen reads or writes on creation
        // already goes to this database.
        DramaDataManager.getInstance().dramaDataBase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                DramaDataBase.class).allowMainThreadQueries().build();
        activity = Robolectric.buildActivity(SearchDramaActivity.class).setup().visible().get();
    }

    @After
    public void tearDown() {
        DramaDataManager.getInstance().dramaDataBase.close();
        // Nulled after closing so no later test keeps using a closed database; the next setUp
        // installs a fresh one.
        DramaDataManager.getInstance().dramaDataBase = null;
    }

    /**
     * Fills the action bar's search field and clicks its right-hand layout, the way a user submits
     * a search.
     */
    private void search(String keyword) {
        activity.getDramaActionBar().setSearchEdit(keyword);
        activity.getDramaActionBar().rightLayout.performClick();
    }

    /**
     * Collects every TextView's text depth first, in child order, whatever its visibility,
     * appending to and returning the given list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * The latest recorded request for the path, or null when there is none.
     */
    private static BackendServer.Req last(String path) {
        BackendServer.Req last = null;
        for (BackendServer.Req r : BackendServer.requests) if (r.path.equals(path)) last = r;
        return last;
    }

    private static int requests(String path) {
        int n = 0;
        for (BackendServer.Req r : BackendServer.requests) if (r.path.equals(path)) n++;
        return n;
    }

    @Test
    public void showsPopularKeywordsAndSuggestsOthersWhenNothingMatches() throws Exception {
        await(() -> activity.recommendFrameAdapter.getData().size() == 9);
        assertEquals(View.VISIBLE, activity.allNetLayout.getVisibility());
        search("zzz");
        await(() -> activity.layoutSearchResultEmpty.getVisibility() == View.VISIBLE);
        assertTrue(activity.searchKeyAfterRecommendAdapter.getData().contains("Mei Lan"));
        assertEquals(View.VISIBLE, activity.layoutSearchAfterRecommend.getVisibility());
    }

    @Test
    public void aSuggestedKeywordShowsItsResultsWithoutTheEmptyView() throws Exception {
        search("zzz");
        await(() -> activity.searchKeyAfterRecommendAdapter.getData().contains("Mei Lan"));
        // Lets the suggestion list lay out its rows, so a view holder exists for the chosen
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        int row = activity.searchKeyAfterRecommendAdapter.getData().indexOf("Mei Lan");
        activity.rvSearchAfterRecommend.findViewHolderForAdapterPosition(row).itemView.performClick();
        await(() -> activity.searchResultRecyclerView.getVisibility() == View.VISIBLE && activity.searchAdapter.getData().size() > 0);
        assertEquals(View.GONE, activity.layoutSearchResultEmpty.getVisibility());
    }

    @Test
    public void searchListsMatchingOperasEpisodesAndArtists() throws Exception {
        search("ou");
        // ou is expected to match three operas in this order, one episode and the artist Zhou Xin.
        await(() -> activity.searchAdapter.getData().size() == 3);
        List<String> operas = new ArrayList<>();
        for (OperaBean o : activity.searchAdapter.getData()) operas.add(o.getOperaTitle());
        assertEquals(List.of("The Empty City Ruse", "Borrowing the East Wind", "The Palace of Eternal Youth"), operas);
        List<String> episodes = new ArrayList<>();
        for (EpisodeBean e : activity.segmentEpisodeAdapter.getData()) episodes.add(e.getEpisodeName());
        assertEquals(List.of("Southern love"), episodes);
        // A second of looper time passes before the result list's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = texts(activity.searchResultRecyclerView, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Zhou Xin"));
        assertTrue(shown.contains(activity.getString(R.string.search_artist_format, "ou")));
        assertEquals("ou", last("search/keyword").params.get("keyword"));
    }

    @Test
    public void theArtistListOfAKeywordListsItsMatchesAfterAColumnsListOpened() throws Exception {
        // the search's more-artists link, then a column's artist list opened before the first shows
        ArtistListActivity.newInstance(activity, "Yu");
        // Keeps the keyword list's intent; the column list started next must not change what that
        // intent shows.
        Intent keywordList = shadowOf(activity).getNextStartedActivity();
        ArtistListActivity.newInstance(activity, 2);
        // Only the keyword list is built; the column list's intent is left unused.
        ArtistListActivity list = Robolectric.buildActivity(ArtistListActivity.class, keywordList).setup().get();
        await(() -> list.artistAdapter.getData().size() > 0);
        List<String> names = new ArrayList<>();
        for (ArtistInfo a : list.artistAdapter.getData()) names.add(a.getArtistName());
        assertEquals(List.of("Yu Zhen", "Yuan Fang"), names);
    }

    @Test
    public void emptyKeywordIsRefusedWithoutARequest() throws Exception {
        int before = requests("search/keyword");
        search("   ");
        // Runs posted work so a toast the click shows is recorded before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.keyword_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, requests("search/keyword"));
        // A refused keyword also leaves currentPage at 0.
        assertEquals(0, activity.currentPage);
    }

    @Test
    public void historyKeepsTheKeywordAndClears() throws Exception {
        search("Concubine");
        await(() -> activity.searchAdapter.getData().size() == 2);
        // The test expects the keyword to appear in the history list once finish() is called.
        activity.finish();
        await(() -> activity.historyContent.getChildCount() == 1);
        assertEquals(List.of("Concubine"), texts(activity.historyContent, new ArrayList<>()));
        // Clearing is expected to hide the history block, empty the stored history and leave the
        // activity running.
        activity.findViewById(R.id.clear_history_icon).performClick();
        await(() -> activity.historyLayout.getVisibility() == View.GONE);
        assertTrue(DramaDataManager.getInstance().queryAllSearchHistory().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
