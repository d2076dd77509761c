/*
 * Manages the logged-out part of the owner home page. It binds three container views from root and
 * hands each one to its own widget object. The root starts hidden. setData fills the widgets and
 * shows the root only when UserMMKV reports no login, and hides it otherwise. Filling the widgets
 * also goes through the static OwnerMainSubPageHolder.THIS, which hides the upload-car button and
 * zeroes the tab counts. So a holder must already exist before setData runs while logged out.
 */
package com.Galnelio.main_v60.owner.home_page.sub_fm;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.main_v60.owner.home_page.widget.OmfATopBanner;
import com.Galnelio.main_v60.owner.home_page.widget.OmfCreateCar;
import com.Galnelio.main_v60.owner.home_page.widget.OmfFootAtVideo;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;

/**
 *  未登录视图
 */
public class OwnerMainNotLoginSubView {
  @BindView(R.id.owner_wdiget_banner)
  View owner_wdiget_banner;
  @BindView(R.id.owner_wdiget_create_car)
  View owner_wdiget_create_car;
  @BindView(R.id.owner_wdiget_at_video)
  View owner_wdiget_at_video;

  private OwnerMainFragemnt3 mOwnerMainFragemnt3;
  public  View               notLoginViewLL;

  public OmfATopBanner   mOmfATopBanner;
  public OmfCreateCar    mOmfCreateCar;
  public OmfFootAtVideo  mOmfFootAtVideo;


  public OwnerMainNotLoginSubView( OwnerMainFragemnt3 fragemnt, View root) {
    mOwnerMainFragemnt3=fragemnt;
    notLoginViewLL=root;
    // Binding must happen before the widget constructors, because they receive the bound container
    // views.
    ButterKnife.bind(this,root);
    mOmfATopBanner=new OmfATopBanner(mOwnerMainFragemnt3,owner_wdiget_banner);
    mOmfCreateCar=new OmfCreateCar(mOwnerMainFragemnt3,owner_wdiget_create_car);
    mOmfFootAtVideo=new OmfFootAtVideo(mOwnerMainFragemnt3,owner_wdiget_at_video);
    notLoginViewLL.setVisibility(View.GONE);
  }



  public void setData(OwnerHomePageParser ownerHomePageParser) {
    if(!UserMMKV.getInstance().isLogin(mOwnerMainFragemnt3.getContext())){
      //未登录时显示
      l_setViewData(ownerHomePageParser);
      notLoginViewLL.setVisibility(View.VISIBLE);
    } else {
      //登陆后隐藏
      notLoginViewLL.setVisibility(View.GONE);
    }
  }

  /**
   * Runs only on the logged-out path. The holder is reset before the widgets are filled with the
   * parser data.
   */
  private void l_setViewData(OwnerHomePageParser ownerHomePageParser) {
    //未登录时,不显示上传车辆按钮
    OwnerMainSubPageHolder.THIS.getMainFm().showMainPageUploadCarButton(false);
    OwnerMainSubPageHolder.THIS.setNotLogin();

    mOmfATopBanner.setViewData(ownerHomePageParser);
    mOmfCreateCar.setViewData(ownerHomePageParser);
    mOmfFootAtVideo.setViewData(ownerHomePageParser);
  }


  /**
   * Toggles only the banner and video containers. The create-car container and the root's own
   * visibility are left as they are.
   */
  public void showBannerAndVideo() {
    owner_wdiget_banner.setVisibility(View.VISIBLE);
    owner_wdiget_at_video.setVisibility(View.VISIBLE);
  }

  public void hideBannerAndVideo() {
    owner_wdiget_banner.setVisibility(View.GONE);
    owner_wdiget_at_video.setVisibility(View.GONE);
  }
}
