/*
 * Sets up a block of two tappable rows from a RentCarInfoOfRuleBean. The first row always opens
 * the HANDOVER_CAR_GUIDE page through OpenAutoLinkTool. The second row is shown only when
 * cityRestrictionText has text. It then shows that text and, on tap, opens cityRestrictionGoUrl in
 * BannerViewTencentActivity.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfRuleBean;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

public class CarInfo5d_otherRuleView {

    @BindView(R.id.jjczn_ll)
    View jjczn_ll ;

    @BindView(R.id.xxzc_ll)
    View xxzc_ll;

    @BindView(R.id.xxzcTv)
    TextView xxzcTv;

    private Activity mActivity ;

    public CarInfo5d_otherRuleView(final Activity ac , View view, final RentCarInfoOfRuleBean ruleBean){
        this.mActivity = ac ;
        ButterKnife.bind(this , view) ;
        jjczn_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The URL is looked up at click time, not at construction, so it uses whatever
                // GlobalUrlConfig holds at the moment of the tap.
                OpenAutoLinkTool.doOpenH5Act(ac ,  "" , GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HANDOVER_CAR_GUIDE) , "0" , "0");
            }
        });
        if(StringUtil.isNotEmpty(ruleBean.cityRestrictionText)) {
            xxzc_ll.setVisibility(View.VISIBLE);
            xxzcTv.setText(ruleBean.cityRestrictionText);
            xxzc_ll.setOnClickListener( new OnMultiClickListener() {
                @Override
                public void onMultiClick(View onMultiClick) {
                    // cityRestrictionGoUrl is passed as it is, with no emptiness check, unlike the
                    // text that decides whether the row is shown.
                    BannerViewTencentActivity.startThisAct(ac , new stH5Para(ruleBean.cityRestrictionGoUrl));
                }
            });

        }else{
            xxzc_ll.setVisibility(View.GONE);
        }

    }

}
