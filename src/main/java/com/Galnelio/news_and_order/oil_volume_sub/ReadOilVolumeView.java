/*
 * Shows a read-only panel with the mileage and the remaining oil or electric range recorded when a
 * car is picked up or returned, bound to the R.id.oil_volume_read view inside a parent layout. The
 * constructor stores the mode, energy type and callback, and binds widgets through createView,
 * which also leaves the panel hidden. It then sets the labels for the mode. Data arrives through
 * initValue or setValueByWriteOk, and both render through showValue. The edit button passes
 * control back to the owning screen via switchToWrite, and show and hide toggle the panel.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.OilAndMileageInfoParser;
import com.Galnelio.news_and_order.OilVolumeDetailsActivity;
import com.Galnelio.utils.StringUtil;

public class ReadOilVolumeView {
    LinearLayout all_mode_layout;
    LinearLayout   icon_mode_layout;
    LinearLayout   txt_mode_layout;
    TextView       btn_swicth_edit_txt;
    View           btn_swicth_edit;
    TextView       txt_mode_title;
    TextView       txt_head_LXCZ;
    TextView       txt_head_or;
    TextView       txt_head_LXKF;
    TextView       txt_mode_lc;
    TextView       txt_mode_lc_val;
    TextView       txt_mode_oil;
    TextView       txt_mode_oil_val;
    View           real_back_time_layout;
    TextView       real_back_time_val;


    View mainView;
    OilPara.emMode                   mMode;
    OilPara.emEnergyType             mEnergyType;
    OilPara.OilVolumeItemViewCb      mOilVolumeItemViewCb;
    OilVolumeDetailsActivity         mActivity;
    /**
     * Null until initValue or setValueByWriteOk supplies data; showValue draws nothing while it is
     * null, so the value widgets keep their layout defaults.
     */
    OilAndMileageInfoParser.MileageOilInfoVo mOilInfo;

    //oilType是油还是电， mode 类型


    public ReadOilVolumeView(OilVolumeDetailsActivity ac, RelativeLayout parentlayout, OilPara.emMode mode,
                             OilPara.emEnergyType oilType,OilPara.OilVolumeItemViewCb oilVolumeItemViewCb) {
        this.mActivity = ac;
        this.mMode = mode;
        this.mEnergyType = oilType;
        this.mOilVolumeItemViewCb = oilVolumeItemViewCb;
        // Must run before the label code below, because every widget field is null until
        // createView binds it; the fields above are assigned first because createView reads mMode
        // and the callback.
        createView(parentlayout);

        // Renter modes fix the text layout here; owner modes leave the choice between icon and
        // text layouts to showValue, which decides from isUseSrv once data arrives.
        if(mode== OilPara.emMode.Renter_Read_Get) {
            txt_mode_title.setText("取车信息");
            txt_mode_lc.setText("取车时里程数");

            if(oilType== OilPara.emEnergyType.emOil) {
                txt_mode_oil.setText("取车时剩余油量");
            }
            else{
                txt_mode_oil.setText("取车时剩余续航里程数");
            }


            icon_mode_layout.setVisibility(View.GONE);
            txt_mode_layout.setVisibility(View.VISIBLE);
            real_back_time_layout.setVisibility(View.GONE);
        }else if(mode== OilPara.emMode.Renter_Read_Back) {
            txt_mode_title.setText("还车信息");
            txt_mode_lc.setText("还车时里程数");
            if(oilType== OilPara.emEnergyType.emOil) {
                txt_mode_oil.setText("还车时剩余油量");
            }else{
                txt_mode_oil.setText("还车时剩余续航里程数");
            }

            icon_mode_layout.setVisibility(View.GONE);
            txt_mode_layout.setVisibility(View.VISIBLE);
            // This visibility is provisional: showValue shows or hides the row again depending on
            // whether delayReturnCarTime is non-empty.
            real_back_time_layout.setVisibility(View.VISIBLE);
        }else if(mode== OilPara.emMode.Owner_Read_Get) {
            txt_mode_title.setText("取车信息");
            txt_mode_lc.setText("取车时里程数");

            if(oilType== OilPara.emEnergyType.emOil) {
                txt_mode_oil.setText("取车时剩余油量");
            }
            else{
                txt_mode_oil.setText("取车时剩余续航里程数");
            }

            btn_swicth_edit_txt.setText("已保存取车信息");
            real_back_time_layout.setVisibility(View.GONE);
        } else if(mode== OilPara.emMode.Owner_Read_Back) {
            txt_mode_title.setText("还车信息");
            txt_mode_lc.setText("还车时里程数");
            if(oilType== OilPara.emEnergyType.emOil) {
                txt_mode_oil.setText("还车时剩余油量");
            }else{
                txt_mode_oil.setText("还车时剩余续航里程数");
            }

            btn_swicth_edit_txt.setText("已保存还车信息");
            real_back_time_layout.setVisibility(View.VISIBLE);
        }
    }

    private void createView(RelativeLayout parentlayout) {
        mainView = parentlayout.findViewById(R.id.oil_volume_read);

        all_mode_layout = mainView.findViewById(R.id.all_mode_layout);

        icon_mode_layout = mainView.findViewById(R.id.icon_mode_layout);
        txt_mode_layout = mainView.findViewById(R.id.txt_mode_layout);

        btn_swicth_edit_txt = mainView.findViewById(R.id.btn_swicth_edit_txt);
        btn_swicth_edit = mainView.findViewById(R.id.btn_swicth_edit);
        txt_mode_title = mainView.findViewById(R.id.txt_mode_title);
        txt_head_LXCZ = mainView.findViewById(R.id.txt_head_LXCZ);
        txt_head_or = mainView.findViewById(R.id.txt_head_or);
        txt_head_LXKF = mainView.findViewById(R.id.txt_head_LXKF);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on afterwards or the underlined text renders jagged.
        txt_head_LXCZ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_head_LXCZ.getPaint().setAntiAlias(true);
        txt_head_LXKF.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_head_LXKF.getPaint().setAntiAlias(true);

        txt_mode_lc = mainView.findViewById(R.id.txt_mode_lc);
        txt_mode_lc_val = mainView.findViewById(R.id.txt_mode_lc_val);
        txt_mode_oil = mainView.findViewById(R.id.txt_mode_oil);
        txt_mode_oil_val = mainView.findViewById(R.id.txt_mode_oil_val);

        real_back_time_layout = mainView.findViewById(R.id.real_back_time_layout);
        real_back_time_val = mainView.findViewById(R.id.real_back_time_val);

        btn_swicth_edit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hands the current read mode back to the owning screen, which is expected to
                // replace this panel with the matching editor.
                mOilVolumeItemViewCb.switchToWrite(mMode);
            }
        });

        txt_head_LXCZ.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOilVolumeItemViewCb.callOwnerByTelPhone();
            }
        });
        txt_head_LXKF.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The help page is chosen from the stored user role in MMKV rather than from
                // mMode, so an owner-mode panel seen by a user in renter mode opens the renter
                // page.
                String urlkey;
                if (AppMMkvData.getUserMMKV().isRenterMode()) {
                    urlkey = GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG006;//租客
                    AtLog.w(50, 782, null);//'机油量'租客 联系客服（页面点击）
                }
                else{
                    urlkey = GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG008;//车主
                    AtLog.w(57, 786, null);//'机油量'车主 联系客服（页面点击）
                }
                AllH5UrlDefine.toWebViewAct(mActivity, GlobalUrlConfig.uKEY.ZZGD.name,
                        GlobalUrlConfig.getInstance().getUrlByKey(urlkey),true);

            }
        });

        // In owner modes only the txt_head_LXKF link remains; both the txt_head_LXCZ link, which
        // dials the owner, and the "or" separator between the two links are removed.
        if (mMode == OilPara.emMode.Owner_Read_Get || mMode == OilPara.emMode.Owner_Read_Back) {
            txt_head_LXCZ.setVisibility(View.GONE);
            txt_head_or.setVisibility(View.GONE);
        }

        hide();
    }


    public void hide() {
        mainView.setVisibility(View.GONE);
    }

    public void show() {
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports only the root view's own visibility and ignores whether any ancestor is hidden.
     */
    public boolean isShow(){
	    return mainView.getVisibility()==View.VISIBLE;
    }

    /**
     * Called after an edit is saved; the second value goes to oilScale for oil cars and to
     * remainingMileage otherwise. Fields not passed in, such as delayReturnCarTime, keep their
     * earlier values when a record already exists.
     */
    public void setValueByWriteOk(String mileage,String oil){
        if(mOilInfo==null){
            mOilInfo = new OilAndMileageInfoParser.MileageOilInfoVo();
        }
        mOilInfo.mileage = mileage;
        if(mEnergyType== OilPara.emEnergyType.emOil) {
            mOilInfo.oilScale = oil;
        }
        else{
            mOilInfo.remainingMileage = oil;
        }
        showValue();
    }


    public void initValue(OilAndMileageInfoParser.MileageOilInfoVo oilInfo) {
        this.mOilInfo = oilInfo;
        showValue();
    }

    private void showValue() {
        if (mOilInfo == null) {
            return;
        }

        if (StringUtil.isNotEmpty(mOilInfo.mileage) ) {
            // The "not yet entered" placeholder may already be stored in the data, so it is shown
            // without a unit; any other value gets the kilometre suffix, e.g. "1200" becomes
            // "1200公里".
            if (mOilInfo.mileage.equals("尚未录入")) {
                txt_mode_lc_val.setText(mOilInfo.mileage);
            } else {
                txt_mode_lc_val.setText(mOilInfo.mileage + "公里");
            }

        }
        else{
            txt_mode_lc_val.setText("尚未录入");
        }

        //显示油量
        if (! StringUtil.isNotEmpty(mOilInfo.oilScale)
                && !StringUtil.isNotEmpty(mOilInfo.remainingMileage)
                ) {
            txt_mode_oil_val.setText("尚未录入");
        }
        else{
            if(mEnergyType== OilPara.emEnergyType.emOil) {
                txt_mode_oil_val.setText(mOilInfo.getOilShow());
            }else {
                txt_mode_oil_val.setText(mOilInfo.getElectricShow());
            }
        }

        //延期还车时间
        if (StringUtil.isNotEmpty(mOilInfo.delayReturnCarTime) ) {
            // The row appears only when a delayed-return time exists, whatever the constructor set
            // for the mode.
            real_back_time_val.setText(getDateStr(mOilInfo.delayReturnCarTime));
            real_back_time_layout.setVisibility(View.VISIBLE);
        }
        else{
            real_back_time_layout.setVisibility(View.GONE);
        }


        //显示模式， 车主录入才有模式
        boolean isUseSrv = mOilInfo.isUseSrv();
        // Both owner branches behave the same: isUseSrv selects the text layout, otherwise the
        // icon layout is shown and centred. Renter modes are not touched here.
        if (mMode == OilPara.emMode.Owner_Read_Get) {
            if (isUseSrv) {
                icon_mode_layout.setVisibility(View.GONE);
                txt_mode_layout.setVisibility(View.VISIBLE);
            } else {
                icon_mode_layout.setVisibility(View.VISIBLE);
                txt_mode_layout.setVisibility(View.GONE);
                all_mode_layout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else if (mMode == OilPara.emMode.Owner_Read_Back) {
            if (isUseSrv) {
                icon_mode_layout.setVisibility(View.GONE);
                txt_mode_layout.setVisibility(View.VISIBLE);
            } else {
                icon_mode_layout.setVisibility(View.VISIBLE);
                txt_mode_layout.setVisibility(View.GONE);
                all_mode_layout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

    }

    /**
     * Expects the string to start with yyyyMMddHHmm digits and builds "yyyy年MM月dd日   HH:mm" with
     * three spaces before the time. Shorter input throws StringIndexOutOfBoundsException, which is
     * caught, and the text built so far is returned. For example, an 8-character value keeps the
     * date part but no time, and anything under 6 characters yields an empty string or just the
     * year.
     */
    private String getDateStr(String datestr) {
        String showStr = "";

        try{
            showStr = datestr.substring(0,4)+"年";
            showStr = showStr + datestr.substring(4,6)+"月" + datestr.substring(6,8)+"日  ";
            showStr = showStr + " "+datestr.substring(8,10)+":" + datestr.substring(10,12);
        }catch(Exception e){
            e.printStackTrace();
        }
        return showStr;
    }

}
