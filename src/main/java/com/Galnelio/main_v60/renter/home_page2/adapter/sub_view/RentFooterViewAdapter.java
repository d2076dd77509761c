/*
 * Inflates an empty footer view for the renter home page and sets its visibility from login state,
 * a message notice and a show flag. initView applies these rules to the stored notice and flag.
 * showFootView stores new values and applies them at once.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.sub_view;

import android.app.Activity;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.alibaba.android.vlayout.LayoutHelper;

public class RentFooterViewAdapter {

    private View mFooter;
    private Activity mActivity;
    private HomeMessageNoticeParser.MessageNotice messageNotice;
    private boolean isShow;

    public RentFooterViewAdapter(Activity mActivity, LayoutHelper layoutHelper, int count, HomePagerParserC homePagerParserC) {
        this.mActivity = mActivity;
        // Inflated without a parent, so the view has no layout params until it is attached
        // elsewhere.
        this.mFooter = View.inflate(mActivity, getLayoutId(), null);
    }

    public void setMessageNotice(HomeMessageNoticeParser.MessageNotice messageNotice) {
        this.messageNotice = messageNotice;
    }

    public void isShowFooter(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Overridable, so a subclass can supply a different footer layout.
     */
    protected int getLayoutId(){
        return R.layout.rent_footer_empty_view;
    }

    public void initView() {
        // The checks below always set visibility again, so the final state depends only on
        // messageNotice and isShow. For example, logged out with a notice and isShow true ends
        // VISIBLE.
        if(!AppMMkvData.getUserMMKV().isLogin(mActivity)){
            mFooter.setVisibility(View.GONE);
        }
        if(messageNotice != null) {
            if (isShow) {
                mFooter.setVisibility(View.VISIBLE);
            } else {
                mFooter.setVisibility(View.GONE);
            }
        }else {
            mFooter.setVisibility(View.GONE);
        }
    }

    public void showFootView(boolean isShow, HomeMessageNoticeParser.MessageNotice messageNotice) {
        // Does nothing when the footer view is absent.
        if(mFooter != null) {
            if (messageNotice != null) {
                this.messageNotice = messageNotice;
                this.isShow = isShow;
                if (isShow) {
                    mFooter.setVisibility(View.VISIBLE);
                } else {
                    mFooter.setVisibility(View.GONE);
                }
            }else {
                // A null notice hides the footer and leaves the stored notice and flag as they
                // were.
                mFooter.setVisibility(View.GONE);
            }
        }
    }
}
