/*
 * Lets a car owner view, replace, add and delete the photos of one car, identified by the carNo
 * passed through startAct. getData loads the photo list from the server into carpicFeed, which the
 * adapter, the title counter, the upload bar and every handler read and change in place. Tapping
 * one of the basic rows replaces that photo through the single-pick dialog, while the upload bar
 * opens a multi-pick dialog whose picks become personalized rows uploaded one at a time by
 * uploadImg and nextUploadPic. Each row's pic_operation_status drives the flow: 0 uploading, 2
 * queued, 1 failed, 3 uploaded. While any row is 0, reloads and new picks are refused and leaving
 * needs confirmation.
 */
package com.Galnelio.publish.ower_car_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.FrescoUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.OwerUpdateCarpicFeed;
import com.Galnelio.model.bean.OwerUpdateCarpicBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.OwerUpdateCarpicResponse;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 修改车辆照片
 */
public class OwerUpdateCarPicActivity extends BaseActivity implements OwerUpdateCarPicAdapter.PicDeleteListener, AdapterView.OnItemClickListener {
    /**
     * Upper bound for all photo rows, basic plus personalized; once reached, the upload bar hides
     * and the title drops its counter.
     */
    private static final int CAR_PIC_COUNT = 16;   //车辆照片是16张
    /**
     * Ten basic photo types in row order: a row whose index is below this length is the basic
     * photo of that type. The type picks the camera remind image and the upload subtype, and the
     * length limits which rows can be tapped. The adapter receives the same array through its
     * constructor.
     */
    public static final PostCarBxPicTool.emBxPicType type5_carPicType_arr[] = {PostCarBxPicTool.emBxPicType.car_zhengCeMian,
            PostCarBxPicTool.emBxPicType.car_cheShen, PostCarBxPicTool.emBxPicType.car_cheTou,
            PostCarBxPicTool.emBxPicType.car_cheWei, PostCarBxPicTool.emBxPicType.car_zhongKong,
            PostCarBxPicTool.emBxPicType.car_houZhuo, PostCarBxPicTool.emBxPicType.car_waiGuan1,
            PostCarBxPicTool.emBxPicType.car_waiGuan2, PostCarBxPicTool.emBxPicType.car_neiShi_fwd,
            PostCarBxPicTool.emBxPicType.car_neiShi_yxpp};

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.promptLayout)
    LinearLayout promptLayout;
    @BindView(R.id.uploadLayout)
    View uploadLayout;
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.promptTxt)
    TextView promptTxt;
    @BindView(R.id.rightTv)
    TextView rightTv;

    private AutoHttpService mAutoHttpService;
    private OwerUpdateCarPicAdapter carPicAdapter;
    /**
     * Single-photo dialog for replacing one basic row; its results are handled when
     * mIsSingleChoose is false.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * Multi-photo dialog behind the upload bar for adding personalized rows; its results are
     * handled when mIsSingleChoose is true.
     */
    private PhotoPickMenuDialog mUploadPickMenuDialog = new PhotoPickMenuDialog();
    private View rootView;
    /**
     * Photo list shared by every method; null until the first response, and each successful
     * getData swaps in a new object, discarding local rows and statuses.
     */
    private OwerUpdateCarpicFeed carpicFeed;
    private Handler mHandler = new Handler();
    private String carNo;
    /**
     * Row being picked or uploaded; -1 means none, as set by getData and by the upload bar before
     * the rows for new picks exist.
     */
    private int currentPicIndex = -1;
    /**
     * Set true by getEmptyCount when the multi-pick dialog opens and false when a single row is
     * picked. It selects the dialog that handles onActivityResult, and only when it is true does
     * nextUploadPic continue the queue or reload afterwards.
     */
    boolean mIsSingleChoose = false;
    /**
     * Small overlay animation, played only around server deletions.
     */
    private HttpReqAnim httpReqAnim;

    /**
     * Opens this screen for one car; the carNo extra is read back in init and sent with every
     * request.
     */
    public static void startAct(Activity ctx, String carNo) {
        Intent mIntent = new Intent();
        mIntent.setClass(ctx, OwerUpdateCarPicActivity.class);
        mIntent.putExtra("carNo", carNo);
        ctx.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater from = LayoutInflater.from(this);
        rootView = from.inflate(R.layout.ower_update_car_pic_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        FrescoUtils.initialize(this);
        init();
    }


    /**
     * Sets up the list for pull-to-refresh only, reads carNo, builds the adapter and starts the
     * first load with the large animation.
     */
    private void init() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setRefreshTime(getTime());
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setRefreshTime(getTime());
                // The reload is posted 200 ms later and uses no animation, because the pull header
                // already shows progress; getData may still refuse it while an upload runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(HttpReqAnim.emHttpReqAnim.HRA_NONE, false);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {

            }
        });
        //获取车牌号
        carNo = getIntent().getStringExtra("carNo");
        carPicAdapter = new OwerUpdateCarPicAdapter(this, this, type5_carPicType_arr);
        mAutoHttpService = new AutoHttpService(rootView);
        getData(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, false);
        httpReqAnim = new HttpReqAnim(rootView, HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, null);
    }

    @Override
    public void onBackPressed() {
        finishAct(isupLoading());
    }

    @OnClick({R.id.uploadLayout, R.id.rightTv, R.id.left_button})
    public void bkOnclick(View view) {
        switch (view.getId()) {
            case R.id.rightTv:
                // The guide page opens only when the loaded data carries a guideUrl; before the
                // first response the tap does nothing.
                if (carpicFeed != null && carpicFeed.updateCarpicBean != null && StringUtil.isNotEmpty(carpicFeed.updateCarpicBean.guideUrl)) {
                    AllH5UrlDefine.toWebViewAct(this, "拍照指南", carpicFeed.updateCarpicBean.guideUrl, true);
                }
                break;
            case R.id.left_button:
                finishAct(isupLoading());
                break;
            case R.id.uploadLayout:
                // New picks are refused while any row is uploading, because the queue and
                // currentPicIndex still belong to that upload.
                if (isupLoading()) {
                    ToastUtil.show("照片正在上传中，请稍后再试");
                } else {
                    openSelectPicDialog(-1);
                }
                break;
        }

    }

    /**
     * 打开操作车辆图片的对话框
     */
    private void openSelectPicDialog(int index) {
        PostCarBxPicTool.emBxPicType emBxPicTypeArr[] = type5_carPicType_arr;
        // Indexes at or past the ten basic types are ignored, so personalized rows are never
        // replaced here; -1 stands for the upload bar.
        if (index >= emBxPicTypeArr.length) {
            return;
        }
        // Stored so the picked file lands on this row in onActivityResult and pre_uploadImg.
        currentPicIndex = index;
        // A real row opens the custom camera with the remind image of its type. -1 opens the
        // multi-pick dialog limited to the free slots, e.g. 12 rows allow 4 more.
        if (index > -1) {
            mPhotoPickMenuDialog.initAiCamera();
            mPhotoPickMenuDialog.initTitleView("上传须知", false);
            PostCarBxPicTool.emBxPicType emBxPicType = emBxPicTypeArr[index];
            mPhotoPickMenuDialog.setImageRemindUrl(emBxPicType);
            mPhotoPickMenuDialog.initAndShowDialog2CustomCamera(this, stPicItemData.getCameraPhotoIndex(emBxPicType));
            mIsSingleChoose = false;
        } else {
            mUploadPickMenuDialog.initAndShowDialog(this, "from_system_camera", getEmptyCount(), "最多只能选择" + getEmptyCount() + "张", "");
        }
    }

    //获取空白

    private int getEmptyCount() {
        // Side effect: marks the next activity result as a multi-pick one.
        mIsSingleChoose = true;
        // Free slots are 16 minus the rows already loaded or added, so carpicFeed must be loaded
        // first.
        return CAR_PIC_COUNT - carpicFeed.updateCarpicBean.carpicBeanList.size();
    }


    /**
     * 获取数据
     *
     * @param isOpenAnim 网络动画
     */
    private void getData(final HttpReqAnim.emHttpReqAnim isOpenAnim, final boolean islvBottom) {
        // While any row is uploading the reload is skipped, since replacing carpicFeed would drop
        // the rows the upload chain still writes to. The pull spinner is stopped so it does not
        // hang.
        if (isupLoading()) {
            if (mListView.isRefreshing()) {
                mListView.stopRefresh();
            }
            return;
        }

        // After a reload no row is selected.
        currentPicIndex = -1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", carNo);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        mAutoHttpService.getRequest(isOpenAnim, "v53/owner/car/picdetail",
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListView.isRefreshing()) {
                                    mListView.stopRefresh();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response) {
                        OwerUpdateCarpicResponse response_ins = new OwerUpdateCarpicResponse();
                        OwerUpdateCarpicFeed mCarpicFeed = new OwerUpdateCarpicFeed();
                        // carpicFeed is swapped before the UI runnable is queued, so every later
                        // handler sees the new list.
                        response_ins.parseResponse(mCarpicFeed, response);
                        carpicFeed = mCarpicFeed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListView.isRefreshing()) {
                                    mListView.stopRefresh();
                                }

                                // islvBottom is true after a finished upload queue; it scrolls to
                                // the last row so the new personalized photos are in view.
                                setData(islvBottom);
                            }
                        });

                    }
                });
    }

    /**
     * Uploads the local file fileKey for the row at currentPicIndex, building two parameter maps
     * from the user token and carNo. It first updates the upload bar, so the bar hides once added
     * picks bring the list to 16 rows.
     */
    private void uploadImg(String fileKey) {
        /**
         * type  10 个性化图片        picKind  9
         * type  5  车辆基础图片      picKind  10
         */
        uploadViewVisibility();

        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("carNo", carNo);
        // A row that already has a server key reuses that key's file name, the part after the last
        // slash, e.g. a/b/c.jpg gives c.jpg. Otherwise the name is the current time in
        // milliseconds followed by the local file name, e.g. 123 and /x/y.jpg give 123y.jpg.
        if (StringUtil.isNotEmpty(carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).picKey) && carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).picKey.lastIndexOf("/") != -1) {
            String picName = carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).picKey;
            map.put("the_picName", picName.substring(picName.lastIndexOf("/") + 1));
        } else {
            long picName = System.currentTimeMillis();
            map.put("the_picName", picName + fileKey.substring(fileKey.lastIndexOf("/") + 1));
        }
        final HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("token", token);
        // Rows past the server's basic count upload as personalized photos (type 10, picKind 9,
        // subtype 0). Basic rows upload as type 5, picKind 10, with the subtype of their entry in
        // type5_carPicType_arr, e.g. row 0 uses car_zhengCeMian.
        if (currentPicIndex == -1 || currentPicIndex > carpicFeed.updateCarpicBean.carBasicsPicCount - 1) {
            data_map.put("type", 10);
            data_map.put("subtype", "0");
            map.put("picKind", "9");
        } else {
            String subtype = PostCarBxPicTool.emBxPicType_to_string(type5_carPicType_arr[currentPicIndex]);
            data_map.put("type", 5);
            data_map.put("subtype", subtype);
            map.put("picKind", "10");
            map.put("type", 5);
            map.put("subtype", subtype);
        }
        data_map.put("carNo", carNo);
        // The same single-entry list holding share is built for the delete request in deletePic.
        String[] filterStr = {"share"};
        List<String> fStrList = new ArrayList<>();
        fStrList.add(filterStr[0]);

        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v47/car/owner/photo/upload", fileKey, map,
                data_map, true, fStrList, new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onErrorResponse() {
                        // A failure marks the row 1, which lets onItemClick reopen it, and still
                        // moves on, so one bad file does not stop the queue. The bounds check
                        // skips rows outside the list, including -1.
                        if (currentPicIndex > -1 && currentPicIndex < carpicFeed.updateCarpicBean.carpicBeanList.size()) {
                            carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).pic_operation_status = 1;
                            nextUploadPic();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (currentPicIndex > -1 && currentPicIndex < carpicFeed.updateCarpicBean.carpicBeanList.size()) {
                            BaseParser baseParser = new BaseParser(response);
                            // The row becomes 3 when the server reports success and 1 otherwise.
                            // Its picKey is then read from data_map, so a later delete or
                            // re-upload of this row uses that key.
                            int status = baseParser.isSucessed() ? 3 : 1;
                            carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).pic_operation_status = status;
                            carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).picKey = data_map.get("picKey").toString();
                            nextUploadPic();
                        }
                    }
                });
    }

    /**
     * 标题个数显示
     */
    private void setTitleNumber() {
        // Counts rows the server holds in a status other than 2, plus rows uploaded in this
        // session (3). && binds before ||, so a row in state 3 counts even with an empty status.
        // E.g. 12 rows with 2 in status 2 and none uploaded give 车辆照片(10/16); at 16 or more the
        // counter is dropped.
        int picCount = 0;
        for (int i = 0; i < carpicFeed.updateCarpicBean.carpicBeanList.size(); i++) {
            OwerUpdateCarpicBean.CarpicBean bean = carpicFeed.updateCarpicBean.carpicBeanList.get(i);
            if (StringUtil.isNotEmpty(bean.status) && !"2".equals(bean.status) || bean.pic_operation_status == 3) {
                picCount++;
            }
        }
        titleBackG.setText(picCount >= CAR_PIC_COUNT ? "车辆照片" : "车辆照片(" + picCount + "/" + CAR_PIC_COUNT + ")");
    }

    /**
     * 根据车辆照片个数来控制上传按钮的显示与隐藏
     */
    private void uploadViewVisibility() {
        // Hidden at 16 rows or more, so the multi-pick limit is at least 1 whenever the bar can be
        // tapped.
        uploadLayout.setVisibility(carpicFeed.updateCarpicBean.carpicBeanList.size() >= CAR_PIC_COUNT ? View.GONE : View.VISIBLE);
    }


    /**
     * 设置车辆列表信息
     *
     * @param isBottom
     */
    private void setData(boolean isBottom) {
        // Unlike setTitleNumber, this title uses the server's carPicCount instead of counting
        // rows.
        titleBackG.setText(CAR_PIC_COUNT <= carpicFeed.updateCarpicBean.carPicCount ? "车辆照片" : "车辆照片(" + carpicFeed.updateCarpicBean.carPicCount + "/" + CAR_PIC_COUNT + ")");
        carPicAdapter.setData(carpicFeed);
        // The adapter is set again on each load, which resets the list position; the bottom scroll
        // is posted so it runs after the new adapter is applied.
        mListView.setAdapter(carPicAdapter);
        if (isBottom) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(carPicAdapter.getCount() - 1);
                }
            });
        }
        uploadViewVisibility();
        // The prompt bar shows the server's headTxt and is hidden when there is none.
        if (StringUtil.isNotEmpty(carpicFeed.updateCarpicBean.headTxt)) {
            promptLayout.setVisibility(View.VISIBLE);
            promptTxt.setText(carpicFeed.updateCarpicBean.headTxt);
        } else {
            promptLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag set when a dialog opened decides which dialog interprets the result.
        if (mIsSingleChoose) {
            mUploadPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MultiplePicChoosedCB() {

                @Override
                public void OnChoosed(List<String> picPaths, boolean cancelChoose) {
                    // Empty picks, or a flag cleared meanwhile, add no rows.
                    if (picPaths == null || picPaths.size() == 0 || !mIsSingleChoose) {
                        return;
                    }
                    // New rows are appended, so the first pick gets index size(). E.g. with 10
                    // basic and 2 personalized rows, the picks become rows 12, 13 and so on, named
                    // 个性化照片3, 个性化照片4 and so on.
                    currentPicIndex = carpicFeed.updateCarpicBean.carpicBeanList.size();
                    if (!cancelChoose) {
                        for (int i = 0; i < picPaths.size(); i++) {
                            OwerUpdateCarpicBean.CarpicBean carpicBean = new OwerUpdateCarpicBean.CarpicBean();
                            // Only the first pick starts uploading (0); the rest wait as 2 and
                            // nextUploadPic takes them in order.
                            carpicBean.pic_operation_status = (i == 0 ? 0 : 2);
                            carpicBean.jointServerPickey = picPaths.get(i).replace("file://", "");
                            carpicBean.personPicName = "个性化照片" + (currentPicIndex - carpicFeed.updateCarpicBean.carBasicsPicCount + 1 + i);
                            carpicFeed.updateCarpicBean.carpicBeanList.add(carpicBean);
                        }
                    } else {
                        // A cancelled choice still keeps its first path, added as one uploading
                        // row.
                        OwerUpdateCarpicBean.CarpicBean carpicBean = new OwerUpdateCarpicBean.CarpicBean();
                        carpicBean.pic_operation_status = 0;
                        carpicBean.jointServerPickey = picPaths.get(0).replace("file://", "");
                        carpicBean.personPicName = "个性化照片" + (currentPicIndex - carpicFeed.updateCarpicBean.carBasicsPicCount + 1);
                        carpicFeed.updateCarpicBean.carpicBeanList.add(carpicBean);
                    }

                    carPicAdapter.setData(carpicFeed);
                    mListView.setSelection(currentPicIndex);
                    // Starts the queue with the first new row.
                    uploadImg(carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).jointServerPickey);
                }
            }, requestCode, resultCode, data);
        } else {
            mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
                @Override
                public void menuOnClick(String jointServerPickey) {
                    // With request code 2 on row 0, the guide must be confirmed before uploading.
                    // Its re-upload button launches the gallery with code 2 again, so this check
                    // repeats until the owner confirms or backs out.
                    if (2 == requestCode && currentPicIndex == 0) {
                        // 请求码为2且是第一张照片时先弹出须知确认
                        showRemindDialog(jointServerPickey);
                    } else {
                        // 普通处理
                        pre_uploadImg(jointServerPickey);
                    }
                }
            }, requestCode, resultCode, data);
        }
    }


    /**
     * 选择单张图片后的处理
     * 1. 更新数据信息 pic_operation_status 设置   jointServerPickey    数据更新
     * 2. 更新界面数据
     * 3. 调用上传图片函数
     *
     * @param pickey
     */
    private void pre_uploadImg(String pickey) {
        // Ignored in multi-pick mode or without a path. The row is set to 0 before the request, so
        // isupLoading blocks reloads and new picks and makes leaving ask for confirmation until
        // the reply arrives.
        if (StringUtil.isNotEmpty(pickey) && !mIsSingleChoose) {
            carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).pic_operation_status = 0;
            carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).jointServerPickey = pickey;
            carPicAdapter.setData(carpicFeed);
            uploadImg(carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).jointServerPickey);
        }
    }

    /**
     * 拍照须知对话框弹窗
     *
     * @param picPath
     */
    private void showRemindDialog(final String picPath) {
        V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("请确认您上传的图片满足以下需求：\n1. 请不要有其他车辆和行人入镜\n2、请尽量选择整洁的背景进行拍摄\n好的图片可以提高您的爱车租出成功率哦！", null, null);
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("确认上传", "重新上传");
        // The button colour follows the user's renter mode.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            stTwoBtnData.setGreenMode();
        } else {
            stTwoBtnData.setBuleMode();
        }
        // Confirm uploads the picked file; cancel opens the system gallery for images with request
        // code 2, whose result comes back through onActivityResult.
        V460DialogTool.showDialog(this, stTitleMsgData, null, stTwoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                pre_uploadImg(picPath);
            }

            @Override
            public void onCancel() {
                //跳入系统相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                //文件类型为图片
                intent.setType("image/*");
                //跳转系统相册图片页面
                startActivityForResult(intent, 2);
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * 当前上传完成在上传下一张图片
     */
    private void nextUploadPic() {
        // Runs on the UI thread because it is called from upload callbacks and changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleNumber();
                if (mIsSingleChoose) {
                    // In multi-pick mode the next row is uploaded only if it is queued (2);
                    // otherwise the queue is done and the list reloads from the server, scrolled
                    // to the bottom. E.g. with picks at rows 12 to 14, 12 finishes, 13 starts,
                    // then 14, then the reload. Single-row uploads skip this and only redraw.
                    if (currentPicIndex < carpicFeed.updateCarpicBean.carpicBeanList.size() - 1 && carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex + 1).pic_operation_status == 2) {
                        currentPicIndex += 1;
                        uploadImg(carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).jointServerPickey);
                        // The row is marked 0 after its request starts, so isupLoading stays true
                        // until its reply.
                        carpicFeed.updateCarpicBean.carpicBeanList.get(currentPicIndex).pic_operation_status = 0;
                    } else {
                        getData(HttpReqAnim.emHttpReqAnim.HRA_NONE, true);
                    }
                }
                carPicAdapter.setData(carpicFeed);
            }
        });
    }

    @Override
    public void onDeleteIndex(final int index) {
        V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("", "", "确定要删除该照片吗?");
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("确定", "取消");
        stTwoBtnData.setBuleMode();
        V460DialogTool.showDialog(this, stTitleMsgData, null, stTwoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                deletePic(index);
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 删除照片事件
     *
     * @param index
     */
    private void deletePic(final int index) {
        // Rows never stored on the server, with no picKey, are removed locally without a request.
        if (StringUtil.isEmpty(carpicFeed.updateCarpicBean.carpicBeanList.get(index).picKey)) {
            deleteSucessed(index);
            return;
        }
        httpReqAnim.playAnim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", carNo);
        map.put("picKey", carpicFeed.updateCarpicBean.carpicBeanList.get(index).picKey);
        String[] signArr = {"share"};
        List<String> list = new ArrayList<>();
        list.add(signArr[0]);
        // The server delete is keyed by the row's picKey; on error only the animation stops and
        // the row stays.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/owner/car/delpersonpic",
                map, true, list, new HttpReqCallback() {
                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                httpReqAnim.hideAnim();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        final BaseParser baseParser = new BaseParser(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The row is removed only when the server reports success.
                                if (baseParser.isSucessed()) {
                                    deleteSucessed(index);
                                }
                                httpReqAnim.hideAnim();
                            }
                        });
                    }
                });

    }

    /**
     * Removes the row, renames the personalized rows after it and redraws title, list and upload
     * bar; index refers to the list before removal.
     */
    private void deleteSucessed(int index) {
        carpicFeed.updateCarpicBean.carpicBeanList.remove(index);
        resetPicIndexText(index);
        carPicAdapter.setData(carpicFeed);
        setTitleNumber();
        uploadViewVisibility();
    }

    private void resetPicIndexText(int index) {
        // Basic rows keep their names, and when the removed row was last nothing follows it, so
        // both cases return early.
        if (index < carpicFeed.updateCarpicBean.carBasicsPicCount) {
            return;
        }
        if (carpicFeed.updateCarpicBean.carpicBeanList.size() - index < 1) {
            return;
        }

        // Rows from index on are renamed by their new position. E.g. with 10 basic rows, deleting
        // row 11 of 14 renames the new rows 11 and 12 to 个性化照片2 and 个性化照片3.
        for (int i = 0; i < carpicFeed.updateCarpicBean.carpicBeanList.size(); i++) {
            if (i >= index) {
                carpicFeed.updateCarpicBean.carpicBeanList.get(i).personPicName = "个性化照片" + (i - carpicFeed.updateCarpicBean.carBasicsPicCount + 1);
                MyLog.i("INFO", "个性化照片" + (i - carpicFeed.updateCarpicBean.carBasicsPicCount + 1));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
        // Positions count the list's pull header first.
        final int position = listPosition - mListView.getHeaderViewsCount();
        final OwerUpdateCarpicBean.CarpicBean carpicBean = carpicFeed.updateCarpicBean.carpicBeanList.get(position);

        // Rows that have not failed are editable only when the server status is 1 or 2 and they
        // were not uploaded in this session (3); failed rows (1) pass this check.
        if (carpicBean.pic_operation_status != 1) {
            if (!("1".equals(carpicBean.status) || "2".equals(carpicBean.status)) || carpicBean.pic_operation_status == 3) {
                return;
            }
        }


        // Only the ten basic rows can be replaced; taps on personalized rows do nothing.
        if (position >= type5_carPicType_arr.length) {
            return;
        }

        // An empty slot opens the picker at once; a row that already has a photo first warns that
        // a new photo needs another review.
        if (StringUtil.isEmpty(carpicBean.jointServerPickey) && StringUtil.isEmpty(carpicBean.picKey)) {
            openSelectPicDialog(position);
            return;
        }

        V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("", "", "更新图'片后需要重新审核，确定要修改图片吗？");
        V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("确定", "取消");
        stTwoBtnData.setBuleMode();
        V460DialogTool.showDialog(this, stTitleMsgData, null, stTwoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                openSelectPicDialog(position);
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 检查是否有图片正在上传
     *
     * @return 有图片正在上传时返回 true
     */
    private boolean isupLoading() {
        // Only rows in state 0 count, not queued rows (2), and nothing is uploading before the
        // first load.
        if (carpicFeed == null) {
            return false;
        }
        boolean isRunning = false;
        for (int i = 0; i < carpicFeed.updateCarpicBean.carpicBeanList.size(); i++) {
            if (carpicFeed.updateCarpicBean.carpicBeanList.get(i).pic_operation_status == 0) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 结束页面
     *
     * @param isupLoading
     */

    private void finishAct(boolean isupLoading) {

        // With an upload running, leaving needs confirmation. Confirming clears mIsSingleChoose,
        // so a later reply neither continues the queue nor reloads, and then the screen closes.
        if (isupLoading) {
            V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("", "", "您当前正在上传车辆照片，退出后将失去现有照片，是否退出？");
            V460DialogTool.stTwoBtnData stTwoBtnData = new V460DialogTool.stTwoBtnData("残忍退出", "继续上传");
            stTwoBtnData.setBuleMode();
            V460DialogTool.showDialog(this, stTitleMsgData, null, stTwoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    mIsSingleChoose = false;
                    finish();
                }

                @Override
                public void onBack() {
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            finish();
        }
    }

}
