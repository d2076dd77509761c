/*
 * Carries one chat entry's data for the conversation UI: sender number, text, time text, a list of
 * CallbackBodyVo, send status, content type, member side, image URLs and optional car or shield
 * bodies, all behind plain getters and setters. It can wrap a TIMMessage or be built empty. Its
 * summary is null and its showMessage and save do nothing, so it supplies data rather than drawing
 * itself. contextType pairs with the IMMessageType codes and memberType with the MemberType
 * strings.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;

import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.List;

public class IMMessage extends Message {


    /*这些都是和UI交互所需要用,其他为业务需求,或者转型需求*/
    // --------------------------------------------------------------------------------------------------------------------
    /**
     * @param memberNo 成员编号
     */
    private String memberNo;

    /**
     * @param content 内容
     */
    private String content;

    /**
     * 时差描述
     */
    private String timeDesc;

    /**
     * @param bodyVo 消息队列
     */
    private List<CallbackBodyVo> bodyVo;

    /**
     * @param status 消息发送状态
     */
    private TIMMessageStatus status;

    /**
     * 消息类型(不同的类型对应着会对话接口)
     */
    private Integer contextType;

    /**
     * 会话展示成员类型
     */
    private String memberType;


    /**
     * 图片信息 --- 接收方
     * 压缩图:
     * String thumbUrl;
     * 源图:
     * String OriginalUrl;
     */
    private String thumbUrl;
    private String OriginalUrl;

    /**
     * 车辆基础信息
     */
    private CarMessageBody carBaseInfoBo;


    /**
     * 屏蔽消息
     */
    private ShieldMessageBody shieldBody;

    // --------------------------------------------------------------------------------------------------------------------


    /**
     * 发送消息类型
     */
    public class IMMessageType {

        /**
         * 1 文本
         * 2 图片
         * 3 表情
         * 101 车辆信息
         * 102 优惠券
         * 1001 消息屏蔽提升用户安全
         */
        public static final int TEXT = 1;
        /**
         * These are compile-time constants, so they can be read as IMMessage.IMMessageType.TEXT
         * without an instance even though the holder class is a non-static inner class.
         */
        public static final int IMAGE = 2;
        public static final int EMOJI = 3;

        public static final int CAR = 101;
        public static final int COUPON = 102;
        public static final int SHIELD = 1001;
    }

    /**
     * 会话成员类型
     */
    public class MemberType {

        /**
         * Compared as strings, so a check against SENDER needs equals rather than ==, and a null
         * memberType matches neither value.
         */
        public static final String SENDER = "sender";
        public static final String RECEIVER = "receiver";
    }


    /**
     * Does not assign message, so an entry filled through the setters alone has no TIMMessage
     * behind it.
     */
    public IMMessage() {

    }


    public IMMessage(TIMMessage message) {
        this.message = message;
    }


    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    /**
     * contextType is an Integer, so comparing it with an int code such as IMMessageType.CAR
     * unboxes it and throws NullPointerException when it was never set.
     */
    public Integer getContextType() {
        return contextType;
    }

    public void setContextType(Integer contextType) {
        this.contextType = contextType;
    }

    public List<CallbackBodyVo> getBodyVo() {
        return bodyVo;
    }

    public void setBodyVo(List<CallbackBodyVo> bodyVo) {
        this.bodyVo = bodyVo;
    }

    /**
     * This status is a separate field set only through the setter; it does not follow the wrapped
     * TIMMessage's own status.
     */
    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        OriginalUrl = originalUrl;
    }

    public CarMessageBody getCarBaseInfoBo() {
        return carBaseInfoBo;
    }

    public void setCarBaseInfoBo(CarMessageBody carBaseInfoBo) {
        this.carBaseInfoBo = carBaseInfoBo;
    }

    public ShieldMessageBody getShieldBody() {
        return shieldBody;
    }

    public void setShieldBody(ShieldMessageBody shieldBody) {
        this.shieldBody = shieldBody;
    }

    @Override
    public String getSummary() {
        // Always null, so code that lists conversations has to handle a missing summary for this
        // type.
        return null;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public void save() {

    }
}
