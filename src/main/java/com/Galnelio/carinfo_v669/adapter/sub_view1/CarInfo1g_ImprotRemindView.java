/*
 * Fills two blocks of the car detail page from the bean: an image banner that opens a web page
 * when tapped, and a membership-plus message with optional highlighted phrases and an optional
 * button. setData binds the views, then passes the bean straight to initView, which sets up the
 * banner and then calls initOpenPlusView. Each block is hidden when its image URL or main text is
 * empty. Neither method keeps the bean in a field; the click listeners capture the parameter
 * instead.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要提醒 和 汽车+ 布局
 */

public class CarInfo1g_ImprotRemindView {
    @BindView(R.id.importRemindImage_ll)
    View importRemindImage_ll;
    @BindView(R.id.importRemindImage)
    ImageView importRemindImage;

    @BindView(R.id.open_plus_ll)
    View open_plus_ll;
    @BindView(R.id.open_plus_msg)
    TextView open_plus_msg;
    @BindView(R.id.open_plus_btn)
    TextView open_plus_btn;
    /**
     * Serves as the Context for loading images, resolving colors and starting web pages.
     */
    private RentCarInfoActivity rentCarInfoActivity;

    public CarInfo1g_ImprotRemindView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View view, RentCarInfoOfBaseBean carBaseInfo) {
        if (view == null)
            return;
        ButterKnife.bind(this, view);
        initView(carBaseInfo);
    }

    public void initView(final RentCarInfoOfBaseBean data) {
        // carDetailPageBannerResVo must be non-null; only its imageUrl decides whether the banner
        // is shown.
        if (StringUtil.isEmpty(data.carDetailPageBannerResVo.imageUrl)) {
            importRemindImage_ll.setVisibility(View.GONE);
        } else {
            importRemindImage_ll.setVisibility(View.VISIBLE);
            GlideUtils.loadImgAsTransparent(rentCarInfoActivity, importRemindImage, data.carDetailPageBannerResVo.imageUrl);
            // The listener is set only when the banner is shown, and it reads goUrl at tap time.
            importRemindImage.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    BannerViewTencentActivity.startThisAct(rentCarInfoActivity,
                            new stH5Para(data.carDetailPageBannerResVo.goUrl));
                }
            });
        }

        initOpenPlusView(data);
    }

    private void initOpenPlusView(RentCarInfoOfBaseBean data) {
        //汽车+信息
        if (StringUtil.isNotEmpty(data.mMemberPlusBuyAndBackVo.content)) {
            String msgTxt = data.mMemberPlusBuyAndBackVo.content;
            // The color is resolved once and shared by every clickable span.
            int textColor = ContextCompat.getColor(rentCarInfoActivity, R.color.color_255_102_67);
            MySpannableString mySpannableString = new MySpannableString(msgTxt);
            List<MySpannableString.MyClickableSpan> myClickableSpanList = new ArrayList<>();
            // specialContentList must be non-null; each entry becomes one underlined span in the
            // shared color, so two listed phrases give two spans.
            if (data.mMemberPlusBuyAndBackVo.specialContentList.size() > 0) {
                for (int i = 0; i < data.mMemberPlusBuyAndBackVo.specialContentList.size(); i++) {
                    String clickStr = data.mMemberPlusBuyAndBackVo.specialContentList.get(i);
                    MySpannableString.MyClickableSpan myClickableSpan = new MySpannableString.MyClickableSpan(
                            rentCarInfoActivity, clickStr, null, textColor);
                    myClickableSpan.enableIsUnderline();
                    myClickableSpanList.add(myClickableSpan);
                }
            }

            // With spans, the text goes through MySpannableString so the phrases are styled; an
            // empty list falls back to plain text.
            if (myClickableSpanList.size() > 0) {
                mySpannableString.setText(open_plus_msg, myClickableSpanList);
            } else {
                open_plus_msg.setText(msgTxt);
            }


            // With button text, only the button gets a listener; without it, the button is hidden
            // and the whole block becomes the tap target. Both paths open buttonToUrl with the
            // flag set to true.
            if (StringUtil.isNotEmpty(data.mMemberPlusBuyAndBackVo.buttonContext)) {
                open_plus_btn.setText(data.mMemberPlusBuyAndBackVo.buttonContext);
                open_plus_btn.setVisibility(View.VISIBLE);
                open_plus_btn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        BannerViewTencentActivity.startThisAct(rentCarInfoActivity,
                                data.mMemberPlusBuyAndBackVo.buttonToUrl, true);
                    }
                });
            } else {
                open_plus_btn.setVisibility(View.GONE);
                //点击布局
                open_plus_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        BannerViewTencentActivity.startThisAct(rentCarInfoActivity,
                                data.mMemberPlusBuyAndBackVo.buttonToUrl, true);
                    }
                });
            }

            // The block is made visible only after its text and listeners are set.
            open_plus_ll.setVisibility(View.VISIBLE);
        } else {
            open_plus_ll.setVisibility(View.GONE);
        }
    }
}
