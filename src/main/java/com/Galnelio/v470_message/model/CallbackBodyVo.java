/*
 * Plain holder for one message element, filled through its setters. One instance stands for one
 * element, so only the fields that match msgType are expected to be set and the rest stay null or
 * zero. Several fields, among them index, uuid and imageFormat, have setters but no getters.
 */
package com.Galnelio.v470_message.model;

import java.util.List;

/**
 * 一条消息的一个元素，按接口返回的 IM 元素保存：msgType 为 TIMTextElem、TIMFaceElem、TIMImageElem
 * 或 TIMCustomElem；自定义元素解析为车辆卡片或优惠券
 */
public class CallbackBodyVo {
    private String msgType;
    private String text;
    private String desc;
    private int index;
    private String data;
    private String uuid;
    private int imageFormat;
    /**
     * One entry per returned image size; choose between the original and the thumbnail by each
     * entry's type.
     */
    private List<CallbackImageVo> imageInfoArray;
    /**
     * Parsed bodies of a custom element, a car card or a coupon; check both for null before use.
     */
    private CarMessageBody carBaseInfoBo;
    private CouponMessageBody couponMessageBody;

    /**
     * 图片的一种尺寸：type 1 原图，3 缩略图
     */
    public static class CallbackImageVo {
        /**
         * Boxed, so it is null when the size type is missing; compare with equals or check for
         * null, since unboxing a null throws NullPointerException.
         */
        private Integer type;
        private int size;
        private int height;
        private int width;
        private String url;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public List<CallbackImageVo> getImageInfoArray() {
        return imageInfoArray;
    }

    public void setImageInfoArray(List<CallbackImageVo> imageInfoArray) {
        this.imageInfoArray = imageInfoArray;
    }

    public CarMessageBody getCarBaseInfoBo() {
        return carBaseInfoBo;
    }

    public void setCarBaseInfoBo(CarMessageBody carBaseInfoBo) {
        this.carBaseInfoBo = carBaseInfoBo;
    }

    public CouponMessageBody getCouponMessageBody() {
        return couponMessageBody;
    }

    public void setCouponMessageBody(CouponMessageBody couponMessageBody) {
        this.couponMessageBody = couponMessageBody;
    }
}
