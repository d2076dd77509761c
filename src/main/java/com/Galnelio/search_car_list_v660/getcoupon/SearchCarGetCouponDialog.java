/*
 * Builds and shows a bottom-anchored dialog that lists coupons from a V620CouponBulletBoxParser
 * through SearchCarGetCouponAdapter. Calls must go constructor, builder, initData, then show.
 * builder inflates the layout, binds the @BindView fields and creates the Dialog, so initData and
 * show would hit null fields if called before it. initData picks one of two layouts by
 * nativeStyle, sizes the background from the screen width, and hands the parser to the adapter
 * before attaching it. Either close button dismisses the dialog.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.parser.V620CouponBulletBoxParser;

public class SearchCarGetCouponDialog {
    private View view;
    private Context context;
    private Dialog dialog;
    private Display display;
    /**
     * Created once in the constructor and reused; each initData call gives it a new parser.
     */
    private SearchCarGetCouponAdapter adapter;
    private String sceneCode;

    @BindView(R.id.inside_close_bt)
    ImageView insideCloseBt;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFramelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.bgImg)
    ImageView bgImg;
    @BindView(R.id.titleImg)
    ImageView titleImg;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.outside_close_bt)
    ImageView outsideCloseBt;

    public SearchCarGetCouponDialog(Context context, AutoHttpService autoHttpService) {
        this.context = context;
        adapter = new SearchCarGetCouponAdapter(context, autoHttpService);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SearchCarGetCouponDialog builder() {
        view = LayoutInflater.from(context).inflate(
                R.layout.search_get_coupon_dialogview, null);
        ButterKnife.bind(this, view);
        // Stretches the content to the full display width so the bottom-gravity window spans the
        // screen.
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.dialog_right_left_style);
        dialog.setTitle(null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.atzcDialogWindowAnim);

        return this;
    }

    public void initData(V620CouponBulletBoxParser box, String sceneCode) {
        this.sceneCode = sceneCode;
        int windowWidth = display.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgImg.getLayoutParams();
        if ("2".equals(box.nativeStyle)) {
            insideCloseBt.setVisibility(View.GONE);
            outsideCloseBt.setVisibility(View.VISIBLE);
            // Height keeps a 445:375 ratio to screen width. The multiplication comes first so
            // integer division drops only the final fraction: a 1080 px wide screen gives
            // 1080*445/375 = 1281.
            layoutParams.height = windowWidth * 445 / 375;
            GlideUtils.loadImg(context, bgImg, AtzucheReleaseSwitch.checkImgUrl(box.getCouponBackgroundImageUrl));
            titleTv.setText("");
            titleImg.setVisibility(View.GONE);
        } else {
            insideCloseBt.setVisibility(View.VISIBLE);
            outsideCloseBt.setVisibility(View.GONE);
            // The default style uses 275:375, so a 1080 px screen gives a 792 px background.
            layoutParams.height = windowWidth * 275 / 375;
            bgImg.setBackgroundResource(R.drawable.v620_lq_rc_bg);
            titleTv.setText(box.activeBombCopy);
            titleImg.setVisibility(View.VISIBLE);
            titleImg.setBackgroundResource(R.drawable.v620_at_ptq);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The parser is handed over before setAdapter because the RecyclerView calls getItemCount,
        // which reads the parser, once the adapter is attached.
        adapter.replacePaser(box, sceneCode);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.inside_close_bt, R.id.outside_close_bt})
    void onclick(View view) {
        // Both close buttons dismiss the dialog; only one of them is visible for a given style.
        switch (view.getId()) {
            case R.id.inside_close_bt:
            case R.id.outside_close_bt:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Requires builder to have run, since dialog is null until then.
     */
    public void show() {
        dialog.show();
    }
}
