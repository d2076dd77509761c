/*
 * Shows the member's credit cards in a swipe-to-reveal list and lets the user unbind one, or open
 * the supported-bank page and the add-card screen from a list footer. onCreate binds the views,
 * and initView creates the HTTP service, reads the token and sets up the list. loadData runs on
 * every onResume, so the list is fetched again each time the screen comes back to the front.
 * cardList is shared with the adapter: setData stores the same list object, so a local removal
 * after an unbind shows once notifyDataSetChanged runs.
 */
package com.Galnelio.main_v60.app_setting.card_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.pay.exempt.ExemptAddCardActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.SwipeMenuListView;

import java.util.HashMap;
import java.util.List;

/** 信用卡管理 */
public class CardManageActivity extends BaseActivity {
  private static final String TAG = "CardManageActivity";
  @BindView(R.id.left_button)
  LinearLayout leftButton;

  /**
   * Starts this screen with no extras; the token comes from stored member data rather than from
   * the intent.
   */
  public static void startThisAct(Activity act) {
    act.startActivity(new Intent(act, CardManageActivity.class));
  }

  @BindView(R.id.title_back_g)
  TextView titleBackG;
  @BindView(R.id.rv_cards)
  SwipeMenuListView recyclerView;

  /**
   * mAutoHttpService and mToken are set in initView during onCreate. Since onCreate precedes
   * onResume, loadData finds them set.
   */
  private AutoHttpService mAutoHttpService;
  private String mToken;
  private CardMangeAdapter adapter;
  /**
   * Cards from the last list response, or null when that response had none. The adapter holds this
   * same list object.
   */
  private List<CardManageBean.CardBean> cardList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View mainView = LayoutInflater.from(this).inflate(R.layout.activity_card_manage, null);
    setContentView(mainView);
    ButterKnife.bind(this);
    ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

    initView(mainView);
  }

  @OnClick({R.id.left_button})
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.left_button) {
      this.finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here rather than in onCreate picks up a card added on the add-card screen once the
    // user returns.
    loadData();
  }

  /**
   * Requests the card list for mToken with the large loading animation. Each response replaces
   * cardList as a whole, and the HTTP layer's reload button simply repeats this request.
   */
  private void loadData() {
    HashMap<String, Object> req = new HashMap<>();
    req.put("token", mToken);
    mAutoHttpService.getRequest(
        HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
        "v513/member/payway/getMemberCreditCard",
        req,
        true,
        null,
        new HttpReqCallback() {
          @Override
          public void onResponse(String response) {
            MyLog.d(TAG, "信用卡管理列表 = " + response);
            HandlerUtils.runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    // Parsing runs on the UI thread. When the response has no cards, cardList is
                    // null and the adapter shows no rows.
                    CardManageBean bean = new CardManageBean().json2Data(response);
                    cardList = bean.cardList;
                    // setData passes the reference through, so later removals from cardList also
                    // change the adapter's rows.
                    if (adapter != null) {
                      MyLog.d(TAG, "cardList.size = " + (cardList == null ? 0 : cardList.size()));
                      adapter.setData(cardList);
                    }
                  }
                });
          }

          @Override
          public void onErrorResponse() {}

          @Override
          public void onReLoadBtnClick() {
            loadData();
          }
        });
  }

  private void initView(View view) {
    mAutoHttpService = new AutoHttpService(view);
    mToken = AppMMkvData.getUserMMKV().getToken(CardManageActivity.this);

    titleBackG.setText("信用卡管理");

    // The revealed right-hand button reads 解绑 and is 80 dp wide, converted to pixels for the
    // screen's density. Refresh and loading are switched off because the whole list comes from a
    // single request.
    recyclerView.setDeleteTet("解绑");
    recyclerView.setHasConfirm(false);
    recyclerView.setRightViewWidth(CommonUtils.Dp2Px(this, 80.0F));
    recyclerView.setPullRefreshEnable(false);
    // 设置是否可以上拉刷新
    recyclerView.setPullLoadEnable(false);
    // 设置是否可以自动加载
    recyclerView.setAutoLoadEnable(false);
    recyclerView.setFooterViewCanSwipe(false);
    recyclerView.setHeaderViewCanSwipe(false);

    // The footer is inflated with the list as parent but not attached, so its layout params suit
    // the list. addFooterView then places it below the cards. Both footer entries share
    // footerClickListener, which branches on view id.
    View footView =
        LayoutInflater.from(CardManageActivity.this)
            .inflate(R.layout.item_card_manage_bottom, recyclerView, false);
    footView.findViewById(R.id.layout_support_card).setOnClickListener(footerClickListener);
    footView.findViewById(R.id.layout_add_card).setOnClickListener(footerClickListener);

    recyclerView.addFooterView(footView);
    recyclerView.setRightClickListener(
        new SwipeMenuListView.OnItemRightClickListener() {
          // 解绑信用卡
          @Override
          public void onRightDeleteClick(int pos) {
            // The revealed button is closed before asking, so the row is back in place whether the
            // user confirms or cancels.
            recyclerView.hiddenRight();
            showUnbindDialog(pos);
          }

          @Override
          public void onRightCancel(int pos) {}

          @Override
          public void onRightClick(int pos) {}

          @Override
          public void onRightScroll(int pos) {}
        });
    adapter = new CardMangeAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Support-card opens the bank list URL from the URL config in a web view. Add-card opens
   * ExemptAddCardActivity, and this screen reloads through onResume when the user comes back.
   */
  private View.OnClickListener footerClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int vid = v.getId();
          if (vid == R.id.layout_support_card) {
            AllH5UrlDefine.toWebViewAct(
                CardManageActivity.this,
                "支持银行列表",
                GlobalUrlConfig.getInstance()
                    .getUrlByKey(GlobalUrlConfig.uKEY.SUPPORT_CREDITCARD_LIST),
                true);
          } else if (vid == R.id.layout_add_card) {
            ExemptAddCardActivity.startThisAct(CardManageActivity.this, 1006);
          }
        }
      };

  /**
   * pos is the swiped row's index into cardList, read only when the user confirms. The request is
   * skipped when that entry is null or has an empty id. Cancel and back do nothing.
   */
  private void showUnbindDialog(final int pos) {
    V460DialogTool.stTitleMsgData titleMessage =
        new V460DialogTool.stTitleMsgData("", "", "是否确认解绑?");
    titleMessage.setContentStyle(1.0f, 17, -1);
    V460DialogTool.showDialog(
        this,
        titleMessage,
        null,
        new V460DialogTool.stTwoBtnData("确定", "取消"),
        new V460DialogTool.DialogOptCb() {
          @Override
          public void onCancel() {}

          @Override
          public void onConfirm() {
            CardManageBean.CardBean bean = cardList.get(pos);
            if (bean != null && !TextUtils.isEmpty(bean.id)) {
              unbindCreditCard(bean.id, pos);
            }
          }

          @Override
          public void onBack() {}
        });
  }

  /**
   * On success the row is removed locally by card id instead of reloading from the server.
   */
  private void unbindCreditCard(final String cardId, final int pos) {
    HashMap<String, Object> req = new HashMap<>();
    req.put("token", mToken);
    req.put("creditCardId", cardId);
    mAutoHttpService.postRequest(
        HttpReqAnim.emHttpReqAnim.HRA_NONE,
        "v513/member/payway/unbindMemberCreditCard",
        req,
        true,
        null,
        new HttpReqCallback() {
          @Override
          public void onResponse(String response) {
            HandlerUtils.runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    ToastUtil.show("解绑成功");
                    // Matching on id rather than pos still finds the right entry if a reload from
                    // onResume replaced cardList while the request was in flight. Example: with
                    // cards [A, B, C] and B unbound, the loop stops at i = 1, leaving [A, C]. If
                    // nothing matches, the list is unchanged but still refreshed.
                    if (cardList != null && adapter != null) {
                      for (int i = 0; i < cardList.size(); i++) {
                        CardManageBean.CardBean card = cardList.get(i);
                        if (card != null && cardId.equals(card.id)) {
                          cardList.remove(i);
                          break;
                        }
                      }
                      // The adapter holds the same list object, so notifying is enough to drop the
                      // row; no setData call is needed.
                      adapter.notifyDataSetChanged();
                    }
                  }
                });
          }

          @Override
          public void onErrorResponse() {}

          @Override
          public void onReLoadBtnClick() {}
        });
  }

  /**
   * List adapter over card beans. The SuperAdapter base calls newListItemView for row views and
   * newViewHolder for holders. setListItemData then fills a holder from the bean at its position.
   */
  static class CardMangeAdapter extends SuperAdapter {
    private List<CardManageBean.CardBean> cardBeanList;
    private LayoutInflater mLayoutInflater;

    public CardMangeAdapter(Context context) {
      super(context, null, null);
      mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference, not a copy, then refreshes. A null list is accepted and shows no rows.
     */
    public void setData(List<CardManageBean.CardBean> beanList) {
      cardBeanList = beanList;
      notifyDataSetChanged();
    }

    @Override
    protected View newListItemView(ViewGroup viewgroup) {
      return mLayoutInflater.inflate(R.layout.item_card_manage2, viewgroup, false);
    }

    @Override
    protected ViewHolder newViewHolder(View view, int i) {
      return new CardItemHolder(view);
    }

    @Override
    protected void setListItemData(ViewHolder viewholder, int i) {
      if (viewholder instanceof CardItemHolder) {
        CardItemHolder h = (CardItemHolder) viewholder;
        h.setupData(cardBeanList.get(i));
      }
    }

    @Override
    public synchronized int getCount() {
      // A null list counts as zero rows, which is what a list response with no cards produces
      // through setData.
      return cardBeanList == null ? 0 : cardBeanList.size();
    }

    class CardItemHolder extends ViewHolder {
      @BindView(R.id.item_card_icon)
      ImageView cardIcon;

      @BindView(R.id.item_card_name)
      TextView cardNameTxt;

      @BindView(R.id.item_card_code)
      TextView cardCodeTxt;

      CardItemHolder(View view) {
        super();
        // Binds the row's three views through the generated holder binding. The returned Unbinder
        // is not kept, so the holder stays bound for the row's lifetime.
        ButterKnife.bind(this, view);
      }

      void setupData(CardManageBean.CardBean bean) {
        // A null bean leaves the row's views as they were.
        if (bean != null) {
          GlideUtils.loadImg(cardIcon.getContext(), cardIcon, bean.bankIconUrl);
          cardNameTxt.setText(bean.bankName);
          cardCodeTxt.setText(bean.cardNumber);
        }
      }
    }
  }
}
