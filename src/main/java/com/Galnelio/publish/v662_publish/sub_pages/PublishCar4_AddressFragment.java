/*
 * Runs the fourth page of the car-publish flow, where the owner sets the pickup and return
 * address, an optional window when they are unavailable, and whether they offer the pickup
 * service. The page edits the step-4 data object it gets from the host activity in initData, and
 * it uses the step-1 data for the city. The address can be set in three ways: dragging the map,
 * tapping the current-location row, or returning from MapAddressActivity. Each of these writes
 * getCarAddr, getCarLat and getCarLon and then calls saveDataAuto. The click handlers read
 * mPublishdataStep4, which is only assigned in initData. Next posts this step, then moves the flow
 * forward.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.event.AtEventMessage;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ShareTouchEmptyView;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.pickup_service.PickupServiceConfig;
import com.Galnelio.publish.pickup_service.PickupServiceOption;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep4;
import com.Galnelio.publish.v662_publish.sub_pages.widget.SimpleMapViewWidget;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.amap.api.maps.MapView;

import org.json.JSONObject;

/**
 * 发布 SubPage 4 / 取还车地址
 */
public class PublishCar4_AddressFragment extends IPublishCarBase {

    /**
     * Zero-based index of this page among the publish steps. The class comment calls it SubPage 4,
     * and the buttons below move to steps 2 and 4.
     */
    public static final int THIS_STEP = 3;

    public PublishCar4_AddressFragment() {}

    public static PublishCar4_AddressFragment newInstance() {
        return new PublishCar4_AddressFragment();
    }

    /**
     * The data fields are not bound by these annotations. The field pairs ending in _ll and Tv are
     * rows and their labels. The canProvide and cannotProvide groups are the two pickup-service
     * cards, and their bullet lists are filled in code.
     */
    @BindView(R.id.addrMapView)         MapView             addrMapView;
    @BindView(R.id.addrMapViewCover)    ShareTouchEmptyView addrMapViewCover;
    @BindView(R.id.carAddressTv)        TextView            carAddressTv;
    @BindView(R.id.nowLocation_ll)      View                nowLocation_ll;
    @BindView(R.id.nowLocationTv)       TextView            nowLocationTv;
    @BindView(R.id.inconvenientTime_ll) View                inconvenientTime_ll;
    @BindView(R.id.inconvenientTimeTv)  TextView            inconvenientTimeTv;
    @BindView(R.id.canProvide_ll)       View                canProvide_ll;
    @BindView(R.id.canProvide_check)    ImageView           canProvide_check;
    @BindView(R.id.canProvide_benefits_ll) LinearLayout       canProvide_benefits_ll;
    @BindView(R.id.cannotProvide_ll)    View                cannotProvide_ll;
    @BindView(R.id.cannotProvide_check) ImageView           cannotProvide_check;
    @BindView(R.id.cannotProvide_risks_ll) LinearLayout     cannotProvide_risks_ll;
    @BindView(R.id.applyCustody_entry)  View                applyCustody_entry;
    @BindView(R.id.preBtn)              TextView            preBtn;
    @BindView(R.id.nextBtn)             TextView            nextBtn;

    private PublishdataStep4 mPublishdataStep4;
    private PublishdataStep1 mPublishdataStep1;
    private AtLocationUtils  mAtLocationUtils;
    /**
     * Last successful location fix. It is null before the first fix, after a failed fix, or when
     * the step-1 city differs from the app's current city. The current-location row does nothing
     * while it is null.
     */
    private AtLocationUtils.stLocationData mLocationData;
    private SimpleMapViewWidget mSimpleMapViewWidget;
    /**
     * Created with the fragment. It is registered in bindView and unregistered in onDestroy, so it
     * only receives events between those two calls.
     */
    private final AtEventBusUtils mAtEventBusUtils = new AtEventBusUtils ();

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.l_onCreateView(inflater, container, savedInstanceState);
        // The map widget gets savedInstanceState so the map view can restore its own state. It
        // wraps addrMapView and is later driven by updateAddrMapView.
        mSimpleMapViewWidget = new SimpleMapViewWidget(
                mPublishNewCarActivity, savedInstanceState,
                addrMapView);
        return mView;
    }

    @Override
    protected void bindView() {
        mAtLocationUtils = new AtLocationUtils (mPublishNewCarActivity);

        // The transparent cover above the map splits touches. A short tap opens the address
        // editor, and every other touch event is passed to the map so panning still works.
        addrMapViewCover.setShareTouchCb(new ShareTouchEmptyView.ShareTouchCb() {
            @Override
            public void onShortTouch() {
                gotoAddrEditAct();
            }

            @Override
            public void dispatchTouchEvent(MotionEvent mv) {
                addrMapView.dispatchTouchEvent(mv);
            }
        });

        carAddressTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoAddrEditAct();
            }
        });

        nowLocation_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Needs a fix with a non-empty address and latitude. Longitude is copied without a
                // check. The map is re-centred before saving, so the marker matches the new text.
                if (mLocationData != null
                        && StringUtil.isNotEmpty (mLocationData.addr)
                        && StringUtil.isNotEmpty (mLocationData.lat)) {
                    mPublishdataStep4.getCarAddr = mLocationData.addr;
                    mPublishdataStep4.getCarLat = mLocationData.lat;
                    mPublishdataStep4.getCarLon = mLocationData.lon;
                    carAddressTv.setText (mPublishdataStep4.getCarAddr);
                    updateAddrMapView ();
                    saveDataAuto ();
                }
            }
        });

        preBtn.setOnClickListener (new OnMultiClickListener () {
            @Override
            public void onMultiClick(View v) {
                // Goes back to the previous page, index 2, without posting anything.
                mPublishNewCarActivity.gotoStep (2);
            }
        });

        nextBtn.setOnClickListener (new OnMultiClickListener () {
            @Override
            public void onMultiClick(View v) {
                // isCanNext is set by initData and l_everyDataAfterEdit. It is true only when
                // latitude, longitude and address are all non-empty.
                if (!isCanNext) {
                    return;
                }
                // A second gate. The stored option value must map to a PickupServiceOption that
                // accepts moving on. Otherwise a toast asks the user to choose a service mode, and
                // nothing is posted.
                if (!PickupServiceOption.fromValue(mPublishdataStep4.pickupServiceOption).isValidForNext()) {
                    ToastUtil.show("请选择送取车服务方式");
                    return;
                }
                // Moves to page 4 only when the activity reports that posting step 3 succeeded. On
                // failure the user stays on this page.
                mPublishNewCarActivity.postPublishCarInfo(THIS_STEP, new PublishNewCarActivity.PublishCb() {
                    @Override
                    public void onSucess() {
                        mPublishNewCarActivity.gotoStep(4);
                    }
                });
            }
        });

        inconvenientTime_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                pickInconvenientTime();
            }
        });

        canProvide_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectPickupService(PickupServiceOption.CAN_PROVIDE);
            }
        });

        cannotProvide_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectPickupService(PickupServiceOption.CANNOT_PROVIDE);
            }
        });

        applyCustody_entry.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(_mActivity,
                        new stH5Para(PickupServiceConfig.managedCustodyUrl()));
            }
        });

        // The bullet lists are built once here, before the event listener is registered.
        buildPickupServiceStaticViews();
        mAtEventBusUtils.register(new AtEventBusUtils.AtEventBusCb () {
            @Override
            public void onEvent(AtEventMessage message) {
                // Only the inconvenient-time event from the H5 picker is handled. Every other
                // event ID is ignored.
                if ("AtEvent_SetInconvenientTime".equals(message.getEventID())) {
                    onInconvenientTimeFromH5(message.getMessage());
                }
            }
        });
    }

    /**
     * Parses the picker result, for example
     * {"beginTime":"2200","endTime":"0600","week":"1,2,3,4,5,6,7"}. optString gives "" for a
     * missing key, so a missing begin or end time yields an empty display. In that case nothing is
     * stored and nothing is saved. All four step-4 fields are written together, so the readable
     * text and its parts stay consistent. JSON errors are only logged.
     */
    private void onInconvenientTimeFromH5(String json) {
        if (StringUtil.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            String beginTime = jsonObj.optString("beginTime");
            String endTime = jsonObj.optString("endTime");
            String week = jsonObj.optString("week");
            String display = buildInconvenientTimeDisplay(beginTime, endTime, week);
            if (StringUtil.isNotEmpty(display)) {
                mPublishdataStep4.inconvenientTime = display;
                mPublishdataStep4.inconvenientBeginTime = beginTime;
                mPublishdataStep4.inconvenientEndTime = endTime;
                mPublishdataStep4.inconvenientWeek = week;
                inconvenientTimeTv.setText(display);
                saveDataAuto();
            }
        } catch (Exception e) {
            MyLog.e("web", "parse inconvenientTime failed: " + e.getMessage());
        }
    }

    /**
     * Builds the label from raw HHmm strings. For 2200 to 0600 on every day,
     * "0600".compareTo("2200") is below zero, so the result is "每日 22:00-次日06:00". The comparison
     * is lexicographic, which matches time order only for zero-padded four-digit values. Equal
     * times also get the next-day mark. It returns "" when either time is empty, and the week
     * prefix is dropped when formatWeek gives "".
     */
    private String buildInconvenientTimeDisplay(String beginTime, String endTime, String week) {
        if (StringUtil.isEmpty(beginTime) || StringUtil.isEmpty(endTime)) {
            return "";
        }
        String begin = formatHHmm(beginTime);
        String end = formatHHmm(endTime);
        String dayLabel = "";
        if (endTime.compareTo(beginTime) <= 0) {
            dayLabel = "次日";
        }
        String weekLabel = formatWeek(week);
        String timeRange = begin + "-" + dayLabel + end;
        return StringUtil.isNotEmpty(weekLabel) ? weekLabel + " " + timeRange : timeRange;
    }

    /**
     * Turns "0930" into "09:30". Only the first four characters are used, so "093045" also becomes
     * "09:30". Null, empty, or shorter input is returned unchanged.
     */
    private String formatHHmm(String hhmm) {
        if (StringUtil.isEmpty(hhmm) || hhmm.length() < 4) {
            return hhmm;
        }
        return hhmm.substring(0, 2) + ":" + hhmm.substring(2, 4);
    }

    /**
     * Week codes are comma-separated numbers from 1 to 7, with 1 mapped to 日 (Sunday) and 7 to 六
     * (Saturday). "1,2,3,4,5,6,7" gives 每日 and "2,3,4,5,6" gives 工作日. These shortcuts only match
     * that exact order once the commas are removed. Any other list is spelled out, so "1,7" gives
     * "周日六". Codes outside 1 to 7 are skipped, and "" is returned when none remain.
     */
    private String formatWeek(String week) {
        if (StringUtil.isEmpty(week)) {
            return "";
        }
        String trimmed = week.replace(",", "");
        if ("1234567".equals(trimmed)) {
            return "每日";
        }
        if ("23456".equals(trimmed)) {
            return "工作日";
        }
        String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        StringBuilder sb = new StringBuilder("周");
        for (String w : week.split(",")) {
            int day = StringUtil.parseToInt(w);
            if (day >= 1 && day <= 7) {
                sb.append(weekNames[day - 1]);
            }
        }
        return sb.length() > 1 ? sb.toString() : "";
    }

    /**
     * Stores the option's value, not the enum, because the data object keeps it as a value and
     * reads it back with PickupServiceOption.fromValue.
     */
    private void selectPickupService(PickupServiceOption option) {
        mPublishdataStep4.pickupServiceOption = option.value();
        saveDataAuto();
        refreshPickupServiceView();
    }

    /**
     * Each list is cleared before filling, so calling this again does not add duplicate bullets.
     * Among the benefit lines, only those containing the service-requirements title become
     * tappable links. The risk lines never do.
     */
    private void buildPickupServiceStaticViews() {
        canProvide_benefits_ll.removeAllViews();
        for (String item : PickupServiceConfig.canProvideBenefits()) {
            boolean link = item.contains("《车主送取车服务要求及常见问题》");
            canProvide_benefits_ll.addView(buildBulletText(item, link, R.drawable.pickup_service_check_bullet));
        }
        cannotProvide_risks_ll.removeAllViews();
        for (String item : PickupServiceConfig.cannotProvideRisks()) {
            cannotProvide_risks_ll.addView(buildBulletText(item, false, R.drawable.pickup_service_cross_bullet));
        }
    }

    /**
     * Makes one bullet row with an 11sp label, the given left drawable, 6dp top margin and 4dp
     * drawable padding.
     */
    private TextView buildBulletText(String text, boolean clickable, int bulletRes) {
        TextView tv = new TextView(mPublishNewCarActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.Dp2Px(mPublishNewCarActivity, 6.0F);
        tv.setLayoutParams(params);
        tv.setTextSize(11.0F);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablesWithIntrinsicBounds(bulletRes, 0, 0, 0);
        tv.setCompoundDrawablePadding(CommonUtils.Dp2Px(mPublishNewCarActivity, 4.0F));
        tv.setText(text);
        if (clickable) {
            tv.setTextColor(getResources().getColor(R.color.publish_light_blue_text));
            tv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A link opens the question URL stored in the step-4 data when there is one.
                    // Otherwise it opens the configured FAQ URL. The URL is chosen at tap time, so
                    // a value loaded later still takes effect.
                    String url = mPublishdataStep4 != null && StringUtil.isNotEmpty(mPublishdataStep4.deliveryServiceQuestionUrl)
                            ? mPublishdataStep4.deliveryServiceQuestionUrl
                            : PickupServiceConfig.faqUrl();
                    BannerViewTencentActivity.startThisAct(_mActivity, new stH5Para(url));
                }
            });
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_3c3c5a));
        }
        return tv;
    }

    /**
     * Derives both cards from the stored value alone. A value matching neither option leaves both
     * cards unselected. The custody-application entry is shown only when the owner says they
     * cannot provide the service.
     */
    private void refreshPickupServiceView() {
        PickupServiceOption option = PickupServiceOption.fromValue(mPublishdataStep4.pickupServiceOption);
        boolean canProvide = option == PickupServiceOption.CAN_PROVIDE;
        boolean cannotProvide = option == PickupServiceOption.CANNOT_PROVIDE;
        canProvide_ll.setBackgroundResource(canProvide
                ? R.drawable.pickup_service_card_selected
                : R.drawable.pickup_service_card_normal);
        cannotProvide_ll.setBackgroundResource(cannotProvide
                ? R.drawable.pickup_service_card_selected
                : R.drawable.pickup_service_card_normal);
        canProvide_check.setImageResource(canProvide ? R.drawable.icon_checked : R.drawable.icon_uncheck);
        cannotProvide_check.setImageResource(cannotProvide ? R.drawable.icon_checked : R.drawable.icon_uncheck);
        applyCustody_entry.setVisibility(cannotProvide ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the H5 time picker. When a begin and an end time are both saved, they are appended as
     * query parameters so the picker can start from them. The separator is "&" if the base URL
     * already has a "?". Only the week list is URL-encoded, and it is sent only when non-empty.
     */
    private void pickInconvenientTime() {
        StringBuilder url = new StringBuilder(PickupServiceConfig.inconvenientTimeUrl());
        if (StringUtil.isNotEmpty(mPublishdataStep4.inconvenientBeginTime)
                && StringUtil.isNotEmpty(mPublishdataStep4.inconvenientEndTime)) {
            url.append(url.indexOf("?") >= 0 ? "&" : "?");
            url.append("beginTime=").append(mPublishdataStep4.inconvenientBeginTime);
            url.append("&endTime=").append(mPublishdataStep4.inconvenientEndTime);
            if (StringUtil.isNotEmpty(mPublishdataStep4.inconvenientWeek)) {
                url.append("&week=").append(Uri.encode(mPublishdataStep4.inconvenientWeek));
            }
        }
        BannerViewTencentActivity.startThisAct(_mActivity, new stH5Para(url.toString()));
    }

    /**
     * Opens the map address editor for the step-1 city, with the current address as both title and
     * content, and the current coordinates. The result returns through l_onActivityResult with the
     * MapAddressActivity request code.
     */
    private void gotoAddrEditAct() {
        Intent intent = new Intent();
        intent.setClass(mPublishNewCarActivity, MapAddressActivity.class);
        intent.putExtra("IS_JUDGE_RANGE", false);
        intent.putExtra("IS_SHOW_MAX_RANGE", true);
        intent.putExtra("EA_CITY_NAME", mPublishdataStep1.cityName);
        intent.putExtra("EA_CITY_CODE", mPublishdataStep1.cityCode);
        intent.putExtra("ADDRESS_IS_NORMAL", true);
        intent.putExtra("addr_title", mPublishdataStep4.getCarAddr);
        intent.putExtra("addr_content", mPublishdataStep4.getCarAddr);
        intent.putExtra("QHC_ADDRESS_LAT", mPublishdataStep4.getCarLat);
        intent.putExtra("QHC_ADDRESS_LON", mPublishdataStep4.getCarLon);
        intent.putExtra("IS_AUTO_SERVICE_ADDRESS", true);
        intent.putExtra("AMAP_SEARCH_HINTTEXT", "交车地址");
        mPublishNewCarActivity.startActivityForResult(intent, ActivityResultCode.MapAddressActivity_RetCode);
    }

    @Override
    protected void initData() {
        // Both data objects must be in place before any method below, or any click handler, reads
        // them.
        this.mPublishdataStep4 = mPublishNewCarActivity.getData_Step4();
        this.mPublishdataStep1 = mPublishNewCarActivity.getData_Step1();
        AppMMkvData.getCityRangeMMKV().getRangeAddress(getActivity(), mAutoHttpService, mPublishdataStep1.cityCode);
        updateLocationView();
        updateAddrMapView();
        carAddressTv.setText(mPublishdataStep4.getCarAddr);
        // The label is rebuilt from the stored parts when they are present. Otherwise the saved
        // display string is used. Whichever is used is written back, so inconvenientTime always
        // matches the text shown.
        String inconvenientDisplay = buildInconvenientTimeDisplay(
                mPublishdataStep4.inconvenientBeginTime,
                mPublishdataStep4.inconvenientEndTime,
                mPublishdataStep4.inconvenientWeek);
        if (StringUtil.isEmpty(inconvenientDisplay)) {
            inconvenientDisplay = mPublishdataStep4.inconvenientTime;
        }
        if (StringUtil.isNotEmpty(inconvenientDisplay)) {
            mPublishdataStep4.inconvenientTime = inconvenientDisplay;
            inconvenientTimeTv.setText(inconvenientDisplay);
        }
        refreshPickupServiceView();
        // Next starts disabled and is re-evaluated 200 ms later by l_everyDataAfterEdit from the
        // loaded address fields.
        isCanNext = false;
        nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);

        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                l_everyDataAfterEdit();
            }
        }, 200L);

    }

    /**
     * The current-location shortcut is offered only when the step-1 city matches the app's current
     * city, as compared by StringUtil.compareTwoCityName. A fix is requested only while no fix is
     * held. The row shows locating, failed, or ready depending on the callback result.
     */
    private void updateLocationView() {
        String mCurrentCityName = GalnelioApplication.getAppContext().getCityName ();
        if (StringUtil.compareTwoCityName(mPublishdataStep1.cityName, mCurrentCityName)) {
            if (mLocationData == null) {
                nowLocationTv.setText("定位中...");
                // 启动定位
                mAtLocationUtils.startLocation(mPublishNewCarActivity, true, new AtLocationUtils.AtLocationCb () {
                    @Override
                    public void onLocationCb(AtLocationUtils.stLocationData stLocationData) {
                        if (stLocationData.isEmpty()) {
                            nowLocationTv.setText("定位失败");
                            mLocationData = null;
                        } else {
                            nowLocationTv.setText("使用定位地址");
                            mLocationData = stLocationData;
                        }

                    }
                });
            }
            nowLocation_ll.setVisibility(View.VISIBLE);
        } else {
            // Clearing the fix when the city differs stops a location from another city being
            // applied later.
            mLocationData = null;
            nowLocation_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Re-initialises the map for the step-1 city at the stored coordinates. The callback writes
     * the address the widget reports after the map moves into the step-4 data, and then saves.
     */
    private void updateAddrMapView() {
        mSimpleMapViewWidget.aMapInit(mPublishdataStep1.cityCode,
                mPublishdataStep4.getCarLat,
                mPublishdataStep4.getCarLon,
                new SimpleMapViewWidget.OnAddrMoveChangeCB () {
                    @Override
                    public void onAddr(String addr, String lat, String lon) {
                        mPublishdataStep4.getCarAddr = addr;
                        mPublishdataStep4.getCarLat = lat;
                        mPublishdataStep4.getCarLon = lon;
                        carAddressTv.setText (mPublishdataStep4.getCarAddr);
                        saveDataAuto ();
                    }
                });
    }

    @Override
    protected void l_saveCacheData() {
        // Persists only the step-4 data, into the activity's MMKV store.
        this.mPublishdataStep4.save(mPublishNewCarActivity.getMMKV());
    }

    @Override
    protected void l_everyDataAfterEdit() {
        // All three values are required. A latitude without an address, for example, keeps Next
        // disabled.
        if (StringUtil.isNotEmpty(mPublishdataStep4.getCarLat)
                && StringUtil.isNotEmpty(mPublishdataStep4.getCarLon)
                && StringUtil.isNotEmpty(mPublishdataStep4.getCarAddr)) {
            isCanNext = true;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_enable);
        } else {
            isCanNext = false;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.publish_new_car_page4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates started in updateLocationView. The null check covers the case
        // where bindView never ran.
        if (mAtLocationUtils != null) {
            mAtLocationUtils.onDestroy();
        }
        mAtEventBusUtils.unregister();
    }

    @Override
    public void l_onHideFragment() {
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is accepted only when both latitude and address name are non-empty. Longitude
        // is taken as returned, even if it is null. Here only the data is updated and saved, not
        // carAddressTv or the map.
        if (ActivityResultCode.MapAddressActivity_RetCode == requestCode) {
            if (data != null) {
                String lon = data.getStringExtra("addr_lon");
                String lat = data.getStringExtra("addr_lat");
                String name = data.getStringExtra("addr_content");

                if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(name)) {
                    mPublishdataStep4.getCarAddr = name;
                    mPublishdataStep4.getCarLat = lat;
                    mPublishdataStep4.getCarLon = lon;
                    saveDataAuto ();
                }
            }
        }
    }
}
