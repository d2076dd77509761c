/*
 * Fills a rule section of a RentCarInfoActivity screen from a RentCarInfoOfRuleBean. The
 * constructor binds the section's views, shows the reminder text and attaches a vertical list
 * whose YcgzConfigAdapter draws one row per entry of mCarRestrictionList. The "more" link and any
 * row with goAllRuleWebFlag set both go through toRuleH5View. That method builds a URL from carNo,
 * sceneCode and an optional time window and hands it to the activity's showH5View.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfRuleBean;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.utils.StringUtil;

public class CarInfo5c_ycgzRuleView {

    @BindView(R.id.more_ll)
    View more_ll;

    @BindView(R.id.ycgz_remind)
    TextView ycgz_remind;

    @BindView(R.id.middleLine)
    View middleLine;

    @BindView(R.id.yzgzRecyclerView)
    RecyclerView yzgzRecyclerView;



    private RentCarInfoOfRuleBean ruleBean;

    private RentCarInfoActivity rentCarInfoActivity;

    /**
     * These four values are kept only to build the query string in toRuleH5View.
     */
    private String carNo;
    private String sceneCode;
    private String startReqTime;
    private String endReqTime;

    public CarInfo5c_ycgzRuleView(final RentCarInfoActivity rentCarInfoActivity, View view, RentCarInfoOfRuleBean ruleBean, String carNo, String sceneCode,String startReqTime,String endReqTime) {
        this.rentCarInfoActivity = rentCarInfoActivity;
        this.ruleBean = ruleBean;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.startReqTime = startReqTime;
        this.endReqTime = endReqTime;
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this , view);
        CommonViewUtils.setTextViewValue(ycgz_remind , ruleBean.getRevertExp) ;
        more_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //启动H5
                toRuleH5View();
            }
        });
        // Both this line and the adapter read mCarRestrictionList directly, so the bean must carry
        // a non-null list, possibly empty. An empty list hides the divider and gives an empty
        // RecyclerView.
        middleLine.setVisibility(!ruleBean.mCarRestrictionList.isEmpty() ? View.VISIBLE : View.GONE);
        AtRecyclerViewUtils.initAsLinear_V(rentCarInfoActivity , yzgzRecyclerView);
        yzgzRecyclerView.setAdapter(new YcgzConfigAdapter());
    }

    public void toRuleH5View(){
        String url;
        // When isEndsWithQuestion accepts the configured base URL, the parameters start with "&".
        // Otherwise they start with "?", which gives base?carNo=...&sceneCode=....
        if (StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B))) {
            url =  GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B) + "&carNo=" + carNo + "&sceneCode=" + sceneCode;
        } else {
            url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B) + "?carNo=" + carNo + "&sceneCode=" + sceneCode;
        }

        // The time window is appended only when both bounds are non-empty and neither is the
        // string "0". For example, startReqTime "0" with endReqTime "1700" adds no time parameters
        // at all.
        if ( StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) && !"0".equals(startReqTime) && !"0".equals(endReqTime) ){
            url = url + "&startTime=" + startReqTime + "&endTime=" + endReqTime;
        }
        rentCarInfoActivity.showH5View(url);

    }


    /**
     * An inner class, so it reads ruleBean and rentCarInfoActivity from the enclosing view and can
     * call toRuleH5View.
     */
    public class YcgzConfigAdapter extends RecyclerView.Adapter<YcgzConfigAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(rentCarInfoActivity).inflate(R.layout.rent_carinfo_rule_view_ycgz_item , parent , false) ;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position indexes mCarRestrictionList directly, and getItemCount reports the same
            // list's size, so the two stay in step.
            final RentCarInfoOfRuleBean.CarRestrictionListItem item = ruleBean.mCarRestrictionList.get(position) ;
            //绑定数据
            holder.restrict_name.setText(item.name);
            holder.restrict_value.setText(item.condition);
            // Flag "1" selects color_00cf97 and any other value, null included, selects
            // text_333333. Both branches set a color because a recycled holder would otherwise
            // keep the previous row's color.
            if ("1".equals(item.flag)) {
                holder.restrict_value.setTextColor(rentCarInfoActivity.getResources().getColor(R.color.color_00cf97));
            } else {
                holder.restrict_value.setTextColor(rentCarInfoActivity.getResources().getColor(R.color.text_333333));
            }

            // The icon is hidden only when goUrl is empty and goAllRuleWebFlag is false. A hidden
            // icon keeps whatever listener it had from an earlier bind, but it cannot be tapped
            // while gone.
            if (!StringUtil.isNotEmpty(item.goUrl) && !item.goAllRuleWebFlag) {
                holder.restrict_i_icon.setVisibility(View.GONE);
            } else {
                holder.restrict_i_icon.setVisibility(View.VISIBLE);
                holder.restrict_i_icon.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // goAllRuleWebFlag wins over goUrl. With the flag set, the full rule page
                        // opens even if goUrl is present.
                        if (item.goAllRuleWebFlag) {
                            toRuleH5View();
                        } else {
                            rentCarInfoActivity.showH5View(item.goUrl);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return ruleBean.mCarRestrictionList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.restrict_name)
            TextView restrict_name;

            @BindView(R.id.restrict_i_icon)
            View restrict_i_icon;

            @BindView(R.id.restrict_value)
            TextView restrict_value;


            /**
             * Binding the holder fills restrict_name, restrict_i_icon and restrict_value, which
             * onBindViewHolder uses without null checks.
             */
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this , view) ;
            }
        }

    }


}
