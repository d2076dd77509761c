package com.Galnelio.model.bean;

import java.io.Serializable;

/**
 * 车主审核状态接口
 */
public class AllPhotoUpdateStatuBean implements Serializable{
    /**
     * All fields are display text from the server, not codes. The sum fields read as
     * approved/total, for example "1/5" for one of five car photos or "2/2" for both licence
     * documents.
     */
    public String carPhotoSumStatusTxt;//  车辆图片审核成功	1/5
    public String coverPhotoStatusTxt;// 封面图
    public String headPhotoStatusTxt;// 正头照
    public String bodyPhotoStatusTxt;// 全身照
    public String tailPhotoStatusTxt;// 正尾照
    public String controlPhotoStatusTxt;// 中控照
    public String backseatPhotoStatusTxt;// 后座照
    public String drivingLicenseSumStatusTxt;// 两证审核成功	2/2
    public String drivingLicenseStatusTxt;// 行驶证               			未上传/审核中/已通过/已驳回
    public String drivingLicenseViceStatusTxt;// 行驶证副页
    public String drivingLicenseBackStatusTxt;// 驾驶证
    public String proxyStatusTxt;// 授权委托书状态
    public String maintenanceCertificateStatusTxt;// 保养证明状态
    public String repairingCertificateStatusTxt;// 维修证明
    public String trafficInsuranceeStatusTxt;// 交强险
    public String businessInsuranceeStatusTxt;// 商业险
    public String otherStatusTxt;// 其它状态

}
