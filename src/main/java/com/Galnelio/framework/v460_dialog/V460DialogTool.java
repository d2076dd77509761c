/*
 * Builds and shows a custom alert dialog from three option objects: stTitleMsgData for the title
 * and content, stH5LinkData for a list of web links, and stTwoBtnData for the buttons and the
 * close rules. Every showDialog overload, and showDialogAndChangeWidth, ends in l_showDialog. That
 * method shows the dialog, replaces its window content with the v460_green_two_dialog layout, and
 * then sets up each view from the options. The button, close and back-key handlers call the
 * DialogOptCb when one is given. When neither button has text, the dialog closes itself after a
 * delay. Links are listed by H5LinkListAdapter, and each one opens in BannerViewTencentActivity.
 */
package com.Galnelio.framework.v460_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static helpers and nested types. The option objects are filled before a showDialog
 * call. They are read while the dialog is built, and click handlers read the title and callbacks
 * again later.
 */
public class V460DialogTool {
    /**
     * Options for the text part of the dialog. The gravity, color and height fields use -1, and
     * the line zoom uses 1.0f, to mean "keep the layout's own styling". l_showDialog only applies
     * values that differ from these markers.
     */
    public static class stTitleMsgData{
        /**
         * Applied unless it is set to -1, so by default the title is centred horizontally.
         */
        int dlg_title_gravity = Gravity.CENTER_HORIZONTAL;
        //标题, 文案, 内容
        String dlg_title, dlg_sub_title, dlg_content;
        /**
         * A multiplier passed to setLineSpacing. Both 1.0f and -1.0f leave the spacing untouched.
         */
        float dlg_content_lineZoom = 1.0f;//内容, 行距倍数
        int dlg_content_gravity = -1;//内容
        /**
         * Holds a color int, not a resource ID. Because -1 is reserved for "unset" and is also the
         * ARGB int of opaque white, opaque white can't be chosen through this field.
         */
        int dlg_content_textColor = -1;//内容
        /**
         * The image is only shown when this value is greater than 0.
         */
        int dlg_content_img_resID = -1;//内容, 添加图片
        /**
         * A height in pixels written into the content view's LinearLayout params. Because -1 means
         * "unset" and equals MATCH_PARENT, MATCH_PARENT can't be requested here.
         */
        int dlg_content_height = -1;//内容, 修改高度
        /**
         * NORMAL hides the dlg_box_bkg image. BOTTOM docks the box at the bottom of the screen.
         */
        emDlgStyle mDlgStyle = emDlgStyle.NORMAL;
        boolean isShowTopRightClose = false;//是否显示右上角关闭按钮
        /**
         * When this list is non-empty, the content is rendered through MySpannableString and
         * dlg_sub_title is not shown at all.
         */
        List<MySpannableString.MyClickableSpan> dlg_content_spanList;

        //标题View边距
        public boolean isModTitleViewMargins = false;
        public int title_left;
        public int title_top;
        public int title_right;
        public int title_bottom;

        //文字链接
        private String dlg_content_link_txt;
        /**
         * A color int passed straight to setTextColor.
         */
        private int dlg_content_link_textColor;
        /**
         * Called on each click of the link. The link view only appears when dlg_content_link_txt
         * is non-empty.
         */
        private DlgContentLinkCb mDlgContentLinkCb;

        /**
         * A drawable resource drawn above the content text. The value 0 means no drawable.
         */
        int drawableTopRes;

        /**
         * Any of the three strings may be empty. An empty title or content hides its view. The
         * sub-title is put in front of the content only when no span list is set.
         */
        public stTitleMsgData(String title, String sub_title, String content){
            this.dlg_title = title;
            this.dlg_sub_title = sub_title;
            this.dlg_content = content;
        }

        //设置内容的Span列表
        public void setContentSpanList(List<MySpannableString.MyClickableSpan> mySpanArrayList){
            this.dlg_content_spanList = mySpanArrayList;
        }

        //设置标题样式
        public void setTitleStyle(int gravity){
            this.dlg_title_gravity = gravity;
        }

        //设置内容样式
        public void setContentStyle(float dlg_content_lineZoom, int gravity, int textColor){
            // Passing -1 for gravity or textColor keeps the layout default for that property.
            this.dlg_content_lineZoom = dlg_content_lineZoom;
            this.dlg_content_gravity = gravity;
            this.dlg_content_textColor = textColor;
        }

        //在Content顶部添加图标
        public void setDrawableTopRes(int drawableTopAddress){
            this.drawableTopRes = drawableTopAddress;
        }

        //在内容上添加图片
        public void setContentImage(int imgResID){
            this.dlg_content_img_resID = imgResID;
        }

        //设置内容高度
        public void setDlgContentViewHeight(int height){
            this.dlg_content_height = height;
        }

        /**
         * Stores the four values after passing each through CommonUtils.Dp2Px with the application
         * context. It also sets the flag that makes l_showDialog apply them as title margins.
         */
        public void setTitleViewMarginsDp(int left, int top, int right, int bottom){
            isModTitleViewMargins = true;
            title_left = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), left);
            title_top = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), top);
            title_right = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), right);
            title_bottom = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), bottom);
        }

        public void setDlgStyle(emDlgStyle mDlgStyle){
            this.mDlgStyle = mDlgStyle;
        }

        /**
         * Makes l_showDialog show dlg_close_x. Tapping it calls onBack and then dismisses the
         * dialog.
         */
        public void showTopRightClose(){
            isShowTopRightClose = true;
        }

        //设置内容后文字链接
        public void setContentLink(String linkTxt, int textColor, DlgContentLinkCb mDlgContentLinkCb){
            // The link is shown only for a non-empty linkTxt. Its callback runs on each click, and
            // the click does not dismiss the dialog.
            this.dlg_content_link_txt = linkTxt;
            this.dlg_content_link_textColor = textColor;
            this.mDlgContentLinkCb = mDlgContentLinkCb;
        }
    }

    public enum emDlgStyle{
        NORMAL, BOTTOM,
    }

    public enum emBtnOrientation{
        VERTICAL,//纵向排列按钮
        HORIZONTAL,//横向排列按钮
    }

    /**
     * Button texts and close rules. Two non-empty texts give a pair of buttons in the chosen
     * orientation. One non-empty text gives a single button in the vertical row. No text gives a
     * dialog that closes itself.
     */
    public static class stTwoBtnData{
        //按钮方向
        emBtnOrientation orientation = emBtnOrientation.HORIZONTAL;
        //确定, 取消按钮
        String confirmTxt, cancelTxt;
        //点击外部关闭
        boolean isCanceledOnTouchOutside = false;
        //点击返回键关闭
        boolean isCanceledBackKey = true;
        //自动关闭时间
        int autoColseMsec = -1;

        //不使用默认样式的的按钮背景资源ID, 负数或0为默认样式
        private int confirmBtnBkgResId = -1;
        /**
         * The value -1 marks "not set yet". This lets setBuleMode and setGreenMode fill in
         * defaults without overriding an earlier setCancelViewStyle. When the style is applied,
         * any value of 0 or less is skipped.
         */
        private int cancelBtnTxtColorResId = -1;
        private int cancelBtnBkgResId = -1;

        public stTwoBtnData(String confirmTxt, String cancelTxt){
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
        }

        public stTwoBtnData(String confirmTxt, String cancelTxt, emBtnOrientation orientation){
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = orientation;
        }

        /**
         * autoColseMsec only matters when neither button has text. Values of 0 or less fall back
         * to 2000 ms.
         */
        public stTwoBtnData(String confirmTxt, String cancelTxt, emBtnOrientation orientation, int autoColseMsec){
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = orientation;
            this.autoColseMsec = autoColseMsec;
        }
        //可设置点击外部关闭, 默认值为false
        public void setCanceledOnTouchOutside(boolean canel){
            isCanceledOnTouchOutside = canel;
        }
        //可设置点击返回键关闭, 默认值为true
        public void setCanceledBackKey(boolean cancel){
            isCanceledBackKey = cancel;
        }
        /**
         * Always replaces the confirm background. The cancel color and background are only set
         * while they are still -1, so an earlier setCancelViewStyle keeps its values. Calling
         * setGreenMode after this changes only the confirm background, because the cancel fields
         * are no longer -1.
         */
        public void setBuleMode(){
            confirmBtnBkgResId = R.drawable.v600_dlg_blue_selector;
            if (-1 == cancelBtnTxtColorResId){
                cancelBtnTxtColorResId = R.color.blue_b_v60;
            }
            if (-1 == cancelBtnBkgResId){
                cancelBtnBkgResId = R.drawable.v600_dlg_grey_b_selector;
            }
        }
        /**
         * Same rules as setBuleMode, using the green resources.
         */
        public void setGreenMode(){
            confirmBtnBkgResId = R.drawable.v600_dlg_green_selector;
            if (-1 == cancelBtnTxtColorResId){
                cancelBtnTxtColorResId = R.color.green_b_v60;
            }
            if (-1 == cancelBtnBkgResId){
                cancelBtnBkgResId = R.drawable.v600_dlg_grey_g_selector;
            }
        }

        public void applyColorToConfirmBtn(TextView confirmBtn){
            // When no positive resource ID was set, the layout's default background stays.
            if (confirmBtnBkgResId > 0){
                confirmBtn.setBackgroundResource(confirmBtnBkgResId);
            }
        }

        //设置取消按钮样式
        public void setCancelViewStyle(int cancelBtnTxtColor, int cancelBtnBkgResId){
            // Calling this after a mode setter replaces that mode's cancel styling. Passing -1 for
            // a field leaves it for a later mode setter to fill.
            this.cancelBtnTxtColorResId = cancelBtnTxtColor;
            this.cancelBtnBkgResId = cancelBtnBkgResId;
        }

        public void applyColorToCancelmBtn(TextView cancelBtn){
            if (cancelBtnTxtColorResId > 0){
                // Unlike stTitleMsgData's color fields, this field holds a color resource ID. It
                // is resolved here through the application context's resources.
                cancelBtn.setTextColor(GalnelioApplication.getAppContext().getResources().getColor(cancelBtnTxtColorResId));
            }
            if (cancelBtnBkgResId > 0){
                cancelBtn.setBackgroundResource(cancelBtnBkgResId);
            }
        }
    }

    /**
     * An ordered list of links shown under the content, with one RecyclerView row per link. The
     * close-on-click flag applies to every link in the list.
     */
    public static class stH5LinkData{
        private List<stH5Link> mAllH5Link;
        private boolean isColseDialogWhenClick;
        public stH5LinkData(){
            mAllH5Link = new ArrayList<>();
            isColseDialogWhenClick = false;
        }
        /**
         * Adds its one link through addH5LinkData, so an empty display text or URL leaves the list
         * empty and the link area hidden.
         */
        public stH5LinkData(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl){
            mAllH5Link = new ArrayList<>();
            isColseDialogWhenClick = false;
            addH5LinkData(h5_showTxt, h5_WebpageTitle, h5_jumpUrl, null);
        }
        public stH5LinkData(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl, H5LinkClickListener listener){
            mAllH5Link = new ArrayList<>();
            isColseDialogWhenClick = false;
            addH5LinkData(h5_showTxt, h5_WebpageTitle, h5_jumpUrl, listener);
        }

        /**
         * This is an inner (non-static) class, so each link keeps a reference to the stH5LinkData
         * that created it.
         */
        public class stH5Link{
            String h5_showTxt, h5_WebpageTitle, h5_jumpUrl;
            H5LinkClickListener listener;
            public stH5Link(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl, H5LinkClickListener listener){
                this.h5_showTxt = h5_showTxt;
                this.h5_WebpageTitle = h5_WebpageTitle;
                this.h5_jumpUrl = h5_jumpUrl;
                this.listener = listener;
            }
        }

        /**
         * A link whose display text or URL is empty is dropped without notice. The page title may
         * be empty and the listener may be null.
         */
        public void addH5LinkData(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl, H5LinkClickListener listener){
            if (StringUtil.isNotEmpty(h5_showTxt) && StringUtil.isNotEmpty(h5_jumpUrl)){
                mAllH5Link.add(new stH5Link(h5_showTxt, h5_WebpageTitle, h5_jumpUrl, listener));
            }
        }

        //设置点击H5链接后关闭Dialog
        public void closeDialogWhenClick(){
            isColseDialogWhenClick = true;
        }

        public interface H5LinkClickListener{
            void onH5Click();
        }
    }

    /**
     * onBack is used both for the back key and for the top-right close button.
     */
    public interface DialogOptCb {
        void onConfirm();//确认
        void onCancel();//取消
        void onBack();//返回
    }

    public interface DlgContentLinkCb{
        void onClick();
    }

    /**
     * Shows a dialog the caller created, so the caller can prepare its window before the layout is
     * applied, as showDialogAndChangeWidth does.
     */
    public static void showDialog(Context context, AlertDialog dlg, stTitleMsgData titleData, stH5LinkData h5LinkData, stTwoBtnData btnData, DialogOptCb cb){
        l_showDialog(context, dlg, titleData, h5LinkData, btnData, cb);
    }

    /**
     * Any exception raised while building the dialog is printed and swallowed. Because show() runs
     * first, the half-filled dialog is then dismissed.
     */
    private static void l_showDialog(Context context, AlertDialog alertDialog, stTitleMsgData titleData, stH5LinkData h5LinkData, stTwoBtnData btnData, DialogOptCb cb){
        try {
            final AlertDialog dlg = alertDialog;
            // AlertDialog installs its own content when it is first shown. show() must therefore
            // come before window.setContentView, or the custom layout would be replaced.
            dlg.show();
            // btnData and titleData must be non-null. They are read here and just below without
            // checks, and a resulting exception is handled by the catch at the end of the method.
            dlg.setCanceledOnTouchOutside(btnData.isCanceledOnTouchOutside);
            Window window = dlg.getWindow();
            // 设置布局
            window.setContentView(R.layout.v460_green_two_dialog);
            LinearLayout whole_layout = window.findViewById(R.id.whole_layout);
            View dlg_box_ll = window.findViewById(R.id.dlg_box_ll);
            View dlg_close_x = window.findViewById(R.id.dlg_close_x);
            ImageView dlg_box_bkg = window.findViewById(R.id.dlg_box_bkg);
            TextView dlg_title = window.findViewById(R.id.dlg_title);
            TextView dlg_content = window.findViewById(R.id.dlg_content);
            TextView dlg_content_link = window.findViewById(R.id.dlg_content_link);
            RecyclerView h5_layout = window.findViewById(R.id.h5_layout);
            ImageView dlg_content_img = window.findViewById(R.id.dlg_content_img);
            TextView h5_title = window.findViewById(R.id.h5_title);

            if(titleData.isShowTopRightClose){
                dlg_close_x.setVisibility(View.VISIBLE);
                dlg_close_x.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if(null != cb){
                            cb.onBack();
                        }
                        dlg.dismiss();
                    }
                });
            }else{
                dlg_close_x.setVisibility(View.GONE);
            }

            //设置标题样式
            if(-1 != titleData.dlg_title_gravity){
                dlg_title.setGravity(titleData.dlg_title_gravity);
            }

            if(titleData.isModTitleViewMargins){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dlg_title.getLayoutParams();
                lp.setMargins(titleData.title_left, titleData.title_top, titleData.title_right, titleData.title_bottom);
            }

            //设置内容样式
            if(1.0f != titleData.dlg_content_lineZoom && -1.0f != titleData.dlg_content_lineZoom){
                dlg_content.setLineSpacing(0, titleData.dlg_content_lineZoom);
            }
            if(-1 != titleData.dlg_content_gravity){
                dlg_content.setGravity(titleData.dlg_content_gravity);
            }
            if(-1 != titleData.dlg_content_textColor){
                dlg_content.setTextColor(titleData.dlg_content_textColor);
            }
            if(-1 != titleData.dlg_content_height){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dlg_content.getLayoutParams();
                layoutParams.height = titleData.dlg_content_height;
                dlg_content.setLayoutParams(layoutParams);
            }
            if(0 != titleData.drawableTopRes){
                // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
                // variant, draws nothing for a drawable whose bounds are empty.
                Drawable drawable = ContextCompat.getDrawable(dlg_content.getContext(), titleData.drawableTopRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dlg_content.setCompoundDrawables(null, drawable,null, null);
            }

            if(StringUtil.isNotEmpty(titleData.dlg_content_link_txt)){
                dlg_content_link.setVisibility(View.VISIBLE);
                dlg_content_link.setText(titleData.dlg_content_link_txt);
                dlg_content_link.setTextColor(titleData.dlg_content_link_textColor);
                dlg_content_link.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        titleData.mDlgContentLinkCb.onClick();
                    }
                });
            }else{
                dlg_content_link.setVisibility(View.GONE);
            }

            LinearLayout btn_mode_h = window.findViewById(R.id.btn_mode_h);
            TextView btn_h_grev = window.findViewById(R.id.btn_h_grev);
            TextView btn_h_green = window.findViewById(R.id.btn_h_green);

            LinearLayout btn_mode_v = window.findViewById(R.id.btn_mode_v);
            TextView btn_v_grev = window.findViewById(R.id.btn_v_grev);
            TextView btn_v_green = window.findViewById(R.id.btn_v_green);

            if (null != titleData && StringUtil.isNotEmpty(titleData.dlg_title)){
                dlg_title.setText(titleData.dlg_title);
                dlg_title.setVisibility(View.VISIBLE);
            }else{
                dlg_title.setVisibility(View.GONE);
            }

            // Content is shown only when dlg_content is non-empty, so a sub-title given without
            // content never appears.
            if(null != titleData && StringUtil.isNotEmpty(titleData.dlg_content)) {
                if (null != titleData.dlg_content_spanList && titleData.dlg_content_spanList.size() > 0) {
                    MySpannableString ss = new MySpannableString(titleData.dlg_content);
                    ss.setText(dlg_content, titleData.dlg_content_spanList);

                } else {
                    // The sub-title and content are joined with no separator, and only the
                    // sub-title part gets its own color. For example, the sub-title "Note: " (6
                    // chars) and the content "Saved" give "Note: Saved", with the span covering
                    // indices 0 to 6.
                    String subTitleContent = "";
                    int subTitleContentLen = 0;

                    if (StringUtil.isNotEmpty(titleData.dlg_sub_title)) {
                        subTitleContent += titleData.dlg_sub_title;
                        subTitleContentLen = subTitleContent.length();
                    }
                    // Always true here, since the outer check already required non-empty content.
                    if (StringUtil.isNotEmpty(titleData.dlg_content)) {
                        subTitleContent += titleData.dlg_content;
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(subTitleContent);

                    if (subTitleContentLen > 0) {
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_333333));
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted
                        // at either edge of the range.
                        builder.setSpan(redSpan, 0, subTitleContentLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    dlg_content.setText(builder);
                }
            }else{
                dlg_content.setVisibility(View.GONE);
            }

            //添加H5传值
            if(null != h5LinkData && h5LinkData.mAllH5Link.size() > 0){
                h5_layout.setVisibility(View.VISIBLE);

                H5LinkListAdapter infoAdapter = new H5LinkListAdapter((Activity) context, dlg, h5LinkData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                h5_layout.setNestedScrollingEnabled(false);
                h5_layout.setOverScrollMode(View.OVER_SCROLL_NEVER);

                h5_layout.setLayoutManager(layoutManager);
                h5_layout.setHasFixedSize(true);
                h5_layout.setAdapter(infoAdapter);
            }else{
                h5_layout.setVisibility(View.GONE);
            }

            // For BOTTOM, the rounded-top background, zero margins and bottom gravity on the outer
            // layout place the box against the bottom of the screen.
            if(titleData.mDlgStyle == emDlgStyle.NORMAL){
                dlg_box_bkg.setVisibility(View.GONE);
            }else if(titleData.mDlgStyle == emDlgStyle.BOTTOM){
                dlg_box_ll.setBackgroundResource(R.drawable.white_top_corners_10dp);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dlg_box_ll.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                dlg_box_ll.setLayoutParams(lp);
                dlg_box_bkg.setVisibility(View.VISIBLE);
                whole_layout.setGravity(Gravity.BOTTOM);
            }

            if(null != titleData && titleData.dlg_content_img_resID > 0){
                dlg_content_img.setImageResource(titleData.dlg_content_img_resID);
                dlg_content_img.setVisibility(View.VISIBLE);
            }else{
                dlg_content_img.setVisibility(View.GONE);
            }

            // There are three button cases: both texts set, exactly one text set, or neither set.
            if (null != btnData && StringUtil.isNotEmpty(btnData.confirmTxt) && StringUtil.isNotEmpty(btnData.cancelTxt)){
                // Any orientation other than HORIZONTAL uses the vertical pair.
                if (btnData.orientation == emBtnOrientation.HORIZONTAL){
                    btn_mode_h.setVisibility(View.VISIBLE);
                    btn_mode_v.setVisibility(View.GONE);
                    setTextViewContent(btn_h_grev, btnData.cancelTxt);
                    setTextViewContent(btn_h_green, btnData.confirmTxt);

                    // Each button calls the callback first, then logs the title with the button's
                    // label through GrowingIOUtil.gioDialogLog, then dismisses. The callback
                    // therefore runs while the dialog is still showing.
                    btn_h_grev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb){
                                cb.onCancel();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "取消");
                            dlg.dismiss();
                        }
                    });

                    btn_h_green.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb) {
                                cb.onConfirm();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "确定");
                            dlg.dismiss();
                        }
                    });

                    // Custom styles are applied after setup. They override the layout defaults
                    // only where a positive resource ID was set.
                    btnData.applyColorToConfirmBtn(btn_h_green);
                    btnData.applyColorToCancelmBtn(btn_h_grev);

                }else{
                    btn_mode_h.setVisibility(View.GONE);
                    btn_mode_v.setVisibility(View.VISIBLE);
                    setTextViewContent(btn_v_grev, btnData.cancelTxt);
                    setTextViewContent(btn_v_green, btnData.confirmTxt);

                    btn_v_grev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb){
                                cb.onCancel();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "取消");
                            dlg.dismiss();
                        }
                    });

                    btn_v_green.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb){
                                cb.onConfirm();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "确定");
                            dlg.dismiss();
                        }
                    });

                    btnData.applyColorToConfirmBtn(btn_v_green);
                    btnData.applyColorToCancelmBtn(btn_v_grev);
                }

            }else if(null != btnData && (!StringUtil.isEmpty(btnData.confirmTxt) || !StringUtil.isEmpty(btnData.cancelTxt))) {
                btn_mode_h.setVisibility(View.GONE);
                btn_mode_v.setVisibility(View.VISIBLE);
                // Confirm is chosen when its text is non-empty. Otherwise the cancel text must be
                // the non-empty one.
                if(StringUtil.isNotEmpty(btnData.confirmTxt)) {
                    btn_v_green.setVisibility(View.VISIBLE);
                    btn_v_grev.setVisibility(View.GONE);
                    setTextViewContent(btn_v_green, btnData.confirmTxt);
                    btn_v_green.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb) {
                                cb.onConfirm();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "确定");
                            dlg.dismiss();
                        }
                    });

                    btnData.applyColorToConfirmBtn(btn_v_green);
                }else{
                    btn_v_green.setVisibility(View.GONE);
                    btn_v_grev.setVisibility(View.VISIBLE);
                    setTextViewContent(btn_v_grev, btnData.cancelTxt);
                    btn_v_grev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != cb) {
                                cb.onCancel();
                            }
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "取消");
                            dlg.dismiss();
                        }
                    });

                    btnData.applyColorToCancelmBtn(btn_v_grev);
                }
            }else{
                // With no buttons, the dialog closes itself after 2000 ms, unless autoColseMsec is
                // positive. For example, 3500 keeps it up for 3.5 s.
                btn_mode_h.setVisibility(View.GONE);
                btn_mode_v.setVisibility(View.GONE);
                int dely = 2000;
                if(null != btnData && btnData.autoColseMsec > 0){
                    dely = btnData.autoColseMsec;
                }
                // new Handler() binds to the calling thread's Looper, so this path needs
                // showDialog to run on a thread that has one, normally the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                }, dely);
            }

            //返回键处理
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacts once per press: only to the first ACTION_DOWN, ignoring repeats and
                    // ACTION_UP. onBack fires even when isCanceledBackKey is false. Returning true
                    // consumes the key, so only that flag decides whether the dialog closes.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(null != cb){
                            cb.onBack();
                        }
                        if (btnData.isCanceledBackKey) {
                            GrowingIOUtil.gioDialogLog(titleData.dlg_title, "关闭");
                            dlg.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            //层布局点击/BOX外点击监听
            if(btnData.isCanceledOnTouchOutside) {
                // Taps on whole_layout that no child view handles dismiss the dialog. Unlike the
                // close button, this calls no DialogOptCb method.
                whole_layout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dlg.dismiss();
                        GrowingIOUtil.gioDialogLog(titleData.dlg_title, "关闭");
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            if (null != alertDialog){
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Creates a new AlertDialog with the myCusstomDialog style on every call.
     */
    public static void showDialog(Context context, stTitleMsgData titleData, stH5LinkData h5LinkData, stTwoBtnData btnData, DialogOptCb cb){
        l_showDialog(context, new AlertDialog.Builder(context, R.style.myCusstomDialog).create(), titleData, h5LinkData, btnData, cb);
    }

    //设置Dialog宽度
    public static void showDialogAndChangeWidth(Context context, float widthRatio, stTitleMsgData titleData, stH5LinkData h5LinkData, stTwoBtnData btnData, DialogOptCb cb){
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog).create();
        // The width is set on the window attributes before the dialog is shown. For example, with
        // a DensityUtil.getScreenWidth of 1080 and a widthRatio of 0.8f, the width is (int)(1080 ×
        // 0.8) = 864.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = (int)((float)DensityUtil.getScreenWidth(context) * widthRatio);
        dlg.getWindow().setAttributes(params);
        l_showDialog(context, dlg, titleData, h5LinkData, btnData, cb);
    }

    static private void setTextViewContent(TextView textView, String content){
        // Hides the button instead of showing an empty label.
        if(StringUtil.isNotEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    public static void showDialog(Context context, String dlg_title, String dlg_content, String confirmTxt, String cancelTxt, DialogOptCb cb){
        // A convenience form with no web link. It delegates with null link fields.
        showDialog(context, dlg_title, dlg_content, null, null, null, confirmTxt, cancelTxt, cb);
    }

    public static void showDialog(Context context, String dlg_title, String dlg_content,
                                  String h5_showTxt,
                                  String h5_WebpageTitle,
                                  String h5_jumpUrl,
                                  String confirmTxt, String cancelTxt, DialogOptCb cb){
        // Uses no sub-title and default styling. The buttons get the default HORIZONTAL
        // orientation, and the back key closes the dialog.
        stTitleMsgData titleData = new stTitleMsgData(dlg_title, null, dlg_content);
        stH5LinkData h5LinkData = new stH5LinkData(h5_showTxt, h5_WebpageTitle, h5_jumpUrl);
        showDialog(context, titleData, h5LinkData, new stTwoBtnData(confirmTxt, cancelTxt), cb);
    }

    /**
     * Makes one row per stored link. It holds the dialog so that a row click can close it.
     */
    public static class H5LinkListAdapter extends RecyclerView.Adapter<H5LinkListAdapter.H5LinkListAdapterHolder>{
        private Activity mActivity;
        private AlertDialog mDlg;
        private stH5LinkData mH5Data;

        public H5LinkListAdapter(Activity activity, AlertDialog dlg, stH5LinkData h5Data) {
            this.mDlg = dlg;
            this.mActivity = activity;
            this.mH5Data = h5Data;
        }

        @Override
        public H5LinkListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot set to false, because the RecyclerView attaches the row
            // itself.
            View view = mActivity.getLayoutInflater().inflate(R.layout.v460_green_two_dialog_h5_item, parent,false);
            return new H5LinkListAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(H5LinkListAdapterHolder holder, int position) {
            // position indexes mAllH5Link directly. The list is read live, not copied.
            final stH5LinkData.stH5Link itemData = mH5Data.mAllH5Link.get(position);

            holder.h5_title.setText(itemData.h5_showTxt);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On click, the page opens first, then the link's own listener runs, then the
                    // dialog is dismissed if closeDialogWhenClick was called.
                    BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(itemData.h5_WebpageTitle, itemData.h5_jumpUrl));
                    if(null != itemData.listener){
                        itemData.listener.onH5Click();
                    }
                    if(mH5Data.isColseDialogWhenClick && null != mDlg){
                        mDlg.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mH5Data.mAllH5Link.size();
        }

        public class H5LinkListAdapterHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.h5_title)
            TextView h5_title;

            H5LinkListAdapterHolder(View itemView) {
                super(itemView);
                // Fills h5_title from the row view through the generated ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
