/*
 * Keeps one list of address rows, each a string-keyed map, built from AMap keyword POI searches,
 * map-area POI searches around a point, and matches from the service address list, and reports
 * every change through PoiSearchCallBack.searched(). A keyword search starts with doPoiSearchNew,
 * which waits 200 ms and restarts on each new call, then clears the list and runs the first page.
 * Later calls to doPoiSearchMore append further pages until the page count from the last result is
 * reached. Reverse-geocode results rewrite the street and content fields of the row whose
 * coordinates match the query point.
 */
package com.Galnelio.framework.address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SimilarityUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.bean.AddressServiceBean;
import com.Galnelio.utils.StringUtil;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearchCache {
    /**
     * Number of POIs asked for per page, used by both keyword and area searches.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Rows shown to the caller; keyword pages append to it, area searches replace it, and
     * service-address matches are put at its head.
     */
    private List<Map<String,Object>> allPoiDataList = new ArrayList<>();
    /**
     * Keyword, current page and total page count of the latest keyword search, read by the
     * listeners to drop stale replies and by doPoiSearchMore to decide whether to go on.
     */
    private  stPoiReq mPoiReq = new stPoiReq();
    private PoiSearchCallBack mPoiSearchCallBack;
    private  ProgressDialog progDialog = null;// 搜索时进度条
    private Activity mActivity;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Service-address rows inserted by the last finished match task, kept so the next match can
     * take them out before adding its own.
     */
    private List<Map<String,Object>> lastList = new ArrayList<>();
    /**
     * Latest match task; older tasks are cancelled, and onSuccess ignores a result unless its task
     * is still this one.
     */
    private ThreadUtils.Task<List<AddressServiceBean>> task;
    private AtServiceAddress atServiceAddress;
    /**
     * If GeocodeSearch throws AMapException, the trace is printed and mGeocodeSearch stays null,
     * so l_getAddress would then fail.
     */
    public PoiSearchCache(Activity mActivity, PoiSearchCallBack mPoiSearchCallBack, AtServiceAddress atServiceAddress){
        this.mActivity = mActivity;
        this.atServiceAddress = atServiceAddress;
        this.mPoiSearchCallBack = mPoiSearchCallBack;
        try {
            mGeocodeSearch = new GeocodeSearch(mActivity);
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rcode) {
                    // Reverse-geocode replies go on to l_onRegeocodeSearched; forward geocode
                    // replies are ignored.
                    l_onRegeocodeSearched(regeocodeResult,rcode);
                }
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
    /**
     * Paging state: after init("a") the page is 1 and the count 0, so isEnd() is true until a
     * reply sets the count.
     */
    public class stPoiReq{
        String mLastKeyword; // 最后一次搜索的信息
        int mLastPageVal;
        int resultPageCount;
        public void init(String mLastKeyword) {
            this.mLastKeyword = mLastKeyword;
            mLastPageVal = 1;
            resultPageCount = 0;
        }
        public void addPage() {
            mLastPageVal++;
        }
        /**
         * With a count of 3: page 1 and page 2 give false, page 3 gives true, so pages 1 to 3 are
         * loaded and no more.
         */
        public boolean isEnd() {
            return resultPageCount <= mLastPageVal;
        }
    }

    public boolean isEnd() {
        return mPoiReq.isEnd();
    }
    /**
     * Returns the live list itself, so later searches change what the caller holds.
     */
    public List<Map<String, Object>> getAllPoiData() {
        return allPoiDataList;
    }
    public interface PoiSearchCallBack{
        void searched();
        void noNetwork();
    }
    /**
     * 显示进度框
     */
    private void showProgressDialog(String keyword) {
        // One dialog is made lazily and reused, with only its message updated for each keyword.
        if (progDialog == null)
            progDialog = new ProgressDialog(mActivity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索:\n" + keyword);
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Asks for the page in mPoiReq.mLastPageVal of mPoiReq.mLastKeyword inside the city, sorted by
     * distance, and appends each POI as a row when the reply arrives.
     */
    private void l_doPoiSearch(String defaultCityName) {
        final String keywords = mPoiReq.mLastKeyword;
        final String cityName = defaultCityName;
        int pageVal = mPoiReq.mLastPageVal;// 分页序号
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poi item
        query.setPageNum(pageVal);// 设置查询的页码
        // Limits results to cityName, so a keyword found only in other cities gives no rows.
        query.setCityLimit(true); // 设置强制约束范围表示之返回该cityName区域内的poi
        query.setExtensions("all");
        query.setDistanceSort(true);
        try {
            PoiSearch poiSearch = new PoiSearch(mActivity, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (poiResult != null && poiResult.getQuery() != null) {
                            // A reply is used only if it is for this query and the keyword is
                            // still the latest; a reply for an older keyword is dropped without
                            // touching the list or the dialog.
                            if (poiResult.getQuery().equals(query) && keywords.equals(mPoiReq.mLastKeyword)) {// 是否是同一条
                                List<Map<String,Object>> tempList = new ArrayList<Map<String,Object>>();
                                // Saved before the empty check, so an empty page still updates the
                                // count that isEnd() uses.
                                mPoiReq.resultPageCount = poiResult.getPageCount();
                                // 发送数据
                                if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                                    for (int i = 0; i < poiItems.size(); i++) {
                                        Map<String, Object> item = new HashMap<>();
                                        if (AtzucheReleaseSwitch.isShowRespLog()){
                                            String  realAddr = poiItems.get(i).getCityName() + poiItems.get(i).getAdName()+ poiItems.get(i).getTitle() + poiItems.get(i).getSnippet();
                                            Log.e("realAddr", "realAddr = " + realAddr);
                                        }

                                            item.put("addr_title", poiItems.get(i).getTitle());
                                            item.put("Addr_content_cityname", poiItems.get(i).getCityName());
                                            LatLonPoint latLng = poiItems.get(i).getLatLonPoint();
                                            // Coordinates are stored as strings; l_addPoiData and
                                            // l_onRegeocodeSearched match rows by string equality
                                            // on these values.
                                            item.put("addr_lat", latLng.getLatitude()+"");
                                            item.put("addr_lon", latLng.getLongitude()+"");
                                            item.put("addr_street", poiItems.get(i).getBusinessArea() );
                                            item.put("addr_snippet", poiItems.get(i).getSnippet());
                                            // addr_content is the snippet, or the title when the
                                            // snippet is empty, so the field always has text for
                                            // display.
                                            if (StringUtil.isNotEmpty(poiItems.get(i).getSnippet())){
                                                item.put("addr_content", poiItems.get(i).getSnippet());
                                            }else {
                                                item.put("addr_content", poiItems.get(i).getTitle());
                                            }
                                            // Keyword and area results are marked as neither
                                            // airport nor automatic address, both with the string
                                            // "0".
                                            item.put("addr_isAirport", "0");
                                            item.put("addr_Auto_Address", "0");
                                        allPoiDataList.add(item);
                                    }

                                    // The dialog is not dismissed on success here;
                                    // l_onRegeocodeSearched dismisses it.
                                    mPoiSearchCallBack.searched();
                                } else {
                                    ToastUtil.show(R.string.no_result);
                                    dissmissProgressDialog();
                                }
                            }
                        } else {
                            ToastUtil.show(R.string.no_result);
                            dissmissProgressDialog();
                        }
                    } else if (rCode == 27) {
                        // Code 27 gives a network error message and code 32 a key error message;
                        // any other failure only closes the dialog.
                        ToastUtil.show(R.string.error_network);
                        dissmissProgressDialog();
                    } else if (rCode == 32) {
                        ToastUtil.show(R.string.error_key);
                        dissmissProgressDialog();
                    } else {
                        dissmissProgressDialog();
                    }
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds POIs for the current keyword within 1500 m of glp and, if any come back, replaces the
     * whole list with the first page.
     */
    private void l_doMapPoiSearch(String defaultCityName, LatLonPoint glp) {

        final String keywords = mPoiReq.mLastKeyword;
        final String cityName = defaultCityName;
        // Always page 1; when rows come back mPoiReq is set to page 1 with the new page count, so
        // doPoiSearchMore then pages through the keyword search.
        int pageVal = 1;// 分页序号
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poi item
        query.setPageNum(pageVal);// 设置查询的页码
        query.setCityLimit(true); // 设置强制约束范围表示之返回该cityName区域内的poi
        query.setDistanceSort(true);
        query.setExtensions("all");
        try {
            PoiSearch poiSearch = new PoiSearch(mActivity, query);
            PoiSearch.SearchBound mSearchBound = new PoiSearch.SearchBound(glp,1500);// 1500M
            poiSearch.setBound(mSearchBound);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (poiResult != null && poiResult.getQuery() != null) {
                            // Only the query is compared here, not the keyword, so a reply still
                            // counts after the keyword has changed.
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
                                // 发送数据
                                if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                                    // The list is cleared only once results are known to be
                                    // present; an empty reply leaves the earlier rows shown.
                                    allPoiDataList.clear();
                                    mPoiReq.resultPageCount = poiResult.getPageCount();
                                    mPoiReq.mLastPageVal = pageVal;
                                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                                    for (int i = 0; i < poiItems.size(); i++) {
                                        Map<String, Object> item = new HashMap<String, Object>();
                                        item.put("addr_title", poiItems.get(i).getTitle());
                                        item.put("Addr_content_cityname", poiItems.get(i).getCityName());
                                        LatLonPoint latLng = poiItems.get(i).getLatLonPoint();
                                        item.put("addr_lat", latLng.getLatitude() + "");
                                        item.put("addr_lon", latLng.getLongitude() + "");
                                        item.put("addr_street", poiItems.get(i).getBusinessArea());
                                        item.put("addr_snippet", poiItems.get(i).getSnippet());
                                        if (StringUtil.isNotEmpty(poiItems.get(i).getSnippet())) {
                                            item.put("addr_content", poiItems.get(i).getSnippet());
                                        } else {
                                            item.put("addr_content", poiItems.get(i).getTitle());
                                        }
                                        item.put("addr_isAirport", "0");
                                        item.put("addr_Auto_Address", "0");
                                        allPoiDataList.add(item);
                                    }
                                    mPoiSearchCallBack.searched();
                                } else {
                                    ToastUtil.show("对不起,没有搜索到相关地址");
                                    dissmissProgressDialog();
                                }
                            }
                        } else {
                            ToastUtil.show("对不起,没有搜索到相关地址");
                            dissmissProgressDialog();
                        }
                    } else if (rCode == 27) {
                        ToastUtil.show(R.string.error_network);
                        dissmissProgressDialog();
                    } else if (rCode == 32) {
                        ToastUtil.show(R.string.error_key);
                        dissmissProgressDialog();
                    } else if (rCode == 1804){
                        mPoiSearchCallBack.noNetwork();
                    } else {
                        dissmissProgressDialog();
                    }
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true and does nothing when the last page is loaded or no reply has set a page count;
     * otherwise starts the next page and returns false.
     */
    public boolean doPoiSearchMore(String city) {
        boolean isEnd = true;
        if (!mPoiReq.isEnd()) {
            isEnd = false;
            // 加载更多
            mPoiReq.addPage();
            l_doPoiSearch(city);
        }
        return isEnd;
    }

    /**
     * Wraps the arguments in a message; removeMessages(0) drops a pending call, so typing quickly
     * runs only the last keyword 200 ms after it.
     */
    public void doPoiSearchNew(final String keyword, String defaultCityName, boolean atAdress) {
        final String cityName = defaultCityName;
        stPoiParams params = new stPoiParams(keyword, cityName,atAdress);
        Message message = mHandler.obtainMessage();
        message.what = 0;
        message.obj = params;
        mHandler.removeMessages(0);
        mHandler.sendMessageDelayed(message, 200);
    }

    private class stPoiParams{
        String keyword;
        String cityName;
        boolean atAddress;
        public stPoiParams(String keyword, String cityName,boolean atadress){
            this.keyword = keyword;
            this.cityName = cityName;
            this.atAddress = atadress;
        }
    }
    /**
     * Made with the no-argument constructor, so it runs on the looper of the thread that created
     * this object.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                stPoiParams params = (stPoiParams)msg.obj;
                l_doPoiSearchNew(params.keyword,params.cityName,params.atAddress);
            }
        }
    };

    private final String DATA_LOCK = "DATA_LOCK";

    /**
     * Clears the rows, starts a background match of the keyword against the service addresses, and
     * runs page 1 of the keyword POI search; both add rows to the same list as their replies
     * arrive.
     */
    public void l_doPoiSearchNew(final String keyword, String defaultCityName, boolean atAddress) {

        synchronized (DATA_LOCK){
            allPoiDataList.clear();
        }

        // Cancelling the earlier task, together with the task == this check in onSuccess, keeps a
        // slow match for an old keyword out of the list.
        if (task != null) task.cancel();
        task = new ThreadUtils.Task<List<AddressServiceBean>>() {

            @Override
            public List<AddressServiceBean> doInBackground() throws Throwable {

                return SimilarityUtils.doSimilarity(keyword,atServiceAddress.getAddressList(),true);
            }

            @Override
            public void onSuccess(List<AddressServiceBean> result) {
                if (result != null && result.size() > 0 && task == this){
                    // Removes the rows the last match put in before adding new ones; the removal
                    // is skipped when the list is shorter than lastList, and it always happens
                    // when the list holds at least as many rows.
                    if (allPoiDataList.size() > 0 && lastList.size() > 0){
                        if (allPoiDataList.size() >= lastList.size()){
                            allPoiDataList.removeAll(lastList);
                        }
                    }
                    lastList = atServiceAddress.atAddressFormat(result);
                    // Matches go to index 0, so they stay ahead of POI rows whether the POI reply
                    // came first or last.
                    allPoiDataList.addAll(0,lastList);
                    mPoiSearchCallBack.searched();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        };
       // The match task runs only when atAddress is set and the service address list is not null;
       // otherwise only POI rows appear.
       if (atAddress && atServiceAddress.getAddressList() != null){
           ThreadUtils.executeBySingle(task);
       }

        // Called right after clearing, so the caller shows an empty list at once instead of rows
        // for the old keyword.
        mPoiSearchCallBack.searched();


        final String cityName = defaultCityName;
        // init must come before l_doPoiSearch, which reads the keyword and page 1 from mPoiReq.
        mPoiReq.init(keyword);
        l_doPoiSearch(cityName);
    }

    /**
     * synchronized on this object, unlike the keyword path, which locks DATA_LOCK only around the
     * clear.
     */
    public synchronized void doMapPoiSearchNew(String defaultCityName, LatLonPoint glp) {
        final String cityName = defaultCityName;
        l_doMapPoiSearch(cityName,glp);
    }
    /**
     * Adds new_item only if no row has the same lat and lon strings; returns true when a duplicate
     * was found and nothing was added.
     */
    private boolean l_addPoiData(Map<String, Object> new_item) {
        boolean ret = false;
        String new_lat = (String) new_item.get("addr_lat");
        String new_lon = (String) new_item.get("addr_lon");
        for (int i = 0; i < allPoiDataList.size(); i++) {
            String lat = (String) allPoiDataList.get(i).get("addr_lat");
            String lon = (String) allPoiDataList.get(i).get("addr_lon");
            if (lat.equals(new_lat) && lon.equals(new_lon)) {// 表示集合中已经存在了
                ret = true;
                break;
            }
        }
        if (!ret) {
            allPoiDataList.add(new_item);
        }
        return ret;
    }
    /**
     * Asks for the address within 200 of latlp, in AMap coordinates; the reply arrives in
     * l_onRegeocodeSearched.
     */
    private void l_getAddress(LatLonPoint latlp) {
        /*
         * 参数1：LatLonPoint latlp 中心经度，中心纬度 参数2：maxRadius 范围
		 * 参数3：坐标类型（autonavi 表示高德坐标）
		 */
        RegeocodeQuery query = new RegeocodeQuery(latlp, 200,
                "autonavi");
        mGeocodeSearch.getFromLocationAsyn(query);
    }
    private void l_onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code checked here; any other code, or a reply without a formatted
        // address, returns early and leaves the dialog open.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null || (result.getRegeocodeAddress().getFormatAddress() == null)) {
            return;
        }
        for (int i = 0; i < allPoiDataList.size(); i++) {
            String lat = (String) allPoiDataList.get(i).get("addr_lat");
            String lon = (String) allPoiDataList.get(i).get("addr_lon");
            // The query point is turned into strings the same way the rows were, so a row matches
            // only when both strings are exactly equal.
            if (lat.equals(result.getRegeocodeQuery().getPoint().getLatitude() + "")
                    && lon.equals(result.getRegeocodeQuery().getPoint().getLongitude()
                    + "")) {// 表示是同一个
                // 门牌号不以“号”或“弄”结尾时需要补上“号”
                boolean isEditAddFlag = true;
                StreetNumber sNumber = result.getRegeocodeAddress().getStreetNumber();
                // A street number ending in 号 or 弄 is kept as it is; any other number, even an
                // empty one, gets 号 added: "12" becomes "12号", "5弄" stays "5弄".
                if (StringUtil.isNotEmpty(sNumber.getNumber())
                        && (sNumber.getNumber()
                        .substring(sNumber.getNumber().length() - 1)
                        .equals("号") || sNumber.getNumber()
                        .substring(sNumber.getNumber().length() - 1)
                        .equals("弄"))) {
                    isEditAddFlag = false;
                }

                // Content becomes city, district, street and number, replacing the snippet or
                // title set during the search.
                String addr_content = allPoiDataList.get(i).get(
                        "Addr_content_cityname")
                        + result.getRegeocodeAddress().getDistrict()
                        + sNumber.getStreet()
                        + sNumber.getNumber();
                String addr_street = sNumber.getStreet() + sNumber.getNumber();
                if (isEditAddFlag) {
                    addr_street += "号";
                    addr_content += "号";
                }
                allPoiDataList.get(i).put("addr_street", addr_street);
                allPoiDataList.get(i).put("addr_content", addr_content);
                break;
            }
        }
        // Runs whether or not a row matched, so the dialog closes and the caller refreshes in both
        // cases.
        dissmissProgressDialog();
        mPoiSearchCallBack.searched();
    }
}
