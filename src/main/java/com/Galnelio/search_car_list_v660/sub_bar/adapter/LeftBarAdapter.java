/*
 * Shows the car categories as a vertical bar and tracks which one is chosen. Rows 0 and
 * getItemCount()-1 are empty placeholders around the data rows, so data index i sits at adapter
 * position i+1, and mChosePosition uses the same numbering. setData must run before
 * flashChooseWithNoHttp or resetChoose, because both read mCarTypeConfigVoList. A selection writes
 * the car type into FiltDataManager, tells the host through LeftbarItemOnClick, and redraws so the
 * chosen row and the shadows on its neighbours update.
 */
package com.Galnelio.search_car_list_v660.sub_bar.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.data_mag.ListCyCarsCache;
import com.Galnelio.search_car_list_v660.data_mag.V500ReqLog;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Map;

// 车型左侧条 - 车辆分类
public class LeftBarAdapter extends RecyclerView.Adapter<LeftBarAdapter.LeftBarAdapterHolder> {
    // 当前选中的位置：
    // 1. 代表了用户的选择行为，
    // 2. 此数值为0，表示未进行初始化，
    // 3. 数值大等于1小等于n，表示选择了，此时需要根据typeKey来判定具体是那一项
    private int mChosePosition = 0;
    /**
     * Adapter position chosen by resetChoose(-1). It is setData's index plus one, so index 0 maps
     * to the first data row.
     */
    private int defChosePosition = 1;
    private Activity mActivity;
    private FilterConditionBean.CarTypeConfigVoList mCarTypeConfigVoList;
    private String mSceneCode;
    /**
     * Left padding for every row title, worked out by caluTitleLeftPx so titles line up.
     */
    private int mLeftPx = 0;
    private LeftbarItemOnClick mLeftbarItemOnClick;

    public LeftBarAdapter(Activity activity, String sceneCode, LeftbarItemOnClick leftbarItemOnClick) {
        mActivity = activity;
        mSceneCode = sceneCode;
        mLeftbarItemOnClick = leftbarItemOnClick;
    }

    //只设置选中车辆分类，不请求附近车列表
    public void flashChooseWithNoHttp() {
        // Reads the car type already stored in the shared filter data and moves the highlight to
        // the matching row without calling onItemClick. Because of that, no listener call and no
        // event log happen.
        String carType_hc = FiltDataManager.getInstance("").getData().commonModel.getValue("carType");
        MyLog.s("leftbar","shen675, flashChooseWithNoHttp current = " + carType_hc);
        // 找到匹配项
        for(int m = 0;m < mCarTypeConfigVoList.data.size();m ++){
            FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo menu1 = mCarTypeConfigVoList.data.get(m);
            if(menu1.typeKey.equals(carType_hc)){
                // Converts the data index to an adapter position. Index 0 becomes position 1, past
                // the top placeholder.
                int temp_choosePosition = m + 1;
                // Redraws only when the match differs from the current choice. If no typeKey
                // matches, nothing changes.
                if(temp_choosePosition != mChosePosition) {
                    mChosePosition = temp_choosePosition;
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public LeftBarAdapter.LeftBarAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView_l1 = mActivity.getLayoutInflater().inflate(R.layout.search_car_list_leftbar_item, parent, false);
        return new LeftBarAdapter.LeftBarAdapterHolder(itemView_l1);
    }

    public void setData(FilterConditionBean.CarTypeConfigVoList carTypeConfigVoList,int chosenPosition){
        // For example, a chosenPosition of 2 gives a default adapter position of 3. setData ends
        // with resetChoose(-1), which selects that row, so the host's listener fires during
        // setData as well.
        defChosePosition = chosenPosition + 1;
        mCarTypeConfigVoList = carTypeConfigVoList;
        caluTitleLeftPx();
        resetChoose(-1);
    }

    /**
     * Indents titles by 0.7 of half the space left beside the widest title. For example, a bar 80
     * px wide and a widest title of 40 px give (80-40)/2*0.7 = 14 px. The cast to int drops any
     * fraction.
     */
    private void caluTitleLeftPx() {
        // 获取当前屏幕的左侧栏宽度
        float leftBarWidth = mActivity.getResources().getDimension(R.dimen.searchPage_leftBarWidth);
        // 获取最大字体长度
        float maxFontLen = 0;
        // Widths are measured with CommonUtils.getTextViewWidth at size 12. The widest title sets
        // one padding for every row.
        for (int i = 0;i < mCarTypeConfigVoList.data.size();i ++){
            String title = mCarTypeConfigVoList.data.get(i).typeName;
            float itemTextLen = CommonUtils.getTextViewWidth(mActivity,title,12);
            if(itemTextLen > maxFontLen){
                maxFontLen = itemTextLen;
            }
        }

        // 计算标题左侧缩进
        mLeftPx = (int)((leftBarWidth - maxFontLen)/2*0.7f);
    }

    // 复位chose
    public void resetChoose(int position) {
        // -1 时使用默认位置，否则使用传入的位置
        int temp_chosePosition;
        // -1 selects defChosePosition. Any other value is a data index and becomes index+1. An
        // index outside the list throws at the get below.
        if(position == -1){
            temp_chosePosition = defChosePosition;
        }else {
            temp_chosePosition = position + 1;
        }
        // Subtracts 1 to turn the adapter position back into a data index.
        FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo itemData = mCarTypeConfigVoList.data.get(temp_chosePosition - 1);
        onItemClick(temp_chosePosition, itemData,true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(mCarTypeConfigVoList != null) {
            // Two extra rows are the top and bottom placeholders. Before setData the list is null
            // and the bar shows nothing.
            return mCarTypeConfigVoList.data.size() + 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final LeftBarAdapter.LeftBarAdapterHolder holder, final int position) {
        // The top placeholder shows only a top shadow, and only when the first data row (position
        // 1) is chosen.
        if(0 == position){
            holder.item_ll.setVisibility(View.GONE);
            holder.shadow_other_bottom.setVisibility(View.GONE);

            // A placeholder's click listener is a no-op, so tapping the padding rows changes
            // nothing.
            if(position == mChosePosition - 1) {
                holder.shadow_other_top.setVisibility(View.VISIBLE);
            }else {
                holder.shadow_other_top.setVisibility(View.INVISIBLE);
            }
            //占位item暂时不用户点击
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                }
            });
        }else if(getItemCount() - 1 == position){
            holder.item_ll.setVisibility(View.GONE);
            holder.shadow_other_top.setVisibility(View.GONE);

            // Shows the bottom shadow only when the last data row is chosen. For example, with 3
            // data rows the count is 5, and choosing position 3 makes 4 == 3+1.
            if(position == mChosePosition + 1) {
                holder.shadow_other_bottom.setVisibility(View.VISIBLE);
            }else {
                holder.shadow_other_bottom.setVisibility(View.INVISIBLE);
            }
            //占位item暂时不用户点击
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                }
            });
        }else {

            holder.item_ll.setVisibility(View.VISIBLE);

            // Subtracts 1 to skip the top placeholder.
            FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo itemData = mCarTypeConfigVoList.data.get(position - 1);

            // 如果有子标题,就升级高度，否则固定高度
            ViewGroup.LayoutParams layoutParams = holder.item_ll.getLayoutParams();
            // Rows with a price subtitle get 52 dp and other rows get 48 dp.
            if (StringUtil.isNotEmpty(itemData.startPriceDesc)) {
                layoutParams.height = CommonUtils.Dp2Px(mActivity,52);
            } else {
                layoutParams.height = CommonUtils.Dp2Px(mActivity,48);
            }
            holder.item_ll.setLayoutParams(layoutParams);


            // Style "3" shows a name plus a right-side icon and hides the subtitle. Any other
            // style shows either a title image or the name, plus the subtitle.
            if("3".equals(itemData.typeStyle)){
                holder.sub_1_2.setVisibility(View.GONE);
                holder.sub_3.setVisibility(View.VISIBLE);
                holder.desc.setVisibility(View.GONE);


                CommonViewUtils.setTextViewValue(holder.title3, itemData.typeName);
                GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.title_img3, itemData.rightIconUrl);


            }else {
                holder.sub_1_2.setVisibility(View.VISIBLE);
                holder.sub_3.setVisibility(View.GONE);
                holder.desc.setVisibility(View.VISIBLE);

                // 根据信息来处理

                // 两类图片、文字
                // 先处理图片
                if (StringUtil.isNotEmpty(itemData.iconInfo_url)) {
                    // 如果没有给，也要给默认值
                    if (itemData.iconInfo_height_px <= 0) {
                        // The default is written back into itemData, so the row keeps 33 on every
                        // later bind.
                        itemData.iconInfo_height_px = 33;
                    }

                    // 图片高度
                    ViewGroup.LayoutParams layoutParams1 = holder.title_img.getLayoutParams();
                    // The height is divided by 3 with integer division before dp conversion. For
                    // example, 33 gives 11 dp and 50 gives 16 dp.
                    layoutParams1.height = CommonUtils.Dp2Px(mActivity, itemData.iconInfo_height_px / 3);
                    holder.title_img.setLayoutParams(layoutParams1);

                    // 如果是夜间模式，就采用暗夜模式主题
                    if (NightModeUtils.isNightMode()) {
                        GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.title_img, itemData.iconInfo_url_dark);
                    }else {
                        GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.title_img, itemData.iconInfo_url);
                    }

                    holder.title_img.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.GONE);
                }else {


                    CommonViewUtils.setTextViewValue(holder.title, itemData.typeName);
                    holder.title_img.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                }
                // 子标题目前都展示
                CommonViewUtils.setTextViewValue(holder.desc, itemData.startPriceDesc);
            }

            // 该分类车辆数为 0 时显示暂无车辆
            V500CarListParser.CebianLanCarCountVo lastCebianLanCarCount = ListCyCarsCache.getInstance().getLastCebianLanCarCount();
            // When cached counts exist, a count of 0 replaces the subtitle with the no-cars text.
            // This also makes desc visible in style "3", which had hidden it.
            if(lastCebianLanCarCount != null){
                int count = lastCebianLanCarCount.findValueByTypeKey(itemData.typeKey);
                if(count == 0){
                    CommonViewUtils.setTextViewValue(holder.desc,"暂无车辆");
                    holder.desc.setVisibility(View.VISIBLE);
                }
            }

            // Applies the shared indent from caluTitleLeftPx.
            holder.title_ll.setPadding(mLeftPx, 0, 0, 0);

            // The chosen row uses green text, the chosen flag and a plain background with no
            // shadows. In night mode the background is a drawable instead of a white color.
            if (position == mChosePosition) {
                holder.title.setTextColor(ContextCompat.getColor(mActivity,R.color.green_b_v60));
                holder.title3.setTextColor(ContextCompat.getColor(mActivity,R.color.green_b_v60));
                if (NightModeUtils.isNightMode()) {
                    holder.item_ll.setBackgroundResource(R.drawable.left_bar_bkg_black_mode);
                }else {
                    //选择每一项的背景颜色
                    holder.item_ll.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.white));
                }
                holder.item_choseFlag.setVisibility(View.VISIBLE);


                holder.shadow_other_top.setVisibility(View.GONE);
                holder.shadow_other_bottom.setVisibility(View.GONE);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
                holder.title3.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
                //非选择的背景颜色
                holder.item_ll.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.skeleton_view_color));
                holder.item_choseFlag.setVisibility(View.GONE);

                // The rows directly above and below the chosen row show a shadow on the side that
                // faces it. Rows further away show neither shadow.
                if (position == mChosePosition - 1) {
                    holder.shadow_other_top.setVisibility(View.VISIBLE);
                    holder.shadow_other_bottom.setVisibility(View.GONE);
                } else if (position == mChosePosition + 1) {
                    holder.shadow_other_top.setVisibility(View.GONE);
                    holder.shadow_other_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.shadow_other_top.setVisibility(View.GONE);
                    holder.shadow_other_bottom.setVisibility(View.GONE);
                }
            }

            // 选择处理
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 记录列表重新加载原因
                    V500ReqLog.writeFmReloadReasion(V500ReqLog.emFmReloadReasion.edit_leftbar);
                    // itemData and position are captured for this bind. notifyDataSetChanged in
                    // onItemClick rebinds every row with fresh values.
                    onItemClick(position, itemData,true);
                }
            });
        }
    }

    /**
     * Makes position the chosen row, stores the choice in the shared filter data, logs an event
     * with the scene code and car type, and redraws. Every caller in this class passes
     * isManualClick as true, so the host is told on each call.
     */
    private void onItemClick(final int position ,FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo itemData,boolean isManualClick) {
        mChosePosition = position;
        // The car type is stored under this adapter's scene code, while the name is stored under
        // the "" instance. flashChooseWithNoHttp reads the car type from the "" instance.
        FiltDataManager.getInstance(mSceneCode).getData().commonModel.setValue("carType",itemData.typeKey);
        FiltDataManager.getInstance("").getData().commonModel.setValue("leftbar_carName",itemData.typeName);
        // The host is called before the event is logged and before the redraw.
        if(isManualClick){
            mLeftbarItemOnClick.leftbarClick(itemData);
        }

        Map<String,String> map = new HashMap<>();
        map.put("sceneCode",mSceneCode);
        map.put("carType",itemData.typeKey);
        // 埋点
        AtLog.w(12, 1001, map);
        // resetChoose calls notifyDataSetChanged again after this one.
        notifyDataSetChanged();
    }

    public interface LeftbarItemOnClick {
        void leftbarClick(FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo itemData);
    }

    public class LeftBarAdapterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_ll)
        View item_ll;
        @BindView(R.id.item_choseFlag)
        View item_choseFlag;
        @BindView(R.id.item_iconFlag)
        ImageView item_iconFlag;

        @BindView(R.id.title_ll)
        View title_ll;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.title_img)
        ImageView title_img;
        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.sub_1_2)
        View sub_1_2;
        @BindView(R.id.sub_3)
        View sub_3;
        @BindView(R.id.title3)
        TextView title3;
        @BindView(R.id.title_img3)
        ImageView title_img3;

        @BindView(R.id.shadow_other_bottom)
        View shadow_other_bottom;
        @BindView(R.id.shadow_other_top)
        View shadow_other_top;

        LeftBarAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
