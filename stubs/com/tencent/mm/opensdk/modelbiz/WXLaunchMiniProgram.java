// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request that opens a WeChat mini program.
// The WeChat stand-in opens no pages of other apps: it turns such requests down (type 0).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return 0;
        }
    }
}
