/*
 * Carries the parameters for one page request to NotifyMsgCacheManager.getDataFromServer, plus the
 * callback that receives the cached entry count or -1.
 */
package com.Galnelio.v470_message.notify_msg_cache;

import java.io.Serializable;

public class NfMsgReqPara implements Serializable{
    public int pageNum = 0;
    public int pageSize = 10; //-1则服务器默认
    public String messageType;
    public boolean forceReq = false;//是否强制请求服务器数据
    public static final int EACH_PAGE_SIZE = 10;

    public NfMsgReqParaCb nfMsgReqParaCb;

    public interface NfMsgReqParaCb{
        void callback(int dataSize);
        void onReLoadBtnClick();
    }
}
