/*
 * Shows the suggested keywords for the text typed into the search box, colouring the typed text
 * inside each suggestion. setEditInputKey replaces the typed key and the suggestion list together
 * and refreshes the list view; getCount and getItemValue read that list. SuperAdapter then calls
 * newListItemView, newViewHolder and setListItemData to build each row, and the last of these
 * reads the key and list under the same lock that setEditInputKey takes.
 */
package com.Galnelio.search_car_list_v660.sg_what;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

//类似关键字列表
public class SimilarKeyAdapter extends SuperAdapter {
    /**
     * Highlight colour, resolved once from resources in the constructor.
     */
    private int KEY_Color;
    public SimilarKeyAdapter(Activity context) {
        super(context, null, null);
        KEY_Color = context.getResources().getColor(R.color.green_renter);
    }

    // mEditInputKey 和 mAllSimilarKeys 的读写由 EditInputKeyLOCK 加锁
    private String             mEditInputKey;
    private ArrayList<String>  mAllSimilarKeys;
    private final String EditInputKeyLOCK    = "EditInputKeyLOCK";

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in the
     * adapter. The refresh is requested while the lock is still held.
     */
    public void setEditInputKey(String editInputKey, ArrayList<String> allSimilarKeys){
        synchronized (EditInputKeyLOCK){
            this.mEditInputKey      = editInputKey;
            this.mAllSimilarKeys    = allSimilarKeys;
            notifyDataSetChanged();
        }
    }

    @Override
    public synchronized int getCount() {
        // With no list set yet, the view shows zero rows.
        if( mAllSimilarKeys != null){
            return  mAllSimilarKeys.size();
        }else{
            return  0;
        }
    }


    /**
     * Returns null when no list is set; a position outside the list throws from ArrayList.get.
     */
    public String getItemValue(int position) {
        if( mAllSimilarKeys != null){
            return  mAllSimilarKeys.get(position);
        }else{
            return  null;
        }
    }


    @Override
    protected View newListItemView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.search_similar_key_item, parent,false);
    }

    @Override
    protected ViewHolder newViewHolder(View v, int position) {
        LocalViewHolder holder = new LocalViewHolder();
        holder.findViewById(v);
        return holder;
    }

    @Override
    protected void setListItemData(ViewHolder holder, int position) {
        synchronized (EditInputKeyLOCK) {
            LocalViewHolder viewHolder = (LocalViewHolder) holder;
            // Relies on getCount having reported rows, which only happens once a non-null list is
            // set.
            String item_key = mAllSimilarKeys.get(position);
            //高亮显示
            SpannableString spannableString = matcherSearchText(KEY_Color, item_key, mEditInputKey);
            viewHolder.keyword.setText(spannableString);
        }
    }

    /**
     *  高亮显示
     */
    public SpannableString matcherSearchText(int color, String text, String keyword) {
        // Only the first occurrence is coloured. For example, text "audi a4" with keyword "a4"
        // gives start 5 and end 7, so characters 5 and 6 get the span. A null or empty keyword, or
        // one not found, returns the text uncoloured.
        SpannableString ss = new SpannableString(text);
        if( StringUtil.isNotEmpty(keyword)) {
            int    start = text.indexOf(keyword);
            if( start >= 0){
                int    end   = start + keyword.length();
                if(end > text.length())  end = text.length();
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // Exclusive bounds mean text inserted at either edge of the span is not coloured.
                ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }



    class LocalViewHolder extends ViewHolder {
        public TextView             keyword;

        /**
         * Looks up the keyword TextView from the search_similar_key_item row layout.
         */
        public void findViewById(View v) {
            keyword = v.findViewById(R.id.keyword);
        }
    }

}
