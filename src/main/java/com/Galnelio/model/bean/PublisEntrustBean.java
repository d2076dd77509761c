/*
 * Reads two groups of string fields from the resData field inherited from IBaseParser, whose
 * constructor receives the response text. analyzeEntrustParse fills the proxy fields and
 * promptText, and analyzeDetectParse fills the check fields. Each method can be called on its own
 * against the same response.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

public class PublisEntrustBean extends IBaseParser {
	
	public String proxyImage;
	public String proxyStatus;
	public String proxyReason;
	
    public String checkImage;
    public String checkStatus;
    public String checkReason;
    public String promptText;
    /**
     * Neither parse method sets this field, so it keeps "1" unless a caller changes it.
     */
    public String picKeyType = "1";
    
    public PublisEntrustBean(String resData) {
        super(resData);
    }
    
    public void analyzeEntrustParse() {
        // 根节点
        proxyImage = JsonUtil.getValueOfStr2(resData, "proxyImage");
        proxyStatus = JsonUtil.getValueOfStr2(resData, "proxyStatus");
        proxyReason = JsonUtil.getValueOfStr2(resData, "proxyReason");
        promptText = JsonUtil.getValueOfStr2(resData, "promptText");
    }
    
    public void analyzeDetectParse() {
        // 根节点
        checkImage = JsonUtil.getValueOfStr2(resData, "checkImage");
        checkStatus = JsonUtil.getValueOfStr2(resData, "checkStatus");
        checkReason = JsonUtil.getValueOfStr2(resData, "checkReason");
    }
}
