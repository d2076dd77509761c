/*
 * Shows a full-width bottom dialog where the user picks up to three driving-licence classes from a
 * fixed grid of eight. The constructor builds the view, pre-selects classes found in alread_type,
 * wires the buttons and shows the dialog at once, so creating the object is enough. TheTypeAdapter
 * holds the selection state. Tapping a cell toggles that state and redraws the grid, and confirm
 * passes the joined selection to the callback before dismissing.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;

public class ChooseDriverTypeDialog {
    public static final String TAG = "ChooseDriverTypeDialog";
    /**
     * Assigned after the button listeners are set; they read it only on click, by which time it is
     * set.
     */
    Dialog  alertDialog;

    public interface ChooseDriverTypeDialogCB{
        void callBack(String sel_types);
    }

    TheTypeAdapter mTheTypeAdapter;
    public ChooseDriverTypeDialog(
            Context context,String alread_type,ChooseDriverTypeDialogCB cb){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.choose_driver_type, null);
        View cancel = view.findViewById(R.id.cancel);
        View confirm = view.findViewById(R.id.confirm);

        // The adapter is filled before it is attached, so the grid first draws with the
        // preselection already applied.
        GridView all_types = view.findViewById(R.id.all_types);
        mTheTypeAdapter = new TheTypeAdapter(context);
        mTheTypeAdapter.initDefData(alread_type);
        all_types.setAdapter(mTheTypeAdapter);

        cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The callback receives the selection before the dialog closes; cancel closes it
                // without calling back.
                cb.callBack(mTheTypeAdapter.getAllSelectedTypes());
                alertDialog.dismiss();
            }
        });

        // 创建Dialog
        alertDialog = new Dialog(context, R.style.bottom_dialog);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The attributes object is taken before showing and written back with the screen width, so
        // the sheet spans the full display.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View contentView = alertDialog.getWindow().getDecorView();
        contentView.getWindowVisibleDisplayFrame(rect);

        lp.width = dm.widthPixels;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.show();
    }
    public class TheTypeAdapter extends SuperAdapter {
        public TheTypeAdapter(Context context) {
            super(context, null, null);
        }

        public class LocalItemData extends ItemData {
            String item_name;
            boolean item_selected;
        }

        public void addItemVal(String name,String alread_type){
            LocalItemData itemData = new LocalItemData();
            itemData.item_name = name;
            // Substring match: alread_type "A1 C2" marks A1 and C2. alread_type must not be null,
            // since contains on null throws NullPointerException.
            itemData.item_selected = alread_type.contains(name);
            addItem(itemData);
        }

        public String getAllSelectedTypes(){
            // Joins selected names with single spaces in grid order, e.g. A1 and C1 give "A1 C1";
            // no selection gives "".
            String out_types = "";
            for(int i = 0;i < getCount();i ++){
                LocalItemData itemData = (LocalItemData)getItem(i);
                if(itemData.item_selected){
                    if(!out_types.equals(""))
                        out_types += " ";
                    out_types += itemData.item_name;
                }
            }
            return out_types;
        }

        public void initDefData(String alread_type){
            // The call order fixes both the grid order and the order of names in
            // getAllSelectedTypes.
            addItemVal("A1",alread_type);
            addItemVal("A2",alread_type);
            addItemVal("A3",alread_type);
            addItemVal("B1",alread_type);
            addItemVal("B2",alread_type);
            addItemVal("C1",alread_type);
            addItemVal("C2",alread_type);
            addItemVal("C3",alread_type);
        }

        @Override
        protected View newListItemView(ViewGroup parent) {//在此创建ItemView,并返回,创建的抽象方法
            return LayoutInflater.from(mContext).inflate(R.layout.choose_driver_type_item, parent, false);
        }

        @Override
        protected ViewHolder newViewHolder(View itemView, int position) {
            //在此创建ViewHolder,返回该holder对象,进行初始化操作
            LocalViewHolder holder = new LocalViewHolder();
            holder.item_layout =  itemView.findViewById(R.id.item_layout);
            holder.item_text =  itemView.findViewById(R.id.item_text);
            return holder;
        }
        @Override
        protected void setListItemData(ViewHolder holder, int position) {//设置数据,在此给ListView的item填充数值
            final LocalViewHolder viewHolder = (LocalViewHolder) holder;
            final LocalItemData item = (LocalItemData)getItem(position);
            // Rows are recycled, so the old listener is cleared before the view is rebound to this
            // position's item.
            viewHolder.item_layout.setOnClickListener(null);

            if(item.item_selected){
                viewHolder.item_layout.setBackgroundResource(R.drawable.shape_bkg_27a907);
                viewHolder.item_text.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                viewHolder.item_layout.setBackgroundResource(R.drawable.shape_bkg_eeeeee);
                viewHolder.item_text.setTextColor(mContext.getResources().getColor(R.color.text_blackac));
            }
            viewHolder.item_text.setText(item.item_name);

            viewHolder.item_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Selecting counts all currently selected items first and refuses a fourth
                    // with a toast. Deselecting is always allowed, and either change redraws the
                    // grid through notifyDataSetChanged.
                    if(!item.item_selected) {
                        int count = 0;
                        for (int i = 0; i < getCount(); i++) {
                            LocalItemData itemData = (LocalItemData)getItem(i);
                            if(itemData.item_selected)
                                count++;
                        }
                        if(count >= 3) {//最多3种
                            ToastUtil.showShort("最多只能选择三种准驾车型");
                            return;
                        }

                        item.item_selected = true;
                        notifyDataSetChanged();
                    }else{
                        item.item_selected = false;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        class LocalViewHolder extends ViewHolder{
            View item_layout;
            TextView item_text;
            ImageView tried_point;
            ImageView tried_bar;
        }
    }
}
