/*
 * Builds a centered confirmation dialog with an agreement checkbox and two clickable link texts.
 * The constructor inflates the layout and creates the dialog through DialogUtils. It turns the FAQ
 * and owner-protocol names into blue links that open H5 pages in BannerViewTencentActivity. It
 * also ties the confirm button to the checkbox. The dialog is the only state kept, and show()
 * displays it if it is not already visible.
 */
package com.Galnelio.publish.pickup_service;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishConfirmDialog {

    private static final String PROMISE_TEXT = "您承诺按平台标准完成送取车，详情可查看";
    private static final String PROTOCOL_TEXT = "《车主协议》";
    private static final String FAQ_TEXT = "《车主送取车服务要求及常见问题》";
    private static final String AGREE_TEXT = "已阅读并同意";

    /**
     * Assigned once in the constructor and closed by both the confirm and the cancel handler.
     */
    private final Dialog mDialog;

    public interface ConfirmCB {
        void onConfirmed();
    }

    /**
     * Each shorter constructor passes null for the missing trailing arguments. In the full
     * constructor, null or empty link texts fall back to the built-in defaults, and a null or
     * empty FAQ URL falls back to PickupServiceConfig.faqUrl() when the link is clicked.
     */
    public PublishConfirmDialog(Activity act, final ConfirmCB cb) {
        this(act, cb, null, null);
    }

    public PublishConfirmDialog(Activity act, final ConfirmCB cb, String faqUrl) {
        this(act, cb, faqUrl, null);
    }

    public PublishConfirmDialog(Activity act, final ConfirmCB cb, String faqUrl,
                                String ownerProtocolUrl) {
        this(act, cb, faqUrl, ownerProtocolUrl, null);
    }

    public PublishConfirmDialog(Activity act, final ConfirmCB cb, String faqUrl,
                                String ownerProtocolUrl, String ownerProtocolLinkText) {
        this(act, cb, faqUrl, ownerProtocolUrl, ownerProtocolLinkText, null);
    }

    public PublishConfirmDialog(Activity act, final ConfirmCB cb, String faqUrl,
                                String ownerProtocolUrl, String ownerProtocolLinkText,
                                String faqLinkText) {
        // For example, an empty ownerProtocolLinkText yields PROTOCOL_TEXT, so the link always has
        // visible text.
        String protocolLinkText = StringUtil.isNotEmpty(ownerProtocolLinkText)
                ? ownerProtocolLinkText : PROTOCOL_TEXT;
        String faqText = StringUtil.isNotEmpty(faqLinkText)
                ? faqLinkText : FAQ_TEXT;
        View v = act.getLayoutInflater().inflate(R.layout.publish_confirm_dialog, null);
        TextView promiseTv = v.findViewById(R.id.promiseTv);
        TextView protocolTv = v.findViewById(R.id.protocolTv);
        final CheckBox protocolCheck = v.findViewById(R.id.protocolCheck);
        final TextView confirmBtn = v.findViewById(R.id.confirmBtn);
        TextView cancelBtn = v.findViewById(R.id.cancelBtn);

        mDialog = DialogUtils.showDlgAtWindowCenter(act, v, -1, true);

        int blueColor = act.getResources().getColor(R.color.publish_light_blue_btn_enable);

        // faqSpan below is built with the same faqText that ends this string, so the link text
        // matches the appended suffix.
        MySpannableString promiseSpan = new MySpannableString(PROMISE_TEXT + faqText);
        List<MySpannableString.MyClickableSpan> promiseSpanList = new ArrayList<>();
        MySpannableString.MyClickableSpan faqSpan =
                new MySpannableString.MyClickableSpan(act, faqText, null, blueColor);
        faqSpan.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                // The URL is chosen at click time. A caller-supplied faqUrl wins, and otherwise
                // the current configured FAQ URL is used.
                String url = StringUtil.isNotEmpty(faqUrl) ? faqUrl
                        : PickupServiceConfig.faqUrl();
                BannerViewTencentActivity.startThisAct(act, new stH5Para(url));
            }
        });
        promiseSpanList.add(faqSpan);
        promiseSpan.setText(promiseTv, promiseSpanList);

        // protocolLinkText is both the suffix here and the text of the span below, so the two stay
        // in step.
        MySpannableString protocolSpan = new MySpannableString(AGREE_TEXT + protocolLinkText);
        List<MySpannableString.MyClickableSpan> protocolSpanList = new ArrayList<>();
        MySpannableString.MyClickableSpan ownerProtocolSpan =
                new MySpannableString.MyClickableSpan(act, protocolLinkText, null, blueColor);
        ownerProtocolSpan.setOnMyClickableSpanClick(new MySpannableString.MyClickableSpan.MyClickableSpanClick() {
            @Override
            public void onClick() {
                // Without a protocol URL the link still appears in blue, but tapping it does
                // nothing.
                if (StringUtil.isNotEmpty(ownerProtocolUrl)) {
                    BannerViewTencentActivity.startThisAct(act, new stH5Para(ownerProtocolUrl));
                }
            }
        });
        protocolSpanList.add(ownerProtocolSpan);
        protocolSpan.setText(protocolTv, protocolSpanList);

        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the background changes; the button stays clickable, so the confirm handler
                // checks the box itself.
                confirmBtn.setBackgroundResource(isChecked
                        ? R.drawable.publish_btn_enable : R.drawable.publish_btn_disable);
            }
        });

        confirmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // While the agreement is unchecked, a tap does nothing: there is no callback and
                // the dialog stays open.
                if (!protocolCheck.isChecked()) return;
                // The callback runs before the dismiss, and a null callback still lets the dialog
                // close.
                if (cb != null) cb.onConfirmed();
                mDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        // The isShowing check stops a second show call on a dialog that is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
