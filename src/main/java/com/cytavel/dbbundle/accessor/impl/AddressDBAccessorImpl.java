/*
 * Stores and reads the current user's address search history in the main database, scoped by the
 * id the user accessor returns. A save looks up a row by name, address and user. An existing row
 * only gets its time refreshed; otherwise a new row is written, so time order is also recency
 * order. Reads sort newest first. Trimming deletes the entry just past the kept count and
 * everything older. The JSON export wraps the newest 15 rows. Most writes run in asynchronous
 * transactions and finish after the method returns.
 */
package com.cytavel.dbbundle.accessor.impl;

import com.cytavel.dbbundle.MainNewDatabase;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.dbbundle.accessor.inter.AddressDBAccessor;
import com.cytavel.dbbundle.table.taxi.Address;
import com.cytavel.dbbundle.table.taxi.Address_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDBAccessorImpl implements AddressDBAccessor {

    @Override
    public void saveSearchHistory(String searchHistory) {
        try {
            // Malformed JSON throws here, and the outer catch only prints it, so nothing is saved.
            JSONObject addressJson = new JSONObject(searchHistory);
            // Missing or wrongly typed values fall back to the default, so an absent address
            // becomes "" and is matched as "".
            String address = getParams(String.class, addressJson, "address", "");
            String name = getParams(String.class, addressJson, "name", "");
            Address item = selectOne(address, name);
            if (null != item) {
                item.setTime(System.currentTimeMillis());
                // The new time moves this entry to the top of the recency order; the save is
                // queued asynchronously.
                item.async().save();
                return;
            }
            // Only a Double passes the exact class check in getParams. An integral value such as
            // 30 parses as Integer and falls back to 0.0.
            double lat = getParams(Double.class, addressJson, "lat", (double) 0.0f);
            double lng = getParams(Double.class, addressJson, "lng", (double) 0.0f);

            String adCode = getParams(String.class, addressJson, "adCode", "");
            String cityCode = getParams(String.class, addressJson, "cityCode", "");
            String cityName = getParams(String.class, addressJson, "cityName", "");
            String poiId = getParams(String.class, addressJson, "poiId", "");

            item = new Address();
            item.setName(name);
            item.setAddress(address);
            item.setLat(lat);
            item.setLng(lng);
            item.setAdCode(adCode);
            item.setCityCode(cityCode);
            item.setCityName(cityName);
            item.setPoiId(poiId);
            item.setTime(System.currentTimeMillis());
            // Each new row is tagged with the current user's id, which every read and delete
            // filters on.
            String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
            item.setUserId(userNewId);
            // Saved synchronously on the calling thread, unlike the refresh path above.
            item.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSearchHistory(final Address searchHistory) {
        // The duplicate check and the insert run on the transaction's thread, after this method
        // has returned.
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
                        Address dbHistory = SQLite.select()
                                .from(Address.class)
                                .where(Address_Table.userId.eq(userNewId))
                                .and(Address_Table.name.eq(searchHistory.getName()))
                                .and(Address_Table.address.eq(searchHistory.getAddress()))
                                .querySingle();
                        if (null != dbHistory) {
                            dbHistory.setTime(System.currentTimeMillis());
                            dbHistory.async().save();
                            return;
                        }
                        // The caller's object is changed: its userId and time are overwritten
                        // before the save.
                        searchHistory.setUserId(userNewId);
                        searchHistory.setTime(System.currentTimeMillis());
                        // Saved through the transaction's wrapper, while the refresh path above
                        // queues a separate asynchronous save.
                        searchHistory.save(databaseWrapper);
                    }
                })
                .build().execute();
    }

    @Override
    public void saveSearchHistories(final List<Address> histories) {
        // Each element starts its own asynchronous transaction through saveSearchHistory, so this
        // outer transaction only schedules them.
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        for (Address address : histories) {
                            saveSearchHistory(address);
                        }
                    }
                })
                .build().execute();
    }

    @Override
    public List<Address> searchHistories(int limit) {
        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
        // Newest first, at most limit rows, current user only.
        List<Address> result = new Select()
                .from(Address.class)
                .where(Address_Table.userId.eq(userNewId))
                .orderBy(Address_Table.time, false)
                .limit(limit)
                .queryList();
        return result;
    }

    // Keeps only the newest keepLatestCount entries of the current user
    @Override
    public void trimSearchHistory(final int keepLatestCount) {
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
                        // Reads just the time of the row directly after the first keepLatestCount
                        // rows, newest first. With 20 rows and keepLatestCount 15, that is the
                        // 16th newest.
                        Address addressIterator = SQLite.select(Address_Table.time)
                                .from(Address.class)
                                .where(Address_Table.userId.eq(userNewId))
                                .orderBy(Address_Table.time, false)
                                .offset(keepLatestCount)
                                .querySingle();
                        // Null means the user has at most keepLatestCount rows, so nothing is
                        // trimmed.
                        if (null == addressIterator) {
                            return;
                        }
                        Long time = addressIterator.getTime();
                        // Deletes the cutoff row and every older one. Rows whose time equals the
                        // cutoff are removed too, even those ranked inside the kept count.
                        SQLite.delete()
                                .from(Address.class)
                                .where(Address_Table.time.lessThanOrEq(time))
                                .and(Address_Table.userId.eq(userNewId))
                                .execute();
                    }
                })
                .build().execute();
    }

    @Override
    public void deleteSearchHistory() {
        FlowManager.getDatabase(MainNewDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
                        // Only the current user's rows are removed; other users' history stays.
                        SQLite.delete()
                                .from(Address.class)
                                .where(Address_Table.userId.eq(userNewId))
                                .execute();
                    }
                })
                .build().execute();
    }

    @Override
    public String getSearchHistory() {
        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
        // The export is capped at the 15 newest rows.
        List<Address> result = new Select()
                .from(Address.class)
                .where(Address_Table.userId.eq(userNewId))
                .orderBy(Address_Table.time, false)
                .limit(15)
                .queryList();
        List<String> dataList = new ArrayList<>();
        if (result.size() > 0) {
            for (Address item : result) {
                // A row that fails to serialize is skipped; the rest are still returned.
                try {
                    JSONObject addressJson = new JSONObject();
                    addressJson.put("name", item.getName());
                    addressJson.put("address", item.getAddress());
                    addressJson.put("lat", item.getLat());
                    addressJson.put("lng", item.getLng());
                    addressJson.put("adCode", item.getAdCode());
                    addressJson.put("cityCode", item.getCityCode());
                    addressJson.put("cityName", item.getCityName());
                    addressJson.put("poiId", item.getPoiId());

                    dataList.add(addressJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // List.toString joins the JSON strings as "[a, b]", which is valid JSON array text; an
        // empty history gives "[]".
        return dataList.toString();
    }

    private Address selectOne(String address, String name) {
        String userNewId = DBAccessor.getInstance().getUserDBAccessor().getUserGuid();
        // Matching on userId as well means one user's save never refreshes another user's entry.
        Address item = SQLite.select()
                .from(Address.class)
                .where(Address_Table.address.eq(address))
                .and(Address_Table.name.eq(name))
                .and(Address_Table.userId.eq(userNewId))
                .querySingle();
        return item;
    }

    // Returns the value under key if it has exactly the given type, else defaultValue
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
            // Compares exact runtime classes with no widening, so an Integer or Long never matches
            // Double.class.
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
