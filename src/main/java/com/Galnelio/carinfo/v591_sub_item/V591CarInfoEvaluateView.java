/*
 * Builds the car-rating section: a title with the score, a review count, a row of five stars
 * followed by tag chips, and one sample review with reviewer name, time and text. Either initData
 * overload stores the parser and carNo and then calls initView, which registers the click handler
 * and fills every widget. A click logs an event and, when the review count parses above zero and a
 * comment path exists, opens that path as a web page through the activity. The review block is
 * hidden only when level, tags, name, time and content are all empty.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class V591CarInfoEvaluateView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.user_evaluate)
    LinearLayout userEvaluate;

    @BindView(R.id.evaluate_title)
    TextView evaluate_title;

    @BindView(R.id.evaluate_count)
    TextView evaluate_count;

    @BindView(R.id.evaluate_more_ll)
    View evaluate_more_ll;

    @BindView(R.id.evaluate_content_ll)
    View evaluate_content_ll;

    @BindView(R.id.evaluate_persion_name)
    TextView evaluate_persion_name;

    @BindView(R.id.evaluate_mod_time)
    TextView evaluate_mod_time;

    @BindView(R.id.evaluate_flags)
    LinearLayout evaluate_flags;

    @BindView(R.id.evaluate_info_txt)
    TextView evaluate_info_txt;

    private NewReadcarInfoToRenterParser mReadCarInfo;
    private String carNo;
    private String sceneCode;

    public V591CarInfoEvaluateView(NewCarInfoActivity mNewCarInfoActivity) {
        super(mNewCarInfoActivity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_evaluate_view, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser parser) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser parser, String sceneCode) {
        mReadCarInfo = parser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        this.sceneCode = sceneCode;
        initView();
    }

    @Override
    public void initView() {

        // The listener reads mReadCarInfo when the click happens, so it always sees the parser
        // from the latest initData call.
        userEvaluate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                atSaveLog(4, 198);
                // Example: evalCount "12" parses to 12 and, with a non-empty carCommentPath, opens
                // the page; "0" or an empty count does nothing beyond the log record.
                if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.evalCount)) {
                    int evalCount = StringUtil.parseToInt(mReadCarInfo.mCarBaseInfo.evalCount);
                    if (evalCount > 0 && StringUtil.isNotEmpty(mReadCarInfo.mOtherInfo.carCommentPath)) {
                        // The comment path is passed through getWebFrontServerURL, and its result
                        // is what showH5View opens.
                        String evaluatePath = AtzucheReleaseSwitch.getWebFrontServerURL(mReadCarInfo.mOtherInfo.carCommentPath);
                        mNewCarInfoActivity.showH5View(evaluatePath);
                    }
                }
            }
        });
        // Any exception while filling widgets is printed and swallowed, so a failure midway leaves
        // the later widgets with their earlier content.
        try {
            if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.carScore)) {
                // Example: carScore "4.8" appends "(4.8分)" to the title; an empty score shows the
                // bare title.
                evaluate_title.setText("车辆评价("+mReadCarInfo.mCarBaseInfo.carScore+"分)");
            } else {
                evaluate_title.setText("车辆评价");
            }

            // A count that parses to zero shows the no-reviews text, the same as an empty count.
            if (StringUtil.isNotEmpty(mReadCarInfo.mCarBaseInfo.evalCount) && StringUtil.parseToInt(mReadCarInfo.mCarBaseInfo.evalCount) != 0) {
                evaluate_count.setText(mReadCarInfo.mCarBaseInfo.evalCount + "条评价");
            } else {
                evaluate_count.setText("暂无评价");
            }

            // Stars and tags are both appended to evaluate_flags, so the row is cleared first;
            // without this each initView call would add another five stars and another set of
            // tags. Stars come before tags because of this call order.
            evaluate_flags.removeAllViews();
            createStarView();
            createEvalFlagsView();

            setTextView(evaluate_persion_name, mReadCarInfo.mOtherInfo.evalName);
            setTextView(evaluate_mod_time, mReadCarInfo.mOtherInfo.evalTime);
            setTextView(evaluate_info_txt, mReadCarInfo.mOtherInfo.evalContent);

            // tagList counts as empty when it is null or has length zero.
            if (StringUtil.isEmpty(mReadCarInfo.mOtherInfo.level) &&
                    (mReadCarInfo.mOtherInfo.tagList == null || mReadCarInfo.mOtherInfo.tagList.length() == 0) &&
                    StringUtil.isEmpty(mReadCarInfo.mOtherInfo.evalName) &&
                    StringUtil.isEmpty(mReadCarInfo.mOtherInfo.evalTime) &&
                    StringUtil.isEmpty(mReadCarInfo.mOtherInfo.evalContent)) {
                evaluate_content_ll.setVisibility(View.GONE);
            } else {
                evaluate_content_ll.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Adds exactly five 14dp star images when level is non-empty, the filled drawable for the
     * first starCount and the empty one for the rest; an empty level adds no stars at all.
     * Example: level "3" gives three star_b then two star_a, "9" is clamped to 5 filled, and "-2"
     * to 0 filled.
     */
    private void createStarView() {
        if (StringUtil.isNotEmpty(mReadCarInfo.mOtherInfo.level)) {
            int starCount = StringUtil.parseToInt(mReadCarInfo.mOtherInfo.level);
            if (starCount > 5) {
                starCount = 5;
            } else if (starCount < 0) {
                starCount = 0;
            }

            int star_size = CommonUtils.Dp2Px(mNewCarInfoActivity, 14);
            for (int i = 0; i < 5; i++) {
                ImageView img = new ImageView(mNewCarInfoActivity);
                LinearLayout.LayoutParams images_layout_p = new LinearLayout.LayoutParams(star_size, star_size);
                // Spacing is one seventh of the star size in integer pixels; example: if 14dp is
                // 42px, each star gets a 6px right margin.
                images_layout_p.rightMargin = star_size / 7;
                if (i < starCount) {
                    img.setImageResource(R.drawable.star_b);
                } else {
                    img.setImageResource(R.drawable.star_a);
                }
                img.setLayoutParams(images_layout_p);

                evaluate_flags.addView(img);
            }

        }
    }

    /**
     * Appends one chip per tagList entry, 16dp tall with 9dp text in the 00cf97 colour and 5dp
     * padding on each side; a null tagList adds nothing.
     */
    private void createEvalFlagsView() {

        if (mReadCarInfo.mOtherInfo.tagList != null) {

            for (int i = 0; i < mReadCarInfo.mOtherInfo.tagList.length(); i++) {
                TextView tv = new TextView(mNewCarInfoActivity);
                tv.setBackgroundResource(R.drawable.car_eval_tag_bkg);
                tv.setTextColor(ContextCompat.getColor(mNewCarInfoActivity, R.color.color_00cf97));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv.setGravity(Gravity.CENTER);

                try {
                    // An entry that cannot be cast to String is printed and skipped for text only;
                    // its chip is still added, empty.
                    tv.setText((String) mReadCarInfo.mOtherInfo.tagList.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int tagsHeight = CommonUtils.Dp2Px(mNewCarInfoActivity, 16);
                int tagsPaddingSize = CommonUtils.Dp2Px(mNewCarInfoActivity, 5);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagsHeight);
                // Example: if 5dp is 15px, the first chip gets a 22px left margin (15 + 15/2 with
                // integer division) and later chips 15px, so the tags sit a little farther from
                // the stars than from each other.
                if (i == 0) {
                    lp.leftMargin = tagsPaddingSize + tagsPaddingSize / 2;
                } else {
                    lp.leftMargin = tagsPaddingSize;
                }
                tv.setLayoutParams(lp);
                tv.setPadding(tagsPaddingSize, 0, tagsPaddingSize, 0);

                evaluate_flags.addView(tv);
            }

        }
    }

    /**
     * Shows str in the view, or hides the view when str is empty; a hidden view keeps whatever
     * text it held before.
     */
    private void setTextView(TextView tView, String str) {
        if (StringUtil.isNotEmpty(str)) {
            tView.setText(str);
            tView.setVisibility(View.VISIBLE);
        } else {
            tView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one log record for the given page and event codes with carNo and sceneCode, either of
     * which may be null.
     */
    private void atSaveLog(int pageCode, int eventCode) {
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(pageCode, eventCode, params);
    }
}
