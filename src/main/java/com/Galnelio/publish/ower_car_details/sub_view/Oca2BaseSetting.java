/*
 * Fills the basic-info section of the owner's car detail screen from a parsed detail response.
 * setData is the entry point. It builds the car name with an optional gearbox icon and shows an
 * optional long-rental banner. It renders three counters as HTML, shows today's price or a
 * placeholder, and wires each row to a logged jump to a web page or the order screen. The price
 * and requirement rows carry red dots driven by local flags that their clicks set to "1"; the dots
 * are refreshed only at the end of setData.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.main_v60.owner.order.NavBarOrderMainActivity;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Oca2BaseSetting {

    private OwnerCarInfoActivity mAct;

    @BindView(R.id.car_name)
    TextView car_name;
    @BindView(R.id.readCarLocation)
    View readCarLocation;
    @BindView(R.id.car_plateNum)
    TextView car_plateNum;
    @BindView(R.id.tag_a)
    TextView tag_a;
    @BindView(R.id.tag_b)
    TextView tag_b;
    @BindView(R.id.tag_c)
    TextView tag_c;
    @BindView(R.id.car_price_layout)
    View car_price_layout;
    @BindView(R.id.car_price_redIcon)
    View car_price_redIcon;
    @BindView(R.id.car_price_value)
    TextView car_price_value;
    @BindView(R.id.car_require_layout)
    View car_require_layout;
    @BindView(R.id.car_require_redIcon)
    View car_require_redIcon;
    @BindView(R.id.banner_cz_img)
    ImageView banner_cz_img;
    //租车周期设置
    @BindView(R.id.longRentSetLayout)
    LinearLayout longRentSetLayout;

    /**
     * ButterKnife fills the annotated fields from v, so v must hold every listed id.
     */
    public Oca2BaseSetting(OwnerCarInfoActivity act, View v){
        this.mAct = act;
        ButterKnife.bind(this, v);
    }

    /**
     * A stored value of exactly "1" hides the matching dot; any other value shows it.
     */
    private void updateRedIcon(){
        String r = mAct.mLocalDataSaveTool.read("car_price_redIcon");
        if(r.equals("1")){
            car_price_redIcon.setVisibility(View.GONE);
        }else{
            car_price_redIcon.setVisibility(View.VISIBLE);
        }

        r = mAct.mLocalDataSaveTool.read("car_require_redIcon");
        if(r.equals("1")){
            car_require_redIcon.setVisibility(View.GONE);
        }else{
            car_require_redIcon.setVisibility(View.VISIBLE);
        }
    }

    private OwerCarDetailsParser data;
    public void setData(OwerCarDetailsParser d){
        this.data = d;
        updateCarName();

        // The banner needs both an image and a target URL; if either is empty, or the long-rental
        // block is null, it is hidden.
        if(this.data.mLongRentalBo!=null && StringUtil.isNotEmpty(this.data.mLongRentalBo.picUrl) && StringUtil.isNotEmpty(this.data.mLongRentalBo.redirectUrl)){
            banner_cz_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mAct, banner_cz_img, this.data.mLongRentalBo.picUrl);
            banner_cz_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllH5UrlDefine.toWebViewAct(mAct, "", data.mLongRentalBo.redirectUrl, false);
                }
            });
        }else{
            banner_cz_img.setVisibility(View.GONE);
        }

        car_plateNum.setText(this.data.mCarBaseInfoBo.plateNum);
        // Each tag mixes grey label text with a blue number through font color tags that
        // Html.fromHtml turns into styled spans; e.g. a succTransCount of 12 puts a blue 12
        // between two grey labels.
        String tag_a_text = "<font color='#666666' size='26px'>成交 </font><font color='#0090FF' size='26px'>"+this.data.mCarOtherInfoBo.succTransCount+"</font><font color='#666666' size='26px'>次</font>";
        tag_a.setText(Html.fromHtml(tag_a_text));
        String tag_b_text = "<font color='#666666' size='26px'>车辆等级 </font><font color='#0090FF' size='26px'>Lv."+this.data.mCarOtherInfoBo.rating+"</font>";
        tag_b.setText(Html.fromHtml(tag_b_text));
        String tag_c_text = "<font color='#666666' size='26px'>收藏 </font><font color='#0090FF' size='26px'>"+this.data.mCarOtherInfoBo.collectionCount+"</font><font color='#666666' size='26px'>次</font>";
        tag_c.setText(Html.fromHtml(tag_c_text));

        // With no price for today, the row shows a fixed placeholder string instead of the HTML
        // price.
        if(StringUtil.isNotEmpty(this.data.mCarBaseInfoBo.todayPrice)){
            String car_price_value_text = "<font color='#333333' size='26px'>今日</font><font color='#F36759' size='26px'> ¥"+this.data.mCarBaseInfoBo.todayPrice+"</font>";
            car_price_value.setText(Html.fromHtml(car_price_value_text));
        }else{
            car_price_value.setText("未设置");
        }

        tag_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String , String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 487, map);
                // Stores the car number under current_order_car_no, then opens the order screen
                // with argument 2.
                SPHelp.getInstance().setStirngValue("current_order_car_no", data.mCarBaseInfoBo.carNo);
                NavBarOrderMainActivity.startThisAct(mAct, 2);
            }
        });

        // The level and favourite tags get click handlers only when their URL is non-empty; the
        // deal tag always gets one.
        if(StringUtil.isNotEmpty(this.data.mCarRedirectBo.levelUrl)){
            tag_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String , String> map = new HashMap<>();
                    map.put("carNo", data.mCarBaseInfoBo.carNo);
                    AtLog.w(32, 488, map);
                    stH5Para sh = new stH5Para("车辆等级",data.mCarRedirectBo.levelUrl,true);
                    BannerViewTencentActivity.startThisAct(mAct,sh);
                }
            });
        }

        if(StringUtil.isNotEmpty(this.data.mCarRedirectBo.collectionUrl)){
            tag_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stH5Para sh = new stH5Para("",data.mCarRedirectBo.collectionUrl,true);
                    BannerViewTencentActivity.startThisAct(mAct,sh);
                }
            });
        }


        car_price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String , String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 489, map);

                // Writes the flag that updateRedIcon reads, so the price dot is hidden the next
                // time setData runs, not at this click.
                mAct.mLocalDataSaveTool.write("car_price_redIcon","1");
                stH5Para sh = new stH5Para("租金设置",data.mCarRedirectBo.setPriceUrl,true);
                BannerViewTencentActivity.startThisAct(mAct,sh);
            }
        });

        car_require_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String , String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 490, map);

                // Same flag scheme as the price row, for the requirement dot.
                mAct.mLocalDataSaveTool.write("car_require_redIcon","1");
                stH5Para sh = new stH5Para("接单要求",data.mCarRedirectBo.acceptanceRequirementUrl,true);
                BannerViewTencentActivity.startThisAct(mAct, sh);
            }
        });

        //租车周期设置
        longRentSetLayout.setOnClickListener(v->BannerViewTencentActivity.startThisAct(mAct,new stH5Para(this.data.mCarRedirectBo.setWeekRentUrl)));
        // Runs last, so the dots reflect flags written by clicks since the previous setData.
        updateRedIcon();
    }

    private void updateCarName(){
        // Name is brand plus type. If ccUnit is set, it adds the displacement and unit, or a fixed
        // label when displacement is empty, "0" or "0.0"; e.g. brand "X", type "Y", capacity "1.6"
        // and unit "L" give "X Y 1.6L ". With an empty ccUnit neither part is added.
        String namex = data.mCarBaseInfoBo.brandTxt + " " + data.mCarBaseInfoBo.typeTxt;
        if(StringUtil.isNotEmpty(data.mCarBaseInfoBo.ccUnit)){
            if(StringUtil.isNotEmpty(data.mCarBaseInfoBo.cylinderCapacity)&&!data.mCarBaseInfoBo.cylinderCapacity.equals("0")&&!data.mCarBaseInfoBo.cylinderCapacity.equals("0.0")){
                namex += " "+data.mCarBaseInfoBo.cylinderCapacity + data.mCarBaseInfoBo.ccUnit + " ";
            }else{
                namex += " "+"电动车" + " ";
            }
        }

        // -1 means no icon; only gearboxType "1" or "2" selects a drawable, and resource ids are
        // positive, so the resId > 0 check below leaves the icon list empty in any other case.
        int resId = -1;

        if(StringUtil.isNotEmpty(data.mCarBaseInfoBo.gearboxType)&&data.mCarBaseInfoBo.gearboxType.equals("1")){
            resId = R.drawable.gbox_sd_icon;
        }else if(StringUtil.isNotEmpty(data.mCarBaseInfoBo.gearboxType)&&data.mCarBaseInfoBo.gearboxType.equals("2")){
            resId = R.drawable.gbox_zd_icon;
        }

        MySpannableString m = new MySpannableString(namex + " ");
        List<MySpannableString.MyClickableSpan> icons = new ArrayList<>();
        if(resId > 0){
            icons.add(new MySpannableString.MyClickableSpan(mAct, resId));
        }

        m.setText(car_name, icons);
        // The location row's listener is set again on every setData, since this method runs from
        // there.
        readCarLocation.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                mAct.jumpToCarLocation();
            }
        });
    }
}
