/*
 * Runs a dialog-styled Activity that displays queued messages one at a time. Each message has an
 * optional title and text, an optional H5 link row and zero, one or two buttons laid out
 * vertically or horizontally. Any thread calls showDialog, which appends a GlobalDialogBean to a
 * static list under a lock and starts this Activity from the application context. Every onResume
 * takes the head of the list and renders it, or finishes when the list is empty. Cancel and back
 * remove the entry and render the next one at once, while confirm removes it and opens a native or
 * H5 page, so the next entry appears when the user returns.
 */
package com.Galnelio.framework.v460_dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 系统 对话框 工具，支持 动态布局
 * - 包含标题 + 内容，或者只有内容
 * - 可以动态有一个Button 还是 2个Button， 垂直布局 ，水平布局
 * - 不支持更大的动态特性，这个其实就是替换 系统dlg 嘛！！！
 */
public class GlobalDialogTool extends BaseActivity {

  public static boolean DEBUG;

    /**
     * Chooses which button row updateViewData shows when both button texts are present.
     */
    public enum emBtnOrientation {VERTICAL, HORIZONTAL,}


    /**
     * Views are bound by xUtils ViewUtils.inject in onCreate; they are null before that call.
     */
    @ViewInject(R.id.dlg_linear_every)
    private RelativeLayout dlg_linear_every; //整个ui
    @ViewInject(R.id.dlg_title)
    private TextView dlg_title;
    @ViewInject(R.id.dlg_content)
    private TextView dlg_content;

    @ViewInject(R.id.btn_mode_h)
    private LinearLayout btn_mode_h;

    @ViewInject(R.id.btn_mode_v)
    private LinearLayout btn_mode_v;

    @ViewInject(R.id.btn_h_grev)
    private TextView btn_h_grev;
    @ViewInject(R.id.btn_h_green)
    private TextView btn_h_green;
    @ViewInject(R.id.btn_v_grev)
    private TextView btn_v_grev;
    @ViewInject(R.id.btn_v_green)
    private TextView btn_v_green;

    /**
     * Row showing the H5 link text; hidden when no stH5LinkData text is set.
     */
    @ViewInject(R.id.h5_layout)
    private View h5_layout;
    @ViewInject(R.id.h5_title)
    private TextView h5_title;

    /**
     * Pending dialogs in arrival order; index 0 is the one rendered. Shared across threads and
     * guarded by DialogDataListLOCK.
     */
    public static ArrayList<GlobalDialogBean>  dialogData_list=new ArrayList<GlobalDialogBean>();
    /**
     * Monitor for every access to dialogData_list in this class.
     */
    private static String DialogDataListLOCK = "DialogDataListLOCK";

    /**
     * Any argument may be null. The entry is queued before the Activity is started, so onResume
     * finds it.
     */
    public static void showDialog(stTitleMsgData tmData, stH5LinkData h5Data, stTwoBtnData btnData) {
        MyLog.d("1","show window");
        GlobalDialogBean db  = new GlobalDialogBean(tmData,h5Data,btnData);
        synchronized (DialogDataListLOCK) {
            dialogData_list.add(db);
        }

        Intent i = new Intent(GalnelioApplication.getAppContext(),GlobalDialogTool.class);
        // The application context is not an Activity, so Android requires the new-task flag to
        // start an Activity from it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GalnelioApplication.getAppContext().startActivity(i);
    }
    /**
     * Peeks at the head of the queue without removing it; returns null when the queue is empty.
     */
    public GlobalDialogBean readlist(){
        synchronized (DialogDataListLOCK) {
            if(dialogData_list!=null && dialogData_list.size()>0){
                return dialogData_list.get(0);
            }
        }
        return null;
    }

    /**
     * Removes the given entry by reference, or the head when obj is null, as the back key does;
     * does nothing on an empty queue.
     */
    private void removeList(GlobalDialogBean obj){
        synchronized (DialogDataListLOCK) {
            if(dialogData_list!=null && dialogData_list.size()>0){
                if(obj!=null){
                    dialogData_list.remove(obj);
                }else{
                    dialogData_list.remove(0);
                }
            }
        }
    }
  @Override
  public void finish(){
        super.finish();
        // The custom transition is applied right after finishing, so leaving uses the dialog
        // animations.
        overridePendingTransition(R.anim.global_dialog_in,R.anim.global_dialog_out);
  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflated root is kept so ViewUtils.inject can bind the annotated fields from it.
        View view = inflater.inflate(R.layout.activity_v520_dialog_tool, null);
        setContentView(view);
        ViewUtils.inject(this, view);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            /**
             * 当监听到back被点击时，按取消处理。
             */
            case KeyEvent.KEYCODE_BACK: {

                // Back acts as cancel on the head entry: it is removed and the next one is shown,
                // or the Activity finishes.
                onCancel(null);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering happens on each resume, so returning from a page opened by confirm shows the
        // next queued entry or closes the Activity.
        showNextMsg();
    }

    /**
     * Renders the head entry and makes the root visible; with nothing queued the Activity
     * finishes.
     */
    private void showNextMsg(){

        GlobalDialogBean obj = readlist();
        if(obj!=null){
            updateViewData(obj);
            showView();
        }else{
            finish();
        }
    }


    private void onConfirm( GlobalDialogBean obj)
    {
        // The entry is removed before navigating, but nothing is rendered here; onResume does that
        // on return.
        removeList(obj);


        // linkTypeTxt "native" opens an in-app page from nativeParamTxt; any other value,
        // including null, opens an H5 page with titleTxt and urlTxt.
        if ("native".equals(obj.getMbtnData().linkTypeTxt))
        {

            OpenAutoLinkTool.doOpenNativeAct(
                    GalnelioApplication.getAppContext()
                    , obj.getMbtnData().nativeParamTxt
                    , true
                    , null
            );
        } else {

            OpenAutoLinkTool
                    .doOpenH5Act(GalnelioApplication.getAppContext()
                            , obj.getMbtnData().titleTxt
                            , obj.getMbtnData().urlTxt
                            , "0"
                            , "0"
                            , true
                            , null
                    );
        }

    }

    private void onCancel( GlobalDialogBean obj)
    {
        // obj is null when reached from the back key, which makes removeList drop the head.
        removeList(obj);
        showNextMsg();
    }

   /**
    * Rebinds every section on each call because the same views are reused for successive queued
    * entries. Visibility is set in each branch, so views hidden for an earlier entry can reappear.
    */
   private void updateViewData( final GlobalDialogBean obj)
   {
       final stTitleMsgData tmData =  obj.getMtmData();
       final stH5LinkData h5Data =  obj.getMh5Data();
       final stTwoBtnData btnData = obj.getMbtnData();

       // - 1. 修改 基本字串
       /**
        * 1、dlg_title选择显示样式，如果title非空则显示，如果为空则不显示
        */
       if (tmData != null) {

           if (StringUtil.isNotEmpty(tmData.dlg_title)) {
               dlg_title.setText(tmData.dlg_title);
               dlg_title.setVisibility(View.VISIBLE);
           }else{
               dlg_title.setVisibility(View.GONE);
           }


           // Sub title "Note: " and content "Pay now" give "Note: Pay now" with color_dlg_txt 6,
           // so only the first six characters get the text_333333 colour. Without a sub title the
           // length stays 0 and no span is added.
           String dlg_txt = "";
           int color_dlg_txt = 0;
           if (StringUtil.isNotEmpty(tmData.dlg_sub_title)) {
               dlg_txt += tmData.dlg_sub_title;
               color_dlg_txt = dlg_txt.length();
           }
           if (StringUtil.isNotEmpty(tmData.dlg_content)) {
               dlg_txt += tmData.dlg_content;
           }
           SpannableStringBuilder style = new SpannableStringBuilder(dlg_txt);
           if(color_dlg_txt>0) {
               style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 0, color_dlg_txt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           }
           dlg_content.setText(style);
           // Content stays visible even when both parts are empty, showing empty text.
           dlg_content.setVisibility(View.VISIBLE);
       }else{
           dlg_title.setVisibility(View.GONE);
           dlg_content.setVisibility(View.GONE);
       }

       // - 2. 选择H5 或者 无
       if (h5Data != null
               && StringUtil.isNotEmpty(h5Data.h5_showTxt)
               ) {
           // The row appears only when link text is present; a null stH5LinkData or empty text
           // hides it.
           h5_layout.setVisibility(View.VISIBLE);

           h5_title.setText(h5Data.h5_showTxt);
           if(StringUtil.isNotEmpty(h5Data.h5_jumpUrl)){
               new stH5Para(h5Data.h5_WebpageTitle, h5Data.h5_jumpUrl);
               h5_layout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                   }
               });
           }

       } else
           h5_layout.setVisibility(View.GONE);

       // - 3. 动态button个数
       if(btnData!=null
               && StringUtil.isNotEmpty(btnData.confirmTxt)
               && StringUtil.isNotEmpty(btnData.cancelTxt)
               ) {

           // Two buttons need both texts. Only HORIZONTAL uses the side-by-side row, and anything
           // else, including null, uses the vertical one. Only the confirm button gets the custom
           // background.
           if (btnData.orientation == emBtnOrientation.HORIZONTAL) {
               btn_mode_h.setVisibility(View.VISIBLE);
               btn_mode_v.setVisibility(View.GONE);
               setTextViewContent(btn_h_grev, btnData.cancelTxt);
               setTextViewContent(btn_h_green, btnData.confirmTxt);

               btn_h_grev.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onCancel( obj);
                   }
               });
               btn_h_green.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onConfirm( obj);
                   }
               });
               // 属性控制
               btnData.setColorToConfirmBtn(GalnelioApplication.getAppContext(),btn_h_green);

           } else {
               btn_mode_h.setVisibility(View.GONE);
               btn_mode_v.setVisibility(View.VISIBLE);

               setTextViewContent(btn_v_grev, btnData.cancelTxt);
               setTextViewContent(btn_v_green, btnData.confirmTxt);

               btn_v_grev.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onCancel(obj);
                   }
               });
               btn_v_green.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onConfirm( obj);
                   }
               });
               // 属性控制
               btnData.setColorToConfirmBtn(GalnelioApplication.getAppContext(),btn_v_green);

           }

       }
       else if(btnData!=null
               && (!StringUtil.isEmpty(btnData.confirmTxt) || !StringUtil.isEmpty(btnData.cancelTxt))
               ){
           // Reached when the two-button case fails but at least one text is present, so a single
           // vertical button is shown, with confirm taking precedence over cancel.
           btn_mode_h.setVisibility(View.GONE);
           btn_mode_v.setVisibility(View.VISIBLE);
           if (StringUtil.isNotEmpty(btnData.confirmTxt)) {
               btn_v_green.setVisibility(View.VISIBLE);
               btn_v_grev.setVisibility(View.GONE);
               setTextViewContent(btn_v_green, btnData.confirmTxt);
               btn_v_green.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onConfirm( obj);
                   }
               });
               // 属性控制
               btnData.setColorToConfirmBtn(GalnelioApplication.getAppContext(),btn_v_green);
           }else {
               btn_v_green.setVisibility(View.GONE);
               btn_v_grev.setVisibility(View.VISIBLE);
               setTextViewContent(btn_v_grev, btnData.cancelTxt);
               btn_v_grev.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       onCancel(obj);
                   }
               });
           }

       }
       else {
           // With no button text or no btnData the button rows are hidden and a delay is chosen:
           // 2000 ms by default, or autoColseMsec when positive. For example, 3500 stays 3500,
           // while -1 keeps 2000.
           btn_mode_h.setVisibility(View.GONE);
           btn_mode_v.setVisibility(View.GONE);

           int autoClose = 2 * 1000;
           if(btnData!=null
                   && btnData.autoColseMsec > 0) {
               autoClose= btnData.autoColseMsec;
           }
           Handler handler = new Handler();
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
               }
           }, autoClose);
       }
   }

   /**
    * The root container is shown only after the data is bound.
    */
   private void showView(){
       dlg_linear_every.setVisibility(View.VISIBLE);
   }
   private void hideView(){
       dlg_linear_every.setVisibility(View.GONE);
   }

    /**
     * Title plus a sub title and content that are joined into one text, with the sub title drawn
     * in its own colour.
     */
    static public class stTitleMsgData {
        String dlg_title;
        String dlg_sub_title;
        String dlg_content;

        public stTitleMsgData(String dlg_title, String dlg_sub_title, String dlg_content) {
            this.dlg_title = dlg_title;
            this.dlg_sub_title = dlg_sub_title;
            this.dlg_content = dlg_content;
        }

    }

    /**
     * Button texts, orientation, auto-close delay and the confirm link target; fields not set by
     * the chosen constructor keep their defaults.
     */
    static public class stTwoBtnData {
        String confirmTxt;
        String cancelTxt;
        String urlTxt;
        String titleTxt;
        JSONObject nativeParamTxt;
        String linkTypeTxt;
        emBtnOrientation orientation = emBtnOrientation.HORIZONTAL;
        /**
         * -1 means no custom delay, so the 2000 ms default applies.
         */
        int autoColseMsec = -1 ;
        /**
         * -1 leaves the confirm button's layout background untouched; setBuleMode and setGreenMode
         * store a drawable id.
         */
        int confirmBtnColorResId = -1;

        public stTwoBtnData(String confirmTxt, String cancelTxt, emBtnOrientation orientation) {
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = orientation;
        }

        public stTwoBtnData(String confirmTxt, String cancelTxt, emBtnOrientation orientation,int autoColseMsec) {
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.orientation = orientation;
            this.autoColseMsec = autoColseMsec;
        }
        public stTwoBtnData(String confirmTxt, String cancelTxt, String urlTxt, String titleTxt, JSONObject nativeParamTxt, String linkTypeTxt) {
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.urlTxt = urlTxt;
            this.titleTxt = titleTxt;
            this.nativeParamTxt = nativeParamTxt;
            this.linkTypeTxt = linkTypeTxt;
        }

        public stTwoBtnData(String confirmTxt, String cancelTxt, String urlTxt, String titleTxt, JSONObject nativeParamTxt, String linkTypeTxt, Boolean isBlue) {
            this.confirmTxt = confirmTxt;
            this.cancelTxt = cancelTxt;
            this.urlTxt = urlTxt;
            this.titleTxt = titleTxt;
            this.nativeParamTxt = nativeParamTxt;
            this.linkTypeTxt = linkTypeTxt;
            // isBlue is a boxed Boolean unboxed here; true switches the confirm button to the blue
            // drawable.
            if(isBlue)
                setBuleMode();
        }

        public void setConfirmBtnColorResId(int confirmBtnColorResId) {
            this.confirmBtnColorResId = confirmBtnColorResId;
        }

        public void setBuleMode()
        {
            confirmBtnColorResId = R.drawable.v460_dlg_blue_selector;

        }
        public void setGreenMode()
        {
            confirmBtnColorResId = R.drawable.v460_dlg_green_selector;

        }
        /**
         * Applies the stored drawable only when its id is positive, so the -1 default leaves the
         * button as laid out.
         */
        public void setColorToConfirmBtn(Context context,TextView view){

            if(confirmBtnColorResId > 0)
                view.setBackgroundResource(confirmBtnColorResId);

        }
    }

    /**
     * Link row data: display text, a page title and a jump URL.
     */
    static public class stH5LinkData {

        String h5_showTxt;
        String h5_WebpageTitle;
        String h5_jumpUrl;

        public stH5LinkData(String h5_showTxt, String h5_WebpageTitle, String h5_jumpUrl) {
            this.h5_showTxt = h5_showTxt;
            this.h5_WebpageTitle = h5_WebpageTitle;
            this.h5_jumpUrl = h5_jumpUrl;
        }

    }


    /**
     * Shows non-empty text and hides the view otherwise. Because it always sets visibility, a
     * button hidden for an earlier queued entry becomes visible again when it has text.
     */
    private static void setTextViewContent(TextView tv, String txt) {

        if (StringUtil.isNotEmpty(txt)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(txt);
        } else
            tv.setVisibility(View.GONE);

    }


}
