/*
 * Lists restriction entries from a JSONArray as name and condition rows, with the same footer rule
 * as the configuration list: a "查看全部" row is added once there are three or more entries. Only the
 * first row can be highlighted. Its flag field is read, and a value of 1 colors the condition text
 * green, while every later row is forced to flag "0" and the default color. Taps on any row go
 * through onClick, which passes the row's tag to the listener as its position.
 */
package com.Galnelio.carinfo.sub_car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarInfoRestrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private JSONArray mData;
    private int margin;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private int NORMALVIEW = 0;
    private int FOOTVIEW = 1;
    private JSONObject jsonObject;
    /**
     * Per-bind scratch values shared by all rows; they hold only the last bound row's data.
     */
    private String condition, name, flag;

    public CarInfoRestrictAdapter(JSONArray datas, Context context, int margin) {
        this.mData = datas;
        mContext = context;
        this.margin = margin;
    }

    private OnItemClickListener mOnItemClickListener = null;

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
            holder = new RestrictNormalViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.carinfo_recyclerview_item_restrict_foot, parent, false);
            view.setOnClickListener(this);
            holder = new RestrictFootViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RestrictNormalViewHolder) {
            RestrictNormalViewHolder h= (RestrictNormalViewHolder) holder;

            h.restrictValue.setTag(position);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) h.restrictValueLayout.getLayoutParams();
            // The first row takes the constructor's margin and the others the inflated one, since
            // holders move between positions.
            if (position == 0) {
                lp.leftMargin = margin;  //只修改左边距
            } else {
                lp.leftMargin = h.defaultLeftMargin;
            }

            holder.itemView.setTag(position);
            try {
                // If this fails, the entry from the previous bind stays in jsonObject and fills
                // this row.
                jsonObject = mData.getJSONObject(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
            condition = JsonUtil.getValueOfStr(jsonObject, "condition");
            name = JsonUtil.getValueOfStr(jsonObject, "name");
            // Only position 0 reads flag; other rows get "0", so a recycled holder that showed the
            // first row loses its green color.
            if (position == 0) {
                flag = JsonUtil.getValueOfStr(jsonObject, "flag");
            } else {
                flag = "0";
            }
            // A null flag skips the color change and leaves whatever color the holder last had; a
            // non-numeric string makes parseInt throw.
            if (flag != null) {
                int flagCode = Integer.parseInt(flag);
                if (flagCode == 1) {
                    h.restrictValue.setTextColor(mContext.getResources().getColor(R.color.green_renter));
                } else {
                    h.restrictValue.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                }
            }
            h.restrictName.setText(name);
            h.restrictValue.setText(condition);

        } else {
            holder.itemView.setTag(position);
            RestrictFootViewHolder restrictFootViewHolder = (RestrictFootViewHolder) holder;
            restrictFootViewHolder.carinfoMore.setText("查看全部");

        }
    }


    @Override
    public int getItemCount() {
        // Example: 3 entries give 4 items, position 3 being the footer; 0 entries give 0 items and
        // no footer.
        return mData.length() >= 3 ? mData.length()+1 : mData.length();
    }

    @Override
    public void onClick(View view) {
        // The cast expects an Integer tag on every row root, which onBindViewHolder sets on each
        // row before it can be tapped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    class RestrictFootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.carinfo_more)
        TextView carinfoMore;


        RestrictFootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static class RestrictNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.restrict_name)
        TextView restrictName;
        @BindView(R.id.restrict_value)
        TextView restrictValue;
        @BindView(R.id.restrict_value_layout)
        View restrictValueLayout;
        /**
         * Inflated left margin of the value layout, recorded once per holder so that rows other
         * than the first can go back to it.
         */
        int defaultLeftMargin;

        RestrictNormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultLeftMargin = ((ViewGroup.MarginLayoutParams) restrictValueLayout.getLayoutParams()).leftMargin;
        }
    }

    public void setOnItemClickListener(CarInfoRestrictAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
