/*
 * Turns a JSONArray of configuration entries into RecyclerView rows, each showing an entry's
 * content text and an image loaded from its imageUrl. Once there are at least three entries, a
 * footer row reading "查看全部" is added at the end. getItemCount and getItemViewType use the same
 * threshold, so the extra last position is the footer. Every row root carries its position as a
 * tag, and taps go through this adapter's onClick to the listener set by setOnItemClickListener.
 * The first row's value layout gets the constructor's margin, and the other rows get back the
 * margin recorded when their holder was created.
 */
package com.Galnelio.carinfo.sub_car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.network.response.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoConfigurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private JSONArray mData;
    private int margin;
    private int NORMALVIEW = 0;
    private int FOOTVIEW = 1;
    /**
     * Scratch slot for the entry being bound, shared across binds; if getJSONObject fails, the
     * entry from the previous bind is read again.
     */
    private JSONObject jsonObject;

    public CarInfoConfigurationAdapter(JSONArray datas, Context context, int margin) {
        this.mData = datas;
        mContext = context;
        this.margin = margin;
    }

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Example: with 3 entries, positions 0 to 2 are normal and position 3, equal to the length, is
     * the footer; with 2 entries no position reaches 2, so every row is normal.
     */
    @Override
    public int getItemViewType(int position) {
        //判断当前返回的类型是否是最后一个Item 是的话就是footView 不是的话就是填充的数据
        return (position == mData.length() && mData.length() >= 3) ? FOOTVIEW : NORMALVIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == NORMALVIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.carinfo_recyclerview_item_restrict, parent, false);
            // 把View直接传进去就好了
            view.setOnClickListener(this);
            holder = new CarInfoConfigurationAdapter.NormalViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.carinfo_recyclerview_item_restrict_foot, parent, false);
            view.setOnClickListener(this);
            holder = new CarInfoConfigurationAdapter.FootViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CarInfoConfigurationAdapter.NormalViewHolder) {

            // onClick passes this tag on as the position, so it is set again on every bind because
            // holders are recycled.
            holder.itemView.setTag(position);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((NormalViewHolder) holder).restrictValueLayout.getLayoutParams();
            // Both branches write leftMargin because a recycled holder may still carry the first
            // row's margin.
            if (position == 0) {
                lp.leftMargin = margin;  //只修改左边距
            } else {
                lp.leftMargin = ((NormalViewHolder) holder).defaultLeftMargin;
            }
            ((NormalViewHolder) holder).restrictValueLayout.setLayoutParams(lp);

            String content, imageUrl;
            try {
                jsonObject = mData.getJSONObject(position);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = JsonUtil.getValueOfStr(jsonObject, "content");
            imageUrl = JsonUtil.getValueOfStr(jsonObject, "imageUrl");



                // The name text is hidden and the image shown on every normal row, since this row
                // layout is also used by the restrict list.
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.restrictName.setVisibility(View.GONE);
                normalViewHolder.configImage.setVisibility(View.VISIBLE);
                normalViewHolder.restrictValue.setText(content);
                GlideUtils.loadImg(mContext, normalViewHolder.configImage, imageUrl);
        } else {
            holder.itemView.setTag(position);
            FootViewHolder normalViewHolder = (FootViewHolder) holder;
            normalViewHolder.carinfoMore.setText("查看全部");
        }
    }


    // 如果数据不少于3条，就显示查看全部的ITEM
    @Override
    public int getItemCount() {
        // Example: 5 entries give 6 items, the sixth being the footer; 2 entries give 2 items and
        // no footer.
        return mData.length() >= 3 ? mData.length()+1 : mData.length();
    }

    @Override
    public void onClick(View view) {
        // For the footer the tag equals mData.length(), so a listener can tell it apart by
        // comparing the position with the entry count.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carinfo_more)
        TextView carinfoMore;

        FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.restrict_value)
        TextView restrictValue;
        @BindView(R.id.restrict_name)
        TextView restrictName;
        @BindView(R.id.config_image)
        ImageView configImage;
        @BindView(R.id.restrict_value_layout)
        View restrictValueLayout;
        /**
         * Left margin of restrictValueLayout as inflated, captured before any bind changes it so
         * that rows other than the first can restore it.
         */
        int defaultLeftMargin;


        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultLeftMargin = ((ViewGroup.MarginLayoutParams) restrictValueLayout.getLayoutParams()).leftMargin;
        }
    }

    public void setOnItemClickListener(CarInfoConfigurationAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
