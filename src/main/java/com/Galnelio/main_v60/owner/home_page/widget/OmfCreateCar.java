/*
 * Drives the create-car section of the owner home page. The constructor binds the section's views
 * from the given layout and hides the upload red dot. setViewData first refreshes that dot through
 * updateView, then wires the buttons: upload goes to the parent fragment, the calculator opens
 * NewCalculateActivity, and best owner opens a web page when the home data supplies a URL.
 */
package com.Galnelio.main_v60.owner.home_page.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v530_owner_carlist.activity.NewCalculateActivity;

/**创建车 界面 中间 ---> 布局*/
public class OmfCreateCar {
    @BindView(R.id.uploadCarNow) View uploadCarNow;  //立即上传车辆
    @BindView(R.id.uploadCarNowTips)  View uploadCarNowTips;  //立即上传车辆，右上角小红点
    @BindView(R.id.atDaiGuanCar) View atDaiGuanCar;  //代管车辆
    @BindView(R.id.makeMoney) View makeMoney; //赚钱计算器
    @BindView(R.id.bestOwner) View bestOwner; //最佳车主
    public View mContentViewLL;//xml
    private OwnerMainFragemnt3 mOwnerMainFragemnt3;//上一级fragment
    private Activity mActivity;
    /**
     * Takes the Activity from the fragment, so the fragment must already be attached when this is
     * built.
     */
    public OmfCreateCar(OwnerMainFragemnt3 ownerMainFragemnt3,View mContentViewLL){
        mOwnerMainFragemnt3 = ownerMainFragemnt3;
        this.mContentViewLL = mContentViewLL;
        mActivity = ownerMainFragemnt3.getActivity();

        ButterKnife.bind(OmfCreateCar.this,mContentViewLL);
        // Starts hidden until updateView decides.
        uploadCarNowTips.setVisibility(View.INVISIBLE);
    }
    public void updateView(){
        // The dot is shown only when the account's auth result is "1", the fragment's
        // isIDCardForceOK is -1, and RentCarInfoActivity.VerifStatus is not "1". It can also be
        // called on its own to refresh the dot.
        UserMMKV accountMMKV = UserMMKV.getInstance();
        if( "1".equals(accountMMKV.getAccount().getAuthResult())==true
                && -1 == mOwnerMainFragemnt3.isIDCardForceOK
                && "1".equals(RentCarInfoActivity.VerifStatus)==false  ){
            //显示小红点
            uploadCarNowTips.setVisibility(View.VISIBLE);
        }else{
            uploadCarNowTips.setVisibility(View.INVISIBLE);
        }
    }
    public void setViewData(final OwnerHomePageParser homePageParser){
        updateView();//更新一次小红点
        //立即上传车
        uploadCarNow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOwnerMainFragemnt3.gotoUploadCarAct();
            }
        });
        //我要开始赚钱
        makeMoney.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtLog.w(31, 477, null);
                Intent intent = new Intent();
                intent.setClass(mActivity, NewCalculateActivity.class);
                mActivity.startActivity(intent);
            }
        });
        //最佳车主
        bestOwner.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null parser or an empty URL makes the click do nothing.
                if( homePageParser!=null && StringUtil.isNotEmpty(homePageParser.redirectBo.bestOwnerUrl)==true ){
                    AtLog.w(31, 478, null);
                    String url = homePageParser.redirectBo.bestOwnerUrl;
                    stH5Para h5Para = new stH5Para("",url,false);
                    BannerViewTencentActivity.startThisAct(mActivity,h5Para);
                }
            }
        });

    }
}
