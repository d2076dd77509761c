/*
 * Holds five optional string fields with plain getters and setters. asJsonString serializes them
 * into a JSON object string with snake_case keys such as "ctm_content".
 */
package com.cytavel.hiubt.event;

import org.json.JSONException;
import org.json.JSONObject;

public class PTMContent {

    private String ctmProducter;
    private String ctmContent;
    private String ctmAlgorithm;
    private String ctmVersion;
    private String ctmCrowd;

    public String getCtmProducter() {
        return ctmProducter;
    }

    public void setCtmProducter(String ctmProducter) {
        this.ctmProducter = ctmProducter;
    }

    public String getCtmContent() {
        return ctmContent;
    }

    public void setCtmContent(String ctmContent) {
        this.ctmContent = ctmContent;
    }

    public String getCtmAlgorithm() {
        return ctmAlgorithm;
    }

    public void setCtmAlgorithm(String ctmAlgorithm) {
        this.ctmAlgorithm = ctmAlgorithm;
    }

    public String getCtmVersion() {
        return ctmVersion;
    }

    public void setCtmVersion(String ctmVersion) {
        this.ctmVersion = ctmVersion;
    }

    public String getCtmCrowd() {
        return ctmCrowd;
    }

    public void setCtmCrowd(String ctmCrowd) {
        this.ctmCrowd = ctmCrowd;
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing it, so unset fields are
     * absent from the output; for example, with only ctmContent set to "a" the result is
     * {"ctm_content":"a"}.
     */
    public String asJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ctm_producter", ctmProducter);
            jsonObject.put("ctm_content", ctmContent);
            jsonObject.put("ctm_algorithm", ctmAlgorithm);
            jsonObject.put("ctm_version", ctmVersion);
            jsonObject.put("ctm_crowd", ctmCrowd);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
