/*
 * Bottom dialog that lists bank cards supplied by the caller and marks the one at
 * `mCurrentSelected`. Tapping a row passes its position to the `OnSelectedDisplacementListener`
 * and closes the dialog. The add-card row starts `OwnerAddCardActivity` from the host activity
 * with request code `ACTIVITY_RESULT_ADD_BANK_CARD`, so the result is delivered to the host's
 * `onActivityResult`, not to this dialog. The listener is cleared when the dialog leaves its
 * window.
 */
package com.Galnelio.Account.Income.withdrawal_income;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.Account.Income.OwnerAddCardActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseDialogInBottom;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.BankCard;

import java.util.ArrayList;

/**
 * <选择银行卡对话框>
 */
public class BankCardDialog extends BaseDialogInBottom implements View.OnClickListener {

    private ListView listView;
    private TextView titleDialog;
    private View view;
    private RelativeLayout addcardRLayout;
    private LinearLayout closeLayout;

    /**
     * Request code for the add-card screen; the host activity has to match it when handling the
     * result.
     */
    public static final int ACTIVITY_RESULT_ADD_BANK_CARD = 100;
    private OnSelectedDisplacementListener selectedItemListener;
    /**
     * Position of the row drawn with the check icon. It is compared with each row's position, so 0
     * marks the first card.
     */
    private int mCurrentSelected = 0;
    /**
     * The constructor replaces this empty list with the caller's list reference, so rows reflect
     * that same list object.
     */
    private ArrayList<BankCard> bankCardArrayList = new ArrayList<>();

    public class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return bankCardArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions, including any position when the list is empty, yield null
            // instead of throwing.
            if (position < 0 || position > (bankCardArrayList.size() - 1))
                return null;
            else
                return bankCardArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; `convertView` is ignored.
            View retView = LayoutInflater.from(mActivity).inflate(R.layout.cardlist_item, null);
            TextView tv = retView.findViewById(R.id.tvContent);
            ImageView img = retView.findViewById(R.id.imgSelected);
            ImageView card_img = retView.findViewById(R.id.card_img);
            tv.setText(bankCardArrayList.get(position).showText());
            // The card icon is loaded from the card's `iconUrl` through `GlideUtils`.
            GlideUtils.loadImg(mActivity, card_img, bankCardArrayList.get(position).iconUrl);
            img.setVisibility(position == mCurrentSelected ? View.VISIBLE : View.GONE);

            return retView;
        }

    }

    private Activity mActivity;

    public BankCardDialog(Activity _activity, OnSelectedDisplacementListener listener, int currentSelected, ArrayList<BankCard> _bankCardArrayList) {
        super(_activity);
        mActivity = _activity;
        setOnSelectedItem(listener);
        mCurrentSelected = currentSelected;
        bankCardArrayList = _bankCardArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(mActivity).inflate(R.layout.bankcard_select, null);
        setContentView(view);
        listView = view.findViewById(R.id.listView);

        closeLayout = view.findViewById(R.id.close);
        addcardRLayout = view.findViewById(R.id.addcardRLayout);

        closeLayout.setOnClickListener(this);
        addcardRLayout.setOnClickListener(this);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, tapping a row does nothing and the dialog stays open.
                if (selectedItemListener != null) {
                    selectedItemListener.onSelected(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.addcardRLayout:
                intent.setClass(mActivity, OwnerAddCardActivity.class);
                // The activity is launched from `mActivity` so the result goes to the host; the
                // dialog closes right after.
                mActivity.startActivityForResult(intent, ACTIVITY_RESULT_ADD_BANK_CARD);
                dismiss();
                break;
        }
    }

    /**
     * 选中 Item 接口
     */
    public interface OnSelectedDisplacementListener {
        void onSelected(int position);
    }

    /**
     * 选中 Item 接口
     *
     * @param listener 接口实例
     */
    private void setOnSelectedItem(OnSelectedDisplacementListener listener) {
        this.selectedItemListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener here keeps the dialog from holding the caller's listener after it
        // is closed.
        selectedItemListener = null;
    }

}
