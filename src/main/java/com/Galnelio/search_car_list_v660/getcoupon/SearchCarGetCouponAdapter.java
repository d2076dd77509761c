/*
 * Shows each coupon of a V620CouponBulletBoxParser as a card and lets the user claim it with one
 * tap. replacePaser must supply the parser and scene code before the adapter is attached, because
 * getItemCount and onBindViewHolder read boxParser directly. Binding picks the button label and
 * colour from each coupon's received and grab flags, and uses server-supplied colours and
 * background when nativeStyle is "2". A tap logs an event and posts a claim request. The response
 * handler then sets received or grab on that same coupon object and rebinds the row, so the new
 * state also blocks later taps.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.V620CouponBulletBoxParser;
import com.Galnelio.utils.HandlerUtils;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCarGetCouponAdapter extends RecyclerView.Adapter<SearchCarGetCouponAdapter.ScouponHolder> {

    private Context mContext;
    private AutoHttpService autoHttpService;
    private V620CouponBulletBoxParser boxParser;
    /**
     * Result code put in the expected-error list of the claim request; a response carrying it
     * marks the coupon as grabbed rather than claimed.
     */
    public static final String COUPON_NO_AMOUNT = "510012";

    /**
     * Scene code attached to the click log event; it is set together with the parser.
     */
    private String sceneCode;

    public SearchCarGetCouponAdapter(Context mContext, AutoHttpService autoHttpService) {
        this.mContext = mContext;
        this.autoHttpService = autoHttpService;

    }

    /**
     * Must run before the adapter is set on a RecyclerView, since getItemCount and
     * onBindViewHolder dereference boxParser without a null check. No notify call is made here, so
     * a caller that swaps the parser on an attached list has to trigger the refresh itself.
     */
    public void replacePaser(V620CouponBulletBoxParser v620CouponBulletBoxParser, String sceneCode) {
        this.boxParser = v620CouponBulletBoxParser;
        this.sceneCode = sceneCode;
    }

    @Override
    public ScouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scoupon_adapter_itemview, parent, false);
        return new ScouponHolder(view);
    }

    @Override
    public void onBindViewHolder(ScouponHolder holder, final int position) {
        // Style "2" takes the card background image and button colour from the server; other
        // values use app resources and leave bgImg untouched here.
        if ("2".equals(boxParser.nativeStyle)) {
            GlideUtils.loadImg(mContext, holder.bgImg, AtzucheReleaseSwitch.checkImgUrl(boxParser.couponBackgroundImageUrl));
        }
        final V620CouponBulletBoxParser.Coupons coupons = boxParser.coupons.get(position);
        holder.titleTv.setText(coupons.couponName);
        holder.typeTv.setText(coupons.couponTypeStr);

        // When both flags are "1", received wins for the label; either flag alone gives the faded
        // button.
        if ("1".equals(coupons.received) || "1".equals(coupons.grab)) {
            holder.receiveBt.setText("1".equals(coupons.received) ? "已领取" : "已抢光");
            if ("2".equals(boxParser.nativeStyle)) {
                int argb = Color.parseColor(boxParser.getCouponButtonColor);
                // Keeps the server colour but sets alpha to 76 of 255, about 30 percent, to match
                // the alpha30 resource used in the other style; for example "#FF8800" becomes
                // argb(76, 255, 136, 0).
                holder.receiveLayout.setBackgroundColor(Color.argb(76, Color.red(argb), Color.green(argb), Color.blue(argb)));
            } else {
                holder.receiveLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00cf97_alpha30));
            }

        } else {
            holder.receiveBt.setText("立即领取");
            if ("2".equals(boxParser.nativeStyle)) {
                holder.receiveLayout.setBackgroundColor(Color.parseColor(boxParser.getCouponButtonColor));
            } else {
                holder.receiveLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_b_v60));
            }
        }
        holder.mFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claimed or sold-out coupons ignore taps; these are the same flags the response
                // handler sets, so a row that succeeded once stays inert.
                if ("1".equals(coupons.received)) {
                    return;
                }
                if ("1".equals(coupons.grab)) {
                    return;
                }
                Map<String, String> mapEvent = new HashMap<String, String>();
                mapEvent.put("tx", coupons.couponName);
                mapEvent.put("sceneCode", sceneCode);
                AtLog.w(12, 840, mapEvent);

                receiveCoupon(coupons.batchNo, coupons.tempId, boxParser.listCouponId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return boxParser.coupons.size();
    }

    /**
     * Sends the coupon's batch and template ids plus the box-wide listCouponId, with
     * COUPON_NO_AMOUNT as the only expected error code.
     */
    private void receiveCoupon(String batchNo, String tempId, String listCouponId, int adapterPosition) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("batchNo", batchNo);
        map.put("tempId", tempId);
        map.put("listCouponId", listCouponId);

        List<String> errorCode = new ArrayList<>();
        errorCode.add(COUPON_NO_AMOUNT);
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v62/receive/coupons", map, true, errorCode, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {
                final BaseParser baseParser = new BaseParser(responseStr);
                if (baseParser.isSucessed()) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Changing the shared coupon object and rebinding switches the row to
                            // the claimed label and faded colour, and makes later taps return
                            // early.
                            boxParser.coupons.get(adapterPosition).received = "1";
                            notifyItemChanged(adapterPosition);
                            ToastUtil.show("恭喜您，抢到了");
                        }
                    });
                } else {
                    // Any other failure code leaves the coupon unchanged, so the row stays
                    // claimable.
                    if (COUPON_NO_AMOUNT.equals(baseParser.resCode)) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boxParser.coupons.get(adapterPosition).grab = "1";
                                notifyItemChanged(adapterPosition);
                                ToastUtil.show("很遗憾，券已抢光");
                            }
                        });
                    }
                }
            }

            // Reload and network-error callbacks do nothing, so the row keeps its current state
            // and can be tapped again.
            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Holds the card's views, looked up once per inflated item so binding does not repeat
     * findViewById.
     */
    public class ScouponHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView typeTv;
        TextView receiveBt;
        ImageView bgImg;
        RCRelativeLayout receiveLayout;
        FrameLayout mFramelayout;

        public ScouponHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            typeTv = itemView.findViewById(R.id.typeTv);
            receiveBt = itemView.findViewById(R.id.receiveBt);
            bgImg = itemView.findViewById(R.id.bgImg);
            receiveLayout = itemView.findViewById(R.id.receiveLayout);
            mFramelayout = itemView.findViewById(R.id.mFramelayout);
        }
    }
}
