/*
 * Fills the car detail screen's address block from a NewReadcarInfoToRenterParser. It has an
 * optional deposit-free banner row that opens its link in a web page, and an address row that
 * shows the pickup address and distance and opens a map when tapped. createView inflates the
 * layout; initData then stores the parser and calls initView, which fills the bound views and sets
 * the click handlers. The handlers read mReadCarInfo, carNo and sceneCode when clicked, so a later
 * initData call changes what they use.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.map.BasicMap;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;

import java.util.HashMap;
import java.util.Map;

public class V591CarInfoAddressView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.zmmy_title)
    TextView zmmy_title;
    @BindView(R.id.zmmy_content)
    TextView zmmy_content;
    @BindView(R.id.address_zmmy_ll)
    View address_zmmy_ll;
    @BindView(R.id.car_address)
    TextView carAddress;
    @BindView(R.id.car_distance)
    TextView carDistance;
    @BindView(R.id.address_distance)
    RelativeLayout addressDistance;


    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    /**
     * carNo and sceneCode go with every event logged by atSaveLog; sceneCode is set only by the
     * two-argument initData and otherwise keeps its last value, which is null if it was never set.
     */
    private String carNo;
    private String sceneCode;

    public V591CarInfoAddressView(NewCarInfoActivity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        // With a null parent and attachToRoot false, the view is returned unattached; attaching it
        // to a parent is left to the caller.
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_address_distance_view, null, false);
    }

    /**
     * 埋点日志，附带车辆编号和场景码
     */
    private void atSaveLog(int eventtype, int event_id) {
        // HashMap accepts null values, so an unset carNo or sceneCode is logged as null instead of
        // failing.
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(eventtype, event_id, params);
    }

    /**
     * 初始化数据
     *
     * @param data
     */
    @Override
    public void initData(NewReadcarInfoToRenterParser data) {
        // data and its mCarBaseInfo must be non-null; carNo is copied here, before initView, so
        // later click logs carry it.
        mReadCarInfo = data;
        mCarBaseInfo = data.mCarBaseInfo;
        carNo = data.mCarBaseInfo.carNo;
        initView();
    }

    /**
     * 初始化数据
     *
     * @param data
     */
    public void initData(NewReadcarInfoToRenterParser data, String sourceCode) {
        mReadCarInfo = data;
        mCarBaseInfo = data.mCarBaseInfo;
        carNo = data.mCarBaseInfo.carNo;
        sceneCode = sourceCode;
        initView();
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        // The banner row shows only when the parser and its mDepositFreeBanner both exist and
        // isHaveData returns true; every other case uses GONE, so the row takes no space.
        if (mReadCarInfo != null && mReadCarInfo.mDepositFreeBanner != null) {
            if (mReadCarInfo.mDepositFreeBanner.isHaveData()) {
                zmmy_title.setText(mReadCarInfo.mDepositFreeBanner.title);
                zmmy_content.setText(mReadCarInfo.mDepositFreeBanner.text);
                address_zmmy_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // goUrl is read at click time from whichever parser initData stored last.
                        BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(mReadCarInfo.mDepositFreeBanner.goUrl));
                    }
                });
                address_zmmy_ll.setVisibility(View.VISIBLE);
            } else {
                address_zmmy_ll.setVisibility(View.GONE);
            }
        } else {
            address_zmmy_ll.setVisibility(View.GONE);
        }
        // This listener is set on every initView call and replaces the previous one.
        addressDistance.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Two log events, both with carNo and sceneCode, are written before the map opens.
                atSaveLog(4, 39);
                atSaveLog(4, 192);
                // Latitude and longitude are turned into strings with String.valueOf and passed
                // along with the address text.
                BasicMap.startThisAct(mNewCarInfoActivity, String.valueOf(mReadCarInfo.mGetCarInfo.getCarLat), String.valueOf(mReadCarInfo.mGetCarInfo.getCarLon), mReadCarInfo.mGetCarInfo.getCarAddr);
            }
        });
        // mGetCarInfo must be non-null here, because address and distance are read without checks;
        // distance is shown exactly as it arrives, with no formatting.
        String carAddressName = mReadCarInfo.mGetCarInfo.getCarAddr;
        carAddress.setText(carAddressName);
        carDistance.setText(mReadCarInfo.mGetCarInfo.distance);
    }

    @Override
    public void onDestroy() {
    }
}
