/*
 * An Android screen that lets a renter or owner pick, photograph and upload order photos for one
 * of three page kinds: car pickup/return, accident, or violation. startThisAct packs the order
 * number, an upload-task key and an upload type into the Intent. onCreate reads them in initView,
 * maps the type to typePage, fetches the server photo list and merges in unfinished tasks from
 * PhotoThreadManager, and then builds picCarPicList on the handler. That list holds fixed guide
 * slots, then extra photos, then a trailing "more" entry. Picker results fill the slots, and the
 * upload button queues waiting slots as tasks keyed by list index. A broadcast receiver marks each
 * finished slot and, on the last notice, restores the button, whose label doubles as the uploading
 * flag.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.image_waterMark.ImageWaterMark;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.PhotoListFeed;
import com.Galnelio.model.PhotoListV44Feed;
import com.Galnelio.model.bean.PhotoItem;
import com.Galnelio.model.bean.PicUpload;
import com.Galnelio.network.response.PhotoListResponse;
import com.Galnelio.network.response.PhotoListV44Response;
import com.Galnelio.news_and_order.photoUpload.sub.PhotoThreadManager;
import com.Galnelio.news_and_order.photoUpload.sub.ptNotifyInfo;
import com.Galnelio.news_and_order.photoUpload.sub.stPhotoTaskNode;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.ShowAmplifyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 超级上传界面
 */
public class SuperUploadPhotosActivity extends BaseActivity {
    /**
     * Message codes the HTTP callbacks post to handler. Success makes handleMessage build the grid
     * through initListData, and both codes dismiss the progress dialog.
     */
    public static final int HANDLER_GET_PHOTO_LIST_SUCCESS = 3; //获取图片列表成功
    public static final int HANDLER_GET_PHOTO_LIST_FAILED = 4; //获取图片列表失败

    /**页面类型: 取还车/出险/违章*/
    public static final int TYPE_GET_RETURN = 1;
    /**
     * Page kinds stored in typePage. typePage selects the guide arrays, the fetch endpoint, the
     * list builder and the picker mode.
     */
    public static final int TYPE_CHUXIAN = 2;
    public static final int TYPE_WEIZHANG = 3;

    /**上传类型*/
    public static final int TYPE_RENTER_GET_CAR = 1;
    /**
     * Upload types arrive through the Intent and index STR_TITLES, STR_MENU and STR_MORE directly,
     * so types 1 to 8 use entries 1 to 8 of those arrays.
     */
    public static final int TYPE_RENTER_RETURN_CAR = 2;
    public static final int TYPE_OWNER_GET_CAR = 3;
    public static final int TYPE_OWNER_RETURN_CAR = 4;
    public static final int TYPE_RENTER_CHUXIAN_CAR = 5;
    public static final int TYPE_OWNER_CHUXIAN_CAR = 6;
    public static final int TYPE_RENTER_WEIZHANG = 7;
    public static final int TYPE_OWNER_WEIZHANG = 8;

    /**
     * Entry 0 is the title set before the type is validated. Entries 1 to 8 line up with the
     * upload types.
     */
    public static final String[] STR_TITLES = new String[]{"上传照片", "取车照片", "还车照片", "取车照片", "还车照片", "出事故照片", "出事故照片", "违章缴纳凭证照片", "违章缴纳凭证照片"};
    /**
     * Rows are indexed by type. Each non-empty row has three entries, and showSelection reads them
     * as positions 0, 1 and 2, with the last one acting as cancel.
     */
    public static final String[][] STR_MENU = new String[][]{new String[0], new String[]{"查看车主上传照片", "查看平台上传照片", "取消"},
                                                             new String[]{"查看车主上传照片", "查看平台上传照片", "取消"}, new String[]{"查看租客上传照片", "查看平台上传照片", "取消"},
                                                             new String[]{"查看租客上传照片", "查看平台上传照片", "取消"}, new String[]{"查看车主上传照片", "查看平台上传照片", "取消"},
                                                             new String[]{"查看租客上传照片", "查看平台上传照片", "取消"}, new String[]{"查看车主上传照片", "查看平台上传照片", "取消"},
                                                             new String[]{"查看租客上传照片", "查看平台上传照片", "取消"}};
    /**
     * Label for tvViewOtherPhotos, indexed by type. Entry 0 is empty.
     */
    public static final String[] STR_MORE = new String[]{"", "查看车主/平台上传照片 > ", "查看车主/平台上传照片 > ", "查看租客/平台上传照片 > ",
                                                         "查看租客/平台上传照片 > ", "查看车主/平台上传照片 > ", "查看租客/平台上传照片 > ", "查看车主/平台上传照片 > ", "查看租客/平台上传照片 > "};

    /**
     * The drawable and label arrays of each page kind are paired by index. The init loops run over
     * the drawable array and read the label array at the same index, so each label array must be
     * at least as long as its drawable array.
     */
    public static final int[] RES_ID_GET_RETURN_CAR = new int[]{R.drawable.pic_upload_zhengmianzhao, R.drawable.pic_upload_beimianzhao, R.drawable.pic_upload_zuocezhao, R.drawable.pic_upload_youcezhao, R.drawable.pic_upload_yibiaopan};
    public static final String[] TEXT_GUILD_GET_RETURN_CAR = new String[]{"正面照", "背面照", "左侧照", "右侧照", "仪表盘"};
    public static final int[] RES_ID_CHUXIAN_CAR = new int[]{R.drawable.pic_upload_q45dj, R.drawable.pic_upload_h45dj, R.drawable.pic_upload_pzbwyz, R.drawable.pic_upload_pzbwjz, R.drawable.pic_upload_pzbwdf, R.drawable.pic_upload_jtsgrds};
    public static final String[] TEXT_CHUXIAN_CAR = new String[]{"前45度角", "事故现场(远照)", "碰撞部位(远照)", "碰撞部位(近照)", "碰撞部位(对方)", "交通事故认定书"};
    /**
     * The violation page uses two plain gray placeholders instead of guide pictures.
     */
    public static final int[] RES_ID_WEIZHANG_CAR = new int[]{R.drawable.solid_gray, R.drawable.solid_gray};
    public static final String[] TEXT_WEIZHANG_CAR = new String[]{"处罚决定书", "违章缴纳凭证"};
    /**
     * Guide slot counts come from the label arrays: 5 for pickup/return, 6 for accident and 2 for
     * violation. getGuildPicLength returns them to the adapter.
     */
    public static final int MAX_GET_RETURN_PIC_GUID = TEXT_GUILD_GET_RETURN_CAR.length;
    public static final int MAX_CHUXIAN_PIC = TEXT_CHUXIAN_CAR.length;
    public static final int MAX_WEIZHANG_PIC = TEXT_WEIZHANG_CAR.length;
    /**
     * Cap on photos in picCarPicList, not counting the "more" entry. isMaxedPicList compares
     * against it, getEmptyCount subtracts from it, and the picker dialog's "最多只能上传35张" text states
     * it.
     */
    public static final int MAX_PIC_LENGTH = 35;

    /**普通车辆上传用bundle*/
    private static final String BUNDLE_ORDER_UPLOAD_TYPE = "bundle_order_upload_type";
    /**
     * Intent keys read in initView. BUNDLE_ORDER_NUMBER and BUNDLE_UniqueNo are also reused as
     * extras for ViewPhotosForOrderActivity.
     */
    private static final String BUNDLE_ORDER_NUMBER = "bundle_order_number";

    /**上传任务唯一标识bundle*/
    private static final String BUNDLE_UniqueNo = "uniqueNo_number";
    /**
     * The upload button's label is the page's uploading flag, because isUploadingNow and back
     * compare the label to this string. Changing the text or setting it elsewhere changes whether
     * grid taps are blocked and which exit prompt appears.
     */
    public static final String UPLOADING = "上传中...";

    @ViewInject(R.id.title_back_b)
    private TextView title;
    @ViewInject(R.id.gvPhotos)
    private FillHeight_Gridview gvPhotos;
    @ViewInject(R.id.tvUploadError)
    private TextView tvUploadError;
    @ViewInject(R.id.btnUplaod)
    private Button btnUplaod;
    @ViewInject(R.id.tvViewOtherPhotos)
    private TextView tvViewOtherPhotos;
    @ViewInject(R.id.tvCarServiceTips)
    private TextView tvCarServiceTips;
    @ViewInject(R.id.statusBarView)
    private View statusBarView;

    /**
     * Extra grids and headings used only by the pickup/return page, to show the other party's and
     * the platform's photos.
     */
    @ViewInject(R.id.mGridview1)
    private FillHeight_Gridview mGridview1;
    @ViewInject(R.id.mGridview2)
    private FillHeight_Gridview mGridview2;
    @ViewInject(R.id.subtitle1)
    private TextView subtitle1;
    @ViewInject(R.id.subtitle2)
    private TextView subtitle2;

    private AtProgressDialog atProgressDialog;
    private LayoutInflater inflater;
    /**
     * photoListFeed is filled by the accident and violation fetches. photoListV44Feed is filled by
     * the pickup/return fetch. Each is replaced on every successful load.
     */
    private PhotoListFeed photoListFeed;
    private AutoHttpService mAutoHttpService;

    /**
     * Task key sent with every upload task and used to look up unfinished tasks for this order.
     * For the accident page it is also sent as a request parameter.
     */
    private String uniqueNo;
    private String orderNo;
    private int type;
    private View parentview;
    /**
     * Keeps its default of TYPE_GET_RETURN when initView matches no branch for the type.
     */
    private int typePage = TYPE_GET_RETURN;

    /**取还车新的数据结构*/
    private PhotoListV44Feed photoListV44Feed;
    private GetReturnPhotoAdapter photoAdapter1;
    private GetReturnPhotoAdapter photoAdapter2;


    /**
     * Grid model with guide slots first, then appended photos, then the "more" entry last while
     * the cap is not reached. The list stays null until the first successful fetch, which is why
     * postAllImage, havePicWaiting, isEnable and the receiver check for null.
     */
    private ArrayList<PicUpload> picCarPicList;
    private PhotoListAdapter mPhotoListAdapter; //对应页面
    /**
     * One picker dialog reused for every selection. onActivityResult forwards results to it, so
     * result handling depends on the state it kept from initAndShowDialog.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * Set only by the accident fetch, inside its location callback. On other pages it stays null
     * when it is passed to ImageWaterMark.mark.
     */
    private AtLocationUtils.stLocationData mLocationData;   //上传图片打标用数据

    /**
     * Set in openSelectPicDialog, and for a preview in getPic, then read when the picker result
     * arrives. It decides which slot receives the new file.
     */
    private int currentPicIndex;
    private boolean isNewPicAdd = false;

    /**
     * Created and registered in bindBc.
     */
    private MyBroadcastReceive mMyBroadcastReceive;

    /**打开上传界面, uniqueNo按type生成*/
    public static void startThisAct(Context mContext, String orderNo, int type) {
        // Derives the task key from the type. For example, type 3 gives "GET_BACK_CAR_PIC3", so
        // each type keeps its own set of unfinished tasks per order.
        startThisAct(mContext, orderNo, "GET_BACK_CAR_PIC" + type, type);
    }

    /**打开上传界面*/
    public static void startThisAct(Context mContext, String orderNo, String uniqueNo, int type) {
        // The three extras are read back in initView with the same keys.
        Intent i = new Intent(mContext, SuperUploadPhotosActivity.class);
        i.putExtra(BUNDLE_ORDER_NUMBER, orderNo);
        i.putExtra(BUNDLE_UniqueNo, uniqueNo);  //bundle中key是uniqueNo_number
        i.putExtra(BUNDLE_ORDER_UPLOAD_TYPE, type);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置layout
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The inflated root is kept because AutoHttpService is built on it below. Views are
        // injected only after setContentView, so inject must follow this step.
        parentview = inflater.inflate(R.layout.upload_order_photo_activity, null);
        setContentView(parentview);

        //注解
        ViewUtils.inject(this);

        //状态栏
        ImmersionBarUtils.changeStatusBar(this, statusBarView );

        mAutoHttpService = new AutoHttpService(parentview); //http

        //初始化上传任务管理
        PhotoThreadManager.getInstance(this);

        //配置界面, 即ui与type的绑定
        initView();
        // initView must run before getData, because getData branches on typePage, which initView
        // sets. The receiver is registered before the fetch, so task notices that arrive during
        // loading reach the list as soon as it exists.
        bindBc();
        //初始化数据（列表）
        getData();
    }

    /**用于订阅上传结果通知*/
    private void bindBc() {
        // Listens only for the "bc.show.task.info" action that carries upload progress.
        mMyBroadcastReceive = new MyBroadcastReceive(); //广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("bc.show.task.info");    //广播索引
        // The overload that takes an export flag exists from API 33. With RECEIVER_NOT_EXPORTED,
        // broadcasts from other apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyBroadcastReceive, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMyBroadcastReceive, myIntentFilter);
        }
    }

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    /**
     * Reads the extras, checks the type, maps it to a page kind, wires the click listeners and
     * sets the type-dependent views. The grid adapter is attached here even though its list is
     * still null.
     */
    public void initView() {
        type = getIntent().getIntExtra(BUNDLE_ORDER_UPLOAD_TYPE, 0);
        orderNo = getIntent().getStringExtra(BUNDLE_ORDER_NUMBER);
        uniqueNo = getIntent().getStringExtra(BUNDLE_UniqueNo);

        // The default title goes first so the title is set even when the type is rejected.
        title.setText(STR_TITLES[0]);
        // A missing extra yields type 0, which is rejected. finish() does not return from this
        // method, so the rest of initView and onCreate still run for such a type.
        if (type >= 1 && type <= 8) {
            title.setText(STR_TITLES[type]);
        } else {
            finish();   //如果上传的类型不符合要求, 则退出
        }

        // Types 1 to 4 map to pickup/return, 5 and 6 to accident, and 7 and 8 to violation.
        // TYPE_CHUXIAN has the same value as TYPE_RENTER_RETURN_CAR, so type 2 is already taken by
        // the first branch.
        if (type == TYPE_OWNER_GET_CAR || type == TYPE_RENTER_RETURN_CAR || type == TYPE_RENTER_GET_CAR || type == TYPE_OWNER_RETURN_CAR) {
            typePage = TYPE_GET_RETURN;
        } else if (type == TYPE_CHUXIAN || type == TYPE_RENTER_CHUXIAN_CAR || type == TYPE_OWNER_CHUXIAN_CAR) {
            typePage = TYPE_CHUXIAN;
        } else if (type == TYPE_RENTER_WEIZHANG || type == TYPE_OWNER_WEIZHANG) {
            typePage = TYPE_WEIZHANG;
        }

        atProgressDialog = new AtProgressDialog(this);


        // All three views send their clicks to onClickView. The back button reaches that method
        // through the @OnClick annotation instead.
        tvUploadError.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickView(view);
            }
        });
        btnUplaod.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickView(view);
            }
        });
        tvViewOtherPhotos.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickView(view);
            }
        });


        // These three calls read typePage and type, so they must stay after the mapping above.
        setUserModeUI();
        showCarServieTips();
        showViewOtherPhotos();

        //刚进页面, 无上传失败点击事件
        tvUploadError.setVisibility(View.GONE);
        // getCount returns 0 while picCarPicList is null, so the grid starts empty until
        // initListData fills the list.
        mPhotoListAdapter = new PhotoListAdapter();
        gvPhotos.setAdapter(mPhotoListAdapter);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getPic(position);
            }
        });
    }

    /**
     * 显示查看车主/租客或平台上传照片按钮
     */
    public void showViewOtherPhotos() {
        // Shown for pickup/return and accident here. initListData hides it again for pickup/return
        // once data arrives, so in the end only the accident page keeps it.
        if(typePage == TYPE_GET_RETURN || typePage == TYPE_CHUXIAN) {
            tvViewOtherPhotos.setVisibility(View.VISIBLE);
        } else {
            tvViewOtherPhotos.setVisibility(View.GONE);
        }

        // Label chosen by type from STR_MORE.
        tvViewOtherPhotos.setText(STR_MORE[type]);
    }

    /**
     * 上传按钮颜色按租客或车主模式变更
     */
    public void setUserModeUI() {
        //租客或车主样式
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            // When the user is in neither renter nor owner mode, the button keeps the background
            // set in the layout.
            btnUplaod.setBackgroundDrawable(getResources().getDrawable(R.drawable.v600_dlg_green_selector));
        } else if (AppMMkvData.getUserMMKV().isOwnerMode()) {
            btnUplaod.setBackgroundDrawable(getResources().getDrawable(R.drawable.v600_dlg_blue_selector));
        }
    }

    /**提示车辆保险，配送服务等好车信息*/
    public void showCarServieTips() {
        // Visible only on the pickup/return page.
        tvCarServiceTips.setVisibility(isNeedShowCarServiceTips() ? View.VISIBLE : View.GONE);
    }

    public boolean isNeedShowCarServiceTips() {
        //只有取还车上传才需要显示
        return typePage == TYPE_GET_RETURN;
    }


    /**
     * left_button is handled only through this annotation. The other two IDs are also wired to
     * this method by hand in initView.
     */
    @OnClick(value = {R.id.left_button, R.id.btnUplaod, R.id.tvViewOtherPhotos})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                back();
                break;
            case R.id.btnUplaod: //上传图片
                // The error text is hidden before each upload pass.
                tvUploadError.setVisibility(View.GONE);
                postAllImage();
                break;
            case R.id.tvViewOtherPhotos:
                //查看车主或平台上传照片
                showSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Queues every slot that is waiting and has a local file. Each task's serial number is the
     * slot's current list index, and the broadcast sends that index back so the receiver can find
     * the slot. getPic refuses taps while uploading so the indexes stay stable.
     */
    private void postAllImage() { //上传所有图片queue
        if (picCarPicList == null) {
            return;
        }
        List<stPhotoTaskNode> tasks = new ArrayList<>();
        for (int i = 0; i < picCarPicList.size(); i++) {
            // Both conditions must hold. Slots that show only a server URL (carPicPath) have no
            // local file and are skipped.
            if (picCarPicList.get(i).isWaittingUpload() && StringUtil.isNotEmpty(picCarPicList.get(i).carUri)) {
                //等待上传状态
                picCarPicList.get(i).setCarPhotoStatus(3);
                mPhotoListAdapter.notifyDataSetChanged();
                String sFilePath = picCarPicList.get(i).getCarFilePath();
                // photoType is "1" or "2" only for pickup/return types and is empty on other
                // pages.
                tasks.add(new stPhotoTaskNode(typePage, /**任务类型*/
                                              i, /**图片队列key*/
                                              sFilePath, /**picPath*/
                                              orderNo, /**orderNo*/
                                              getPhotoTypeForGetReturnCar(),
                                              uniqueNo));
            }
        }
        // The page enters the uploading state only when at least one task was built. Otherwise the
        // button stays as it was.
        if (tasks.size() > 0) {
            disablePageAndBtn();
            PhotoThreadManager.startTaskThread(this, tasks);
        }
    }

    /**
     * 上传中, 禁用上传按钮
     */
    private void disablePageAndBtn() {
        // Setting this label is what isUploadingNow and back detect. Clickability comes back in
        // resetButtonStatus, and the receiver restores the label.
        btnUplaod.setText(UPLOADING);
        btnUplaod.setClickable(false);
    }

    //查看车主或平台上传照片功能
    private void showSelection() {
        // The three menu entries for the current type. Position 2 is cancel.
        ArrayList<String> selectedString = new ArrayList<String>();
        selectedString.add(STR_MENU[type][0]);
        selectedString.add(STR_MENU[type][1]);
        selectedString.add(STR_MENU[type][2]);

        ViewMoreDialog mViewMoreDialog = new ViewMoreDialog(this, new ViewMoreDialog.OnSelectedDisplacementListener() {
            @Override
            public void onSelected(int displacement) {
                // Positions 0 and 1 open the viewer. Position 2, cancel, only closes the dialog.
                if (displacement != 2) {
                    gotoViewOtherPhotos(displacement);
                }
            }
        }, selectedString);
        // The dialog is shown first, then its window is stretched to the screen width and anchored
        // to the bottom. The window attributes are changed after showDialog.
        mViewMoreDialog.showDialog(0, 0);
        mViewMoreDialog.setCanceledOnTouchOutside(true);
        mViewMoreDialog.setCancelable(true);
        Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams p = mViewMoreDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        mViewMoreDialog.getWindow().setGravity(Gravity.BOTTOM);
        mViewMoreDialog.getWindow().setAttributes(p);
    }

    /**
     * 根据菜单index打开查看照片页面
     *
     * @param menuIndex 按钮对应的index
     */
    public void gotoViewOtherPhotos(int menuIndex) {
        // Maps the menu position and the type to bundle_view_type. For example, a renter on pickup
        // gets 2 for menu 0 and 3 for menu 1. Accident types also pass uniqueNo, and violation
        // types set no view type.
        Intent i = new Intent(this, ViewPhotosForOrderActivity.class);
        i.putExtra(BUNDLE_ORDER_NUMBER, orderNo);
        if (menuIndex == 0) { //查看车主或租客上传照片
            if (type == TYPE_RENTER_GET_CAR) {
                i.putExtra("bundle_view_type", 2);
            } else if (type == TYPE_RENTER_RETURN_CAR) {
                i.putExtra("bundle_view_type", 5);
            } else if (type == TYPE_OWNER_GET_CAR) {
                i.putExtra("bundle_view_type", 1);
            } else if (type == TYPE_OWNER_RETURN_CAR) {
                i.putExtra("bundle_view_type", 4);
            } else if (type == TYPE_RENTER_CHUXIAN_CAR) {
                i.putExtra("bundle_view_type", 8);
                i.putExtra(BUNDLE_UniqueNo, uniqueNo);
            } else if (type == TYPE_OWNER_CHUXIAN_CAR) {
                i.putExtra("bundle_view_type", 7);
                i.putExtra(BUNDLE_UniqueNo, uniqueNo);
            }
        } else if (menuIndex == 1) { //查看平台上传照片
            if (type == TYPE_RENTER_GET_CAR || type == TYPE_OWNER_GET_CAR) {
                i.putExtra("bundle_view_type", 3); //查看平台取车照片
            } else if (type == TYPE_OWNER_RETURN_CAR || type == TYPE_RENTER_RETURN_CAR) {
                i.putExtra("bundle_view_type", 6); //平台还车图片
            } else if (type == TYPE_RENTER_CHUXIAN_CAR || type == TYPE_OWNER_CHUXIAN_CAR) {
                i.putExtra("bundle_view_type", 9); //查看平台出险照片
                i.putExtra(BUNDLE_UniqueNo, uniqueNo);
            }
        }
        startActivity(i);
    }

    /**
     * 显示列表数据
     */
    public void initListData() {
        // A fresh list is built on every successful load, including a reload, so earlier local
        // selections that were not uploaded are dropped.
        picCarPicList = new ArrayList<PicUpload>();
        if (typePage == TYPE_GET_RETURN) {
            initListDataForGetReturn();
            // The pickup/return page hides the "view other photos" link here, because the other
            // parties' photos are shown inline in mGridview1 and mGridview2.
            tvViewOtherPhotos.setVisibility(View.GONE);
        } else if (typePage == TYPE_CHUXIAN) {
            initListDataForChuXian();
        } else if (typePage == TYPE_WEIZHANG) {
            initListDataForWeiZhang();
        }

        //数据刷新
        mPhotoListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds five guide slots at indexes 0 to 4 and puts the "more" entry at index 5. It then
     * overlays the user's own server photos by serialNumber. Items that fail the range check are
     * inserted before the "more" entry through addAPic.
     */
    public void initListDataForGetReturn() {
        for (int i = 0; i < RES_ID_GET_RETURN_CAR.length; i++) {
            PicUpload pu = new PicUpload();
            pu.picGuildImg = RES_ID_GET_RETURN_CAR[i];
            pu.picGuildTxt = TEXT_GUILD_GET_RETURN_CAR[i];
            picCarPicList.add(pu);  //默认加入指定图片
        }

        PicUpload pu = new PicUpload();
        pu.picGuildTxt = "更多照片\n(损伤细节)";
        pu.picGuildImg = R.drawable.solid_gray;
        pu.isForAddMore = true;
        picCarPicList.add(pu);  //等于添加了一个点击跳转更多Icon， 数量+1

        // 按当前模式取租客或车主的照片列表
        ArrayList<PhotoItem> photolist;
        // Renter mode reads renterCarList and other modes read ownerList. getDataForGetReturn
        // already appended the unfinished local tasks to this same list.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            photolist = photoListV44Feed.renterCarList;
        }else {
            photolist = photoListV44Feed.ownerList;
        }

        //更新已上传数据
        for (int i = 0; i < photolist.size(); i++) {
            PhotoItem photo_item = photolist.get(i);
            if (photo_item.serialNumber >= 0 && photo_item.serialNumber < MAX_CHUXIAN_PIC) {
                // Posted items show a remote path in carPicPath with status 1. Unposted items keep
                // the local file in carUri with status 3, which the adapter loads as a file and
                // postAllImage can queue again.
                if (photo_item.isPosted) {
                    picCarPicList.get(photo_item.serialNumber).carPicPath = photo_item.url; //更新url
                    picCarPicList.get(photo_item.serialNumber).setCarPhotoStatus(1); //更新已上传成功状态
                } else {
                    picCarPicList.get(photo_item.serialNumber).carUri = photo_item.url; //更新url
                    picCarPicList.get(photo_item.serialNumber).setCarPhotoStatus(3); //更新上传状态
                }

            } else {
                // Out-of-range items become new entries before the "more" entry. They count toward
                // the 35-photo cap.
                PicUpload pu1 = new PicUpload();
                //获取图片列表成功, 添加到到picCarPicList
                if (photo_item.isPosted) {  //已上传
                    pu1.carPicPath = photo_item.url; //更新url
                    pu1.setCarPhotoStatus(1); //更新已上传成功状态
                } else {    //上传中
                    pu1.carUri = photo_item.url; //更新url
                    pu1.setCarPhotoStatus(3); //更新上传中状态
                }

                addAPic(pu1);   //添加到列表
            }
        }

        //界面切换
        subtitle1.setVisibility(View.VISIBLE);
        // The first pane shows the other party's photos: owners' photos for a renter and renters'
        // photos for an owner. If that list is empty and the platform list is also empty, only a
        // combined empty message is shown.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            if (photoListV44Feed.ownerList.size() > 0) {
                subtitle1.setText("以下是车主上传的照片");
                mGridview1.setVisibility(View.VISIBLE);
                photoAdapter1 = new GetReturnPhotoAdapter(this, photoListV44Feed.ownerList);
                mGridview1.setAdapter(photoAdapter1);
                photoAdapter1.notifyDataSetChanged();
            } else {
                if (photoListV44Feed.platformList.size() == 0) {
                    subtitle1.setText("车主/平台均暂未上传照片");
                }
            }
        } else {
            if (photoListV44Feed.renterCarList.size() > 0) {
                mGridview1.setVisibility(View.VISIBLE);
                subtitle1.setText("以下是租客上传的照片");
                photoAdapter1 = new GetReturnPhotoAdapter(this, photoListV44Feed.renterCarList);
                mGridview1.setAdapter(photoAdapter1);
                photoAdapter1.notifyDataSetChanged();
            } else {
                if (photoListV44Feed.platformList.size() == 0) {
                    subtitle1.setText("租客/平台均暂未上传照片");
                }
            }
        }

        //此处平台上传图片
        if (photoListV44Feed.platformList.size() > 0) {
            subtitle2.setVisibility(View.VISIBLE);
            subtitle2.setText("以下是平台上传的照片");

            mGridview2.setVisibility(View.VISIBLE);
            photoAdapter2 = new GetReturnPhotoAdapter(this, photoListV44Feed.platformList);
            mGridview2.setAdapter(photoAdapter2);
            photoAdapter2.notifyDataSetChanged();
        }


        //图片点击事件
        mGridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position indexes the same list handed to photoAdapter1 above, so the
                // mode check here must match the one used to build the pane.
                if(AppMMkvData.getUserMMKV().isRenterMode()) {
                    showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.ownerList.get(position).url));
                }else {
                    showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.renterCarList.get(position).url));
                }
            }
        });
        mGridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.platformList.get(position).url));
            }
        });
    }

    /**
     * Builds six guide slots at indexes 0 to 5 and puts "more" at index 6. Server items with
     * serialNumber 0 to 5 fill those slots, posted ones as remote and unposted ones as waiting
     * local files. All other items are inserted before "more".
     */
    public void initListDataForChuXian() {
        for (int i = 0; i < RES_ID_CHUXIAN_CAR.length; i++) {
            PicUpload pu = new PicUpload();
            pu.picGuildImg = RES_ID_CHUXIAN_CAR[i];
            pu.picGuildTxt = TEXT_CHUXIAN_CAR[i];
            picCarPicList.add(pu);
        }
        PicUpload pu = new PicUpload();
        pu.picGuildTxt = "更多照片";
        pu.picGuildImg = R.drawable.solid_gray;
        pu.isForAddMore = true;
        picCarPicList.add(pu);
        for (int i = 0; i < photoListFeed.photoItemArrayList.size(); i++) {
            PhotoItem photo_item = photoListFeed.photoItemArrayList.get(i);
            //确定数据在初始化范围内
            if (photo_item.serialNumber >= 0 && photo_item.serialNumber < MAX_CHUXIAN_PIC) {
                if (photo_item.isPosted) {
                    picCarPicList.get(photo_item.serialNumber).carPicPath = photo_item.url;
                    //上传状态为成功
                    picCarPicList.get(photo_item.serialNumber).setCarPhotoStatus(1);
                } else {
                    //等待上传
                    picCarPicList.get(photo_item.serialNumber).carUri = photo_item.url;
                    picCarPicList.get(photo_item.serialNumber).setCarPhotoStatus(3);
                }

            } else { //超过了既有照片数量
                PicUpload pu1 = new PicUpload();
                //添加新上传图片
                if (photo_item.isPosted) {  //上传成功
                    pu1.carPicPath = photo_item.url;
                    pu1.setCarPhotoStatus(1);
                } else {    //上传中
                    pu1.carUri = photo_item.url;
                    pu1.setCarPhotoStatus(3);
                }
                addAPic(pu1);
            }
        }
    }

    /**
     * Builds two slots plus "more" at index 2. Every server item here is treated as uploaded.
     * Items with serialNumber below 2 fill a slot, and the rest are appended.
     */
    public void initListDataForWeiZhang() {
        for (int i = 0; i < RES_ID_WEIZHANG_CAR.length; i++) {
            PicUpload pu = new PicUpload();
            pu.picGuildImg = RES_ID_WEIZHANG_CAR[i];
            pu.picGuildTxt = TEXT_WEIZHANG_CAR[i];
            picCarPicList.add(pu);
        }
        PicUpload pu = new PicUpload();
        pu.picGuildTxt = "更多照片";
        pu.picGuildImg = R.drawable.solid_gray;
        pu.isForAddMore = true;
        picCarPicList.add(pu);
        for (int i = 0; i < photoListFeed.photoItemArrayList.size(); i++) {
            PhotoItem photo_item = photoListFeed.photoItemArrayList.get(i);
            //确定数据在初始化范围内
            if (Integer.valueOf(photo_item.serialNumber) < MAX_WEIZHANG_PIC) {
                picCarPicList.get(Integer.valueOf(photo_item.serialNumber)).carPicPath = photo_item.url;
                //设置上传状态为成功
                picCarPicList.get(Integer.valueOf(photo_item.serialNumber)).setCarPhotoStatus(1);
            } else { //超过了既有照片数量
                PicUpload pu1 = new PicUpload();
                //添加新上传图片
                pu1.carPicPath = photo_item.url;
                pu1.setCarPhotoStatus(1);
                addAPic(pu1);
            }
        }
    }

    /**
     * 向picCarPicList中插入新照片, 不要直接向picCarPicList添加, 最后一张为默认控制"更多照片"按钮
     */
    private void addAPic(PicUpload pu) {
        // Inserts at size - 1, which is just before the trailing "more" entry. For example, 5
        // guides plus "more" (size 6) puts the new photo at index 5 and moves "more" to index 6.
        // Once the count of non-"more" entries reaches 35, "more" is removed so the grid offers no
        // further add.
        picCarPicList.add(picCarPicList.size() - 1, pu);

        //达到上限时移除更多照片按钮
        if (isMaxedPicList()) {
            removeMorePicBtn(); //移除更多照片按钮
        }
    }

    private void removeMorePicBtn() {
        // Removes only when the last entry really is "more", so repeated calls after the cap are
        // no-ops.
        if (picCarPicList != null && picCarPicList.size() > 0 && picCarPicList.get(picCarPicList.size() - 1).isForAddMore) {
            picCarPicList.remove(picCarPicList.size() - 1);
        }
    }


    /**
     * Number of leading guide slots for the page, or 0 for an unknown page. The adapter uses it to
     * draw guide covers only on those positions.
     */
    private int getGuildPicLength() {
        if (typePage == TYPE_GET_RETURN) {
            return MAX_GET_RETURN_PIC_GUID;
        } else if (typePage == TYPE_CHUXIAN) {
            return MAX_CHUXIAN_PIC;
        } else if (typePage == TYPE_WEIZHANG) {
            return MAX_WEIZHANG_PIC;
        } else {
            return 0;
        }
    }

    /**
     * Dispatches a grid tap. "More" opens the picker in append mode, an empty guide slot opens it
     * to fill that slot, and a filled slot opens a viewer or preview.
     */
    public void getPic(int picIndex) { //选择图片

        // Taps are ignored while uploading, because postAllImage keyed its tasks by list index and
        // the list must not change under them.
        if (isUploadingNow()) {
            return;
        }
        PicUpload pu = picCarPicList.get(picIndex);
        if (pu.isForAddMore) {
            // 点击“更多照片”按钮
            openSelectPicDialog(picIndex, true);
        } else if (pu.isNeedShowGuide()) {
            // 通过选择按钮或占位图的方式初次上传图片
            openSelectPicDialog(picIndex, false);
        } else {
            // 对已有照片进行操作
            if (StringUtil.isNotEmpty(pu.carUri)) {
                // A local file already uploaded opens in the zoom viewer. Otherwise the preview
                // activity opens, and currentPicIndex records which slot the preview belongs to.
                if (pu.isUploadSucess()) {
                    //上传状态为成功
                    showImageUrlActivity(pu.carUri);
                } else {
                    //尚未上传成功
                    currentPicIndex = picIndex;
                    ShowImgActivty.startThisAct(this, pu.carUri, true);
                }
            } else if (StringUtil.isNotEmpty(pu.carPicPath)) { //carPicPath为原有图片
                // A remote-only photo is passed through checkImgUrl before the viewer opens it.
                showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(pu.carPicPath));
            }
        }
    }

    /**
     * True exactly while the button label equals UPLOADING.
     */
    public boolean isUploadingNow() {
        return UPLOADING.equals(btnUplaod.getText().toString());
    }

    /**
     * Opens ShowAmplifyActivity with the URL under "bundle_ImageView_url" and the extra "0" set to
     * "1".
     */
    public void showImageUrlActivity(String imgurl) {
        Intent intent = new Intent();
        intent.putExtra("bundle_ImageView_url", imgurl);
        intent.putExtra("0", "1");
        intent.setClass(this, ShowAmplifyActivity.class);
        startActivity(intent);
    }

    /**
     * Has a side effect: it sets mIsSingleChoose, which onActivityResult later reads to choose the
     * multi or single callback. On pickup/return it counts the non-"more" entries that hold any
     * picture and returns the remaining room; for example, 3 such entries give 35 - 3 = 32. Other
     * pages return -1 in single-choice mode.
     */
    private int getEmptyCount() {
        if (typePage == TYPE_GET_RETURN) {
            mIsSingleChoose = false;
            int emptyCount = 0;
            for (int i = 0; i < picCarPicList.size(); i++) {
                if (picCarPicList.get(i).isForAddMore) {
                    continue;
                }
                if (picCarPicList.get(i).isExsitAnyStatusPic()) {
                    emptyCount++;
                }
            }
            return MAX_PIC_LENGTH - emptyCount;
        } else {
            mIsSingleChoose = true;
        }
        return -1;
    }

    /**
     * Pickup/return and accident pages both use "from_system_camera_only". The violation page uses
     * "from_system_camera".
     */
    private String getSelectPicMode() {
        String result = "";
        if (typePage == TYPE_GET_RETURN) {
            result = "from_system_camera_only"; // 取还车图片只用系统相机
        } else if (typePage == TYPE_CHUXIAN) {
            result = "from_system_camera_only";// 出险图片只用系统相机
        } else {
            result = "from_system_camera";
        }
        return result;
    }

    /**
     * Records the target slot and the append flag before showing the picker. getEmptyCount is
     * evaluated as an argument, and that call sets the single/multi mode that onActivityResult
     * depends on.
     */
    public void openSelectPicDialog(int index, boolean isNewAdd) { //打开图片选择对话框
        currentPicIndex = index;
        isNewPicAdd = isNewAdd;
        mPhotoPickMenuDialog.initAndShowDialog(this,
                                               getSelectPicMode(),
                                               getEmptyCount(),
                                               "最多只能上传35张",
                                               "");
        // The custom camera hint text is set after the dialog has been initialised and shown.
        mPhotoPickMenuDialog.setCustomCameraTextShow("请横向拍照", "请将车辆尽量贴近 \n左右两侧和下方绿线", null);
    }

    /**
     * Starts true. Only getEmptyCount and the special result code in onActivityResult change it.
     */
    boolean mIsSingleChoose = true;    //true则不是多选

    /**
     * Redraws the grid and then recomputes whether the upload button is enabled.
     */
    public void resetUploader() {
        mPhotoListAdapter.notifyDataSetChanged();
        resetButtonStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // For this result code the picker is reopened in single-choice mode with only the
        // selection mode. The method returns early, so super.onActivityResult is not called on
        // this path.
        if (99999999 == resultCode) {
            mIsSingleChoose = true;
            mPhotoPickMenuDialog.initAndShowDialog(SuperUploadPhotosActivity.this, getSelectPicMode());
            return;
        }
        // Multi-choice path. The callback receives the chosen paths and isPreviousAdd, which
        // selects between slot-filling and single-file handling.
        if (!mIsSingleChoose) { //多选
            mPhotoPickMenuDialog.onActivityResult(SuperUploadPhotosActivity.this, new PhotoPickMenuDialog.MultiplePicChoosedCB() {
                @Override
                public void OnChoosed(List<String> picPathList, boolean isPreviousAdd) { //图片列表,
                    if (picPathList != null && picPathList.size() != 0) {
                        if (picCarPicList == null) {
                            return;
                        }
                        // Each path fills the first empty guide slot that is not "more". Paths
                        // with no free slot are appended while the cap allows and are otherwise
                        // dropped. No watermark is applied in this branch.
                        if (!isPreviousAdd) {
                            for (int j = 0; j < picPathList.size(); j++) { //遍历数据源
                                boolean handled = false;
                                // Example: 3 paths while slots 1 and 3 are empty put path 0 in
                                // slot 1, path 1 in slot 3, and insert path 2 before "more".
                                for (int k = 0; k < picCarPicList.size(); k++) { //查找第一个空的引导位

                                    //只允许添加必传点位
                                    if (picCarPicList.get(k).isNeedShowGuide() && !picCarPicList.get(k).isForAddMore) {
                                        picCarPicList.get(k).carUri = picPathList.get(j);   //添加指定图片到对应点位
                                        picCarPicList.get(k).setCarPhotoStatus(2); //设置状态为选择图片状态(选/拍)
                                        handled = true;
                                        break;
                                    }
                                }
                                //无空引导位且未达上限时追加新图片
                                if (!handled && !isMaxedPicList()) {
                                    PicUpload pu1 = new PicUpload();
                                    pu1.carUri = picPathList.get(j);
                                    pu1.setCarPhotoStatus(2); //设置状态为选择图片状态(选/拍)
                                    addAPic(pu1);
                                }
                            }
                        } else {
                            // Only the first path is used. It is watermarked and then placed the
                            // same way as a single-choice result.
                            String sPicPath = picPathList.get(0);
                            if (StringUtil.isEmpty(sPicPath)) {
                                return;
                            }
                            String waterMarkText =  null;
                            // Only the two accident types get the fixed watermark text. Other
                            // pages still go through mark with null text and mLocationData, which
                            // may be null.
                            if (type == TYPE_RENTER_CHUXIAN_CAR || type == TYPE_OWNER_CHUXIAN_CAR) {
                                //出事故上传图片打标
                                waterMarkText = "凹凸理赔";

                            }
                            //上传图片打水印
                            String mImgUpload = ImageWaterMark.mark(SuperUploadPhotosActivity.this, sPicPath, mLocationData, waterMarkText);
                            // When "more" was tapped the file is appended. Otherwise it replaces
                            // currentPicIndex, and only if that index is still within the list.
                            if (isNewPicAdd) {
                                PicUpload pu1 = new PicUpload();
                                pu1.carUri = mImgUpload;
                                pu1.setCarPhotoStatus(2);
                                addAPic(pu1);
                            } else {
                                if (currentPicIndex >= 0 && picCarPicList != null && currentPicIndex < picCarPicList.size()) {
                                    picCarPicList.get(currentPicIndex).carUri = mImgUpload;
                                    picCarPicList.get(currentPicIndex).setCarPhotoStatus(2);
                                }
                            }
                        }
                        // Status 2 makes the slot count as waiting in the button check, so this
                        // refresh can enable the upload button.
                        resetUploader();
                    }
                }
            }, requestCode, resultCode, data);
        } else {
            // Single-choice path. It always watermarks the file and places it by isNewPicAdd and
            // currentPicIndex, as the multi path does.
            mPhotoPickMenuDialog.onActivityResult(SuperUploadPhotosActivity.this, new PhotoPickMenuDialog.MenuOnClickCB() {

                public void menuOnClick(String picPath) { 	//单选
                    MyLog.d("Pic Selecet", "menuOnClick, picPath1 = " + picPath);
                    //只给事故照片打标
                    String waterMarkText =  null;
                    if (type == TYPE_RENTER_CHUXIAN_CAR || type == TYPE_OWNER_CHUXIAN_CAR) {
                        //出事故上传图片打标
                        waterMarkText = "凹凸理赔";
                    }
                    //上传图片打水印
                    String mImgUpload = ImageWaterMark.mark(SuperUploadPhotosActivity.this, picPath, mLocationData, waterMarkText);
                    MyLog.d("Pic Selecet", "menuOnClick, picPath2 = " + mImgUpload);

                    if (isNewPicAdd) {
                        PicUpload pu1 = new PicUpload();
                        pu1.carUri = mImgUpload;
                        pu1.setCarPhotoStatus(2);
                        addAPic(pu1);
                    } else {
                        if (currentPicIndex >= 0 && picCarPicList != null && currentPicIndex < picCarPicList.size()) {
                            picCarPicList.get(currentPicIndex).carUri = mImgUpload;
                            picCarPicList.get(currentPicIndex).setCarPhotoStatus(2);
                        }
                    }
                    resetUploader();
                }
            }, requestCode, resultCode, data);
        }
        // Runs after both picker branches but not after the early return for the special result
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts entries other than "more". For example, 34 photos plus "more" gives false, and after
     * one more addAPic the count of 35 gives true.
     */
    private boolean isMaxedPicList() { //图片数量(不含更多照片按钮)是否已达上限
        int picCount = 0;
        for (int i = 0; i < picCarPicList.size(); i++) {
            if (!picCarPicList.get(i).isForAddMore) {
                picCount++;
            }
        }
        return picCount >= MAX_PIC_LENGTH;
    }

    /**
     * Uses the same test as postAllImage, so it is true exactly when pressing upload would queue
     * something. back uses it to warn before leaving.
     */
    private boolean havePicWaiting() {
        if (picCarPicList != null) {
            for (int i = 0; i < picCarPicList.size(); i++) {
                if (picCarPicList.get(i).isWaittingUpload() && StringUtil.isNotEmpty(picCarPicList.get(i).carUri)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "2" for return types, "1" for pickup types and an empty string otherwise. The value
     * is used both as the fetch parameter and on every upload task.
     */
    public String getPhotoTypeForGetReturnCar() {
        String photoType = "";
        if (type == TYPE_OWNER_RETURN_CAR || type == TYPE_RENTER_RETURN_CAR) {
            photoType = "2";
        } else if (type == TYPE_RENTER_GET_CAR || type == TYPE_OWNER_GET_CAR) {
            photoType = "1";
        }
        return photoType;
    }

    /**
     * Renter mode gives "1". Every other mode, including neither, gives "2".
     */
    public String getUserType() {
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            return "1";
        } else {
            return "2";
        }
    }


    /**
     * Unlike havePicWaiting, this ignores whether carUri is set. A waiting slot alone is enough to
     * enable the button.
     */
    private boolean isEnable() {
        if (picCarPicList != null) {
            for (int i = 0; i < picCarPicList.size(); i++) {
                if (picCarPicList.get(i).isWaittingUpload()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restores clickability that disablePageAndBtn removed, and enables the button only while
     * something waits. The label is not touched here.
     */
    private void resetButtonStatus() {
        btnUplaod.setEnabled(isEnable());   //btn根据当前是否存在等待上传的图片切换是否可点击
        btnUplaod.setClickable(true);   //btn可点击
    }

    /**
     * Pickup/return loads with a GET request and a large animation. Accident and violation load
     * with a POST request and the progress dialog.
     */
    private void getData() {
        if (typePage == TYPE_GET_RETURN) {
            getDataForGetReturn();
        } else if (typePage == TYPE_CHUXIAN) {
            //获取定位数据
            getDataForChuXian();
        } else if (typePage == TYPE_WEIZHANG) {
            getDataForWeiZhang();
        }
    }

    /**
     * Requests the pickup/return list for this order and photo type. On success it merges the
     * unfinished tasks and posts to handler, which was created with the activity and builds the
     * list in handleMessage. A parse error or a request failure posts the failed message.
     */
    private void getDataForGetReturn() {
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("token", token);
        hashMap.put("photoType", getPhotoTypeForGetReturnCar());
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v44/trans/car/condition/photo/list", hashMap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    //未完成的上传任务
                    List<stPhotoTaskNode> tasks = PhotoThreadManager.getInstance(SuperUploadPhotosActivity.this).getUnfinishedTask(orderNo, uniqueNo);

                    PhotoListV44Response photoListResponse = new PhotoListV44Response();
                    photoListV44Feed = new PhotoListV44Feed();
                    // A new feed object replaces the previous one on every load.
                    photoListResponse.parseResponse(photoListV44Feed, response);

                    ArrayList<PhotoItem> photolist;
                    if (AppMMkvData.getUserMMKV().isRenterMode()) {
                        photolist = photoListV44Feed.renterCarList;
                    }else {
                        photolist = photoListV44Feed.ownerList;
                    }

                    //添加未完成的上传图片
                    if (tasks != null && tasks.size() > 0) {
                        // Each unfinished task becomes an unposted item whose serialNumber is the
                        // list index it had when queued, so it lands back in the same guide slot
                        // when that index passes the range check.
                        for (int i = 0; i < tasks.size(); i++) {
                            PhotoItem photoItem = new PhotoItem();
                            photoItem.serialNumber = tasks.get(i).serialNumber;
                            photoItem.url = tasks.get(i).picPath;
                            photoItem.isPosted = false;
                            photolist.add(photoItem);
                        }
                        // Restored tasks mean uploads are still running, so the page re-enters the
                        // uploading state until the receiver sees the final notice.
                        disablePageAndBtn();
                    }
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_SUCCESS);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
                }
            }

            @Override
            public void onErrorResponse() {
                handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
            }

            @Override
            public void onReLoadBtnClick() {
                getDataForGetReturn();
            }
        });
    }

    /**
     * Requests the accident list with userType and uniqueNo, then merges unfinished tasks as the
     * pickup/return fetch does. The success message is sent only from the location callback, so
     * mLocationData is set before the list is built and before any watermark uses it.
     */
    private void getDataForChuXian() {
        atProgressDialog.showDialog();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("token", token);
        hashMap.put("userType", getUserType());
        hashMap.put("uniqueNo", uniqueNo);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v33/trans/claim/photo/list", hashMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    //未完成的上传任务
                    List<stPhotoTaskNode> tasks = PhotoThreadManager.getInstance(SuperUploadPhotosActivity.this).getUnfinishedTask(orderNo, uniqueNo);

                    PhotoListResponse photoListResponse = new PhotoListResponse();
                    photoListFeed = new PhotoListFeed();
                    photoListResponse.parseResponse(photoListFeed, response);

                    //添加未完成的上传图片
                    if (tasks != null && tasks.size() > 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            PhotoItem item = new PhotoItem();
                            item.serialNumber = tasks.get(i).serialNumber;
                            item.url = tasks.get(i).picPath;
                            item.isPosted = false;
                            photoListFeed.photoItemArrayList.add(item);
                        }
                        disablePageAndBtn();
                    }

                    //获取定位数据
                    new AtLocationUtils(SuperUploadPhotosActivity.this).startLocation(null, false, new AtLocationUtils.AtLocationCb() {
                        @Override
                        public void onLocationCb(AtLocationUtils.stLocationData stLd) {
                            // This callback is the only place the accident page reports success to
                            // handler.
                            mLocationData = stLd;
                            handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_SUCCESS); //不勿移除这儿
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    atProgressDialog.dismissDialog();
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
                }
            }

            @Override
            public void onErrorResponse() {
                atProgressDialog.dismissDialog();
                handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
            }

            @Override
            public void onReLoadBtnClick() {
                getDataForChuXian();
            }
        });
    }

    /**
     * Violation load has no unfinished-task merge and no location lookup. The progress dialog is
     * closed by handler on both outcomes.
     */
    private void getDataForWeiZhang() {
        atProgressDialog.showDialog();
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("orderNo", orderNo);
        hashMap.put("token", token);
        hashMap.put("userType", getUserType());
        String url = "v33/trans/illegal/photo/list";
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, hashMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    PhotoListResponse photoListResponse = new PhotoListResponse();
                    photoListFeed = new PhotoListFeed();
                    photoListResponse.parseResponse(photoListFeed, response);
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_SUCCESS);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
                }
            }

            @Override
            public void onErrorResponse() {
                handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_FAILED);
            }

            @Override
            public void onReLoadBtnClick() {
                getDataForWeiZhang();
            }
        });
    }

    /**
     * Both messages close the progress dialog. Success builds the list first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_GET_PHOTO_LIST_SUCCESS:
                    initListData();
                    atProgressDialog.dismissDialog();
                    break;
                case HANDLER_GET_PHOTO_LIST_FAILED:
                    atProgressDialog.dismissDialog();
                    break;
            }
        }
    };

    /**
     * While uploading, the dialog explains that leaving continues the upload in the background.
     * When unsent photos are waiting, it asks whether to discard them. Otherwise the page closes
     * immediately.
     */
    public void back() {
        String tips, neg, pos;
        if (btnUplaod.getText().toString().equals(UPLOADING)) {
            tips = "您有照片正在上传中, 离开本页将转入后台上传，请注意后台上传期间，不可关闭APP程序";
            neg = "再等等";
            pos = "后台上传";
        } else if (havePicWaiting()) {
            tips = "您有照片未上传，确定放弃退出吗？";
            neg = "继续编辑";
            pos = "放弃退出";
        } else {
            finish();
            return;
        }
        // Confirming finishes the activity, and cancelling keeps the page open.
        AlterQuite(tips, pos, neg, new BaseActivity.okCancleListen() {

            @Override
            public void alterOk() {
                finish();
            }

            public void alterCancle() {
                return;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event is handled, so holding back does not repeat the prompt.
        // Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }   //捕获退出按钮

    /**
     * Renders picCarPicList. Its size follows the list directly, and every notifyDataSetChanged
     * redraws all cells.
     */
    public class PhotoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return picCarPicList == null ? 0 : picCarPicList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the whole list rather than one entry; nothing in this class calls getItem.
            return picCarPicList;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_photo_car_grid_item, null);
                viewHolder.tvUploadOk = convertView.findViewById(R.id.tvUploadOk);
                viewHolder.imgCarPhotoShow = convertView.findViewById(R.id.imgCarPhotoShow);
                viewHolder.rlCover = convertView.findViewById(R.id.rlCover);
                viewHolder.guildCover = convertView.findViewById(R.id.guildCover);
                viewHolder.statusCover = convertView.findViewById(R.id.statusCover);
                viewHolder.tvUploadGuild = convertView.findViewById(R.id.tvUploadGuild);
                viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);
                viewHolder.pbLoading = convertView.findViewById(R.id.pbLoading);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PicUpload item = picCarPicList.get(position);
            // The uploaded badge shows when a remote path exists or the status is 5. Its colour
            // follows owner or renter mode.
            if ((StringUtil.isNotEmpty(item.carPicPath)) || (item.getCarPhotoStatus() == 5)) {
                viewHolder.tvUploadOk.setVisibility(View.VISIBLE);
                if (UserMMKV.getInstance().isOwnerMode()) {
                    viewHolder.tvUploadOk.setBackgroundResource(R.drawable.image_flag_blue_r);
                } else {
                    viewHolder.tvUploadOk.setBackgroundResource(R.drawable.image_flag_green_r);
                }
            } else {
                viewHolder.tvUploadOk.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(item.carUri)) {
                GlideUtils.loadImg(SuperUploadPhotosActivity.this, viewHolder.imgCarPhotoShow, "file://" + item.carUri);
                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
            } else if (StringUtil.isNotEmpty(item.carPicPath)) {
                GlideUtils.loadImg(SuperUploadPhotosActivity.this, viewHolder.imgCarPhotoShow, item.carPicPath);
                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
                viewHolder.tvUploadOk.setVisibility(View.VISIBLE);
            }

            // && binds before ||, so the guide cover shows for an empty slot within the guide
            // count, or for "more" at any position. The guide drawable is then loaded into the
            // same image view, over any photo.
            if (position < getGuildPicLength() && item.isNeedShowGuide() || item.isForAddMore) { //空的引导位和"更多照片"按钮展示默认图
                viewHolder.rlCover.setVisibility(View.VISIBLE);

                GlideUtils.loadResImg(SuperUploadPhotosActivity.this,
                                      viewHolder.imgCarPhotoShow,
                                      item.picGuildImg,
                                      R.drawable.solid_gray,
                                      R.drawable.solid_gray);

                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
                // Only real guide slots get the guide cover. "More" gets the status cover instead.
                viewHolder.guildCover.setVisibility(item.isForAddMore ? View.GONE : View.VISIBLE);
                viewHolder.statusCover.setVisibility(item.isForAddMore ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.rlCover.setVisibility(View.GONE);
                viewHolder.guildCover.setVisibility(View.GONE);
            }
            // This final call hides the image for "more", overriding the VISIBLE set in the branch
            // above.
            viewHolder.imgCarPhotoShow.setVisibility(item.isForAddMore ? View.GONE : View.VISIBLE);
            // Status text and its visibility follow isWaittingUpload.
            viewHolder.tvStatus.setText(item.isWaittingUpload() ? item.getStatusText() : "");
            viewHolder.tvStatus.setVisibility(item.isWaittingUpload() ? View.VISIBLE : View.GONE);
            // The spinner follows isUpLoading, which is separate from the waiting state.
            viewHolder.pbLoading.setVisibility(item.isUpLoading() ? View.VISIBLE : View.GONE);
            viewHolder.tvUploadGuild.setText(item.picGuildTxt);

            return convertView;
        }

        /**
         * Cached in the cell's tag, so findViewById runs once per created cell.
         */
        class ViewHolder {
            View tvUploadOk;
            ImageView imgCarPhotoShow;
            RelativeLayout rlCover;
            View guildCover;
            View statusCover;
            TextView tvUploadGuild;
            TextView tvStatus;
            ProgressBar pbLoading;
        }
    }

    /**
     * Each notice carries the serialNumber that postAllImage set, which is the list index. The
     * slot at that index is marked as uploaded.
     */
    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ptNotifyInfo ni = ptNotifyInfo.read(intent);
            // Notices that fall outside the current list, or arrive before the list exists, are
            // dropped without any update.
            if (ni != null && ni.serialNumber >= 0 && picCarPicList != null && ni.serialNumber < picCarPicList.size()) {
                picCarPicList.get(ni.serialNumber).setCarUploaderSuccess();
                mPhotoListAdapter.notifyDataSetChanged();
                // The last notification sets the button text back from UPLOADING, which clears the
                // flag that isUploadingNow and back() test. resetUploader enables the button only
                // if a photo still waits.
                if (ni.isOver) {
                    resetUploader();
                    btnUplaod.setText("上传");
                }
            }
        }
    }

}
