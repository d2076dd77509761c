/*
 * Fetches the owner-defined service-point addresses for one city. The constructor sends the GET
 * request at once; the response is parsed into an AddressServiceFeed kept in feed, then the
 * listener is told on the UI thread when the feed reports success. atAddressFormat turns the beans
 * into address maps keyed by AddrKey, and getTestCustomAddress builds two fixed sample points the
 * same way.
 */
package com.Galnelio.framework.address;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.model.AddressServiceFeed;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.network.response.AddressServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 车主自定义服务点地址获取
 */
public class AtServiceAddress {

    private AutoAddressListener autoAddressListener;
    private Activity activity;
    private AutoHttpService autoHttpService;
    private String cityCode;
    /**
     * Null until a response arrives; it is set in the HTTP callback and read on the UI thread and
     * by the getters.
     */
    public AddressServiceFeed feed;





    public interface AutoAddressListener{
        public void AddressSucess(List<AddressServiceBean> addressServiceBeans);
    }

    public AtServiceAddress(Activity activity,String cityCode,AutoAddressListener autoAddressListener){
        this.activity=activity;
        this.cityCode=cityCode;
        this.autoAddressListener=autoAddressListener;
        // The listener and city code are assigned before this point because the request starts on
        // the next line.
        autoHttpService=new AutoHttpService(activity.findViewById(android.R.id.content), activity);
        getAutoAddressData();
    }


    public void getAutoAddressData(){

        HashMap<String, Object>param=new HashMap<>();
        // The city code is the only query parameter; the "all" list is passed through to
        // getRequest as given.
        param.put("cityCode",cityCode);

        List<String>name=new ArrayList<>();
        name.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v561/service/point/list", param, false, name, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onResponse(String response) {
                AddressServiceResponse addressServiceResponse=new AddressServiceResponse();
                AddressServiceFeed addressServiceFeed=new AddressServiceFeed();
                addressServiceResponse.parseResponse(addressServiceFeed,response);
                // feed is set before the UI post so that getAddressList reads this response.
                feed=addressServiceFeed;


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener can receive null when the request succeeds but the list is
                        // empty.
                        if(feed.isSucessed()){
                            if(autoAddressListener!=null){
                                autoAddressListener.AddressSucess(getAddressList());
                            }
                        }
                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    public List<AddressServiceBean> getAddressList(){
        // Returns null both before any response and for an empty list.
        if(feed!=null&&feed.addressList.size()>0){
            return feed.addressList;
        }else {
            return  null;
        }
    }
    public String getOutSrvDesc(){
        if(feed!=null){
            // Returns "" until a response has been parsed.
            return feed.addressRangeDescription;
        }else{
            return "";
        }
    }

    public List<Map<String, Object>> atAddressFormat(List<AddressServiceBean> addressServiceBeens){

        List<Map<String, Object>> mAddrData = new ArrayList<Map<String, Object>>();

        // Copies addressContent into both content and snippet, so search-mode rows in the adapter
        // can show it. Each map is marked with Addr_Auto_Address "1".
        for(int i=0;i<addressServiceBeens.size();i++){
            AddressServiceBean bean=addressServiceBeens.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(AddrKey.Addr_lat, bean.lat);
            map.put(AddrKey.Addr_lon, bean.lon);
            map.put(AddrKey.Addr_title, bean.addressTitle);
            map.put(AddrKey.Addr_content, bean.addressContent);
            map.put(AddrKey.Addr_content_cityname, bean.cityName);
            map.put(AddrKey.Addr_isAirport, bean.isAirport);
            map.put(AddrKey.Addr_snippet, bean.addressContent);
            map.put(AddrKey.Addr_Auto_Address,"1");
            mAddrData.add(map);
        }


        return mAddrData;
    }
    
  
    /**
     * Builds the same map shape from two hard-coded beans, but marks them Addr_Auto_Address "0"
     * and sets no Addr_snippet key.
     */
    public static List<Map<String, Object>> getTestCustomAddress(){
    	
    	List<AddressServiceBean> addressServiceBeens=new ArrayList<>();
    	
    	AddressServiceBean bean1=new AddressServiceBean();
    	bean1.addressTitle="示例租车浦东机场服务点";
    	bean1.addressContent="p1航站楼停车场2号车库";
    	bean1.cityCode="301100";
    	bean1.cityName="上海";
    	bean1.getReturnFlag="1";
    	bean1.isAirport="1";
    	bean1.isExact="1";
    	bean1.lat="24.5";
    	bean1.lon="118.2";
    	
    	AddressServiceBean bean2=new AddressServiceBean();
    	bean2.addressTitle="示例租车虹桥火车站";
    	bean2.addressContent="p9停车场-3层";
    	bean2.cityCode="301100";
    	bean2.cityName="上海";
    	bean2.getReturnFlag="1";
    	bean2.isAirport="0";
    	bean2.isExact="1";
    	bean2.lat="24.56";
    	bean2.lon="118.33";
    	
    	addressServiceBeens.add(bean1);
    	addressServiceBeens.add(bean2);

        List<Map<String, Object>> mAddrData = new ArrayList<Map<String, Object>>();

        for(int i=0;i<addressServiceBeens.size();i++){
        	AddressServiceBean bean=addressServiceBeens.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(AddrKey.Addr_lat, bean.lat);
            map.put(AddrKey.Addr_lon, bean.lon);
            map.put(AddrKey.Addr_title, bean.addressTitle);
            map.put(AddrKey.Addr_content, bean.addressContent);
            map.put(AddrKey.Addr_content_cityname, bean.cityName);
            map.put(AddrKey.Addr_isAirport, bean.isAirport);
            map.put(AddrKey.Addr_Auto_Address,"0");
            mAddrData.add(map);
        }


        return mAddrData;
    }


}
