/*
 * Remembers why the car list was last reloaded and logs that reason once, together with the next
 * request id. writeFmReloadReasion stores the reason's int in SPHelp under one fixed key.
 * recordEvent reads it back, sends one AtLog event and resets the stored reason to NONE, so each
 * stored reason is logged at most once. A stored NONE logs nothing and leaves the stored value
 * unchanged.
 */
package com.Galnelio.search_car_list_v660.data_mag;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.utils.SPHelp;

import java.util.HashMap;
import java.util.Map;

public class V500ReqLog {
    /**
     * The int is what gets stored; reload reasons are logged with first argument 12, and the
     * pointLog entries map to fixed ids under 6.
     */
    public enum emFmReloadReasion {
        NONE                    (0),        // 默认
        edit_get_addr_req       (126),      // 取车地点变了
        edit_back_addr_req      (127),      // 还车地点变了
        swicth_getSrv_req       (128),      // 切换取还车
        swicth_backSrv_req      (129),      // 切换送还服务
        edit_time_req           (130),      // 取还车时间变化了
        edit_sort_req           (133),      // 重置排序了
        edit_filter_req         (134),      // 重置筛选了
        edit_fastKey_req        (135),      // 重置顶栏快捷筛选了
        edit_cleanAllFilter_req (136),      // 清空全部筛选了
        onRefresh_req           (137),      // 下拉刷新了
        onLoadMore_req          (138),      // 加载更多了
        edit_area_req           (139),      // 改变区域筛选了
        edit_price_req          (140),      // 改变价格筛选了
        edit_brand_req          (141),      // 改变品牌筛选了

        edit_leftbar            (145),//左侧导航栏改变


        // Click btn
        btn_back_req            (131),      // 点回退按钮
        btn_showMode_req        (132),      // 点地图按钮

        // pointLog
        Jxyc_more_item(7),
        Jxyc_more_btn(8),
        Gxc_more_item(9),
        Gxc_more_btn(10),
        FastKey_ZZZC(64);
        private int value;
        emFmReloadReasion(int v) {
            value = v;
        }

        public int value() {
            return value;
        }

    }

    public static void recordEvent(String requestId){
        int tagreq = readFmReloadReasion();
        Map<String, String> map = new HashMap<>();
        map.put("requestId", requestId);
        if(emFmReloadReasion.NONE.value() == tagreq) {
            return;
        }else if( emFmReloadReasion.Jxyc_more_item.value() == tagreq ){
            AtLog.w(6, 71, map);
        }else if( emFmReloadReasion.Jxyc_more_btn.value() == tagreq ){
            AtLog.w(6, 72, map);
        }else if( emFmReloadReasion.Gxc_more_item.value() == tagreq ){
            AtLog.w(6, 80, map);
        }else if( emFmReloadReasion.Gxc_more_btn.value() == tagreq ){
            AtLog.w(6, 81, map);
        }else if(emFmReloadReasion.FastKey_ZZZC.value() == tagreq ){
            AtLog.w(6, 64, map);
        }else{
            // Any other stored value, even one outside the enum, goes out as (12, value);
            // onRefresh_req stores 137 and logs (12, 137).
            AtLog.w(12, tagreq, map);
        }

        writeFmReloadReasion(emFmReloadReasion.NONE);
    }

    public static void writeFmReloadReasion(emFmReloadReasion r){
        SPHelp.getInstance().setIntValue("emFmReloadReasion", r.value());
    }

    private static int readFmReloadReasion(){
        return SPHelp.getInstance().getIntValue("emFmReloadReasion");
    }

}
