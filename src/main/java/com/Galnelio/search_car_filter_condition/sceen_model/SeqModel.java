/*
 * Holds the chosen sort index, starting at 0, and sends it as a string; setDefIndex and clearAtt
 * change nothing.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import java.io.Serializable;
import java.util.Map;

/**
 * 排序实体类
 */
public class SeqModel implements Serializable {
    private int seqVal = 0;

    /**
     * 客户端上传排序规则到服务器
     */
    public Map<String, Object> httpRequest(Map<String, Object> params) {
        // The index goes out as text under "seq", e.g. 2 becomes "2".
        params.put("seq", String.valueOf(seqVal));
        return params;
    }

    public int getSeqIndex() {
        return seqVal;
    }

    public String getSeqIndex2() {
        return seqVal + "";
    }

    public void setSeqIndex(int seqIndex) {
        this.seqVal = seqIndex;
    }

    public void setDefIndex() {
    }

    public void clearAtt() {

    }

}
