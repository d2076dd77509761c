/*
 * Base for the car-detail sections: subclasses inflate and bind their own view, while this class
 * caches the holder and filters repeat binds. onCreateView creates the holder once per section
 * object. real_onBindViewHolder passes only the first bind, and any bind at position 0, on to the
 * subclass.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1h_CalendarView;

public abstract class ICarBaseView {

    /**
     * 0  车辆租期时间
     * 1  车辆详情配置
     * 2  车主说T
     * 3  推荐其他车
     * 4  车辆详情使用规则
     * 5  评价
     */
    public static final int Type1_base = 0;
    public static final int Type2_config = 1;
    public static final int Type3_chezhuSay = 2;
    public static final int Type4_recommend = 3;
    public static final int Type5_rule = 4;
    public static final int Type6_comment = 5;

    private boolean mIsLoadedData = false;          // 如果已经load数据了，onBindViewHolder只在position为0时执行

    private CarItemViewHolder mCarItemViewHolder;   // 如果已经创建，createView()不会执行

    protected abstract CarItemViewHolder createView(Context context, ViewGroup parent);

    protected abstract void onBindViewHolder(final int position);

    public abstract View getView();

    /**
     * Synchronized and cached, so later calls return the same holder even with another parent: one
     * section object owns exactly one view.
     */
    public synchronized CarItemViewHolder onCreateView(Context context, ViewGroup parent) {
        if (mCarItemViewHolder == null) {
            mCarItemViewHolder = createView(context, parent);
        }
        return mCarItemViewHolder;
    }


    public void real_onBindViewHolder(final int position) {
        // For example, a first bind at position 3 runs, a later bind at 3 is skipped, and a bind
        // at 0 always runs.
        if (!mIsLoadedData || position == 0)  {
            mIsLoadedData = true;
            onBindViewHolder(position);
        }
    }

    /**
     * Does nothing by default, and getCalendarView below returns null unless a subclass overrides
     * it.
     */
    public void onDestroy(){

    };

    public CarInfo1h_CalendarView getCalendarView(){
        return null;
    }
}
