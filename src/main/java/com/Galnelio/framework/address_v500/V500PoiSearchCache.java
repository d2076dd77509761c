/*
 * Runs paged, distance-sorted AMap POI keyword searches and hands each non-empty page to a
 * callback, tagged as a new search or a further page. doPoiSearchNew resets the shared request
 * state to page 1 with its keyword and bumps a generation counter; doPoiSearchMore advances the
 * page while the last reported page count says more remain. Both go through l_doPoiSearch, whose
 * asynchronous listener records the page count and ignores responses from superseded searches.
 */
package com.Galnelio.framework.address_v500;

import android.content.Context;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.ToastUtil;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * 获取 poi 缓存
 */

public class V500PoiSearchCache {

    private Context mContext;

    private final int PAGE_SIZE = 20;   //个数
    /**
     * Shared by both entry points: doPoiSearchNew must run first to set the keyword, and
     * doPoiSearchMore then builds on its page number.
     */
    private stPoiReq mPoiReq = new stPoiReq();
    private int mSearchGen;     //新搜索的序号

    public boolean isEnd() {
        return mPoiReq.isEnd();
    }

    /**
     * Holds the keyword, current page and total page count of the search in progress; the count is
     * written back from the listener when results arrive.
     */
    public class stPoiReq {
        String mLastKeyword;    //最后一次关键地址
        int mLastPageVal;       //最后一次页码
        int resultPageCount;    //结果页   本次搜索的最大页数

        public void init(String mkeyword) {
            mLastKeyword = mkeyword;
            mLastPageVal = 1;
            resultPageCount = 0;
        }

        public void addPage() {
            mLastPageVal += 1;
        }

        /**
         * After init the page count is 0, so this reports the end until the first response
         * arrives; with 3 pages reported and page 3 requested, 3 <= 3 also reports the end.
         */
        public boolean isEnd() {
            if (resultPageCount <= mLastPageVal) {
                return true;
            } else {
                return false;
            }
        }
    }

    public enum emSearchType {
        POI_SEARCH_NEW, POI_SEARCH_MORE
    }

    public interface V50PoiSearchCallBack {
        void searchedData(emSearchType emType, List<PoiItem> itemList);
    }

    private V50PoiSearchCallBack callBack;


    public V500PoiSearchCache(Context mContext, V50PoiSearchCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * Pipe-separated category list passed as the query type, restricting results to these
     * categories.
     */
    private final static String deeptype = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    /**
     * 查询
     *
     * @param iscurrent  是不是当前要查询的城市里面
     */
    public void l_doPoiSearch(final emSearchType searchType, String cityName, final boolean iscurrent) {
        String mkewoord = mPoiReq.mLastKeyword;
        int mPageNum = mPoiReq.mLastPageVal;
        // Keyword, page and generation are captured now, so a later doPoiSearchNew cannot change
        // what this request asks for or how its response is judged.
        final int searchGen = mSearchGen;

        final PoiSearch.Query query = new PoiSearch.Query(mkewoord, deeptype, cityName);
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poiitem
        query.setCityLimit(iscurrent);
        query.setPageNum(mPageNum);// 设置查询页码
        query.setDistanceSort(true);
        //设置poi详细数据信息 "base"或"all"
        query.setExtensions("all");

        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // Only code 1000 leads to results being used; 27 and 32 show their own toasts
                    // and every other code shows a generic one.
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // A response is kept only if it answers this exact query and no newer
                            // search has bumped the generation since, so late pages from an old
                            // keyword are dropped.
                            if (result.getQuery().equals(query) && searchGen == mSearchGen) {// 是否是同一条
                                // The page count is stored even when the page is empty, so isEnd
                                // stays current although no callback is made.
                                mPoiReq.resultPageCount = result.getPageCount();
                                List<PoiItem> poiItems = result.getPois();
                                if (poiItems != null && poiItems.size() > 0) {
                                    callBack.searchedData(searchType, poiItems);
                                }
                            }
                        }
                    } else if (rCode == 27) {
                        ToastUtil.show(R.string.error_network);
                    } else if (rCode == 32) {
                        ToastUtil.show(R.string.error_key);
                    } else {
                        ToastUtil.show(R.string.error_other);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }

            });
            //异步搜索
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when no further page exists and no request is made; otherwise advances the
     * page, starts the request and returns false.
     */
    public boolean doPoiSearchMore(String cityName, boolean iscurrent) {

        if (!mPoiReq.isEnd()) {
            mPoiReq.addPage();
            l_doPoiSearch(emSearchType.POI_SEARCH_MORE, cityName, iscurrent);
        } else {
            return true;
        }
        return false;
    }

    public void doPoiSearchNew(String keyword, String cityName, boolean iscurrent) {
        // Bumping the generation makes any responses still in flight from the previous keyword be
        // ignored.
        mSearchGen++;
        mPoiReq.init(keyword);

        l_doPoiSearch(emSearchType.POI_SEARCH_NEW, cityName, iscurrent);
    }

}
