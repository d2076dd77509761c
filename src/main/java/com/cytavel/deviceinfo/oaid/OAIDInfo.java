/*
 * Holds the result of fetching an OAID from two sources, an MSA path and a Umeng path, together
 * with status codes, timing and one pending error. Setting a Umeng OAID or an MSA success time
 * records which source succeeded last. It also rewrites that source's static tracking map with the
 * id, the source, the time and, when an init time was set beforehand, the elapsed duration.
 * getOaid prefers the MSA value and falls back to the Umeng one. The error fields follow a cycle:
 * saveErrorInfo, then hasError and isErrorReported checks, then markErrorReported or
 * clearErrorInfo.
 */
package com.cytavel.deviceinfo.oaid;

import android.text.TextUtils;

import java.util.HashMap;

public class OAIDInfo {

    /**
     * Static, so shared by every instance; each setUmengOaid call overwrites these keys in place
     * instead of building a new map.
     */
    public static final HashMap<String, String> TRACK_PARAM_UMENG = new HashMap<>(); //"oaid", "type", "when", "duration"
    public static final HashMap<String, String> TRACK_PARAM_MSA = new HashMap<>(); //"oaid", "type", "when", "duration"
    public static final String TRACK_PARAM_OAID = "oaid";
    public static final String TRACK_PARAM_TYPE = "type";
    public static final String FROM_MSA = "msa";
    public static final String FROM_UMENG = "umeng";
    public static final String TRACK_PARAM_WHEN = "when";
    public static final String TRACK_PARAM_DURATION = "duration";
    public static final String TRACK_PARAM_STATE = "state";
    /**
     * Must be set before setOaidSuccessTime for the MSA duration to be recorded; 0 means no init
     * time is known.
     */
    public long oaidInitTime = 0;
    public long umengInitTime = 0;
    public static final int SUCCESS = 0;
    public static final int INIT_ERROR = 1;
    /**
     * 初始化未开始默认值
     */
    public static final int NOT_LOAD = -9182731;
    public static final int INIT_ERROR_BEGIN = 1008610;
    /**
     * 不支持的设备厂商
     */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    /**
     * 不支持的设备
     */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /**
     * 加载配置文件出错
     */
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    /**
     * 延迟结果
     */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    /**
     * 调用出错
     */
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
    /**
     * 证书校验失败
     */
    public static final int INIT_ERROR_CERT_ERROR = 1008616;
    /**
     * Oaid结果
     */
    private int code;
    private String oaid;
    private String msg;
    private String successFrom;
    private String umengoaid;
    private long oaidSuccessTime = 0;
    public long umengSuccessTime = 0;

    private String errorScene;
    private String errorInfo;
    private long errorTime;
    private boolean errorReported = false;

    public OAIDInfo(int code, String oaid) {
        this.code = code;
        this.oaid = oaid;
    }

    public OAIDInfo( int code,String oaid,String msg) {
        this.code = code;
        this.oaid = oaid;
        this.msg = msg;
    }
    /**
     * A delayed result counts as success too, so callers get true for code INIT_ERROR_RESULT_DELAY
     * as well as SUCCESS.
     */
    public boolean success(){
        return code == SUCCESS||code == INIT_ERROR_RESULT_DELAY;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Falls back to the Umeng value when the MSA oaid is null or empty, so the result is null if
     * neither was set.
     */
    public String getOaid() {
        if(TextUtils.isEmpty(oaid)){
            return umengoaid;
        }
        return oaid;
    }

    private void setOaidFrom(String from){
        successFrom = from;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUmengOaid(String oaid) {
        this.umengoaid = oaid;
        setOaidFrom(FROM_UMENG);
        umengSuccessTime = System.currentTimeMillis();
        // Runs after umengSuccessTime is updated so the map gets the new time; for example, init
        // 1000 and success 1450 give the duration "450".
        crateUmengTrackParam(oaid);
    }

    private void crateUmengTrackParam(String oaid) {
        TRACK_PARAM_UMENG.put(TRACK_PARAM_OAID, oaid);
        TRACK_PARAM_UMENG.put(TRACK_PARAM_TYPE, FROM_UMENG);
        TRACK_PARAM_UMENG.put(TRACK_PARAM_WHEN, String.valueOf(umengSuccessTime));
        if (umengInitTime > 0) {
            TRACK_PARAM_UMENG.put(TRACK_PARAM_DURATION, String.valueOf(umengSuccessTime - umengInitTime));
        }
    }

    public String getUmengOaid() {
        return umengoaid;
    }

    public String getOaidFrom() {
        return TextUtils.isEmpty(successFrom) ? "" : successFrom;
    }

    /**
     * Records the oaid field as it is now, so setOaid has to come first; the caller supplies the
     * time rather than it being read from the clock.
     */
    public void setOaidSuccessTime(long oaidSuccessTime) {
        setOaidFrom(FROM_MSA);
        this.oaidSuccessTime = oaidSuccessTime;
        crateMsaTrackParam(oaid);
    }

    private void crateMsaTrackParam(String oaid) {
        TRACK_PARAM_MSA.put(TRACK_PARAM_OAID, oaid);
        TRACK_PARAM_MSA.put(TRACK_PARAM_TYPE, FROM_MSA);
        TRACK_PARAM_MSA.put(TRACK_PARAM_WHEN, String.valueOf(oaidSuccessTime));
        if (oaidInitTime > 0) {
            TRACK_PARAM_MSA.put(TRACK_PARAM_DURATION, String.valueOf(oaidSuccessTime - oaidInitTime));
        }
    }

    /**
     * An empty info is ignored, so an earlier error is kept; a new error resets the reported flag
     * so that it gets reported again.
     */
    public void saveErrorInfo(String scene, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        this.errorScene = scene;
        this.errorInfo = info;
        this.errorTime = System.currentTimeMillis();
        this.errorReported = false;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getErrorScene() {
        return errorScene;
    }

    public long getErrorTime() {
        return errorTime;
    }

    /**
     * Needs both a message and a positive time, so a record after clearErrorInfo reads as no
     * error.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(errorInfo) && errorTime > 0;
    }

    public boolean isErrorReported() {
        return errorReported;
    }

    public void markErrorReported() {
        this.errorReported = true;
    }

    public void clearErrorInfo() {
        this.errorScene = null;
        this.errorInfo = null;
        this.errorTime = 0;
        this.errorReported = false;
    }
}
