/*
 * Shows a bottom dialog that lists pick-up addresses from a PortablePickUpAddressListVO, lets the
 * user mark one, and reports the marked address's index and text to a callback on confirm. The
 * constructor inflates the layout, binds views, wires the list and confirm button, and gets the
 * dialog from DialogUtils. show() must run afterwards to supply the data and the current choice.
 * The chosen index lives in mChoosedPPA_Index. Row taps in the adapter rewrite it, and getPPA_addr
 * resolves it on confirm. Rows are matched by their index string, not by list position.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.StringUtil;

public class BianjieAddrChooseDialog {

    private Display display;
    private Context context;
    private Dialog dialog;
    private BianjieAddrChooseDialogCB chooseDialogCB;
    private V651ConfirmBean.CarInfo.PortablePickUpAddressListVO mPortablePickUpAddressListVO;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.contentLayout)
    RecyclerView contentLayout;
    @BindView(R.id.confirm)
    View confirm;
    /**
     * This is the index string of the marked address, set by show() and by row taps. A value that
     * matches no row leaves every row unmarked and makes confirm do nothing.
     */
    private String mChoosedPPA_Index;

    public BianjieAddrChooseDialog(Context context,BianjieAddrChooseDialogCB chooseDialogCB) {
        this.context = context;
        this.chooseDialogCB = chooseDialogCB;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        builder();
    }


    private BianjieAddrChooseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.super_bianjie_addr_dialog_view,null);
        // Binding must come before bindView, which uses contentLayout and confirm.
        ButterKnife.bind(this, view);
        bindView();
        // The context is cast to Activity, so the dialog can only be built from an Activity
        // context.
        dialog = DialogUtils.showDlgAtWindowBottom((Activity) context, view, true);
        return this;
    }

    private void bindView(){
        AtRecyclerViewUtils.initAsLinear_V(context, contentLayout, 4);
        // The adapter is created once and reads the outer fields directly. It reports zero rows
        // until show() supplies a list.
        contentLayout.setAdapter(new BianJieAddrAdapter());
        confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                V651ConfirmBean.CarInfo.PortablePickUpAddressListVO.PPA_Addr addr = getPPA_addr();
                // If no row matches the chosen index, nothing is reported and the dialog stays
                // open.
                if(addr != null){
                    chooseDialogCB.onChoosed(addr.index,addr.address);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * The list object must be non-null because its descContent is read at once. Calling show()
     * again reuses the same dialog, swapping in the new list and choice.
     */
    public void show(V651ConfirmBean.CarInfo.PortablePickUpAddressListVO portablePickUpAddressListVO,String choosedPPA_Index){

        mPortablePickUpAddressListVO = portablePickUpAddressListVO;
        mChoosedPPA_Index = choosedPPA_Index;
        subTitle.setText(portablePickUpAddressListVO.descContent);
        // Redraws every row so the marks follow the new list and chosen index.
        if(contentLayout.getAdapter() != null){
            contentLayout.getAdapter().notifyDataSetChanged();
        }

        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    @Nullable
    private V651ConfirmBean.CarInfo.PortablePickUpAddressListVO.PPA_Addr getPPA_addr() {
        // This is a linear scan that returns the first entry whose index equals the chosen one, so
        // with duplicate indexes the earliest wins. It reads the list set by show(), so it needs
        // show() to have run.
        for (int i = 0; i < mPortablePickUpAddressListVO.ppa_addrList.size(); i++) {
            final V651ConfirmBean.CarInfo.PortablePickUpAddressListVO.PPA_Addr ppa_addr = mPortablePickUpAddressListVO.ppa_addrList.get(i);

            if(StringUtil.equals(ppa_addr.index,mChoosedPPA_Index)){
                return ppa_addr;
            }
        }
        return null;
    }

    public class BianJieAddrAdapter extends RecyclerView.Adapter<BianJieAddrAdapter.BjViewHolder>{

        @NonNull
        @Override
        public BjViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.super_bianjie_addr_dialog_itemview, parent, false);
            return new BjViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BjViewHolder holder, int position) {

            final V651ConfirmBean.CarInfo.PortablePickUpAddressListVO.PPA_Addr itemData = mPortablePickUpAddressListVO.ppa_addrList.get(position);

            // The marked row gets the green icon and outline, and every other row gets the
            // unselected icon and grey outline. Both branches set both views because recycled
            // holders keep the previous row's state.
            if(StringUtil.equals(itemData.index,mChoosedPPA_Index)){
                holder.choosed_icon.setImageResource(R.drawable.choose_green_v659);
                holder.item_ll.setBackgroundResource(R.drawable.line_all_c10_green);
            }else{
                holder.choosed_icon.setImageResource(R.drawable.choose_non_v659);
                holder.item_ll.setBackgroundResource(R.drawable.line_no_grey_all_c10_green);
            }

            holder.addr_txt.setText(itemData.address);

            holder.item_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The tap only updates the shared index and redraws all rows, so the previous
                    // mark clears. Tapping the already marked row keeps it marked. Nothing reaches
                    // the callback until confirm.
                    mChoosedPPA_Index = itemData.index;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is zero before show() has supplied a list.
            return mPortablePickUpAddressListVO == null ? 0 : mPortablePickUpAddressListVO.ppa_addrList.size();
        }


        class BjViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.item_ll)
            View item_ll;
            @BindView(R.id.choosed_icon)
            ImageView choosed_icon;
            @BindView(R.id.addr_txt)
            TextView addr_txt;

            public BjViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binding fills item_ll, choosed_icon and addr_txt from the row view.
                ButterKnife.bind(this,itemView);
            }
        }
    }

    public interface BianjieAddrChooseDialogCB{
        /**
         * The callback receives the chosen address's index and its address text.
         */
        void onChoosed(String choosedPPA_Index,String desc);
    }
}
