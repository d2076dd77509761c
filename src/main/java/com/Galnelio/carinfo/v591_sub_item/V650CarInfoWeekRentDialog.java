/*
 * Shows a bottom-anchored dialog with weekly-rent discount tiers for one car. builder() inflates
 * and binds the layout, then at once requests the discount detail for the car number. The response
 * is parsed and, on the UI thread, fills the title, the text and up to two discount sections, each
 * listed through the inner adapter. show(type) opens the dialog only once a successful parse is
 * held and, for emType2, scrolls to the second section. Calls must run constructor, builder(),
 * then show(); a show() before the response arrives does nothing.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.network.parser.V650WeekRentDetailParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V650CarInfoWeekRentDialog {
    private Context context;
    private View view;
    private String mCarNo;

    private Display display;
    /**
     * Created in builder(); the dismiss listeners check it for null before using it.
     */
    private Dialog dialog;

    /**
     * These bound views stay null until builder() calls ButterKnife.bind, so init() and show()
     * depend on builder() running first.
     */
    @BindView(R.id.closeLayout)
    View closeLayout;
    @BindView(R.id.titleTx)
    TextView titleTx;
    @BindView(R.id.contentTx)
    TextView contentTx;
    @BindView(R.id.content_ScrollView)
    ScrollView content_ScrollView;

    @BindView(R.id.list1_ll)
    View list1_ll;
    @BindView(R.id.list1TitleTv)
    TextView list1TitleTv;
    @BindView(R.id.list1Content)
    FillHeight_ListView list1Content;
    @BindView(R.id.list1FloorContentTv)
    TextView list1FloorContentTv;
    @BindView(R.id.list2_ll)
    View list2_ll;
    @BindView(R.id.list2TitleTv)
    TextView list2TitleTv;
    @BindView(R.id.list2Content)
    FillHeight_ListView list2Content;
    @BindView(R.id.list2FloorContentTv)
    TextView list2FloorContentTv;
    @BindView(R.id.week_completeTx)
    TextView week_completeTx;

    private AutoHttpService autoHttpService;
    /**
     * Null until the first response arrives; show() and the adapter's getCount() both check it, so
     * neither does anything before data is there.
     */
    private V650WeekRentDetailParser weekRentDetailParser;

    /**
     * Only stores the inputs and the default display; no view work or request happens until
     * builder().
     */
    public V650CarInfoWeekRentDialog(Context context , String carno) {
        this.context = context;
        mCarNo = carno;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public V650CarInfoWeekRentDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.v650_week_rent_dialog_view, null);
        ButterKnife.bind(this, view);

        // Makes the content at least as wide as the display, so the bottom sheet spans the screen.
        view.setMinimumWidth(display.getWidth());
        init();
        dialog = new Dialog(context,R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet height is 70% of the window height; e.g. 2000 px gives 1400 px after
        // truncation.
        lp.height = (int) (CommonUtils.getWindowHeight(context) * 0.7);
        dialogWindow.setWindowAnimations(R.style.atzcDialogWindowAnim);
        return this;
    }

    /**
     * Must run after the views are bound, since the callback writes to them; each builder() call
     * fires one request.
     */
    private void init() {
        autoHttpService = new AutoHttpService(view);
        Map<String, Object> map = new HashMap<>();
        map.put("carNo",mCarNo);
        List<String> list = new ArrayList<>();
        list.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v652/query/discount/detail", map, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Parsed before switching threads and kept in the field, so show() and the
                // adapters can read it later.
                weekRentDetailParser = new V650WeekRentDetailParser(response);
                HandlerUtils.runOnUiThread(()->{
                    // On a failed parse nothing is changed, and the close and complete views get
                    // no click listeners.
                    if (weekRentDetailParser.isSucessed()){
                        titleTx.setText(StringUtil.isNotEmpty(weekRentDetailParser.title)?weekRentDetailParser.title:"");
                        contentTx.setText(StringUtil.isNotEmpty(weekRentDetailParser.content)?weekRentDetailParser.content:"");

                        // A section is shown only when the parser returns its detail object; a
                        // null hides the whole block, so no empty header remains.
                        if (weekRentDetailParser.rentDiscountDetail != null){
                            list1TitleTv.setText(weekRentDetailParser.rentDiscountDetail.title);
                            list1Content.setAdapter(new V650CarInfoWeekRentAdapter(weekRentDetailParser.rentDiscountDetail.items));
                            list1FloorContentTv.setText(weekRentDetailParser.rentDiscountDetail.floorContent);
                            list1_ll.setVisibility(View.VISIBLE);
                        }else {
                            list1_ll.setVisibility(View.GONE);
                        }

                        if (weekRentDetailParser.insureDiscountDetail != null){
                            list2TitleTv.setText(weekRentDetailParser.insureDiscountDetail.title);
                            list2Content.setAdapter(new V650CarInfoWeekRentAdapter(weekRentDetailParser.insureDiscountDetail.items));
                            list2FloorContentTv.setText(weekRentDetailParser.insureDiscountDetail.floorContent);
                            list2_ll.setVisibility(View.VISIBLE);
                        }else {
                            list2_ll.setVisibility(View.GONE);
                        }

                        // Both dismiss paths are wired here, so they exist only after a successful
                        // response.
                        week_completeTx.setOnClickListener(view -> {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                        });
                        closeLayout.setOnClickListener(view -> {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Returns silently unless a successful response is already held, so the dialog cannot open
     * empty.
     */
    public void show(WRDType type){
        if (weekRentDetailParser != null &&  weekRentDetailParser.isSucessed()){
            dialog.show();

            // Scrolls to the second section only when the first is visible; when the first is
            // gone, the second already sits at the top and the else branch scrolls to zero.
            if (list1_ll.getVisibility() == View.VISIBLE && WRDType.emType2 == type){
                // The target is the second section's top plus 30 dp; e.g. a top of 600 px at
                // density 3 gives 600 + 90 = 690 px.
                int setY = list2_ll.getTop() + CommonUtils.Dp2Px(context,30);
                if (list1_ll.getMeasuredHeight() != 0){
                    content_ScrollView.scrollTo(0,setY);
                }else {
                    // A zero measured height means layout has not run yet and getTop() would be
                    // stale, so the offset is read again in a posted runnable once the view is
                    // laid out.
                    list1_ll.post(new Runnable() {
                        @Override
                        public void run() {
                            int setY = list2_ll.getTop() + CommonUtils.Dp2Px(context,30);
                            content_ScrollView.scrollTo(0,setY);
                        }
                    });
                }
            }else {
                content_ScrollView.scrollTo(0,0);
            }
        }
    }

    /**
     * Chooses the initial scroll in show(): emType2 targets the second section, emType1 the top.
     */
    public static enum WRDType{
        emType1,
        emType2
    }

    /**
     * Inner class so it can read the outer context for inflation and the outer parser in
     * getCount().
     */
    public class V650CarInfoWeekRentAdapter extends BaseAdapter{

        public V650CarInfoWeekRentAdapter(List<V650WeekRentDetailParser.Discounts> discounts) {
            this.mDiscounts = new ArrayList<>();
            this.mDiscounts = discounts;
        }

        public List<V650WeekRentDetailParser.Discounts> mDiscounts;
        @Override
        public int getCount() {
            // A null list, or no parser yet, yields zero rows instead of an exception.
            return (weekRentDetailParser != null && mDiscounts!=null)?mDiscounts.size():0;
        }

        @Override
        public Object getItem(int i) {
            return mDiscounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag; new rows inflate the item layout
            // and cache their four child views.
            if (convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.carinfo_week_rent_item,null);
                holder = new ViewHolder();
                holder.bgView = convertView.findViewById(R.id.bgView);
                holder.timeTv = convertView.findViewById(R.id.timeTv);
                holder.discountTv = convertView.findViewById(R.id.discountTv);
                holder.srvNameTv = convertView.findViewById(R.id.srvNameTv);
                convertView.setTag(holder);
            }
            V650WeekRentDetailParser.Discounts discounts = mDiscounts.get(i);
            holder.timeTv.setText(discounts.useCondition);
            // The discount string is parsed once and drives both the label and the bar width.
            float d = StringUtil.parseToFloat(discounts.discount);
            holder.srvNameTv.setText(StringUtil.isNotEmpty(discounts.itemName)?discounts.itemName : "");
            // Exactly 10 shows the no-discount text; any other value shows the raw string with the
            // discount suffix.
            holder.discountTv.setText(d == 10 ? "无折扣":discounts.discount+"折");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bgView.getLayoutParams();
            // Inside (0, 10) the bar is d tenths of the screen width minus 44 dp; e.g. a 1080 px
            // screen at density 3 gives (1080 − 132) × 8 / 10 = 758 px for d = 8. Values of 0 or
            // less, or 10 or more, get the full width.
            if (d > 0 && d < 10){
                layoutParams.width = (int) ((CommonUtils.getScreenWidth(context) - CommonUtils.Dp2Px(context,44)) * d / 10);
            }else {
                layoutParams.width = CommonUtils.getScreenWidth(context) - CommonUtils.Dp2Px(context,44);
            }
            holder.bgView.setLayoutParams(layoutParams);

            return convertView;
        }
        /**
         * Holds the row's child views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder{
            LinearLayout bgView;
            TextView timeTv;
            TextView discountTv;
            TextView srvNameTv;
        }
    }
}
