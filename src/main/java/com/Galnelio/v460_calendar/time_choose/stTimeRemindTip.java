/*
 * Loads per-time reminder tips for one car from the server and shows them in the time picker.
 * getTimeRemindByService empties the shared tip map, posts the car, scene, chosen city and day,
 * then refills the map from the response. updateTimeRemindTip later looks tips up by the exact
 * time string. Both sides hold DATA_LOCK around the map. Tips and the door-to-door dialog titles
 * appear only in VCM_ORDER_ShowTip mode.
 */
package com.Galnelio.v460_calendar.time_choose;

import android.view.View;
import android.widget.TextView;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class stTimeRemindTip {

    /**
     * Lock for mAllTimeRemindTip, held by the response handler while writing and by
     * updateTimeRemindTip while reading.
     */
    private final String DATA_LOCK = "DATA_LOCK";

    //存放所有时间段的提示，和时间对应上.
    private Map<String,String>          mAllTimeRemindTip = new HashMap<>();
    private V460_VCalendarActivity.emVCalendarMode   mVCalendarMode;
    private AutoHttpService             mAutoHttpService;

    private String                      carNo;
    private String                      sceneCode;

    public interface OnGetTimeTipCb{
        void OnGetTimeTipSucess(Map<String,String> allTims);
    }

    public stTimeRemindTip(V460_VCalendarActivity.emVCalendarMode vm, AutoHttpService http, String car, String scode){
        this.mVCalendarMode = vm;
        this.mAutoHttpService = http;
        this.carNo = car;
        this.sceneCode = scode;
    }

    /**
     * Results arrive later through cb, which receives only the entries of this response; on
     * failure or a missing results array, cb is not called and the map stays empty.
     */
    public void getTimeRemindByService(V460_VCalendarActivity.emVCD_OptPeer opt_peer,String timeYmd, final boolean needGetCar, boolean needBackCar,
                                       final OnGetTimeTipCb cb){
        HashMap<String, Object> postMap = new HashMap<>();
        postMap.put("sceneCode", sceneCode);
        postMap.put("carNo", carNo);
        postMap.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        postMap.put("time", timeYmd);
        // Only the flag for the side being chosen is sent: srvGetFlag for GET_CAR and
        // srvReturnFlag for any other side, each as 1 or 0.
        if(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == opt_peer){
            postMap.put("srvGetFlag", needGetCar ? 1 : 0);//true:1
        }else{
            postMap.put("srvReturnFlag", needBackCar ? 1 : 0);//true:1
        }

        List<String> httpTag = new ArrayList();
        String tag = "all";
        httpTag.add(tag);

        //请求之前，先清空
        synchronized (DATA_LOCK){
            mAllTimeRemindTip.clear();
        }

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v510/time/tip" , postMap, false, httpTag, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                synchronized (DATA_LOCK){
                    BaseParser mParse = new BaseParser(response);
                    if (mParse.isSucessed()) {
                        Map<String, String> recTipsMap = new HashMap<>();

                        // Expects results to be an array of objects with time and tip strings; an
                        // element that cannot be cast to an object is skipped by the catch.
                        JSONArray jsonArray = JsonUtil.getValueOfJsonArray(mParse.resData, "results");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    String timeJson = JsonUtil.getValueOfStr(jsonObject, "time");
                                    String tipJson = JsonUtil.getValueOfStr(jsonObject, "tip");

                                    // Each tip goes into both maps: the shared one for later
                                    // lookups and a fresh one passed to cb, so cb sees only this
                                    // response. A repeated time keeps the last tip.
                                    mAllTimeRemindTip.put(timeJson,tipJson);
                                    recTipsMap.put(timeJson,tipJson);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // cb runs while DATA_LOCK is still held.
                            cb.OnGetTimeTipSucess(recTipsMap);
                        }
                    }
                }
            }

            // An error leaves the cleared map empty, so every time shows a blank tip.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    public void updateTimeRemindTip(TextView view,String time){
        // Outside VCM_ORDER_ShowTip the view is hidden; inside it the view stays visible, with a
        // single space when no tip matches the time string exactly.
        if(V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode){
            view.setVisibility(View.VISIBLE);

            String tp = "";
            synchronized (DATA_LOCK){
                tp = mAllTimeRemindTip.get(time);
            }

            if(StringUtil.isNotEmpty(tp)){
                view.setText(tp);
            }else{
                view.setText(" ");
            }
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * In VCM_ORDER_ShowTip, a side with door-to-door service chosen gets the door-to-door title;
     * everything else falls through to the plain pickup or return title, with any side other than
     * GET_CAR counted as return.
     */
    public void setHmsDlgTitleName(TextView view, V460_VCalendarActivity.emVCD_OptPeer opt_peer, stVCalendarChoosed choosed){
        if(V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
            if (choosed.isGetService() && opt_peer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR) {
                view.setText("请选择上门取车时间");
                return;
            } else if (choosed.isBackService() && opt_peer == V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR) {
                view.setText("请选择上门还车时间");
                return;
            }
        }

        if(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == opt_peer){
            view.setText("请选择取车时间");
        }else{
            view.setText("请选择还车时间");
        }
    }
}
