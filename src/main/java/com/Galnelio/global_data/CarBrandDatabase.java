/*
 * Wraps a local SQLite file of car parameter rows (table param_car_model), which is copied from a
 * bundled raw resource into the app's external files directory, and keeps it in step with a server
 * change list. Every query method opens the file, runs one query, builds a map or a BrandModels
 * object from the cursor, then closes the cursor and the database, so no connection is held
 * between calls. Queries select rows by the flag column: 0 or 1 at the top level, 2 under a
 * brand_id, 3 under a brand_id and type_id, and 4 by id alone in GetInfo. syncDataBase recopies
 * the bundled file when needed, applies the server's insert, update and delete entries through
 * InsertInfo, UpdateInfo and DelInfo, and then stores the new data version.
 */
package com.Galnelio.global_data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBrandDatabase {
    private static final String TAG = "CarBrandDatabase";

    /**
     * Every open, copy and check in this class goes through this path, so changing it moves the
     * database file for all of them at once.
     */
    public static String getDBPath() {
        MyLog.i(TAG, GalnelioApplication.getAppContext().getExternalFilesDir("") + "/auto_db");
        return GalnelioApplication.getAppContext().getExternalFilesDir("") + "/auto_db";
    }

    /**
     * Maps each row id to its txt with the flag appended, in char_seq order. For example, txt "A"
     * with flag "1" gives "A1". Because the flag is 0 or 1 here, callers can split off the last
     * character to recover both values.
     */
    public static Map<String, String> GetBrand() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int idColumnIndex, txtColumnIndex, flagIndex;
        Map<String, String> result = null;
        cursor = db.rawQuery(
                "SELECT id,brand_id,type_id,txt,flag FROM param_car_model WHERE flag=0 OR flag=1 ORDER BY char_seq ASC;",
                null);
        // A LinkedHashMap keeps the ORDER BY char_seq order; a plain HashMap would lose it.
        result = new LinkedHashMap<String, String>();
        idColumnIndex = cursor.getColumnIndex("id");
        txtColumnIndex = cursor.getColumnIndex("txt");
        flagIndex = cursor.getColumnIndex("flag");
        while (cursor.moveToNext()) {
            result.put(cursor.getString(idColumnIndex),
                    cursor.getString(txtColumnIndex) + cursor.getString(flagIndex));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Keyed by txt rather than id, so two flag-1 rows with the same txt collapse into one entry,
     * and the later row in char_seq order wins.
     */
    public static Map<String, String> GetBrandNoFirstC() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int idColumnIndex, txtColumnIndex;
        Map<String, String> result = null;
        cursor = db.rawQuery(
                "SELECT id,brand_id,type_id,txt,flag FROM param_car_model WHERE flag=1 ORDER BY char_seq ASC;",
                null);
        result = new LinkedHashMap<String, String>();
        txtColumnIndex = cursor.getColumnIndex("txt");
        idColumnIndex = cursor.getColumnIndex("id");
        while (cursor.moveToNext()) {
            result.put(cursor.getString(txtColumnIndex), cursor.getString(idColumnIndex));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Lazily filled cache of the id-to-txt map for flag-1 rows. Nothing in this class clears it,
     * so rows changed by syncDataBase after the first load do not appear in it.
     */
    private static Map<String, String> brandMap = null;

    /**
     * Selects the same rows as GetBrandNoFirstC, but maps id to txt, so entries are unique per id.
     */
    private static Map<String, String> GetBrandNoFirstC2() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int idColumnIndex, txtColumnIndex;
        Map<String, String> result = null;
        cursor = db.rawQuery("SELECT id,txt FROM param_car_model WHERE flag=1 ORDER BY char_seq ASC;", null);
        result = new LinkedHashMap<String, String>();
        txtColumnIndex = cursor.getColumnIndex("txt");
        idColumnIndex = cursor.getColumnIndex("id");
        while (cursor.moveToNext()) {
            result.put(cursor.getString(idColumnIndex), cursor.getString(txtColumnIndex));
        }
        cursor.close();
        db.close();
        return result;
    }


    /**
     * The first call queries the database; every later call returns the same map instance, so a
     * change a caller makes to it is seen by all later callers.
     */
    public static Map<String, String> GetBrandNoFirstC3() {
        if (brandMap == null) {
            brandMap = GetBrandNoFirstC2();
        }
        return brandMap;
    }

    /**
     * 品牌图标获取
     */
    public static String getBrandIcon(String brandID) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = null;
        String iconName = null;

        cursor = db.query(
                "param_car_model",
                new String[]{"icon_name"},
                "id=?",
                new String[]{brandID}, null, null, null);
        while (cursor.moveToNext()) {
            iconName = cursor.getString(cursor
                    .getColumnIndex("icon_name"));
        }

        cursor.close();
        db.close();
        return iconName;
    }

    /**
     * 根据车辆id回显品牌车系信息
     */
    public static BrandModels findBrand(String brandID) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int index_id;
        int index_txt;

        BrandModels brand = null;
        cursor = db.rawQuery("SELECT id, brand_id, type_id, txt ,gearbox_type FROM param_car_model WHERE id=?"
                + " ORDER BY char_seq ASC", new String[]{brandID});

        index_id = cursor.getColumnIndex("id");
        index_txt = cursor.getColumnIndex("txt");
        while (cursor.moveToNext()) {

            brand = new BrandModels(cursor.getString(index_id), cursor.getString(index_txt));
        }
        cursor.close();
        db.close();

        return brand;
    }

    /**
     * Resolves a type_id to its parent row in two queries. The first finds a row with this type_id
     * and reads its brand_id; the second loads the row whose id equals that brand_id. For example,
     * type_id "T" on a row with brand_id "B" gives BrandModels("B", txt of row B). The result is
     * null when no row has the type_id or no row has id "B".
     */
    public static BrandModels getBrandById(String TypeID) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        Cursor cursor_S;
        int index_id;
        int index_txt;

        String brand_id = null;
        BrandModels brand = null;

        cursor = db
                .rawQuery(
                        "SELECT id, brand_id, type_id, txt ,gearbox_type FROM param_car_model WHERE type_id=?"
                                + " ORDER BY char_seq ASC", new String[]{TypeID});

        // Only the first row in char_seq order supplies brand_id; any other rows with the same
        // type_id are ignored.
        if (cursor.moveToFirst()) {
            brand_id = cursor.getString(cursor
                    .getColumnIndex("brand_id"));
        }
        if (brand_id != null) {
            cursor_S = db
                    .rawQuery(
                            "SELECT id, brand_id, type_id, txt ,gearbox_type FROM param_car_model WHERE id=?"
                                    + " ORDER BY char_seq ASC", new String[]{brand_id});

            index_id = cursor_S.getColumnIndex("id");
            index_txt = cursor_S.getColumnIndex("txt");
            while (cursor_S.moveToNext()) {

                brand = new BrandModels(cursor_S.getString(index_id), cursor_S.getString(index_txt));
            }
            // The inner cursor is closed here, and the outer cursor after it, both before the
            // database is closed at the end.
            cursor_S.close();
        }
        cursor.close();
        db.close();

        return brand;
    }


    /**
     * 车型ID获取
     */
    public static HashMap<String, String> GetType(String BrandID) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int idColumnIndex, txtColumnIndex;

        // A HashMap does not keep the ORDER BY char_seq order, so callers that need that order
        // must sort the entries again.
        HashMap<String, String> result = new HashMap<String, String>();

        cursor = db
                .rawQuery(
                        "select * from param_car_model where brand_id=?"
                                + " and " + "flag=2 ORDER BY char_seq ASC;", new String[]{BrandID});
        idColumnIndex = cursor.getColumnIndex("id");
        txtColumnIndex = cursor.getColumnIndex("txt");
        while (cursor.moveToNext()) {
            result.put(cursor.getString(idColumnIndex),
                    cursor.getString(txtColumnIndex));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns id-to-txt pairs for the flag-3 rows that match both brand_id and type_id. As in
     * GetType, the HashMap drops the char_seq order.
     */
    public static HashMap<String, String> GetModel(String BrandID, String TypeID) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int idColumnIndex, txtColumnIndex;

        HashMap<String, String> result = new HashMap<String, String>();

        cursor = db
                .rawQuery(
                        "SELECT id, brand_id, type_id, txt ,gearbox_type FROM param_car_model WHERE flag=3 AND brand_id=?"
                                + " AND type_id=?" + " ORDER BY char_seq ASC", new String[]{BrandID, TypeID});
        MyLog.i("rawQuery", "SELECT id, brand_id, type_id, txt ,gearbox_type FROM param_car_model WHERE flag=4 AND brand_id="
                + BrandID + " AND type_id=" + TypeID);
        idColumnIndex = cursor.getColumnIndex("id");
        txtColumnIndex = cursor.getColumnIndex("txt");
        while (cursor.moveToNext()) {
            result.put(cursor.getString(idColumnIndex),
                    cursor.getString(txtColumnIndex));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns the gearbox_type, msrp and use_type of the flag-4 row with this id, under those
     * fixed keys. If several rows matched, the last one's values overwrite the earlier ones; with
     * no match the map is empty.
     */
    public static HashMap<String, String> GetInfo(String id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int T_Index, sxjmsrp, synum;

        HashMap<String, String> result = new HashMap<String, String>();

        cursor = db
                .rawQuery(
                        "SELECT gearbox_type,msrp,use_type FROM param_car_model WHERE flag=4 AND id=?",
                        new String[]{id});
        T_Index = cursor
                .getColumnIndex("gearbox_type");
        sxjmsrp = cursor.getColumnIndex("msrp");
        synum = cursor.getColumnIndex("use_type");
        while (cursor.moveToNext()) {
            result.put("gearbox_type", cursor.getString(T_Index));
            result.put("msrp", cursor.getString(sxjmsrp));
            result.put("use_type", cursor.getString(synum));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * ModelName is bound to the id column. Only flag-3 rows with a non-empty msrp count, so a
     * model without a price yields an empty map rather than blank values.
     */
    public static HashMap<String, String> GetCarInfo(String BrandID,
                                                     String TypeID, String ModelName) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDBPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor;
        int sxjmsrp, synum;

        HashMap<String, String> result = new HashMap<String, String>();
        cursor = db
                .rawQuery(
                        "SELECT msrp,use_type FROM param_car_model WHERE flag=3 AND msrp!='' AND brand_id=? AND type_id=? AND id=? ORDER BY char_seq ASC",
                        new String[]{BrandID, TypeID, ModelName});
        synum = cursor.getColumnIndex("use_type");
        sxjmsrp = cursor.getColumnIndex("msrp");
        while (cursor.moveToNext()) {
            result.put("use_type", cursor.getString(synum));
            result.put("msrp", cursor.getString(sxjmsrp));
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 插入数据库
     */
    public static void InsertInfo(String id, String brand_id,
                                  String type_id, String txt, String flag, String char_seq,
                                  String use_type, String gearbox_type, String msrp)
            throws Exception {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getDBPath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            db.beginTransaction();
            ContentValues cvs = new ContentValues();
            cvs.put("id", Integer.parseInt(id));
            cvs.put("brand_id", brand_id);
            cvs.put("type_id", type_id);
            cvs.put("txt", txt);
            cvs.put("flag", flag);
            // Only rows with flag "1" get an icon path, built from the id; id 12 gives
            // "car/brand/logo/12.png".
            if (!StringUtil.isEmpty(flag) && "1".equals(flag)) {
                cvs.put("icon_name", "car/brand/logo/" + id + ".png");
            }
            cvs.put("char_seq", char_seq);
            cvs.put("use_type", use_type);
            cvs.put("gearbox_type", gearbox_type);
            cvs.put("msrp", msrp);
            // SQLiteDatabase.insert reports a constraint conflict by returning -1 rather than
            // throwing, so inserting a duplicate id writes nothing, yet the transaction is still
            // marked successful.
            db.insert(PARAM_CAT_MODEL, null, cvs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 更新数据库
     */
    public static void UpdateInfo(String id, String brand_id,
                                  String type_id, String txt, String flag, String char_seq,
                                  String use_type, String gearbox_type, String msrp) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getDBPath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            db.beginTransaction();
            ContentValues cvs = new ContentValues();
            cvs.put("brand_id", brand_id);
            cvs.put("type_id", type_id);
            cvs.put("txt", txt);
            cvs.put("flag", flag);
            cvs.put("char_seq", char_seq);
            cvs.put("use_type", use_type);
            cvs.put("gearbox_type", gearbox_type);
            cvs.put("msrp", msrp);
            db.update(PARAM_CAT_MODEL, cvs, "id=?", new String[]{id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 删除数据库
     */
    public static void DelInfo(String flag, String id) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getDBPath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            db.beginTransaction();
            db.delete(PARAM_CAT_MODEL, "id=?", new String[]{id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }


    /**
     * 从raw资源拷贝内置的数据库
     *
     * @throws IOException
     */
    public static void copyDataBase() throws IOException {
        MyLog.s("carDb", "app_initguanggao, copy db again");
        File f = new File(getDBPath());
        File file = new File(GalnelioApplication.getAppContext().getExternalFilesDir("").getPath());
        // The file is deleted and recreated only when the directory itself was missing. Otherwise
        // FileOutputStream truncates any existing file when it opens it.
        if (!file.exists()) {
            file.mkdirs();
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        }
        // 得到数据库的输入流
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(f);
            is = GalnelioApplication.getAppContext().getResources().openRawResource(R.raw.auto_db);
            int read = 0;
            // read returns -1 at the end of the stream, which ends the loop; each chunk is flushed
            // as it is written.
            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The nested finally closes the output stream even when closing the input stream
            // throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Used by the insert, update and delete methods; the query methods spell the table name out in
     * their SQL.
     */
    private static final String PARAM_CAT_MODEL = "param_car_model";

    /**
     * 检查库是否正确
     *
     * @return
     */
    public static boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(getDBPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            // database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;
    }

    /**
     * The URL ends with the stored data version, which is "3419" when none has been saved yet, so
     * the server is asked for the changes made after that version.
     */
    public static void syncDataBase(final AutoHttpService apiService) {

        final String dataVer = SPHelp.getInstance().getStringValue(
                "dataVer", "3419");

        final String url = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL()
                + "carParam/" + dataVer;
        final List tags = new ArrayList();
        tags.add("all");
        apiService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                url, false, tags, new HttpReqCallback() {
                    @Override
                    public void onResponse(String str) {
                        try {
                            // "dataVer_del" defaults to true, and nothing in this class writes it.
                            // Unless other code sets it to false, every successful response
                            // therefore recopies the bundled file first, and changes applied in
                            // earlier syncs are replaced by the bundled data.
                            boolean isRecovered = SPHelp.getInstance().getBooleanValue("dataVer_del", true);
                            int ver = StringUtil.parseToInt(dataVer);
                            // The copy happens before the response is parsed, so it runs even when
                            // the server reports failure on the next lines.
                            if (checkDataBase() == false || ver < 3419 || isRecovered) {
                                // 数据库不存在、版本小于3419或需要恢复时重新拷贝数据库
                                CarBrandDatabase.copyDataBase();
                            }
                            isRecovered = SPHelp.getInstance().getBooleanValue("dataVer_del", false);
                            BaseParser parser = new BaseParser(str);
                            if (parser.isSucessed() == false) {
                                return;
                            }
                            String dataVerTmp = JsonUtil.getValueOfStr(parser.resData, "dataVer");
                            // When the server's dataVer equals the stored one there are no changes
                            // to apply, and the method returns without touching the database.
                            if (dataVer.equals(dataVerTmp)) {
                                // 如果不相等的话,进行数据库的更新
                                return;
                            }

                            JSONArray array = parser.resData.getJSONArray("upData");
                            // These variables are reassigned for every entry, so no value carries
                            // over from the previous entry.
                            String id, brand_id = "", type_id = "", txt = "", flag = "", char_seq = "", use_type = "", gearbox_type = "", msrp = "", updateType = "";
                            JSONObject jsonObject;
                            for (int i = 0; i < array.length(); i++) {
                                jsonObject = array.getJSONObject(i);
                                id = JsonUtil.getValueOfStr(jsonObject, "origId");
                                brand_id = JsonUtil.getValueOfStr(jsonObject, "brandId");
                                type_id = JsonUtil.getValueOfStr(jsonObject, "typeId");
                                txt = JsonUtil.getValueOfStr(jsonObject, "txt");
                                flag = JsonUtil.getValueOfStr(jsonObject, "flag");
                                char_seq = JsonUtil.getValueOfStr(jsonObject, "charSeq");
                                use_type = JsonUtil.getValueOfStr(jsonObject, "useType");
                                gearbox_type = JsonUtil.getValueOfStr(jsonObject, "gbType");
                                msrp = JsonUtil.getValueOfStr(jsonObject, "msrp");
                                updateType = JsonUtil.getValueOfStr(jsonObject, "updateType");

                                if (array.length() != 0) {
                                    try {
                                        // updateType "1" inserts, "2" updates and "3" deletes; any
                                        // other value is skipped. Each change commits on its own,
                                        // so a failure on one entry leaves the earlier entries
                                        // applied.
                                        if (updateType.equals("1")) {
                                            InsertInfo(id, brand_id, type_id, txt, flag,
                                                    char_seq, use_type, gearbox_type, msrp);
                                        } else if (updateType.equals("2")) {
                                            UpdateInfo(id, brand_id, type_id, txt, flag,
                                                    char_seq, use_type, gearbox_type, msrp);
                                        } else if (updateType.equals("3")) {
                                            DelInfo(flag, id);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The new version is stored only after the loop finishes. If an
                            // exception escapes earlier, for example because "upData" is missing
                            // and getJSONArray throws, the old version stays and the next sync
                            // requests the same changes again. For example, stored "3419" with a
                            // server version "3420" and a list of changes leads to "3420" being
                            // saved, and the next URL ends in carParam/3420.
                            dataVerTmp = JsonUtil.getValueOfStr(parser.resData, "dataVer");
                            SPHelp.getInstance().setStirngValue("dataVer", dataVerTmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a network failure, the bundled copy is restored only when the file cannot
                    // be opened, so existing local data is kept whenever it is readable.
                    @Override
                    public void onErrorResponse() {
                        try {
                            if (checkDataBase() == false) {
                                // 在访问自己数据库不存在的时候才进行拷贝
                                copyDataBase();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

}
