/*
 * Holds one message-center entry as a mutable bean: a category code, title, content, format type,
 * display time, unread count, avatar and avatar-frame addresses, member and sender numbers, a list
 * of body objects, an IM custom type and a jump URL. The nested type gathers the short string
 * codes that messageType is compared against; for example, MessageModel.readMessageType checks for
 * "jsxx", which is the IMMESSAGE code here. Fields are reached only through plain getters and
 * setters with no checks, so a field that was never set reads as null, or 0 for the two numeric
 * fields.
 */
package com.Galnelio.v470_message.model;

import java.util.List;

/**
 * 消息中心公共类
 *
 */
public class MemberMessage {
    /**
     * This is a non-static inner class, but its members are compile-time static constants, so
     * callers can read them as MemberMessage.MemberMessageType.ORDER without an outer instance.
     * Each value is a short lowercase code, not display text.
     */
    public class MemberMessageType {
        //推送通知消息
        public static final String PLATFORM = "pttz";
        //订单消息
        public static final String ORDER = "ddxx";
        //高额消息
        public static final String TANK = "tksz";
        //系统消息
        public static final String SYSTEM = "xtxx";
        //即时消息
        public static final String IMMESSAGE = "jsxx";
        //授权消息
        public static final String SQXX = "sqxx";
        //授权合同
        public static final String SQHT = "sqht";
        //客服消息
        public static final String KFXX = "kfxx";
    }


    /// 消息中心的消息类型
    private String messageType;
    /// 消息的标题
    private String title;
    /// 消息的内容
    private String content;
    /// 消息类型
    private String formatType;
    /// 消息的时间
    private String timeDesc;
    /// 未读消息数量
    private long unreadMessageNumber;
    /// 头像地址
    private String headImageUrl;

    /// 消息中心的会员号 （根据消息类型 确定此字段是发送者还是接收者）
    private String memberNo;
    /// 消息发送者的Id
    private String senderNo;
    /// 消息的类别的特殊Body
    private List<CallbackBodyVo> bodyVo;
    /// 头像框地址
    private String newHeadImageUrl;
    /// 即时通讯添加她的特殊类型
    private int imCustomType;
    /// 可点击跳转的url
    private String goUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * The count is a long and defaults to 0 when the setter is never called, so a missing value
     * cannot be told apart from "no unread messages".
     */
    public long getUnreadMessageNumber() {
        return unreadMessageNumber;
    }

    public void setUnreadMessageNumber(long unreadMessageNumber) {
        this.unreadMessageNumber = unreadMessageNumber;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Whether this number names the sender or the receiver depends on the message type. In
     * MessageFactory, a self-sent IM message stores the friend's number here.
     */
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getSenderNo() {
        return senderNo;
    }

    public void setSenderNo(String senderNo) {
        this.senderNo = senderNo;
    }

    /**
     * Returns the stored list reference itself, so callers that change the list also change this
     * entry. The value is null until set.
     */
    public List<CallbackBodyVo> getBodyVo() {
        return bodyVo;
    }

    public void setBodyVo(List<CallbackBodyVo> bodyVo) {
        this.bodyVo = bodyVo;
    }

    public String getNewHeadImageUrl() {
        return newHeadImageUrl;
    }

    public void setNewHeadImageUrl(String newHeadImageUrl) {
        this.newHeadImageUrl = newHeadImageUrl;
    }

    /**
     * Defaults to 0 when the value is never assigned.
     */
    public int getImCustomType() {
        return imCustomType;
    }

    public void setImCustomType(int imCustomType) {
        this.imCustomType = imCustomType;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }
}
