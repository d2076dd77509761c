/*
 * Shows a row of quick-filter buttons, one per ShortcutTag, and toggles a tag when its button is
 * tapped. The adapter keeps only the current tag list. Whether a tag is chosen is read from and
 * written to the ShortcutTagParseHelper singleton, using the Menu2_FilterView that the host
 * returns through FkbaItemOnClick. Every state change calls notifyDataSetChanged, so each button
 * is rebound from the helper's state. The host then learns of a tap through
 * FkbaItemOnClick.onItemClick.
 */
package com.Galnelio.search_car_list_v660.sub_bar.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.data_mag.V500ReqLog;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.ShortcutTagParseHelper;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu2_FilterView;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class FastKeyBtnAdapter extends RecyclerView.Adapter<FastKeyBtnAdapter.FastKeyBtnAdapterHolder> {
    private FkbaItemOnClick mFkbaItemOnClick;
    private String mSceneCode;
    /**
     * Group key of the list now shown. setData compares against it to skip a reload.
     */
    private String last_shortcutTagGroupKey;
    /**
     * Holds the list object passed to setData itself, so later changes the caller makes to that
     * list show up on the next bind.
     */
    private List<FilterConditionBean.stShortcutTagConfigList.ShortcutTag> mAllData = new ArrayList<>();
    private Activity mActivity;

    public FastKeyBtnAdapter(Activity activity, String sceneCode, FkbaItemOnClick fkbaItemOnClick) {
        mActivity = activity;
        mSceneCode = sceneCode;
        mFkbaItemOnClick = fkbaItemOnClick;
    }

    @Override
    public FastKeyBtnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView_l1 = mActivity.getLayoutInflater().inflate(R.layout.v620_scene_head_fastkey, parent, false);
        return new FastKeyBtnAdapterHolder(itemView_l1);
    }
    //检查缓存是否相同
    public void setData(String shortcutTagGroupKey, List<FilterConditionBean.stShortcutTagConfigList.ShortcutTag> shortcutTagList){
        // The list is replaced only when the group key changes. A new list under the same key is
        // ignored. For example, two calls with key "A" keep the first list.
        if(!StringUtil.equals(shortcutTagGroupKey,last_shortcutTagGroupKey)){
            last_shortcutTagGroupKey = shortcutTagGroupKey;
            mAllData = shortcutTagList;
            notifyDataSetChanged();
        }
    }
    // 强制设置为筛选器的出入状态
    public void forceSetChooseAsFilterWidget() {
        // Brings each tag's chosen state in line with the filter view returned by the host, then
        // redraws every button once.
        for (int i = 0; i< mAllData.size(); i++){
            FilterConditionBean.stShortcutTagConfigList.ShortcutTag data = mAllData.get(i);
            ShortcutTagParseHelper.getInstance().forceSetChooseAsFilterWidget(data, mFkbaItemOnClick.getMenu2_FilterView());
        }
        notifyDataSetChanged();
    }
    public List<FilterConditionBean.stShortcutTagConfigList.ShortcutTag> getAllData() {
        return mAllData;
    }

    // 清除所有
    public void clearAll() {
        // Clears the chosen state for all tags held by the helper, not only the tags in this list.
        ShortcutTagParseHelper.getInstance().cleanTempChoosed();
        notifyDataSetChanged();
    }

    // 通过指定key清除
    public void clear_by_keys(List<String> keys) {
        // Like clearAll, this calls notifyDataSetChanged, so the buttons show the new state at once.
        for (int i = 0; i< mAllData.size(); i++){
            FilterConditionBean.stShortcutTagConfigList.ShortcutTag data = mAllData.get(i);
            // Only tags in the current list whose tagKey is in keys are unset. Keys that match no
            // shown tag are skipped.
            if(keys.contains(data.tagKey)){
                ShortcutTagParseHelper.getInstance().setTempChoosed(data, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAllData.size();
    }

    @Override
    public void onBindViewHolder(final FastKeyBtnAdapterHolder holder, final int position) {
        FilterConditionBean.stShortcutTagConfigList.ShortcutTag data = mAllData.get(position);
        holder.tv.setText(data.tagName);
        // The adapter stores no selection itself. The button's look comes from the helper's state
        // at bind time.
        boolean select = ShortcutTagParseHelper.getInstance().isRealChoosed(data);
        // Logs only for the one tag key that FiltCacheUtils marks for logging.
        if(data.tagKey.equals(FiltCacheUtils.Log_KEY)){
            MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", onBindViewHolder ...  choosed = " + select);
        }
        // Tags whose key contains "liJian" use the second layout, which shows just a selected or
        // unselected image. All other tags use the text layout.
        if(data.tagKey.contains("liJian")){
            holder.itemView_l1.setVisibility(View.GONE);
            holder.itemView_l2.setVisibility(View.VISIBLE);
            if (select) {
                holder.fast_item_img.setImageResource(R.drawable.time_preference_selected);
            } else {
                holder.fast_item_img.setImageResource(R.drawable.time_preference_unselected);
            }
        } else {
            holder.itemView_l1.setVisibility(View.VISIBLE);
            holder.itemView_l2.setVisibility(View.GONE);
            if (select) {
                // Style 1 keeps dark text and shows an icon that switches between the two
                // drawables. Other styles hide the icon. They show white text on the green
                // background when chosen, and dark text on the grey background when not.
                if (data.style == 1) {
                    holder.tv.setTextColor(mActivity.getResources().getColor(R.color.color_3c3c5a));
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.v643_atyx_sel);
                    holder.itemView_l1.setBackgroundResource(R.drawable.shap_atyx_select);
                } else {
                    holder.tv.setTextColor(mActivity.getResources().getColor(R.color.side_menu_bg_white));
                    holder.icon.setVisibility(View.GONE);
                    holder.itemView_l1.setBackgroundResource(R.drawable.green_radius15sp);
                }

            } else {
                if (data.style == 1) {
                    holder.tv.setTextColor(mActivity.getResources().getColor(R.color.color_3c3c5a));
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.v643_atyx_no);
                    holder.itemView_l1.setBackgroundResource(R.drawable.shap_atyx_no_select);
                } else {
                    holder.tv.setTextColor(mActivity.getResources().getColor(R.color.color_3c3c5a));
                    holder.icon.setVisibility(View.GONE);
                    holder.itemView_l1.setBackgroundResource(R.drawable.grayf5f5f5_radius15dp);
                }
            }
        }

        // position is captured at bind time. Every change in this adapter calls
        // notifyDataSetChanged, so the captured value is refreshed on rebind. The reload reason is
        // recorded before onItemClick, so it is set when the host reacts to the tap.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyLog.e("cy", "cy, fastFilterBtnList --animFilterMoreView-- position = " + position);

                // 设定车辆查询原因
                V500ReqLog.writeFmReloadReasion(V500ReqLog.emFmReloadReasion.edit_fastKey_req);

                // 进行选中逻辑校验并执行
                onItemClick(position);
            }
        });
    }

    private void onItemClick(final int position) {
        FilterConditionBean.stShortcutTagConfigList.ShortcutTag data = mAllData.get(position);
        // Toggles this tag in the helper against the host's filter view. The redraw and the host
        // callback that follow both see the new state.
        ShortcutTagParseHelper.getInstance().switchChoosed(data,mFkbaItemOnClick.getMenu2_FilterView());
        notifyDataSetChanged();
        mFkbaItemOnClick.onItemClick();
    }

    /**
     * Callback to the host. It supplies the filter view used by every selection call and hears
     * each button tap.
     */
    public interface FkbaItemOnClick {
        // 主要是为了获取过滤器对象
        Menu2_FilterView getMenu2_FilterView();
        void onItemClick();
    }

    public class FastKeyBtnAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.itemView_l1)
        LinearLayout itemView_l1;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.itemView_l2)
        LinearLayout itemView_l2;
        @BindView(R.id.fast_item_img)
        ImageView fast_item_img;

        FastKeyBtnAdapterHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);

        }
    }
}
