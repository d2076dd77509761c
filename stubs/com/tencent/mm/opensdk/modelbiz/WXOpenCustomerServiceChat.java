// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request that opens a customer-service chat in WeChat.
// The WeChat stand-in opens no pages of other apps: it turns such requests down (type 0).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXOpenCustomerServiceChat {

    public static class Req extends BaseReq {
        public String corpId;
        public String url;

        @Override
        public int getType() {
            return 0;
        }
    }
}
