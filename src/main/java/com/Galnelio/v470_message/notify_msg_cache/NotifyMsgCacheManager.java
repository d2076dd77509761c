/*
 * Caches the notification messages of one type page by page and fetches missing pages from the
 * server. getDataFromServer chooses for each request between three paths: reset the single
 * stNotifyMsgCache (on first use, forceReq, or a different messageType), answer from the cache, or
 * fetch and append a new page. After a fetch it stores the parsed page on the UI thread and
 * reports through reqPara's callback. The callback gets the total cached count, or -1 on failure.
 * The getters read the same shared cache and return empty or false until the first request creates
 * it.
 */
package com.Galnelio.v470_message.notify_msg_cache;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.NotifyMessageParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyMsgCacheManager {
    private NotifyMsgCacheManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static NotifyMsgCacheManager getInstance() {
        if (null == mNotifyMsgCache) {
            mNotifyMsgCache = new NotifyMsgCacheManager();
        }
        return mNotifyMsgCache;
    }

    /**
     * Empties the list and resets the page marker but keeps the cache object and its type, so the
     * next request for the same type goes to the server instead of being served from the cache.
     */
    public void clearAllCache() {
        MyLog.e("car-cache", "list-DataCache , clearAllCache()");
        if (null != mCarCache) {
            mCarCache.clear();
        }
    }

    public List<NotifyMessageParser.stNfMsg> getAllData() {
        if(null == mCarCache) {
            return new ArrayList<>();
        }else{
            return mCarCache.getMsgDataList();
        }
    }

    /**
     * Filters by the page each entry was tagged with when stored; after pages 1 and 2 are loaded,
     * asking for page 2 returns only the second batch.
     */
    public List<NotifyMessageParser.stNfMsg> getAllData(int pageNum) {
        List<NotifyMessageParser.stNfMsg> msgList = new ArrayList<>();
        if(null != mCarCache) {
            List<NotifyMessageParser.stNfMsg> allMsgList = mCarCache.getMsgDataList();
            for(int i=0;i<allMsgList.size();i++){
                if(allMsgList.get(i).pageNum == pageNum){
                    msgList.add(allMsgList.get(i));
                }
            }
        }
        return msgList;
    }

    public boolean isHaveMoreData() {
        if(null == mCarCache) {
            return false;
        }else{
            return mCarCache.isHaveMoreData();
        }
    }

    /**
     * Passing -1 compares the highest loaded page, rather than selectPage, with the server's total
     * page count.
     */
    public boolean isHaveMorePage(int selectPage) {
        if(null == mCarCache) {
            return false;
        }else{
            return mCarCache.isHaveMorePage(selectPage);
        }
    }

    public String getDataFromServer(Activity act, boolean isNeedShowDlg, AutoHttpService mHttp, NfMsgReqPara reqPara) {
        // A negative page number returns at once, without a request or a callback.
        if(reqPara.pageNum < 0){
            return null;
        }

        boolean _isClear = false;
        if (null == mCarCache) { // 新建缓存
            _isClear = true;
            mCarCache = new stNotifyMsgCache(reqPara.messageType);
            // A new cache always starts from page 1, whatever page was asked for; the change is
            // written back into reqPara, which doCallback later reads to tag the entries.
            if(reqPara.pageNum != 1){
                reqPara.pageNum = 1;
            }
        }else if(true == reqPara.forceReq || true == mCarCache.isNeedNew(reqPara.messageType)) { // 清除原有缓存，强制更新
            _isClear = true;
            mCarCache.clear();
            mCarCache.setCarCacheData(reqPara.messageType);
            if(reqPara.pageNum != 1){
                reqPara.pageNum = 1;
            }
        }else if(!reqPara.forceReq && mCarCache.isContains(reqPara.pageNum)){ // 已有缓存，直接使用
            _isClear = false;
            if (null != reqPara.nfMsgReqParaCb) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the size of the whole cached list, not just the requested page.
                        reqPara.nfMsgReqParaCb.callback(mCarCache.getMsgDataListSize());
                    }
                });
            }
            return null;
        }else{ // 拉取新的数据
            _isClear = false;
        }

        HashMap<String, Object> h = new HashMap<>();
        // get token
        String strToken = AppMMkvData.getUserMMKV().getToken();
        if (StringUtil.isNotEmpty(strToken)) {
            h.put("token", strToken);
        }
        //urlparams
        h.put("messageType", reqPara.messageType);
        h.put("pageNum", reqPara.pageNum);
        // A pageSize of zero or less, such as -1, omits the parameter so the server applies its
        // own default.
        if(reqPara.pageSize > 0) {
            h.put("pageSize", reqPara.pageSize);
        }

        // 请求
        final boolean isClear = _isClear;
        List<String> list = new ArrayList<>();
        list.add("share");
        // Returns whatever getRequest returns; the earlier exits for an invalid or cached page
        // return null.
        return mHttp.getRequest(isNeedShowDlg ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v47/message/type/list",
                h, false,
                list,
                new HttpReqCallback() {
            @Override
            public void onResponse(String strJson) {
                final NotifyMessageParser msgParse = new NotifyMessageParser(strJson);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the result code "000000" counts as success; any other code is
                        // reported to the callback as -1.
                        if (msgParse.resCode.equals("000000")) {
                            doCallback(msgParse,isClear);
                        } else {
                            if (null != reqPara.nfMsgReqParaCb) {
                                // When a callback is set, a failed reset request empties the list,
                                // while a failed request for an extra page leaves the earlier
                                // pages in place.
                                if(isClear) {
                                    mCarCache.setMsgDataList(null, -1);
                                }
                                reqPara.nfMsgReqParaCb.callback(-1);
                            }
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isClear) {
                            mCarCache.setMsgDataList(null, -1);
                        }
                        if (null != reqPara.nfMsgReqParaCb) {
                            reqPara.nfMsgReqParaCb.callback(-1);
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                if (null != reqPara.nfMsgReqParaCb) {
                    reqPara.nfMsgReqParaCb.onReLoadBtnClick();
                }
            }

            // Replaces the list after a reset and appends otherwise. It then records this page as
            // the highest loaded and stores the server's totalPage, which isHaveMorePage compares
            // against.
            private void doCallback(NotifyMessageParser carMsgParse, boolean isClear) {
                if(isClear) {
                    mCarCache.setMsgDataList(carMsgParse.mMessageList, reqPara.pageNum);
                }else{
                    mCarCache.addMsgDataList(carMsgParse.mMessageList, reqPara.pageNum);
                }
                mCarCache.setCurrentPageNum(reqPara.pageNum);
                mCarCache.setTotalPage(carMsgParse.totalPage);
                if (null != reqPara.nfMsgReqParaCb) {
                    reqPara.nfMsgReqParaCb.callback(mCarCache.getMsgDataListSize());
                }
            }
        });
    }

    private static NotifyMsgCacheManager mNotifyMsgCache = null;
    private stNotifyMsgCache mCarCache;
}
