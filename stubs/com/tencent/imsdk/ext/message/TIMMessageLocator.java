// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk.ext.message;

/** names a message that was revoked; the in-memory IM revokes none */
public class TIMMessageLocator {
}
