// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request that opens a WeChat business view.
// The WeChat stand-in opens no pages of other apps: it turns such requests down (type 0).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXOpenBusinessView {

    public static class Req extends BaseReq {
        public String businessType;
        public String query;
        public String extInfo;

        @Override
        public int getType() {
            return 0;
        }
    }
}
