/*
 * Describes a car-photo upload page: header text, a guide link, photo counts and a list of photo
 * slots. Each CarpicBean slot starts with cover "0" and an empty status, or with status "1" when
 * it is built from a position number; merge copies another slot's values onto an existing one.
 */
package com.Galnelio.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最上面文字含部分超连接，图片，类型，额外超链接接口model
 */
public class OwerUpdateCarpicBean {

    /**
     * Starts empty so slots can be added without a null check.
     */
    public List<CarpicBean> carpicBeanList = new ArrayList<>();

    public int carPicCount;  //图片数量

    public int carBasicsPicCount = 0;  //基础图片数量

    public String headTxt;
    public String guideUrl; //指南

    public static class CarpicBean {

        public String cover = "0";  //是否为封面
        public String picKey; //fileKey，上传图片所用
        public String picNum;       //接口返回的图片描述，表明位置的，旧的返回的不可行，需要自己填
        public String status = "";  //审核老状态
        public String reason;  //审核老理由，图片不合格
        public String personPicName;  //描述，不同位置给出不同描述
        public String jointServerPickey;
        public int pic_operation_status = -1;

        public CarpicBean() {

        }

        public CarpicBean(String picNum) {
            this.picNum = picNum;
            // A slot made from a position number alone starts with status "1" instead of the empty
            // default.
            status = "1";
        }

        /**
         * Overwrites all eight fields, picNum and the operation status included; a null argument
         * throws NullPointerException.
         */
        public void merge(CarpicBean carpic) {
            this.cover = carpic.cover;
            this.picKey = carpic.picKey;
            this.picNum = carpic.picNum;
            this.status = carpic.status;
            this.reason = carpic.reason;
            this.personPicName = carpic.personPicName;
            this.jointServerPickey = carpic.jointServerPickey;
            this.pic_operation_status = carpic.pic_operation_status; //状态同步

        }


    }


}
