/*
 * Builds and shows a custom-styled AlertDialog from plain data holders: an optional header image,
 * title and body text, a list of web links and up to two buttons. Callers fill stHeadImgData,
 * stTitleMsgData, stH5LinkData and stTwoBtnData, then call a showDialog variant. l_showDialog
 * shows the dialog, wraps its window in stDialogView, and then fills it in a fixed order: head
 * image, title and content, links, buttons. Button and back-key handlers report to DialogOptCb and
 * log an analytics event before dismissing. The returned stDialogView lets callers later change
 * button text or show a progress bar.
 */
package com.Galnelio.framework.v460_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class AtCommonDialogTool {
    /**
     * onBack fires on the first back-key press whether or not the dialog then closes, so it can
     * run without a later onCancel.
     */
    public interface DialogOptCb{
        void onConfirm();
        void onCancel();
        void onBack();      //点击了返回按钮
    }

    /**
     * Shows a fixed title, horizontally centred content and a confirm/cancel pair in the default
     * HORIZONTAL orientation; the -1 colour keeps the layout's own text colour.
     */
    public static void simpleDialog(Context cxt, String msg, DialogOptCb cb) {
        stTitleMsgData title_msg =  new stTitleMsgData("温馨提示", null,   msg);
        title_msg.setContentStyle(1.0f, Gravity.CENTER_HORIZONTAL, -1);
        AtCommonDialogTool.showDialog(cxt,  title_msg, new AtCommonDialogTool.stTwoBtnData("确定", "取消") ,
                cb);
    }

    /**
     * Same as the fuller overload, but with no header image and no link list.
     */
    public static stDialogView showDialog(Context cxt, stTitleMsgData title_msg, stTwoBtnData twoBtn, DialogOptCb cb){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt, R.style.myCusstomDialog);
        AlertDialog dlg = builder.create();
        return l_showDialog(cxt, dlg, null,  title_msg, null,  twoBtn, cb);
    }

    public static stDialogView showDialog(Context cxt, stHeadImgData imgData, stTitleMsgData title_msg, stH5LinkData h5Data,
                                          stTwoBtnData twoBtn, DialogOptCb cb){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt, R.style.myCusstomDialog);
        AlertDialog dlg = builder.create();
        return l_showDialog(cxt, dlg, imgData, title_msg, h5Data,  twoBtn, cb);
    }

    /**
     * Sets the window width before l_showDialog shows the dialog; for example, a 1080 px screen
     * and a ratio of 0.8 give 864 px.
     */
    public static stDialogView showDialogAndChangeWidth(Context cxt, float widthRatio, stTitleMsgData title_msg, stTwoBtnData twoBtn, DialogOptCb cb){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt, R.style.myCusstomDialog);
        AlertDialog dlg = builder.create();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        int screenWidth = DensityUtil.getScreenWidth(cxt);
        params.width = (int)(screenWidth * widthRatio);
        dlg.getWindow().setAttributes(params);
        return l_showDialog(cxt, dlg, null,  title_msg, null,  twoBtn, cb);
    }

    /**
     * Hides the view for null or empty text, so a missing label collapses its button instead of
     * leaving an empty one.
     */
    private static void setTextViewContent(TextView tv, String txt){
        if (StringUtil.isNotEmpty(txt)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        }
        else{
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null after logging when any step throws, for example when links are given with a
     * non-Activity context, so callers must handle a null result; the dialog is dismissed in that
     * case.
     */
    private static stDialogView l_showDialog(Context cxt, AlertDialog dlg, stHeadImgData imgData, stTitleMsgData title_msg, stH5LinkData h5Data, stTwoBtnData twoBtn, DialogOptCb cb){
        try{
            // show() runs before stDialogView is built, so the dialog has finished its own content
            // setup and the custom layout set afterwards replaces it.
            dlg.show();
            // Touching outside cancels only when twoBtn exists and allows it; a null twoBtn means
            // the dialog cannot be cancelled by an outside touch.
            dlg.setCanceledOnTouchOutside(twoBtn != null && twoBtn.isCanceledOnTouchOutside);
            stDialogView dlgView = new stDialogView(dlg);
            initHeadImgView(cxt, dlgView, imgData);
            initTitleView(cxt, dlgView, title_msg);
            initH5LinkView(cxt, dlgView, h5Data);
            // The title text is passed along as the label for the buttons' analytics events.
            initTwoBtnView(title_msg.dlg_title, dlg, dlgView, twoBtn, cb);

            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Checking repeat count 0 and ACTION_DOWN handles a press once, not again on
                    // key-up or while the key is held.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction()== KeyEvent.ACTION_DOWN)
                    {
                        if (cb != null) {
                            cb.onBack();
                        }

                        // A null twoBtn means back always closes the dialog. The key is consumed
                        // either way, so when isCanceledBackKey is false the dialog's default back
                        // handling never runs and the dialog stays open.
                        if (twoBtn == null || twoBtn.isCanceledBackKey) {
                            GrowingIOUtil.gioDialogLog(title_msg.dlg_title, "关闭");
                            dlg.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // whole_layout covers the whole dialog, so a tap anywhere on it also closes the dialog
            // when outside-touch cancel is enabled.
            if (twoBtn != null && twoBtn.isCanceledOnTouchOutside) {
                dlgView.whole_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dlg.dismiss();
                        GrowingIOUtil.gioDialogLog(title_msg.dlg_title, "关闭");
                    }
                });
            }
            return dlgView;
        }
        catch(Exception e){
            MyLog.d("error msg", e.toString());
            dlg.dismiss();
        }
        return null;
    }

    /**
     * Describes the header image. When isFill is false, imgSrcW and imgSrcH are used directly as
     * pixel width and height. When isFill is true, only their ratio matters, and imgSrcW is a
     * divisor.
     */
    static public class stHeadImgData{
        int imgResId;
        boolean isFill;
        int imgSrcW;
        int imgSrcH;
        int layout_marginBottom;
        int titlePaddingTop;

        public stHeadImgData(int imgResId,  int imgSrcW,  int imgSrcH, boolean isFill, int layout_marginBottom, int titlePaddingTop) {
            this.imgResId = imgResId;
            this.imgSrcW = imgSrcW;
            this.imgSrcH = imgSrcH;
            this.isFill = isFill;
            this.layout_marginBottom = layout_marginBottom;
            this.titlePaddingTop = titlePaddingTop;
        }

        public void apply(View dialog_img_head_layout, ImageView dialog_img_head_view, TextView titleView){
            // The cast requires the head layout to sit inside a RelativeLayout; only the bottom
            // margin is set, and the other margins become 0.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog_img_head_layout.getLayoutParams();
            lp.setMargins(0, 0, 0, layout_marginBottom);

            ViewGroup.LayoutParams imgViewLp = dialog_img_head_view.getLayoutParams();
            if (isFill) {
                // Fill mode keeps the image's aspect ratio across the screen width minus 60 dp.
                // For example, a 1080 px screen at density 3 gives 1080 − 180 = 900, and a 600×300
                // source then gets a height of 300 × 900 / 600 = 450. The width keeps the layout's
                // value.
                float screenWidth = CommonUtils.getScreenWidth(GalnelioApplication.getAppContext());
                float rate = screenWidth - CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 60.0f);
                imgViewLp.height = (int)(imgSrcH * rate  / imgSrcW);
            }
            else {
                imgViewLp.width = imgSrcW;
                imgViewLp.height = imgSrcH;
            }
            dialog_img_head_view.setLayoutParams(imgViewLp);
            dialog_img_head_view.setImageResource(imgResId);
            // Top padding pushes the title below the header image; the left, right and bottom
            // paddings are reset to 0.
            titleView.setPadding(0, titlePaddingTop, 0, 0);
        }

    }

    /**
     * Holds the title, subtitle and content text plus style overrides. -1 in a gravity, colour,
     * height or image field means "keep the layout's default", and a drawableTopRes of 0 means no
     * top icon.
     */
    static public class stTitleMsgData {
        String dlg_title;
        String dlg_sub_title;
        String dlg_content;
        List<MySpannableString.MyClickableSpan> dlg_content_spanList;
        int dlg_title_gravity;
        float dlg_content_lineZoom;
        int dlg_content_gravity;
        int dlg_content_textColor;
        String dlg_content2;
        int dlg_content2_textColor;
        int dlg_content_img_resID;
        int dlg_content_height;
        int drawableTopRes;
        boolean isContentBold;

        /**
         * Pixel margins filled by setTitleViewMarginsDp; initTitleView applies them only when
         * isModTitleViewMargins is true.
         */
        public int title_left;
        public int title_top;
        public int title_right;
        public int title_bottom;
        public boolean isModTitleViewMargins;

        public stTitleMsgData(String title, String sub_title, String content) {
            dlg_title_gravity = Gravity.CENTER_HORIZONTAL;        //default
            dlg_content_lineZoom = 1.0f;        //default
            dlg_content_gravity = -1;           //default
            dlg_content_textColor = -1;           //default
            dlg_content2_textColor = -1;           //default
            dlg_content_img_resID = -1;
            dlg_content_height = -1;
            isContentBold = false;

            isModTitleViewMargins = false;

            this.dlg_title = title;
            this.dlg_sub_title = sub_title;
            this.dlg_content = content;
        }

        /*
            格式化文字的列表
         */
        public void setContentSpanList(List<MySpannableString.MyClickableSpan> list){
            // A non-empty list makes the content render through MySpannableString, and the
            // subtitle is then not shown.
            dlg_content_spanList = list;
        }

        //标题样式
        public void setTitleStyle(int gravity){
            dlg_title_gravity = gravity;
        }

        //内容样式
        public void setContentStyle(float line_zoom, int gravity,  int textColor){
            // Because -1 is the "unset" sentinel, opaque white (0xFFFFFFFF, which equals -1 as an
            // int) cannot be chosen as the content colour here. A gravity of -1 likewise keeps the
            // layout's gravity.
            dlg_content_lineZoom = line_zoom;
            dlg_content_gravity = gravity;
            dlg_content_textColor = textColor;
        }

        //设置内容的icon
        public void setDrawableTopRes(int drawableTopRes){
            this.drawableTopRes = drawableTopRes;
        }

        public void setContentImage(int img_resId){
            this.dlg_content_img_resID = img_resId;
        }

        /**
         * Converts each value from dp to px once, with the application context, and sets the flag
         * that makes initTitleView apply them.
         */
        public void setTitleViewMarginsDp(int left, int top, int right, int bottom){
            isModTitleViewMargins = true;
            title_left = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), left);
            title_top = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), top);
            title_right = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), right);
            title_bottom = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), bottom);
        }


        /**
         * The height is in pixels. -1 is treated as unset, so it cannot be used to request
         * MATCH_PARENT, whose value is also -1.
         */
        public void setDlgContentViewHeight(int height) {
            this.dlg_content_height = height;
        }

        /**
         * The colour stays at -1, so the second line keeps its layout colour.
         */
        public void setContent2(String content2){
            this.dlg_content2 = content2;
        }

        public void setContent2(String content2, int txtColor){
            this.dlg_content2 = content2;
            this.dlg_content2_textColor = txtColor;
        }

        public void setIsContentBold(boolean isBold){
            this.isContentBold = isBold;
        }
    }

    /**
     * Holds the links shown under the content. addH5LinkData silently drops any entry whose
     * display text or URL is null or empty, so the list may end up empty, and the dialog then
     * hides the link area.
     */
    public static class stH5LinkData {
        public List<stH5Link> mAllH5Link;

        public stH5LinkData() {
            this.mAllH5Link = new ArrayList<>();
        }

        public stH5LinkData(String showTxt, String webpageTitle, String jumpUrl) {
            mAllH5Link = new ArrayList<>();
            addH5LinkData(showTxt, webpageTitle, jumpUrl, null);
        }

        public stH5LinkData(String showTxt, String webpageTitle, String jumpUrl, H5LinkClickListener listener) {
            mAllH5Link = new ArrayList<>();
            addH5LinkData(showTxt, webpageTitle, jumpUrl, listener);
        }

        public void addH5LinkData(String showTxt, String webpageTitle, String jumpUrl, H5LinkClickListener listener){
            if (StringUtil.isNotEmpty(showTxt) && StringUtil.isNotEmpty(jumpUrl)) {
                mAllH5Link.add(new stH5Link(showTxt, webpageTitle, jumpUrl, listener));
            }
        }

        public interface H5LinkClickListener {
            void onH5Click();
        }


        /**
         * A non-static inner class, so each instance belongs to the stH5LinkData that created it
         * through addH5LinkData.
         */
        public class stH5Link {
            String h5_showTxt;
            String h5_WebpageTitle;
            String h5_jumpUrl;
            H5LinkClickListener listener;

            public stH5Link(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl, H5LinkClickListener listener) {
                this.h5_showTxt = h5_showTxt;
                this.h5_WebpageTitle = h5_WebpageTitle;
                this.h5_jumpUrl = h5_jumpUrl;
                this.listener = listener;

            }
        }
    }

    /**
     * Shows one row per stored link. The Activity is used both to inflate the rows and to start
     * the web page screen.
     */
    public static class H5LinkListAdapter extends RecyclerView.Adapter<H5LinkListAdapter.H5LinkListAdapterHolder>{
        private Activity mActivity;
        private stH5LinkData mH5Data;

        public H5LinkListAdapter(Activity activitty, stH5LinkData data) {
            this.mActivity = activitty;
            this.mH5Data = data;
        }

        @Override
        public H5LinkListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.v460_green_two_dialog_h5_item, parent, false);
            return new H5LinkListAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(H5LinkListAdapterHolder holder, int position) {
            // The position indexes straight into mAllH5Link, and getItemCount reports its size, so
            // the list must not change while it is shown without notifying the adapter.
            final stH5LinkData.stH5Link h5Data = mH5Data.mAllH5Link.get(position);
            holder.h5_title.setText(h5Data.h5_showTxt);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the in-app web page screen with the link's page title and URL.
                    stH5Para para = new stH5Para(h5Data.h5_WebpageTitle, h5Data.h5_jumpUrl);
                    BannerViewTencentActivity.startThisAct(mActivity, para);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mH5Data.mAllH5Link.size();
        }

        /**
         * h5_title is filled by ButterKnife.bind through the generated ViewBinding class for this
         * holder.
         */
        public class H5LinkListAdapterHolder extends RecyclerView.ViewHolder{
            @BindView (R.id.h5_title)
            TextView h5_title;

            H5LinkListAdapterHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    static public enum emBtnOrientation{
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Defaults from every constructor: back key closes the dialog, an outside touch does not,
     * confirm dismisses, and colour resources are -1 (unset). autoColseMsec is used only when no
     * button is shown; values of 0 or less fall back to 2000 ms.
     */
    static public class stTwoBtnData{
        emBtnOrientation orientation;
        String confirmTxt;
        String cancelTxt;
        int autoColseMsec;
        boolean isCanceledOnTouchOutside;
        boolean isCanceledBackKey;
        /**
         * Colour and background fields hold resource ids. The apply methods use them only when
         * they are greater than 0, so -1 keeps the layout's style.
         */
        private int confirmBtnBkgResId;     //默认为左右的样式，设置后，确认按钮采用指定的样式
        private int cancelBtnTxtColorResId;     //默认为左右的样式，设置后，取消按钮文字采用指定的样式
        private int cancelBtnBkgResId;     //默认为左右的样式，设置后，取消按钮背景采用指定的样式
        private boolean isConfirmFinish;

        public stTwoBtnData(String confirmTxt,  String cancelTxt) {
            autoColseMsec = -1;
            orientation = emBtnOrientation.HORIZONTAL;
            isCanceledOnTouchOutside = false;
            isCanceledBackKey = true;
            confirmBtnBkgResId = -1;
            cancelBtnTxtColorResId = -1;
            cancelBtnBkgResId = -1;
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            isConfirmFinish = true;
        }


        /**
         * Same defaults as the two-label constructor, but with the chosen orientation.
         */
        public stTwoBtnData(String confirmTxt,  String cancelTxt, emBtnOrientation muti_orientation) {
            autoColseMsec = -1;
            orientation = emBtnOrientation.HORIZONTAL;
            isCanceledOnTouchOutside = false;
            isCanceledBackKey = true;
            confirmBtnBkgResId = -1;
            cancelBtnTxtColorResId = -1;
            cancelBtnBkgResId = -1;
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = muti_orientation;
            isConfirmFinish = true;
        }

        /**
         * autoCloseMsec takes effect only when both labels are empty, because only then is the
         * auto-close timer started.
         */
        public stTwoBtnData(String confirmTxt,  String cancelTxt, emBtnOrientation muti_orientation, int autoCloseMsec) {
            orientation = emBtnOrientation.HORIZONTAL;
            isCanceledOnTouchOutside = false;
            isCanceledBackKey = true;
            confirmBtnBkgResId = -1;
            cancelBtnTxtColorResId = -1;
            cancelBtnBkgResId = -1;
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = muti_orientation;
            this.autoColseMsec = autoCloseMsec;
            isConfirmFinish = true;
        }
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
        }

        public void setCanceledBackKey(boolean canceledBackKey) {
            isCanceledBackKey = canceledBackKey;
        }

        public void setConfirmBtnColorResId(int bkgResId){
            this.confirmBtnBkgResId = bkgResId;
        }

        /**
         * The confirm background is always replaced, but cancel styles are filled only while still
         * -1, so a setCancelViewStyle made earlier survives. Calling it afterwards overrides both.
         */
        public void setBuleMode(){
            this.confirmBtnBkgResId = (R.drawable.v600_dlg_blue_selector);
            if (-1 == cancelBtnTxtColorResId) {
                cancelBtnTxtColorResId = R.color.blue_b_v60;
            }

            if (-1 == cancelBtnBkgResId) {
                cancelBtnBkgResId = R.drawable.v600_dlg_grey_b_selector;
            }
        }

        /**
         * Same precedence as setBuleMode, using the green resources.
         */
        public void setGreenMode(){
            this.confirmBtnBkgResId = (R.drawable.v600_dlg_green_selector);
            if (-1 == cancelBtnTxtColorResId) {
                cancelBtnTxtColorResId = R.color.green_b_v60;
            }

            if (-1 == cancelBtnBkgResId) {
                cancelBtnBkgResId = R.drawable.v600_dlg_grey_g_selector;
            }
        }

        public void applyColorToConfirmBtn(TextView btn){
            if (confirmBtnBkgResId > 0) {
                btn.setBackgroundResource(confirmBtnBkgResId);
            }
        }

        /**
         * textColor is a colour resource id, not a colour value, because applyColorToCancelmBtn
         * resolves it with getColor.
         */
        public void setCancelViewStyle(int textColor, int bkgResId){
            cancelBtnTxtColorResId = textColor;
            cancelBtnBkgResId = bkgResId;
        }

        public void applyColorToCancelmBtn(TextView btn){
            if (cancelBtnTxtColorResId > 0) {
                btn.setTextColor(GalnelioApplication.getAppContext().getResources().getColor(cancelBtnTxtColorResId));
            }

            if (cancelBtnBkgResId > 0) {
                btn.setBackgroundResource(cancelBtnBkgResId);
            }
        }

        /**
         * With false, confirm only reports onConfirm and leaves the dialog open, so the caller
         * closes it through stDialogView.dismiss.
         */
        public void setIsConfirmFinish(boolean isConfirmFinish){
            this.isConfirmFinish = isConfirmFinish;
        }
    }

   /**
    * Holds the views of the shared dialog layout, looked up once so the init and update methods
    * can reach them. btn_mode_h is the row used for HORIZONTAL and btn_mode_v the row used for
    * VERTICAL and for a single button.
    */
   static public class stDialogView{
        AlertDialog mAlertDialog;

        View whole_layout;   //整个弹窗
        View dialog_img_head_layout;   //标题的图片部分
        ImageView dialog_img_head_view;   //标题的图片图片
        TextView dlg_title;
        TextView dlg_content;
        TextView dlg_content2;
        RecyclerView h5_layout;
        ImageView dlg_content_img;
        TextView h5_title;
        ProgressBar proBar;

        LinearLayout btn_mode_h;      //上下布局的按钮
        TextView btn_h_grev;
        TextView btn_h_green;
        LinearLayout btn_mode_v;      //左右布局的按钮
        TextView btn_v_grev;
        TextView btn_v_green;


        public stDialogView(AlertDialog dlg) {
            mAlertDialog = dlg;
            Window window = dlg.getWindow();
            // Replaces the dialog's content with the shared layout; every findViewById below
            // depends on this running first.
            window.setContentView(R.layout.at_common_dialog);

            whole_layout = window.findViewById(R.id.whole_layout);

            dialog_img_head_layout = window.findViewById(R.id.dialog_img_head_layout);
            dialog_img_head_view = window.findViewById(R.id.dialog_img_head_view);
            dlg_title = window.findViewById(R.id.dlg_title);
            dlg_content = window.findViewById(R.id.dlg_content);
            dlg_content2 = window.findViewById(R.id.dlg_content2);
            h5_layout = window.findViewById(R.id.h5_layout);
            dlg_content_img = window.findViewById(R.id.dlg_content_img);

            h5_title = window.findViewById(R.id.h5_title);
            proBar = window.findViewById(R.id.proBar);
            // The progress bar starts hidden and appears only through updateProcessBarView.
            proBar.setVisibility(View.GONE);
            btn_mode_h = window.findViewById(R.id.btn_mode_h);
            btn_h_grev = window.findViewById(R.id.btn_h_grev);
            btn_h_green = window.findViewById(R.id.btn_h_green);

            btn_mode_v = window.findViewById(R.id.btn_mode_v);
            btn_v_grev = window.findViewById(R.id.btn_v_grev);
            btn_v_green = window.findViewById(R.id.btn_v_green);
        }

        public void dismiss() {
            mAlertDialog.dismiss();
        }
    }

    /**
     * A null imgData hides the whole header area, so the title keeps its layout padding.
     */
    private static void initHeadImgView(Context cxt, stDialogView dlgView, stHeadImgData imgData ) {
        if (imgData != null) {
            dlgView.dialog_img_head_layout.setVisibility(View.VISIBLE);
            imgData.apply(dlgView.dialog_img_head_layout, dlgView.dialog_img_head_view, dlgView.dlg_title);
        }
        else {
            dlgView.dialog_img_head_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the style overrides first and then the text, so the overrides hold whichever text
     * path is taken. Title gravity defaults to CENTER_HORIZONTAL unless it was set to -1.
     */
    private static void initTitleView(Context cxt, stDialogView dlgView, stTitleMsgData title_msg) {
        //标题部分
        if (-1 != title_msg.dlg_title_gravity) {
            dlgView.dlg_title.setGravity(title_msg.dlg_title_gravity);
        }

        if (title_msg.isModTitleViewMargins) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)dlgView.dlg_title.getLayoutParams();
            lp.setMargins(title_msg.title_left, title_msg.title_top,  title_msg.title_right, title_msg.title_bottom);
        }

        //正文部分
        if (1.0f != title_msg.dlg_content_lineZoom &&  title_msg.dlg_content_lineZoom > 0) {
            dlgView.dlg_content.setLineSpacing(0.0f, title_msg.dlg_content_lineZoom);
        }

        if (-1 != title_msg.dlg_content_gravity) {
            dlgView.dlg_content.setGravity(title_msg.dlg_content_gravity);
        }

        if (-1 != title_msg.dlg_content_textColor) {
            dlgView.dlg_content.setTextColor(title_msg.dlg_content_textColor);
        }

        if (title_msg.isContentBold) {
            dlgView.dlg_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //正文高度大小
        if (-1 != title_msg.dlg_content_height) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)dlgView.dlg_content.getLayoutParams();
            llp.height = title_msg.dlg_content_height;
            dlgView.dlg_content.setLayoutParams(llp);
        }

        //正文高度大小
        if (-1 != title_msg.dlg_content_height) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)dlgView.dlg_content.getLayoutParams();
            llp.height = title_msg.dlg_content_height;
            dlgView.dlg_content.setLayoutParams(llp);
        }

        //正文图标
        if (title_msg.drawableTopRes != 0) {
            Drawable topDrawable = ContextCompat.getDrawable(dlgView.dlg_content.getContext(), title_msg.drawableTopRes);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            dlgView.dlg_content.setCompoundDrawables(null, topDrawable, null, null);
        }

        // A single pass: the loop condition is false, so the body runs exactly once.
        do {
            if (title_msg != null && StringUtil.isNotEmpty(title_msg.dlg_title)) {
                dlgView.dlg_title.setText(title_msg.dlg_title);
                dlgView.dlg_title.setVisibility(View.VISIBLE);
            } else {
                dlgView.dlg_title.setVisibility(View.GONE);
            }

            if (title_msg != null) {
                // The span path passes the raw content to MySpannableString together with the span
                // list.
                if (title_msg != null && null != title_msg.dlg_content_spanList && title_msg.dlg_content_spanList.size() > 0) {
                    MySpannableString ms = new MySpannableString(title_msg.dlg_content);
                    ms.setText(dlgView.dlg_content, title_msg.dlg_content_spanList);
                } else {
                    // Puts the subtitle before the content in one TextView and colours only the
                    // subtitle part. For example, "Note:" and "retry" give "Note:retry" with
                    // characters 0–5 coloured. When both are empty, the content view is hidden.
                    String msg = "";
                    int microTxtSize = 0;
                    if (StringUtil.isNotEmpty(title_msg.dlg_sub_title)) {
                        msg += title_msg.dlg_sub_title;
                        microTxtSize = msg.length();
                    }

                    if (StringUtil.isNotEmpty(title_msg.dlg_content)) {
                        msg += title_msg.dlg_content;
                    }

                    if (StringUtil.isEmpty(title_msg.dlg_sub_title) && StringUtil.isEmpty(title_msg.dlg_content)) {
                        dlgView.dlg_content.setVisibility(View.GONE);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                        if (microTxtSize > 0) {
                            builder.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.text_333333)), 0, microTxtSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        dlgView.dlg_content.setText(builder);
                    }
                }
            } else {
                dlgView.dlg_content.setVisibility(View.GONE);
            }

            // The second content line is shown only when it has text, with its colour applied only
            // when it was set.
            if (StringUtil.isNotEmpty(title_msg.dlg_content2)) {
                dlgView.dlg_content2.setText(title_msg.dlg_content2);
                dlgView.dlg_content2.setVisibility(View.VISIBLE);

                if (-1 != title_msg.dlg_content2_textColor) {
                    dlgView.dlg_content2.setTextColor(title_msg.dlg_content2_textColor);
                }

            } else {
                dlgView.dlg_content2.setVisibility(View.GONE);
            }

            // The content image is shown only for a resource id greater than 0; the default of -1
            // hides it.
            if (title_msg != null && title_msg.dlg_content_img_resID > 0) {
                dlgView.dlg_content_img.setImageResource(title_msg.dlg_content_img_resID);
                dlgView.dlg_content_img.setVisibility(View.VISIBLE);
            } else {
                dlgView.dlg_content_img.setVisibility(View.GONE);
            }
        }while (false);
    }

    /**
     * With links present, cxt is cast to Activity, so a non-Activity context throws; l_showDialog
     * then catches the exception and dismisses the dialog.
     */
    private static void initH5LinkView(Context cxt, stDialogView dlgView, stH5LinkData h5Data) {
        if (h5Data != null && h5Data.mAllH5Link.size() > 0) {
            dlgView.h5_layout.setVisibility(View.VISIBLE);
            H5LinkListAdapter adapter = new H5LinkListAdapter((Activity) cxt, h5Data);

            LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Nested scrolling is turned off and the size is marked fixed, so the list lays out as
            // a static block inside the dialog rather than scrolling on its own.
            dlgView.h5_layout.setNestedScrollingEnabled(false);
            dlgView.h5_layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            dlgView.h5_layout.setLayoutManager(layoutManager);
            dlgView.h5_layout.setHasFixedSize(true);

            dlgView.h5_layout.setAdapter(adapter);
        } else {
            dlgView.h5_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses among three layouts. With both labels, two buttons appear in the chosen orientation.
     * With exactly one label, a single button appears in the btn_mode_v row. With no labels or a
     * null twoBtn, no button row appears and the dialog closes itself after a delay.
     */
    private static void initTwoBtnView(final String gioLog, final AlertDialog dlg, stDialogView dlgView, final stTwoBtnData twoBtn, final DialogOptCb cb){
        // 按钮部分
        if (twoBtn != null
                && StringUtil.isNotEmpty(twoBtn.confirmTxt)
                && StringUtil.isNotEmpty(twoBtn.cancelTxt)) {

            if (twoBtn.orientation == emBtnOrientation.HORIZONTAL) {
                //上下的button
                dlgView.btn_mode_h.setVisibility(View.VISIBLE);
                dlgView.btn_mode_v.setVisibility(View.GONE);

                setTextViewContent(dlgView.btn_h_grev, twoBtn.cancelTxt);
                setTextViewContent(dlgView.btn_h_green, twoBtn.confirmTxt);

                // Cancel always dismisses the dialog after reporting onCancel and logging the
                // event.
                dlgView.btn_h_grev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onCancel();}
                        GrowingIOUtil.gioDialogLog(gioLog, "取消");
                        dlg.dismiss();
                    }
                });

                dlgView.btn_h_green.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onConfirm();}
                        GrowingIOUtil.gioDialogLog(gioLog, "确定");
                        // Confirm dismisses only when isConfirmFinish is true, so the dialog can
                        // stay open, for example to show progress.
                        if (twoBtn.isConfirmFinish) {
                            dlg.dismiss();
                        }
                    }
                });

                twoBtn.applyColorToConfirmBtn(dlgView.btn_h_green);
                twoBtn.applyColorToCancelmBtn(dlgView.btn_h_grev);
            }
            else {
                //左右的button
                dlgView.btn_mode_h.setVisibility(View.GONE);
                dlgView.btn_mode_v.setVisibility(View.VISIBLE);
                setTextViewContent(dlgView.btn_v_grev, twoBtn.cancelTxt);
                setTextViewContent(dlgView.btn_v_green, twoBtn.confirmTxt);

                dlgView.btn_v_grev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onCancel();}
                        GrowingIOUtil.gioDialogLog(gioLog, "取消");
                        dlg.dismiss();
                    }
                });

                dlgView.btn_v_green.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onConfirm();}
                        GrowingIOUtil.gioDialogLog(gioLog, "确定");
                        if (twoBtn.isConfirmFinish) {
                            dlg.dismiss();
                        }
                    }
                });

                twoBtn.applyColorToConfirmBtn(dlgView.btn_v_green);
                twoBtn.applyColorToCancelmBtn(dlgView.btn_v_grev);
            }
        }
        else if (twoBtn != null && (!StringUtil.isEmpty(twoBtn.confirmTxt) || !StringUtil.isEmpty(twoBtn.cancelTxt))) {
            dlgView.btn_mode_h.setVisibility(View.GONE);
            dlgView.btn_mode_v.setVisibility(View.VISIBLE);

            if (StringUtil.isNotEmpty(twoBtn.confirmTxt)) {
                dlgView.btn_v_green.setVisibility(View.VISIBLE);
                dlgView.btn_v_grev.setVisibility(View.GONE);
                setTextViewContent(dlgView.btn_v_green, twoBtn.confirmTxt);
                dlgView.btn_v_green.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onConfirm();}
                        GrowingIOUtil.gioDialogLog(gioLog, "确定");
                        if (twoBtn.isConfirmFinish) {
                            dlg.dismiss();
                        }
                    }
                });
                twoBtn.applyColorToConfirmBtn(dlgView.btn_v_green);
            }
            else {
                dlgView.btn_v_green.setVisibility(View.GONE);
                dlgView.btn_v_grev.setVisibility(View.VISIBLE);
                setTextViewContent(dlgView.btn_v_grev, twoBtn.cancelTxt);
                dlgView.btn_v_grev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb != null) { cb.onCancel();}
                        GrowingIOUtil.gioDialogLog(gioLog, "取消");
                        dlg.dismiss();
                    }
                });
                twoBtn.applyColorToCancelmBtn(dlgView.btn_v_grev);
            }
        }
        else {
            do{
                dlgView.btn_mode_h.setVisibility(View.GONE);
                dlgView.btn_mode_v.setVisibility(View.GONE);
                // The delay falls back to 2000 ms unless autoColseMsec is positive; for example,
                // -1 gives 2000 ms and 3500 gives 3500 ms.
                int msec = 2000;
                if (twoBtn != null && twoBtn.autoColseMsec > 0) {
                    msec = twoBtn.autoColseMsec;
                }

                // 无按钮时自动关闭
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                }, msec);
            }while (false);
        }
    }

    /**
     * Updates the labels of all four buttons, but only the row that was made visible shows them.
     * Only the confirm backgrounds are reapplied; cancel colours set at creation stay as they are.
     */
    public static void updateBtnView(stDialogView dlgView,stTwoBtnData twoBtn){
        setTextViewContent(dlgView.btn_h_grev, twoBtn.cancelTxt);
        setTextViewContent(dlgView.btn_h_green, twoBtn.confirmTxt);
        setTextViewContent(dlgView.btn_v_grev, twoBtn.cancelTxt);
        setTextViewContent(dlgView.btn_v_green, twoBtn.confirmTxt);
        twoBtn.applyColorToConfirmBtn(dlgView.btn_h_green);
        twoBtn.applyColorToConfirmBtn(dlgView.btn_v_green);
    }

    /**
     * Reveals the hidden progress bar on the first call; the progress value is measured against
     * the bar's maximum from the layout.
     */
    public static void updateProcessBarView(stDialogView dlgView, int progress){
        dlgView.proBar.setVisibility(View.VISIBLE);
        dlgView.proBar.setProgress(progress);
    }
}
