/*
 * A process-wide facade over the Room database that forwards insert, update, delete and query
 * calls to the DAO for opera, watch history, search history, album history and video history
 * records. The database reference is null until init is called. Every method checks that reference
 * first, so before init, writes are silently skipped and queries return null rather than throwing.
 * The usual order is getInstance, then init with a Context once, then any data call.
 */
package com.dralelio.drama.room;

import android.content.Context;

import androidx.room.Room;

import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.model.HaotuVideoHistoryBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.SearchHistory;

import java.util.List;

public class DramaDataManager {
    /**
     * The only shared state in this class. It is null until init succeeds, and each data method
     * checks it before touching a DAO.
     */
    public DramaDataBase dramaDataBase;
    public static final String DB_NAME = "drama_db";

    /**
     * The JVM creates the singleton the first time Holder is accessed, and class initialisation
     * makes that creation happen once even if several threads call getInstance at the same moment.
     */
    public static class Holder {
        public static final DramaDataManager DRAMA_DATA_MANAGER = new DramaDataManager();
    }

    public static DramaDataManager getInstance() {
        return Holder.DRAMA_DATA_MANAGER;
    }

    /**
     * This method is idempotent. Once the database exists, later calls return immediately, and
     * their Context argument is never used.
     */
    public void init(Context context) {
        if (dramaDataBase != null) {
            return;
        }
        // allowMainThreadQueries lets every DAO call below run on whatever thread calls it,
        // including the UI thread. fallbackToDestructiveMigration makes Room drop and recreate the
        // tables when the stored version differs and no migration is provided, which loses the
        // saved rows.
        dramaDataBase = Room.databaseBuilder(context,
                DramaDataBase.class,
                DB_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Takes varargs, so one call can pass several beans. With zero arguments, an empty array
     * reaches the DAO.
     */
    public void insertOpera(OperaBean... operaBeans) {
        if (dramaDataBase != null) {
            dramaDataBase.operaDAO().insert(operaBeans);
        }
    }

    public void deleteOpera(OperaBean... operaBeans) {
        if (dramaDataBase != null) {
            dramaDataBase.operaDAO().delete(operaBeans);
        }
    }

    public void updateOpera(OperaBean... operaBeans) {
        if (dramaDataBase != null) {
            dramaDataBase.operaDAO().update(operaBeans);
        }
    }

    /**
     * A null result means either that init has not run yet or that the DAO found no matching row.
     */
    public OperaBean queryOperaById(int id) {
        if (dramaDataBase != null) {
            return dramaDataBase.operaDAO().queryOperaById(id);
        }

        return null;
    }

    public List<OperaBean> queryAllOpera() {
        if (dramaDataBase != null) {
            return dramaDataBase.operaDAO().queryAll();
        }
        return null;
    }

    /**
     * Passes the literal true as the DAO argument. Which rows match is decided by the DAO query.
     */
    public List<OperaBean> queryAllDownloadOpera() {
        if (dramaDataBase != null) {
            return dramaDataBase.operaDAO().queryAllDownload(true);
        }
        return null;
    }

    public List<OperaBean> queryOperaLimit(int count) {
        if (dramaDataBase != null) {
            return dramaDataBase.operaDAO().queryLimit(count);
        }
        return null;
    }

    /**
     * The vipDrama flag is forwarded unchanged, and the DAO query decides which rows it selects
     * for deletion.
     */
    public void deleteAllOpera(boolean vipDrama) {
        if (dramaDataBase != null) {
            dramaDataBase.operaDAO().deleteAll(vipDrama);
        }
    }

    /**
     * Takes no age argument. Any day-based cut-off is defined inside the DAO query, not here.
     */
    public void deleteOldOperaByDay(boolean vipDrama) {
        if (dramaDataBase != null) {
            dramaDataBase.operaDAO().deleteOldOperaByDay(vipDrama);
        }
    }


    public void insertOperaHistory(OperaHistory... operaTemps) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHistoryDAO().insert(operaTemps);
        }
    }

    public void deleteOperaHistory(OperaHistory... operaTemps) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHistoryDAO().delete(operaTemps);
        }
    }

    public void updateOperaHistory(OperaHistory... operaTemps) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHistoryDAO().update(operaTemps);
        }
    }

    public List<OperaHistory> queryAllOperaHistory() {
        if (dramaDataBase != null) {
            return dramaDataBase.watchHistoryDAO().queryAll();
        }
        return null;
    }

    public void deleteAllOperaHistory() {
        if (dramaDataBase != null) {
            dramaDataBase.watchHistoryDAO().deleteAll();
        }
    }

    public OperaHistory queryOperaHistoryById(int id) {
        if (dramaDataBase != null) {
            return dramaDataBase.watchHistoryDAO().queryOperaHistoryById(id);
        }
        return null;
    }

    /**
     * The size is forwarded as the DAO limit. The order of the returned rows comes from that
     * query.
     */
    public List<OperaHistory> queryOperaHistoryLimit(int size) {
        if (dramaDataBase != null) {
            return dramaDataBase.watchHistoryDAO().queryLimit(size);
        }
        return null;
    }

    /**
     * Like deleteOldOperaByDay, this method relies entirely on the DAO for the age rule.
     */
    public void deleteOperaHistoryByDay() {
        if (dramaDataBase != null) {
            dramaDataBase.watchHistoryDAO().deleteOperaHistoryByDay();
        }
    }


    public void insertSearchHistory(SearchHistory... searchHistories) {
        if (dramaDataBase != null) {
            dramaDataBase.searchHistoryDAO().insert(searchHistories);
        }
    }

    /**
     * Returns the same list as querySearchHistory when desc is true.
     */
    public List<SearchHistory> querySearchHistoryByDesc() {
        if (dramaDataBase != null) {
            return dramaDataBase.searchHistoryDAO().queryAllByDesc();
        }
        return null;

    }

    /**
     * Delegates to the DAO's day-based delete, so this caller has no control over the cut-off.
     */
    public void deleteSearchHistoryFromDay() {
        if (dramaDataBase != null) {
            dramaDataBase.searchHistoryDAO().deleteOldHistoryByDay();
        }
    }

    public void deleteSearchHistory(SearchHistory... historys) {
        if (dramaDataBase != null) {
            dramaDataBase.searchHistoryDAO().delete(historys);
        }
    }

    public void updateSearchHistory(SearchHistory... histories) {
        if (dramaDataBase != null) {
            dramaDataBase.searchHistoryDAO().update(histories);
        }
    }

    public void deleteAllSearchHistory() {
        if (dramaDataBase != null) {
            dramaDataBase.searchHistoryDAO().deleteAllsearchHistories();
        }
    }

    /**
     * When desc is true, the limit is ignored and the whole descending list is returned. For
     * example, querySearchHistory(true, 5) returns every row, not five. When desc is false, the
     * limit goes to queryLimit, and the ordering is whatever that query defines.
     */
    public List<SearchHistory> querySearchHistory(boolean desc, int limit) {
        if (dramaDataBase != null) {
            if (desc) {
                return dramaDataBase.searchHistoryDAO().queryAllByDesc();
            } else {
                return dramaDataBase.searchHistoryDAO().queryLimit(limit);
            }
        }

        return null;
    }

    /**
     * Returns rows in the DAO's queryAll order, which can differ from the descending variant
     * above.
     */
    public List<SearchHistory> queryAllSearchHistory() {
        if (dramaDataBase != null) {
            return dramaDataBase.searchHistoryDAO().queryAll();
        }
        return null;
    }



    public void insertAlbum(AlbumHistory... history) {
        if (dramaDataBase != null) {
            dramaDataBase.albumHistoryDAO().insert(history);
        }
    }

    public void updateAlbum(AlbumHistory... albumHistories) {
        if (dramaDataBase != null) {
            dramaDataBase.albumHistoryDAO().update(albumHistories);
        }
    }

    public void deleteAlbum(AlbumHistory... histories) {
        if (dramaDataBase != null) {
            dramaDataBase.albumHistoryDAO().delete(histories);
        }
    }


    /**
     * Both album list queries delegate their ordering to the DAO: queryAllDesc here and queryLimit
     * below.
     */
    public List<AlbumHistory> queryAlbumHistoriesByDesc() {
        if (dramaDataBase != null) {
            return dramaDataBase.albumHistoryDAO().queryAllDesc();
        }
        return null;
    }

    public List<AlbumHistory> queryAlbumHistoriesByLimit(int limit) {
        if (dramaDataBase != null) {
            return dramaDataBase.albumHistoryDAO().queryLimit(limit);
        }
        return null;
    }


    /**
     * Looks up by album id, which is a long here. The other id lookups in this class take an int
     * or a String.
     */
    public AlbumHistory queryAlbumById(long id) {
        if (dramaDataBase != null) {
            return dramaDataBase.albumHistoryDAO().queryAlbumHistoryByAlbumId(id);
        }
        return null;
    }

    public void deleteAllAlbum() {
        if (dramaDataBase != null) {
            dramaDataBase.albumHistoryDAO().deleteAll();
        }
    }



    /**
     * The video history methods use watchHtHistoryDAO and follow the same null-guard pattern as
     * the other record kinds.
     */
    public void insertHtHistory(HaotuVideoHistoryBean... historys) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHtHistoryDAO().insert(historys);
        }
    }

    public void updateHtHistory(HaotuVideoHistoryBean... historys) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHtHistoryDAO().update(historys);
        }
    }
    public void deleteHtHistory(HaotuVideoHistoryBean... historys) {
        if (dramaDataBase != null) {
            dramaDataBase.watchHtHistoryDAO().delete(historys);
        }
    }

    public List<HaotuVideoHistoryBean> queryAllHtHistory() {
        if (dramaDataBase != null) {
           return dramaDataBase.watchHtHistoryDAO().queryAll();
        }
        return null;
    }

    /**
     * The key is a String, unlike the numeric ids used for opera and album records.
     */
    public HaotuVideoHistoryBean queryHtHistoryById (String id) {
        if (dramaDataBase != null) {
           return dramaDataBase.watchHtHistoryDAO().queryHtHistoryById(id);
        }
        return null;
    }

    public List<HaotuVideoHistoryBean> queryHtHistoryLimit(int limit) {
        if (dramaDataBase != null) {
           return dramaDataBase.watchHtHistoryDAO().queryLimit(limit);
        }
        return null;
    }

    /**
     * Clears the whole video history table through the DAO, and does nothing before init.
     */
    public void deleteAllHtHistory() {
        if (dramaDataBase != null) {
            dramaDataBase.watchHtHistoryDAO().deleteAll();
        }
    }


}
