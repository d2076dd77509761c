/*
 * Declares the callbacks a chat screen implements so message logic can show single or listed
 * messages, revoked messages, drafts and toasts, start text, image, file or photo sends, and learn
 * whether a send succeeded.
 */
package com.Galnelio.v470_message.widget;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView {
    void showMessage(TIMMessage timMessage);
    void showMessage(List<TIMMessage> listMessage);
    void showRevokeMessage(TIMMessageLocator messageLocator);
    void showDraft(TIMMessageDraft draft);
    void sendText();
    void sendImage();
    void sendFile();
    void sendPhoto();
    void sending();
    void showToast(String msg);
    void onSendMessageSuccess(TIMMessage message);
    void onSendMessageFail(int code, String desc, TIMMessage timMessage);
    void clearAllMessage();
    void hideCouponTip();

}
