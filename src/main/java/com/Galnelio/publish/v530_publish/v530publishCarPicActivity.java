/*
 * Shows a car's photo slots in a list, lets the user pick or shoot a photo for an empty slot,
 * uploads it, and updates that slot and the title count. staAct passes in a CarPicBo and a car
 * number, onCreate binds the views, and init builds the adapter over the shared picBo. A row tap
 * goes to getPic, which previews an existing photo or opens the picker dialog. onActivityResult
 * gets the chosen path back and calls postImg, sometimes through showRemindDialog. currentIndex
 * carries the tapped row between these calls, and every state change is written to picBo first and
 * then pushed to the adapter with setData.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/***
 * 车辆照片
 */
public class v530publishCarPicActivity extends BaseActivity{

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.promptTxt)
    TextView promptTxt;
    @BindView(R.id.promptLayout)
    LinearLayout promptLayout;
    private v530PicAdapter adapter;
    private PerfectBean.CarPicBo picBo;
    private String carNo;
    private AutoHttpService httpService;
    private View rootView;
    /**
     * Last tapped row. getPic sets it, and onActivityResult and showRemindDialog read it, because
     * the picker result comes back without a position.
     */
    private int currentIndex;
    /**
     * Indexed by row position to build the uploaded file name in postImg; it has seven entries.
     */
    private String[] picNameStr = new String[]{"3","2","1","4","6","5","7"};
    /**
     * Indexed by row position to build the picker's notice URL and to pass to the custom camera;
     * it has six entries.
     */
    private String[] carPhoto = new String[]{"6","2","1","3","5","4"};
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * init reads "picObj" back with getSerializableExtra and dereferences it at once, so callers
     * must pass a non-null CarPicBo.
     */
    public static void staAct(Activity ac, PerfectBean.CarPicBo obj, String carNo){
        Intent intent = new Intent();
        intent.setClass(ac, v530publishCarPicActivity.class);
        intent.putExtra("picObj",obj);
        intent.putExtra("carNo",carNo);
        ac.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into rootView so that init can hand the same root to
        // AutoHttpService.
        rootView = LayoutInflater.from(this).inflate(R.layout.v530_publish_carpic_view,null);
        setContentView(rootView);
        // Binding must come before init, which uses titleBackG, mRecyclerView and the prompt
        // views.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    @OnClick({R.id.left_button,R.id.rightTv})
    public void bk_OnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.rightTv:
                // rightTv opens the photograph guide page.
                AllH5UrlDefine.photographGuide(this);
                break;
        }
    }

    private void init(){
        picBo = (PerfectBean.CarPicBo) getIntent().getSerializableExtra("picObj");
        carNo = getIntent().getStringExtra("carNo");
        httpService = new AutoHttpService(rootView);
        setTitile(picBo.carPicCount);
        // Puts a 15dp white divider between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this,15), ContextCompat.getColor(this,R.color.white)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new v530PicAdapter(this, new v530PicAdapter.OnItemClickListener() {
            @Override public void onItemClick(v530PicAdapter.ViewHoder holder, int position) {
                getPic(position,holder);
            }

            @Override public void onItemLongClick(v530PicAdapter.ViewHoder holder, int position) {
            }
        },picBo);
        mRecyclerView.setAdapter(adapter);

        if (StringUtil.isNotEmpty(picBo.promptText)){
            promptLayout.setVisibility(View.VISIBLE);
            promptTxt.setText(picBo.promptText);
        }else {
            promptLayout.setVisibility(View.GONE);
        }

    }

    /**
     * A count below 7 shows progress out of six: 3 gives "车辆照片(3/6)". A count of 7 or more shows
     * the bare title.
     */
    private void setTitile(int picCount){
        String title = picCount<7?"车辆照片("+picCount+"/6)":"车辆照片";
        titleBackG.setText(title);
    }

    /**
     * Hides the prompt once no row has an empty status. It never makes the prompt visible again,
     * so it can only narrow what init set.
     */
    private void topPromptControl(){
        boolean isb = false;
        for (int i=0;i<picBo.carPicBeans.size();i++){
            if (StringUtil.isEmpty(picBo.carPicBeans.get(i).status)){
                isb = true;
                break;
            }
        }
       if (!isb){
           promptLayout.setVisibility(View.GONE);
       }
    }

    /**
     * Uploads the image at the local path url for row position. It marks the row as uploading,
     * posts the file with headers and params, and then marks success or failure on the UI thread.
     * An empty path returns before any state changes.
     */
    private void postImg(int position,String url){
        if (StringUtil.isEmpty(url)){
            return;
        }
        String token = AppMMkvData.getUserMMKV().getToken(this);

        HashMap<String,Object> header = new HashMap<>();
        header.put("token",token);
        header.put("picKind","9");
        header.put("carNo",carNo);
        // The file name is the row's picNameStr entry plus the path's extension: row 0 with
        // "/x/a.jpg" gives "3.jpg".
        header.put("the_picName",picNameStr[position]+url.substring(url.lastIndexOf('.')));


        HashMap<String,Object> requestParams = new HashMap<>();
        requestParams.put("token", token);
        requestParams.put("opFlag", "1");
        requestParams.put("carNo", carNo);
        requestParams.put("isCover", "0");

        List<String> picValues = new ArrayList<>();
        picValues.add("share");
        // The row is marked as uploading and redrawn before the request starts, so it shows that
        // state while the request runs.
        picBo.carPicBeans.get(position).refreshType = PerfectBean.emRefreshType.DATA_UPLOADING_PROCEED;
        adapter.setData(picBo,position);
        httpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/car/upload/photograph", url, header, requestParams, true, picValues, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                JSONTokener parser = new JSONTokener(response);
                try {
                    final JSONObject jobj = (JSONObject) parser.nextValue();
                    String resCode = JsonUtil.getValueOfStr(jobj, "resCode");
                    // runOnUiThread keeps the picBo and adapter updates on the main thread,
                    // whichever thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resCode.equals("000000")) {
                                // The count rises only when the row had no picKey before, so
                                // re-uploading to a filled row leaves the title unchanged.
                                if (StringUtil.isEmpty(picBo.carPicBeans.get(position).picKey)){
                                    setTitile(++picBo.carPicCount);
                                }
                                picBo.carPicBeans.get(position).status = "0";
                                // Storing the local path as picKey makes a later tap on this row
                                // preview the image instead of opening the picker.
                                picBo.carPicBeans.get(position).picKey = url;
                                picBo.carPicBeans.get(position).reason = "";
                                picBo.carPicBeans.get(position).refreshType = PerfectBean.emRefreshType.DATA_UPLOADING_SUCCEED;
                                adapter.setData(picBo,position);
                                // Success has just set status to "0", so the prompt may now hide.
                                topPromptControl();
                            } else {
                                picBo.carPicBeans.get(position).refreshType = PerfectBean.emRefreshType.DATA_UPLOADING_FAIL;
                                adapter.setData(picBo,position);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any parse failure, such as a response that is not a JSON object, also marks
                    // the row as failed.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            picBo.carPicBeans.get(position).refreshType = PerfectBean.emRefreshType.DATA_UPLOADING_FAIL;
                            adapter.setData(picBo,position);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // A network error leaves the row in the same failed state as a rejected
                        // upload.
                        picBo.carPicBeans.get(position).refreshType = PerfectBean.emRefreshType.DATA_UPLOADING_FAIL;
                        adapter.setData(picBo,position);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * Records the row first, then ignores the tap while that row's progress bar is visible. A row
     * with a picKey opens a preview; an empty row opens the picker.
     */
    private void getPic(int position, v530PicAdapter.ViewHoder holder){
        currentIndex = position;
        if (holder.mProgressBar.getVisibility() == View.VISIBLE){
            return;
        }
        if (StringUtil.isNotEmpty(picBo.carPicBeans.get(position).picKey)){
            ShowImgActivty.startThisAct(this,picBo.carPicBeans.get(position).picKey,true,false);
        }else {
            openSelectPicDialog(position);
        }
    }

    public void openSelectPicDialog(int position) {
        // Adds the row's carPhoto value with "&" when isEndsWithQuestion reports true and with "?"
        // otherwise. For example, row 0 appends carPhoto=6.
        String UrlStr = StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_CAR_PIC)) ? GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_CAR_PIC) + "&carPhoto=" + carPhoto[position] : GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.UPLOAD_CAR_PIC) + "?carPhoto=" + carPhoto[position];
        mPhotoPickMenuDialog.setH5RemindUrl(UrlStr);
        mPhotoPickMenuDialog.initTitleView("上传须知", false);
        mPhotoPickMenuDialog.initAndShowDialog2CustomCamera(this,carPhoto[position]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog handles the result and calls menuOnClick with the chosen path. Empty paths
        // are dropped.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {

                MyLog.d("Pic Selecet","picPath = "+picPath);

                if (StringUtil.isNotEmpty(picPath)){
                    // 2: gallery pick request
                    if (2 == requestCode && currentIndex == 0){
                        showRemindDialog(picPath);
                    }else {
                        postImg(currentIndex,picPath);
                    }
                }

            }
        },requestCode, resultCode, data);
        // This result code reopens the picker for the same row.
        if (resultCode == 99999999){
            openSelectPicDialog(currentIndex);
        }
    }

    /**
     * Asks the user to confirm the photo before it is uploaded. The button colours follow renter
     * mode.
     */
    private void showRemindDialog(String picPath) {
        final String pic = picPath;
        V460DialogTool.stTitleMsgData tbd = new V460DialogTool.stTitleMsgData("请确认您上传的图片满足以下需求：\n1. 请不要有其他车辆和行人入镜\n2、请尽量选择整洁的背景进行拍摄\n好的图片可以提高您的爱车租出成功率哦！",null,null);
        V460DialogTool.stTwoBtnData tbtn = new V460DialogTool.stTwoBtnData("确认上传","重新上传");
        if (AppMMkvData.getUserMMKV().isRenterMode()){
            tbtn.setGreenMode();
        }else {
            tbtn.setBuleMode();
        }
        V460DialogTool.showDialog(this, tbd,null, tbtn, new V460DialogTool.DialogOptCb() {
            @Override
            public void onCancel() {
                // Re-picking opens the gallery with request code 2. That result returns to
                // onActivityResult and, because currentIndex is still 0 here, comes back through
                // this dialog.
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 2);
            }

            @Override public void onConfirm() {
                // Uploads the path captured when the dialog opened, to the current row.
                postImg(currentIndex,pic);
            }

            @Override public void onBack() {

            }

        });
    }

}
