/*
 * Reads three integer migration statuses, either from a full response through resData or directly
 * from a JSON node through fromNode. saveToLocal writes them to the user MMKV store, which is
 * where MigrateStatus and MigrateInterceptor read them.
 */
package com.Galnelio.migrate.parser;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class MigrateStatusParser extends IBaseParser {

    public int settleStatus;
    public int rentPlanStatus;
    public int equityStatus;

    public MigrateStatusParser(String str) {
        super(str);
        if (resData != null) {
            parseFrom(resData);
        }
    }

    public static MigrateStatusParser fromNode(JSONObject node) {
        // When node is null the three fields stay 0, which equals the NONE constants in
        // MigrateStatus.
        MigrateStatusParser parser = new MigrateStatusParser(null);
        if (node != null) {
            parser.parseFrom(node);
        }
        return parser;
    }

    private void parseFrom(JSONObject node) {
        settleStatus = JsonUtil.getValueOfStrInt(node, "settleStatus");
        rentPlanStatus = JsonUtil.getValueOfStrInt(node, "rentPlanStatus");
        equityStatus = JsonUtil.getValueOfStrInt(node, "equityStatus");
    }

    /**
     * Until this runs, MigrateStatus checks still see the previously stored values.
     */
    public void saveToLocal() {
        AppMMkvData.getUserMMKV().setMigrateSettleStatus(settleStatus);
        AppMMkvData.getUserMMKV().setMigrateRentPlanStatus(rentPlanStatus);
        AppMMkvData.getUserMMKV().setMigrateEquityStatus(equityStatus);
    }
}
