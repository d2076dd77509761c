/*
 * Drives the collapsible pricing section of a publish-success screen. The header toggles the body
 * between shown and hidden, and setData fills it. An A-type car gets a remind sentence with its
 * closing clause highlighted and the second text hidden, while B/C types get two plain sentences.
 * In both cases the price line is rebuilt with the day, weekend and month amounts highlighted.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;

import java.util.ArrayList;
import java.util.List;

public class PubSucess4_View {

    @BindView(R.id.title4_ll)
    View title4_ll;
    @BindView(R.id.btn_more4)
    ImageView btn_more4;
    @BindView(R.id.content4_ll)
    View content4_ll;
    @BindView(R.id.ct4_txt2)
    TextView ct4_txt2;
    @BindView(R.id.ct4_remind)
    TextView ct4_remind;
    @BindView(R.id.ct4_price)
    TextView ct4_price;

    /**
     * Starts false, so the section opens collapsed; each header tap flips it and reapplies the
     * visibility and the arrow icon.
     */
    private boolean isShowContent = false;
    private BaseActivity mActivity;


    public PubSucess4_View(BaseActivity activity,  View rootView) {
        this.mActivity = activity;
        ButterKnife.bind(this,rootView);
        updateContentView();

        title4_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShowContent = !isShowContent;
                updateContentView();
            }
        });
    }

    /**
     * Each call rewrites the remind view and the price view, so it can be called again with new
     * data; the wording and the prices go to different TextViews.
     */
    public void setData(PublishNewCarPreSucessParser.PriceResVO vo,boolean isTypeA)
    {//isTypeA = true 表示A类 false：B/C型
        if(isTypeA) redText_A();
        else redText_BC();
        redAllPirce(vo);
    }


    private void updateContentView()
    {
        if(isShowContent)
        {

            content4_ll.setVisibility(View.VISIBLE);
            btn_more4.setImageResource(R.drawable.item_show);
        }
        else
        {
            content4_ll.setVisibility(View.GONE);
            btn_more4.setImageResource(R.drawable.item_hide);
        }
    }
    //设置  ct4_txt2 | ct4_remind
    private void redText_A() {
        // The span text is the final clause of str, and it gets the color read below.
        String str = "平台已根据您的车型及平台新车主最易接单的价格，为您设置了首次出租的默认价格，完成首次交易后可自行修改。";
        MySpannableString mMySpannableString = new MySpannableString(str);
        List<MySpannableString.MyClickableSpan> mSpanList = new ArrayList<>();
        final int color = ContextCompat.getColor(mActivity, R.color.color_255_92_92);
        MySpannableString.MyClickableSpan mySpan1 = new MySpannableString.MyClickableSpan(mActivity, "完成首次交易后可自行修改",null,
                color);
        mSpanList.add(mySpan1);
        mMySpannableString.setText(ct4_remind, mSpanList);
         // Type A shows only the single remind sentence, so the second text view is hidden.
         ct4_txt2.setVisibility(View.GONE);
    }

    private void redText_BC() {
        // Both views get plain text here, with no spans.
        ct4_remind.setText("平台已根据您的车型及平台新车主最易接单的价格，为您设精心配置了首次出租的价格方案。");
        ct4_txt2.setText("如果您希望调整车辆的出租价格，可以在完成车辆上架流程之后，通过车辆价格设置功能轻松进行个性化调整。");
    }


    private void redAllPirce(PublishNewCarPreSucessParser.PriceResVO vo)
    {
        // With dayPrice 200, weekendPrice 260 and monthPrice 5000, the line contains 200元, 260元
        // and 5000元. The three spans below carry exactly those strings, so each amount gets the
        // highlight color.
        String str = "平日价 "+vo.dayPrice + "元；周末价 "+ vo.weekendPrice +"元，月租一口价 "+vo.monthPrice+"元。";
        MySpannableString mMySpannableString = new MySpannableString(str);
        List<MySpannableString.MyClickableSpan> mSpanList = new ArrayList<>();
        final int color = ContextCompat.getColor(mActivity, R.color.color_255_92_92);
        MySpannableString.MyClickableSpan mySpan1 = new MySpannableString.MyClickableSpan(mActivity, vo.dayPrice +"元",null,
                color);
        MySpannableString.MyClickableSpan mySpan2 = new MySpannableString.MyClickableSpan(mActivity, vo.weekendPrice +"元",null,
                color);
        MySpannableString.MyClickableSpan mySpan3 = new MySpannableString.MyClickableSpan(mActivity, vo.monthPrice +"元",null,
                color);
        mSpanList.add(mySpan1);
        mSpanList.add(mySpan2);
        mSpanList.add(mySpan3);
        mMySpannableString.setText(ct4_price, mSpanList);
    }
}
