/*
 * Shows a car's supplementary photos in a vertical list and lets the user add, re-upload or view
 * them, up to DATA_COUNT rows. getData fetches the list by carNo, and updateView appends a "+"
 * placeholder row when there is room and hands the list to OtherRecyclerAdapter. A tap goes
 * through openPic, which stores the row index in currentPic and opens either the picker or the
 * viewer. The picked file comes back through onActivityResult into UploadImg, which marks that row
 * as loading and posts the file, and the upload callbacks then set the row's success or failure
 * flags that the adapter draws from.
 */
package com.Galnelio.publish.update_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.OtherPhotoBeanFeed;
import com.Galnelio.model.bean.OtherPhotoBean;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.OtherPhotoBeanResponse;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class OtherPhotoActivity extends BaseActivity {

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.promptMsg)
    TextView  promptMsg;//提示文字

    /**
     * Holds the list the adapter shows. Each getData response creates a new one, and the upload
     * steps change its rows in place before calling a notify method.
     */
    private OtherPhotoBeanFeed photoBeanFeed;
    private OtherRecyclerAdapter recyclerAdapter;
    private String carNo;
    /**
     * Index of the row a picked photo will go to. openPic sets it, and onActivityResult later
     * uploads to it, so it links the tap to the returned picture.
     */
    private int currentPic;//当前点击的照片位置
    private View rootView;
    private AutoHttpService mAutoHttpService;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    /**
     * Most rows the list may hold, placeholder included. updateView and onViewLoading keep the "+"
     * row only while the count stays within this limit.
     */
    public static final int DATA_COUNT = 35;

    /**
     * Passes carNo as the "carNo" extra, which initView reads back.
     */
    public static void startThisAct(Activity act, String carNo) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.setClass(act, OtherPhotoActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, which uses the bound views. getData comes
        // last because it needs the carNo and mAutoHttpService that initView sets.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.other_photo_view, null);
        setContentView(R.layout.other_photo_view);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        mAutoHttpService = new AutoHttpService(rootView);
        this.titleBackG.setText("其他");
        carNo = getIntent().getStringExtra("carNo");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.recyclerAdapter = new OtherRecyclerAdapter(this, new OtherRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                openPic(position);
            }
        });
        this.mRecyclerView.setAdapter(this.recyclerAdapter);
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests the photo list for carNo with type "99". The response is parsed into a fresh
     * OtherPhotoBeanFeed on the callback thread, and only updateView is posted to the UI thread. A
     * failed request leaves the screen as it was, and the reload button runs getData again.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        params.put("type", "99");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v44/car/owner/other/photo/detail", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                OtherPhotoBeanResponse beanResponse = new OtherPhotoBeanResponse();
                photoBeanFeed = new OtherPhotoBeanFeed();
                beanResponse.parseResponse(photoBeanFeed, response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });
    }
    /**
     * 数据加载中
     */
    private void onViewLoading() {
        // A tap on the trailing "+" row inserts a blank row in its place, which pushes "+" one
        // step down. Example: with 34 photos plus "+" (35 rows), tapping index 34 inserts at 34,
        // giving 36 rows; the check below then removes the "+" at index 35, leaving 35 photos and
        // no placeholder.
        if (currentPic == photoBeanFeed.list.size() - 1 && photoBeanFeed.list.size() <= DATA_COUNT) {
            if (photoBeanFeed.list.get(photoBeanFeed.list.size() - 1).isLastAdd) {
                OtherPhotoBean bean = new OtherPhotoBean();
                photoBeanFeed.list.add(currentPic, bean);//在末尾+号前添加数据
            }
        }
        if (photoBeanFeed.list.size() > DATA_COUNT) {
            photoBeanFeed.list.remove(photoBeanFeed.list.size() - 1);
        }
        // These flags make the adapter show the spinner and make openPic ignore taps on this row
        // until a callback clears isLoad.
        photoBeanFeed.list.get(currentPic).isLoad = true;
        photoBeanFeed.list.get(currentPic).isLoadFailure = false;
        photoBeanFeed.list.get(currentPic).proposal = "";
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    private void onLoadError() {
        // Clearing isLoad and setting isLoadFailure makes openPic send the next tap on this row to
        // the picker again.
        photoBeanFeed.list.get(currentPic).isLoad = false;
        photoBeanFeed.list.get(currentPic).isLoadFailure = true;
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 照片加载成功
     */
    private void onLoadSucess(String imgUrl, String carOwnerPhotoId) {
        photoBeanFeed.list.get(currentPic).carOwnerphotoId = carOwnerPhotoId;
        photoBeanFeed.list.get(currentPic).isLoad = false;
        photoBeanFeed.list.get(currentPic).isLoadSucess = true;//上传成功
        photoBeanFeed.list.get(currentPic).statusTxt = "上传成功待审核";
        photoBeanFeed.list.get(currentPic).status = "0";
        photoBeanFeed.list.get(currentPic).imagePath = "file://" + imgUrl;
        recyclerAdapter.notifyItemChanged(currentPic);
    }

    /**
     * Posts picPath for the row at currentPic. param holds the upload fields, and param2 repeats
     * type, token and carNo and adds the row's carOwnerphotoId only when the row already has one.
     */
    private void UploadImg(final String picPath) {
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", token);
        param.put("picKind", "11");
        if (StringUtil.isNotEmpty(photoBeanFeed.list.get(currentPic).imagePath) && photoBeanFeed.list.get(currentPic).imagePath.lastIndexOf("/") != -1) {
            String imgUrl = photoBeanFeed.list.get(currentPic).imagePath;
            // Takes the last path segment without its query. For an imagePath ending in
            // "/p1.jpg?v=2", startIndex points past the last "/" and endIndex at "?", which gives
            // "p1.jpg". Without a "?", the name runs to the end.
            int startIndex = imgUrl.lastIndexOf("/") + 1;
            int endIndex = imgUrl.lastIndexOf("?"); //去掉问号的参数后面的部分
            if (endIndex > 0) {
                param.put("the_picName", imgUrl.substring(startIndex, endIndex));
            } else {
                param.put("the_picName", imgUrl.substring(startIndex));
            }
            param.put("force_cleanServerName", "1");
        }
        param.put("carNo", carNo);
        param.put("type", "99");
        HashMap<String, Object> param2 = new HashMap<>();
        param2.put("type", "99");
        param2.put("token", token);
        param2.put("carNo", carNo);
        if (StringUtil.isNotEmpty(photoBeanFeed.list.get(currentPic).carOwnerphotoId)) {
            param2.put("carOwnerphotoId", photoBeanFeed.list.get(currentPic).carOwnerphotoId);
        }
        // This runs before the request, so the row shows progress at once. The callbacks read
        // row captured here when they run, whatever currentPic holds by then.
        onViewLoading();
        // Taken after onViewLoading, which may have inserted a new row at currentPic, so it names
        // the row that was just marked as loading.
        final int uploadPos = currentPic;
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/car/owner/other/photo/upload", picPath, param, param2, true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                // Runs off the UI thread, and only the row update is posted with runOnUiThread. A
                // response that is not a JSON object fails the cast and goes to the catch.
                JSONTokener jsonTokener = new JSONTokener(response);
                try {
                    JSONObject json = (JSONObject) jsonTokener.nextValue();
                    final String resCode = JsonUtil.getValueOfStr(json, "resCode");
                    JSONObject data = JsonUtil.getValueOfObject(json, "data");
                    final String carOwnerphotoId = JsonUtil.getValueOfStr(data, "carOwnerphotoId");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onLoadSucess and onLoadError act on currentPic, so currentPic points
                            // at uploadPos for the call and is restored afterwards. A row the user
                            // has tapped since then keeps its place as the next target.
                            int prev = currentPic;
                            currentPic = uploadPos;
                            // Only resCode "000000" counts as success, and any other code marks
                            // the row as failed.
                            if ("000000".equals(resCode)) {
                                onLoadSucess(picPath, carOwnerphotoId);
                            } else {
                                onLoadError();
                            }
                            currentPic = prev;
                        }
                    });
                } catch (Exception e) {
                    // Parse failures are logged, and the row turns into "上传失败".
                    e.printStackTrace();
                    onErrorResponse();
                }
            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int prev = currentPic;
                        currentPic = uploadPos;
                        onLoadError();
                        currentPic = prev;
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * With 3 photos the list becomes 4 rows, the last being the "+" row. With 35 or more, no row
     * is added.
     */
    private void updateView() {
        GlideUtils.clearImageAllCache(this);
        promptMsg.setText(StringUtil.isNotEmpty(photoBeanFeed.promptTxt) ? photoBeanFeed.promptTxt: "");
        /** 到35个以及更多的时候，就不显示+号了 */
        if (photoBeanFeed != null && photoBeanFeed.list.size() < DATA_COUNT) {
            OtherPhotoBean bean = new OtherPhotoBean();
            bean.isLastAdd = true;
            photoBeanFeed.list.add(bean);
        }
        recyclerAdapter.setData(photoBeanFeed.list);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog handles the returned picture. A non-empty path is uploaded to the row that
        // the last openPic stored in currentPic.
        mPhotoPickMenuDialog.onActivityResult(this, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                MyLog.d("Pic Selecet", "picPath = " + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    UploadImg(picPath);
                }
            }
        }, requestCode, resultCode, data);

        if (resultCode == 99999999) {
            openSelectPicDialog();
        }
    }

    public void openSelectPicDialog() {
        mPhotoPickMenuDialog.initAndShowDialog(this, "from_system_camera");
    }

    private void openPic(int position) {
        // currentPic is set before the loading check, so the row tapped last is the one a later
        // picked photo goes to.
        currentPic = position;
        if (photoBeanFeed.list.get(position).isLoad) {//加载过程中不做处理
            return;
        }
        // The "+" row and failed rows open the picker. Rows with a carOwnerphotoId branch on their
        // status, and any other row ignores the tap.
        if (photoBeanFeed.list.get(currentPic).isLastAdd || photoBeanFeed.list.get(position).isLoadFailure) {
            openSelectPicDialog();
        } else if (StringUtil.isNotEmpty(photoBeanFeed.list.get(position).carOwnerphotoId)) {
            switch (photoBeanFeed.list.get(position).status) {
                case "0"://待审核
                    if (photoBeanFeed.list.get(position).isLoadSucess) {
                        ShowImgActivty.startThisAct(this, photoBeanFeed.list.get(position).imagePath, false);//上传成功的直接点击查看本地的照片，路径已带 file:// 前缀
                    } else {
                        ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.checkImgUrl(photoBeanFeed.list.get(position).imagePath), false);//查看网络的照片
                    }
                    break;
                case "1"://审核通过的查看网络的照片
                    ShowImgActivty.startThisAct(this, AtzucheReleaseSwitch.checkImgUrl(photoBeanFeed.list.get(position).imagePath), false);
                    break;
                case "2"://审核失败的点击后重新上传
                    openSelectPicDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
