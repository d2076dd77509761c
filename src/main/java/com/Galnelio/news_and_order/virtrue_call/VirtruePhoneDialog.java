/*
 * Shows a bottom sheet where the user picks one contact of an order and starts a call to them,
 * either from the number shown on the main button or from another number entered on a separate
 * screen. show() inflates and binds the layout, wires both buttons, and fills a horizontal list
 * whose adapter holds the current pick. Both buttons read that pick through the adapter's getters
 * at click time. The renter flag picks colors, icons and logged event numbers, and is passed on to
 * the other-number screen.
 */
package com.Galnelio.news_and_order.virtrue_call;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.utils.DialogUtils;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class VirtruePhoneDialog extends BaseActivity {
    @BindView(R.id.close_dlg)
    View close_dlg;
    @BindView(R.id.dlg_title)
    TextView dlg_title;
    @BindView(R.id.contactListView)
    RecyclerView contactListView;
    /**
     * Created anew on each show() call; it holds the selected contact that both call buttons read.
     */
    private ToCallContactAdapter toCallContactAdapter;
    @BindView(R.id.call_by_regPhone)
    TextView call_by_regPhone;
    @BindView(R.id.call_by_otherPhone)
    View call_by_otherPhone;
    private Dialog mDialog;
    private VirtruePhoneTools virtruePhoneTools = new VirtruePhoneTools();
    /**
     * Activity used to inflate the layout, resolve colors and place calls.
     */
    private BaseActivity mActivity;
    private AutoHttpService autoHttpService;

    public VirtruePhoneDialog(BaseActivity mActivity, AutoHttpService autoHttpService) {
        this.mActivity = mActivity;
        this.autoHttpService = autoHttpService;
    }

    /**
     * Builds and shows the dialog for one order. hVo's number list must hold at least one entry,
     * because its first item supplies the calling number on the main button even after another
     * contact is picked.
     */
    public void show(OrderDetailsOfRentParser.HuaweiNumberViewVo hVo, final String orderNo, final boolean isRenter) {
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.virtrue_phone_dlg, null);
        // Binding must come before the wiring below, since every listener is set on a bound field.
        ButterKnife.bind(this, inflate);

        // mDialog is reassigned on each call, and the listeners dismiss whichever dialog the field
        // holds when they run.
        mDialog = DialogUtils.showDlgAtWindowBottom(mActivity, inflate, true);

        close_dlg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
            }
        });

        dlg_title.setText(hVo.title);

        if (isRenter) {
            call_by_regPhone.setBackgroundResource(R.drawable.v600_dlg_green_selector);
        } else {
            call_by_regPhone.setBackgroundResource(R.drawable.v600_dlg_blue_selector);
        }
        // If the first entry's callingMobile is "12345", the button reads "使用 12345 拨打".
        call_by_regPhone.setText("使用 " + hVo.huaweiNumberList.get(0).callingMobile + " 拨打");
        // Captured once, so both buttons call from this first number whichever contact is
        // selected.
        final String fromCall = hVo.huaweiNumberList.get(0).callingMobile;
        call_by_regPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 记录点击事件（页面编号, 事件编号）
                if (isRenter) {
                    AtLog.w(17, 621, null);
                } else {
                    AtLog.w(24, 642, null);
                }
                // The pick is read at click time, so it is the contact last tapped, or the first
                // one if none was tapped.
                boolean isDirectCall = toCallContactAdapter.getChoosed_isDirectCall();
                String callRelationType = toCallContactAdapter.getChoosed_callRelationType();
                String toCall = toCallContactAdapter.getChoosed_toCall();
                // keep is fixed here, so the server gets bindTempType "1"; doCall closes the
                // dialog itself on a direct call, a successful reply or an error.
                virtruePhoneTools.doCall(mActivity, mDialog, autoHttpService, VirtruePhoneTools.VPhoneBindType.keep, orderNo, fromCall, toCall, isDirectCall, callRelationType);
            }
        });
        call_by_otherPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isRenter) {
                    AtLog.w(17, 622, null);
                } else {
                    AtLog.w(24, 643, null);
                }
                boolean isDirectCall = toCallContactAdapter.getChoosed_isDirectCall();
                String callRelationType = toCallContactAdapter.getChoosed_callRelationType();
                String toCall = toCallContactAdapter.getChoosed_toCall();
                // Passes the same selection to the screen where the user gives another calling
                // number; this dialog closes at once without waiting for that screen.
                ModPhoneToCallActivity.startThisAct(mActivity, orderNo, fromCall, toCall, isDirectCall, callRelationType, isRenter);
                mDialog.dismiss();
            }
        });

        toCallContactAdapter = new ToCallContactAdapter(hVo.huaweiNumberList, isRenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        contactListView.setNestedScrollingEnabled(false);
        contactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each item after the first gets a left gap of 60 dp turned into pixels, while the first
        // sits flush with the list's start.
        contactListView.addItemDecoration(new SpacesItemDecoration(CommonUtils.Dp2Px(mActivity, 60)));
        contactListView.setLayoutManager(linearLayoutManager);
        contactListView.setHasFixedSize(true);//转载内容时不会发生改变
        contactListView.setAdapter(toCallContactAdapter);

    }

    /**
     * 创建一个 RecyclerView 的间距类
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * 用于创建间距类的构造方法
         *
         * @param space 传入 px 值
         */
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With space 120, item 0 gets left 0 and every later item gets left 120, so the gap
            // appears only between items.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
        }
    }

    /**
     * Adapter for the contact list; it also owns the single selection that the dialog's buttons
     * read.
     */
    public class ToCallContactAdapter extends RecyclerView.Adapter<ToCallContactAdapter.tccItemViewHolder> {

        private List<OrderDetailsOfRentParser.HuaweiNumberViewVo.HuaweiNumberInfo> huaweiNumberList;
        private boolean isRenter;
        /**
         * Index of the selected contact; it starts at 0, so the first contact is picked by
         * default.
         */
        private int mChoosedPos = 0;

        ToCallContactAdapter(List<OrderDetailsOfRentParser.HuaweiNumberViewVo.HuaweiNumberInfo> huaweiNumberList, boolean isRenter) {
            this.huaweiNumberList = huaweiNumberList;
            this.isRenter = isRenter;
        }

        @NonNull
        @Override
        public tccItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.virtrue_phone_dlg_item, parent, false);
            return new tccItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull tccItemViewHolder holder, final int pos) {
            OrderDetailsOfRentParser.HuaweiNumberViewVo.HuaweiNumberInfo TVo = huaweiNumberList.get(pos);
            // The picked item gets a green or blue highlight by role, and every other item is
            // reset to white with the empty icon, which matters because recycled holders may still
            // show an old highlight.
            if (mChoosedPos == pos) {
                if (isRenter) {
                    holder.user_photo_bkg.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_b_v60));
                    holder.choosed_icon.setImageResource(R.drawable.choose_green_v659);
                } else {
                    holder.user_photo_bkg.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.blue_b_v60));
                    holder.choosed_icon.setImageResource(R.drawable.choose_blue_v659);
                }
            } else {
                holder.user_photo_bkg.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                holder.choosed_icon.setImageResource(R.drawable.choose_non_v659);
            }
            GlideUtils.loadImg(mActivity, holder.user_photo, TVo.calledPortrait,
                    R.drawable.profile_user_img, R.drawable.profile_user_img);
            holder.user_name.setText(TVo.calledNickName);
            holder.user_depict.setText(TVo.calledDescText);
            //点击选中该联系人
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // pos is the position at bind time; redrawing every item moves the highlight
                    // from the old pick to the new one in one pass.
                    mChoosedPos = pos;
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list shows nothing instead of failing.
            if (huaweiNumberList == null) {
                return 0;
            }
            return huaweiNumberList.size();
        }

        /**
         * All three getters read the entry at mChoosedPos, so they agree on which contact is
         * meant.
         */
        public String getChoosed_toCall() {
            return huaweiNumberList.get(mChoosedPos).calledMobile;
        }

        public boolean getChoosed_isDirectCall() {
            return huaweiNumberList.get(mChoosedPos).isDirectCall;
        }

        public String getChoosed_callRelationType() {
            return huaweiNumberList.get(mChoosedPos).callRelationType;
        }

        public class tccItemViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.user_photo_bkg)
            RCRelativeLayout user_photo_bkg;
            @BindView(R.id.user_photo)
            RCImageView user_photo;

            @BindView(R.id.choosed_icon)
            ImageView choosed_icon;

            @BindView(R.id.user_name)
            TextView user_name;

            @BindView(R.id.user_depict)
            TextView user_depict;

            public tccItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
