/*
 * Parses a contract list with a tips text and a customer service URL; each contractList element
 * becomes a ContractVo of name and URL.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeTongReadParser extends IBaseParser {
    public List<ContractVo> mContractList = new ArrayList<>();
    public String tips;
    public String custServiceUrl;

    public static class ContractVo {
        public String contractName;
        public String contractUrl;

        /**
         * Returns early on null, leaving both fields null.
         */
        public ContractVo(JSONObject json) {
            if (json == null) {
                return;
            }
            contractName = JsonUtil.getValueOfStr(json, "contractName");
            contractUrl = JsonUtil.getValueOfStr(json, "contractUrl");
        }
    }

    public HeTongReadParser(String json) {
        super(json);
        tips = JsonUtil.getValueOfStr(resData, "tips");
        custServiceUrl = JsonUtil.getValueOfStr(resData, "custServiceUrl");

        JSONArray dataJson = JsonUtil.getValueOfJsonArray(resData, "contractList");
        if (dataJson != null) {
            for (int i = 0; i < dataJson.length(); i++) {
                try {
                    // A non-object element makes the cast throw; only that element is skipped.
                    mContractList.add(new ContractVo((JSONObject) dataJson.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
