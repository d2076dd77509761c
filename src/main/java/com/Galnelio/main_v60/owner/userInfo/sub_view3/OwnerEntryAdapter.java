/*
 * Grid adapter for owner entry items. initData stores the item list and a snapshot of the
 * logged-in account; the three overrides inflate a cell, create its holder and fill it.
 * setListItemData sets the label, the top subtitle and flag, and a day or night icon, then
 * attaches a click handler that routes by itemType to a wallet route, a WeChat binding check, a
 * currency screen or a web page for goUrl. Login-gated branches go through isLoginAndJump, and
 * mContext is cast to Activity throughout, so the adapter must be built with an Activity.
 */
package com.Galnelio.main_v60.owner.userInfo.sub_view3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.wallet.AtCurrencyActivity;
import com.cytavel.router.HelloRouter;

import java.util.ArrayList;
import java.util.List;

public class OwnerEntryAdapter extends SuperAdapter {

    /**
     * After initData this holds the caller's own list rather than a copy, and getCount and
     * setListItemData read it directly; before initData getCount is 0.
     */
    private List<Account.OwnerCommonEntryItem> mAllDataList = new ArrayList<>();

    @Override
    public int getCount() {
        return mAllDataList.size();
    }

    /**
     * Read only once, in initData, so account changes made later are not seen until initData runs
     * again; only the 102 and 103 click branches use it.
     */
    private Account mAccount;
    public void initData(List<Account.OwnerCommonEntryItem> allDataList) {
        this.mAllDataList  = allDataList;
        mAccount = AppMMkvData.getUserMMKV().getAccount();
    }

    public OwnerEntryAdapter(Context context, Handler mHandler, ListView lv) {
        super(context, mHandler, lv);
    }

    @Override
    protected View newListItemView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.owner_user_fm3_entry_item, null);
    }

    @Override
    protected ViewHolder newViewHolder(View v, int position) {
        return new LocalViewHolder(v);
    }

    @Override
    protected void setListItemData(ViewHolder holder, int position) {
        LocalViewHolder localViewHolder = (LocalViewHolder) holder;

        Account.OwnerCommonEntryItem bean = mAllDataList.get(position);

        localViewHolder.name.setText(bean.itemText);

        // Items with the text 服务标准 hide both the subtitle and the flag icon. Type 2 shows only the
        // subtitle, and every other type also loads topImageUrl into the flag icon.
        if("服务标准".equals(bean.itemText)){
            localViewHolder.topText.setText("");
            localViewHolder.topText.setVisibility(View.GONE);
            localViewHolder.flagIcon.setVisibility(View.GONE);
        }else{
            if("2".equals(bean.itemType)){
                localViewHolder.topText.setText(bean.topSubTitle);
                localViewHolder.topText.setVisibility(View.VISIBLE);
                localViewHolder.flagIcon.setVisibility(View.GONE);
            }else {
                localViewHolder.topText.setText(bean.topSubTitle);
                localViewHolder.topText.setVisibility(View.VISIBLE);
                localViewHolder.flagIcon.setVisibility(View.VISIBLE);
                GlideUtils.loadImgAsTransparentAndOriginal(mContext, localViewHolder.flagIcon, bean.topImageUrl);
            }
        }

        // The rewritten URL is stored back into the bean, so a later bind of the same item finds
        // nothing left to replace and loads the same address.
        if(NightModeUtils.isNightMode()){
            bean.darkModeIconUrl = bean.darkModeIconUrl.replace("comsystem/home", "com/system/home");
            GlideUtils.loadImgAsTransparentAndOriginal(mContext, localViewHolder.icon, bean.darkModeIconUrl);
        }else {
            bean.iconUrl = bean.iconUrl.replace("comsystem/home", "com/system/home");
            GlideUtils.loadImgAsTransparentAndOriginal(mContext, localViewHolder.icon, bean.iconUrl);
        }


        // Each bind installs a new listener that replaces the old one, so the row always acts for
        // the bean of its latest bind.
        localViewHolder.entryItemLL.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if ("2".equals(bean.itemType)) {
                    if (isLoginAndJump()) {
                        AtLog.w(16, 164, null);
                        HelloRouter.buildByUrl((Activity) mContext, "exampleapp://router.example/tenant_wallet_balance?fromPage=at_mine").start();
                    }
                }
                else if ("102".equals(bean.itemType)) {
                    // The page for ownerWechatOfficialAccUrl opens only when the callback reports
                    // true, and this branch makes no login check of its own.
                    WxUtils.reqBindAccount((Activity)mContext, new WxUtils.WxAccountCallBack() {
                        @Override
                        public void wxAccountCb(boolean bHasWx) {
                            if(bHasWx) {
                                BannerViewTencentActivity.startThisAct((Activity)mContext, new stH5Para(mAccount.ownerWechatOfficialAccUrl));
                            }
                        }
                    });
                }
                else if ("103".equals(bean.itemType)) {
                    if(isLoginAndJump()) {
                        // If the account snapshot is null, the tap does nothing even after the
                        // login check passes.
                        if(mAccount != null){
                            AtLog.w(16, 163, null);
                            AtCurrencyActivity.startThisAct((Activity)mContext, mAccount.autoCoins, mAccount.autoCoinsReadFlag);
                        }
                    }
                }
                else {
                    // Items that need no login open goUrl directly, while login-gated ones stop at
                    // the login screen for a signed-out user. Only the 在线客服 item passes a page
                    // title along with the URL.
                    if(bean.isNeedLoginPre) {
                        if(isLoginAndJump()) {
                            if("在线客服".equals(bean.itemText)){
                                BannerViewTencentActivity.startThisAct((Activity)mContext, new stH5Para("在线客服", bean.goUrl));
                            }else {
                                BannerViewTencentActivity.startThisAct((Activity)mContext, new stH5Para(bean.goUrl));
                            }
                        }
                    }
                    else {
                        BannerViewTencentActivity.startThisAct((Activity)mContext, new stH5Para(bean.goUrl));
                    }
                }
            }
        });
    }

    /**
     * Returns true when the user is logged in. Otherwise it opens LoginActivity and returns false,
     * so the caller drops its action rather than resuming it after login.
     */
    private boolean isLoginAndJump() {
        if(!AppMMkvData.getUserMMKV().isLogin(mContext)) {
            LoginActivity.startThisAct((Activity)mContext);
            return false;
        }

        return true;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so they must stay non-private for
     * the binding class to assign them.
     */
    public class LocalViewHolder extends ViewHolder {
        @BindView(R.id.entryItemLL)
        View entryItemLL;
        @BindView(butterknife.R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.flagIcon)
        ImageView flagIcon;
        @BindView(R.id.topText)
        TextView topText;

        public LocalViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
