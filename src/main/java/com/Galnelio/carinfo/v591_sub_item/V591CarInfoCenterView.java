/*
 * Shows the service centre entry; tapping it logs the event and opens an in-app web page. The URL
 * comes from the global config. Either initData stores the car data, takes carNo from its base
 * info, and attaches the tap handler. sceneCode, which the log sends, is set only by the
 * two-argument form. serverCenterLayout is bound but not used in this class.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;

import java.util.HashMap;
import java.util.Map;

/***
 *   服务中心入口
 * */
public class V591CarInfoCenterView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.server_center_layout)
    RelativeLayout serverCenterLayout;
    @BindView(R.id.center_item_view)
    LinearLayout centerItemView;
    View itemView;
    private String carNo;
    private String sceneCode;
    private NewReadcarInfoToRenterParser mReadCarInfo;

    public V591CarInfoCenterView(NewCarInfoActivity context) {
        super(context);
    }

    @Override
    public View createView() {
        itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_other_view,
                null, false);

        return itemView;
    }

    @Override
    public void initView() {
        centerItemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The tap is logged before the web view opens. The page title key is ZZGD's name
                // and the URL is looked up as ZZGD_URL_PG002.
                atSaveLog(4, 199);
                AllH5UrlDefine.toWebViewAct(mNewCarInfoActivity,
                        GlobalUrlConfig.uKEY.ZZGD.name,
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG002), true);
            }
        });
    }


    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.mReadCarInfo = mReadCarInfo;
        // Reading carNo requires non-null car data with base info. Otherwise initView is never
        // reached and no click handler is set.
        this.carNo = mReadCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, String sceneCode) {
        this.mReadCarInfo = mReadCarInfo;
        this.carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Unlike the other item views, this logger is public. It sends whatever carNo and sceneCode
     * are stored, which can be null before initData.
     */
    public void atSaveLog(int AtType, int code) {
        Map<String, String> datas = new HashMap<>();
        datas.put("carNo", this.carNo);
        datas.put("sceneCode", this.sceneCode);
        AtLog.w(AtType, code, datas);
    }
}
