/*
 * Collects a car's document photos and two expiry dates for one step of a multi-step publishing
 * flow run by PublishNewCarActivity. initData takes the step-1 and step-3 data objects from the
 * host activity, loads three picture slots into PublishCarBxPicAdapter and shows both stored
 * dates. bindView wires the date pickers, the previous and next buttons, and two info bottom
 * sheets. Each date edit is written into the step-3 object, saved, and then sent to a check tool
 * whose callback fills or clears an error text view. l_everyDataAfterEdit reads those two error
 * views plus PublishdataStep3.isHaveAllData to decide whether the next button may post the step
 * and advance.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.view_pick.AtTimePickDialog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep3;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckJiaoQiangXianDateTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckNianJianDateTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool.emBxPicType;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarBxPicActivity;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarBxPicAdapter;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishCar3_BaoXianFragment extends IPublishCarBase {

    /**
     * Step index passed to postPublishCarInfo; the previous button goes to index 1 and a
     * successful post goes to index 3.
     */
    public final static int THIS_STEP = 2;

    @BindView(R.id.remindTips)
    TextView remindTips; // 图片要求说明文案

    @BindView(R.id.bxPicRecyclerView)
    RecyclerView bxPicRecyclerView;

    @BindView(R.id.nianJianYMD_ll)
    View nianJianYMD_ll;
    @BindView(R.id.nianJianYMDTv)
    TextView nianJianYMDTv;
    @BindView(R.id.nianJianYMDErrorTv)
    TextView nianJianYMDErrorTv; // 校验错误提示

    @BindView(R.id.jiaoQiangXianYMD_ll)
    View jiaoQiangXianYMD_ll;
    @BindView(R.id.jiaoQiangXianYMDTv)
    TextView jiaoQiangXianYMDTv;
    @BindView(R.id.jiaoQiangXianYMDErrorTv)
    TextView jiaoQiangXianYMDErrorTv; // 校验错误提示

    @BindView(R.id.ownerDutyDetail_ll)
    View ownerDutyDetail_ll; // 车主责任险

    @BindView(R.id.ownerGuaranteeDetail_ll)
    View ownerGuaranteeDetail_ll; // 车主保障

    /**
     * Assigned only in initData from the host activity and null before that, so every click
     * listener and callback below relies on initData having run first.
     */
    private PublishdataStep1 mPublishdataStep1;
    private PublishdataStep3 mPublishdataStep3;

    @BindView(R.id.preBtn)
    TextView preBtn;

    @BindView(R.id.nextBtn)
    TextView nextBtn;

    /**
     * Created in bindView and filled in initData; it also handles every activity result except the
     * four-picture page's result.
     */
    private PublishCarBxPicAdapter mPublishCarBxPicAdapter;

    public static PublishCar3_BaoXianFragment newInstance() {
        return new PublishCar3_BaoXianFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.publish_new_car_page3;
    }

    @Override
    protected void bindView() {
        // Items stack vertically; with the item animator set to null, data refreshes redraw slots
        // without change animations.
        mPublishCarBxPicAdapter = new PublishCarBxPicAdapter(this.mPublishNewCarActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mPublishNewCarActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        bxPicRecyclerView.setNestedScrollingEnabled(false);
        bxPicRecyclerView.setLayoutManager(layoutManager);
        bxPicRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bxPicRecyclerView.setHasFixedSize(true);
        bxPicRecyclerView.setItemAnimator(null);
        bxPicRecyclerView.setAdapter(mPublishCarBxPicAdapter);

        nianJianYMD_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The picker opens on the currently stored date, so a second visit starts from the
                // value already chosen.
                new AtTimePickDialog()
                    .pickYmd(mPublishNewCarActivity, mPublishdataStep3.inspectExpire,
                        new AtTimePickDialog.AtTimePickCB() {
                            @Override
                            public void onResult(String s) {
                                // Order matters: store the raw picker string, show it formatted,
                                // save, then check it with pointClick true so a rejected date is
                                // also logged.
                                mPublishdataStep3.inspectExpire = s;
                                setTextWithColor(nianJianYMDTv,
                                    DateUtils.getformartBTxt(mPublishdataStep3.inspectExpire));
                                saveDataAuto();
                                reqCheckNianJianDate(
                                    emBxPicType.SC_NianJian, nianJianYMDErrorTv, true);
                            }
                        });
            }
        });

        jiaoQiangXianYMD_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new AtTimePickDialog()
                    .pickYmd(mPublishNewCarActivity, mPublishdataStep3.insuranceExpire,
                        new AtTimePickDialog.AtTimePickCB() {
                            @Override
                            public void onResult(String s) {
                                mPublishdataStep3.insuranceExpire = s;
                                setTextWithColor(jiaoQiangXianYMDTv,
                                    DateUtils.getformartBTxt(mPublishdataStep3.insuranceExpire));
                                saveDataAuto();
                                // Passing SC_JiaoQianXian makes the check read insuranceExpire
                                // rather than inspectExpire.
                                reqCheckJiaoQiangXianDate(
                                    emBxPicType.SC_JiaoQianXian, jiaoQiangXianYMDErrorTv, true);
                            }
                        });
            }
        });

        preBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mPublishNewCarActivity.gotoStep(1);
            }
        });

        nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // isCanNext is only ever set false in initData or by l_everyDataAfterEdit, so a
                // tap while it is false does nothing.
                if (isCanNext) {
                    mPublishNewCarActivity.postPublishCarInfo(PublishCar3_BaoXianFragment.THIS_STEP,
                        new PublishNewCarActivity.PublishCb() {
                            @Override
                            public void onSucess() {
                                mPublishNewCarActivity.gotoStep(3);
                            }
                        });
                }
            }
        });

        ownerDutyDetail_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showOwnerDutyDialog();
            }
        });

        ownerGuaranteeDetail_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showOwnerGuaranteeDialog();
            }
        });

        // Wraps the current text of remindTips and applies one span to each of the two given
        // substrings in that text.
        MySpannableString mClickableSpans = new MySpannableString(remindTips.getText());
        List<MySpannableString.MyClickableSpan> clickableSpanList = new ArrayList<>();
        MySpannableString.MyClickableSpan nianJianSpan =
            new MySpannableString.MyClickableSpan(getActivity(),
                "年检照片",
                null,
                true);
        MySpannableString.MyClickableSpan jiaoQiangXianSpan =
            new MySpannableString.MyClickableSpan(getActivity(),
                "交强险/商业险",
                null,
                true);
        clickableSpanList.add(nianJianSpan);
        clickableSpanList.add(jiaoQiangXianSpan);
        mClickableSpans.setText(remindTips, clickableSpanList);
    }

    @Override
    protected void initData() {
        mPublishdataStep1 = mPublishNewCarActivity.getData_Step1();
        mPublishdataStep3 = mPublishNewCarActivity.getData_Step3();

        // Three slots in this order: the vehicleLic, inspectMark and insurance pictures, each
        // paired with its picture type.
        List<stPicItemData> dataList = new ArrayList<>();
        dataList.add(stPicItemData.create(emBxPicType.SC_XingShiZheng,
            mPublishdataStep3.vehicleLic));
        dataList.add(stPicItemData.create(emBxPicType.SC_NianJian,
            mPublishdataStep3.inspectMark));
        dataList.add(stPicItemData.create(emBxPicType.SC_JiaoQianXian,
            mPublishdataStep3.insurance));

        mPublishCarBxPicAdapter
            .setData(dataList, false, new PublishCarBxPicAdapter.SpecialPicItemClick() {
                @Override
                public void onClick(int pos) {
                    // Four paths in a fixed order; l_onActivityResult reads the returned list back
                    // by these same indexes 0 to 3.
                    ArrayList<String> allPicList = new ArrayList<>();
                    allPicList.add(mPublishdataStep3.insurance);
                    allPicList.add(mPublishdataStep3.insuranceBackUp);
                    allPicList.add(mPublishdataStep3.vci);
                    allPicList.add(mPublishdataStep3.vciBackUp);
                    PublishCarBxPicActivity.startThisActForResult(mPublishNewCarActivity,
                        "JQX_SYX_PAGE", mPublishdataStep1.carNo, mPublishdataStep1.cityCode, allPicList);
                }

                @Override
                public void shareNewImage(emBxPicType emBxPicType, String filePath) {
                    // Only the SC_XingShiZheng and SC_NianJian types update a field here. Any
                    // other type still triggers the save, with the step-3 data left unchanged.
                    if(emBxPicType == PostCarBxPicTool.emBxPicType.SC_XingShiZheng)
                        mPublishdataStep3.vehicleLic = filePath;
                    else if(emBxPicType == PostCarBxPicTool.emBxPicType.SC_NianJian)
                        mPublishdataStep3.inspectMark = filePath;

                    saveDataAutoNow(false);
                }
            });

        // 年检到期时间
        setErrorTips(nianJianYMDErrorTv, null);
        // Each error view is cleared before its check runs, so a message from an earlier visit
        // cannot hold the next button disabled.
        setTextWithColor(nianJianYMDTv,
            DateUtils.getformartBTxt(mPublishdataStep3.inspectExpire));
        // pointClick is false on load, so a failed check shows its message but is not logged.
        reqCheckNianJianDate(emBxPicType.SC_NianJian, nianJianYMDErrorTv, false);

        // 交强险和商业险到期时间
        setErrorTips(jiaoQiangXianYMDErrorTv, null);
        setTextWithColor(jiaoQiangXianYMDTv,
            DateUtils.getformartBTxt(mPublishdataStep3.insuranceExpire));
        reqCheckJiaoQiangXianDate(emBxPicType.SC_JiaoQianXian, jiaoQiangXianYMDErrorTv, false);

        // 设置按钮样式
        this.isCanNext = false;
        nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);

        // 延迟刷新下一步按钮状态
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                l_everyDataAfterEdit();
            }
        }, 200L);

    }

    /**
     * Builds a warning record with a fixed code of "0", the check's message and the car number
     * from the step-1 data.
     */
    private void log (String reason) {
        HashMap<String,String> map = new HashMap<>();
        map.put("code", "0");
        map.put("break_reason", reason);
        map.put("carNo", mPublishdataStep1.getCarNo());
        AtLog.w(32, 2019, map);
    }

    private void reqCheckNianJianDate(emBxPicType emBxPicType, TextView errorTv, boolean pointClick) {
        // Picks the date to check from the type: SC_JiaoQianXian reads insuranceExpire, and any
        // other type, such as SC_NianJian, reads inspectExpire.
        String ymd = (emBxPicType == PostCarBxPicTool.emBxPicType.SC_JiaoQianXian)?
            mPublishdataStep3.insuranceExpire :
            mPublishdataStep3.inspectExpire;
        CheckNianJianDateTool.check(mAutoHttpService, mPublishdataStep3.carNo,
            emBxPicType, ymd, new CheckNianJianDateTool.CheckBaoXianDateCB() {
                @Override
                public void isvalid(boolean isvalid, String msg) {
                    // A valid result clears the error view. An invalid one shows the tool's
                    // message there and logs it only when the check came from a picker tap.
                    if(isvalid) {
                        setErrorTips(errorTv, null);
                    }
                    else {
                        setErrorTips(errorTv, msg);

                        if (pointClick) {
                            log(msg);
                        }
                    }
                }
            });
    }

    /**
     * Same flow as reqCheckNianJianDate, but it sends the request through
     * CheckJiaoQiangXianDateTool and its callback type.
     */
    private void reqCheckJiaoQiangXianDate(emBxPicType emBxPicType, TextView errorTv, boolean pointClick) {
        String ymd = (emBxPicType == PostCarBxPicTool.emBxPicType.SC_JiaoQianXian)?
            mPublishdataStep3.insuranceExpire :
            mPublishdataStep3.inspectExpire;
        CheckJiaoQiangXianDateTool.check(mAutoHttpService, mPublishdataStep3.carNo,
            emBxPicType, ymd, new CheckJiaoQiangXianDateTool.CheckBaoXianDateCB() {
                @Override
                public void isvalid(boolean isvalid, String msg) {
                    if(isvalid) {
                        setErrorTips(errorTv, null);
                    }
                    else {
                        setErrorTips(errorTv, msg);
                        if (pointClick) {
                            log(msg);
                        }
                    }
                }
            });
    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    protected void l_saveCacheData() {
        // Writes the step-3 object into the host activity's MMKV store.
        this.mPublishdataStep3.save(this.mPublishNewCarActivity.getMMKV());
    }

    @Override
    protected void l_everyDataAfterEdit() {
        // Example: both error views empty and isHaveAllData true enables next; a message in either
        // error view, or missing data, disables it.
        boolean isCan =
            (StringUtil.isEmpty(nianJianYMDErrorTv.getText().toString())) &&
            (StringUtil.isEmpty(jiaoQiangXianYMDErrorTv.getText().toString())) &&
            mPublishdataStep3.isHaveAllData();
        if(isCan)
        {
            isCanNext = true;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_enable);
        }
        else
        {
            isCanNext = false;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        }
    }

    // 弹出车主责任险框
    private void showOwnerDutyDialog() {
        // When the fragment has no activity, it returns without building or showing the sheet.
        if (getActivity() == null)
        {
            return;
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_owner_duty_detail, null);
        sheetView.findViewById(R.id.dutyDialogClose).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(sheetView);
        // design_bottom_sheet is the Material bottom sheet's container; making it transparent lets
        // the inflated layout's own background show.
        View bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null)
        {
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    // 弹出车主保障框
    private void showOwnerGuaranteeDialog() {
        if (getActivity() == null)
        {
            return;
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_owner_guarantee_detail, null);
        sheetView.findViewById(R.id.guaranteeDialogClose).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(sheetView);
        View bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null)
        {
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.d("Pic-Selecet", "pic, 33333 l_onActivityResult  ---requestCode= " + requestCode);
        // This request code marks the four-picture page started from the adapter's special item;
        // any other code goes to the adapter.
        if(requestCode == ActivityResultCode.PublishCarBaoXianActivity_RetCode){
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> allPicList =
                    data.getStringArrayListExtra("allPicList");
                MyLog.d("Pic-Selecet", "pic, 33333 l_onActivityResult  ---allPicList.size() = "
                    + (allPicList != null ? allPicList.size() : 0));
                // Only a list of exactly four entries is used, by index. An empty entry keeps the
                // old value, so ["a", "", "b", ""] updates only insurance and vci.
                if(allPicList != null && allPicList.size() == 4) {
                    if(StringUtil.isNotEmpty(allPicList.get(0)))
                        mPublishdataStep3.insurance = allPicList.get(0);
                    if(StringUtil.isNotEmpty(allPicList.get(1)))
                        mPublishdataStep3.insuranceBackUp = allPicList.get(1);
                    if(StringUtil.isNotEmpty(allPicList.get(2)))
                        mPublishdataStep3.vci = allPicList.get(2);
                    if(StringUtil.isNotEmpty(allPicList.get(3)))
                        mPublishdataStep3.vciBackUp = allPicList.get(3);

                    this.saveDataAuto();
                }
            }
        }
        else {
            // The adapter gets the HTTP service, carNo and cityCode along with the result, so it
            // can act on the returned picture itself.
            this.mPublishCarBxPicAdapter.onActivityResult(requestCode,
                resultCode,
                data,
                mAutoHttpService,
                mPublishdataStep3.carNo,
                mPublishdataStep1.cityCode);
        }
    }
}
