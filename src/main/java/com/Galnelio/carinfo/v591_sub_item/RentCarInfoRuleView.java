/*
 * Fills the usage-rules section of the rental car detail screen. Either form of initData stores
 * the parsed car info and calls initView, and the five-argument form also stores the query values.
 * initView shows or hides the return remark and parses carRestrictionList into RestrictionItem
 * objects. It then attaches a horizontal CarRuleItemAdapter, which renders one row per item and
 * adds a footer when there are three or more items. Rows, the footer and the title open web pages
 * through mNewCarInfoActivity.showH5View, and toRuleH5View builds the rules URL from the stored
 * carNo, sceneCode and request times.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租车详情使用详情
 */

public class RentCarInfoRuleView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {


    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.use_car_remark)
    TextView useCarRemark;
    @BindView(R.id.use_car_remark_gone)
    TextView useCarRemarkGone;
    @BindView(R.id.user_car_remarks_layout)
    RelativeLayout userCarRemarksLayout;
    @BindView(R.id.mRuleRecyclerView)
    RecyclerView mRuleRecyclerView;

    /**
     * Copied from mReadCarInfo in initData, and its getRevertExp text decides whether the remark
     * block is shown.
     */
    private NewReadcarInfoToRenterParser.stGetCarInfo mGetCarInfo;
    /**
     * Built in initView only when carRestrictionList has entries. The adapter reads it for its
     * count, its view types and each row's data.
     */
    private List<RestrictionItem> restrictionItems;
    /**
     * Set only by the five-argument initData. toRuleH5View uses them as URL query parameters, and
     * atSaveLog uses them as log parameters.
     */
    private String carNo, sceneCode, startReqTime, endReqTime;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private CarRuleItemAdapter mAdapter;

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder gives the footer layout to
     * any code other than NORMALVIEW.
     */
    private int NORMALVIEW = 0;
    private int FOOTVIEW = 1;

    public RentCarInfoRuleView(NewCarInfoActivity activity) {
        super(activity);

    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.renter_car_info_rule_view, null, false);
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.mReadCarInfo = mReadCarInfo;
        mGetCarInfo = mReadCarInfo.mGetCarInfo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, String carNo, String sceneCode, String startReqTime, String endReqTime) {
        this.mReadCarInfo = mReadCarInfo;
        mGetCarInfo = mReadCarInfo.mGetCarInfo;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.startReqTime = startReqTime;
        this.endReqTime = endReqTime;
        initView();
    }

    @Override
    public void initView() {
        // Tapping the section title opens the same rules page as the footer.
        titleLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toRuleH5View();
            }
        });
        // Any exception during parsing or view setup is printed, and the remaining steps in this
        // block are skipped.
        try {
            // Non-empty revert text goes to ExpandableTextView.toggleEllipsize with both remark
            // views. Empty text hides the remark layout, and a null mGetCarInfo leaves the layout
            // as inflated.
            if (mGetCarInfo != null) {
                if (StringUtil.isNotEmpty(mGetCarInfo.getRevertExp)) {
                    ExpandableTextView.toggleEllipsize(useCarRemark, useCarRemarkGone, mGetCarInfo.getRevertExp, 2, null);
                } else {
                    userCarRemarksLayout.setVisibility(View.GONE);
                }
            }
            //使用详情控件
            JSONArray ruleJson = mReadCarInfo.mCarBaseInfo.carRestrictionList;
            // When the list is missing or empty, the RecyclerView is hidden and no adapter is
            // attached.
            if (ruleJson != null && ruleJson.length() > 0) {
                restrictionItems = new ArrayList<>();
                mRuleRecyclerView.setVisibility(View.VISIBLE);
                // Each JSON object becomes one RestrictionItem, in array order. getJSONObject
                // throws if an entry is not an object, which jumps to the catch and leaves the
                // list without an adapter.
                for (int i = 0; i < ruleJson.length(); i++) {
                    JSONObject jsonObject = ruleJson.getJSONObject(i);
                    RestrictionItem restrictionItem = new RestrictionItem();
                    restrictionItem.name = JsonUtil.getValueOfStr(jsonObject, "name");
                    restrictionItem.condition = JsonUtil.getValueOfStr(jsonObject, "condition");
                    restrictionItem.flag = JsonUtil.getValueOfStr(jsonObject, "flag");
                    restrictionItem.engineFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(jsonObject, "engineFlag"));
                    restrictionItems.add(restrictionItem);
                }

                // The new pool keeps up to 10 spare holders of view type 0, which is the
                // NORMALVIEW code.
                RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
                recycledPool.setMaxRecycledViews(0, 10);
                mRuleRecyclerView.setRecycledViewPool(recycledPool);

                mAdapter = new CarRuleItemAdapter();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mNewCarInfoActivity);
                // The list scrolls horizontally, with nested scrolling and overscroll effects
                // turned off. setHasFixedSize tells RecyclerView that changes to the adapter's
                // contents do not change the view's own size.
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRuleRecyclerView.setNestedScrollingEnabled(false);
                mRuleRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                mRuleRecyclerView.setLayoutManager(mLayoutManager);
                mRuleRecyclerView.setHasFixedSize(true);
                mRuleRecyclerView.setAdapter(mAdapter);

            } else {
                mRuleRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one entry of carRestrictionList. name and condition become the row label and value,
     * flag picks the value colour, and engineFlag adds the note icon and the engine-policy link.
     */
    public class RestrictionItem {
        public String name;
        public String condition;
        public String flag;
        public boolean engineFlag;

    }

    /**
     * Adapter over restrictionItems that adds a footer after the last item once there are three or
     * more items. For example, 4 items give 5 positions with position 4 as the footer, while 2
     * items give 2 positions and no footer.
     */
    public class CarRuleItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // onBindViewHolder sets its own click listener on itemView for every normal row, which
            // replaces the logging listener set here.
            if (viewType == NORMALVIEW) {
                View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.carinfo_rule_item_view, null, false);
                view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        atSaveLog(4, 193);
                    }
                });
                return new RuleItemViewHolder(view);
            } else {
                // The footer row logs with view id 194 when tapped. Its rules link sits on
                // carinfoMore and is set in onBindViewHolder.
                View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.carinfo_rule_item_foot_view, null, false);
                view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        atSaveLog(4, 194);
                    }
                });
                return new RuleFootViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof RuleItemViewHolder) {

                    // Uses the position directly as the list index. Only the footer position can
                    // equal the list size, and the footer never reaches this branch.
                    RentCarInfoRuleView.RestrictionItem restrictionItem = restrictionItems.get(position);
                    // For every row after the first, the flag stored in the shared item is
                    // overwritten with "0". As a result, only position 0 can show the highlight
                    // colour.
                    if (position != 0)
                    restrictionItem.flag ="0";

                    if (restrictionItem.flag != null) {
                        // A flag of 1 gives color_00cf97 and any other number gives text_333333. A
                        // non-numeric flag throws NumberFormatException, which the catch below
                        // handles, leaving the row's texts unset.
                        if (Integer.parseInt(restrictionItem.flag) == 1 ) {
                            ((RuleItemViewHolder) holder).restrictValue.setTextColor(mNewCarInfoActivity.getResources().getColor(R.color.color_00cf97));

                        } else {
                            ((RuleItemViewHolder) holder).restrictValue.setTextColor(mNewCarInfoActivity.getResources().getColor(R.color.text_333333));
                        }
                    }

                    ((RuleItemViewHolder) holder).restrictName.setText(restrictionItem.name);
                    ((RuleItemViewHolder) holder).restrictValue.setText(restrictionItem.condition);
                    // When engineFlag is set, the row shows the note icon and opens the
                    // engine-type policy page. Otherwise the icon is hidden and the row opens the
                    // rules page, just like the title.
                    if (restrictionItem.engineFlag) {
                        ((RuleItemViewHolder) holder).ivRestrictNote.setVisibility(View.VISIBLE);
                        ((RuleItemViewHolder) holder).itemView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                mNewCarInfoActivity.showH5View(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ENGINE_TYPE_POLICY));
                            }
                        });
                    } else {
                        ((RuleItemViewHolder) holder).ivRestrictNote.setVisibility(View.GONE);
                        ((RuleItemViewHolder) holder).itemView.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                toRuleH5View();
                            }
                        });
                    }

                    //特定规则显示提示图标
                    if (restrictionItem.name.equals("租期要求")) {
                        ((RuleItemViewHolder) holder).ivRestrictNote.setVisibility(View.VISIBLE);
                    } else if (restrictionItem.name.equals("日均限行") || restrictionItem.name.equals("日均限行和超里程费用")) {
                        ((RuleItemViewHolder) holder).ivRestrictNote.setVisibility(View.VISIBLE);
                        ((RuleItemViewHolder) holder).itemView.setOnClickListener(new OnMultiClickListener() {
                            // This listener replaces the one set above, so the mileage-limit rows
                            // open the mileage rule page whatever their engineFlag is. The
                            // rental-period row only forces the icon on and keeps its earlier
                            // link.
                            @Override
                            public void onMultiClick(View v) {
                                mNewCarInfoActivity.showH5View(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.MILEAGE_RULE_URL));

                            }
                        });
                    }
                } else {
                    ((RuleFootViewHolder) holder).itemView.setTag(position);
                    ((RuleFootViewHolder) holder).carinfoMore.setText("全部规则");
                    ((RuleFootViewHolder) holder).carinfoMore.setOnClickListener(new OnMultiClickListener() {
                        // The footer shows the all-rules text and opens the same page as the
                        // title, and its itemView is tagged with its position.
                        @Override
                        public void onMultiClick(View v) {
                            toRuleH5View();
                        }
                    });
                }
            } catch (Exception e) {
                // An exception here leaves the holder with whatever the previous binding had set,
                // since the row is not reset first.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // For example, 3 items give 4 positions and 2 items give 2. A null restrictionItems
            // would throw here, but the adapter is only created after the list has been filled.
            if (restrictionItems.size() >= 3) {
                return restrictionItems.size() + 1;
            } else {
                return restrictionItems.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer type is returned only for the position just past the last item, and only
            // when there are at least three items. Every other position is NORMALVIEW.
            if (position == restrictionItems.size() && restrictionItems.size() >= 3) {
                return FOOTVIEW;
            } else {
                return NORMALVIEW;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class RuleItemViewHolder extends RecyclerView.ViewHolder {

            RuleItemViewHolder(View inflate) {
                super(inflate);
                // ButterKnife.bind fills the @BindView fields below from this row view, so they
                // are ready before onBindViewHolder runs.
                ButterKnife.bind(this, inflate);
            }

            @BindView(R.id.restrict_name)
            TextView restrictName;
            @BindView(R.id.iv_restrict_note)
            ImageView ivRestrictNote;
            @BindView(R.id.restrict_value)
            TextView restrictValue;
            @BindView(R.id.restrict_layout)
            LinearLayout restrict_layout;
        }

        class RuleFootViewHolder extends RecyclerView.ViewHolder {

            RuleFootViewHolder(View inflate) {
                super(inflate);
                // Binds carinfoMore from the footer layout. The layout must contain carinfo_more
                // as a TextView.
                ButterKnife.bind(this, inflate);
            }

            @BindView(R.id.carinfo_more)
            TextView carinfoMore;
        }
    }

    /**
     * Starts from the CAR_LIMIT_USING_ABTEST_B address. When StringUtil.isEndsWithQuestion accepts
     * it, carNo and sceneCode are added with a leading &; otherwise a ? starts the query.
     */
    public void toRuleH5View() {
        String carLimitUrl = "";
        if (StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B))) {
            carLimitUrl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B) + "&carNo=" + carNo + "&sceneCode=" + sceneCode;
        } else {
            carLimitUrl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_LIMIT_USING_ABTEST_B) + "?carNo=" + carNo + "&sceneCode=" + sceneCode;
        }

        // The times are appended only when both are non-empty and neither is "0". For example,
        // start "0" with end "1700" adds neither time.
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) && !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            carLimitUrl = carLimitUrl + "&startTime=" + startReqTime + "&endTime=" + endReqTime;
        }
        mNewCarInfoActivity.showH5View(carLimitUrl);
    }

    private void atSaveLog(int moduleId, int viewId) {
        // Sends carNo and sceneCode with the module and view ids to AtLog.w. onCreateViewHolder
        // uses module 4, with view 193 for rows and 194 for the footer.
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(moduleId, viewId, params);
    }

    @Override
    public void onDestroy() {

    }
}
