/*
 * Drives a floating promotion icon: setPopData shows it with an image and opens the item's link on
 * tap. On close, it both hides the icon and posts a close request to the server. The close
 * request's type comes from tabType, so setTabType must run before the user closes the icon for
 * any value other than the owner-home default to be used. Scroll distances are handed to an
 * AssistLayoutAnim built on the same root view, and the ButterKnife binding in the constructor
 * fills the three icon fields.
 */
package com.Galnelio.main_v60.owner.home_page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.owner_home_parser.FloatingWindowResVo;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.bp4_sub.AssistLayoutAnim;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V626OwnerPopView {

    /** 车主首页 tab，关闭浮窗请求 type=1 */
    public static final int POP_TAB_TYPE_OWNER_HOME = 1;

    /** 车主订单页，关闭浮窗请求 type=2 */
    public static final int POP_TAB_TYPE_OWNER_ORDER = 2;

    private int tabType = POP_TAB_TYPE_OWNER_HOME;

    @BindView( R.id.popIconLayout )
    RelativeLayout popIconLayout;

    @BindView(R.id.popIcon)
    ImageView popIcon;

    @BindView(R.id.popIconClose)
    LinearLayout popIconClose;

    private Activity mActivity;

    private AutoHttpService mAutoHttpService;

    private AssistLayoutAnim mAssistLayoutAnim;

    public V626OwnerPopView(Activity activity , View view){
        // Binding runs first so that popIconLayout, popIcon and popIconClose are set before any
        // other method touches them.
        ButterKnife.bind(this,view);
        mActivity = activity;
        mAssistLayoutAnim = new AssistLayoutAnim(view);
        mAutoHttpService = new AutoHttpService(view);
    }

    /**
     * 设置 tab 类型（默认 {@link #POP_TAB_TYPE_OWNER_HOME}），作为关闭浮窗请求的 type
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setPopData(FloatingWindowResVo windowResVo){
        // Null data or an empty imagePath hides the whole layout, so the icon never shows without
        // an image.
        if (windowResVo == null){
            popIconLayout.setVisibility(View.GONE);
            return;
        }

        if (StringUtil.isNotEmpty(windowResVo.imagePath)){
            popIconLayout.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(mActivity,popIcon,windowResVo.imagePath);
            // Each call replaces both click listeners, which capture this windowResVo, and a tap
            // with an empty goUrl does nothing.
            popIcon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (StringUtil.isNotEmpty(windowResVo.goUrl)){
                        BannerViewTencentActivity.startThisAct(mActivity,new stH5Para(windowResVo.goUrl));
                    }
                }
            });
            popIconClose.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    closeFloatWindow();
                    // The layout is hidden at once without waiting for the request, and it is not
                    // shown again if the request fails.
                    popIconLayout.setVisibility(View.GONE);
                }
            });
        }else {
            popIconLayout.setVisibility(View.GONE);
        }
    }

    public void hidePopView(){
        popIconLayout.setVisibility(View.GONE);
    }

    public void showPopView(){
        popIconLayout.setVisibility(View.VISIBLE);
    }

    public void onScrollChanged(int dyDistence){
        mAssistLayoutAnim.onScrollChanged(dyDistence);
    }

    /**
     * 关闭浮窗接口
     * 用户点击关闭按钮时调用，使浮窗不再展现。
     */
    public void closeFloatWindow(){
        Map<String, Object> map = new HashMap<>();
        // The request carries the user's token from AppMMkvData and the current tabType, for
        // example type 2 when closing from the owner order page.
        String token = AppMMkvData.getUserMMKV().getToken(mActivity);
        map.put("token",token);
        map.put("type",tabType);
        List<String> tag = new ArrayList<>();
        tag.add("all");
        mAutoHttpService.postRequest(
                HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v62/v626/clear/clearFloatWindows",
                map,
                false,
                tag,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String jsonStr) {

                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                }
        );
    }
}
