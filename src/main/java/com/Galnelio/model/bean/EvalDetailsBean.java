/*
 * Holds the evaluations for one order: default texts as strings plus an owner evaluation and a
 * renter evaluation, each built from its own JSON object. initOwnerEval and initRenterEval create
 * the inner object only for non-null JSON. So mOwnerEval and mRenterEval stay null until called
 * with data, and callers must check them. Both inner classes have the same fields and read the
 * same keys.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class EvalDetailsBean {

    public String userType;
    public String defRenterEval;
    public String defOwnerEval;

    /**
     * Null until initOwnerEval receives a non-null object; each later call replaces it with a
     * fresh instance.
     */
    public ownerEval mOwnerEval;
    public renterEval mRenterEval;

    public void initOwnerEval(JSONObject data2) {
        if (data2 != null) {
            mOwnerEval = new ownerEval();
            mOwnerEval.init(data2);
        }
    }

    public void initRenterEval(JSONObject data2) {
        if (data2 != null) {
            mRenterEval = new renterEval();
            mRenterEval.init(data2);
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing EvalDetailsBean; init
     * copies every string field from the JSON key of the same name.
     */
    public class ownerEval {
        public String carStatus;
        public String evalId;
        public String issueTime;
        public String issuerName;
        public String issuerPortrait;
        public String level;
        public String punctual;
        public String txt;

        public void init(JSONObject data2) {
            carStatus = JsonUtil.getValueOfStr(data2, "carStatus");
            evalId = JsonUtil.getValueOfStr(data2, "evalId");
            issueTime = JsonUtil.getValueOfStr(data2, "issueTime");
            issuerName = JsonUtil.getValueOfStr(data2, "issuerName");
            issuerPortrait = JsonUtil.getValueOfStr(data2, "issuerPortrait");
            level = JsonUtil.getValueOfStr(data2, "level");
            punctual = JsonUtil.getValueOfStr(data2, "punctual");
            txt = JsonUtil.getValueOfStr(data2, "txt");
        }
    }

    /**
     * Reads the same eight keys as ownerEval; keep both key lists in step when either changes.
     */
    public class renterEval {
        public String carStatus;
        public String evalId;
        public String issueTime;
        public String issuerName;
        public String issuerPortrait;
        public String level;
        public String punctual;
        public String txt;


        public void init(JSONObject data2) {
            carStatus = JsonUtil.getValueOfStr(data2, "carStatus");
            evalId = JsonUtil.getValueOfStr(data2, "evalId");
            issueTime = JsonUtil.getValueOfStr(data2, "issueTime");
            issuerName = JsonUtil.getValueOfStr(data2, "issuerName");
            issuerPortrait = JsonUtil.getValueOfStr(data2, "issuerPortrait");
            level = JsonUtil.getValueOfStr(data2, "level");
            punctual = JsonUtil.getValueOfStr(data2, "punctual");
            txt = JsonUtil.getValueOfStr(data2, "txt");
        }
    }
}
