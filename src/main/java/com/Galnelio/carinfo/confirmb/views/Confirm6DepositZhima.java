/*
 * Fills a deposit confirmation section from a V651ConfirmBean. initData passes the car deposit,
 * the illegal deposit, the totals and the wallet/installment part to four private steps, and each
 * step writes only its own bound views. Both deposit steps work the same way: they set the title
 * and original amount, fill a vertical DepositAdapter list of reductions, then pick the background
 * corners by whether that list has rows. The installment and wallet rows are always hidden and
 * confirmData.isUseWallet is cleared. The horizontal HuaBeiAdapter is built once in the
 * constructor, and getSelecteHuabeiFq reads its current selection.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.DepositAdapter;
import com.Galnelio.carinfo.confirmb.sub.HuaBeiAdapter;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.model.bean.HuaBeiAntcreditpayVo;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import java.util.Map;

/**
 * 芝麻押金
 */
public class Confirm6DepositZhima extends BaseConfirmStubView<V651ConfirmBean> {

    //payVo
    @BindView(R.id.hTitleTv)
    TextView hTitleTv;
    @BindView(R.id.hRecyclerView)
    RecyclerView hRecyclerView;

    @BindView(R.id.huaBeiAndQianBao_line)
    View huaBeiAndQianBao_line;

    @BindView(R.id.huaBeiAndQianBao_ll)
    View huaBeiAndQianBao_ll;//这两个总的是否可见的。


    @BindView(R.id.qianbBo_title2)
    TextView qianbBo_title2;
    @BindView(R.id.qianbBo_value)
    TextView qianbBo_value;

    @BindView(R.id.qianBao_ll)
    View qianBao_ll;
    @BindView(R.id.huaBei_ll)
    View huaBei_ll;

    @BindView(R.id.car_deposit_ll)
    View car_deposit_ll;

    @BindView(R.id.car_deposit_title)
    TextView car_deposit_title;

    @BindView(R.id.car_deposit_bkg)
    BubbleRelativeLayout car_deposit_bkg;

    @BindView(R.id.car_deposit_old_price_desc)
    TextView car_deposit_old_price_desc;

    @BindView(R.id.car_deposit_old_price)
    TextView car_deposit_old_price;

    @BindView(R.id.car_deposit_list)
    RecyclerView car_deposit_list;

    @BindView(R.id.car_weizhang_ll)
    View car_weizhang_ll;

    @BindView(R.id.car_weizhang_bkg)
    BubbleRelativeLayout car_weizhang_bkg;

    @BindView(R.id.wz_deposit_title)
    TextView wz_deposit_title;

    @BindView(R.id.wz_deposit_old_price_desc)
    TextView wz_deposit_old_price_desc;

    @BindView(R.id.wz_deposit_old_price)
    TextView wz_deposit_old_price;

    @BindView(R.id.wz_deposit_list)
    RecyclerView wz_deposit_list;

    @BindView(R.id.all_title)
    TextView all_title;

    @BindView(R.id.all_gongshi)
    TextView all_gongshi;

    @BindView(R.id.all_price)
    TextView all_price;



    /**
     * Created in the constructor and kept for the life of this view, so getSelecteHuabeiFq can
     * read the selection through it.
     */
    private HuaBeiAdapter huaBeiAdapter;


    public Confirm6DepositZhima(Activity context, V651ConfirmGetCostListener listener, View rootView, ConfirmData confirmData, String backData, QianBaoCallBack qianBaoCallBack) {
        // hRecyclerView is used right after super returns, so the views must already be bound by
        // that call.
        super(context, listener, rootView, confirmData);
        huaBeiAdapter = new HuaBeiAdapter(mContext, backData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        hRecyclerView.setLayoutManager(layoutManager);
        hRecyclerView.setAdapter(huaBeiAdapter);
        hRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mQianBaoCallBack = qianBaoCallBack;
    }

    @Override
    public void initData(V651ConfirmBean data) {
        // A null bean leaves every view unchanged. For a non-null bean, depositInfo, its two
        // nested infos and reduction are read without checks, so they must all be present.
        if (data == null) return;

        initCarDeposit(data.depositInfo.carDepositInfo);
        initWeizhangDeposit(data.depositInfo.illegalDepositInfo);
        initAllDeposit(data.depositInfo);
        initHuabeiAndQianBao(data.huaBeiAntcreditpayVo, data.reduction.walletReduction);

    }

    private void initCarDeposit(V651ConfirmBean.DepositInfo.CarDepositInfo carDepositInfo) {
        car_deposit_title.setText(carDepositInfo.depositName);
        car_deposit_old_price_desc.setText(carDepositInfo.oriPrefixText);
        // String concatenation appends the currency unit, so an amount of 2000 shows as "2000元".
        car_deposit_old_price.setText(carDepositInfo.originalDepositAmt + "元");
        DepositAdapter adapter = new DepositAdapter(mContext, "carNo");
        adapter.setData(carDepositInfo.reductionDepositList);
        LinearLayoutManager agentMg2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        car_deposit_list.setNestedScrollingEnabled(false);
        car_deposit_list.setLayoutManager(agentMg2);
        car_deposit_list.setItemAnimator(null);
        car_deposit_list.setHasFixedSize(true);
        car_deposit_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        car_deposit_list.setAdapter(adapter);
        // The radius is 10 dp converted to pixels. With no reduction rows, all four corner
        // arguments get it. With one or more rows, the last two are 0 and only the first two
        // corners are rounded.
        int carClearScoreRyH = CommonUtils.Dp2Px(mContext, 10);
        if (adapter.getItemCount() == 0) {
            car_deposit_bkg.setCornerRadius(carClearScoreRyH, carClearScoreRyH, carClearScoreRyH, carClearScoreRyH);
            // Each branch asks the bubble to update after its radii change, so the new corners are
            // drawn.
            car_deposit_bkg.requestUpdateBubble();
        } else {
            car_deposit_bkg.setCornerRadius(carClearScoreRyH, carClearScoreRyH, 0, 0);
            car_deposit_bkg.requestUpdateBubble();
        }
    }


    /**
     * Same steps as initCarDeposit, applied to the illegal-deposit views and car_weizhang_bkg. A
     * new adapter is created on every call, so repeated initData calls replace the rows instead of
     * adding to them.
     */
    private void initWeizhangDeposit(V651ConfirmBean.DepositInfo.IllegalDepositInfo illegalDepositInfo) {
        wz_deposit_title.setText(illegalDepositInfo.depositName);
        wz_deposit_old_price_desc.setText(illegalDepositInfo.oriPrefixText);
        wz_deposit_old_price.setText(illegalDepositInfo.originalDepositAmt + "元");
        DepositAdapter adapter = new DepositAdapter(mContext, "carNo");
        adapter.setData(illegalDepositInfo.reductionDepositList);
        LinearLayoutManager agentMg2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        wz_deposit_list.setNestedScrollingEnabled(false);
        wz_deposit_list.setLayoutManager(agentMg2);
        wz_deposit_list.setItemAnimator(null);
        wz_deposit_list.setHasFixedSize(true);
        wz_deposit_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wz_deposit_list.setAdapter(adapter);
        int carWeizhangScoreRyH = CommonUtils.Dp2Px(mContext, 10);
        if (adapter.getItemCount() == 0) {
            car_weizhang_bkg.setCornerRadius(carWeizhangScoreRyH, carWeizhangScoreRyH, carWeizhangScoreRyH, carWeizhangScoreRyH);
            car_weizhang_bkg.requestUpdateBubble();
        } else {
            car_weizhang_bkg.setCornerRadius(carWeizhangScoreRyH, carWeizhangScoreRyH, 0, 0);
            car_weizhang_bkg.requestUpdateBubble();

        }

    }

    /**
     * Shows the combined deposit: its short description, the expectation text, and totalAmt with
     * the same 元 suffix.
     */
    private void initAllDeposit(V651ConfirmBean.DepositInfo depositInfo) {
        all_title.setText(depositInfo.shortDesc);
        all_gongshi.setText(depositInfo.expectText);
        all_price.setText(depositInfo.totalAmt + "元");
    }

    /**
     * Clearing isUseWallet on the shared confirmData means every other reader of that object sees
     * the wallet as not used. The installment row, its list, the wallet row and the divider are
     * all set to GONE.
     */
    private void initHuabeiAndQianBao(HuaBeiAntcreditpayVo huaBeiAntcreditpayVo, V651ConfirmBean.WalletReduction walletReduction) {
        //总是要隐藏的。
        confirmData.isUseWallet = false;
        huaBei_ll.setVisibility(View.GONE);
        hRecyclerView.setVisibility(View.GONE);
        qianBao_ll.setVisibility(View.GONE);
        huaBeiAndQianBao_line.setVisibility(View.GONE);
    }

    /**
     * Delegates to the adapter built in the constructor, so it can be called even before initData.
     */
    public String getSelecteHuabeiFq() {
        return huaBeiAdapter.getCurrentSelIndex();
    }


    @Override
    public Map<String, Object> getCostHttp(Map<String, Object> map) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Callback for wallet row taps. It is passed in through the constructor and stored in
     * mQianBaoCallBack.
     */
    public interface QianBaoCallBack {
        void onQianBaoClick();
    }

    private QianBaoCallBack mQianBaoCallBack;


    @Override
    public void onDestroy() {

    }
}
