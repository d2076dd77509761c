/*
 * Shows a captured ID-card photo with the name and number filled in from the extras, lets the user
 * correct them, and uploads the photo with the name, number and address. onCreate reads the extras
 * written by startThisAct, wires listeners in initActView, fills in the fields and posts message 2
 * so the photo loads 200 ms later. postInfo validates the fields and sends the request; its
 * callbacks post message 0 or 1 to the handler. On success the handler opens the first
 * driving-licence step whose status is zero or below, or the congratulations screen otherwise. The
 * back paths return to IDCardPhotoActivity.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.Account.Verif.Congra_AActivity;
import com.Galnelio.Account.Verif.DriverPage2PhotoActivity;
import com.Galnelio.Account.Verif.DriverPhotoActivity;
import com.Galnelio.Account.Verif.IDCardPhotoActivity;
import com.Galnelio.Account.Verif.StartVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.ShowAmplifyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/*
验证身份证
 */
public class IdCardDetailsActivity extends BaseActivity {

    //============== 基本信息栏
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;

    @ViewInject(R.id.left_button)
    private View left_button;

    @ViewInject(R.id.re_pick_photo)
    private View re_pick_photo;

    @ViewInject(R.id.idcard_name)
    private EditText idcard_name;

    @ViewInject(R.id.idcard_number)
    private EditText idcard_number;

    @ViewInject(R.id.idcard_picture)
    private ImageView idcard_picture;  //身份证照片

    @ViewInject(R.id.btn_upload_idcard_info)
    private TextView btn_upload_idcard_info;

    @ViewInject(R.id.btn_upload_idcard_info_ctrl)
    private View btn_upload_idcard_info_ctrl;

    //============== 字段解析

    private String idCardNo;   //身份证号码
    private String idCardName; //身份证名字
    private String idAddr;     //身份证住址
    private int idCardAuth;    //个人身份证验证
    private int driverAuth_page1; //第一页驾驶证
    private int driverAuth_page2; //第二页驾驶证

    private String picPath;

    //===========
    private AutoHttpService mAutoHttpService;


    /**
     * Writes each argument under the key that onCreate reads back; onCreate uses 0 as the default
     * for the int extras when they are absent.
     */
    public static void startThisAct(Activity act, String idCardNo, String idCardName, String idAddr, int idCardAuth,
                                    int driverAuth_page1, int driverAuth_page2, String picPath) {
        Intent intent = new Intent();
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("idCardName", idCardName);
        intent.putExtra("idAddr", idAddr);
        intent.putExtra("idCardAuth", idCardAuth);
        intent.putExtra("driverAuth_page1", driverAuth_page1);
        intent.putExtra("driverAuth_page2", driverAuth_page2);
        intent.putExtra("picPath", picPath);
        intent.setClass(act, IdCardDetailsActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mContentView = LayoutInflater.from(this).inflate(R.layout.idcard_photo_look, null);
        setContentView(mContentView);
        ViewUtils.inject(this);

        mAutoHttpService = new AutoHttpService(mContentView);
        title_back_g.setText("验证身份证");

        picPath = getIntent().getStringExtra("picPath");
        idCardNo = getIntent().getStringExtra("idCardNo");
        idCardName = getIntent().getStringExtra("idCardName");
        idAddr = getIntent().getStringExtra("idAddr");
        idCardAuth = getIntent().getIntExtra("idCardAuth", 0);
        driverAuth_page1 = getIntent().getIntExtra("driverAuth_page1", 0);
        driverAuth_page2 = getIntent().getIntExtra("driverAuth_page2", 0);

        initActView();
        //显示infomation
        idcard_name.setText(idCardName);
        idcard_number.setText(idCardNo);
        // Focus starts on the name field.
        idcard_name.requestFocus();


        handler.sendEmptyMessageDelayed(2, 200);

    }



    public void initActView(){
        bindEditTextListen();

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


        idcard_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("bundle_ImageView_url", "file://"+picPath);// 位图的URI路径
                intent.putExtra("0", "0");
                intent.setClass(IdCardDetailsActivity.this, ShowAmplifyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The back key goes to back() and is consumed; every other key returns false without calling
     * super.onKeyDown.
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
     * Reopens IDCardPhotoActivity with the current idCardNo, the status fields and a false flag,
     * then finishes this screen.
     */
    private void back() {
        IDCardPhotoActivity.startThisAct(this, idCardNo, idCardAuth, driverAuth_page1, driverAuth_page2, false);
        this.finish();
    }

    /**
     * Attaches one TheEditTextModifyWatcher to each field, tagged with the matching EDIT_PEER key.
     */
    private void bindEditTextListen() {

        idcard_name.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_NAME));
        idcard_number.addTextChangedListener(new TheEditTextModifyWatcher(EDIT_PEER.VIEW_PEER_NUMBER));
    }


    /**
     * Runs the login check, then the field checks in order. Each failing check shows a toast and
     * stops; the request is sent only when all of them pass.
     */
    private void postInfo() {

        if (LoginChecker.isNeedShowLoginAlter(this))
            return;

        final String name = idcard_name.getText().toString().trim();
        final String number = idcard_number.getText().toString().trim();

        // The name is trimmed first, so "  A " becomes "A", has length 1 and is refused, while
        // "AB" passes.
        if (name.equals("") || name.length() < 2) {
            ToastUtil.showShort("请输入正确的姓名");
            return;
        }

        // The trimmed number must be exactly 18 characters long; a 17-digit entry stops here.
        if (number.length() != 18) {
            ToastUtil.showShort("请输入正确的身份证号");
            return;
        }

        // x or X is refused in the first 17 characters; only character 18 may hold it. For
        // example, "12345678901234567X" passes and "1234567890123X5678" fails.
        if (number.substring(0, 17).contains("x") || number.substring(0, 17).contains("X")) {
            ToastUtil.showShort("请输入正确的身份证号");
            return;
        }

        // The same token goes into both the picture query and the JSON query; picKind is "2" for
        // this upload.
        String token = AppMMkvData.getUserMMKV().getToken(IdCardDetailsActivity.this);

        HashMap<String, Object> aQuery_pic = new HashMap<>();
        aQuery_pic.put("token", token);
        aQuery_pic.put("picKind", "2");

        HashMap<String, Object> aQuery_json = new HashMap<>();
        aQuery_json.put("token", token);
        aQuery_json.put("renterName", name);
        aQuery_json.put("idNumber", number);

        // A missing or empty address is sent as "", so the address key always carries a string.
        if(StringUtil.isEmpty(idAddr)){
            idAddr = "";
        }
        aQuery_json.put("address", idAddr);

        mAutoHttpService.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/identity/card/verification", picPath, aQuery_pic, aQuery_json, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String aResponse) {

                // When mActStoped is set the response is dropped, so idCardNo is not updated and
                // no navigation follows.
                if (mActStoped) {
                    return;
                }
                // Stores the trimmed number just sent, so the next screen receives it instead of
                // the value from the extras.
                IdCardDetailsActivity.this.idCardNo = number;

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
     * The handler is created without a Looper while the activity is being constructed, so it runs
     * on the main thread and may touch views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  //后台获取图片信息成功
                    // idCardAuth is set to 2 before it is passed on, so the next screen gets 2
                    // rather than the value from the extras.
                    idCardAuth = 2;
                    // Picks the first licence page whose getAnyCardVefStatus result is zero or
                    // below, and passes a true flag. For example, if page 1 gives 1 and page 2
                    // gives 0, DriverPage2PhotoActivity opens; if both are above zero,
                    // Congra_AActivity opens instead.
                    if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page1) <= 0) {
                        DriverPhotoActivity.startThisAct(IdCardDetailsActivity.this, IdCardDetailsActivity.this.idCardNo,
                                idCardAuth, driverAuth_page1, driverAuth_page2, true);
                    } else if (StartVerifActivity.getAnyCardVefStatus(driverAuth_page2) <= 0) {
                        DriverPage2PhotoActivity.startThisAct(IdCardDetailsActivity.this, IdCardDetailsActivity.this.idCardNo,
                                idCardAuth, driverAuth_page1, driverAuth_page2, true);
                    } else {
                        Congra_AActivity.startThisAct(IdCardDetailsActivity.this);
                    }
                    // Finishes in every branch, so this screen is not left below the next one.
                    IdCardDetailsActivity.this.finish();
                    break;
                case 1:  //后台获取图片信息错误时候
                    V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData(null, null, "上传失败，请重试");
                    V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("取消", "重新上传");
                    // onBack and onCancel do nothing, leaving the user here with the fields
                    // intact; only onConfirm retries.
                    V460DialogTool.showDialog(IdCardDetailsActivity.this, msgData, null, btnData, new V460DialogTool.DialogOptCb() {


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
                case 2:  //身份证信息显示
                    GlideUtils.loadImg(IdCardDetailsActivity.this, idcard_picture,"file://" +picPath);
                    break;
            }
        }
    };

    /**
     * These keys tag each watcher with the field it is attached to.
     */
    private class EDIT_PEER {
        public static final String VIEW_PEER_NAME = "name";
        public static final String VIEW_PEER_NUMBER = "number";
    }

    /**
     * Keeps the EDIT_PEER key passed in by bindEditTextListen.
     */
    private class TheEditTextModifyWatcher implements TextWatcher {
        private String mViewPeer;

        public TheEditTextModifyWatcher(final String peer) {
            mViewPeer = peer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //NOP;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //NOP;
        }

        @Override
        public void afterTextChanged(Editable s) {
            //NOP;
        }
    }
}
