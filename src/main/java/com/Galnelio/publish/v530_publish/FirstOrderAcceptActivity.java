/*
 * Shows a car's default order-taking settings by fetching them for the carNo passed at launch and
 * building the screen by hand from nested lists. onCreate inflates the layout, binds the views and
 * calls GetData. The HTTP callback stores the parsed reply in firstOrderAcceptParser and posts
 * setData to the UI thread. setData fills the top and bottom hints, then FillConfigViewHelper
 * appends one group view per setting to configView_ll. Each group holds item rows, and each item
 * row can hold sub-item rows.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.FirstOrderAcceptParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstOrderAcceptActivity extends BaseActivity {
    /**
     * Kept so GetData can hand the same root to AutoHttpService on the first load and on every
     * reload.
     */
    private View rootView;

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.topHintTv)
    BubbleTextView topHintTv;
    @BindView(R.id.configView_ll)
    LinearLayout configView_ll;
    @BindView(R.id.bottomHintTv)
    TextView bottomHintTv;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;


    /**
     * Set only from the network callback. setData does nothing while it is null, and
     * FillConfigViewHelper requires it to be set.
     */
    private FirstOrderAcceptParser firstOrderAcceptParser;
    private AutoHttpService autoHttpService;

    /**
     * Launch helper. The carNo extra is the screen's only input and is sent unchanged as the
     * request's carNo parameter.
     */
    public static void startAct(Activity activity, String carNo) {
        Intent intent = new Intent(activity, FirstOrderAcceptActivity.class);
        intent.putExtra("carNo", carNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.first_order_accept_view, null);
        setContentView(rootView);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // content that call installs.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        GetData();
    }

    /**
     * Only left_button is routed here, and it just closes the screen.
     */
    @OnClick({R.id.left_button})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                this.finish();
                break;
        }
    }

    /**
     * Each call builds a new AutoHttpService and request. Because the reload callback calls this
     * method again, a retry repeats the whole request with the carNo read afresh from the intent.
     */
    private void GetData() {
        topVerticalLine.setVisibility(View.GONE);
        autoHttpService = new AutoHttpService(rootView);
        HashMap<String, Object> requestMap = new HashMap<>();

        requestMap.put("carNo", getIntent().getStringExtra("carNo"));
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v65/v655/viewCarDefaultOrderTakingSetting", requestMap, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        // The parser is built inside the callback, and only setData is posted
                        // through HandlerUtils.runOnUiThread, so all view changes happen on the UI
                        // thread.
                        FirstOrderAcceptParser parser = new FirstOrderAcceptParser(result);
                        firstOrderAcceptParser = parser;
                        HandlerUtils.runOnUiThread(() -> setData());
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        GetData();
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    /**
     * The null check means setData has no effect when no reply has been stored.
     */
    private void setData() {
        if (firstOrderAcceptParser != null) {
            topHintTv.setText(firstOrderAcceptParser.tips);

            // After addTiShi the foot tips always contain the fixed prefix. The single span covers
            // that prefix with a null URL and the blue_b_v60 colour.
            MySpannableString mySpannableString = new MySpannableString(addTiShi(firstOrderAcceptParser.footTips));
            List<MySpannableString.MyClickableSpan> items = new ArrayList<>();
            int color = ContextCompat.getColor(this, R.color.blue_b_v60);
            items.add(new MySpannableString.MyClickableSpan(this, "提示：", null, color));
            mySpannableString.setText(bottomHintTv, items);

            // The helper's constructor does all the work, appending the group views to
            // configView_ll at once, and the instance is not kept. Views are appended and never
            // removed, so each call adds another full set.
            new FillConfigViewHelper();
        }
    }

    /**
     * Adds the prefix only when it appears nowhere in the text. For example, "abc" becomes the
     * prefix followed by "abc", while text that already contains the prefix at any position is
     * returned unchanged.
     */
    private String addTiShi(String footTips) {
        if (footTips.indexOf("提示：") >= 0) {
            return footTips;
        } else {
            return "提示：" + footTips;
        }
    }

    /**
     * Borrows RecyclerView holder types but uses no adapter. Everything is inflated eagerly from
     * the enclosing activity's firstOrderAcceptParser.
     */
    public class FillConfigViewHelper {

        public FillConfigViewHelper() {

            // SettingListArray must be non-null. An empty list adds nothing, and each group row is
            // attached only after it has been filled.
            for (int i = 0; i < getItemCount(); i++) {
                View rootView = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.first_order_accept_item_view, null);
                FirstOrderAcceptViewHolder viewHolder = new FirstOrderAcceptViewHolder(rootView);
                onBindViewHolder(viewHolder, i);
                configView_ll.addView(rootView);
            }

        }

        public int getItemCount() {
            return firstOrderAcceptParser.SettingListArray.size();
        }

        /**
         * Fills one group in order: its title, an optional "more" link, the description with
         * clickable phrases, and then its item rows.
         */
        public void onBindViewHolder(FirstOrderAcceptViewHolder holder, int position) {
            FirstOrderAcceptParser.SettingListVO itemData = firstOrderAcceptParser.SettingListArray.get(position);
            holder.title_name.setText(itemData.title);
            // A non-empty jumpText shows the link area with a click handler. Otherwise the area is
            // hidden and gets no listener.
            if (StringUtil.isNotEmpty(itemData.jumpText)) {
                holder.title_more.setText(itemData.jumpText);
                holder.title_more_ll.setVisibility(View.VISIBLE);
                holder.title_more_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // itemData is captured per group, so each link opens that group's own
                        // jumpUrl.
                        BannerViewTencentActivity.startThisAct(FirstOrderAcceptActivity.this, new stH5Para(itemData.jumpUrl));
                    }
                });
            } else {
                holder.title_more_ll.setVisibility(View.GONE);
            }
            setTvClickAndColor(holder.title_tips, itemData.desc, itemData.clickTextListArray);

            insertContentView(holder.content_layout, itemData.settingItemListVO);
        }

        /**
         * Shows desc with every listed phrase given a span that carries its clickUrl and the
         * blue_b_v60 colour. A null list leaves desc with no spans, and an empty desc hides the
         * view completely.
         */
        private void setTvClickAndColor(TextView title_tips, String desc, List<FirstOrderAcceptParser.ClickTextListVO> list) {
            if (StringUtil.isNotEmpty(desc)) {
                MySpannableString mySpannableString = new MySpannableString(desc);
                List<MySpannableString.MyClickableSpan> items = new ArrayList<>();
                int color = ContextCompat.getColor(FirstOrderAcceptActivity.this, R.color.blue_b_v60);

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        FirstOrderAcceptParser.ClickTextListVO clickTextListVO = list.get(i);
                        items.add(new MySpannableString.MyClickableSpan(FirstOrderAcceptActivity.this, clickTextListVO.clickText, clickTextListVO.clickUrl, color));
                    }
                }

                mySpannableString.setText(title_tips, items);
                title_tips.setVisibility(View.VISIBLE);
            } else {
                title_tips.setVisibility(View.GONE);
            }

        }

        private void insertContentView(LinearLayout content_layout,
                                       List<FirstOrderAcceptParser.SettingItemListVO> settingItemListVOS) {
            // A null item list leaves the group with no item rows.
            if (settingItemListVOS != null) {
                for (int i = 0; i < settingItemListVOS.size(); i++) {
                    l_insertContentView(content_layout, settingItemListVOS.get(i));
                }
            }
        }

        /**
         * Builds one item row holding the name, the value area, the description and the sub-item
         * rows, then appends it to the group.
         */
        private void l_insertContentView(LinearLayout content_layout,
                                         FirstOrderAcceptParser.SettingItemListVO settingItemListVO) {
            View view_item = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.first_order_accept_item2_view, null);
            ItemContentViewHolder holder = new ItemContentViewHolder(view_item);

            holder.item_name.setText(settingItemListVO.itemName);
            // An itemValueType of "2" shows only the switch image and "1" shows itemValue as text.
            // Any other value, including null, hides the whole value area.
            if ("2".equals(settingItemListVO.itemValueType)) {
                holder.item_value_switch.setVisibility(View.VISIBLE);
                holder.item_value_text.setVisibility(View.GONE);
                holder.item_value_ll.setVisibility(View.VISIBLE);
            } else if ("1".equals(settingItemListVO.itemValueType)) {
                holder.item_value_text.setText(settingItemListVO.itemValue);
                holder.item_value_switch.setVisibility(View.GONE);
                holder.item_value_text.setVisibility(View.VISIBLE);
                holder.item_value_ll.setVisibility(View.VISIBLE);
            } else {
                holder.item_value_ll.setVisibility(View.GONE);
            }
            setTvClickAndColor(holder.item_content, settingItemListVO.itemDesc, settingItemListVO.itemClickTextListArray);

            // A null sub-item list gives a row with no sub-rows.
            if (settingItemListVO.settingSubItemListArray != null) {
                for (int j = 0; j < settingItemListVO.settingSubItemListArray.size(); j++) {
                    FirstOrderAcceptParser.SettingSubItemListVO subItemListVO = settingItemListVO.settingSubItemListArray.get(j);
                    l_subInsertContentView(holder.item_sub_content_ll, subItemListVO);
                }
            }

            // The row is attached only after all its sub-rows are in; for example, an item with
            // three sub-items is added already holding three sub-rows.
            content_layout.addView(view_item);
        }

        /**
         * Sub-item rows are plain name/value pairs found with findViewById and use no holder
         * class.
         */
        private void l_subInsertContentView(LinearLayout content_layout, FirstOrderAcceptParser.SettingSubItemListVO subItemListVO) {
            View view_item = LayoutInflater.from(GalnelioApplication.getAppContext()).inflate(R.layout.first_order_accept_item3_view, null);
            TextView item_name = view_item.findViewById(R.id.item_name);
            TextView item_value = view_item.findViewById(R.id.item_value);

            item_name.setText(subItemListVO.subItemName);
            item_value.setText(subItemListVO.subItemValue);
            content_layout.addView(view_item);
        }

        /**
         * Holder for one group view. Its fields are bound from the inflated view in the
         * constructor and are read by onBindViewHolder.
         */
        public class FirstOrderAcceptViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_name)
            TextView title_name;
            @BindView(R.id.title_tips)
            TextView title_tips;
            @BindView(R.id.title_more_ll)
            LinearLayout title_more_ll;
            @BindView(R.id.title_more)
            TextView title_more;
            @BindView(R.id.content_layout)
            LinearLayout content_layout;

            public FirstOrderAcceptViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for one item row, bound the same way and read by l_insertContentView.
         */
        public class ItemContentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_name)
            TextView item_name;
            @BindView(R.id.item_value_ll)
            View item_value_ll;
            @BindView(R.id.item_value_switch)
            ImageView item_value_switch;
            @BindView(R.id.item_value_text)
            TextView item_value_text;
            @BindView(R.id.item_content)
            TextView item_content;
            @BindView(R.id.item_sub_content_ll)
            LinearLayout item_sub_content_ll;

            public ItemContentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
