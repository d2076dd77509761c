/*
 * Lets a user attach and upload photos for an order on one of three page kinds (pickup/return,
 * accident, violation), chosen from an intent type from 1 to 8. onCreate injects the views,
 * initView maps type to typePage and wires the clicks, and getData requests the photos already on
 * the server. Each network callback only posts a message to handler, whose list-success case calls
 * initListData to build picCarPicList: guide slots first, then extra photos, then a trailing
 * add-more slot, all drawn by PicCarPicAdapter. Images picked through PhotoPickMenuDialog come
 * back in onActivityResult and fill slots. Uploading is sequential: getNextPostImage posts the
 * first waiting slot after currentPicUploader, and each handler result advances to the next; the
 * button text "上传中..." doubles as the uploading flag read by getPic and back.
 */
package com.Galnelio.news_and_order.photoUpload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.PhotoListFeed;
import com.Galnelio.model.PhotoListV44Feed;
import com.Galnelio.model.bean.PhotoItem;
import com.Galnelio.model.bean.PicUpload;
import com.Galnelio.network.response.PhotoListResponse;
import com.Galnelio.network.response.PhotoListV44Response;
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

import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadOrderPhotoActivity extends BaseActivity {

    @ViewInject(R.id.left_button)
    private LinearLayout left_buttn;
    @ViewInject(R.id.title_back_b)
    private TextView title;

    @ViewInject(R.id.statusBarView)
    private View statusBarView;

    /**
     * Intent extra keys read in initView; the order number and uniqueNo keys are also forwarded to
     * ViewPhotosForOrderActivity.
     */
    public static final String BUNDLE_ORDER_NUMBER="bundle_order_number";
    public static final String BUNDLE_UniqueNo="uniqueNo_number";
    public static final String BUNDLE_ORDER_UPLOAD_TYPE="bundle_order_upload_type";

    @ViewInject(R.id.gvPhotos)
    private FillHeight_Gridview gvPhotos;

    @ViewInject(R.id.mGridview1)
    private FillHeight_Gridview mGridview1;
    @ViewInject(R.id.mGridview2)
    private FillHeight_Gridview mGridview2;
    /**
     * Adapters for the read-only grids that show the other party's photos and the platform's
     * photos; they are set only on pickup/return pages.
     */
    private GetReturnPhotoAdapter photoAdapter1;
    private GetReturnPhotoAdapter photoAdapter2;
    /**
     * Filled only by the pickup/return list request, while photoListFeed below is filled only by
     * the accident and violation requests.
     */
    private PhotoListV44Feed photoListV44Feed;
    private PhotoListFeed photoListFeed;

    @ViewInject(R.id.btnUplaod)
    private Button btnUplaod;

    @ViewInject(R.id.subtitle1)
    private TextView subtitle1;
    @ViewInject(R.id.subtitle2)
    private TextView subtitle2;

    @ViewInject(R.id.tvUploadError)
    private TextView tvUploadError;

    @ViewInject(R.id.tvCarServiceTips)
    private TextView tvCarServiceTips;

    @ViewInject(R.id.tvViewOtherPhotos)
    private TextView tvViewOtherPhotos;


    /**
     * Raw intent type, 1 to 8; it indexes STR_TITLES, STR_MENU and STR_MORE directly and picks the
     * photoType and bundle_view_type values.
     */
    private int type;//取还车 出险 违章

    private PicCarPicAdapter picCarPicAdapter;
    /**
     * Null until the first list-success message; after initListData it holds the guide slots at
     * indices 0 to n-1, then extra photos, then the add-more slot last unless removed at the cap.
     */
    private ArrayList<PicUpload> picCarPicList;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * Set by openSelectPicDialog; when true a picked image becomes a new entry before the add-more
     * slot, otherwise it replaces the slot at currentPicIndex.
     */
    private boolean isNewPicAdd = false;

    /**
     * Page kind derived from type in initView; it selects the guide arrays, endpoints, picKind and
     * whether multi-pick is allowed.
     */
    private int typePage = 1;//1 取还车 2 出险 3 违章

    /**
     * These three are typePage values, while the eight below are type values; the two schemes
     * share the numbers 1 to 3, so each must be compared with its own field.
     */
    public static final int TYPE_GET_RETURN = 1;//车辆取还车拍照
    public static final int TYPE_CHUXIAN = 2;//车辆出现拍照
    public static final int TYPE_WEIZHANG = 3;//违章拍照
    public static final int TYPE_RENTER_GET_CAR=1;//租客上传取车
    public static final int TYPE_RENTER_RETURN_CAR=2;//租客上传还车
    public static final int TYPE_OWNER_GET_CAR=3;//车主上传取车
    public static final int TYPE_OWNER_RETURN_CAR=4;//车主上传还车
    public static final int TYPE_RENTER_CHUXIAN_CAR=5;//租客上传出险
    public static final int TYPE_OWNER_CHUXIAN_CAR=6;//车主上传出险
    public static final int TYPE_RENTER_WEIZHANG=7;//租客上传违章
    public static final int TYPE_OWNER_WEIZHANG=8;//车主上传违章


    private AutoHttpService mAutoHttpService;
    private View parentview;
    private LayoutInflater inflater;
    /**
     * Slot that the next picked image fills; it is recorded before the picker opens because the
     * result arrives later in onActivityResult.
     */
    private int currentPicIndex;
    private String orderNo;
    private String uniqueNo;
    /**
     * Set as a side effect of getEmptyCount before the picker opens and read in onActivityResult
     * to choose which callback parses the result, so it must be set before any result comes back.
     */
    boolean mIsSingleChoose=true;//是否单选　比如违章是单选


    /**
     * Message codes for handler; the two upload codes carry the slot index in arg1, the two list
     * codes carry nothing.
     */
    public static final int HANDLER_POST_SUCCESS = 1;
    public static final int HANDLER_POST_FAILED = 2;
    public static final int HANDLER_GET_PHOTO_LIST_SUCCESS = 3;
    public static final int HANDLER_GET_PHOTO_LIST_FAILED = 4;

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentview = inflater.inflate(R.layout.upload_order_photo_activity,
                null);
        setContentView(parentview);

        // Injection has to run before initView, which reads every injected view, and
        // mAutoHttpService has to exist before getData issues the first request.
        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        mAutoHttpService = new AutoHttpService(parentview);
        initView();
        getData();

    }

    /**
     * Index 0 is the fallback title; indices 1 to 8 follow type, so a page for type 5 gets the
     * title at index 5.
     */
    public static final String[] STR_TITLES = {"上传照片", "取车照片", "还车照片", "取车照片", "还车照片", "出事故照片", "出事故照片", "违章缴纳凭证照片", "违章缴纳凭证照片"};
    /**
     * Rows are indexed by type and each holds other party, platform and cancel; showSelection
     * treats index 2 as cancel, and row 0 is empty because type 0 never reaches a valid page.
     */
    public static final String[][] STR_MENU = {
            {}
            , {"查看车主上传照片", "查看平台上传照片", "取消"}
            , {"查看车主上传照片", "查看平台上传照片", "取消"}
            , {"查看租客上传照片", "查看平台上传照片", "取消"}
            , {"查看租客上传照片", "查看平台上传照片", "取消"}
            , {"查看车主上传照片", "查看平台上传照片", "取消"}
            , {"查看租客上传照片", "查看平台上传照片", "取消"}
            , {"查看车主上传照片", "查看平台上传照片", "取消"}
            , {"查看租客上传照片", "查看平台上传照片", "取消"}
    };
    /**
     * Label of the view-other-photos link, indexed by type like STR_MENU.
     */
    public static final String[] STR_MORE = {
            ""
            , "查看车主/平台上传照片 > "
            , "查看车主/平台上传照片 > "
            , "查看租客/平台上传照片 > "
            , "查看租客/平台上传照片 > "
            , "查看车主/平台上传照片 > "
            , "查看租客/平台上传照片 > "
            , "查看车主/平台上传照片 > "
            , "查看租客/平台上传照片 > "
    };

    /**
     * Parallel to TEXT_GUILD_GET_RETURN_CAR: slot i shows image i with text i, so both arrays must
     * keep the same length and order.
     */
    public static final int[] RES_ID_GET_RETURN_CAR = new int[]{
            R.drawable.pic_upload_zhengmianzhao,
            R.drawable.pic_upload_beimianzhao,
            R.drawable.pic_upload_zuocezhao,
            R.drawable.pic_upload_youcezhao,
            R.drawable.pic_upload_yibiaopan
    };

    public static final String[] TEXT_GUILD_GET_RETURN_CAR = new String[]{
            "正面照",
            "背面照",
            "左侧照",
            "右侧照",
            "仪表盘"
    };

    /**
     * Six accident guide images, parallel to TEXT_CHUXIAN_CAR.
     */
    public static final int[] RES_ID_CHUXIAN_CAR = new int[]{
            R.drawable.pic_upload_q45dj,
            R.drawable.pic_upload_h45dj,
            R.drawable.pic_upload_pzbwyz,
            R.drawable.pic_upload_pzbwjz,
            R.drawable.pic_upload_pzbwdf,
            R.drawable.pic_upload_jtsgrds
    };

    public static final String[] TEXT_CHUXIAN_CAR = new String[]{
            "前45度角",
            "事故现场(远照)",
            "碰撞部位(远照)",
            "碰撞部位(近照)",
            "碰撞部位(对方)",
            "交通事故认定书"
    };

    /**
     * Violation slots use a plain gray image, parallel to TEXT_WEIZHANG_CAR.
     */
    public static final int[] RES_ID_WEIZHANG_CAR = new int[]{
            R.drawable.solid_gray,
            R.drawable.solid_gray
    };

    public static final String[] TEXT_WEIZHANG_CAR = new String[]{
            "处罚决定书",
            "违章缴纳凭证"
    };
    /**
     * Number of guide slots per page kind; a server photo whose serialNumber is below this fills
     * the guide slot with that index, and any higher one becomes an extra entry.
     */
    public static final int MAX_GET_RETURN_PIC_GUID = TEXT_GUILD_GET_RETURN_CAR.length;
    public static final int MAX_CHUXIAN_PIC = TEXT_CHUXIAN_CAR.length;
    public static final int MAX_WEIZHANG_PIC = TEXT_WEIZHANG_CAR.length;
    /**
     * The cap counts every non-add-more entry, empty guide slots included, so a pickup/return page
     * with 5 guide slots accepts 30 extra photos and an accident page with 6 accepts 29.
     */
    public static final int MAX_PIC_LENGTH = 35;//最多只能上传三十五张
    /**
     * Button text while uploading; isUploadingNow and back compare against it, so it also acts as
     * the uploading flag.
     */
    public static final String UPLOADING = "上传中...";

    public void initView() {
        // A missing extra gives 0, which falls outside the 1 to 8 range checked below.
        type = getIntent().getIntExtra(BUNDLE_ORDER_UPLOAD_TYPE, 0);
        orderNo=getIntent().getStringExtra(BUNDLE_ORDER_NUMBER);
        uniqueNo=getIntent().getStringExtra(BUNDLE_UniqueNo);

        title.setText(STR_TITLES[0]);

        // finish() only asks the activity to close, so the rest of initView still runs, with
        // typePage left at its default of 1.
        if (type >= 1 && type <= 8)
            title.setText(STR_TITLES[type]);
        else
            finish();

        // Types 1 to 4 map to the pickup/return page, 5 and 6 to accident, 7 and 8 to violation.
        if (type == TYPE_RENTER_GET_CAR||type==TYPE_RENTER_RETURN_CAR||type==TYPE_OWNER_GET_CAR||type==TYPE_OWNER_RETURN_CAR)
        {
            typePage = TYPE_GET_RETURN;
        }
        else if (type==TYPE_RENTER_CHUXIAN_CAR||type==TYPE_OWNER_CHUXIAN_CAR)
        {
            typePage=TYPE_CHUXIAN;
        }
        else if (type==TYPE_RENTER_WEIZHANG||type==TYPE_OWNER_WEIZHANG)
        {
            typePage=TYPE_WEIZHANG;
        }

        // Must exist before getData runs in onCreate, because the accident and violation requests
        // show it straight away.
        atProgressDialog = new AtProgressDialog(this);

        inflater.inflate(R.layout.upload_order_photo_footer, null);

        // Each button is routed through onClickView, the same method the @OnClick annotation
        // binds.
        tvUploadError.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickView(v);
            }
        });
        btnUplaod.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickView(v);
            }
        });
        tvViewOtherPhotos.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickView(v);
            }
        });

        setUserModeUI();

        showCarServieTips();
        showViewOtherPhotos();

        // Stays hidden until a failed-upload message reveals it; onClickView hides it again at the
        // start of each upload pass.
        tvUploadError.setVisibility(View.GONE);
        // The adapter is attached while picCarPicList is still null, so getCount reports 0 until
        // the list request succeeds.
        picCarPicAdapter = new PicCarPicAdapter();
        gvPhotos.setAdapter(picCarPicAdapter);
        // Grid taps go to getPic with the list index, which matches the adapter position one to
        // one.
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getPic(position);
            }
        });
    }

    public void showViewOtherPhotos()
    {
        // Shown for pickup/return and accident pages; initListData hides it again for
        // pickup/return once the data arrives, because those photos are then shown inline.
        if (typePage==TYPE_GET_RETURN||typePage==TYPE_CHUXIAN)
            tvViewOtherPhotos.setVisibility(View.VISIBLE);
        else
            tvViewOtherPhotos.setVisibility(View.GONE);

        tvViewOtherPhotos.setText(STR_MORE[type]);
    }

    /**
     * Renter mode gets the green button and owner mode the blue one; if neither mode is set, the
     * layout's background stays.
     */
    public void setUserModeUI()
    {
        if(AppMMkvData.getUserMMKV().isRenterMode())
        {
            btnUplaod.setBackgroundDrawable(getResources().getDrawable(R.drawable.v600_dlg_green_selector));
        }
        else if(AppMMkvData.getUserMMKV().isOwnerMode())
        {
            btnUplaod.setBackgroundDrawable(getResources().getDrawable(R.drawable.v600_dlg_blue_selector));
        }
    }

    public void showCarServieTips()
    {
        tvCarServiceTips.setVisibility(isNeedShowCarServiceTips()?View.VISIBLE:View.GONE);
    }

    /**
     * Only pickup/return pages show the service tips.
     */
    public boolean isNeedShowCarServiceTips()
    {
        return typePage==TYPE_GET_RETURN;
    }

    @OnClick({R.id.left_button, R.id.btnUplaod, R.id.tvViewOtherPhotos})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                back();
                break;
            case R.id.btnUplaod:
                tvUploadError.setVisibility(View.GONE);
                // The scan starts at currentPicUploader + 1; resetUploader sets that to -1 at the
                // end of each pass, so a new press starts from slot 0.
                getNextPostImage();
                break;
            case R.id.tvViewOtherPhotos:
                showSelection();
                break;
        }
    }

    /**
     * Builds the three-entry menu for the current type from STR_MENU; choosing index 0 or 1 opens
     * the viewer, and index 2 (cancel) only closes the dialog.
     */
    private void showSelection() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(STR_MENU[type][0]);
        strings.add(STR_MENU[type][1]);
        strings.add(STR_MENU[type][2]);

        ViewMoreDialog viewMoreDialog = new ViewMoreDialog(UploadOrderPhotoActivity.this, new ViewMoreDialog.OnSelectedDisplacementListener() {
            @Override
            public void onSelected(int index) {
                if(index!=2)
                    gotoViewOtherPhotos(index);
            }
        },strings);

        viewMoreDialog.showDialog(0,0);
        viewMoreDialog.setCanceledOnTouchOutside(true);
        viewMoreDialog.setCancelable(true);
        // The dialog is widened to the display width and pinned to the bottom, like an action
        // sheet.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = viewMoreDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth(); // 宽度为屏宽
        viewMoreDialog.getWindow().setGravity(Gravity.BOTTOM);
        viewMoreDialog.getWindow().setAttributes(p);
    }

    /**
     * Maps the menu choice and type onto bundle_view_type: for index 0 (other party) renter/owner
     * pickup give 2/1, renter/owner return 5/4 and renter/owner accident 8/7; for index 1
     * (platform) pickup gives 3, return 6 and accident 9. For example, an owner uploading return
     * photos (type 4) who picks index 0 sends 4. Accident choices also forward uniqueNo, and
     * violation types add no view type at all.
     */
    public void gotoViewOtherPhotos(int index)
    {
        Intent intent=new Intent(UploadOrderPhotoActivity.this, ViewPhotosForOrderActivity.class);
        intent.putExtra(BUNDLE_ORDER_NUMBER,orderNo);

        if (index==0){
            if (type==TYPE_RENTER_GET_CAR)//租客上传取车
                intent.putExtra("bundle_view_type",2);
            else if (type==TYPE_OWNER_GET_CAR)//车主上传取车
                intent.putExtra("bundle_view_type",1);
            else if (type==TYPE_RENTER_RETURN_CAR)//租客上传还车
                intent.putExtra("bundle_view_type",5);
            else if (type==TYPE_OWNER_RETURN_CAR)//车主上传还车
                intent.putExtra("bundle_view_type",4);
            else if (type==TYPE_RENTER_CHUXIAN_CAR){//租客上传出险
                intent.putExtra("bundle_view_type",8);
                intent.putExtra(BUNDLE_UniqueNo,uniqueNo);
            }
            else if (type==TYPE_OWNER_CHUXIAN_CAR){//车主上传出险
                intent.putExtra("bundle_view_type",7);
                intent.putExtra(BUNDLE_UniqueNo,uniqueNo);
            }
        }else if (index==1){
            if (type==TYPE_RENTER_GET_CAR||type==TYPE_OWNER_GET_CAR)//租客上传取车,车主上传取车
                intent.putExtra("bundle_view_type",3);
            else if (type==TYPE_RENTER_RETURN_CAR||type==TYPE_OWNER_RETURN_CAR)//租客上传还车，//车主上传还车
                intent.putExtra("bundle_view_type",6);
            else if (type==TYPE_RENTER_CHUXIAN_CAR||type==TYPE_OWNER_CHUXIAN_CAR){//租客上传出险,车主上传出险
                intent.putExtra("bundle_view_type",9);
                intent.putExtra(BUNDLE_UniqueNo,uniqueNo);
            }
        }

        startActivity(intent);
    }

    /**
     * Builds a new list each time a list-success message arrives, so a reload discards entries
     * that were picked but not yet uploaded.
     */
    public void initListData() {
        picCarPicList = new ArrayList<>();
        if (typePage == TYPE_GET_RETURN) {
            initListDataForGetReturn();
            // The other parties' pickup/return photos are shown inline in the two grids, so the
            // link is hidden here.
            tvViewOtherPhotos.setVisibility(View.GONE);
        }
        else if (typePage == TYPE_CHUXIAN)
            initListDataForChuXian();
        else if (typePage == TYPE_WEIZHANG)
            initListDataForWeiZhang();

        picCarPicAdapter.notifyDataSetChanged();
    }

    /**
     * Builds 5 guide slots plus an add-more slot, places this user's server photos by
     * serialNumber, then fills the two read-only grids with the other party's and the platform's
     * photos.
     */
    public void initListDataForGetReturn() {
        for (int i = 0; i < RES_ID_GET_RETURN_CAR.length; i++) {
            PicUpload picUpload = new PicUpload();
            picUpload.picGuildImg = RES_ID_GET_RETURN_CAR[i];
            picUpload.picGuildTxt = TEXT_GUILD_GET_RETURN_CAR[i];
            picCarPicList.add(picUpload);
        }
        PicUpload picUpload = new PicUpload();
        picUpload.picGuildTxt = "更多照片\n(损伤细节)";
        picUpload.picGuildImg = R.drawable.solid_gray;
        picUpload.isForAddMore = true;
        picCarPicList.add(picUpload);

        // In renter mode the renter's own list fills the slots; any other mode uses the owner's
        // list.
        List<PhotoItem> photoList=null;
        if(AppMMkvData.getUserMMKV().isRenterMode())
            photoList=photoListV44Feed.renterCarList;
        else
            photoList=photoListV44Feed.ownerList;

        // serialNumber is parsed as an integer: 0 to 4 fill that guide slot with the server URL
        // and status 1, while larger values become extra entries inserted before the add-more
        // slot. For example, serial "7" becomes the first extra at index 5.
        for (int i = 0; i <photoList.size() ; i++) {
            PhotoItem photoItem = photoList.get(i);
            if (Integer.valueOf(photoItem.serialNumber) < MAX_GET_RETURN_PIC_GUID) {
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).carPicPath = photoItem.url;
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).setCarPhotoStatus(1);
            } else {
                PicUpload picUploadForAdd = new PicUpload();
                picUploadForAdd.carPicPath = photoItem.url;
                picUploadForAdd.setCarPhotoStatus(1);
                addAPic(picUploadForAdd);
            }

        }

        // The other party's photos go into the first grid when there are any; when they and the
        // platform list are both empty, subtitle1 says neither has uploaded, and when only the
        // platform has photos subtitle1 keeps the text it already had.
        subtitle1.setVisibility(View.VISIBLE);
        if(AppMMkvData.getUserMMKV().isRenterMode())
        {
            if (photoListV44Feed.ownerList.size() > 0) {
                subtitle1.setText("以下是车主上传的照片");
                mGridview1.setVisibility(View.VISIBLE);
                photoAdapter1 = new GetReturnPhotoAdapter(this, photoListV44Feed.ownerList);
                mGridview1.setAdapter(photoAdapter1);
                photoAdapter1.notifyDataSetChanged();
            } else if (photoListV44Feed.platformList.size() == 0) {
                subtitle1.setText("车主/平台均暂未上传照片");
            }
        }
        else
        {
            if (photoListV44Feed.renterCarList.size() > 0) {
                mGridview1.setVisibility(View.VISIBLE);
                subtitle1.setText("以下是租客上传的照片");
                photoAdapter1 = new GetReturnPhotoAdapter(this, photoListV44Feed.renterCarList);
                mGridview1.setAdapter(photoAdapter1);
                photoAdapter1.notifyDataSetChanged();
            } else if (photoListV44Feed.platformList.size() == 0) {
                subtitle1.setText("租客/平台均暂未上传照片");
            }
        }


        // Platform photos go into the second grid, which stays hidden when that list is empty.
        if (photoListV44Feed.platformList.size() > 0) {
            subtitle2.setVisibility(View.VISIBLE);
            subtitle2.setText("以下是平台上传的照片");
            mGridview2.setVisibility(View.VISIBLE);
            photoAdapter2 = new GetReturnPhotoAdapter(this, photoListV44Feed.platformList);
            mGridview2.setAdapter(photoAdapter2);
            photoAdapter2.notifyDataSetChanged();
        }

        //需要设置gridview的点击事件
        mGridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(AppMMkvData.getUserMMKV().isRenterMode())
                    showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.ownerList.get(position).url));
                else
                    showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.renterCarList.get(position).url));
            }
        });
        mGridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(photoListV44Feed.platformList.get(position).url));
            }
        });
    }

    /**
     * Same shape as the pickup/return list with 6 guide slots and photos from photoListFeed; this
     * page has no read-only grids.
     */
    public void initListDataForChuXian() {
        for (int i = 0; i < RES_ID_CHUXIAN_CAR.length; i++) {
            PicUpload picUpload = new PicUpload();
            picUpload.picGuildImg = RES_ID_CHUXIAN_CAR[i];
            picUpload.picGuildTxt = TEXT_CHUXIAN_CAR[i];
            picCarPicList.add(picUpload);
        }
        PicUpload picUpload = new PicUpload();
        picUpload.picGuildTxt = "更多照片";
        picUpload.picGuildImg = R.drawable.solid_gray;
        picUpload.isForAddMore = true;
        picCarPicList.add(picUpload);

        for (int i = 0; i <photoListFeed.photoItemArrayList.size() ; i++) {
            PhotoItem photoItem = photoListFeed.photoItemArrayList.get(i);
            // Serials 0 to 5 fill guide slots; 6 and above become extra entries before the
            // add-more slot.
            if (Integer.valueOf(photoItem.serialNumber) < MAX_CHUXIAN_PIC) {
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).carPicPath = photoItem.url;
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).setCarPhotoStatus(1);
            } else {
                PicUpload picUploadForAdd = new PicUpload();
                picUploadForAdd.carPicPath = photoItem.url;
                picUploadForAdd.setCarPhotoStatus(1);
                addAPic(picUploadForAdd);
            }
        }
    }

    /**
     * Same shape with 2 violation guide slots; serials 0 and 1 fill them and anything higher
     * becomes an extra entry.
     */
    public void initListDataForWeiZhang() {
        for (int i = 0; i < RES_ID_WEIZHANG_CAR.length; i++) {
            PicUpload picUpload = new PicUpload();
            picUpload.picGuildImg = RES_ID_WEIZHANG_CAR[i];
            picUpload.picGuildTxt = TEXT_WEIZHANG_CAR[i];
            picCarPicList.add(picUpload);
        }
        PicUpload picUpload = new PicUpload();
        picUpload.picGuildTxt = "更多照片";
        picUpload.picGuildImg = R.drawable.solid_gray;
        picUpload.isForAddMore = true;
        picCarPicList.add(picUpload);

        for (int i = 0; i <photoListFeed.photoItemArrayList.size() ; i++) {
            PhotoItem photoItem = photoListFeed.photoItemArrayList.get(i);
            if (Integer.valueOf(photoItem.serialNumber) < MAX_WEIZHANG_PIC) {
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).carPicPath = photoItem.url;
                picCarPicList.get(Integer.valueOf(photoItem.serialNumber)).setCarPhotoStatus(1);
            } else {
                PicUpload picUploadForAdd = new PicUpload();
                picUploadForAdd.carPicPath = photoItem.url;
                picUploadForAdd.setCarPhotoStatus(1);
                addAPic(picUploadForAdd);
            }
        }
    }

    /**
     * 该方法用于获取固定图片的张数
     */
    private int getGuildPicLength() {
        // The adapter uses this to decide which positions may show a guide cover; an unknown
        // typePage gets 0, so no position qualifies.
        if (typePage == TYPE_GET_RETURN)
            return MAX_GET_RETURN_PIC_GUID;
        else if (typePage == TYPE_CHUXIAN)
            return MAX_CHUXIAN_PIC;
        else if (typePage == TYPE_WEIZHANG)
            return MAX_WEIZHANG_PIC;

        return 0;
    }

    /**
     * Taps are ignored during an upload. Otherwise the checks run in order: the add-more slot
     * opens the picker for a new entry; a slot that still needs its guide opens the picker to
     * replace that slot; a slot with a local file opens the full-screen viewer if its upload
     * succeeded, or else the ShowImgActivty preview with currentPicIndex recorded; and a slot with
     * only a server photo opens the viewer on its checked URL.
     */
    public void getPic(int index) {
        if (isUploadingNow())
            return;

        PicUpload picUpload = picCarPicList.get(index);
        if (picUpload.isForAddMore)
            openSelectPicDialog(index, true);
        else if (picUpload.isNeedShowGuide())
            openSelectPicDialog(index, false);
        else if (StringUtil.isNotEmpty(picUpload.carUri)) {
            if (picUpload.isUploadSucess())
                showImageUrlActivity(picUpload.carUri);
            else {
                currentPicIndex = index;
                ShowImgActivty.startThisAct(this, picUpload.carUri, true);
            }
        } else if (StringUtil.isNotEmpty(picUpload.carPicPath)) {
            showImageUrlActivity(AtzucheReleaseSwitch.checkImgUrl(picUpload.carPicPath));
        }
    }

    /**
     * Reads the button text rather than a separate flag, so uploading is detected only while the
     * text equals UPLOADING.
     */
    public boolean isUploadingNow() {
        return UPLOADING.equals(btnUplaod.getText().toString());
    }

    /**
     * The viewer receives the URL under bundle_ImageView_url plus an extra keyed "0" with value
     * "1".
     */
    public void showImageUrlActivity(String imgUrl) {
        Intent intent = new Intent();
        intent.putExtra("bundle_ImageView_url", imgUrl);
        intent.putExtra("0", "1");
        intent.setClass(this, ShowAmplifyActivity.class);
        startActivity(intent);
    }

    /**
     * Inserting at size - 1 keeps the add-more slot last: a pickup/return list of 5 guide slots
     * plus add-more (size 6) puts the first extra at index 5 and moves add-more to 6. Once the cap
     * is reached the add-more slot is removed.
     */
    public void addAPic(PicUpload picUpload) {
        picCarPicList.add(picCarPicList.size() - 1, picUpload);

        if (isMaxedPicList())
            removeMorePicBtn();
    }

    /**
     * The last entry is removed only if it is the add-more slot, so calling this again after the
     * cap does nothing.
     */
    public void removeMorePicBtn() {
        if (picCarPicList != null && picCarPicList.size() > 0) {
            if (picCarPicList.get(picCarPicList.size() - 1).isForAddMore)
                picCarPicList.remove(picCarPicList.size() - 1);
        }
    }

    /**
     * Counts every entry except the add-more slot, whether or not it holds a picture; for example,
     * 5 guide slots plus 30 extras gives 35, which reaches MAX_PIC_LENGTH.
     */
    public boolean isMaxedPicList() {

        int hsaPicCount = 0;
        for (int i = 0; i < picCarPicList.size(); i++) {
            if (!picCarPicList.get(i).isForAddMore)
                hsaPicCount++;
        }

        if (hsaPicCount >= MAX_PIC_LENGTH)
            return true;

        return false;
    }

    //获取剩余空位
    private int getEmptyCount()
    {
        if (typePage != TYPE_GET_RETURN) {//类型不是取还车，即违章和出险这两类的数量是个定值则为单选
            mIsSingleChoose=true;
            return -1;
        } else {//类型是取还车的类型则返回本页面的空余量给选择图库的页面
            mIsSingleChoose=false;
            int exsitCount = 0;
            for (int i = 0; i < picCarPicList.size(); i++) {
                //非添加更多图片类型的,并且当前存在任何一种状态的图片
                if (!picCarPicList.get(i).isForAddMore&&picCarPicList.get(i).isExsitAnyStatusPic())
                    exsitCount++;
            }
            return MAX_PIC_LENGTH - exsitCount;
        }

    }

    /**
     * Target slot and mode are stored before the picker opens because the picked image is handled
     * later in onActivityResult; getEmptyCount, evaluated as an argument, also sets
     * mIsSingleChoose for that result.
     */
    public void openSelectPicDialog(int index, boolean isNewPicAdd) {
        currentPicIndex = index;
        this.isNewPicAdd = isNewPicAdd;
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera", getEmptyCount(), "最多只能上传35张","");
        mPhotoPickMenuDialog.setCustomCameraTextShow("请横向拍照","请将车辆尽量贴近 \n左右两侧和下方绿线",null);
    }

    /**
     * Refreshes the grid, sets the upload cursor back to -1 so the next pass scans from slot 0,
     * and re-enables the button if any slot is still waiting.
     */
    public void resetUploader() {
        picCarPicAdapter.notifyDataSetChanged();
        currentPicUploader = -1;
        resetButtonStatus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 99999999 reopens the picker in single mode and returns early without
        // calling super.
        if (99999999 == resultCode) {
            mIsSingleChoose=true;
            mPhotoPickMenuDialog.initAndShowDialog(UploadOrderPhotoActivity.this, "from_system_camera");
            return;
        } else {
            // Single-choice result: the path becomes a new entry with status 2 or replaces the
            // recorded slot, which is bounds-checked against the current list first.
            if(mIsSingleChoose){//单选取照片逻辑
                mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
                    @Override
                    public void menuOnClick(String picPath) {
                        MyLog.d("Pic Selecet", "picPath = " + picPath);
                        if (isNewPicAdd) {
                            PicUpload picUpload = new PicUpload();
                            picUpload.carUri = picPath;
                            picUpload.setCarPhotoStatus(2);

                            addAPic(picUpload);
                        } else {
                            if (currentPicIndex >= 0 && picCarPicList != null && currentPicIndex < picCarPicList.size()) {
                                picCarPicList.get(currentPicIndex).carUri = picPath;
                                picCarPicList.get(currentPicIndex).setCarPhotoStatus(2);
                            }
                        }
                        resetUploader();
                    }
                }, requestCode, resultCode, data);
            }
            else{//取还车多选
                // Multi-choice result, used only on pickup/return pages.
                mPhotoPickMenuDialog.onActivityResult(UploadOrderPhotoActivity.this, new PhotoPickMenuDialog.MultiplePicChoosedCB() {
                    @Override
                    public void OnChoosed(List<String> photoPathList, boolean isSingleChoosed) {
                        if(photoPathList==null||photoPathList.size()==0||picCarPicList==null)
                            return;

                        // Each path fills the first non-add-more slot for which isNeedShowGuide()
                        // is true; if there is none, it is appended as an extra while the cap
                        // allows, and otherwise it is dropped.
                        if(!isSingleChoosed){
                            for (int i = 0; i <photoPathList.size() ; i++) {

                                boolean isForGuide=false;
                                for (int j = 0; j <picCarPicList.size() ; j++) {
                                    if(picCarPicList.get(j).isNeedShowGuide()&&!picCarPicList.get(j).isForAddMore){
                                        picCarPicList.get(j).carUri=photoPathList.get(i);
                                        picCarPicList.get(j).setCarPhotoStatus(2);
                                        isForGuide=true;
                                        break;
                                    }
                                }
                                //表示该图片并不是在引导界面中所进行的选取
                                if(!isForGuide&&!isMaxedPicList()){
                                    PicUpload picUploade=new PicUpload();
                                    picUploade.carUri=photoPathList.get(i);
                                    picUploade.setCarPhotoStatus(2);
                                    addAPic(picUploade);
                                }
                            }
                        }
                        else {

                            // A single image returned from the multi picker follows the same
                            // new-entry or replace rule as the single-choice callback, using the
                            // first path.
                            if(isNewPicAdd){
                                PicUpload picUploade=new PicUpload();
                                picUploade.carUri=photoPathList.get(0);
                                picUploade.setCarPhotoStatus(2);
                                addAPic(picUploade);
                            }
                            else {
                                if (currentPicIndex >= 0 && picCarPicList != null && currentPicIndex < picCarPicList.size()) {
                                    picCarPicList.get(currentPicIndex).carUri = photoPathList.get(0);
                                    picCarPicList.get(currentPicIndex).setCarPhotoStatus(2);
                                }
                            }
                        }
                        resetUploader();
                    }
                }, requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Index of the slot being uploaded, or -1 between passes; getNextPostImage resumes its scan
     * just after it.
     */
    private int currentPicUploader = -1;

    /**
     * 该方法进行递归来对当前需要上传的图片进行上传
     * @return 是否还有需要上传的图片
     */
    private boolean getNextPostImage() {

        if (picCarPicList == null)
            return false;

        // Scans forward for the first slot that reports waiting and has a local file, posts it,
        // and marks the button as uploading and unclickable. Each handler result calls back into
        // this method, so slots upload one at a time in list order, and a slot behind the cursor
        // is only reconsidered on the next pass, which starts at slot 0.
        if (currentPicUploader + 1 < picCarPicList.size()) {
            for (int i = currentPicUploader + 1; i < picCarPicList.size(); i++) {
                //如果该图片没有上传成功
                if (picCarPicList.get(i).isWaittingUpload()) {

                    //存在路径的情况下
                    if (StringUtil.isNotEmpty(picCarPicList.get(i).carUri)) {
                        doPostImg(i, picCarPicList.get(i).getCarFilePath());
                        currentPicUploader = i;
                        btnUplaod.setText(UPLOADING);
                        btnUplaod.setClickable(false);
                        return true;
                    }
                }
            }

        }

        // Nothing left to post in this pass: the text goes back to the idle label, and the button
        // stays enabled only while some slot still reports waiting.
        resetUploader();
        btnUplaod.setText("上传");
        btnUplaod.setEnabled(isEnable());
        return false;
    }

    /**
     * Same test as the upload scan, but over the whole list and without starting anything; back
     * uses it to warn about unsent photos.
     */
    private boolean havePicWaiting() {
        if(picCarPicList==null)
            return false;
        for (int i = 0; i < picCarPicList.size(); i++) {
            //如果该图片没有上传成功
            if (picCarPicList.get(i).isWaittingUpload()) {
                //存在路径的情况下
                if (StringUtil.isNotEmpty(picCarPicList.get(i).carUri)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Upload endpoint chosen by page kind; an unknown typePage gives an empty path.
     */
    public String getPostImgUrl() {
        if (typePage == TYPE_GET_RETURN)
            return "v47/trans/car/condition/photo/upload";
        else if (typePage == TYPE_CHUXIAN)
            return "v47/trans/claim/photo/upload";
        else if (typePage== TYPE_WEIZHANG)
            return "v47/trans/illegal/photo/upload";

        return "";
    }

    /**
     * picKind sent with each upload: 5 for pickup/return, 6 for accident, 7 for violation.
     */
    public String getPostImgKind() {
        if (typePage == TYPE_GET_RETURN)
            return "5";
        else if (typePage == TYPE_CHUXIAN)
            return "6";
        else if (typePage==TYPE_WEIZHANG)
            return "7";

        return "";
    }

    /**
     * 该方法对当前图片进行上传
     * @param index 是当前上传图片的索引值，如果上传失败可以通过该索引值进行状态刷新
     * @param path 当前图片上传的本地路径
     */
    private void doPostImg(final int index, String path) {
        // An empty path returns without sending a request or any handler message.
        if (StringUtil.isEmpty(path))
            return;

        String url = getPostImgUrl();
        String mPostImgKind = getPostImgKind();
        String token = AppMMkvData.getUserMMKV().getToken(this);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("picKind", mPostImgKind);
        params.put("orderNo", orderNo);

        // serialNumber is the slot's list index, which matches how initListData places server
        // photos: guide slots keep their index, and the first pickup/return extra is sent as 5.
        // photoType is empty on accident and violation pages.
        HashMap photoParams = new HashMap();
        photoParams.put("orderNo", orderNo);
        photoParams.put("photoType", getPhotoTypeForGetReturnCar());
        photoParams.put("serialNumber", "" + index);
        photoParams.put("token", token);
        photoParams.put("userType", getUserType());
        photoParams.put("uniqueNo",uniqueNo);

        // The slot gets status 3 and the grid is refreshed before the request starts, so the
        // cell's state changes at once.
        picCarPicList.get(index).setCarPhotoStatus(3);
        picCarPicAdapter.notifyDataSetChanged();

        // Results are turned into handler messages carrying the slot index, so the slot update and
        // the next upload run in handleMessage on the main looper.
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, path, params, photoParams,true, null,new HttpReqCallback() {
            @Override
            public void onResponse(String string) {
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(string).nextValue();
                    String resCode = (String) jsonObject.get("resCode");
                    // Only resCode "000000" sends a success message; other codes send a failure
                    // message, and unparsable bodies send nothing.
                    if ("000000".equals(resCode)) {
                        Message message = new Message();
                        message.what = HANDLER_POST_SUCCESS;
                        message.arg1 = index;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = HANDLER_POST_FAILED;
                        message.arg1 = index;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport error counts as a failed upload, so the pass still moves on to the next
            // slot.
            @Override
            public void onErrorResponse() {
                Message message = new Message();
                message.what = HANDLER_POST_FAILED;
                message.arg1 = index;
                handler.sendMessage(message);
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * 处理取还车照片上传接口的photoType，type=1为取车 type=2为还车
     */
    public String getPhotoTypeForGetReturnCar()
    {
        // Pickup types give "1" and return types "2"; the pickup/return list request and every
        // upload send this value.
        if (type==TYPE_RENTER_GET_CAR||type==TYPE_OWNER_GET_CAR)
            return "1";
        else if (type==TYPE_RENTER_RETURN_CAR||type==TYPE_OWNER_RETURN_CAR)
            return "2";
        else
            return "";
    }

    /**
     * "1" for renter mode and "2" otherwise, including when neither mode is set.
     */
    public String getUserType()
    {
        return AppMMkvData.getUserMMKV().isRenterMode()?"1":"2";
    }

    /**
     * Unlike havePicWaiting, this ignores whether the slot has a local file: any slot that reports
     * waiting enables the button.
     */
    private boolean isEnable() {
        if (picCarPicList != null) {
            for (int i = 0; i < picCarPicList.size(); i++) {
                //如果该图片没有上传成功
                if (picCarPicList.get(i).isWaittingUpload()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Restores the clickability that getNextPostImage removed when it started a post.
     */
    private void resetButtonStatus() {
        btnUplaod.setEnabled(isEnable());
        btnUplaod.setClickable(true);
    }

    /**
     * Sends one list request for the page kind; its success message later builds picCarPicList.
     */
    private void getData() {
        if (typePage==TYPE_GET_RETURN)
            getDataForGetReturn();
        else if (typePage==TYPE_CHUXIAN)
            getDataForChuXian();
        else if (typePage== TYPE_WEIZHANG)
            getDataForWeiZhang();
    }

    /**
     * Shows the progress dialog, then posts for the violation photo list; on a response the dialog
     * is dismissed before parsing, and on error the handler's failure case dismisses it.
     */
    private void getDataForWeiZhang() {
        atProgressDialog.showDialog();
        String mUrl = "v33/trans/illegal/photo/list";
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("token", token);
        params.put("userType", getUserType());

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,mUrl, params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

                try {
                    atProgressDialog.dismissDialog();
                    PhotoListResponse response1 = new PhotoListResponse();
                    photoListFeed = new PhotoListFeed();
                    // A parse exception sends the failure message, so the page keeps an empty
                    // grid.
                    response1.parseResponse(photoListFeed, response);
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
                // The reload button re-issues the same request.
                getDataForWeiZhang();
            }
        });
    }

    /**
     * Accident list request; it also sends uniqueNo, and on success the handler dismisses the
     * dialog after building the list.
     */
    private void getDataForChuXian() {
        atProgressDialog.showDialog();
        String mUrl = "v33/trans/claim/photo/list";
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("token", token);
        params.put("userType", getUserType());
        params.put("uniqueNo",uniqueNo);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,mUrl, params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    PhotoListResponse response1 = new PhotoListResponse();
                    photoListFeed = new PhotoListFeed();
                    response1.parseResponse(photoListFeed, response);
                    handler.sendEmptyMessage(HANDLER_GET_PHOTO_LIST_SUCCESS);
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
     * The pickup/return list is fetched with a GET using the big request animation instead of
     * atProgressDialog, and photoType picks pickup or return photos.
     */
    private void getDataForGetReturn() {
        String mUrl = "v44/trans/car/condition/photo/list";
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("token", token);
        params.put("photoType", getPhotoTypeForGetReturnCar());

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,mUrl, params, true,null,new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    PhotoListV44Response response1 = new PhotoListV44Response();
                    photoListV44Feed = new PhotoListV44Feed();
                    response1.parseResponse(photoListV44Feed, response);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press is routed to back(); returning true keeps the
        // default back handling from closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * While uploading or while a picked photo is still unsent, a confirm dialog is shown instead
     * of closing; otherwise the page closes at once.
     */
    public void back()
    {
        if (btnUplaod.getText().toString().equals(UPLOADING))
            AlterQuite("照片正在上传中,离开本页将中断上传，确定离开吗？");
        else if(havePicWaiting())
            AlterQuite("您有照片未上传，确定返回吗？");
        else
            finish();
    }

    /**
     * Confirm dismisses the dialog and finishes the activity; cancel only dismisses it, and
     * tapping outside does not close it.
     */
    private void AlterQuite(String msg) {
        final AlertDialog dlg = new AlertDialog.Builder(this,
                R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.cancle_sure_gdialog);
        Button sure = window.findViewById(R.id.sure);
        Button cancle = window.findViewById(R.id.cancle);
        TextView tv = window.findViewById(R.id.dialogtext);
        tv.setText(msg);

        // The confirm button overrides onClick itself, so dismiss-and-finish runs there and its
        // onMultiClick stays empty.
        sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                UploadOrderPhotoActivity.this.finish();
            }

            @Override
            public void onMultiClick(View v) {
            }
        });
        cancle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                dlg.dismiss();
            }
        });
    }

    /**
     * Draws one cell per entry of picCarPicList, reading the list live, so notifyDataSetChanged
     * after any slot change is enough to redraw it.
     */
    class PicCarPicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return picCarPicList == null ? 0 : picCarPicList.size();
        }

        @Override
        public Object getItem(int position) {
            return picCarPicList;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder viewHolder;
            // Recycled cells reuse their ViewHolder from the view tag, so every visibility below
            // is set again on each call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.view_photo_car_grid_item, null);
                viewHolder.imgCarPhotoShow = view.findViewById(R.id.imgCarPhotoShow);
                viewHolder.rlCover=view.findViewById(R.id.rlCover);
                viewHolder.guildCover=view.findViewById(R.id.guildCover);
                viewHolder.statusCover=view.findViewById(R.id.statusCover);
                viewHolder.tvUploadGuild = view.findViewById(R.id.tvUploadGuild);
                viewHolder.tvStatus = view.findViewById(R.id.tvStatus);
                viewHolder.pbLoading = view.findViewById(R.id.pbLoading);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            PicUpload currentPicUpload = picCarPicList.get(position);
            if (StringUtil.isNotEmpty(currentPicUpload.carUri)) {
                GlideUtils.loadImg(UploadOrderPhotoActivity.this, viewHolder.imgCarPhotoShow, "file://" + currentPicUpload.carUri);
                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
            } else if (StringUtil.isNotEmpty(currentPicUpload.carPicPath)) {
                GlideUtils.loadImg(UploadOrderPhotoActivity.this, viewHolder.imgCarPhotoShow, currentPicUpload.carPicPath);
                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
            }

            // && binds tighter than ||, so the cover appears for the add-more slot, or for a
            // position inside the guide range whose slot still needs its guide; the guide image
            // then replaces any photo, guildCover shows for guide slots and statusCover for the
            // add-more slot.
            if(position<getGuildPicLength()&&currentPicUpload.isNeedShowGuide()||currentPicUpload.isForAddMore) {
                viewHolder.rlCover.setVisibility(View.VISIBLE);
                GlideUtils.loadResImg(UploadOrderPhotoActivity.this, viewHolder.imgCarPhotoShow, currentPicUpload.picGuildImg, R.drawable.solid_gray, R.drawable.solid_gray);
                viewHolder.imgCarPhotoShow.setVisibility(View.VISIBLE);
                viewHolder.guildCover.setVisibility(currentPicUpload.isForAddMore?View.GONE:View.VISIBLE);
                viewHolder.statusCover.setVisibility(currentPicUpload.isForAddMore?View.VISIBLE:View.GONE);
            }
            else {
                viewHolder.rlCover.setVisibility(View.GONE);
                viewHolder.guildCover.setVisibility(View.GONE);
            }

            // Final visibility of the image: hidden only for the add-more slot, which shows its
            // cover instead.
            viewHolder.imgCarPhotoShow.setVisibility(currentPicUpload.isForAddMore?View.GONE:View.VISIBLE);

            // Status text appears only while the slot reports waiting, and the progress bar only
            // while it reports uploading.
            viewHolder.tvStatus.setText(currentPicUpload.isWaittingUpload() ? currentPicUpload.getStatusText() : "");
            viewHolder.tvStatus.setVisibility(currentPicUpload.isWaittingUpload() ? View.VISIBLE : View.GONE);

            viewHolder.pbLoading.setVisibility(currentPicUpload.isUpLoading() ? View.VISIBLE : View.GONE);
            viewHolder.tvUploadGuild.setText(currentPicUpload.picGuildTxt);

            return view;
        }

    }

    static class ViewHolder { // 专门用来存放这些从xml文件中获取的view

        ImageView imgCarPhotoShow;//显示车辆已上传的图片
        RelativeLayout rlCover;
        View guildCover;
        View statusCover;
        TextView tvUploadGuild;//图片选择引导语
        TextView tvStatus;//图片上传状态
        ProgressBar pbLoading;
    }

    /**
     * Shown by the accident and violation list requests and dismissed by the handler or the
     * callbacks.
     */
    private AtProgressDialog atProgressDialog;

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread,
     * where the list and views can be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The slot is marked successful, then the scan continues from the cursor.
                case HANDLER_POST_SUCCESS: {
                    //如果成功就不用管他了,更新下显示界面即可
                    picCarPicList.get(msg.arg1).setCarUploaderSuccess();
                    getNextPostImage();
                    break;
                }
                // The slot is marked failed and the scan continues; the error label is shown after
                // the next post may already have started, so it stays visible for the rest of the
                // pass.
                case HANDLER_POST_FAILED: {
                    picCarPicList.get(msg.arg1).setCarUploaderFailed();

                    //继续上传下一张
                    getNextPostImage();
                    tvUploadError.setVisibility(View.VISIBLE);

                    break;
                }
                // Builds the slot list from the feed just parsed, then dismisses the progress
                // dialog.
                case HANDLER_GET_PHOTO_LIST_SUCCESS: {
                    initListData();
                    atProgressDialog.dismissDialog();
                    break;
                }
                case HANDLER_GET_PHOTO_LIST_FAILED: {
                    atProgressDialog.dismissDialog();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
