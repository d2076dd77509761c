/*
 * Builds and shows a popup list of four sort options, and keeps the chosen option's numeric value
 * in a shared cache through FiltCacheUtils so the choice outlives this object.
 * createDataPickAsPopupWindow must run before show, because it stores the activity and builds the
 * window that show, dismiss and isShowing use; isReady reports whether that has happened. Tapping
 * an option logs a click event with the scene code, saves the option's value, repaints every row's
 * highlight and tick, then closes the popup. Every way of closing it reports to the callback
 * through onChange followed by onDismiss.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;

import java.util.HashMap;

/**
 * Description: 综合排序弹窗组件
 */
public class SortChooseWidget {
    //-------------------------------------[对外的接口]---------------------------------------------//
    private static String[] synthesizeArr = new String[]{"综合排序", "日均价最低", "日均价最高", "距离最近"};//显示的字（与下面 synthesizeValue 的数据按下标一一对应）
    /**
     * Values are what gets saved and read back, while the labels are only shown; for example value
     * 3 sits at index 1, so readNameByValue(3) returns the second label. Both arrays must keep the
     * same length as the two id arrays below, since all four are walked with one index.
     */
    public static final int[] synthesizeValue =new int[]{4,3,6,1};//选择的值 （与上面 synthesizeArr 的数据按下标一一对应）

    /**
     * Both methods are called, in this order, on every dismissal, so onChange fires even when the
     * user closed the popup without picking anything.
     */
    public interface ChooseSortDialogCb {
        void onChange();

        void onDismiss();
    }

    PopupWindow sortPopupWindow;
    Activity mActivity;
    /**
     * Holds a selection value, not a row index; it stays -1 until initView loads the cached value,
     * and a cached value missing from synthesizeValue highlights no row.
     */
    int mSeqNow = -1;

    View rootView;
    private int[] synthesizeId = new int[]{R.id.choose_a, R.id.choose_b, R.id.choose_c, R.id.choose_d};// 各排序项的文字
    private int[] synthesizeGXId = new int[]{R.id.choose_a_gx, R.id.choose_b_gx, R.id.choose_c_gx, R.id.choose_d_gx};// 各排序项的勾选图标

    /**
     * 设置了场景code ----》 因为埋点，用
     */
    String sceneCode;
    public SortChooseWidget(String sceneCode){
        this.sceneCode=sceneCode;
    }

    /**
     * True once createDataPickAsPopupWindow has built the window.
     */
    public boolean isReady(){
        return sortPopupWindow != null;
    }

    //显示弹窗
    public void show(View v) {
        // mActivity and sortPopupWindow are only set by createDataPickAsPopupWindow, so that must
        // be called first.
        CommonUtils.showPopupWindow(mActivity, sortPopupWindow, v);
    }



    public PopupWindow createDataPickAsPopupWindow(Activity activity, final ChooseSortDialogCb cb) {
        initView(activity, cb);
        // -1 and -2 are the platform's MATCH_PARENT width and WRAP_CONTENT height.
        sortPopupWindow = new PopupWindow(rootView, -1, -2);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window or the back key close the popup.
        this.sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.sortPopupWindow.setFocusable(true);
        this.sortPopupWindow.setOutsideTouchable(true);
        this.sortPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        this.sortPopupWindow.update();
        this.sortPopupWindow.setTouchable(true);
        // Every close path ends here, so row taps, blank-area touches and outside touches all
        // notify the callback the same way.
        this.sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                cb.onChange();
                cb.onDismiss();
            }
        });
        return sortPopupWindow;
    }

    private void initView(Activity mActivity, final ChooseSortDialogCb cb) {
        this.mActivity = mActivity;
        // Read once per build; the row whose value equals it starts with the light background and
        // visible tick.
        mSeqNow = FiltCacheUtils.readSeqIndex();

        rootView = LayoutInflater.from(this.mActivity).inflate(R.layout.v460_choose_sort, null, false);
        //所有排序项
        for (int i = 0; i < synthesizeArr.length; i++) {
            //初始化 item view
            final TextView titleView = rootView.findViewById(synthesizeId[i]);//每一项的文字
            final ImageView gxView = rootView.findViewById(synthesizeGXId[i]);//每一项的勾选图标
            // Copied into a final local so each anonymous listener keeps its own row index.
            final int itemIndex = i;
            titleView.setText(synthesizeArr[i]);
            //初始化 ui 显示
            if (synthesizeValue[i] == mSeqNow) {
                titleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_fbf9fc));
                gxView.setVisibility(View.VISIBLE);
            } else {
                titleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rootView_white));
                gxView.setVisibility(View.GONE);
            }
            //初始化 click 事件
            titleView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //点击排序项的埋点统计
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sceneCode", sceneCode);
                    // Picks a distinct event number per row; the rows built here have indexes 0 to
                    // 3.
                    switch (itemIndex) {
                        case 0:
                            /**
                             * 日志：点击列表项"综合排序"埋点
                             */
                            AtLog.w(12, 300,params);
                            break;
                        case 1:
                            /**
                             * 日志：点击列表项"日均价最低"埋点
                             */
                            AtLog.w(12, 301,params);
                            break;
                        case 2:
                            /**
                             * 日志：点击列表项"日均价最高"埋点
                             */
                            AtLog.w(12, 302,params);
                            break;
                        case 3:
                            /**
                             * 日志：点击列表项"距离最近"埋点
                             */
                            AtLog.w(12, 303,params);
                            break;
                        case 4:
                            AtLog.w(12, 304,params);
                            break;

                    }
                    // Turns the row index into the stored value; for example tapping index 3
                    // stores 1.
                    mSeqNow = synthesizeValue[itemIndex];//item index 对应的值
                    FiltCacheUtils.saveSeqIndex(mSeqNow);//保存用户选择的值

                    //根据mSeqNow的值来更新UI
                    for (int i = 0; i < synthesizeArr.length; i++) {
                        TextView titleView = rootView.findViewById(synthesizeId[i]);
                        ImageView gxView = rootView.findViewById(synthesizeGXId[i]);
                        if (synthesizeValue[i] == mSeqNow) {
                            /**选项被用户选择时的文字颜色**/
                            titleView.setTextColor(mActivity.getResources().getColor(R.color.green_b_v60));
                            titleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_fbf9fc));
                            gxView.setVisibility(android.view.View.VISIBLE);
                        } else {
                            /**选项未被选择时的文字颜色**/
                            titleView.setTextColor(mActivity.getResources().getColor(R.color.color_3c3c5a));
                            titleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.rootView_white));
                            gxView.setVisibility(android.view.View.GONE);
                        }
                    }
                    // Closing fires the dismiss listener, so the callback runs after the new value
                    // is already saved.
                    dismiss();
                }
            });
        }

        /**
         * 初始化 空白区域的onTouch 事件
         */
        View closePop = rootView.findViewById(R.id.close_popw);
        // Consumes every touch on the blank area but closes on ACTION_DOWN, so the popup shuts as
        // soon as the finger lands.
        closePop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sortPopupWindow.dismiss();
                }
                return true;
            }
        });
    }


    private void dismiss() {
        // Lets this run before the window exists.
        if (sortPopupWindow != null) {
            sortPopupWindow.dismiss();
        }
    }
    public boolean isShowing() {
        if (sortPopupWindow != null) {
            return sortPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Linear search over the value table; an unknown value such as 5 or -1 falls back to the first
     * label instead of returning null.
     */
    public static String readNameByValue(int value) {
        for (int i = 0; i < synthesizeArr.length; i++) {
            if (synthesizeValue[i] == value) {
                return synthesizeArr[i];
            }
        }
        return synthesizeArr[0];
    }
}
