/*
 * Carries one car list request; httpReqCb receives the total cached car count, or -1 on failure.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import java.io.Serializable;
import java.util.Map;

public class V500ReqPara implements Serializable {
    public static final int EACH_PAGE_SIZE = 20;
    /**
     * A negative page sends nothing; the first request becomes page 1.
     */
    public int        pageNum   = 0; // 页码
    public int        pageSize  = 20;// 每页20条

    /**
     * Skips the cached-page shortcut for pages after 1.
     */
    public boolean    forceReq  = false; // 强制请求
    public Map<String, Object> reqJson;  // 最终的筛选条件
    public boolean              isNeedAnim = false; // 默认无动画效果
    public String cityCode;

    // 刷新请求模式
    public String reqMode;

    //搜索参数
    public String reqSearchContent;

    //ai搜索标识
    public String aiSearchFlag;

    public String sceneCode;
    public ReqCarsDataFromServerCB httpReqCb;
    public interface ReqCarsDataFromServerCB{
        public void callback(int carsCount);
    }

}
