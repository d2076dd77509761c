/*
 * Shows an order's car-rental tips in a bottom sheet. The constructor posts getTipList for
 * orderNo. On success with a non-empty title, showDialog runs on the UI thread and fills in the
 * title, a ViewPager2 of tip pages with up to ten progress lines, and an opt-out row.
 * AtScrollViewPageHelper is bound to the pager, told of every page change and swipe, and released
 * on dismiss. isNotReceiveMsg is toggled by the opt-out row and sent by saveWatchLog when the
 * complete button closes the dialog while that row is visible.
 */
package com.Galnelio.news.bp4_sub.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.helper.AtScrollViewPageHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.news.bp4_sub.parse.XiaoTieShiParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:小贴士
 */
public class XiaoTieShiDialog {
    private final String TAG="XiaoTieShiDialog";
    Activity mActivity;
    AutoHttpService mAutoHttpService;
    String orderNo;
    /**
     * Opt-out choice, false until the row is tapped and flipped on each tap, then sent as noShow
     * by saveWatchLog.
     */
    private boolean isNotReceiveMsg = false;
    /**
     * One helper per dialog instance, bound in initViewPage and released in the dismiss listener.
     */
    private  AtScrollViewPageHelper mAtScrollViewPageHelper=new AtScrollViewPageHelper();
    /**
     * Construction starts the request at once, so the dialog appears later, or not at all,
     * depending on the response.
     */
    public XiaoTieShiDialog(Activity mActivity, AutoHttpService mAutoHttpService, String orderNo) {
        this.mActivity=mActivity;
        this.mAutoHttpService=mAutoHttpService;
        this.orderNo=orderNo;
        GetData();
    }

    /**
     * Requests the tips for orderNo with no loading animation; error and reload callbacks do
     * nothing, so no dialog appears in those cases.
     */
    private void GetData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        List<String> filters = new ArrayList<>();
        filters.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/v668/carRentalTips/getTipList", param, false, filters, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {
                // Parsing happens inside the callback, and showDialog is handed to runOnUiThread
                // because it builds and shows views.
                XiaoTieShiParser mXiaoTieShiParser=new XiaoTieShiParser(res);
                // An empty title counts as nothing to show, even when the request succeeded.
                if (mXiaoTieShiParser.isSucessed()&& StringUtil.isNotEmpty(mXiaoTieShiParser.title)){
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(mXiaoTieShiParser);
                        }
                    });
                }


            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }
    private void showDialog(XiaoTieShiParser mXiaoTieShiParser) {
        // Width is the full screen width and height comes from CommonUtils.getWindowHeight;
        // gravity BOTTOM pins the window to the bottom edge.
        final Dialog alertDialog = new Dialog(mActivity, R.style.bottom_dialog);
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Android requires window features to be requested before setContentView, which comes
        // later here.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View decorView = alertDialog.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        params.width = dm.widthPixels;
        params.height = CommonUtils.getWindowHeight(mActivity);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);


        View view = LayoutInflater.from(mActivity).inflate(R.layout.order_xiao_tie_shi, null, false);
        TextView titleTv = view.findViewById(R.id.titleTv);
        ViewPager2 contentVp = view.findViewById(R.id.contentVp);
        View choose_receive_ll = view.findViewById(R.id.choose_receive_ll);
        ImageView chooseIcon = view.findViewById(R.id.chooseIcon);
        View completeTv = view.findViewById(R.id.completeTv);
        // Progress bars in page order, where index i stands for page i, and both initViewPage and
        // onPageSelected rely on this; with ten bars, pages past the tenth have none.
        View[] lineList = new View[]{
                view.findViewById(R.id.line1),
                view.findViewById(R.id.line2),
                view.findViewById(R.id.line3),
                view.findViewById(R.id.line4),
                view.findViewById(R.id.line5),
                view.findViewById(R.id.line6),
                view.findViewById(R.id.line7),
                view.findViewById(R.id.line8),
                view.findViewById(R.id.line9),
                view.findViewById(R.id.line10),
        };

        initView(titleTv,mXiaoTieShiParser);
        initViewPage(contentVp,lineList,mXiaoTieShiParser);
        initChooseReceive(choose_receive_ll,chooseIcon,mXiaoTieShiParser);

        completeTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The visit is logged only when the opt-out row is shown, that is, when the server
                // sent noShow 0; otherwise the button just closes the dialog.
                if (choose_receive_ll.getVisibility()==View.VISIBLE){
                    saveWatchLog();
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setContentView(view);
        alertDialog.show();
        // The dismiss listener runs however the dialog closes, not only through the complete
        // button, so the helper is released in every case.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAtScrollViewPageHelper.release();
            }
        });
    }

    private void initView(TextView titleTv, XiaoTieShiParser mXiaoTieShiParser) {
        titleTv.setText(mXiaoTieShiParser.title);
    }

    private void initViewPage(ViewPager2 contentVp, View[] lineList, XiaoTieShiParser mXiaoTieShiParser) {
        // The adapter keeps a reference to the parser's list rather than a copy.
        MyAdapter mCommonAdapter=new MyAdapter(mXiaoTieShiParser.contentList);
        contentVp.setAdapter(mCommonAdapter);

        // a single page shows no progress lines
        int count=mXiaoTieShiParser.contentList.size();
        if (count==1){
            count=0;
        }
        // Hides surplus bars from the end. With 3 tips, dif is 7, so line10 down to line4 go GONE
        // and line1 to line3 remain. With one tip (count forced to 0) or no tips, all ten hide.
        // With more than ten tips, dif is negative and none hide.
        int dif=lineList.length-count;
        if (dif>0){
            for (int i = 0; i <dif; i++) {
                lineList[lineList.length-i-1].setVisibility(View.GONE);
            }
        }


        contentVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                MyLog.i(TAG, "position:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Fills bars 0 through position and resets the rest, so at position 2 the first
                // three are filled; hidden bars are recolored too, with no visible effect.
                for (int i = 0; i < lineList.length; i++) {
                    if (i<=position){
                        lineList[i].setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_00cf97));
                    }else {
                        lineList[i].setBackgroundColor(ContextCompat.getColor(mActivity,R.color.page_bkg_644));
                    }
                }
                // Tells the helper the current page after every selection.
                mAtScrollViewPageHelper.syncPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // DRAGGING marks a user swipe and IDLE clears it; SETTLING leaves the flag
                // unchanged.
                if (state==ViewPager2.SCROLL_STATE_DRAGGING){
                    mAtScrollViewPageHelper.setUserScrolled(true);
                }else if (state==ViewPager2.SCROLL_STATE_IDLE){
                    mAtScrollViewPageHelper.setUserScrolled(false);
                }
            }

        });

        // The helper is bound with the page count, and start is posted on the pager to run 400 ms
        // later.
        mAtScrollViewPageHelper.bind(contentVp,mCommonAdapter.getItemCount());
        contentVp.postDelayed(new Runnable() {
            @Override
            public void run() {

                mAtScrollViewPageHelper.start();
            }
        },400);
    }

    private void initChooseReceive(View choose_receive_ll, ImageView chooseIcon, XiaoTieShiParser mXiaoTieShiParser) {
        // The row shows only when the parser's flag is set (noShow 0); when hidden it gets no
        // listener, so isNotReceiveMsg stays false and saveWatchLog is not reached.
        if (mXiaoTieShiParser.isShowChooseReceiveView){
            choose_receive_ll.setVisibility(View.VISIBLE);
            choose_receive_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Each tap flips the choice, and the green icon marks isNotReceiveMsg as true.
                    isNotReceiveMsg = !isNotReceiveMsg;
                    if (isNotReceiveMsg) {
                        chooseIcon.setImageResource(R.drawable.choose_green_v659);
                    } else {
                        chooseIcon.setImageResource(R.drawable.choose_non_v659);
                    }
                }
            });
        }else {
            choose_receive_ll.setVisibility(View.GONE);
        }
    }
    /**
     * Reports the choice for orderNo, with noShow 1 when the box is checked and 0 otherwise; the
     * response and any error are ignored.
     */
    private void saveWatchLog(){
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("noShow", isNotReceiveMsg ? 1 : 0);
        List<String> filters = new ArrayList<>();
        filters.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/v668/carRentalTips/saveWatchLog", param, false, filters, new HttpReqCallback() {
            @Override
            public void onResponse(String res) {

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
     * A non-static inner class so it can inflate with mActivity; it builds one page per tip
     * string.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<String> mContentList;

        public MyAdapter(List<String> contentList) {
            mContentList = contentList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.order_xiao_tie_shi_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position indexes mContentList directly, which stays in range because getItemCount
            // returns that list's size.
            holder.textTv.setText(mContentList.get(position));
        }

        @Override
        public int getItemCount() {
            return mContentList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.textTv)
            TextView textTv;
            /**
             * ButterKnife.bind fills textTv through the generated MyViewHolder_ViewBinding class.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }



}
