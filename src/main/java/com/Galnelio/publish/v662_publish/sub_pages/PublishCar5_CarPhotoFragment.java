/*
 * Runs the car-photo step of the publish flow, step index 4. It shows one main picture with its
 * upload status, lets the user replace it through a camera dialog, and opens a separate screen for
 * the full picture list. initData loads this step's data from the host activity, builds
 * mPicOfZhengCeMian from the list slot at getCheMainPicIndex(), and draws it. New photos arrive
 * through l_onActivityResult, which uploads them and writes the path with its status back into
 * that same slot when the upload starts, succeeds or fails. l_everyDataAfterEdit enables next only
 * for a finished upload plus a checked agreement box, and next posts the step before moving to
 * step 5.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep5;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarBxPicActivity;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PublishCar5_CarPhotoFragment extends IPublishCarBase
{
    @BindView(R.id.carPic_cheTou_ll)
    View carPic_cheTou_ll;
    @BindView(R.id.carPic_cheTou)
    ImageView carPic_cheTou;
    @BindView(R.id.picInfo_ll)
    View picInfo_ll;
    @BindView(R.id.picUpload_ll)
    View picUpload_ll;
    @BindView(R.id.picUploadStatusTv)
    TextView picUploadStatusTv;
    @BindView(R.id.picOk)
    TextView picOk;
    @BindView(R.id.otherPic_ll)
    View otherPic_ll;
    @BindView(R.id.protocolCheck)
    CheckBox protocolCheck;
    @BindView(R.id.protocolTv)
    TextView protocolTv;
    @BindView(R.id.protocolCheckHelp)
    View protocolCheckHelp;

    @BindView(R.id.preBtn)
    TextView preBtn;
    @BindView(R.id.nextBtn)
    TextView nextBtn;

    /**
     * This page's index in the host's step sequence. Back goes to 3, and a successful post goes to
     * THIS_STEP + 1, which is 5.
     */
    public static final int THIS_STEP = 4;

    /**
     * Kept as a field because the same instance opens the camera and later receives its result in
     * l_onActivityResult.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Step data taken from the host in initData. mAllCarPicList holds every car picture string,
     * and getCheMainPicIndex() picks the slot this page shows and edits.
     */
    private PublishdataStep5 mPublishdataStep5;

    /**
     * Record of the main picture's path and upload status. It is null until initData runs, and the
     * click handler returns early while it is null.
     */
    private stPicItemData mPicOfZhengCeMian;

    public static PublishCar5_CarPhotoFragment newInstance() {
        return new PublishCar5_CarPhotoFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.publish_new_car_page5;
    }

    @Override
    protected void bindView()
    {
        //车头图片
        carPic_cheTou_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                synchronized (this)
                {
                    // Refuses to open the camera while there is no record or while an upload is
                    // still running, so a new photo cannot replace the record mid-upload.
                    if(mPicOfZhengCeMian == null)
                        return;

                    if(mPicOfZhengCeMian.getStatus() == stPicItemData.emUploadStatus.Uploading)
                    {
                        ToastUtil.show("图片正在上传中，请稍后修改...");
                        return;
                    }
                }

                // 打开拍照
                mPhotoPickMenuDialog.initAiCamera();
                // setImageRemindUrl and getCameraPhotoIndex both derive from picType, which ties
                // the guidance and the camera index to the main-picture type.
                mPhotoPickMenuDialog.initTitleView("上传须知", false);
                mPhotoPickMenuDialog.setImageRemindUrl(mPicOfZhengCeMian.picType);
                mPhotoPickMenuDialog.initAndShowDialog2CustomCamera(mPublishNewCarActivity, stPicItemData.getCameraPhotoIndex(mPicOfZhengCeMian.picType));
            }
        });
        otherPic_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Builds a copy of the whole list for the picture screen. Only the main slot is
                // swapped for its path with the status removed; every other entry passes as
                // stored. For example, if getCheMainPicIndex() is 2, element 2 comes from
                // cleanPicPathStatus() and the others come straight from mAllCarPicList.
                ArrayList<String> tmpListxx = new ArrayList<>();
                for(int i=0;i<mPublishdataStep5.mAllCarPicList.length;i++)
                {
                    if(mPublishdataStep5.getCheMainPicIndex() == i)
                    {
                        //主图使用去掉上传状态的路径
                        tmpListxx.add(mPicOfZhengCeMian.cleanPicPathStatus());
                    }
                    else
                    {
                        tmpListxx.add(mPublishdataStep5.mAllCarPicList[i]);
                    }
                }
                PublishCarBxPicActivity.startThisActForResult(mPublishNewCarActivity, "SIX_CAR_PIC", mPublishdataStep5.carNo, null,
                        tmpListxx);
            }
        });

        // Every toggle of the box re-runs the next-button check.
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                l_everyDataAfterEdit();
            }
        });
        protocolCheckHelp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // performClick toggles the box, which also fires the change listener above, so the
                // helper area behaves like tapping the box itself.
                protocolCheck.performClick();
            }
        });

        preBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPublishNewCarActivity.gotoStep(3);
            }
        });
        nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When isCanNext is false the tap does nothing; the button's disabled look is set
                // separately by l_everyDataAfterEdit.
                if(isCanNext) {
                    //上传数据，上传成功后跳转到下一步
                    mPublishNewCarActivity.postPublishCarInfo(THIS_STEP, new PublishNewCarActivity.PublishCb() {
                        @Override
                        public void onSucess() {
                            mPublishNewCarActivity.gotoStep(PublishCar5_CarPhotoFragment.THIS_STEP + 1);
                        }
                    });
                }
            }
        });
    }

    private void initAgreementsView()
    {
        // Returns early while the step data is unset, because the link needs carUpAgreementUrl.
        if(mPublishdataStep5 == null)
            return;

        // Rewrites protocolTv's current text so the agreement title inside it becomes a blue link
        // to carUpAgreementUrl.
        String allStr = protocolTv.getText().toString();
        MySpannableString mySpannableString = new MySpannableString(allStr);
        List<MySpannableString.MyClickableSpan> urlS = new ArrayList<>();
        int blueColor = ContextCompat.getColor(mPublishNewCarActivity, R.color.blue_b_v60);
        urlS.add(new MySpannableString.MyClickableSpan(mPublishNewCarActivity, "《凹凸平台上架协议》", mPublishdataStep5.carUpAgreementUrl, blueColor));
        mySpannableString.setText(protocolTv, urlS);
    }

    @Override
    protected void initData() {

        // Must be set before initAgreementsView, which returns early while this is null.
        mPublishdataStep5 = mPublishNewCarActivity.getData_Step5();

        initAgreementsView();

        synchronized (this) {
            // Rebuilds the record from the slot's stored string, the same string
            // l_onActivityResult writes from getPicPathWithStatus.
            String picCur = mPublishdataStep5.mAllCarPicList[mPublishdataStep5.getCheMainPicIndex()];
            mPicOfZhengCeMian = stPicItemData.create(PostCarBxPicTool.emBxPicType.car_zhengCeMian, picCur);

            updateCheTouView();
        }
        // Starts disabled. The delayed run below then applies the real state; for example, it
        // enables next if the restored picture is Sucess and the box is checked.
        isCanNext = false;
        nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        //延迟检查一次，刷新你页面状态。
     HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                l_everyDataAfterEdit();
            }
        }, 200);
    }

    private void updateCheTouView()
    {
        //按上传状态切换显示：上传中、上传失败、已完成、无图片
        String bxPicName =  PostCarBxPicTool.getPicTypeName(PostCarBxPicTool.emBxPicType.car_zhengCeMian);
        // Draws the image in every case; the branches below only switch the overlays and texts.
        mPicOfZhengCeMian.showImageView(mPublishNewCarActivity, carPic_cheTou, null, null, false);
        // Uploading and Failed share one overlay layout and differ only in text. Sucess hides both
        // panels and shows picOk, and any other status falls through to the picture-info panel.
        if(mPicOfZhengCeMian.getStatus() == stPicItemData.emUploadStatus.Uploading)
        {
            picUploadStatusTv.setText("正在上传中…");
            picUpload_ll.setVisibility(View.VISIBLE);
            picInfo_ll.setVisibility(View.GONE);
            picOk.setVisibility(View.GONE);
        }
        else if(mPicOfZhengCeMian.getStatus() == stPicItemData.emUploadStatus.Failed)
        {
            picUploadStatusTv.setText("上传失败\n请重新上传");
            picUpload_ll.setVisibility(View.VISIBLE);
            picInfo_ll.setVisibility(View.GONE);
            picOk.setVisibility(View.GONE);
        }
        else if(mPicOfZhengCeMian.getStatus() == stPicItemData.emUploadStatus.Sucess)
        {
            picUpload_ll.setVisibility(View.GONE);
            picInfo_ll.setVisibility(View.GONE);
            picOk.setText( bxPicName + " 已完成");
            picOk.setVisibility(View.VISIBLE);
        }
        else
        {
            picUpload_ll.setVisibility(View.GONE);
            picInfo_ll.setVisibility(View.VISIBLE);
            picOk.setVisibility(View.GONE);
        }
    }

    @Override
    protected void l_saveCacheData() {
        // Persists this step's data to the host's MMKV store.
        mPublishdataStep5.save(mPublishNewCarActivity.getMMKV());
    }

    @Override
    protected void l_everyDataAfterEdit() {
        // Both conditions must hold, so an Uploading or Failed picture keeps next disabled even
        // with the box checked. This reads mPicOfZhengCeMian, so it needs initData to have run
        // first.
        if(mPicOfZhengCeMian.getStatus() == stPicItemData.emUploadStatus.Sucess && protocolCheck.isChecked())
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

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results from the picture-list screen replace the stored list; every other request code
        // is handed to the photo dialog.
        if(requestCode == ActivityResultCode.PublishCarBaoXianActivity_RetCode)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                ArrayList<String> allPicList = data.getStringArrayListExtra("allPicList");
                // Accepts only a list of exactly six entries, copied in order into slots 0 to 5,
                // so mAllCarPicList needs at least six slots. A missing extra, a non-OK result or
                // any other size changes nothing.
                if(allPicList != null && allPicList.size() == 6)
                {
                    for(int i=0;i<allPicList.size();i++)
                    {
                        mPublishdataStep5.mAllCarPicList[i] = allPicList.get(i);
                    }

                    saveDataAuto();
                }
            }
        }
        else {
            mPhotoPickMenuDialog.onActivityResult(mPublishNewCarActivity, new PhotoPickMenuDialog.MenuOnClickCB() {
                @Override
                public void menuOnClick(String picPath) {

                    MyLog.d("Pic-Selecet", "pic, picPath = " + picPath);
                    // The slot index is captured once, so the upload callbacks below write into
                    // the same slot they started from.
                    int index = mPublishdataStep5.getCheMainPicIndex();

                    // An empty path stops here, with no change to the record, the list or the
                    // view.
                    if (StringUtil.isNotEmpty(picPath)) {
                        // Records the new path, then stores, redraws and saves it before the
                        // network call, so the saved slot reflects the started upload before any
                        // callback arrives.
                        mPicOfZhengCeMian.startUploadRecord(picPath);

                        mPublishdataStep5.mAllCarPicList[index] = mPicOfZhengCeMian.getPicPathWithStatus();
                        updateCheTouView();
                        saveDataAuto();

                        PostCarBxPicTool.postBxImage(
                                mAutoHttpService,
                                mPublishdataStep5.carNo, null, mPicOfZhengCeMian.picType, picPath, new PostCarBxPicTool.PostCarBaoXianPicCB() {
                                    @Override
                                    public void onSucess() {

                                        // Success and error follow the same pattern: update the
                                        // record, rewrite the captured slot, redraw and save. Only
                                        // the status change differs.
                                        mPicOfZhengCeMian.sucessUploadRecord();

                                        mPublishdataStep5.mAllCarPicList[index] = mPicOfZhengCeMian.getPicPathWithStatus();

                                        updateCheTouView();
                                        saveDataAuto();
                                    }

                                    @Override
                                    public void onError() {
                                        mPicOfZhengCeMian.failedUploadRecord(null);

                                        mPublishdataStep5.mAllCarPicList[index] = mPicOfZhengCeMian.getPicPathWithStatus();
                                        updateCheTouView();
                                        saveDataAuto();
                                    }
                                }
                        );
                    }
                }
            }, requestCode, resultCode, data);
        }
    }

    /**
     * Nothing is needed when this step is hidden.
     */
    @Override
    public void l_onHideFragment() {

    }
}
