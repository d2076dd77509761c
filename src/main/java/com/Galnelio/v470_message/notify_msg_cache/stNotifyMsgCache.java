/*
 * Holds the cached notification list for one message type, with the highest loaded page and the
 * server's total page count. Reads and writes of the list synchronize on MsgDataListLOCK; the page
 * counters are plain fields. NotifyMsgCacheManager drives every update.
 */
package com.Galnelio.v470_message.notify_msg_cache;

import com.Galnelio.network.parser.NotifyMessageParser;

import java.util.ArrayList;
import java.util.List;

public class stNotifyMsgCache {
    public stNotifyMsgCache(String msgType){
        messageType = msgType;
        nfMsgDataList = new ArrayList<>();
        // -1 means no page has been loaded, so isContains is false for every page 0 or above.
        mCurrentMaxPageNum = -1;
        mTotalPage = 0;
    }

    public void setCarCacheData(String msgType){
        messageType = msgType;
    }

    /**
     * Keeps messageType and mTotalPage; only the list and the page marker are reset.
     */
    public void clear() {
        mCurrentMaxPageNum = -1;
        synchronized (MsgDataListLOCK) {
            nfMsgDataList.clear();
        }
    }

    public boolean isHaveMoreData(){
        return isHaveMorePage(-1);
    }

    /**
     * After page 2 of 3 this returns true, and after page 3 of 3 it returns false.
     */
    public boolean isHaveMorePage(int selectPage){
        boolean result = false;
        int currentPage = selectPage == -1 ? mCurrentMaxPageNum : selectPage;
        if (currentPage < mTotalPage) {
            result = true;
        }
        return result;
    }

    public boolean isNeedNew(String msgType){
        if (!messageType.equals(msgType)) {
            return true;
        }
        return false;
    }

    /**
     * Treats every page up to the highest recorded one as loaded.
     */
    public boolean isContains(int pageNum) {
        return (mCurrentMaxPageNum >= pageNum) ? true : false;
    }

    public List<NotifyMessageParser.stNfMsg> getMsgDataList(){
        synchronized (MsgDataListLOCK) {
            return nfMsgDataList;
        }
    }

    public int getMsgDataListSize(){
        synchronized (MsgDataListLOCK) {
            return nfMsgDataList.size();
        }
    }

    /**
     * Tags each entry with its page before appending; getAllData(int) filters on that tag.
     */
    public void addMsgDataList(List<NotifyMessageParser.stNfMsg> myList, int pageNum){
        synchronized (MsgDataListLOCK) {
            for(int i=0;i<myList.size();i++){
                myList.get(i).setPageNum(pageNum);
                nfMsgDataList.add(myList.get(i));
            }
        }
    }

    /**
     * A null list clears the held list in place. A non-null list becomes the held list by
     * assignment, so later appends also change the caller's list.
     */
    public void setMsgDataList(List<NotifyMessageParser.stNfMsg> myList, int pageNum){
        synchronized (MsgDataListLOCK) {
            if(null == myList) {
                nfMsgDataList.clear();
            }else {
                for (int i = 0; i < myList.size(); i++) {
                    myList.get(i).setPageNum(pageNum);
                }
                nfMsgDataList = myList;
            }
        }
    }

    public String getMessageType(){
        return messageType;
    }

    public void setCurrentPageNum(int currentPageNum) {
        mCurrentMaxPageNum = currentPageNum;
    }

    public void setTotalPage(int maxPage) {
        mTotalPage = maxPage;
    }

    /**
     * Every accessor and mutator of nfMsgDataList synchronizes on this object.
     */
    private String MsgDataListLOCK = "stNotifyMsg";
    private List<NotifyMessageParser.stNfMsg> nfMsgDataList;
    private String messageType;
    private int mCurrentMaxPageNum;
    private int mTotalPage;
}
