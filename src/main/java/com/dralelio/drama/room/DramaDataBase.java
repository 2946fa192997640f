/*
 * Declares the Room database with five entity tables and one abstract DAO accessor for each. Room
 * generates the implementation, and DramaDataManager builds the single instance that all data
 * access goes through.
 */
package com.dralelio.drama.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dralelio.drama.model.AlbumHistory;
import com.dralelio.drama.model.HaotuVideoHistoryBean;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaHistory;
import com.dralelio.drama.model.SearchHistory;
import com.dralelio.drama.room.dao.AlbumHistoryDAO;
import com.dralelio.drama.room.dao.HtHistoryDAO;
import com.dralelio.drama.room.dao.OperaDAO;
import com.dralelio.drama.room.dao.OperaHistoryDAO;
import com.dralelio.drama.room.dao.SearchHistoryDAO;

/**
 * The version number is what Room compares with the schema stored on the device. With exportSchema
 * false, no schema JSON is written at build time.
 */
@Database(entities = {OperaBean.class,
        OperaHistory.class,
        SearchHistory.class,
        AlbumHistory.class,
        HaotuVideoHistoryBean.class}, version = 10, exportSchema = false)
public abstract  class DramaDataBase extends RoomDatabase {
    public abstract OperaDAO operaDAO();
    public abstract OperaHistoryDAO watchHistoryDAO();
    public abstract SearchHistoryDAO searchHistoryDAO();
    public abstract AlbumHistoryDAO albumHistoryDAO();
    public abstract HtHistoryDAO watchHtHistoryDAO();

}
