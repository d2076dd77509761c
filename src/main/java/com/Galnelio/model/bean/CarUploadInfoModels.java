package com.Galnelio.model.bean;

/**
 * Int versions of some CarUploadInfoBean fields. All default to 0, which for tachographTypeId lies
 * outside its 1/2 codes.
 */
public class CarUploadInfoModels {
    /**
     * 里程数id
     */
    public int mileageId;

    /**
     * 发动机型号id
     */
    public int engineTypeId;


    /**
     * 0，无 1，有
     */
    public int spareKey;

    /**
     * 颜色-0，其他 1，黑色2，白色 3，深红色 4，蓝色 5，紫色6，绿色 7，黄色8，灰色 9，香槟色 10，金色 11，橙色
     */
    public int colorCode;

    /**
     * 导航仪类型：0，无 1，有
     */
    public int avigraphTypeId;

    /**
     * 行车记录仪类型：1，无 2，有
     */
    public int tachographTypeId;
}
