/*
 * Stores bus search history in the main database without user scoping. A result id and direction
 * identify an entry. A save refreshes the time of a match or else inserts the given object. Reads
 * filter by city code, newest first, and the delete clears the whole table. Writes run in
 * asynchronous transactions and finish after the method returns.
 */
package com.cytavel.dbbundle.accessor.impl;

import com.cytavel.dbbundle.MainNewDatabase;
import com.cytavel.dbbundle.accessor.inter.BusSearchHisDBAccessor;
import com.cytavel.dbbundle.table.bus.BusSearchHisTable;
import com.cytavel.dbbundle.table.bus.BusSearchHisTable_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusSearchHisDBAccessorImpl implements BusSearchHisDBAccessor {
    @Override
    public void saveSearchHistory(final BusSearchHisTable searchHistory) {
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // The lookup ignores city code. A search with the same result id and
                        // direction in another city refreshes this row and keeps its old city.
                        BusSearchHisTable dbHistory = SQLite.select()
                                .from(BusSearchHisTable.class)
                                .where(BusSearchHisTable_Table.resultId.eq(searchHistory.getResultId()))
                                .and(BusSearchHisTable_Table.direction.eq(searchHistory.getDirection()))
                                .querySingle();
                        if (null != dbHistory) {
                            dbHistory.setTime(System.currentTimeMillis());
                            // Saved with save() and not through the transaction's wrapper, as is
                            // the insert below.
                            dbHistory.save();
                            return;
                        }
                        // The caller's object has its time overwritten before it is inserted.
                        searchHistory.setTime(System.currentTimeMillis());
                        searchHistory.save();
                    }
                })
                .build().execute();
    }

    @Override
    public void saveSearchHistories(final List<BusSearchHisTable> histories) {
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Each element starts its own asynchronous transaction, so this outer one
                        // only schedules them.
                        for (BusSearchHisTable address : histories) {
                            saveSearchHistory(address);
                        }
                    }
                })
                .build().execute();
    }

    @Override
    public List<BusSearchHisTable> searchHistories(int limit, String cityCode) {
        // Only rows of the given city, newest first, at most limit of them.
        List<BusSearchHisTable> result = new Select()
                .from(BusSearchHisTable.class)
                .where(BusSearchHisTable_Table.cityCode.eq(cityCode))
                .orderBy(BusSearchHisTable_Table.time, false)
                .limit(limit)
                .queryList();
        return result;
    }

    @Override
    public void deleteSearchHistory() {
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Removes every row, whatever its city.
                        SQLite.delete()
                                .from(BusSearchHisTable.class)
                                .execute();
                    }
                })
                .build().execute();
    }

    /**
     * Returns the value only when its runtime class equals s exactly. A null object, a missing key
     * or a JSONException gives defaultValue, and so does an Integer read with s set to Long.class.
     */
    private <T> T getParams(Class<T> s, JSONObject object, String key, T defaultValue) {
        T result = defaultValue;
        if (object == null) {
            return result;
        }
        try {
            if (!object.has(key)) {
                return result;
            }
            Object item = object.get(key);
            if (item.getClass() == s) {
                result = (T) item;
            } else {
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }
}
