/*
 * Bottom dialog that lists service-cost discount items from a V63DiscountBean: a title, a content
 * text and a list filled by ServiceDiscountAdapter, closed by the complete button. builder() must
 * be called before setCancelable, setCanceledOnTouchOutside or show, since it creates the Dialog
 * those methods use. Each of these returns this, so the calls can be chained.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.network.parser.V63DiscountBean;
import com.Galnelio.widget.FillHeight_ListView;

public class CarInfoServiceCostDialog {


    private Context context;
    private Dialog dialog;
    private Display display;
    private V63DiscountBean v63DiscountBean;

    public CarInfoServiceCostDialog(Context context, V63DiscountBean v63DiscountBean) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is kept only to read the screen width when the view is built.
        display = windowManager.getDefaultDisplay();
        this.v63DiscountBean = v63DiscountBean;
    }

    @BindView(R.id.mListView)
    FillHeight_ListView mListView;
    @BindView(R.id.titleTx)
    TextView titleTx;
    @BindView(R.id.contentTx)
    TextView contentTx;
    @BindView(R.id.completeTx)
    TextView completeTx;
    private View view;

    public CarInfoServiceCostDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.service_cost_dialog_view, null);
        // Binding must come before init, which writes into the bound title, content and list
        // views.
        ButterKnife.bind(this, view);
        view.setMinimumWidth(display.getWidth());
        init();
        dialog = new Dialog(context, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Dialog height is 72% of the window height, truncated to int: 2000px gives 1440px.
        window.getAttributes().height = (int) (0.72 * CommonUtils.getWindowHeight(context));
        window.setWindowAnimations(R.style.atzcDialogWindowAnim);
        return this;
    }

    @OnClick(R.id.completeTx)
    void onclick(View view) {
        // Only the complete button is wired to this handler, and it dismisses the dialog.
        switch (view.getId()) {
            case R.id.completeTx:
                dialog.dismiss();
                break;
        }
    }

    private void init() {
        titleTx.setText(v63DiscountBean.title);
        contentTx.setText(v63DiscountBean.content);
        ServiceDiscountAdapter serviceDiscountAdapter = new ServiceDiscountAdapter(context, v63DiscountBean.items);
        mListView.setAdapter(serviceDiscountAdapter);
    }

    public CarInfoServiceCostDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CarInfoServiceCostDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
