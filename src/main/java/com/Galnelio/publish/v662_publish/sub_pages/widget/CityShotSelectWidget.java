/*
 * Shows a bottom dialog with a grid of province abbreviation characters and reports the one the
 * user confirms. The caller constructs it with a KeysetListener, can call setIndex to preselect an
 * entry, and must call builder() before show(). The shared field index ties the parts together:
 * grid taps move it and repaint the adapter, and the complete button passes provinceArr[index] to
 * the listener before dismissing.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.widget.LineGridView;

public class CityShotSelectWidget {
    private Activity context;
    private Display display;
    private Dialog dialog;
    private View view;
    /**
     * Starts at 1, the second array entry, unless setIndex finds a match.
     */
    private int index = 1;
    /**
     * Array order defines both the grid position and the value stored in index.
     */
    private static final String[] provinceArr = {"京", "沪", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "台"};
    private KeysetListener listener;//点击回调
    private KeysetAdapter keysetAdapter;


    /**
     * 判断是否包含
     */
    public static boolean isHave(String str) {
        for (int i = 0; i < provinceArr.length; i++) {
            if (str.equals(provinceArr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置默认显示的省份简称
     */
    public void setIndex(String str) {
        for (int i = 0; i < provinceArr.length; i++) {
            if (str.equals(provinceArr[i])) {
                index = i;
                break;
            }
        }
    }

    public CityShotSelectWidget(Activity context, KeysetListener listener) {
        this.context = context;
        this.listener = listener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Must run before show(), since it inflates the view that initView wires and creates the
     * dialog; the minimum width makes the panel span the display width.
     */
    public CityShotSelectWidget builder() {
        view = LayoutInflater.from(context).inflate(R.layout.keyset_pop_view, null);
        view.setMinimumWidth(display.getWidth());
        initView();
        dialog = new Dialog(context, R.style.dialog_right_left_style);
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.atzcDialogWindowAnim);
        return this;
    }

    private void initView() {
        TextView completeTv = view.findViewById(R.id.complete);
        LineGridView gridView = view.findViewById(R.id.gridView);
        keysetAdapter = new KeysetAdapter();
        gridView.setAdapter(keysetAdapter);

        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击判断回调
                if (dialog != null && dialog.isShowing()) {
                    listener.cityCallback(provinceArr[index]);
                }
                dialog.dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position can be used as the array index directly because getCount
                // returns the array length.
                index = position;
                keysetAdapter.notifyDataSetChanged();
            }
        });
    }

    public void show() {
        dialog.show();
    }


    public interface KeysetListener {
        void cityCallback(String str);
    }

    private class KeysetAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public KeysetAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return provinceArr.length;
        }

        @Override
        public Object getItem(int position) {
            return provinceArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder;
            // A recycled cell reuses the holder stored in its tag, so findViewById runs only for
            // newly inflated cells.
            if (convertView != null) {
                viewHoder = (ViewHoder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.keyset_itemview, null);
                viewHoder = new ViewHoder();
                viewHoder.textView = convertView.findViewById(R.id.cityName);
                convertView.setTag(viewHoder);
            }

            viewHoder.textView.setText(provinceArr[position]);
            // The selected cell is drawn white on blue and the others dimmed black on white,
            // recomputed on every bind after notifyDataSetChanged.
            viewHoder.textView.setTextColor(index == position ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.text_black_alpha60));
            viewHoder.textView.setBackgroundColor(index == position ? context.getResources().getColor(R.color.blue) : context.getResources().getColor(R.color.white));
            return convertView;
        }

        class ViewHoder {
            TextView textView;
        }
    }
}
