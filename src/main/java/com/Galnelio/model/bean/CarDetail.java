/*
 * Holds the detail data for one car: mostly code strings, plus JSON arrays for booking times, the
 * price calendar and images. calcInfoPairs turns several of these fields into an ordered list of
 * icon and label pairs in listInfo, which getInfoPair reads by position. getInfoPair returns null
 * until calcInfoPairs has run. Eight pairs always come first in a fixed order: displacement,
 * gearbox, engine, mileage, plate locality, seats, handover and year. Optional feature pairs
 * follow only when their code matches.
 */
package com.Galnelio.model.bean;

import com.Galnelio.auto.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarDetail {
    public String type; // 车类型
    public String year; // 年份
    public String remind; // 车主提醒
    public String faceDeal;
    public String carNo; // 车唯一标识
    public String replyFlag; // 是否能及时回复
    public String replyTag; // 是否能及时回复
    public int resAvgTime;
    public String receptance;
    public String avigraphType; // 0 - 无，1 - 有
    public String tachographType; // 0 - 无，1 - 有
    public String skylightsType; // 0 - 无，1 - 全景天窗 2 - 单天窗 3- 无天窗
    public String radar; // 1- 无，2 - 倒车雷达，3 - 倒车影像
    public String driveType; // 1 - 两驱，2 - 四驱 3 - 前驱
    public String seatType; // 1 - 真皮，0 - 非真皮
    public String platformCarService;//平台车服务: 空、无、到店、手把手
    public String isShenMaCar;//是否为神马车(0：否、1：是)
    public String carGuideFlag;//接送服务(00: 此车无此服务 01：此车有此服务)
    public String plateNum; // 车牌号
    public String weekPrice;
    public String holidayDayPrice;
    public String suRentDeposit;
    public String rentMultiple;//租金倍数
    public String dayPrice;
    public String brand; // 品牌

    public String hourPrice; // 时租
    public String seatNum; // 座位总数
    public String isSignCarOwner; // 是否认证
    public String ownerFirstName; // 车主姓名名（最后一个汉字被屏蔽）
    public String ownerPortrait; // 车主头像地址
    public String ownerGender; // 车主姓别
    public String cue; // 提醒
    public String cityName; // 所在城市
    public String city; // 所在城市代码
    public String succTransCount; // 租借次数
    public String getRevertExp; // 接受程度
    public String evalGoodCount; // 好评数
    public String evalMediumCount; // 中评数
    public String evalBadCount; // 差评数
    public String gpsTxt; // 取车地点
    public String engineType;
    public String engineTypeTxt;
    public String mileage;
    public String cc;
    public String ccUnit;
    public String gbType;
    public String myCar; // 是不是自己车 0-不是 1-是
    public String drivingYearsTxt;
    public String leaveTxt;
    public String usageGuideInfo;

    // 取车地点坐标
    public Double getCarLon;
    public Double getCarLat;
    public String getCarAddr; // 显示取车地点

    public String carDesc; // 车描述信息

    public String mileageLimit; // 主申里程限制
    public String insurAmt; // 主申赔

    public JSONArray busyTime; // 单独一天的请选预订
    public JSONArray orderTime; // 前选预订
    public JSONArray orderStartEndTime; // 起止时间
    public JSONArray carBusyTimeList; // 全局不能预订时间,  车锁信息
    public String practiceFlag;

    public JSONArray priceCalendar; // 价格日历
    public String isLocal;

    public JSONArray images;

    public String fave;

    public ArrayList<InfoPair> listInfo; // 由calcInfoPairs生成

    public JSONObject eval;//本车评分：1.总共多少评价;2.总评分

    /**
     * One display row: resId is the drawable shown as the icon, and text is its label.
     */
    public class InfoPair {
        public int resId;
        public String text;
    }

    /**
     * Returns null before calcInfoPairs has built the list and for any index at or past its size.
     * A negative index still reaches get and throws.
     */
    public InfoPair getInfoPair(int index) {
        if (listInfo != null && index < listInfo.size())
            return listInfo.get(index);
        return null;
    }

    /**
     * Mileage bucket labels, in units of ten thousand, picked by the mileage code in
     * calcInfoPairs.
     */
    private String[] distanceStrings = {"0-0.5万", "0.5万-2万", "2万-5万",
            "5万-10万", "10万"};

    public void calcInfoPairs() {
        // Builds a new list on each call, so calling it again replaces the pairs instead of adding
        // duplicates.
        listInfo = new ArrayList<InfoPair>();
        InfoPair pair = new InfoPair();
        pair.resId = R.drawable.buy_fadongji;
        // String concatenation turns a null cc or ccUnit into the text "null".
        pair.text = cc + ccUnit;
        listInfo.add(pair);
        pair = new InfoPair();
        // Compares gbType against the display word 手动, not a code; any other value gets the
        // automatic icon. gbType, mileage, isLocal, seatNum and faceDeal must not be null, because
        // equals is called on each of them.
        if (gbType.equals("手动"))
            pair.resId = R.drawable.mtx;
        else
            pair.resId = R.drawable.atx;
        pair.text = gbType;
        listInfo.add(pair);
        pair = new InfoPair();
        pair.resId = R.drawable.buy_youhao;
        pair.text = engineTypeTxt;
        listInfo.add(pair);
        pair = new InfoPair();
        pair.resId = R.drawable.buy_lichengshu;

        // Code "0" uses index 0 and gives "0-0.5万公里". Code "5" uses index 4 and gives "10万公里以上".
        // Any other code n uses index n-1, so "3" gives "2万-5万公里" and "1" gives the same label as
        // "0". A non-numeric code throws NumberFormatException, and a code above 5 is out of the
        // array's range.
        if (mileage.equals("5"))
            pair.text = distanceStrings[Integer.valueOf(mileage) - 1] + "公里以上";
        else if (mileage.equals("0"))
            pair.text = distanceStrings[Integer.valueOf(mileage)] + "公里";
        else
            pair.text = distanceStrings[Integer.valueOf(mileage) - 1] + "公里";

        listInfo.add(pair);

        pair = new InfoPair();
        if (isLocal.equals("1")) {
            pair.resId = R.drawable.car_detail_local;
            pair.text = "本地牌照";
        } else {
            pair.resId = R.drawable.car_detail_unlocal;
            pair.text = "外地牌照";
        }
        listInfo.add(pair);

        pair = new InfoPair();
        pair.resId = R.drawable.seats_green;
        // Seat code "8" is shown as "7座以上"; any other value is shown as that number followed by 座.
        if (seatNum.equals("8")) {
            pair.text = "7座以上";
        } else {
            pair.text = seatNum + "座";
        }
        listInfo.add(pair);

        pair = new InfoPair();
        // "1" means the car is handed over in person; any other value means self-service handover.
        if (faceDeal.equals("1")) {
            pair.resId = R.drawable.car_detail_pickcarface_green;
            pair.text = "当面交车";
        } else {
            pair.resId = R.drawable.car_detail_auto_green;
            pair.text = "自助交车";
        }
        listInfo.add(pair);
        pair = new InfoPair();
        pair.resId = R.drawable.year;
        pair.text = year;
        listInfo.add(pair);
        // From here on, each pair is optional and uses a constant-first comparison, so a null code
        // just leaves its pair out.
        if ("2".equals(driveType)) {
            pair = new InfoPair();
            pair.resId = R.drawable.wd;
            pair.text = "四驱";
            listInfo.add(pair);
        }
        if ("2".equals(radar) || "3".equals(radar)) {
            pair = new InfoPair();
            if ("2".equals(radar)) {
                pair.resId = R.drawable.radar;
                pair.text = "倒车雷达";
            } else {
                pair.resId = R.drawable.radar;
                pair.text = "倒车影像";
            }
            listInfo.add(pair);
        }
        if ("1".equals(avigraphType)) {
            pair = new InfoPair();
            pair.resId = R.drawable.avigraphtype;
            pair.text = "导航仪";
            listInfo.add(pair);
        }
        if ("1".equals(tachographType)) {
            pair = new InfoPair();
            pair.resId = R.drawable.tachographtype;
            pair.text = "行车记录仪";
            listInfo.add(pair);
        }
        // Adds a pair only when SkyLight.getSkyLightValue returns non-null for skylightsType, and
        // uses that returned value as the label.
        if (SkyLight.getSkyLightValue(skylightsType) != null) {
            pair = new InfoPair();
            pair.resId = R.drawable.skylight;
            pair.text = SkyLight.getSkyLightValue(skylightsType);
            listInfo.add(pair);
        }
        if ("1".equals(seatType)) {
            pair = new InfoPair();
            pair.resId = R.drawable.realchair;
            pair.text = "真皮座椅";
            listInfo.add(pair);
        }
    }
}
