/*
 * Shows a single checkbox for message push and keeps it in step with a local "imPush" flag and the
 * server. init sets the starting state before it attaches the listener, so opening the screen
 * sends no request. Each toggle by the user writes the flag at once and sends a PUT. The request
 * carries the token and "1" or "0". If the reply code is not success, the reply can't be parsed,
 * or the request fails, rollbackPush reverses the flag and the box on the UI thread.
 */
package com.Galnelio.main_v60.app_setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Message push settings screen. A single checkbox toggles push, stored locally ("imPush") and on
 * the server.
 */
public class PushSetingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	@BindView(R.id.left_button)
	LinearLayout leftButton;
	@BindView(R.id.title_back_g)
	TextView titleBackG;
	@BindView(R.id.cjcheBox)
	CheckBox cjcheBox;
	private View rootView;
	/**
	 * Created in init from rootView and used by every pushSet call.
	 */
	private AutoHttpService mAutoHttpService ;


		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.push_seting_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
		ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Must run after ButterKnife.bind, because init uses the bound titleBackG and cjcheBox.
        init();
    }    
	private void init(){
		titleBackG.setText("消息推送");
		mAutoHttpService = new AutoHttpService(rootView) ;
		// The server's status passed by the settings screen wins; without it the local flag,
		// which defaults to on.
		String status = getIntent().getStringExtra("msgPushStatus");
		// For example, a status of "0" leaves the box unchecked and "1" checks it. When
		// StringUtil.isNotEmpty rejects the status, the stored "imPush" flag decides.
		boolean b = StringUtil.isNotEmpty(status) ? !"0".equals(status) : SPHelp.getInstance().getBooleanValue("imPush", true);
		cjcheBox.setChecked(b);
		// Attached after setChecked, so the starting state does not call onCheckedChanged or
		// pushSet.
		cjcheBox.setOnCheckedChangeListener(this);       
	}
	
	@OnClick(R.id.left_button)
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is saved before the server answers. rollbackPush undoes it on failure.
		SPHelp.getInstance().setBooleanValue("imPush", isChecked);
		pushSet(isChecked);
	}
	/**
	 * bis is the value the failed request tried to set.
	 */
	private void rollbackPush(final boolean bis) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A mismatch means the user has toggled again since this request, and that newer
				// toggle sent its own request. For example, turning on (request A) and then off
				// (request B), then A failing: the box is off, not true, so the stale failure is
				// ignored.
				if (cjcheBox.isChecked() != bis) {
					return;
				}
				SPHelp.getInstance().setBooleanValue("imPush", !bis);
				// With the listener removed, restoring the box does not fire onCheckedChanged, so
				// no new request is sent.
				cjcheBox.setOnCheckedChangeListener(null);
				cjcheBox.setChecked(!bis);
				cjcheBox.setOnCheckedChangeListener(PushSetingActivity.this);
				ToastUtil.show("设置失败");
			}
		});
	}
	private void pushSet(final boolean bis) {
		HashMap<String,Object> params = new HashMap<>() ;
		params.put("token", AppMMkvData.getUserMMKV().getToken()) ;
		params.put("status",bis ? "1": "0");//状态 1开启 0关闭
		mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/msgPushSet", 
				                                              params, true, Collections.singletonList(AutoHttpService.Take_By_Caller_Share), new HttpReqCallback(){
            @Override
            public void onResponse(String response) {
                try {
                	// A reply that is not valid JSON throws JSONException, which is treated as a
                	// failure below.
                	JSONObject jsonObj =(JSONObject) new JSONTokener(response).nextValue();
    				String resCode = JsonUtil.getValueOfStr(jsonObj,"resCode") ;
    				// Only resCode "000000" shows a success toast. Any other code restores the previous setting.
    				if(!"000000".equals(resCode)){
    					rollbackPush(bis);
    					return;
    				}
    				if(resCode.equals("000000")){                
						// The toast goes through runOnUiThread, the same as rollbackPush.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.show( "设置成功");
							}
						});	
                	}	
                } catch (JSONException e) {
                    e.printStackTrace();
                    rollbackPush(bis);
                }
            }

			@Override
			public void onErrorResponse() {				
				// A failed request restores the previous state in the same way as a bad reply
				// code.
				rollbackPush(bis);
			}

			@Override
			public void onReLoadBtnClick() {				
			}
        });
	}

}
