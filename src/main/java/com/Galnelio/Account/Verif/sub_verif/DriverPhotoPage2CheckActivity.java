/*
 * Shows the photo at picPath, taken of the second page of the driving licence, and lets the user
 * confirm it, retake it or enlarge it. onCreate reads the extras written by startThisAct, wires
 * the buttons in initActView, then posts message 2 so the handler loads the image 200 ms later.
 * Confirming runs postInfo, whose HTTP callbacks post message 0 or 1 back to the same handler,
 * which then opens Congra_AActivity or offers a retry dialog. The back button, the back key and
 * the re-pick button all go through back(), which reopens DriverPage2PhotoActivity with the status
 * fields carried in the extras.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.Account.Verif.Congra_AActivity;
import com.Galnelio.Account.Verif.DriverPage2PhotoActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.widget.ShowAmplifyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/*
驾驶证副本照片确认
 */
public class DriverPhotoPage2CheckActivity extends BaseActivity {


    //============== 基本信息栏
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;

    @ViewInject(R.id.left_button)
    private View left_button;

    @ViewInject(R.id.btn_upload_idcard_info)
    private TextView btn_upload_idcard_info;

    @ViewInject(R.id.dirver_picture)
    private ImageView dirver_picture;

    @ViewInject(R.id.re_pick_photo)
    private View re_pick_photo;


    //=============== 基本信息字段
    private String picPath;
    /**
     * These are read from the extras in onCreate and handed to DriverPage2PhotoActivity by back().
     */
    private String idCardNo;
    private int idCardAuth;
    private int driverAuth_page1;
    private int driverAuth_page2;

    //===========
    private AutoHttpService mAutoHttpService;


    /**
     * Writes each argument under the key that onCreate reads back; onCreate uses 0 as the default
     * for the int keys when an extra is absent.
     */
    public static void startThisAct(Activity act, String idCardNo, int idCardAuth, int driverAuth_page1, int driverAuth_page2, String picPath) {
        Intent intent = new Intent();
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("idCardAuth", idCardAuth);
        intent.putExtra("driverAuth_page1", driverAuth_page1);
        intent.putExtra("driverAuth_page2", driverAuth_page2);
        intent.putExtra("picPath", picPath);
        intent.setClass(act, DriverPhotoPage2CheckActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mContentView = LayoutInflater.from(this).inflate(R.layout.drivercard_page2_look, null);
        setContentView(mContentView);
        ViewUtils.inject(this);
        mAutoHttpService = new AutoHttpService(mContentView);

        title_back_g.setText("驾驶证副本");
        picPath = getIntent().getStringExtra("picPath");
        idCardNo = getIntent().getStringExtra("idCardNo");
        idCardAuth = getIntent().getIntExtra("idCardAuth", 0);
        driverAuth_page1 = getIntent().getIntExtra("driverAuth_page1", 0);
        driverAuth_page2 = getIntent().getIntExtra("driverAuth_page2", 0);

        initActView();

        handler.sendEmptyMessageDelayed(2, 200);
    }

    public void initActView() {

        re_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        btn_upload_idcard_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postInfo();
            }
        });

        dirver_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bundle_ImageView_url", "file://" + picPath);// 位图的URI路径
                intent.putExtra("0", "0");
                intent.setClass(DriverPhotoPage2CheckActivity.this, ShowAmplifyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The back key is routed to back() and consumed by returning true; every other key returns
     * false without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                back();
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a fresh DriverPage2PhotoActivity with the carried fields and a false flag, then
     * finishes, so this confirm screen does not remain in the back stack.
     */
    private void back() {
        DriverPage2PhotoActivity.startThisAct(this, idCardNo, idCardAuth, driverAuth_page1, driverAuth_page2, false);
        this.finish();
    }

    /**
     * Returns at once when LoginChecker says the login prompt is needed. Otherwise it uploads the
     * file at picPath with picKind "3" in the picture query and only the token in the JSON query.
     * The token is read from the user MMKV store on every call.
     */
    private void postInfo() {

        if (LoginChecker.isNeedShowLoginAlter(this))
            return;

        String token = AppMMkvData.getUserMMKV().getToken(DriverPhotoPage2CheckActivity.this);
        HashMap<String, Object> aQuery_pic = new HashMap<>();
        aQuery_pic.put("token", token);
        aQuery_pic.put("picKind", "3");

        HashMap<String, Object> aQuery_json = new HashMap<>();
        aQuery_json.put("token", token);
        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/license/vice/driversLicenseAudit", picPath, aQuery_pic, aQuery_json, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String aResponse) {

                // Once mActStoped is set, the success result is dropped and no navigation follows.
                if (mActStoped) {
                    return;
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onErrorResponse() {

                handler.sendEmptyMessage(1);
            }

            @Override
            public void onReLoadBtnClick() {
                postInfo();
            }
        });
    }




    /**
     * The handler is created without a Looper while the activity is being constructed, so it
     * handles messages on the main thread, where it may touch views, show dialogs and start
     * activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  //后台获取图片信息成功
                    driverAuth_page2 = 2;
                    // Opens the congratulations screen and finishes, so this screen is not
                    // returned to from there.
                    Congra_AActivity.startThisAct(DriverPhotoPage2CheckActivity.this);
                    DriverPhotoPage2CheckActivity.this.finish();
                    break;
                case 1:  //后台获取图片信息错误时候
                    V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData(null, null, "上传失败，请重试");
                    V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("取消", "重新上传");
                    // onBack and onCancel do nothing, so closing the dialog leaves the user on
                    // this screen; only onConfirm retries the upload.
                    V460DialogTool.showDialog(DriverPhotoPage2CheckActivity.this, msgData, null, btnData, new V460DialogTool.DialogOptCb() {


                        @Override
                        public void onBack() {

                        }

                        @Override
                        public void onConfirm() {
                            postInfo();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case 2:  //驾驶证信息显示

                    GlideUtils.loadImg(DriverPhotoPage2CheckActivity.this, dirver_picture, "file://" + picPath);
                    break;
            }
        }
    };
}
