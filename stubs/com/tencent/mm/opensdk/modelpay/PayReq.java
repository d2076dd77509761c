// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): an app-pay request, the same request as
// the old SDK's (com.tencent.mm.sdk.modelpay.PayReq), which the one WeChat stand-in answers.
package com.tencent.mm.opensdk.modelpay;

public class PayReq extends com.tencent.mm.sdk.modelpay.PayReq {
}
