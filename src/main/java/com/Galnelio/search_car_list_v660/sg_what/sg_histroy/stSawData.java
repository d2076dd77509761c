/*
 * Holds one search record: a city, an optional address with coordinates, and the search text. The
 * constructor copies these from a V500_AddressBean. The checks report whether the city and address
 * are usable, getWhereShowTxt builds the display label, and isSame compares records while ignoring
 * the 市 character. cleanAll and cleanAddr reset the fields.
 */
package com.Galnelio.search_car_list_v660.sg_what.sg_histroy;

import com.Galnelio.framework.address_v500.V500_AddressBean;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class stSawData implements Serializable {
    public String   cityName;
    public String   cityCode;

    public String   addressTitle;
    public String   addressContent;
    public String   lat;
    public String   lon;

    /**
     * Starts true and is reset to true by cleanAddr.
     */
    public boolean  isExact = true;  // 精确记录

    public String   search_what;

    public stSawData(V500_AddressBean vb){
        // A null bean leaves every field null. With a bean, a null city name throws at replaceAll.
        if( vb != null){
                addressTitle   = vb.getAddressTitle();
                addressContent = vb.getAddressContent();
                lat            = vb.getLatitude();
                lon            = vb.getLongitude();
                cityCode       = vb.getCityCode();
                cityName       = vb.getCityName().replaceAll("市", "");
        }
    }

    // 城市是否有效
    public  boolean isHaveCity(){
        if( StringUtil.isNotEmpty(cityName)    &&
            StringUtil.isNotEmpty(cityCode)){
            return  true;
        }else{
            return  false;
        }
    }

    // 地址是否合法
    public  boolean isHaveVaildAddr(){
        // Only the title and latitude are checked; longitude is not.
        if( StringUtil.isNotEmpty(addressTitle)    &&
            StringUtil.isNotEmpty(lat)){
            return  true;
        }else{
            return  false;
        }
    }

    /**
     * Example: city "北京市" with title "国贸" gives "北京·国贸", while title "北京市" gives just "北京". The
     * appended title keeps its original 市. With an empty city name the result is "" even when a
     * title exists.
     */
    public String   getWhereShowTxt(){
        String nWhereShow = "";
        if( StringUtil.isNotEmpty(cityName)){
             nWhereShow     = cityName.replaceAll("市","");
             if( StringUtil.isNotEmpty(addressTitle)){
                 String  cAddrTitle = addressTitle.replaceAll("市","");
                 if(!nWhereShow.equals(cAddrTitle)){
                     nWhereShow = nWhereShow + "·" + addressTitle;
                 }
             }
        }
        return  nWhereShow;
    }

    /**
     * Null-safe helper so the comparisons in isSame accept missing names.
     */
    private static String stripCity(String s){
        return s == null ? null : s.replaceAll("市", "");
    }

    // 判断两个是否相同
    public  boolean isSame(stSawData nOther){
        if( !StringUtil.equals(stripCity(cityName),stripCity(nOther.cityName))){
            return  false;
        }

        if( !StringUtil.equals(cityCode,nOther.cityCode)){
            return  false;
        }

        // 地址标题一样，没有标题时用城市名比较
        String whichAddr         = StringUtil.isEmpty(addressTitle) ? stripCity(cityName) : addressTitle;
        String whichAddrOther    = StringUtil.isEmpty(nOther.addressTitle) ? stripCity(nOther.cityName) : nOther.addressTitle;
        if( !StringUtil.equals(stripCity(whichAddr),stripCity(whichAddrOther))){
            return  false;
        }

        if( !StringUtil.equals(search_what,nOther.search_what)){
            return  false;
        }

        return  true;
    }

    /**
     * Clears the address and the search text, leaving isExact true.
     */
    public void cleanAll(){
            cleanAddr();
            search_what = null;
    }

    public void cleanAddr(){
        cityName    = null;
        cityCode    = null;
        addressTitle   = null;
        addressContent = null;
        lat          = null;
        lon          = null;
        isExact     = true;
    }

}
