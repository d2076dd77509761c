/*
 * Shows the owner's cars in a popup list and reports which car, or all cars with null, the user
 * picks. createPopupWindow inflates the layout, binds the views and calls initView, which builds
 * the popup, its listeners and the list adapter. It must run before updateCarFilter and show.
 * Otherwise the adapter is still null and show does nothing. updateCarFilter swaps in the car list
 * that both adapters read, sizes the list and then reselects the car number saved in SPHelp. Every
 * pick calls onChange before the popup closes, and closing always reaches onDismiss through the
 * popup's dismiss listener.
 */
package com.Galnelio.main_v60.owner.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.utils.SPHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主首页：车辆筛选弹窗
 */
public class NavBarOwnerCarFilterWidget {

    private Activity mActivity;
    private View rootView;
    private PopupWindow mPopupWindow;
    private onCarFilterListener mCallBack;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.tv_all_car)
    TextView tvAllCar;
    @BindView(R.id.close_popw)
    View closePopw;
    /**
     * Shared by both adapters and the item listener. It is never null, because updateCarFilter
     * replaces null with an empty list.
     */
    private List<OwnerOderParser.OwnerCarInfo> ownerCarInfos = new ArrayList<>();
    private OrderCarFilterAdapter mAdapter;

    public NavBarOwnerCarFilterWidget(Activity activity, onCarFilterListener callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /**
     * The returned popup is the one built in initView, so callers may use it directly or through
     * show and isShowing.
     */
    public PopupWindow createPopupWindow() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.v520_car_filter_view, null, false);
        ButterKnife.bind(this, rootView);
        initView();
        return mPopupWindow;
    }

    /**
     * 弹窗显示
     */
    public void show(View anchor) {
        // Does nothing until createPopupWindow has built the popup.
        if (mPopupWindow != null) {
            CommonUtils.showPopupWindow(mActivity, mPopupWindow, anchor);
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void initView() {
        // 初始化
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, focus and outside touch together let an outside touch or the
        // back key close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        // Touching the close area while the popup is hidden still reports onDismiss, so the caller
        // hears about the close either way.
        closePopw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else if (mCallBack != null) {
                        mCallBack.onDismiss();
                    }
                }
                // Returning true consumes every touch on the close area, not only ACTION_DOWN.
                return true;
            }
        });
        tvAllCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // A null car tells the listener that no single car is selected.
                    mCallBack.onChange(null);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                AtLog.w(23, 315, null);
            }
        });
        // Every close path ends here: the close area, the all-cars text, a list pick or an outside
        // touch. So onDismiss always follows onChange.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (mCallBack != null) {
                    mCallBack.onDismiss();
                }
            }
        });

        // If initView runs again, the existing adapter is kept, set on the new list and refreshed.
        if (mAdapter == null) {
            mAdapter = new OrderCarFilterAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // This handler also runs from findCarNo through performItemClick, so it serves automatic
        // as well as user selection.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OwnerOderParser.OwnerCarInfo info = ownerCarInfos.get(position);
                if (mCallBack != null) {
                    mCallBack.onChange(info);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("carNo", info.CarNo);
                AtLog.w(23, 314, hashMap);
                // Clearing the saved car number means the same saved value will not select a car
                // again on the next update.
                SPHelp.getInstance().setStirngValue("current_order_car_no", "");
            }
        });
    }

    /**
     * 更新车辆筛选列表
     */
    public void updateCarFilter(List<OwnerOderParser.OwnerCarInfo> list) {
        // The list is kept by reference rather than copied, so the caller's later changes show up
        // after the next refresh.
        ownerCarInfos = list != null ? list : new ArrayList<>();
        if (list != null) {
            // With five or more cars the height is fixed at five times Dp2Px(50), so seven cars
            // show five rows and the other two scroll. With fewer cars the list wraps its content.
            // A null list leaves the height unchanged.
            if (list.size() >= 5) {
                ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                layoutParams.height = CommonUtils.Dp2Px(mActivity, 50.0f) * 5;
                mListView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mListView.setLayoutParams(layoutParams);
            }
        }
        // Throws if createPopupWindow has not run yet, because the adapter is only created in
        // initView.
        mAdapter.notifyDataSetChanged();

        // Runs after the refresh so the saved car is looked up in the new list.
        findCarNo();

    }

    /**
     * Finds the first car whose CarNo equals the saved car number and selects it as if the user
     * had clicked that row.
     */
    public void findCarNo() {
        try {
            String carNo = SPHelp.getInstance().getStringValue("current_order_car_no");
            int index = -1;
            for (int i = 0; i < ownerCarInfos.size(); i++) {
                // A car with a null CarNo throws here. The catch below then ends the search
                // without selecting anything.
                if (ownerCarInfos.get(i).CarNo.equals(carNo)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // performItemClick calls the onItemClick handler above. That handler reports the
                // car, closes the popup and clears the saved number.
                mListView.performItemClick(mListView.getChildAt(index), index, mListView.getItemIdAtPosition(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onChange receives the picked car or null for all cars. onDismiss is sent after the popup
     * closes, and also when the close area is touched while the popup is hidden.
     */
    public interface onCarFilterListener {
        void onChange(OwnerOderParser.OwnerCarInfo carInfo);

        void onDismiss();
    }

    public class OrderCarFilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ownerCarInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return ownerCarInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderCarFilterViewHolder holder;
            // A recycled row reuses the holder stored in its tag rather than looking its views up
            // again.
            if (convertView == null) {
                // 数据不存在，加载布局文件
                convertView = mActivity.getLayoutInflater().inflate(R.layout.order_car_filter_item_view, null, false);
                holder = new OrderCarFilterViewHolder(convertView);
                // 将holder绑定到convertView
                convertView.setTag(holder);
            } else {
                // 数据存在，直接在holder中获取
                holder = (OrderCarFilterViewHolder) convertView.getTag();
            }
            try {
                OwnerOderParser.OwnerCarInfo ownerCarInfo = ownerCarInfos.get(position);
                // The brand and type are joined with no space, and the plate follows after one
                // space, so "A", "B" and "C" show as "AB C".
                holder.brandinfo.setText(ownerCarInfo.carBrand + ownerCarInfo.carType + " " + ownerCarInfo.plateNum);
                // The listener is set again on every call, so a recycled row reports its current
                // car. Unlike onItemClick, it leaves the saved car number in place.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null) {
                            mCallBack.onChange(ownerCarInfo);
                        }

                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("carNo", ownerCarInfo.CarNo);
                        AtLog.w(23, 314, hashMap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class OrderCarFilterViewHolder {
            @BindView(R.id.brandinfo)
            TextView brandinfo;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.item_view)
            LinearLayout itemView;

            OrderCarFilterViewHolder(View contentView) {
                ButterKnife.bind(this, contentView);
            }
        }
    }

    /**
     * A RecyclerView form of the same rows: it reads the same shared list and binds the same text
     * and click behaviour.
     */
    public class CarFilterAdapter extends RecyclerView.Adapter<CarFilterAdapter.CarFilterViewHolder> {

        @Override
        public void onBindViewHolder(CarFilterViewHolder holder, int position) {
            try {
                OwnerOderParser.OwnerCarInfo ownerCarInfo = ownerCarInfos.get(position);
                holder.brandinfo.setText(ownerCarInfo.carBrand + ownerCarInfo.carType + " " + ownerCarInfo.plateNum);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null) {
                            mCallBack.onChange(ownerCarInfo);
                        }

                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("carNo", ownerCarInfo.CarNo);
                        AtLog.w(23, 314, hashMap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public CarFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, as in the list adapter, so the item layout's
            // own layout params are not applied.
            View view = mActivity.getLayoutInflater().inflate(R.layout.order_car_filter_item_view, null, false);
            return new CarFilterViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return ownerCarInfos.size();
        }

        class CarFilterViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.brandinfo)
            TextView brandinfo;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.item_view)
            LinearLayout itemView;

            CarFilterViewHolder(View contentView) {
                super(contentView);
                ButterKnife.bind(this, contentView);
            }
        }
    }
}
