/*
 * Controls a sliding panel that shows the owner's portrait and talk text. The constructor binds
 * the views and hides the panel. It then wires a title click that logs an event and toggles the
 * panel, plus, on API 23 and up, a scroll listener that hides it. initData stores the scene code
 * and car number used in those logs, and shows the panel only when the talk has data, opening it
 * automatically the first time. mLastAnimType records the last requested state, so switchExpand
 * can flip between show and hide.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.ViewShowAndHideAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.widget.ExpandableTextView;
import com.gcssloop.widget.RCImageView;

import java.util.HashMap;
import java.util.Map;

public class Confirm7cheZhuSay {

    @BindView(R.id.cz_title)
    View cz_title;
    @BindView(R.id.owner_photo)
    RCImageView owner_photo;
    @BindView(R.id.cz_say_small)
    TextView cz_say_small;
    @BindView(R.id.cz_say_big)
    TextView cz_say_big;
    private View confirm_owner_tips_view;

    private ViewShowAndHideAnim mViewShowAndHideAnim = new ViewShowAndHideAnim();
    /**
     * Starts as STATE_SHOW, so a click before any hide call hides the panel.
     */
    ViewShowAndHideAnim.emAnimType mLastAnimType = ViewShowAndHideAnim.emAnimType.STATE_SHOW;
    public Activity mActivity;
    /**
     * True until initData runs once with data, so only the first filled call slides the panel
     * open. Later calls keep whatever state the user left.
     */
    private boolean isFirst = true;
    private String sceneCode;
    private String carNo;

    public Confirm7cheZhuSay(Activity activity, View view, ScrollView confirm_scroll) {
        mActivity = activity;
        confirm_owner_tips_view = view;
        // Binding must come before bindClick, because bindClick reads cz_title.
        ButterKnife.bind(this, view);
        view.setVisibility(View.GONE);
        bindClick(confirm_scroll);
    }

    private void bindClick(ScrollView scrollView) {

        cz_title.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("sceneCode", sceneCode);
                stringStringMap.put("carNo", carNo);
                AtLog.w(9, 1005, stringStringMap);

                switchExpand();
            }
        });

        //1、api版本>=23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every scroll event calls hideView, even when the panel is already hidden. Below API
            // 23 no listener is set, so scrolling never hides the panel.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    hideView();
                }

            });
        }
        // The animation starts in the shown state, with 37 dp in pixels as its first value and the
        // screen width as its end value.
        float defaultx = CommonUtils.Dp2Px(mActivity, 37);
        float endx = CommonUtils.getScreenWidth(mActivity);
        mViewShowAndHideAnim.init(ViewShowAndHideAnim.emAnimType.STATE_SHOW, defaultx, endx);
    }


    public void initData(String from, String carNo, V651ConfirmBean.OwnerTalk ownertalk) {
        this.sceneCode = from;
        this.carNo = carNo;
        if (ownertalk.isHaveData) {
            GlideUtils.loadImg(mActivity, owner_photo, ownertalk.ownerPortrait, R.drawable.profile_user_img, R.drawable.profile_user_img);
            // The callback logs only when the text expands; collapsing sends nothing.
            ExpandableTextView.toggleEllipsize(cz_say_small, cz_say_big, ownertalk.allInfo(), 2, (isExpand -> {
                if (isExpand) {
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("sceneCode", this.sceneCode);
                    stringStringMap.put("carNo", this.carNo);
                    AtLog.w(9, 1004, stringStringMap);
                }
            }));
            if (isFirst) {
                expandView();
            }
            isFirst = false;
            confirm_owner_tips_view.setVisibility(View.VISIBLE);
        } else {
            confirm_owner_tips_view.setVisibility(View.GONE);
        }
    }

    private void expandView() {
        mLastAnimType = ViewShowAndHideAnim.emAnimType.STATE_SHOW;
        mViewShowAndHideAnim.translationX(confirm_owner_tips_view, mLastAnimType);
    }

    public void switchExpand() {
        if (ViewShowAndHideAnim.emAnimType.STATE_SHOW == mLastAnimType) {
            hideView();
        } else {
            expandView();
        }
    }

    /**
     * Besides sliding the panel away, this folds the text back to its short view, so a reopened
     * panel starts collapsed.
     */
    public void hideView() {
        mLastAnimType = ViewShowAndHideAnim.emAnimType.STATE_HIDDEN;
        mViewShowAndHideAnim.translationX(confirm_owner_tips_view, mLastAnimType);
        ExpandableTextView.resetToSmallTv(cz_say_small, cz_say_big);
    }
}
