/*
 * Drives a collapsible card with three actions: syncing contacts, binding a WeChat account and
 * following an official account. The constructor binds the views, wires every button to the shared
 * AutoHttpService and logs the actions under event 32/1007 with an action label and carNo. setData
 * then fills the status labels from the server's reminder data. bindWeixinStatus, set by setData
 * or by the bind callback, decides whether the bind button only shows a toast or starts binding.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;
import com.Galnelio.utils.AddContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传新车成功：载金ii
 */
public class PubSucess2_View {
    @BindView(R.id.title2_ll)
    View title2_ll;
    @BindView(R.id.btn_more2)
    ImageView btn_more2;
    @BindView(R.id.content2_ll)
    View content2_ll;
    @BindView(R.id.ct2_1_btn)
    View ct2_1_btn;
    @BindView(R.id.ct2_1_text)
    TextView ct2_1_text;
    @BindView(R.id.ct2_2_bind_wx_btn)
    View ct2_2_bind_wx_btn;
    @BindView(R.id.ct2_2_bind_wx_status)
    TextView ct2_2_bind_wx_status;
    @BindView(R.id.ct2_2_bind_gzh_btn)
    View ct2_2_bind_gzh_btn;
    @BindView(R.id.ct2_2_bind_gzh_status)
    TextView ct2_2_bind_gzh_status;
    private BaseActivity mActivity;
    private String carNo;
    private boolean isShowContent = false;
    private boolean bindWeixinStatus = false;    // 是否绑定了微信

    /**
     * The views must be bound before updateContentView and blueText, which read them.
     */
    public PubSucess2_View(BaseActivity mActivity, final AutoHttpService httpService, View rootViewArg) {
        this.mActivity = mActivity;
        ButterKnife.bind(this, rootViewArg);
        updateContentView();

        title2_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShowContent = !isShowContent;
                updateContentView();
            }
        });

        // Styles the contact label once, using the text the layout provides.
        blueText();

        ct2_1_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddContactUtils.syncAndWritePhone(mActivity, httpService);
                Map postMap = new HashMap();
                postMap.put("action", "通信录");
                // Until setData runs, carNo is null, and "" + null logs the string "null".
                postMap.put("carNo", "" + carNo);
                AtLog.w(32, 1007, postMap);

            }
        });
        ct2_2_bind_wx_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // An already bound account only gets a toast, and nothing is logged.
                if (bindWeixinStatus) {
                    ToastUtil.show("您已绑定，请关注星云出行公众号");
                } else {
                    WxUtils.wxAccount(mActivity, httpService, new WxUtils.WxAccountCallBack() {
                        @Override
                        public void wxAccountCb(boolean bindWx) {
                            // The callback result overwrites the flag, so after a successful bind
                            // the next tap takes the toast branch.
                            bindWeixinStatus = bindWx;
                            if (bindWx) {
                                ct2_2_bind_wx_status.setText("已完成");
                            } else {
                                ct2_2_bind_wx_status.setText("去完成");
                            }
                        }
                    });
                    // Logged as soon as binding starts, before the callback reports any result.
                    Map postMap = new HashMap();
                    postMap.put("action", "微信绑定");
                    postMap.put("carNo", "" + carNo);
                    AtLog.w(32, 1007, postMap);
                }
            }
        });
        ct2_2_bind_gzh_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The follow status label is set only in setData, so this tap does not change it.
                WxUtils.gotoWeixinXCX(mActivity, httpService, "1");
                Map postMap = new HashMap();
                postMap.put("action", "关注公众号");
                postMap.put("carNo", "" + carNo);
                AtLog.w(32, 1007, postMap);
            }
        });
    }

    /**
     * remindResvo must not be null; each call replaces both labels and the bind flag.
     */
    public void setData(String carNoArg, PublishNewCarPreSucessParser.RemindResvo remindResvo) {
        carNo = carNoArg;
        bindWeixinStatus = remindResvo.bindWeixinStatus;
        if (remindResvo.bindWeixinStatus) {
            ct2_2_bind_wx_status.setText("已完成");
        } else {
            ct2_2_bind_wx_status.setText("去完成");
        }
        if (remindResvo.gzptBindStatus) {
            ct2_2_bind_gzh_status.setText("已关注");
        } else {
            ct2_2_bind_gzh_status.setText("去关注");
        }
    }

    /**
     * This is the same toggle as in the video card: GONE removes the content from the layout, and
     * the arrow icon follows the state.
     */
    private void updateContentView() {
        if (isShowContent) {
            content2_ll.setVisibility(View.VISIBLE);
            btn_more2.setImageResource(R.drawable.item_show);
        } else {
            content2_ll.setVisibility(View.GONE);
            btn_more2.setImageResource(R.drawable.item_hide);
        }
    }

    private void blueText() {
        // Wraps the label's current text in a MySpannableString and applies one clickable span to
        // the TextView, colored blue_b_v60 and built with the fixed string argument shown.
        String textTO2 = ct2_1_text.getText().toString();
        MySpannableString mySpannableString = new MySpannableString(textTO2);
        List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
        int c = ContextCompat.getColor(mActivity, R.color.blue_b_v60);
        MySpannableString.MyClickableSpan myClickableSpan1 = new MySpannableString.MyClickableSpan(mActivity, "10100202", null, c);
        myClickableSpans.add(myClickableSpan1);
        mySpannableString.setText(ct2_1_text, myClickableSpans);
    }
}
