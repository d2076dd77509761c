/*
 * Feeds a ListView of SortModel rows grouped by sort letter. A letter header shows only on the
 * first row of each group, and a check mark shows on the row whose name equals the brand given at
 * construction. getView gets the row's first sort character from getSectionForPosition, then asks
 * getPositionForSection for the first row carrying that character. The header shows only when that
 * row is the current one. updateListView swaps in a new list and redraws.
 */
package com.Galnelio.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> list = null;
    private Context mContext;
    private String brand = "";

    public SortAdapter(Context mContext, List<SortModel> list, String brand) {
        this.mContext = mContext;
        this.list = list;
        this.brand = brand;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only when
     * no convertView arrives. Otherwise the cached holder is reused, so each visibility below is
     * set on both branches.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        final SortModel mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.letterView = view.findViewById(R.id.letterView);
            viewHolder.tvTitle = view.findViewById(R.id.title);
            viewHolder.letterTx = view.findViewById(R.id.letterTx);
            viewHolder.doneImageView = view.findViewById(R.id.done);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
        if (position == getPositionForSection(section)) {
            viewHolder.letterTx.setVisibility(View.VISIBLE);
            viewHolder.letterTx.setText(mContent.getSortLetters());
        } else {
            viewHolder.letterTx.setVisibility(View.GONE);
        }

        // A blank sort string hides the header even when this row starts its group.
        if (StringUtil.isBlank(mContent.getSortLetters())) {
            viewHolder.letterTx.setVisibility(View.GONE);
        }

        if (list.get(position).getName().equals(brand)) {
            viewHolder.doneImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not
            // the row is selected.
            viewHolder.doneImageView.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());

        return view;

    }

    final static class ViewHolder {
        LinearLayout letterView;
        TextView letterTx;
        TextView tvTitle;
        ImageView doneImageView;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }
}
