/*
 * Shows the rental car's review section. reqCommentData fetches review data, parses it into a bean
 * and runs setView on the UI thread. onBindViewHolder runs setView again once both the view and
 * the bean exist. setView fills the score, review count and one reviewer's photo, name, time and
 * text, then rebuilds a row of five stars followed by tag chips. It hides the section when the
 * bean has no data, and wires the "view all" link and the service-center row to web pages.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfCommentBean;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

/**
 * 租车详情
 * 评价
 */
public class CarInfo6_commentBaseView extends ICarBaseView {

    /**
     * Root of the inflated layout, null until createView runs.
     */
    private View mainView;

    private RentCarInfoActivity mRentCarInfoActivity;

    @BindView(R.id.eval_ll)
    LinearLayout eval_ll;
    @BindView(R.id.server_center_layout)
    RelativeLayout serverCenterLayout;

    @BindView(R.id.evaluate_fenshu)
    TextView evaluate_fenshu;
    @BindView(R.id.evaluate_count)
    TextView evaluate_count;
    @BindView(R.id.evaluate_more_ll)
    View evaluate_more_ll;

    @BindView(R.id.evaluate_content_ll)
    View evaluate_content_ll;

    @BindView(R.id.evaluate_persion_photo)
    ImageView evaluate_persion_photo;
    @BindView(R.id.evaluate_persion_name)
    TextView evaluate_persion_name;
    @BindView(R.id.evaluate_mod_time)
    TextView evaluate_mod_time;

    @BindView(R.id.evaluate_flags)
    LinearLayout evaluate_flags;

    @BindView(R.id.evaluate_info_txt)
    TextView evaluate_info_txt;

    // 评价数据
    private RentCarInfoOfCommentBean commentBean;


    public CarInfo6_commentBaseView(RentCarInfoActivity $RentCarInfoActivity) {
        mRentCarInfoActivity = $RentCarInfoActivity;
    }

    @Override
    public CarItemViewHolder createView(Context context, ViewGroup parent) {
        mainView = LayoutInflater.from(context).inflate(R.layout.rent_carinfo_comment_view, parent, false);
        ButterKnife.bind(this, mainView);
        return new CarItemViewHolder(mainView, this);
    }

    @Override
    public void onBindViewHolder(int position) {
        // Fills the section when the response came before the view was created, because setView
        // had returned early then.
        if (commentBean != null && mainView != null) {
            setView();
        }
    }

    @Override
    public View getView() {
        return mainView;
    }

    private void setView() {
        // commentBean is not checked here because both callers set or test it first. A response
        // before createView returns here while the bound fields are still null.
        if (mainView == null) {
            return;
        }

        // Any exception from the bean or the views is printed and swallowed, which leaves the
        // section partly filled. The service-center listener below still gets set.
        try {
            if (commentBean.haveData()) {
                if (StringUtil.isNotEmpty(commentBean.carScore)) {
                    // For example, a carScore of "4.8" shows "(4.8分)", and an empty score clears
                    // the label.
                    evaluate_fenshu.setText("(" + commentBean.carScore + "分)");
                } else {
                    evaluate_fenshu.setText("");
                }

                // A count of "12" shows "12条评价", while an empty count or "0" shows 暂无评价.
                if (StringUtil.isNotEmpty(commentBean.evalCount) && StringUtil.parseToInt(commentBean.evalCount) != 0) {
                    evaluate_count.setText(commentBean.evalCount + "条评价");
                } else {
                    evaluate_count.setText("暂无评价");
                }

                // Cleared first so that repeat setView calls, from a rebind or a new response,
                // don't pile up stars and tags. Stars are added before tags in the same row.
                evaluate_flags.removeAllViews();
                // 星星
                createStarView();
                // 评价标签
                createEvalFlagsView();

                GlideUtils.loadImgToCircle(evaluate_persion_photo, commentBean.portraitPath);
                // Empty name, time or text hide their label instead of showing blank space.
                setTextView(evaluate_persion_name, commentBean.evalName);
                setTextView(evaluate_mod_time, commentBean.evalTime);
                setTextView(evaluate_info_txt, commentBean.evalContent);

                // The content block hides only when level, tags, name, time and text are all
                // empty. A portrait alone does not keep it visible.
                if (StringUtil.isEmpty(commentBean.level)
                        && (commentBean.tagList == null || commentBean.tagList.length() == 0)
                        && (StringUtil.isEmpty(commentBean.evalName) && StringUtil.isEmpty(commentBean.evalTime)
                        && StringUtil.isEmpty(commentBean.evalContent))) {
                    evaluate_content_ll.setVisibility(View.GONE);
                } else {
                    evaluate_content_ll.setVisibility(View.VISIBLE);
                }

                // 点击“查看全部评价”
                evaluate_more_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //跳转h5
                        BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, new stH5Para(commentBean.carCommentPath, false));
                    }
                });
                eval_ll.setVisibility(View.VISIBLE);
            } else {
                // When the bean has no data, the whole review block is hidden.
                eval_ll.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 服务中心
        serverCenterLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRentCarInfoActivity.atSaveLog(4, 199, null);
                //跳转h5
                AllH5UrlDefine.toWebViewAct(mRentCarInfoActivity, GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG002), true);
            }
        });

    }

    private void createStarView() {
        // With an empty level, no stars are added at all and the tags start the row.
        if (StringUtil.isNotEmpty(commentBean.level)) {
            final int truthLevel;
            int parseLevel = StringUtil.parseToInt(commentBean.level);
            // Clamped to 0–5. For example, "7" gives 5 and "-1" gives 0, while "3" gives three
            // star_b icons then two star_a.
            if (parseLevel > 5) {
                truthLevel = 5;
            } else if (parseLevel < 0) {
                truthLevel = 0;
            } else {
                truthLevel = parseLevel;
            }
            // Each star is 14 dp square. Its right margin is one seventh of the pixel size by
            // integer division, so 28 px gives 4 px.
            final int starShapeSize = CommonUtils.Dp2Px(mRentCarInfoActivity, 7f * 2);
            for (int i = 0; i < 5; i++) {
                ImageView imageView = new ImageView(mRentCarInfoActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starShapeSize, starShapeSize);
                lp.rightMargin = starShapeSize / 7;
                // The first truthLevel positions use star_b, and the rest use star_a, always five
                // icons in total.
                if (i < truthLevel) {
                    imageView.setImageResource(R.drawable.star_b);
                } else {
                    imageView.setImageResource(R.drawable.star_a);
                }
                imageView.setLayoutParams(lp);
                evaluate_flags.addView(imageView);
            }
        }
    }

    private void createEvalFlagsView() {
        // Without tags, only the stars stay in the row. Each tag becomes one TextView chip.
        if (commentBean.tagList != null) {
            for (int idx = 0; idx < commentBean.tagList.length(); idx++) {
                TextView textView = new TextView(mRentCarInfoActivity);
                textView.setBackgroundResource(R.drawable.car_eval_tag_bkg);
                textView.setTextColor(ContextCompat.getColor(mRentCarInfoActivity, R.color.color_00cf97));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textView.setGravity(Gravity.CENTER);
                try {
                    // A tag that fails the cast is printed, and its chip is still added with no
                    // text.
                    String tag = (String) commentBean.tagList.get(idx);
                    textView.setText(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Chips are 16 dp tall with 5 dp padding on each side, and both sizes are
                // converted on every pass.
                int height = CommonUtils.Dp2Px(mRentCarInfoActivity, 16f);
                int paddingH = CommonUtils.Dp2Px(mRentCarInfoActivity, 5f);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        height);
                if (idx == 0) {
                    // The first chip gets one and a half times the padding as left margin, to set
                    // it apart from the stars. With 10 px padding that is 5 + 10 = 15 px, and
                    // later chips get 10 px.
                    linearLayoutParams.leftMargin = paddingH / 2 + paddingH;
                } else {
                    linearLayoutParams.leftMargin = paddingH;
                }
                textView.setLayoutParams(linearLayoutParams);
                textView.setPadding(paddingH, 0, paddingH, 0);
                evaluate_flags.addView(textView);
            }
        }
    }

    /**
     * Shows a non-empty value and makes the label visible again, so a label hidden by an earlier
     * empty value comes back.
     */
    private void setTextView(TextView textView, String param) {
        if (StringUtil.isNotEmpty(param)) {
            textView.setText(param);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * 请求数据
     */
    public void reqCommentData(AutoHttpService autoHttpService, String carNo, String startTime, String endTime) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("carNo", carNo);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/v669/car/detail/comment", param, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Every response is parsed and shown. haveData, not a success flag, decides inside
                // setView whether the section appears.
                commentBean = new RentCarInfoOfCommentBean(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setView();
                    }
                });
            }

            // Errors and reload clicks are ignored, so the previous bean and the view stay as they
            // were.
            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {

            }

        });
    }

}
