/*
 * Builds a centered confirmation dialog from a face-verification bean. The confirm button notifies
 * a listener and closes the dialog, cancel only closes it, and the protocol link opens a web page
 * for the bean's URL. builder creates the view and the dialog, so it must be called before
 * setCancelable, setCanceledOnTouchOutside or show, which all use the dialog field.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.network.stH5Para;

public class FaceVerifyDialog {
    private Context context;

    private View view;
    private Display display;
    private Dialog dialog;

    private PerfectBean.FaceVo faceVo;

    private FaceVerifyListener verifyListener;

    public FaceVerifyDialog(Context context,PerfectBean.FaceVo faceVo,FaceVerifyListener verifyListener){
        this.context = context;
        this.faceVo = faceVo;
        this.verifyListener = verifyListener;
        this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public FaceVerifyDialog builder(){
        view = LayoutInflater.from(context).inflate(R.layout.face_verify_dialog_view,null);
        // Attaches the annotated onclick handler to the three buttons in the inflated view.
        ButterKnife.bind(this,view);
        // Leaves 200 pixels of the display width as margin; for example, a 1080-pixel-wide display
        // gives an 880-pixel minimum width.
        view.setMinimumWidth(display.getWidth() - 200);
        initView();
        dialog = new Dialog(context, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return this;
    }

    @OnClick({R.id.fvCancel,R.id.fvConfirm,R.id.fvProtocol})
    void onclick(View view){
        switch (view.getId()){
            case R.id.fvCancel:
                dialog.dismiss();
                break;
            case R.id.fvConfirm:
                // The listener runs before dismissal, so it sees the dialog still showing.
                verifyListener.onclickConfirm();
                dialog.dismiss();
                break;
            case R.id.fvProtocol:
                // Casts the context to Activity, so the dialog must be built with an Activity for
                // the protocol link to work; the dialog stays open afterwards.
                BannerViewTencentActivity.startThisAct((Activity) context,new stH5Para(faceVo.goUrl));
                break;
        }
    }

    public FaceVerifyDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public FaceVerifyDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show(){
        dialog.show();
    }

    private void initView(){
        TextView textView = this.view.findViewById(R.id.fvProtocol);
        // Wraps the agreement name in title brackets after a fixed prefix.
        textView.setText("查看《" + faceVo.agreementNameText + "》");
    }

    public interface FaceVerifyListener {
        void onclickConfirm();
    }
}
