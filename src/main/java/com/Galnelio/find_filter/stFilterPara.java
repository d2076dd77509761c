/*
 * Carries the settings for one filter scene and copies them into an Intent as extras under fixed
 * keys. The six-argument constructor sets all six private fields. The four-argument one fixes the
 * show mode to "normal" and turns the price tip off. The public flags can be changed after
 * construction, and fillIntent reads them at the moment it is called, so set them first.
 */
package com.Galnelio.find_filter;

import android.content.Intent;

public class stFilterPara {

    //IntentKey
    public  final  static  String INTENT_SCENE_NAME = "intent.scene.name";
    /**
     * These constants are the extra names that fillIntent writes; the receiving side must read the
     * extras using the same keys.
     */
    public  final  static  String INTENT_SCENE_CODE = "intent.scene.code";
    public  final  static  String INTENT_SCENE_NAMETAG = "intent.scene.name.tag";
    public  final  static  String INTENT_SCENE_MODE = "intent.scene.mode";
    public  final  static  String INTENT_SCENE_IS_SHOW_MORE = "intent.scene.is_show_more";
    public  final  static  String INTENT_SCENE_IS_SHOW_PRICETIPE = "intent.scene.is_show_price_tipe";
    public  final  static  String INTENT_SCENE_IS_SYNC_VERSION = "intent.scene.is_sync_version";
    public  final  static  String INTENT_SCENE_IS_SHOW_LOADINGTXT = "intent.scene.is_show_loading_txt";
    public  final  static  String INTENT_SCENE_IS_SHOW_FILTER = "intent.scene.is_show_filter";
    public  final  static  String INTENT_SCENE_IS_SHOW_PlatNum_Switch = "intent.scene.is_show_PlatNum_Switch";


    /**
     * These are the allowed values for showMode, which is sent under INTENT_SCENE_MODE.
     */
    public final  static String SCEBE_SHOW_MODE_NORMAL = "normal";
    public final  static String SCEBE_SHOW_MODE_SIZCARD = "six_card";
    public final  static String SCEBE_SHOW_MODE_FINISH = "finish";


    //是否刷新版本
    public boolean isNeedSyncVersion= true;
    public boolean isShowLoadingTxt= false;
    /**
     * Stored and sent as a String, not a boolean, so the receiver must read it with a string
     * getter.
     */
    public  String isShowFilter= "true";
    //是否显示车牌号输入判断
    public  boolean isShowPlatNumSwitch= true;
    //定制端
    public String isDragonBoat;

    private String sceneName;
    private String sceneCode;
    private String nameTag;
    //是用标准版 还是新版的定制版
    private String showMode;
    private boolean isShowMore;
    private boolean isShowPriceTipe;

    /**
     * Parameters map in order to scene name, scene code, name tag, show mode, show-more flag and
     * price-tip flag.
     */
    public stFilterPara(String PARA1,String PARA2,String PARA3,String PARA4,boolean PARA5,boolean PARA6)
    {
        sceneName = PARA1;
        sceneCode = PARA2;
        nameTag   = PARA3;
        showMode  = PARA4;
        isShowMore = PARA5;
        isShowPriceTipe = PARA6;
    }

    /**
     * For example, the arguments (name, code, tag, true) produce show mode "normal", show-more
     * true and price tip false.
     */
    public stFilterPara(String PARA1,String PARA2,String PARA3,boolean PARA5)
    {
        sceneName = PARA1;
        sceneCode = PARA2;
        nameTag   = PARA3;
        showMode  = SCEBE_SHOW_MODE_NORMAL;
        isShowMore = PARA5;
        isShowPriceTipe = false;
    }




    public String getSceneName() {return sceneName;}
    public String getSceneCode() {return sceneCode;}
    public String getNameTag()   {return nameTag;}
    public String getShowMode() {return showMode;}
    public boolean getIsShowMore() {return isShowMore;}
    public boolean getIsShowPriceTipe() {return isShowPriceTipe;}

    /**
     * Writes 11 extras in total; the boolean fields go in as boolean extras, and the strings can
     * be null if their constructor arguments or fields were null.
     */
    public void fillIntent(Intent data)
    {
        data.putExtra(INTENT_SCENE_NAME,getSceneName());
        data.putExtra(INTENT_SCENE_CODE,getSceneCode());
        data.putExtra(INTENT_SCENE_NAMETAG,getNameTag());
        data.putExtra(INTENT_SCENE_MODE,getShowMode());
        data.putExtra(INTENT_SCENE_IS_SHOW_MORE,getIsShowMore());
        data.putExtra(INTENT_SCENE_IS_SHOW_PRICETIPE,getIsShowPriceTipe());
        data.putExtra(INTENT_SCENE_IS_SYNC_VERSION,isNeedSyncVersion);
        data.putExtra(INTENT_SCENE_IS_SHOW_LOADINGTXT,isShowLoadingTxt);
        data.putExtra(INTENT_SCENE_IS_SHOW_FILTER,isShowFilter);
        data.putExtra(INTENT_SCENE_IS_SHOW_PlatNum_Switch,isShowPlatNumSwitch);
        // The only extra written under a literal key rather than one of the constants above; it is
        // null unless isDragonBoat was assigned.
        data.putExtra("isDragonBoat",isDragonBoat);
    }
}
