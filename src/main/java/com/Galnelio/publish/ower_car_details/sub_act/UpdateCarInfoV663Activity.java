/*
 * Shows and edits the two policy pictures of one insurance type for a car. startThisAct passes the
 * car number, page type and sub type as extras, and onCreate reads them in init, builds an adapter
 * for the page type, then requests the picture details from the server. The response is parsed
 * into a PhotoDetailFeed and, on the UI thread, turned into two picture items for the adapter.
 * Activity results go to the adapter, and finish refuses to close while an upload runs; otherwise
 * it returns the current picture list to the caller.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.network.response.PhotoDetailResponse;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车主端-车辆详情-查看/修改交强险和商业险图片页面
 */
public class UpdateCarInfoV663Activity extends BaseSupportActivity {

    /**
     * Page type values, also sent as the "type" request parameter; only JQX_PAGE is compared, so
     * any other value, null included, gets the commercial insurance title, file name and picture
     * types.
     */
    public static final String JQX_PAGE = "2";//交强险
    public static final String SYX_PAGE = "3";//商业险

    @BindView(R.id.promptMsg)
    TextView promptMsg;
    @BindView(R.id.bxPicRecyclerView)
    RecyclerView bxPicRecyclerView;//险种图片列表
    private String actPageType;//交强险或商业险
    private String subType;
    private String carNo;//车牌号
    private UpdateCarInfoV663Adapter mUpdateCarInfoV663Adapter;
    private AutoHttpService mAutoHttpService;
    private PhotoDetailFeed mPhotoDetailFeed;//险种图片数据

    public static void startThisAct(Activity act, String carNo, String actPageType, String subType) {
        Intent i = new Intent();
        i.putExtra("actPageType", actPageType);
        i.putExtra("subType", subType);
        i.putExtra("carNo", carNo);
        i.setClass(act, UpdateCarInfoV663Activity.class);
        act.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.update_car_info_v663, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        mAutoHttpService = new AutoHttpService(contentView);
        // init must run first: getData reads carNo and actPageType, and the response handler needs
        // the adapter that init creates.
        init();
        getData(true);
    }


    private void init() {
        actPageType = getIntent().getStringExtra("actPageType");
        subType = getIntent().getStringExtra("subType");
        carNo = getIntent().getStringExtra("carNo");

        // The page type picks both the title and the default PDF file name given to the adapter.
        if (JQX_PAGE.equals(actPageType)) {
            initActTitle("交强险保单", true, false);
            mUpdateCarInfoV663Adapter = new UpdateCarInfoV663Adapter(this, true,"交强险保单.pdf");
        } else {
            initActTitle("商业险保单", true, false);
            mUpdateCarInfoV663Adapter = new UpdateCarInfoV663Adapter(this, true,"商业险保单.pdf");
        }

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        // Nested scrolling is turned off so the list takes no part in a parent's nested scroll,
        // and the item animator is removed so data updates redraw items without change animations.
        bxPicRecyclerView.setNestedScrollingEnabled(false);
        bxPicRecyclerView.setLayoutManager(lm);
        bxPicRecyclerView.setHasFixedSize(true);
        bxPicRecyclerView.setItemAnimator(null);
        bxPicRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bxPicRecyclerView.setAdapter(mUpdateCarInfoV663Adapter);
    }


    /**
     * 获取数据
     *
     * @param isNeedAnim 是否需要加载动画
     */
    public void getData(boolean isNeedAnim) {
        // Request parameters are the car number, the token held in the user MMKV store, and the
        // page type as "type".
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("carNo", carNo);//车牌号
        mMap.put("token", AppMMkvData.getUserMMKV().getToken());
        mMap.put("type", actPageType);//交强险或商业险
        // When isNeedAnim is true the big loading animation shows, and when false none shows; the
        // same flag is reused when the reload button retries.
        mAutoHttpService.getRequest((isNeedAnim ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE), "v44/car/owner/photo/detail", mMap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responseBody) {
                // Each response replaces mPhotoDetailFeed with a new feed that the parser fills
                // from the raw body.
                PhotoDetailResponse mPhotoDetailResponse = new PhotoDetailResponse();
                mPhotoDetailFeed = new PhotoDetailFeed();
                mPhotoDetailResponse.parseResponse(mPhotoDetailFeed, responseBody);

                // The callback thread is not assumed to be the main one, so setData, which touches
                // views, is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                getData(isNeedAnim);
            }
        });
    }


    private void setData() {
        // A missing or empty prompt sets empty text rather than a null value.
        promptMsg.setText(StringUtil.isNotEmpty(mPhotoDetailFeed.promptTxt) ? mPhotoDetailFeed.promptTxt : "");

        List<stPicItemData> pictureList = new ArrayList<>();
        // Both branches build the same two items, A then B, and differ only in picture types; each
        // item carries the status text, proposal and update time from the server and is marked as
        // PDF-capable before it is added.
        if (JQX_PAGE.equals(actPageType)) {
            // 交强险第1张图
            stPicItemData piece = stPicItemData.create(PostCarBxPicTool.emBxPicType.JiaoQianXian, mPhotoDetailFeed.getA().getShowImageUrl());

            //附加后台返回的状态和建议文字
            piece.addExtraInfo(mPhotoDetailFeed.getA().statusTxt, mPhotoDetailFeed.getA().proposal, mPhotoDetailFeed.getA().updateTime);
            pictureList.add(piece.setSupportPdf());

            //交强险第2张图
            stPicItemData piece2 = stPicItemData.create(PostCarBxPicTool.emBxPicType.JiaoQianXian2, mPhotoDetailFeed.getB().getShowImageUrl());

            //附加后台返回的状态和建议文字
            piece2.addExtraInfo(mPhotoDetailFeed.getB().statusTxt, mPhotoDetailFeed.getB().proposal, mPhotoDetailFeed.getB().updateTime);

            pictureList.add(piece2.setSupportPdf());

            // The list always holds two items in A, B order and goes to the adapter together with
            // the feed's infos.
            mUpdateCarInfoV663Adapter.setData(pictureList, false, mPhotoDetailFeed.infos, null);
        } else {
            // 商业险第1张图
            stPicItemData piece = stPicItemData.create(PostCarBxPicTool.emBxPicType.ShangYeXian, mPhotoDetailFeed.getA().getShowImageUrl());

            //附加后台返回的状态和建议文字
            piece.addExtraInfo(mPhotoDetailFeed.getA().statusTxt, mPhotoDetailFeed.getA().proposal, mPhotoDetailFeed.getA().updateTime);

            pictureList.add(piece.setSupportPdf());

            // 商业险第2张图
            stPicItemData piece2 = stPicItemData.create(PostCarBxPicTool.emBxPicType.ShangYeXian2, mPhotoDetailFeed.getB().getShowImageUrl());

            //附加后台返回的状态和建议文字
            piece2.addExtraInfo(mPhotoDetailFeed.getB().statusTxt, mPhotoDetailFeed.getB().proposal, mPhotoDetailFeed.getB().updateTime);

            pictureList.add(piece2.setSupportPdf());

            mUpdateCarInfoV663Adapter.setData(pictureList, false, mPhotoDetailFeed.infos, null);
        }
    }


    /*页面返回结果交给适配器处理*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the superclass runs, every result goes to the adapter with this page's HTTP
        // service and car number; the request code is not filtered here.
        super.onActivityResult(requestCode, resultCode, data);
        mUpdateCarInfoV663Adapter.onActivityResult(requestCode, resultCode, data, mAutoHttpService, carNo, null);
    }


    @Override
    public void finish() {
        // While the adapter reports an upload in progress, every finish call is refused with a
        // toast and the page stays open.
        if (mUpdateCarInfoV663Adapter.isHaveUpdatingPic()) {
            ToastUtil.show("正在上传中，请稍后退出....");
            return;
        }
        //返回时，给上一个页面传最新的图片列表
        Intent intent = new Intent();
        // There is one entry per adapter picture, in adapter order, each from
        // getPicPathWithStatus; a null list yields an empty list extra rather than no extra.
        ArrayList<String> picPathList = new ArrayList<>();
        List<stPicItemData> allPicList = mUpdateCarInfoV663Adapter.getAllPicList();
        if (null != allPicList) {
            for (int i = 0; i < allPicList.size(); i++) {
                picPathList.add(allPicList.get(i).getPicPathWithStatus());
            }
        }
        intent.putStringArrayListExtra("allPicList", picPathList);
        // The caller always receives RESULT_OK with "allPicList" once finish gets past the upload
        // check.
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
