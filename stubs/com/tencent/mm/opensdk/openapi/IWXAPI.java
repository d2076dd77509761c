// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app's handle on the WeChat app. It is
// the old SDK's handle (com.tencent.mm.sdk.openapi.IWXAPI), so that both SDKs reach one WeChat stand-in.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI extends com.tencent.mm.sdk.openapi.IWXAPI {
}
