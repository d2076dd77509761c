/*
 * Shows a vertical list of picture slots and returns the resulting picture paths when the screen
 * closes. The page-type extra decides the list: four insurance-policy slots that accept PDF, or
 * six vehicle-photo slots. The caller launches it through startThisActForResult with a path list
 * whose order matches the slots built in init. Results from pictures picked on this screen arrive
 * in onActivityResult and go to the adapter with the shared HTTP service, carNo and carCityCode.
 * finish keeps the screen open while the adapter reports a picture still updating; otherwise it
 * returns one path per slot, in slot order.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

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
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

//活动 ----车辆保险 类型
public class PublishCarBxPicActivity extends BaseSupportActivity {
    @BindView(R.id.remindTips)
    TextView remindTips;
    @BindView(R.id.bxPicRecyclerView)
    RecyclerView bxPicRecyclerView;

    private PublishCarBxPicAdapter mPublishCarBxPicAdapter;
    private String actPageType;

    private String carNo;
    private String carCityCode;

    private AutoHttpService mAutoHttpService;


    /**
     * Page-type values compared in init; only JQX_SYX_PAGE_4 picks the insurance list, so any
     * other value, including null, gets the six-picture list.
     */
    public static final String SIX_CAR_PIC_6 = "SIX_CAR_PIC";//6张车辆照片
    public static final String JQX_SYX_PAGE_4 = "JQX_SYX_PAGE";//4张照片：交强险2张 、 商业险2张

    /**
     * The list must hold at least 4 or 6 entries for the chosen page type, because init indexes it
     * directly (a shorter list throws IndexOutOfBoundsException). The result comes back under the
     * same "allPicList" key.
     */
    public static void startThisActForResult(Activity activity, String actPageType, String carNo, String carCityCode, ArrayList<String> allPicList) {
        Intent intent = new Intent();
        intent.putExtra("actPageType", actPageType);
        intent.putExtra("carNo", carNo);
        intent.putExtra("carCityCode", carCityCode);
        intent.putStringArrayListExtra("allPicList", allPicList);//（6张车辆照片）（4张：交强险2张 、 商业险2张）
        intent.setClass(activity, PublishCarBxPicActivity.class);
        //requestCode
        activity.startActivityForResult(intent, ActivityResultCode.PublishCarBaoXianActivity_RetCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.publish_car_bx_pic_act, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Kept in a field so every later onActivityResult hands the same service instance to the
        // adapter.
        mAutoHttpService = new AutoHttpService(contentView);

        // init reads the bound views, so it must run after ButterKnife.bind.
        init();
    }

    private void init(){
        actPageType = getIntent().getStringExtra("actPageType");
        carNo = getIntent().getStringExtra("carNo");
        carCityCode = getIntent().getStringExtra("carCityCode");
        //图片列表（6张车辆照片）（4张：交强险2张 、 商业险2张）
        ArrayList<String> allPicList = getIntent().getStringArrayListExtra("allPicList");
        List<stPicItemData> picItemDataList = new ArrayList<>();
        mPublishCarBxPicAdapter = new PublishCarBxPicAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        bxPicRecyclerView.setNestedScrollingEnabled(false);
        bxPicRecyclerView.setLayoutManager(manager);
        bxPicRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bxPicRecyclerView.setHasFixedSize(true);
        // With no item animator, rows the adapter refreshes change in place without the default
        // change animation.
        bxPicRecyclerView.setItemAnimator(null);
        bxPicRecyclerView.setAdapter(mPublishCarBxPicAdapter);

        //交强险和商业险
        if (JQX_SYX_PAGE_4.equals(actPageType)) {
            // Insurance branch: slots 0 to 3 are compulsory-insurance front and back, then
            // commercial-insurance main and secondary pages. Each slot accepts PDF, and the list
            // goes to setData with false, where the vehicle branch passes true.
            initActTitle("交强险和商业险", true, true);
            remindTips.setText("请务必确保保险单号清晰。");
            remindTips.setVisibility(View.VISIBLE);
            //交强险

            // 车辆保险照片（交强险（正页））
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.JiaoQianXian,allPicList.get(0)).setSupportPdf());

            // 车辆保险照片（交强险（副页））
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.JiaoQianXian2, allPicList.get(1)).setSupportPdf());

            //商业险

            //商业险（主页）
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.ShangYeXian,allPicList.get(2)).setSupportPdf());

            // 车辆保险照片商业险（副页）
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.ShangYeXian2,allPicList.get(3)).setSupportPdf());

            //展现数据
            mPublishCarBxPicAdapter.setData(picItemDataList, false, null);
        }
        else{
            // Vehicle branch: six slots filled from list entries 0 to 5 in the order below, none
            // accepting PDF, and the tip text is hidden.
            initActTitle("车辆照片", true, true);
            remindTips.setVisibility(View.GONE);

            //车辆正侧面照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_zhengCeMian, allPicList.get(0)));
            //车辆车身照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_cheShen, allPicList.get(1)));
            //车辆车头照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_cheTou, allPicList.get(2)));
            //车辆车尾照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_cheWei, allPicList.get(3)));
            //车辆后桌照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_houZhuo, allPicList.get(4)));
            //车辆中控照片
            picItemDataList.add(stPicItemData.create(PostCarBxPicTool.emBxPicType.car_zhongKong, allPicList.get(5)));

            //展示数据
            mPublishCarBxPicAdapter.setData(picItemDataList, true, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded whatever its requestCode, so the adapter must ignore codes it
        // did not start.
        mPublishCarBxPicAdapter.onActivityResult(requestCode, resultCode, data,
                mAutoHttpService, carNo, carCityCode);
    }

    //退出时若图片仍在上传则提示并阻止退出，否则返回 allPicList
    @Override
    public void finish() {
        MyLog.d("Pic-Selecet", "pic, PublishCarBxPicActivity finish ---b");
        //是否有正在更新的图片
        if (mPublishCarBxPicAdapter.isHaveUpdatingPic()) {
            ToastUtil.show("正在上传中，请稍后退出....");
            // Returning before super.finish keeps the activity open, so back presses and finish
            // calls do nothing until uploads end.
            return;
        }
        //---完成了更新图片的情况

        Intent intent = new Intent();
        ArrayList<String> allPicList = new ArrayList<>();
        // The adapter's list keeps slot order, so position i of the result matches position i of
        // the list the caller passed in.
        List<stPicItemData> picItemDataList = mPublishCarBxPicAdapter.getAllPicList();
        // A null adapter list still finishes with RESULT_OK and an empty path list.
        if (picItemDataList != null) {
            MyLog.d("Pic-Selecet", "pic, PublishCarBxPicActivity finish  ---picItemDataList.size() = " + picItemDataList.size());
            for (int i = 0; i < picItemDataList.size(); i++) {
                // Each entry is whatever getPicPathWithStatus reports for that slot, so the caller
                // receives the picture's status along with its path.
                allPicList.add(picItemDataList.get(i).getPicPathWithStatus());
            }
        }
        intent.putStringArrayListExtra("allPicList", allPicList);
        setResult(RESULT_OK, intent);
        // setResult runs before super.finish so the caller receives the result.
        super.finish();
    }
}
