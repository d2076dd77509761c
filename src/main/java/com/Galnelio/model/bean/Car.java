/*
 * Bean for a car shown in a list of search results, filled through its public fields. Yes/no flags
 * are strings where "1" means yes, and the boolean accessors compare against "1". Text getters
 * return "" in place of an empty value so callers can show the result directly. queryId and
 * pageNum record which search and which result page the car came from.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *外面列表车信息bean
 */
public class Car implements Serializable {
    /**
     * 是否显示新车标签(0不显示、1显示)
     */
    public String newCarTag;

    /**
     * 效率标签（0不显示 1显示）
     */
    public String replyTag;

    public String queryId;// 搜索进来时的queryId
    public int pageNum;// 搜索进来时这辆车在第几页
    public String coverPicUrl;// 封面图片
    public String carNo;// 车唯一标识No
    public String plateNum;// 车牌号
    public String brandName;// 品牌
    public String modelName;// 车型
    public String dayPrice;// 每日价格(元)
    public String year;// 年款
    public String gbType;// 变速箱 "1" - 手动；"2" - 自动；“0” - 其它
    public String evalScore;// 评分总分
    public String carScore;// 车型分
    public String evalCount;// 评论总数
    public String succTransCount = "0";// 成功交易量
    /**
     * 是:1,否:0
     */
    public String isPrivilege = "0";// 是否表示限时折扣标签
    /**
     * 是:1,否:0
     */
    public String isRecommend = "0";// 是否推荐车型为1

    public String distance;// 距离
    public String dayMileageTxt;// 每天免费公里数
    public String addrForRent;// 取车地
    public String sweptVolum;//排量
    public String isShenMaCar;//是否为神马车(0：否 1：是)
    public String shenMaImagePath;//神马车比例icon地址
    public String[] wordTags;// 车的特征文字标签值和颜色值
    /**
     * 是:1,否:0,此车型在代理商范围内
     */
    public String isUpgrade = "0";
    public String distanceTxt;//距离
    public String carGalleryIntro;//车介绍
    public String carAddr;//取车地
    public String[] specialTagList;//特殊标签
    public String purchasePriceInfo;//参考购车价格
    public String corneImagePath;//超赞车icon路径
    public String preferentialPrice;//优惠价格（这里有值表示不为空）
    public String carAddrIndex;//城市坐标
    public String ownerCoupon;//有无车主券：1有;2无
    public int carTag_width;
	public int carTag_height;
	public String carTag_imageUrl;

    public String district; // 取车距离，用逗号分隔
    public double lat;
    public double lon;

    /**
     * 是否显示限时折扣标签
     * @return
     */
    public boolean isPrivilege() {
        // The constant goes first, so a null or unexpected flag reads as false instead of
        // throwing; isUpgrade and replyTag follow the same rule.
        return "1".equals(isPrivilege);
    }

    public boolean isUpgrade() {
        return "1".equals(isUpgrade);
    }

    public boolean replyTag() {
        return "1".equals(replyTag);
    }

    public String supplyCarService = "0";
    /**
     * 供车服务: 是否有供车服务(0:无,1:有)
     */
    public boolean isSupplyCarService() {
        // Unlike the flags above, this calls equals on the field itself, so it depends on the
        // default "0"; assigning null makes it throw NullPointerException. isFreeCarService works
        // the same way.
        return this.supplyCarService.equals("1");
    }
    public String freeCarService = "0";
    /**
     * 是否有免费车服务(0:无,1:有)
     */
    public boolean isFreeCarService() {
        return this.freeCarService.equals("1");
    }

    public boolean isRecommend() {
        return false;
    }

    /**
     * Both tag lists start empty rather than null, so callers can iterate them without a null
     * check.
     */
    public List<CarTagBean> carImgTags = new ArrayList<CarTagBean>();//直接单独用tagdata用运营写死的图片
    public List<CarTagBean> carTextTags = new ArrayList<CarTagBean>();//新列表车标签中第一条标签用textTag单独文字字段

    public String getCarIntroduce() {
        // An empty intro becomes "", so the caller never has to handle null; the getters below
        // follow the same pattern.
        return StringUtil.isEmpty(this.carGalleryIntro) ? "" : this.carGalleryIntro;
    }

    public String getAddrForRent() {
        return StringUtil.isEmpty(this.addrForRent) ? "" : addrForRent;
    }

    public String getBrandName() {
        return StringUtil.isEmpty(this.brandName) ? "" : brandName;
    }

    public String getModelName() {
        return StringUtil.isEmpty(this.modelName) ? "" : modelName;
    }

    public String getPlateNum() {
        return StringUtil.isEmpty(this.plateNum) ? "" : plateNum;
    }

    public String getCoverPicUrl() {
        return StringUtil.isEmpty(this.coverPicUrl) ? "" : coverPicUrl;
    }

    public String getDayPrice() {
        return StringUtil.isEmpty(this.dayPrice) ? "" : dayPrice;
    }

    public String getDistance() {
        return StringUtil.isEmpty(this.distance) ? "" : distance;
    }

    public String getYear() {
        return StringUtil.isEmpty(this.year) ? "" : year;
    }
    public String getPurchasePriceInfo() {
        return StringUtil.isEmpty(this.purchasePriceInfo) ? "" : purchasePriceInfo;
    }
    public String getGbType() {
        // Maps code "1" to 手动 and "2" to 自动; "0" and any other code give "". A null gbType throws
        // NullPointerException.
        if (gbType.equals("1")) {
            return "手动";
        } else if (gbType.equals("2")) {
            return "自动";
        }
        return "";
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
