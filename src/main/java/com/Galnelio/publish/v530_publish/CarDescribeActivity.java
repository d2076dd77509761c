/*
 * Shows a screen where the user edits a text description of a car and can expand a list of example
 * descriptions fetched from the server. onCreate reads the car number and yellow-strip flag from
 * the intent, then getData requests the current description and the examples. On success the feed
 * is stored in describeFeed, which the list adapter reads from. Saving checks the text length,
 * posts the trimmed text, and closes the screen when the request succeeds.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.NewDescribeFeed;
import com.Galnelio.network.response.NewDescribeResponse;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class CarDescribeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rotateImg)
    ImageView rotateImg;
    @BindView(R.id.Number)
    TextView Number;
    @BindView(R.id.rdLayout)
    LinearLayout rdLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.lhText)
    TextView lhText;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.tstext)
    TextView tstext;
    @BindView(R.id.preservation)
    TextView preservation;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    @BindView(R.id.img_strip_flag)
    ImageView stripFlag;
    @BindView(R.id.txt_strip)
    TextView stripTxt;
    @BindView(R.id.layout_strip)
    View stripLayout;
    /**
     * Read from the intent extra "carNo" and sent with both the fetch and the save request.
     */
    private String carNo;
    private View rootView;
    private AutoHttpService mAutoHttpService;
    private DescribeAdapter adapter;
    /**
     * Set only after a successful fetch. DescribeAdapter dereferences it, so the adapter must not
     * be attached before then.
     */
    private NewDescribeFeed describeFeed;
    /**
     * "1" shows the yellow strip after loading. Any other value, including the default "0", leaves
     * the strip untouched.
     */
    private String showYellowStrip;

    /**
     * Both extras are read back in onCreate under the same keys, and a null or empty yellowStrip
     * is treated as "0".
     */
    public static void startThisAct(Activity activity, String carNo, String yellowStrip) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.putExtra("yellowStrip", yellowStrip);
        intent.setClass(activity, CarDescribeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because AutoHttpService is built on it.
        rootView = LayoutInflater.from(this).inflate(R.layout.car_describe_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
        // Created after init() but before getData(), which needs it. The click handlers reach it
        // only on user action, after onCreate has finished.
        mAutoHttpService = new AutoHttpService(rootView);
        carNo = getIntent().getStringExtra("carNo");
        showYellowStrip = getIntent().getStringExtra("yellowStrip");
        if (TextUtils.isEmpty(showYellowStrip)) {
            showYellowStrip = "0";
        }
        getData();
    }

    private void init() {
        carNo = getIntent().getStringExtra("carNo");
        titleBackG.setText("车辆描述");
        adapter = new DescribeAdapter();
        leftButton.setOnClickListener(this);
        rdLayout.setOnClickListener(this);
        preservation.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length out of 500 and is refreshed only while that
                // length is 500 or less. At 501 characters it keeps the last value shown.
                if (s.toString().trim().length() < 501) {
                    lhText.setText(s.toString().trim().length() + "/500字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preservation:
                postInfo();
                break;
            case R.id.rdLayout:
                // Shows or hides the example list and its hint together, and turns the arrow 180
                // degrees when expanded. The list starts hidden after loading, so the first tap
                // opens it.
                if (mListView.getVisibility() == View.VISIBLE) {
                    mListView.setVisibility(View.GONE);
                    tstext.setVisibility(View.GONE);
                    rotateImg.setRotation(0);
                } else if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                    tstext.setVisibility(View.VISIBLE);
                    rotateImg.setRotation(180);
                }
                break;
            case R.id.left_button:
                finish();
                break;
        }
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // Fetches the current description and example list for carNo using the stored token. The
        // response string is parsed into a fresh feed before it replaces describeFeed.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v42/car/des", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String t) {
                NewDescribeResponse response = new NewDescribeResponse();
                NewDescribeFeed describeFeedTmp = new NewDescribeFeed();
                response.parseResponse(describeFeedTmp, t);
                describeFeed = describeFeedTmp;
                // View updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals("1", showYellowStrip)) {
                            updateYellowStrip(describeFeed.littleYellowBar, describeFeed.littleRing);
                        }
                        // The title shows the example count; for instance, 3 entries gives
                        // 精彩车辆描述(3).
                        Number.setText("精彩车辆描述(" + describeFeed.list.size() + ")");
                        if (StringUtil.isNotEmpty(describeFeed.carDesc)) {
                            edit.setText(describeFeed.carDesc);
                            edit.requestFocus();
                            // Places the cursor at the end of the text but no further than
                            // position 500. For example, a 620-character description puts it at
                            // 500.
                            edit.setSelection(describeFeed.carDesc.length() <= 500 ? describeFeed.carDesc.length() : 500);
                        }
                        // The adapter is attached only here, once describeFeed is set. The list is
                        // then kept hidden until the user taps rdLayout.
                        mListView.setAdapter(adapter);
                        mListView.setVisibility(View.GONE);
                        tstext.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // The retry button runs the same fetch again.
                CarDescribeActivity.this.getData();
            }
        });
    }

    /**
     * 更新黄条信息
     *
     * @param barMsg
     */
    private void updateYellowStrip(String barMsg, String ring) {
        // An empty message hides the whole strip. Otherwise the text is shown, and the bell icon
        // is hidden only when ring is exactly "0".
        if (TextUtils.isEmpty(barMsg)) {
            stripLayout.setVisibility(View.GONE);
        } else {
            stripLayout.setVisibility(View.VISIBLE);
            stripTxt.setText(barMsg);
            // 为0时不展示铃铛
            stripFlag.setVisibility(TextUtils.equals("0", ring) ? View.GONE : View.VISIBLE);
        }
    }

    private void postInfo() {
        // The minimum check uses the trimmed text but the maximum check uses the raw text. So 495
        // characters followed by 10 spaces (505 in total) is rejected, even though only 495 would
        // be sent.
        if (edit.getText().toString().trim().length() < 20) {
            ToastUtil.show("描述不能少于20字哦");
            return;
        }
        if (edit.getText().toString().length() > 500) {
            ToastUtil.show("描述不能超过500字哦");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("carDes", edit.getText().toString().trim());
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v42/car/des/modification", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful save closes the screen. On error nothing happens and the
                        // screen stays open.
                        finish();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Reads straight from describeFeed.list, so rows reflect the feed stored by the last
     * successful fetch.
     */
    private class DescribeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return describeFeed.list.size();
        }

        @Override
        public Object getItem(int position) {
            return describeFeed.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view's tag. New rows inflate the item
            // layout and store a fresh holder.
            ViewHoder quicMgr = null;
            if (convertView != null) {
                quicMgr = (ViewHoder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(CarDescribeActivity.this).inflate(R.layout.describe_item_view, null);
                quicMgr = new ViewHoder();
                quicMgr.label = convertView.findViewById(R.id.label);
                quicMgr.context = convertView.findViewById(R.id.context);
                quicMgr.discuss = convertView.findViewById(R.id.discuss);
                convertView.setTag(quicMgr);
            }
            quicMgr.context.setText(describeFeed.list.get(position).content);
            quicMgr.label.setText(describeFeed.list.get(position).title);
            // The des text is shown only when it is not empty and hidden otherwise. Hiding it is
            // needed so a recycled row does not keep a previous item's text visible.
            if (StringUtil.isNotEmpty(describeFeed.list.get(position).des)) {
                quicMgr.discuss.setVisibility(View.VISIBLE);
                quicMgr.discuss.setText(describeFeed.list.get(position).des);
            } else {
                quicMgr.discuss.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHoder {
            TextView label, context, discuss;
        }
    }
}
