/*
 * Feeds a list view with address records held as maps, in one of two modes chosen by setData. In
 * history mode getCount adds a trailing "clear history" row, and getView builds that row when the
 * position equals the data size; its click goes to the AddrCallBack. In search-result mode the
 * keyword from setKeyWord is coloured inside each title. Row 0 of the history can be the locating
 * or current-position entry, which gets a navigation icon and a dark title; every other row gets
 * the plain colour and no icon.
 */
package com.Galnelio.framework.address;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 地址列表适配器
 */

public class AddressAdapter extends BaseAdapter {
    //清除历史记录的回调
    public interface AddrCallBack {
        /**
         * Called when the user taps the trailing clear row, only if a callback was passed to
         * setData.
         */
        public void onCleanHistroy();        //清除历史记录
    }

    /**
     * Replaced by reference in setData. It starts as an empty list so getCount and getView work
     * before setData; if setData passes null, getCount returns 0.
     */
    private List<Map<String, Object>> mAllData = new ArrayList<Map<String, Object>>();
    private Context mContext;
    private LayoutInflater inflater;


    public enum ADDR_INFO_MODE {HISTORY_MODE, SEARCH_RESULT_MODE}

    /**
     * Stays null until setData is called. While it is null no history branch matches, so rows are
     * drawn as search results and no clear row is counted.
     */
    private ADDR_INFO_MODE mMode;
    private AddrCallBack mAddrCallBack;
    /**
     * Hides the clear row when false. In search mode it also decides whether the city name is put
     * in front of the snippet.
     */
    private boolean isNeedHistoryData;
    /**
     * Only affects rows built after it is set; setKeyWord does not refresh the list.
     */
    private String keyWord;


    public AddressAdapter(Context context, boolean isNeedHistoryData) {
        this.mContext = context;
        this.isNeedHistoryData = isNeedHistoryData;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ADDR_INFO_MODE getMode() {
        return mMode;
    }

    public void setData(List<Map<String, Object>> allData, ADDR_INFO_MODE mode, AddrCallBack callback) {
        this.mAllData = allData;
        this.mMode = mode;
        this.mAddrCallBack = callback;
        notifyDataSetChanged();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        if (mAllData != null) {
            int size = mAllData.size();
            if (mMode == ADDR_INFO_MODE.HISTORY_MODE && size > 1) {
                size++;
            } else if (mMode == ADDR_INFO_MODE.HISTORY_MODE && size == 1) {
                String content = (String) mAllData.get(0).get(AddrKey.Addr_content);
                if (!"定位中...".equals(content) && !"当前位置".equals(content)) {
                    size++;
                }
            }
            return size;
        } else {
            return 0;
        }
    }

    @Override
    public Map<String, Object> getItem(int position) {
        // Returns null for the clear row and any other out-of-range position, so callers must
        // check before use.
        if (position < mAllData.size() && position >= 0) {
            return mAllData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position one past the last record is the clear row; it never reaches the inflation
        // code below.
        if (mMode == ADDR_INFO_MODE.HISTORY_MODE && (mAllData.size() == position)) {
            return createCleanView();
        }
        View mView = null;
        ViewHoder vh = new ViewHoder();
        // A fresh row is inflated on every call and convertView is ignored, so the holder lives
        // only for this call.
        mView = inflater.inflate(R.layout.gainadapter, null);
        vh.textview = mView.findViewById(R.id.maptv);
        vh.detailtext = mView.findViewById(R.id.detail);
        vh.imgView = mView.findViewById(R.id.img);

        if (mAllData.size() > 0 && position < mAllData.size()) {
            //填充地址信息
            vh.textview.setText(mAllData.get(position).get(AddrKey.Addr_title).toString());

            String detailedAddress = "";

            if (getMode() == ADDR_INFO_MODE.HISTORY_MODE) {  //历史数据
                detailedAddress = mAllData.get(position).get(AddrKey.Addr_content).toString();
            } else {  //网络搜索结果
                // When history is used, the detail is the snippet alone. Otherwise the record's
                // Addr_content_cityname is put in front of the snippet, so both keys must be
                // present.
                if(isNeedHistoryData){
                    detailedAddress = mAllData.get(position).get(AddrKey.Addr_snippet).toString();
                }else {
                    String cityStr = mAllData.get(position).get(AddrKey.Addr_content_cityname).toString();
                    detailedAddress = cityStr + mAllData.get(position).get(AddrKey.Addr_snippet).toString();
                }
            }
            if (StringUtil.isNotEmpty(detailedAddress)) {
                // Only the first history row can be the location entry; its content decides which
                // icon it gets.
                if (position == 0 && getMode() == ADDR_INFO_MODE.HISTORY_MODE) {
                    vh.imgView.setVisibility(View.VISIBLE);
                    vh.textview.setTextColor(ContextCompat.getColor(mContext, R.color.Bcack));
                    if ("定位中...".equals(detailedAddress)) {
                        // 判断定位是否有已结果
                        vh.imgView.setImageResource(R.drawable.navigationh);
                    } else if ("当前位置".equals(detailedAddress)) {
                        vh.imgView.setImageResource(R.drawable.navigation);
                    } else {
                        vh.imgView.setVisibility(View.GONE);
                        vh.textview.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a));
                    }
                } else {
                    vh.imgView.setVisibility(View.GONE);
                    vh.textview.setTextColor(ContextCompat.getColor(mContext, R.color.color_3c3c5a));
                }
                vh.detailtext.setText(detailedAddress);
                // Runs after the plain text was set; in search mode with a keyword it replaces the
                // title with a coloured span.
                setTvColor(vh.textview, mAllData.get(position).get(AddrKey.Addr_title).toString());
            } else {
                // With an empty detail the icon is hidden, the title keeps its inflated colour and
                // gets no highlight.
                vh.imgView.setVisibility(View.GONE);
                vh.detailtext.setText("");
            }
        }
        return mView;
    }

    /**
     * Builds a 43dp centred grey label. When history is off it is GONE but still counted by
     * getCount as a row.
     */
    private View createCleanView() {
        TextView textView = new TextView(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.Dp2Px(mContext, 43));
        textView.setLayoutParams(params);
        textView.setText("清空搜索历史");
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setBackgroundResource(R.color.white);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddrCallBack != null) {
                    mAddrCallBack.onCleanHistroy();
                }
            }
        });
        if (!isNeedHistoryData) {
            textView.setVisibility(View.GONE);
        }
        return textView;
    }

    private class ViewHoder {
        TextView textview;
        TextView detailtext;
        ImageView imgView;
    }

    /**
     * 搜索结果上色
     *
     * @param textView
     * @param text
     */
    private void setTvColor(TextView textView, String text) {
        // History rows are never highlighted, and an empty keyword leaves the title unchanged.
        if (StringUtil.isEmpty(keyWord) || getMode() == ADDR_INFO_MODE.HISTORY_MODE) {
            return;
        }
        textView.setText(getForegroundColorSpan(text, ContextCompat.getColor(mContext, R.color.green_renter)));
    }

    /**
     * Colours only the first match. For example, with title "人民路人民广场" and keyword "人民" the span
     * covers 0 to 2. keyWord is non-empty here because setTvColor checks it first.
     */
    private SpannableString getForegroundColorSpan(String content, int color) {
        SpannableString spannable = new SpannableString(content);
        if (content.indexOf(keyWord) != -1) {
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    content.indexOf(keyWord),
                    content.indexOf(keyWord) + keyWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
