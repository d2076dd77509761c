/*
 * Shows a dismissable pop-up that lists coupons passed in as a JSON array string in the launching
 * intent, and sets RESULT_OK whenever finish runs. onCreate binds the views, parses the JSON into
 * mAllYhqRemindList, sizes the list and its background from the coupon count, then attaches
 * YhqItemAdapter, which reads that same list by position. Each row's use button opens the coupon's
 * target through OpenAutoLinkTool and closes the pop-up. AppYhqTask wraps the launch so it can run
 * as a BasePopwindowTask step with a request code.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.ui_mode.BlackWhiteUIMode;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppYhqActivity extends BaseActivity {

    @BindView(R.id.close_btn) View close_btn;
    @BindView(R.id.yhq_list) RecyclerView yhq_list;
    @BindView(R.id.yhq_list_bkg) View yhq_list_bkg;
    @BindView(R.id.img_btn) View img_btn;
    /**
     * Filled once by parseYhqData and then read by both resizeYhqListHeight and the adapter; rows
     * may edit an entry's amountValues in place, but no entries are added later.
     */
    private List<stYhqRemindInfo> mAllYhqRemindList = new ArrayList<>();


    /**
     * One coupon row. Index 0 of amountValues is compared against "¥", index 1 is shown as the
     * amount and index 2 as the trailing unit; isQHC chooses between the image layout and the
     * amount layout.
     */
    public class stYhqRemindInfo {
        boolean isQHC;
        String[] amountValues;
        String title;
        String description;
        String goUrl;
        String nativeProperties;
        String imageUrl;

        public stYhqRemindInfo(String[] amountValues, boolean isQHC, String title, String description,
                        String goUrl, String nativeProperties, String imageUrl) {
            this.isQHC = isQHC;
            this.amountValues = amountValues;
            this.title = title;
            this.description = description;
            this.goUrl = goUrl;
            this.nativeProperties = nativeProperties;
            this.imageUrl = imageUrl;
        }
    }


    /**
     * Passes the JSON string and the flag as intent extras, which parseYhqData and the image
     * button read back, and starts the activity with a scale-in animation; the request code
     * identifies the result that finish sets.
     */
    public static void startThisActForResult(Activity context, String yhqJsonStr, boolean isOpenZZZC, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, AppYhqActivity.class);
        intent.putExtra("yhqJsonStr", yhqJsonStr);
        intent.putExtra("isOpenZZZC", isOpenZZZC);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_scale_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.app_yhq_act, null);
        setContentView(contentView);
        // Must come before the listener setup below, since the bound view fields are only assigned
        // here through AppYhqActivity_ViewBinding.
        ButterKnife.bind(this);
        BlackWhiteUIMode.applyBwuiMode(getWindow());

        close_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // A tap on the root view itself, outside any child that handles clicks, also closes the
        // pop-up.
        contentView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        img_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When the launcher passed isOpenZZZC as true, the image opens the car search list
                // with a preset filter before closing; otherwise it only closes.
                boolean isOpenZZZC = getIntent().getBooleanExtra("isOpenZZZC", false);
                if (isOpenZZZC) {
                    stSearchFilterPara para = new stSearchFilterPara("", "U003", "");
                    SearchCarListV660Activity.startThisAct(AppYhqActivity.this, para, true);
                }
                finish();
            }
        });

        // 填充优惠券数据源
        parseYhqData();
        // Runs after parseYhqData because both the height calculation and the adapter depend on
        // how many coupons were parsed.
        resizeYhqListHeight();
        setDataToList();
    }

    // 解析优惠券数据
    private void parseYhqData() {
        // In debug mode the extra is ignored and three sample rows are used instead.
        String yhqJsonStr = getIntent().getStringExtra("yhqJsonStr");
        if (MainPagePopwindowUtil.MP_DIALOG_DEBUG) {
            String[] amountValues1 = new String[]{"¥", "100", ""};
            mAllYhqRemindList.add(new stYhqRemindInfo(amountValues1, true, "tttttt", "有效期至 2019.10.08", null, null, ""));
            mAllYhqRemindList.add(new stYhqRemindInfo(amountValues1, false, "tttttt11", "eeexeeee", null, null, ""));
            mAllYhqRemindList.add(new stYhqRemindInfo(amountValues1, false, "tttttt22", "eeexeeee", null, null, ""));
        } else {
            try {
                // Expects a top-level JSON array; any parse or cast failure is caught below, and
                // rows added before the failure are kept.
                JSONArray arr = (JSONArray) new JSONTokener(yhqJsonStr).nextValue();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject objT = (JSONObject) arr.get(i);
                    String showPreferential = JsonUtil.getValueOfStr(objT, "showPreferential");
                    String[] amountValues = CommonUtils.getAmountValues(showPreferential);
                    String title = JsonUtil.getValueOfStr(objT, "disName");
                    String description = JsonUtil.getValueOfStr(objT, "description");
                    String platformCouponType = JsonUtil.getValueOfStr(objT, "platformCouponType");
                    // isQHC is true only for the exact string "8"; the adapter also needs a
                    // non-empty imageUrl before it shows the image.
                    boolean isQHC = "8".equals(platformCouponType);
                    String goUrl = JsonUtil.getValueOfStr(objT, "goUrl");
                    String nativeProperties = JsonUtil.getValueOfStr(objT, "nativeProperties");
                    String imageUrl = JsonUtil.getValueOfStr2(objT, "imageUrl");

                    mAllYhqRemindList.add(new stYhqRemindInfo(amountValues, isQHC, title, description, goUrl, nativeProperties, imageUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 调整列表高度：背景最高 175dp，列表最高 164dp
    private void resizeYhqListHeight() {
        // Both limits are converted to pixels first, so the comparisons below are made in pixels.
        float base_height = CommonUtils.Dp2Px(this, 175);
        float min_height_1item = CommonUtils.Dp2Px(this, 164);

        // Estimates 65 dp per coupon plus 20 dp of padding. Two coupons give 150 dp, which is
        // under both limits, so the list and the background are both 150 dp. Three coupons give
        // 215 dp, so the background is capped at 175 dp and the list at 164 dp, and the remaining
        // rows scroll inside the list.
        float y_height = (mAllYhqRemindList.size() * 65 + 20);
        y_height = CommonUtils.Dp2Px(this, y_height);
        if (y_height > base_height)
            y_height = base_height;
        // The list is never taller than the background, since its height starts from the already
        // capped background height.
        float list_height = y_height;
        if (list_height > min_height_1item)
            list_height = min_height_1item;

        RelativeLayout.LayoutParams yhqLp = (RelativeLayout.LayoutParams) yhq_list.getLayoutParams();
        yhqLp.height = (int) list_height;
        yhq_list.setLayoutParams(yhqLp);

        RelativeLayout.LayoutParams yhqListBkgLp = (RelativeLayout.LayoutParams) yhq_list_bkg.getLayoutParams();
        yhqListBkgLp.height = (int) y_height;
        yhq_list_bkg.setLayoutParams(yhqListBkgLp);
    }

    // 设置数据到列表
    private void setDataToList() {
        YhqItemAdapter adapter = new YhqItemAdapter();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize matches the height set earlier in resizeYhqListHeight, so changes in
        // content do not recompute the list's own size.
        yhq_list.setNestedScrollingEnabled(false);
        yhq_list.setLayoutManager(mLinearLayoutManager);
        yhq_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        yhq_list.setHasFixedSize(true);

        yhq_list.setAdapter(adapter);
    }


    @Override
    public void finish() {
        // The close button, the root tap, the image button and each row's use button all end here,
        // so each of them reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
        // Called after super.finish so the exit uses the scale-out animation, with no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.activity_scale_out);
    }





    public class YhqItemAdapter extends RecyclerView.Adapter<YhqItemAdapter.YhqItemHolder> {
        @Override
        public YhqItemAdapter.YhqItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View localView = getLayoutInflater().inflate(R.layout.app_yhq_act_item, null, false);
            YhqItemHolder vh = new YhqItemHolder(localView);
            return vh;
        }

        @Override
        public void onBindViewHolder(YhqItemAdapter.YhqItemHolder holder, int position) {
            // Guards against a position beyond the current list size; such a position binds
            // nothing.
            if (position < getItemCount()) {
                final stYhqRemindInfo item = mAllYhqRemindList.get(position);

                // Image rows need both the type flag and a non-empty image URL. Otherwise the
                // amount text is shown, which expects amountValues to hold at least three entries.
                if (item.isQHC  && StringUtil.isNotEmpty(item.imageUrl)) {
                    holder.platform_qh_icon.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(GalnelioApplication.getAppContext(), holder.platform_qh_icon, AtzucheReleaseSwitch.checkImgUrl(item.imageUrl));
                    holder.amount_DwTv.setVisibility(View.GONE);
                } else {
                    holder.platform_qh_icon.setVisibility(View.GONE);
                    holder.amount_DwTv.setVisibility(View.VISIBLE);
                    // A "¥" prefix rewrites the trailing unit to "元" in the entry's own array, so
                    // the change stays on that entry for later binds.
                    if ("¥".equals(item.amountValues[0])) {
                        item.amountValues[2] = "元";
                    }
                    setTvText(holder.amountTv, item.amountValues[1]);
                    setTvText(holder.amountDw2, item.amountValues[2]);
                }
                setTvText(holder.titleTv, item.title);
                setTvText(holder.explainTv, item.description);
                // A new listener is set on each bind, so a recycled holder opens the URL of the
                // coupon now at its position and then closes the pop-up.
                holder.toUseBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        OpenAutoLinkTool.doOpenNativeAct(AppYhqActivity.this, item.goUrl, item.nativeProperties);
                        finish();
                    }
                });
            }
        }

        private void setTvText(TextView tv, String s) {
            // Empty text clears the view, so a recycled row does not keep an earlier coupon's
            // text.
            if (StringUtil.isEmpty(s)) {
                tv.setText("");
            } else {
                tv.setText(s);
            }
        }

        @Override
        public int getItemCount() {
            return mAllYhqRemindList.size();
        }

        public class YhqItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.platform_qh_icon) ImageView platform_qh_icon;
            @BindView(R.id.amount_DwTv) View amount_DwTv;
            @BindView(R.id.amountDw1) TextView amountDw1;
            @BindView(R.id.amountDw2) TextView amountDw2;
            @BindView(R.id.amountTv) TextView amountTv;
            @BindView(R.id.titleTv) TextView titleTv;
            @BindView(R.id.explainTv) TextView explainTv;
            @BindView(R.id.toUseBtn) TextView toUseBtn;

            public YhqItemHolder(View v){
                super(v);
                ButterKnife.bind(this, v);
                // The label is set once per holder, one character per line, because it is the same
                // on every row.
                toUseBtn.setText("立\n即\n使\n用");
            }
        }

    }



    /**
     * Wraps the coupon pop-up launch as a BasePopwindowTask, holding the JSON string and the flag
     * until runTask starts the activity with the base class's activity and request code.
     */
    public static class AppYhqTask extends BasePopwindowTask {
        private String mYhqJsonStr;
        private boolean isOpenZZZC;

        public AppYhqTask(Activity activity, String yhqJsonStr, boolean isOpenZZZC, int requestCode) {
            super(activity, requestCode);
            this.mYhqJsonStr = yhqJsonStr;
            this.isOpenZZZC = isOpenZZZC;
        }

        public void runTask(TheTaskFinishCb theTaskFinishCb) {
            MyLog.i("spread", "mpdlg, AppYhqActivity -b, ");
            // Reads mActivity, so this must run before release clears it.
            AppYhqActivity.startThisActForResult(mActivity, mYhqJsonStr, isOpenZZZC, requestCode);
        }
    }
}
