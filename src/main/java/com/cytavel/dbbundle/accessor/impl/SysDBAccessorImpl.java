/*
 * Converts between JSON strings and two settings tables: the server environment (URLs, TCP host
 * and port) and a misc table holding an integer enc. Getters read the first row and serialize it.
 * They return null when no row exists or serialization fails. Savers parse JSON into a new row and
 * save it, and they swallow parse errors. The clear methods delete every row.
 */
package com.cytavel.dbbundle.accessor.impl;

import com.cytavel.dbbundle.accessor.inter.SysDBAccessor;
import com.cytavel.dbbundle.table.MiscTable;
import com.cytavel.android.component.envrionment.storage.datasource.db.tables.ServerInfoTable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Iterator;

import org.json.JSONObject;

public class SysDBAccessorImpl implements SysDBAccessor {

    @Override
    public String getServerEnvironment(){
        // Takes whichever row the query returns first; exists() confirms that it is stored under
        // its primary key.
        ServerInfoTable serverInfoTable = new Select().from(ServerInfoTable.class).querySingle();
        if(serverInfoTable != null && serverInfoTable.exists()){
            try {
                JSONObject object = new JSONObject();
                object.put("defaultServerUrl",serverInfoTable.getDefaultServerUrl());
                object.put("apiServerUrl",serverInfoTable.getApiServerUrl());
                object.put("authServerUrl",serverInfoTable.getAuthServerUrl());
                object.put("tcpServer",serverInfoTable.getTcpServer());
                object.put("tcpPort",serverInfoTable.getTcpPort());
                return object.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Null means no stored environment or a serialization error; callers can't tell which.
        return null;
    }

    @Override
    public void saveServerEnvironment(String serverArgs){
        try {
            JSONObject object = new JSONObject(serverArgs);
            ServerInfoTable serverInfoTable = new ServerInfoTable();

            Iterator<String> it = object.keys();

            while (it.hasNext()) {
                String key = it.next();
                // getString turns non-string values into text, so a numeric port 8080 becomes
                // "8080" before the parse below.
                String value = object.getString(key);
                // Keys match case-insensitively, so "TcpPort" is accepted; unknown keys are
                // ignored.
                if ("defaultServerUrl".equalsIgnoreCase(key)) {
                    serverInfoTable.setDefaultServerUrl(value);
                } else if ("apiServerUrl".equalsIgnoreCase(key)) {
                    serverInfoTable.setApiServerUrl(value);
                } else if ("authServerUrl".equalsIgnoreCase(key)) {
                    serverInfoTable.setAuthServerUrl(value);
                } else if ("tcpServer".equalsIgnoreCase(key)) {
                    serverInfoTable.setTcpServer(value);
                } else if ("tcpPort".equalsIgnoreCase(key)) {
                    // A non-numeric port throws NumberFormatException. The catch swallows it, so
                    // nothing is saved, not even fields already set.
                    serverInfoTable.setTcpPort(Integer.valueOf(value));
                }
            }

            // Fields missing from the JSON keep the new object's defaults.
            serverInfoTable.save();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void clearServerEnvironment(){
        Delete.tables(ServerInfoTable.class);
    }

    @Override
    public String getMiscInfo() {
        MiscTable miscTable = new Select().from(MiscTable.class).querySingle();
        // Same first-row-and-exists check as the server environment; null comes back when no row
        // is stored.
        if(miscTable != null && miscTable.exists()) {
            try {
                JSONObject object = new JSONObject();
                object.put("enc",miscTable.getEnc());
                return object.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void saveMiscInfo(String info) {
        try {
            JSONObject object = new JSONObject(info);
            MiscTable miscTable = new MiscTable();
            // getInt throws when enc is missing or not numeric, so nothing is saved. A numeric
            // string such as "3" is accepted.
            miscTable.setEnc(object.getInt("enc"));
            miscTable.save();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void clearMiscInfo() {
        // Deletes every misc row, so getMiscInfo returns null afterward.
        Delete.tables(MiscTable.class);
    }


}
