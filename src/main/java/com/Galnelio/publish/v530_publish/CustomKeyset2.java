/*
 * Shows a bottom-anchored dialog with a grid of 32 one-character labels, lets the user highlight
 * one, and hands the highlighted label to a listener when the complete button is tapped. The
 * constructor only stores the activity, listener and display. builder inflates the layout, wires
 * the grid and button, and creates the dialog, so it must run before show. setIndex may be called
 * first to preselect a label. The shared index field drives both the highlight drawn by the
 * adapter and the value passed to the callback.
 */
package com.Galnelio.publish.v530_publish;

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

public class CustomKeyset2 {
    private Activity context;
    private Dialog dialog;
    private Display display;
    private KeysetAdapter keysetAdapter;
    private View view;
    private final String[] provinceArr = new String[]{"京", "沪", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "台"};
    /**
     * Position of the highlighted label; it starts at 1, so the second entry is selected until
     * setIndex or a grid tap changes it.
     */
    private int index = 1;
    private KeysetListener listener;

    public interface KeysetListener {
        void cityCallback(String place);
    }

    private class KeysetAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        class ViewHoder {
            TextView textView;

            ViewHoder() {
            }
        }

        public KeysetAdapter() {
            this.inflater = (LayoutInflater) CustomKeyset2.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return CustomKeyset2.this.provinceArr.length;
        }

        public Object getItem(int position) {
            return CustomKeyset2.this.provinceArr[position];
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses a recycled item view through its tag holder, or inflates one and attaches a
         * holder; colors are reset on every call so a recycled view never keeps an old highlight.
         */
        public View getView(int position, View view, ViewGroup parent) {
            ViewHoder viewHoder;
            if (view != null) {
                viewHoder = (ViewHoder) view.getTag();
            } else {
                view = this.inflater.inflate(R.layout.keyset_itemview, null);
                viewHoder = new ViewHoder();
                viewHoder.textView = view.findViewById(R.id.cityName);
                view.setTag(viewHoder);
            }
            viewHoder.textView.setText(CustomKeyset2.this.provinceArr[position]);
            // The item at index gets white text on blue, and every other item gets dimmed text on
            // white.
            viewHoder.textView.setTextColor(CustomKeyset2.this.index == position ? CustomKeyset2.this.context.getResources().getColor(R.color.white) : CustomKeyset2.this.context.getResources().getColor(R.color.text_black_alpha60));
            viewHoder.textView.setBackgroundColor(CustomKeyset2.this.index == position ? CustomKeyset2.this.context.getResources().getColor(R.color.blue) : CustomKeyset2.this.context.getResources().getColor(R.color.white));
            return view;
        }
    }

    public CustomKeyset2(Activity context, KeysetListener listener) {
        this.context = context;
        this.listener = listener;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    /**
     * Linear scan where the first match wins; an unknown label leaves index unchanged, and a null
     * argument throws NullPointerException from equals.
     */
    public void setIndex(String province) {
        for (int i = 0; i < provinceArr.length; i++) {
            if (province.equals(provinceArr[i])) {
                index = i;
                break;
            }
        }
    }

    public CustomKeyset2 builder() {
        this.view = LayoutInflater.from(this.context).inflate(R.layout.keyset_pop_view, null);
        // Setting the minimum width to the full display width makes the dialog span the screen.
        this.view.setMinimumWidth(this.display.getWidth());
        initView();
        this.dialog = new Dialog(this.context, R.style.dialog_right_left_style);
        this.dialog.setTitle(null);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.setContentView(this.view);
        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.atzcDialogWindowAnim);
        return this;
    }

    private void initView() {
        TextView compile = this.view.findViewById(R.id.complete);
        LineGridView gridView = this.view.findViewById(R.id.gridView);
        this.keysetAdapter = new KeysetAdapter();
        gridView.setAdapter(this.keysetAdapter);
        compile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CustomKeyset2.this.dialog != null && CustomKeyset2.this.dialog.isShowing()) {
                    // The callback fires only while the dialog is showing, with the label at the
                    // current index.
                    CustomKeyset2.this.listener.cityCallback(CustomKeyset2.this.provinceArr[CustomKeyset2.this.index]);
                }
                CustomKeyset2.this.dialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterview, View itemView, int position, long id) {
                // Taps only move the highlight; nothing is reported until the complete button is
                // pressed.
                CustomKeyset2.this.index = position;
                // Redraws the grid so the old item loses its colors and the new one gains them.
                CustomKeyset2.this.keysetAdapter.notifyDataSetChanged();
            }
        });
    }

    public void show() {
        this.dialog.show();
    }
}
