/*
 * Shows a pull-to-refresh list of the cars a coupon applies to, loaded from the
 * "v58/car/owner/coupon/suit/list" request. startThisAct passes sceneCode and carNos as extras,
 * onCreate binds the views and builds the HTTP service on the root view, and init reads the extras
 * and wires the list to its adapter. GetData runs on every onResume and after each pull refresh,
 * and each reply replaces the shared parser field on the UI thread before the adapter is notified.
 * The adapter reads that parser field for both its row count and its row contents, and tapping a
 * row opens the car detail screen.
 */
package com.Galnelio.wallet.rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.network.parser.GetCouponsOfCarsPaser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

import java.util.HashMap;

public class GetCouponOfCarsActivity extends BaseActivity {

    /**
     * carNos goes into the request only when it is non-empty, while sceneCode is only forwarded to
     * the car detail screen when a row is tapped.
     */
    public static void startThisAct(Activity act, String sceneCode, String carNos) {
        Intent intent = new Intent();
        intent.setClass(act, GetCouponOfCarsActivity.class);
        intent.putExtra("carNos", carNos);
        intent.putExtra("sceneCode", sceneCode);
        act.startActivity(intent);
    }

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.couponOfCarsList)
    XListView couponOfCarsList;

    private String mSceneCode;
    private Activity mActivity;
    private String carNos;
    private View rootView;
    private AutoHttpService mAutoHttpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is kept in a field because AutoHttpService is built on it.
        rootView = LayoutInflater.from(this).inflate(R.layout.get_coupon_of_cars_act, null);
        setContentView(rootView);
        // Binding has to follow setContentView, so the @BindView fields are filled before init
        // touches titleBackG, leftButton and the list.
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        mAutoHttpService = new AutoHttpService(rootView);
        mActivity = this;

        init();
    }

    private void init() {
        titleBackG.setText("适用车辆");
        leftButton.setOnClickListener(v -> finish());
        mSceneCode = getIntent().getStringExtra("sceneCode");
        carNos = getIntent().getStringExtra("carNos");

        // Only pull-to-refresh is enabled, with load-more and auto-load off, which is why
        // onLoadMore is left empty.
        couponOfCarsList.setPullRefreshEnable(true);
        couponOfCarsList.setPullLoadEnable(false);
        couponOfCarsList.setAutoLoadEnable(false);
        couponOfCarsList.setRefreshTime(getTime());
        // The adapter is given a null handler and list view. Until the first reply arrives, the
        // parser field is null and getCount returns 0, so the list starts empty.
        mGetCouponOfCarsAdapter = new GetCouponOfCarsAdapter(this, null, null);
        couponOfCarsList.setAdapter(mGetCouponOfCarsAdapter);
        couponOfCarsList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                couponOfCarsList.setRefreshTime(getTime());
                // The refresh request is delayed 200 ms through mHandler. Both the success and the
                // error callbacks call stopRefresh, so the refresh indicator always ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private GetCouponOfCarsAdapter mGetCouponOfCarsAdapter;

    public class GetCouponOfCarsAdapter extends SuperAdapter {

        public GetCouponOfCarsAdapter(Context mContext, Handler uiHandler,
                                      ListView listView) {
            super(mContext, uiHandler, listView);
        }

        /**
         * Returns 0 both before any reply and when the reply holds no car list, so the list shows
         * no rows in those cases.
         */
        @Override
        public synchronized int getCount() {
            if (mGetCouponsOfCarsPaser != null) {
                if (mGetCouponsOfCarsPaser.mAllCouponOfCars != null) {
                    return mGetCouponsOfCarsPaser.mAllCouponOfCars.size();
                }
            }
            return 0;
        }

        @Override
        protected View newListItemView(ViewGroup parent) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.get_coupon_of_cars_item, null);
            return convertView;
        }

        /**
         * Each newly inflated row gets one holder that looks up its child views a single time.
         */
        protected ViewHolder newViewHolder(final View convertView,
                                           int position) {
            LocalViewHolder holder = new LocalViewHolder();
            holder.findViewById(convertView);

            return holder;
        }

        public class LocalViewHolder extends ViewHolder {
            public View fgl_whole_view;
            public ImageView car_tag_img;
            public ImageView car_pic;
            public TextView mileage_limit;

            public View car_name_layout;
            public TextView car_name;
            public TextView car_sweptVolum;
            public ImageView gbox_type;

            public TextView car_plateNum;
            public TextView price_tag;
            public TextView price_value_new;

            /**
             * mileage_limit and car_tag_img are hidden once per holder, and setListItemData never
             * makes them visible again, so they stay hidden on every row.
             */
            public void findViewById(View convertView) {
                fgl_whole_view = convertView.findViewById(R.id.fgl_whole_view);
                car_tag_img = (ImageView) convertView
                        .findViewById(R.id.car_tag_img);

                car_pic = convertView.findViewById(R.id.car_pic);
                mileage_limit = (TextView) convertView
                        .findViewById(R.id.mileage_limit);

                // 隐藏里程限制标签
                mileage_limit.setVisibility(View.GONE);

                // 隐藏本单标签
                car_tag_img.setVisibility(View.GONE);
                car_name_layout = convertView
                        .findViewById(R.id.car_name_layout);
                car_name = convertView.findViewById(R.id.car_name);
                car_sweptVolum = (TextView) convertView
                        .findViewById(R.id.car_sweptVolum);
                gbox_type = (ImageView) convertView
                        .findViewById(R.id.gbox_type);

                car_plateNum = (TextView) convertView
                        .findViewById(R.id.car_plateNum);
                price_tag = convertView.findViewById(R.id.price_tag);
                price_value_new = (TextView) convertView
                        .findViewById(R.id.price_value_new);
            }
        }

        @Override
        protected void setListItemData(ViewHolder holder, final int position) {
            // Only the list and the index are checked here. Rows exist only after getCount has
            // seen a non-null parser.
            if (mGetCouponsOfCarsPaser.mAllCouponOfCars == null) {
                return;
            }

            // Skips binding when the position is past the current list, for example when the data
            // changed before the list view caught up.
            if (mGetCouponsOfCarsPaser.mAllCouponOfCars.size() <= position) {
                return;
            }

            LocalViewHolder itemHolder = (LocalViewHolder) holder;
            final com.Galnelio.network.parser.GetCouponsOfCarsPaser.stCouponOfCarInfo carData = mGetCouponsOfCarsPaser.mAllCouponOfCars
                    .get(position);

            // 1.设置车辆描述
            GlideUtils.loadImgWithRound(mContext, itemHolder.car_pic,AtzucheReleaseSwitch.checkImgUrl(carData.coverPic));
            // The sizing runs in a posted Runnable so that car_name_layout has been laid out and
            // getMeasuredWidth returns its real width.
            itemHolder.car_name_layout.post(new Runnable() {
                @Override
                public void run() {
                    String carName = carData.brandInfo;
                    // Adding 0.6 before truncating rounds the measured width up once the fraction
                    // is 0.4 or more. For example, 120.5 becomes 121 and 120.3 becomes 120.
                    int carNameWidth = (int) (CommonUtils
                            .getTextViewWidth(mActivity, carName, 16) + 0.6f);
                    int car_sweptVolum_width = 0;
                    if (StringUtil.isNotEmpty(carData.sweptVolum)) {
                        // A displacement other than "纯电动" is shown padded with spaces and its
                        // width is reserved. In every other case the displacement label is
                        // blanked, and the brand text gets a trailing space and is measured again.
                        if (!carData.sweptVolum.equals("纯电动")) {
                            String sweptVolum_tag = " " + carData.sweptVolum
                                    + " ";
                            car_sweptVolum_width = (int) (CommonUtils
                                    .getTextViewWidth(mActivity, sweptVolum_tag,
                                            16) + 0.6f);
                            itemHolder.car_sweptVolum.setText(sweptVolum_tag);
                        } else {
                            itemHolder.car_sweptVolum.setText("");
                            carName = carData.brandInfo + " ";
                            carNameWidth = (int) (CommonUtils
                                    .getTextViewWidth(mActivity, carName, 16) + 0.6f);
                        }
                    } else {
                        itemHolder.car_sweptVolum.setText("");
                        carName = carData.brandInfo + " ";
                        carNameWidth = (int) (CommonUtils.getTextViewWidth(
                                mActivity, carName, 16) + 0.6f);
                    }
                    // 车名最大的宽度
                    int l_r = CommonUtils.Dp2Px(mActivity, 16);
                    // The name is capped at the layout width minus the displacement width minus 16
                    // dp. For example, with a 600 px layout, a 100 px displacement and 16 dp equal
                    // to 48 px, the cap is 452, so a 500 px name is clamped to 452.
                    int labelLimitWidth = itemHolder.car_name_layout
                            .getMeasuredWidth()
                            - car_sweptVolum_width - l_r;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.car_name.getLayoutParams();
                    params.width = (carNameWidth >= labelLimitWidth) ? labelLimitWidth
                            : carNameWidth;
                    itemHolder.car_name.setLayoutParams(params);
                    itemHolder.car_name.setText(carName);
                    // "手动" and "自动" each pick their own gearbox drawable, and any other value
                    // hides the icon.
                    if (carData.getGbType().equals("手动")) {
                        itemHolder.gbox_type.setVisibility(View.VISIBLE);
                        itemHolder.gbox_type.setImageResource(R.drawable.gbox_sd_icon);
                    } else if (carData.getGbType().equals("自动")) {
                        itemHolder.gbox_type.setVisibility(View.VISIBLE);
                        itemHolder.gbox_type.setImageResource(R.drawable.gbox_zd_icon);
                    } else {
                        itemHolder.gbox_type.setVisibility(View.GONE);
                    }
                }
            });
            // 3.车牌
            setTextViewValue(itemHolder.car_plateNum, carData.plateNum);
            // 5.租金
            {
                itemHolder.price_tag.setText("¥");
                // The day price is set as it arrives, without the empty-value handling that
                // setTextViewValue gives the plate.
                itemHolder.price_value_new.setText(carData.dayPrice);
            }

            // The car number is copied into a final local so the click lambda uses this row's car
            // even after the view is recycled.
            final String _carNo = carData.carNo;

            // 6.车辆详情点击
            itemHolder.fgl_whole_view.setOnClickListener(v -> com.Galnelio.carinfo.NewCarInfoActivity.startThisAct(mActivity, new stCarInfoActBundle.Builder(mSceneCode, _carNo)));
        }
    }

    /**
     * Replaced whole with each successful reply, always on the UI thread, and read by the adapter.
     */
    private GetCouponsOfCarsPaser mGetCouponsOfCarsPaser;
    /**
     * Created while the activity is being constructed on the main thread, so the delayed refresh
     * Runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Fetching in onResume reloads the list on first display and again each time the screen
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetData();
    }

    private void GetData() {
        HashMap<String, Object> paras = new HashMap<String, Object>();
        if (StringUtil.isNotEmpty(carNos)) {
            paras.put("carNos", carNos);
        }
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v58/car/owner/coupon/suit/list", paras, false,
                null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String jsonString) {
                        // Parsing happens in the callback itself. Only the field swap and the
                        // notify move to the UI thread, and they run together there.
                        final GetCouponsOfCarsPaser paser = new GetCouponsOfCarsPaser(
                                jsonString);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGetCouponsOfCarsPaser = paser;
                                // 刷新窗口
                                couponOfCarsList.stopRefresh();
                                mGetCouponOfCarsAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    // On error the previous data stays on screen and only the refresh indicator is
                    // stopped.
                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                couponOfCarsList.stopRefresh();
                            }
                        });
                    }

                    // The reload button sends the same request again.
                    @Override
                    public void onReLoadBtnClick() {
                        GetData();
                    }
                });
    }

    /**
     * Empty values clear the text, so a recycled row never keeps the previous car's plate.
     */
    private void setTextViewValue(TextView textView, String value) {
        if (StringUtil.isNotEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

}
