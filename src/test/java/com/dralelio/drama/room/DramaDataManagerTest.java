/*
 * Checks DramaDataManager's search and watch history storage against a new in-memory Room database
 * in each test. setUp swaps it into the singleton's dramaDataBase field, and tearDown closes and
 * clears it, so each test starts empty and no rows pass between tests through the shared instance.
 */
package com.dralelio.drama.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.SearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DramaDataManagerTest {
    private final DramaDataManager manager = DramaDataManager.getInstance();

    @Before
    public void setUp() {
        // Room rejects queries on the main thread unless allowed, and under Robolectric the test
        // itself runs on that thread, so each manager call completes before the next assertion
        // reads it.
        manager.dramaDataBase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                DramaDataBase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        manager.dramaDataBase.close();
        manager.dramaDataBase = null;
    }

    @Test
    public void searchHistoryKeepsOneRowPerTitleNewestFirst() {
        manager.insertSearchHistory(new SearchHistory("京剧", "2026-01-01 10:00:00"));
        manager.insertSearchHistory(new SearchHistory("越剧", "2026-01-02 10:00:00"));
        // A repeated title must not add a row: the size of 2 below and the first row's time show
        // that the one row for that title now carries the later insert's time.
        manager.insertSearchHistory(new SearchHistory("京剧", "2026-01-03 10:00:00"));

        List<SearchHistory> all = manager.querySearchHistoryByDesc();
        assertEquals(2, all.size());
        assertEquals("京剧", all.get(0).getTitle());
        assertEquals("2026-01-03 10:00:00", all.get(0).getCreateTime());
        // The same newest-first order holds through querySearchHistory, where a limit of 2 returns
        // both titles and a limit of 1 cuts the list to one row.
        assertEquals("越剧", manager.querySearchHistory(false, 2).get(1).getTitle());
        assertEquals(1, manager.querySearchHistory(false, 1).size());

        manager.deleteSearchHistory(all.get(1));
        assertEquals(1, manager.queryAllSearchHistory().size());
        manager.deleteAllSearchHistory();
        assertTrue(manager.queryAllSearchHistory().isEmpty());
    }

    @Test
    public void watchHistoryIsListedByPreviewTimeAndFoundById() {
        // The older preview time is inserted first, so id 2 coming first below can only come from
        // ordering by preview time, not from insertion order.
        manager.insertOperaHistory(history(1, "2026-01-01 10:00:00"), history(2, "2026-01-05 10:00:00"));

        List<OperaHistory> recent = manager.queryOperaHistoryLimit(5);
        assertEquals(2, recent.size());
        assertEquals(2, recent.get(0).getId());
        assertEquals("2026-01-01 10:00:00", manager.queryOperaHistoryById(1).getPreviewTime());

        manager.deleteAllOperaHistory();
        // After deleting everything, a lookup by id gives null rather than throwing.
        assertNull(manager.queryOperaHistoryById(1));
    }

    private static OperaHistory history(int id, String previewTime) {
        OperaHistory history = new OperaHistory();
        history.setId(id);
        history.setOperaTitle("opera " + id);
        history.setPreviewTime(previewTime);
        return history;
    }
}
