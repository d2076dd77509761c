/*
 * Shows a returning user the benefits and coupons they can claim, and lets them claim them.
 * onCreate binds the views, loads two decorative images and fetches the benefit list. On a
 * successful response the parsed result is stored in mParser, and render sizes the layout by item
 * count, then fills the benefit rows and coupon cards from it. Pressing confirm posts a claim
 * request; on success it records status 2 in the user's MMKV store, opens EquitySuccessActivity
 * and closes this screen. Recall-plan page-view and exit events carry the gift balance and coin
 * values from mParser, and mPageViewSent makes an exit event follow only an earlier view event.
 */
package com.Galnelio.migrate.activate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.migrate.MigrateImgUrls;
import com.Galnelio.migrate.MigrateRouter;
import com.Galnelio.migrate.parser.EquityInfoParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.wallet.rc.RenterCouponActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 老用户权益激活页。
 */
public class EquityActivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the inflated layout; views without fields here, such as the card area and the coupon
     * title, are looked up from it while rendering.
     */
    private View rootView;
    private ImageView closeImg;
    private View contentArea;
    private View scrollView;
    private LinearLayout equityListContainer;
    private ViewGroup couponContainer;
    private TextView confirmBtn;

    /**
     * Created in onCreate with the root view and shared by the list request and the claim request.
     */
    private AutoHttpService mAutoHttpService;
    /**
     * Null until the first successful list response. renderEquityList and renderCouponList read it
     * without a null check, so they may only run after it is set.
     */
    private EquityInfoParser mParser;

    /**
     * Becomes true once a recall-plan page view has been reported, and from then on lets onPause
     * report the matching exit; nothing resets it.
     */
    private boolean mPageViewSent = false;

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void startThisAct(Activity a) {
        Intent intent = new Intent();
        intent.setClass(a, EquityActivateActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.migrate_equity_activate_activity, null);
        setContentView(rootView);

        closeImg = rootView.findViewById(R.id.equity_close);
        contentArea = rootView.findViewById(R.id.equity_content_area);
        scrollView = rootView.findViewById(R.id.equity_scroll);
        equityListContainer = rootView.findViewById(R.id.equity_list_container);
        couponContainer = rootView.findViewById(R.id.equity_coupon_container);
        confirmBtn = rootView.findViewById(R.id.equity_confirm_btn);

        ImageView couponTopImg = rootView.findViewById(R.id.equity_top_img);
        ImageView couponBottomImg = rootView.findViewById(R.id.equity_bottom_img);
        GlideUtils.loadImgAsTransparent(this, couponTopImg, MigrateImgUrls.couponTop());
        GlideUtils.loadImgAsTransparent(this, couponBottomImg, MigrateImgUrls.couponBottom());

        closeImg.setOnClickListener(this);
        // Confirm claims through confirmAndReceive rather than through onClick, which handles only
        // the close icon.
        confirmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirmAndReceive();
            }
        });

        // The request service must exist before loadInfo, which uses it at once.
        mAutoHttpService = new AutoHttpService(rootView);
        loadInfo();
    }

    /**
     * Requests the benefit list for the current member number. The response is parsed inside the
     * callback and then handled through HandlerUtils.runOnUiThread, because render changes views.
     */
    private void loadInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "restart/asset/list", params, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String response) {
                        final EquityInfoParser parser = new EquityInfoParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successful parse replaces mParser. A failure keeps any
                                // earlier data on screen and shows the server message, or a fixed
                                // fallback when that message is empty.
                                if (parser.isSucessed()) {
                                    mParser = parser;
                                    render();
                                    // On the first load onResume has already run with mParser null
                                    // and reported nothing, so the page view is sent here; later
                                    // successful loads skip it.
                                    if (!mPageViewSent) {
                                        mPageViewSent = true;
                                        AtUbt.pageView("rentCars_C2C_recallPlan",
                                                buildRecallPlanInfo());
                                    }
                                } else {
                                    ToastUtil.show(StringUtil.isNotEmpty(parser.getMsg())
                                            ? parser.getMsg() : "权益信息加载失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retry sends the same list request again with the same parameters.
                        loadInfo();
                    }
                });
    }

    /**
     * Builds the tracking payload; before any data arrives, both values are reported as 0.
     */
    private Map<String, String> buildRecallPlanInfo() {
        double balance = mParser != null ? mParser.giftBalance : 0;
        double virtualCurrency = mParser != null ? mParser.autoCoin : 0;
        return AtUbtInfo.of().put("balance", balance)
                .put("virtualCurrency", virtualCurrency).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume before the first load reports nothing. Once data exists, every return to this
        // screen reports the page view again and arms the exit event in onPause.
        if (mParser != null) {
            mPageViewSent = true;
            AtUbt.pageView("rentCars_C2C_recallPlan", buildRecallPlanInfo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An exit is reported only after a page view has gone out, so a screen paused before its
        // data loaded sends neither.
        if (mPageViewSent) {
            AtUbt.pageViewOut("rentCars_C2C_recallPlan", buildRecallPlanInfo());
        }
    }

    /**
     * Must run after mParser is set. The button keeps its layout text unless the server sends a
     * non-empty label, and sizing runs before the lists are filled.
     */
    private void render() {
        if (StringUtil.isNotEmpty(mParser.confirmBtnText)) {
            confirmBtn.setText(mParser.confirmBtnText);
        }

        adjustAreaHeight();
        renderEquityList();
        renderCouponList();
    }

    /**
     * 根据权益条目数调整内容区、滚动区高度及关闭按钮位置。
     * 无权益时隐藏权益卡片区并缩小容器高度。
     */
    private void adjustAreaHeight() {
        // Three layouts are chosen by benefit count: none, one, or two or more. With three items,
        // for example, the close icon gets a 600 dp bottom margin, the scroll area a 110 dp margin
        // and a 400 dp height, and the content area 310 dp.
        int equityCount = mParser != null ? mParser.equityList.size() : 0;

        View cardArea = rootView.findViewById(R.id.equity_card_area);
        if (cardArea != null) {
            cardArea.setVisibility(equityCount > 0 ? View.VISIBLE : View.GONE);
        }

        int closeMargin;
        if (equityCount <= 0) {
            closeMargin = 400;
        } else if (equityCount == 1) {
            closeMargin = 500;
        } else {
            closeMargin = 600;
        }
        setViewBottomMarginDp(closeImg, closeMargin);
        setViewBottomMarginDp(scrollView, equityCount <= 0 ? 60 : 110);

        int contentH;
        int scrollH;
        if (equityCount <= 0) {
            contentH = 100;
            scrollH = 0;
        } else if (equityCount == 1) {
            contentH = 200;
            scrollH = 300;
        } else {
            contentH = 310;
            scrollH = 400;
        }

        // With no benefits the scroll area wraps its content instead of taking a fixed height.
        if (equityCount <= 0) {
            setViewHeightDp(contentArea, contentH);
            if (scrollView != null) {
                ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                scrollView.setLayoutParams(lp);
            }
        } else {
            setViewHeightDp(contentArea, contentH);
            setViewHeightDp(scrollView, scrollH);
        }
    }

    /**
     * Converts dp to px with rounding: 110 dp at density 2.75 gives (int)(302.5 + 0.5) = 303 px.
     * Views whose layout params carry no margins are left untouched.
     */
    private void setViewBottomMarginDp(View view, int dp) {
        if (view == null) return;
        int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = px;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Uses the same rounding as setViewBottomMarginDp. Unlike it, this needs the view to already
     * have layout params, of any type.
     */
    private void setViewHeightDp(View view, int dp) {
        if (view == null) return;
        int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = px;
        view.setLayoutParams(lp);
    }

    private void renderEquityList() {
        // Clearing first stops repeated loads from stacking duplicate rows.
        equityListContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (EquityInfoParser.EquityItem item : mParser.equityList) {
            // Inflating against the container without attaching keeps the row's own layout params
            // for the later addView.
            View itemView = inflater.inflate(R.layout.migrate_equity_item, equityListContainer, false);
            ImageView iconImg = itemView.findViewById(R.id.equity_item_icon);
            TextView itemTitle = itemView.findViewById(R.id.equity_item_title);
            TextView itemTag = itemView.findViewById(R.id.equity_item_tag);
            TextView itemDesc = itemView.findViewById(R.id.equity_item_desc);
            TextView itemAmount = itemView.findViewById(R.id.equity_item_amount);

            itemTitle.setText(item.title);
            itemDesc.setText(item.desc);
            itemAmount.setText(item.amountText);

            // Only benefits flagged for the renter coupon list get a link into
            // RenterCouponActivity.
            if (item.goRenterCoupon) {
                applyCouponDetailLink(itemDesc, item.desc);
            }

            if (StringUtil.isNotEmpty(item.statusTag)) {
                itemTag.setVisibility(View.VISIBLE);
                itemTag.setText(item.statusTag);
                // Any status other than "usable", including null, gets the orange colour.
                boolean isUsable = "usable".equals(item.statusType);
                itemTag.setTextColor(getResources().getColor(
                        isUsable ? R.color.color_00cf97 : R.color.details_orange));
            } else {
                itemTag.setVisibility(View.GONE);
            }

            // A local drawable takes precedence over a remote icon. With neither, the icon keeps
            // the layout's default image.
            if (item.iconRes != 0) {
                iconImg.setImageResource(item.iconRes);
            } else if (StringUtil.isNotEmpty(item.iconUrl)) {
                GlideUtils.loadImgAsTransparent(this, iconImg, item.iconUrl);
            }

            equityListContainer.addView(itemView);
        }
    }

    /**
     * Makes the description lead to the renter coupon list, and does nothing for an empty
     * description. If the text lacks the literal link phrase, the whole TextView becomes
     * clickable. Otherwise only those four characters become a green link with no underline.
     */
    private void applyCouponDetailLink(TextView descTv, String fullDescText) {
        if (StringUtil.isEmpty(fullDescText)) {
            return;
        }

        int linkStart = fullDescText.indexOf("查看详情");
        if (linkStart < 0) {
            descTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    RenterCouponActivity.startThisAct(EquityActivateActivity.this);
                }
            });
            return;
        }

        SpannableString spannable = new SpannableString(fullDescText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RenterCouponActivity.startThisAct(EquityActivateActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_00cf97));
                ds.setUnderlineText(false);
            }
        }, linkStart, linkStart + "查看详情".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        descTv.setText(spannable);
        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击链接时的高亮背景
        descTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void renderCouponList() {
        TextView couponTitle = rootView.findViewById(R.id.equity_coupon_title);
        if (couponTitle != null) {
            // The first seven characters, everything before the middle dot, are drawn in the dark
            // colour, and the rest, dot included, in red. Changing the text means changing
            // boundary too.
            String text = "老用户回归专享·限时领取";
            SpannableString ss = new SpannableString(text);
            int activateColor = 0xFF3C3C5A;
            int accentColor = 0xFFFF3B30;
            int boundary = 7;
            ss.setSpan(new ForegroundColorSpan(activateColor), 0, boundary,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(accentColor), boundary, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponTitle.setText(ss);
        }

        couponContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (EquityInfoParser.ReturnCoupon coupon : mParser.couponList) {
            View itemView = inflater.inflate(R.layout.migrate_return_coupon_item, couponContainer, false);
            TextView amount = itemView.findViewById(R.id.coupon_amount);
            TextView condition = itemView.findViewById(R.id.coupon_condition);

            // A unit of "折" goes after the number; any other non-empty unit is a prefix, and no
            // unit falls back to "¥". Unit "折" with amount "8.5" gives "8.5折", with the first 3
            // characters at 28 sp and the last at 16 sp. No unit with amount "50" gives "¥50",
            // with "¥" at 16 sp and "50" at 28 sp.
            boolean isDiscount = StringUtil.isNotEmpty(coupon.unit) && "折".equals(coupon.unit);
            String prefix = StringUtil.isNotEmpty(coupon.unit) ? coupon.unit : "¥";
            String amountText = isDiscount ? (coupon.amountText + coupon.unit) : (prefix + coupon.amountText);

            // AbsoluteSizeSpan is given pixels here, so the sp sizes are converted first.
            int bigSp = sp2px(28);
            int smallSp = sp2px(16);

            SpannableString amtSpan = new SpannableString(amountText);
            if (isDiscount) {
                int suffixLen = coupon.unit.length();
                int numEnd = amountText.length() - suffixLen;
                amtSpan.setSpan(new AbsoluteSizeSpan(bigSp), 0, numEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                amtSpan.setSpan(new AbsoluteSizeSpan(smallSp), numEnd, amountText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int prefixLen = prefix.length();
                amtSpan.setSpan(new AbsoluteSizeSpan(smallSp), 0, prefixLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                amtSpan.setSpan(new AbsoluteSizeSpan(bigSp), prefixLen, amountText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            amount.setText(amtSpan);
            condition.setText(coupon.conditionText);
            couponContainer.addView(itemView);
        }
    }

    /**
     * Scales by the font-scaled density and rounds to the nearest pixel, e.g. 16 sp at 3.0 gives
     * (int)(48 + 0.5) = 48 px.
     */
    private int sp2px(float sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Claims the benefits for the current member number. On success the user's equity status is
     * stored as 2 before the success screen opens and this one finishes. On failure the server
     * message, or a fixed fallback, is shown and the screen stays open.
     */
    private void confirmAndReceive() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "restart/coupon/receive", params, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String response) {
                        final EquityInfoParser parser = new EquityInfoParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parser.isSucessed()) {
                                    AppMMkvData.getUserMMKV().setMigrateEquityStatus(2);
                                    EquitySuccessActivity.startThisAct(EquityActivateActivity.this);
                                    finish();
                                } else {
                                    ToastUtil.show(StringUtil.isNotEmpty(parser.getMsg())
                                            ? parser.getMsg() : "领取失败");
                                }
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
     * Only the close icon is routed here, and it records the dismissal through MigrateRouter
     * before finishing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.equity_close) {
            MigrateRouter.markEquityDialogDismissed();
            finish();
        }
    }
}
