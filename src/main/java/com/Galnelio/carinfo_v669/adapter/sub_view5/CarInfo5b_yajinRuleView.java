/*
 * Fills a deposit-rule section inside a view the caller has already inflated. It shows a vertical
 * list of rule rows, an optional remark line whose tail is a styled clickable span, and an
 * optional deposit-free banner that opens a web page. All of this happens in the constructor,
 * which binds the views first because every later step uses them. The shared container for the
 * remark and banner is hidden only when both are hidden. The adapter reads the rule list from the
 * bean on every count and bind, so the bean must carry a non-null list.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfRuleBean;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarInfo5b_yajinRuleView {

    @BindView(R.id.yajinRuleRecyclerView)
    RecyclerView yajinRuleRecyclerView;
    @BindView(R.id.yj_text_ll)
    View yj_text_ll;
    @BindView(R.id.zmmy_ll)
    View zmmy_ll;
    @BindView(R.id.yajinMoreInfoTv)
    TextView yajinMoreInfoTv;
    @BindView(R.id.zmmy_title)
    TextView zmmy_title;
    @BindView(R.id.zmmy_content)
    TextView zmmy_content;
    private Activity mActivity;
    private RentCarInfoOfRuleBean ruleBean;

    public CarInfo5b_yajinRuleView(Activity activity, View view, RentCarInfoOfRuleBean bean) {
        mActivity = activity;
        ruleBean = bean;
        // This must come before anything below, because the bound view fields stay null until it
        // runs.
        ButterKnife.bind(this, view);

        AtRecyclerViewUtils.initAsLinear_V(activity, yajinRuleRecyclerView);
        yajinRuleRecyclerView.setAdapter(new YajinConfigAdapter());

        if (StringUtil.isNotEmpty(bean.yajinRemark)) {
            // The sub-remark is added after the remark and the same text is given to the clickable
            // span in color_3c3c5a, so only that tail is styled. The check above tests only
            // yajinRemark.
            String content = bean.yajinRemark + bean.yajinSubRemark;
            MySpannableString mySpannableString = new MySpannableString(content);
            List<MySpannableString.MyClickableSpan> spanList = new ArrayList<>();
            int color = ContextCompat.getColor(mActivity, R.color.color_3c3c5a);
            MySpannableString.MyClickableSpan myClickableSpan = new MySpannableString.MyClickableSpan(mActivity, bean.yajinSubRemark, null, color);
            spanList.add(myClickableSpan);
            mySpannableString.setText(yajinMoreInfoTv, spanList);
            yajinMoreInfoTv.setVisibility(View.VISIBLE);
        } else {
            yajinMoreInfoTv.setVisibility(View.GONE);
        }

        // 芝麻免押 banner
        if (ruleBean.mDepositFreeBanner != null
                && ruleBean.mDepositFreeBanner.isHaveData()) {
            // The banner shows only when it exists and isHaveData reports content. The click
            // handler reads goUrl from the bean when the click happens, not when the listener is
            // set.
            zmmy_title.setText(ruleBean.mDepositFreeBanner.title);
            zmmy_content.setText(ruleBean.mDepositFreeBanner.text);
            zmmy_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(ruleBean.mDepositFreeBanner.goUrl));
                }
            });
            zmmy_ll.setVisibility(View.VISIBLE);
        } else {
            zmmy_ll.setVisibility(View.GONE);
        }

        // The visibility of both children is read back after being set above, so the container
        // hides only when neither shows. For example, an empty remark with a null banner hides it,
        // while a banner alone keeps it visible.
        if (yajinMoreInfoTv.getVisibility() == View.GONE
                && zmmy_ll.getVisibility() == View.GONE) {
            yj_text_ll.setVisibility(View.GONE);
        } else {
            yj_text_ll.setVisibility(View.VISIBLE);
        }
    }

    public class YajinConfigAdapter extends RecyclerView.Adapter<YajinConfigAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rent_carinfo_rule_view_yajin_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Rows index mYajinRuleList directly, and a null list would fail in getItemCount.
            RentCarInfoOfRuleBean.YajinRuleListItem data = ruleBean.mYajinRuleList.get(position);

            CommonViewUtils.setTextViewValue(viewHolder.title, data.title);
            CommonViewUtils.setTextViewValue(viewHolder.value, data.textDesc);
        }

        @Override
        public int getItemCount() {
            return ruleBean.mYajinRuleList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.value)
            TextView value;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
