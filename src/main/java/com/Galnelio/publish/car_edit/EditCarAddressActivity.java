/*
 * Works as an invisible middle step: onCreate opens MapAddressActivity straight away,
 * onActivityResult checks that the map returned longitude, latitude and address, and postCarAddr
 * sends them with the carNo from this screen's intent. A successful answer returns the address
 * under RESULT_ADDRESS. A failed answer, a network error or an incomplete map result closes the
 * screen without setting a result.
 */
package com.Galnelio.publish.car_edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.ApiConst;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

/**
 * 修改车辆地址
 * Lets the owner pick the car's address on the map (MapAddressActivity), saves it with a PUT of
 * car/carAddr and returns it to the caller under result code 5 (carAddr, lat, lon). Leaving the
 * map without an address closes this screen with no result.
 */
public class EditCarAddressActivity extends BaseActivity {
    /**
     * The result code the caller receives on success, instead of RESULT_OK.
     */
    private static final int RESULT_ADDRESS = 5;
    /**
     * The request code for the map screen; results for any other code are ignored.
     */
    private static final int REQ_MAP_ADDRESS = 1;

    private AutoHttpService mAutoHttpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View serves as content, since AutoHttpService needs a view to work with.
        View view = new View(this);
        setContentView(view);
        mAutoHttpService = new AutoHttpService(view, this);
        Intent intent = new Intent(this, MapAddressActivity.class);
        // The map is opened without the range check and in normal address mode.
        intent.putExtra("IS_JUDGE_RANGE", false);
        intent.putExtra("ADDRESS_IS_NORMAL", true);
        startActivityForResult(intent, REQ_MAP_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_MAP_ADDRESS) {
            return;
        }
        // A null intent, e.g. when the map is left with back, counts the same as missing values.
        String lon = data == null ? null : data.getStringExtra("addr_lon");
        String lat = data == null ? null : data.getStringExtra("addr_lat");
        String addr = data == null ? null : data.getStringExtra("addr_content");
        // All three values are needed; any one empty or missing closes the screen with no result.
        if (StringUtil.isEmpty(lon) || StringUtil.isEmpty(lat) || StringUtil.isEmpty(addr)) {
            finish();
            return;
        }
        postCarAddr(addr, lat, lon);
    }

    private void postCarAddr(final String addr, final String lat, final String lon) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        // The car's number comes from the intent that opened this screen, not from the map result.
        map.put("carNo", getIntent().getStringExtra("carNo"));
        map.put("carAddr", addr);
        map.put("carLat", lat);
        map.put("carLon", lon);
        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, ApiConst.API_UPLOAD_CAR_ADDRESS, map, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final BaseParser parser = new BaseParser(response);
                        // The callback may arrive off the main thread, so the toast, setResult and
                        // finish are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed answer shows the server's message and closes the screen
                                // without a result.
                                if (!parser.isSucessed()) {
                                    ToastUtil.show(parser.resMsg);
                                    finish();
                                    return;
                                }
                                Intent result = new Intent();
                                result.putExtra("carAddr", addr);
                                result.putExtra("lat", lat);
                                result.putExtra("lon", lon);
                                // The caller gets back the address, latitude and longitude that
                                // were sent.
                                setResult(RESULT_ADDRESS, result);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A request error also closes the screen; the owner has to pick
                                // the address again.
                                ToastUtil.show("更新地址失败，请重新选择确认再提交");
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retry sends the same address again, without going back to the map.
                        postCarAddr(addr, lat, lon);
                    }
                });
    }
}
