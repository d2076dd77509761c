/*
 * Shows a quick-pay screen that loads the user's bound bank cards for an order and starts payment
 * with either a saved card or a typed card number. onCreate reads the order number, package id and
 * amount from the intent. getPciList then posts to an endpoint chosen by
 * PayListEnterActivity.autoPayType. Each network callback posts a message code to the handler,
 * which drives the next step on the main thread. Pressing next first fetches a transaction number
 * in getTNForCard; a typed card then goes through queryCardInfo to an account-check screen, while
 * a saved card either pays at once through getPayAmount or opens the verification-code page.
 * Fields such as cardBindListFeed, transTNFeed, indexCardSelected and isClickableNext carry state
 * between these steps, and the static payKind and weak instance reference are also read from
 * outside this class.
 */
package com.Galnelio.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.CardBindListFeed;
import com.Galnelio.model.CardInfoFeed;
import com.Galnelio.model.PayResultFeed;
import com.Galnelio.model.ResultFeed;
import com.Galnelio.model.TransTNFeed;
import com.Galnelio.model.bean.CardBind;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.CardBindListResponse;
import com.Galnelio.network.response.CardInfoQueryResponse;
import com.Galnelio.network.response.PayResultResponse;
import com.Galnelio.network.response.ResultResponse;
import com.Galnelio.network.response.TransTnResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.MyLog;
import com.gcssloop.widget.RCRelativeLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付列表
 */
public class PayListActivity extends BaseActivity {

	/**
	 * Message codes posted by the network callbacks and dispatched in the handler; each value only
	 * needs to be distinct from the others in this class.
	 */
	private final static int HANDLER_GET_TRANS_TN_SUCCESS = 4;
	private final static int HANDLER_GET_TRANS_TN_FAILD = 5;

	private final static int HANDLER_GET_CARD_BIND_LIST_SUCCESS = 6;
	private final static int HANDLER_GET_CARD_BIND_LIST_FAILED = 7;

	private final static int HANDLER_DEL_CARD_BIND_LIST_SUCCESS = 8;
	private final static int HANDLER_DEL_CARD_BIND_LIST_FAILED = 9;

	/**
	 * Handled in the handler exactly like HANDLER_GET_TRANS_TN_FAILD.
	 */
	private final static int HANDLER_GET_UPPAY_TRANS_TN_FAILD = 11;

	/**
	 * 快捷支付成功后完成
	 */
	public final static int HANDLER_GET_PAY_RESULT_SUCCESS = 12;
	/**
	 * On this code the handler checks payResultFeed.isPayed() to choose between the already-paid
	 * flow and a plain error dialog.
	 */
	public final static int HANDLER_GET_PAY_RESULT_FAILED = 13;
	/**
	 * Results of the typed-card lookup in queryCardInfo; the values 1 and 2 do not clash with the
	 * other codes here.
	 */
	private final static int HANDLER_CARD_QUERY_SUCCESS = 1;
	private final static int HANDLER_CARD_QUERY_FAILED = 2;

	/**
	 * Weak reference to the latest created page, so the static finishInstance can close it from
	 * other screens without keeping a finished activity alive; onCreate overwrites it, so only the
	 * newest instance is reachable.
	 */
	private static WeakReference<PayListActivity> instance;

	/**
	 * Intent extra keys written by startThisAct and read back in getArgument; the strings must
	 * match on both sides.
	 */
	public static final String BUNDLE_ORDERNO_INPUT = "bundle_orderno_input";
	public static final String BUNDLE_RECHARGE_PACKAGEID = "bundle_recharge_PackageId";
	public static final String BUNDLE_AMOUNT="bundle_amount";

	/**
	 * 订单号
	 */
	private String orderNo = "";
	/**
	 * 充值套餐ID
	 */
	private String rechargePackageId = "";

	/**
	 * Used by initCardList to inflate one row per bound card.
	 */
	private LayoutInflater inflater;

	/**
	 * Reply from getTNForCard; its transTn amount and title are read when opening the
	 * verification-code, account-check and result screens, so those steps run only after the
	 * transaction-number request has succeeded.
	 */
	private TransTNFeed transTNFeed;
	/**
	 * Last parsed card list, replaced on every getPciList response, even a failing one, and read
	 * by position through indexCardSelected.
	 */
	private CardBindListFeed cardBindListFeed;
	/**
	 * Card lookup result read by go2AccountAuth and by the lookup-failure dialog.
	 */
	private CardInfoFeed cardInfoFeed;

	/**
	 * 父view
	 */
	private View parentView;

	private WebView webview;

	@ViewInject(R.id.title_back_g)
	private TextView title_back_g;
	@ViewInject(R.id.btnNext)
	private TextView btnNext;
	private AlertDialogTool alertDialogTool;

	/**
	 * Request helper built with the root view in onCreate; every network call on this page goes
	 * through it.
	 */
	private AutoHttpService mAutoHttpService;

	/**
	 * 是否第一次 (没有已绑定的卡)
	 */
	@ViewInject(R.id.llFirstTime)
	private RCRelativeLayout llFirstTime;

	/**
	 * 不是第一次(有已绑定的卡列表)
	 */
	@ViewInject(R.id.llSecondTime)
	private LinearLayout llSecondTime;

	/**
	 * 不是第一次(有已绑定的卡列表)-->里面卡列表的容器
	 */
	@ViewInject(R.id.llCardContainer)
	private LinearLayout llCardContainer;
	/**
	 * Shown only when more than five cards are bound, and hidden again once showMoreCard expands
	 * the list.
	 */
	@ViewInject(R.id.llMoreCard)
	private LinearLayout llMoreCard;
	/**
	 * Typed card number; the watcher in initView inserts a space after every four digits.
	 */
	@ViewInject(R.id.edtCardNumber)
	private EditText edtCardNumber;

	/**
	 * 支付方式，由卡列表接口返回
	 */
	public static String payKind = "";

	/**
	 * 默认显示5张卡
	 */
	private int DEAUFLT_MAX_SHOW = 5;
	/**
	 * 已经绑的卡里面默认选中的是第一张
	 */
	private int indexCardSelected = 0;

	/**
	 * 是否显示了所有的卡
	 */
	private boolean isShowAllCard = false;

	/**
	 * Result of the one-step payment from getPayAmount, read by the completion screens and by the
	 * failure branch.
	 */
	PayResultFeed payResultFeed;
	/**
	 * 是否可以点击下一步按钮（有查询卡片就不可点下一步，等卡片查询完再恢复）
	 */
	private boolean isClickableNext = true;
	@ViewInject(R.id.rootView)
	LinearLayout rootView;
	/**
	 * Bound by ButterKnife rather than ViewUtils; setNetWorkRetry toggles it to hide the page body
	 * when the card list fails to load.
	 */
	@BindView(R.id.mContent)
	RelativeLayout mContentViewLayout;
	@ViewInject(R.id.btnNextLayout)
	LinearLayout btnNextLayout;

	/**
	 * Result of the delete request, kept in a field so the handler can show its message on
	 * failure.
	 */
	private ResultFeed resultFeed;

	/**
	 * 启动本页面
	 * @param aty
	 */
	public static void startThisAct(Activity aty,String orderNo,String rechargePackageId,String amount) {
		// Packs the order number, recharge package id and display amount as string extras; the
		// amount is only used to build the confirm-button label.
		Intent intent = new Intent();

		intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
		intent.putExtra(BUNDLE_RECHARGE_PACKAGEID, rechargePackageId);
		intent.putExtra(BUNDLE_AMOUNT,amount);

		intent.setClass(aty, PayListActivity.class);
		aty.startActivity(intent);
	}

	/**
	 * Order matters here. The weak instance is set first. The layout is set before ButterKnife and
	 * ViewUtils inject views, and initView needs those injected fields. getArgument must run
	 * before getPciList because the request sends orderNo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = new WeakReference<>(this);
		parentView = LayoutInflater.from(this).inflate(R.layout.pay_list_activity, null);
		setContentView(parentView);
		ButterKnife.bind(this);
		this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAutoHttpService = new AutoHttpService(parentView);
		ViewUtils.inject(this);
		//设置状态栏颜色
		ImmersionBarUtils.changeStatusBarFitWindows(this,R.color.nav_white);
		this.alertDialogTool = new AlertDialogTool(this);
		initView();
		getArgument();
		getPciList();
	}

	private String amount;
	/**
	 * getStringExtra gives null for an absent key, so the empty-string defaults are replaced even
	 * when an extra is missing.
	 */
	private void getArgument() {
		Intent intent = getIntent();
		if (null != intent) {
			orderNo = intent.getStringExtra(BUNDLE_ORDERNO_INPUT);
			rechargePackageId = intent.getStringExtra(BUNDLE_RECHARGE_PACKAGEID);
			amount = intent.getStringExtra(BUNDLE_AMOUNT);
		}

	}

	/**
	 * Click dispatcher registered for the listed ids through ViewUtils.inject in onCreate.
	 */
	@SuppressWarnings("static-access")
	@OnClick({R.id.btnMoreBankInfo, R.id.left_button, R.id.llMoreCard, R.id.llUserNewCardPay, R.id.btnNext, R.id.customerService,R.id.title_back_g})
	private void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				getBack();
				break;
			case R.id.llMoreCard://显示所有的卡片
				showMoreCard();
				break;
			case R.id.llUserNewCardPay://使用新的卡片来支付
				useNewCard();
				break;
			case R.id.btnNext://用所选的卡片支付
				// The keyboard is hidden before the guard, so a blocked tap still closes it.
				CommonUtils.HideKeyboard(btnNext);

				// isClickableNext is false while a transaction-number request or card lookup is in
				// flight, so repeated taps don't send duplicate requests.
				if (!isClickableNext) {
					return;
				}
				// Typed-card mode first checks the number locally (at least 15 digits once spaces
				// are removed); both modes then request a transaction number, and the handler
				// decides the next step.
				if (isUsedNewCard()) {
					if (!isValidCardId()){
						return;
					}
					getTNForCard();

				} else {
					getTNForCard();
				}
				break;
			case R.id.btnMoreBankInfo://显示支持的银行列表
				showMoreBankInfo();
				break;
			//客服中心
			case R.id.customerService:
				// Opens the help page in the in-app browser, with its URL looked up by key.
				BannerViewTencentActivity.startThisAct(this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true));
				break;
		}
	}

	//正在使用新卡
	private boolean isUsedNewCard() {
		// The current mode is read from view state: initPayViewList makes the typed-card panel
		// visible only when bill99Pay is 1 and no card is bound.
		return llFirstTime.getVisibility() == View.VISIBLE;
	}

	/**
	 * Both panels start hidden until the card list arrives, so neither mode is active before
	 * initPayViewList runs.
	 */
	private void initView() {
		llFirstTime.setVisibility(View.GONE);
		llSecondTime.setVisibility(View.GONE);
		title_back_g.setText("快捷支付");
		llMoreCard.setVisibility(View.GONE);//默认隐藏掉

		edtCardNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				//有内容时为绿色可点击样式，无内容为灰色不可点击样式
				btnNext.setBackgroundResource(s.length() > 0 ? R.drawable.v600_dlg_green_selector: R.drawable.v600_dlg_green_disable);

				// A count of 1 means one character was just inserted. When the text reaches 4, 9,
				// 14 or 19 characters, a space is appended and the cursor moved past it, so typing
				// 1234 shows "1234 " with the cursor at 5. The setText call re-enters this method
				// with count equal to the whole new length, so no branch matches and the recursion
				// stops. Pasting several characters at once skips the formatting.
				if (count == 1) {
					if (s.length() == 4) {
						edtCardNumber.setText(s + " ");
						edtCardNumber.setSelection(5);
					} else if (s.length() == 9) {
						edtCardNumber.setText(s + " ");
						edtCardNumber.setSelection(10);
					} else if (s.length() == 14) {
						edtCardNumber.setText(s + " ");
						edtCardNumber.setSelection(15);
					} else if (s.length() == 19) {
						edtCardNumber.setText(s + " ");
						edtCardNumber.setSelection(20);
					} else if (s.length() == 24) {
						edtCardNumber.setText(s);
						edtCardNumber.setSelection(24);
					}
				} else if (count == 0) {
					if (s.length() == 4) {
						edtCardNumber.setText(s.subSequence(0, s.length() - 1));
						edtCardNumber.setSelection(3);
					} else if (s.length() == 9) {
						edtCardNumber.setText(s.subSequence(0, s.length() - 1));
						edtCardNumber.setSelection(8);
					} else if (s.length() == 14) {
						edtCardNumber.setText(s.subSequence(0, s.length() - 1));
						edtCardNumber.setSelection(13);
					} else if (s.length() == 19) {
						edtCardNumber.setText(s.subSequence(0, s.length() - 1));
						edtCardNumber.setSelection(18);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Closes the page through the static weak reference rather than by calling finish() directly.
	 */
	private void payFinished() {
		finishInstance();
	}

	//弹窗提示，确认后关闭支付页
	public void sendAlter2(String message, String text) {
		// Non-cancelable dialog whose only way out is the button, which dismisses it and closes
		// this page; the handler uses it when a reply says the order is already paid.
		final AlertDialog dlg = new AlertDialog.Builder(PayListActivity.this, R.style.myDialogStyles).create();
		dlg.show();
		Window window = dlg.getWindow();
		dlg.setCancelable(false);
		window.setContentView(R.layout.green_dialog);
		Button sure = window.findViewById(R.id.sure);
		sure.setText(text);
		TextView dialogtext = window.findViewById(R.id.dialogtext);
		dialogtext.setText(message);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				payFinished();
			}
		});
	}

	/**
	 * Both panels are hidden first, so a reload after deleting a card starts clean. Nothing is
	 * shown unless bill99Pay is 1. Then a non-empty bound list shows the card panel collapsed to
	 * five rows; otherwise the typed-card panel appears with a grey next button, which the text
	 * watcher turns green once input exists.
	 */
	private void initPayViewList() {
		llFirstTime.setVisibility(View.GONE);
		llSecondTime.setVisibility(View.GONE);
		//如果bill99Pay == 1则显示底部卡片选择列表, 若bill99Pay为0, 都不显示
		if (cardBindListFeed != null && cardBindListFeed.bill99Pay == 1) {
			//再看看有没有绑好的卡
			if (cardBindListFeed.cardBindList != null && cardBindListFeed.cardBindList.size() > 0) {
				llSecondTime.setVisibility(View.VISIBLE);
				isShowAllCard = false;
				initCardList(isShowAllCard);

			} else {//手动输入添加绑定卡
				llFirstTime.setVisibility(View.VISIBLE);
				btnNext.setBackgroundResource(R.drawable.v600_dlg_green_disable);
				btnNext.setText("下一步");
				//让键盘的空白处也变为白色
				btnNextLayout.setBackgroundResource(R.color.white);
				rootView.setBackgroundResource(R.color.white);
			}
		}
	}

	/**
	 * 初始化卡列表
	 * 
	 * @param isShowAllCard
	 */
	private void initCardList(boolean isShowAllCard) {
		// Rebuilds every row from scratch on each call, including each selection change, so row
		// state always follows indexCardSelected.
		llCardContainer.removeAllViews();

		// With 8 cards and the list collapsed, min(5, 8) shows rows 0 to 4; expanding shows all 8.
		int cardMaxNum = Math.min(DEAUFLT_MAX_SHOW, cardBindListFeed.cardBindList.size());

		if (isShowAllCard) {
			cardMaxNum = cardBindListFeed.cardBindList.size();
		}

		if (cardMaxNum > 0) {
			for (int i = 0; i < cardMaxNum; i++) {
				CardBind cardBind = cardBindListFeed.cardBindList.get(i);
				View view = inflater.inflate(R.layout.card_bind_item, null);
				TextView tvCardName = view.findViewById(R.id.tvCardName);
				ImageView imgCardLogo = view.findViewById(R.id.imgCardLogo);
				ImageView imgCardSelector = view.findViewById(R.id.imgCardSelector);
				GlideUtils.loadImg(this, imgCardLogo, cardBind.bankPic);
				// Only the row whose index equals indexCardSelected shows the tick; INVISIBLE
				// keeps its space so the rows stay aligned.
				imgCardSelector.setVisibility(indexCardSelected == i ? View.VISIBLE : View.INVISIBLE);
				// Recomputes the button label once per row; the result depends only on the
				// selected card, so repeating it changes nothing.
				btnNextSetText();
				tvCardName.setText(cardBind.issuer + " 尾号 " + cardBind.getLast4Pan());
				// The row index is stored as the view's tag so the listeners, which outlive the
				// loop variable, know which card was hit.
				view.setTag(i);
				llCardContainer.addView(view);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the field isShowAllCard rather than the parameter, so an expanded
						// list stays expanded after a card is selected.
						indexCardSelected = (Integer) v.getTag();
						initCardList(PayListActivity.this.isShowAllCard);
					}
				});

				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// A long press offers deletion of the card at this row's index.
						showDelCardDialog((Integer) v.getTag());
						return false;
					}
				});
			}
		}
	}

	//文本依绑卡情况而修改
	private void btnNextSetText() {
		// The bounds check covers a selected index past the end of the list. A payModel of "1"
		// pays in one step, so the label shows the sum: amount "88.00" gives "确认支付 ¥88.00元". Other
		// models lead to a further screen and show "下一步".
		if (indexCardSelected < cardBindListFeed.cardBindList.size()) {
			btnNext.setText(("1".equals(cardBindListFeed.cardBindList.get(indexCardSelected).payModel)) ? "确认支付 ¥" + amount + "元" : "下一步");
			btnNext.setBackgroundResource(R.drawable.v600_dlg_green_selector);
		}
	}

	/**
	 * Deletion runs only from the confirm callback; cancel and back leave the list unchanged.
	 */
	private void showDelCardDialog(final int index) {
		final V460DialogTool.DialogOptCb cb = new V460DialogTool.DialogOptCb() {
			@Override
			public void onConfirm() {
				delCardBind(index);
			}
			@Override
			public void onCancel() {
				//取消按钮
			}
			@Override
			public void onBack() {
				//返回按钮
			}
		};

		V460DialogTool.showDialog(this, "", "删除该卡片", "确定", "取消", cb);
	}

	/**
	 * The index is checked again against the current list, which may have been replaced by a
	 * reload since the dialog opened; an out-of-range index sends nothing.
	 */
	private void delCardBind(Integer index) {
		CardBind needDelCardBind = null;

		if (cardBindListFeed != null
				&& cardBindListFeed.cardBindList != null
				&& index < cardBindListFeed.cardBindList.size()) {
			needDelCardBind = cardBindListFeed.cardBindList.get(index);
		}

		if (needDelCardBind != null) {
			requestDelCardBind(needDelCardBind);
		}
	}

	/**
	 * 卡号有效返回true；否则提示并返回false
	 */
	private boolean isValidCardId(){
		// Spaces inserted by the watcher are stripped before the length check, so "6222 0212 3456"
		// counts as 12 digits and is rejected, while 15 or more digits pass; no upper bound or
		// checksum is checked here.
		String cardId = edtCardNumber.getText().toString().trim().replace(" ","");
		if (StringUtil.isEmpty(cardId) || (StringUtil.isNotEmpty(cardId) && cardId.length() < 15)) {
			V460DialogTool.showDialog(this, "", "请填写正确的银行卡卡号", "确定", "", null);
			// Re-enables next so the user can correct the number; this matters when queryCardInfo
			// calls it after getTNForCard has disabled the button.
			isClickableNext = true;
			return false;
		}
		return true;
	}
	@Override
	public void onResume() {
		// Returning from a later payment screen re-enables next, since the saved-card path leaves
		// it disabled after launching that screen.
		super.onResume();
		isClickableNext = true;
	}

	// 获取卡片列表数据
	private void getPciList() {
		// If autoPayType matches none of the cases, the URL stays empty and no orderNo is sent.
		// The balance and owe types send no orderNo, and the supplement type adds module
		// transIncrement.
		String pciListUrl = "";
		HashMap<String, Object> postMap = new HashMap<>();
		String token = AppMMkvData.getUserMMKV().getToken();
		postMap.put("token", token);

		switch (PayListEnterActivity.autoPayType){
			case "pay_type_v511_pay_type_supplement":
			case "pay_type_h5":
			case "pay_type_normal":
				pciListUrl = "trans/bill/pciQuery";
				postMap.put("orderNo", orderNo);
				break;
			case "pay_type_balance":
				pciListUrl = "trans/bill/v42/pciQuery";
				break;
			case "pry_type_owe":
				pciListUrl = "trans/bill/v46/pciQuery";
				break;
			case "pay_type_supplement":
				pciListUrl = "trans/bill/pciQuery";
				postMap.put("orderNo", orderNo);
				postMap.put("module", "transIncrement");
				break;
		}
		postMap.put("source", "8");
		// Uses the large loading animation; its reload callback repeats the whole request.
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, pciListUrl, postMap, true, null, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {
				CardBindListResponse cardBindListResponse = new CardBindListResponse();
				cardBindListFeed = new CardBindListFeed();
				cardBindListResponse.parseResponse(cardBindListFeed, response);
				// payKind is copied into the static field only on success; later requests send
				// whatever value it holds at that moment.
				if (cardBindListFeed.isSucessed()) {
					MyLog.d("", "cardBindListFeed通过");
					PayListActivity.payKind = cardBindListFeed.payKind;
					handler.sendEmptyMessage(HANDLER_GET_CARD_BIND_LIST_SUCCESS);
				} else {
					MyLog.d("", "cardBindListFeed失败");
					handler.sendEmptyMessage(HANDLER_GET_CARD_BIND_LIST_FAILED);
				}
			}

			@Override
			public void onErrorResponse() {
				MyLog.d("", "cardBindListFeed过程错误");
				handler.sendEmptyMessage(HANDLER_GET_CARD_BIND_LIST_FAILED);

			}

			@Override
			public void onReLoadBtnClick() {
				getPciList();
			}
		});
	}

	// 获取交易流水号
	private void getTNForCard() {
		// Disabled before the request is built. The failure paths in the callback re-enable it,
		// but success leaves it off until the next step finishes.
		isClickableNext = false;
		String url_method = "trans/v7/getTransTn";
		// This early assignment gives the balance URL, which the switch sets again; any type not
		// listed keeps trans/v7/getTransTn and sends no orderNo.
		if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)) {
			url_method = "v42/getTransTn";
		}
		String token = AppMMkvData.getUserMMKV().getToken();
		HashMap<String, Object> postMap = new HashMap<>();
		postMap.put("token", token);

		switch (PayListEnterActivity.autoPayType){
			case "pay_type_balance":
				url_method = "v42/getTransTn";
				postMap.put("rechargePackageId", rechargePackageId);
				break;
			case "pry_type_owe":
				url_method = "v46/getTransTn";
				break;
			case "pay_type_h5":
			case "pay_type_supplement":
			case "pay_type_v511_pay_type_supplement":
			case "pay_type_normal":
				postMap.put("orderNo", orderNo);
				url_method = "trans/v7/getTransTn";
				break;
		}

		postMap.put("source", "8");
		// payKind comes from the last successful card-list response.
		postMap.put("payKind", payKind);
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, url_method, postMap, true, null, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {
				TransTnResponse transTnResponse = new TransTnResponse();
				TransTNFeed feed = new TransTNFeed();
				transTnResponse.parseResponse(feed, response);
				// Stored before the success test so that the failure branch in the handler can
				// read resMsg and isPayed().
				transTNFeed = feed;
				if (transTNFeed.isSucessed()) {
					MyLog.d("", "transTNFeed通过");
					handler.sendEmptyMessage(HANDLER_GET_TRANS_TN_SUCCESS);
				} else {
					MyLog.d("", "transTNFeed失败");
					handler.sendEmptyMessage(HANDLER_GET_TRANS_TN_FAILD);
					isClickableNext = true;
				}

			}

			@Override
			public void onErrorResponse() {
				MyLog.d("", "transTNFeed过程错误");
				isClickableNext = true;
			}

			@Override
			public void onReLoadBtnClick() {

			}
		});
	}

	/**
	 * Runs after a transaction number was obtained in typed-card mode. It checks the number again,
	 * then sends the digits without spaces together with orderNo, which for the balance and owe
	 * types already holds the server's order number set by the handler.
	 */
	private void queryCardInfo() {
		if (!isValidCardId()){
			return;
		}
		String token = AppMMkvData.getUserMMKV().getToken();
		String cardId = edtCardNumber.getText().toString().trim().replace(" ","");
		HashMap<String, Object> postMap = new HashMap<>();
		postMap.put("token", token);
		postMap.put("orderNo", orderNo);
		postMap.put("cardNo", cardId);
		postMap.put("payKind", payKind);
		List<String> filterCodeList = new ArrayList<>();
		filterCodeList.add("all");
		// Passes a filter-code list holding "all" to postRequest; how that list is applied is
		// decided inside AutoHttpService.
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/queryCardInfo", postMap, true, filterCodeList, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {
				CardInfoQueryResponse cardInfoQueryResponse = new CardInfoQueryResponse();
				cardInfoFeed = new CardInfoFeed();
				cardInfoQueryResponse.parseResponse(cardInfoFeed, response);
				if (cardInfoFeed.isSucessed()) {
					MyLog.d("", "验证通过");
					handler.sendEmptyMessage(HANDLER_CARD_QUERY_SUCCESS);
				} else {
					MyLog.d("", "验证失败");
					handler.sendEmptyMessage(HANDLER_CARD_QUERY_FAILED);
					isClickableNext = true;
				}
			}

			@Override
			public void onErrorResponse() {
				isClickableNext = true;
			}

			@Override
			public void onReLoadBtnClick() {

			}
		});
	}

	/**
	 * 删除绑定卡片
	 */
	private void requestDelCardBind(CardBind cardBind) {
		// The card is identified to the server by storablePan and bankId. Success makes the
		// handler reset the selection and reload the list, while transport errors do nothing.
		String token = AppMMkvData.getUserMMKV().getToken();
		HashMap<String, Object> postMap = new HashMap<>();
		postMap.put("token", token);
		postMap.put("storablePan", cardBind.storablePan);
		postMap.put("bankId", cardBind.bankId);

		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/pciDelete", postMap, true, null, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {
				ResultResponse cardBindRespoonse = new ResultResponse();
				resultFeed = new ResultFeed();
				cardBindRespoonse.parseResponse(resultFeed, response);

				if (resultFeed.isSucessed()) {
					MyLog.d("", "删除卡片成功");
					handler.sendEmptyMessage(HANDLER_DEL_CARD_BIND_LIST_SUCCESS);
				} else {
					MyLog.d("", "删除卡片失败");
					handler.sendEmptyMessage(HANDLER_DEL_CARD_BIND_LIST_FAILED);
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

	/**
	 * 开始支付
	 * @param index
	 */
	private void go2PayAuthCodeActivity(int index) {
		// Called only from the transaction-number success case, so transTNFeed is set. payModel
		// "1" pays at once through getPayAmount; "0" and "2" open PayAuthCodePayActivity with the
		// card, order, and the server's amount and title; any other value does nothing.
		CardBind selectedCardBind = null;
		if (cardBindListFeed != null
				&& cardBindListFeed.cardBindList != null
				&& index < cardBindListFeed.cardBindList.size()) {
			selectedCardBind = cardBindListFeed.cardBindList.get(index);
		}

		if (selectedCardBind != null) {
			// payModel  1 一键快捷支付  0、2 进入验证码支付页
			if ("1".equals(selectedCardBind.payModel)) {
				getPayAmount(selectedCardBind);
			} else if ("0".equals(selectedCardBind.payModel) || "2".equals(selectedCardBind.payModel)) {
				Intent intent = new Intent(PayListActivity.this, PayAuthCodePayActivity.class);
				intent.putExtra("bundle_card_bind_info", selectedCardBind);
				intent.putExtra("bundle_orderno_input", orderNo);
				intent.putExtra("bundle_pay_amount", transTNFeed.transTn.amount);
				intent.putExtra("bundle_pay_title", transTNFeed.transTn.payTitle);
				intent.putExtra("bundle_recharge_PackageId", rechargePackageId);
				startActivity(intent);
			}
		}
	}

	/**
	 * 一键快捷支付
	 * @param cardBind
	 *            所选的卡片
	 */
	private void getPayAmount(CardBind cardBind) {
		// Posts the stored card reference (storablePan) and payKind to pay02 with the filter codes
		// from PayResultFeed. Success leads to a result screen; failure leads to the already-paid
		// or error branch in the handler.
		String url = "trans/bill/pay02";
		HashMap<String, Object> postMap = new HashMap<>();
		String token = AppMMkvData.getUserMMKV().getToken();
		postMap.put("token", token);
		postMap.put("orderNo", orderNo);
		postMap.put("storablePan", cardBind.storablePan);
		postMap.put("payKind", payKind);

		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, url, postMap, true, PayResultFeed.addFilterCode(), new HttpReqCallback() {
			@Override
			public void onResponse(String response) {
				PayResultResponse payResultResponse = new PayResultResponse();
				payResultFeed = new PayResultFeed();
				payResultResponse.parseResponse(payResultFeed, response);
				if (payResultFeed.isSucessed()) {
					MyLog.d("", "payResultFeed通过");
					handler.sendEmptyMessage(HANDLER_GET_PAY_RESULT_SUCCESS);
				} else {
					MyLog.d("", "payResultFeed失败");
					handler.sendEmptyMessage(HANDLER_GET_PAY_RESULT_FAILED);
				}

			}

			@Override
			public void onErrorResponse() {
				isClickableNext = true;
			}

			@Override
			public void onReLoadBtnClick() {
			}
		});
	}

	/**
	 * Passes the server's payment details and the title from transTNFeed to PayResultActivity,
	 * then finishes so that back does not return to this page.
	 */
	private void go2Complete() {
		Intent intent = new Intent(PayListActivity.this, PayResultActivity.class);
		intent.putExtra("bundle_pay_result_orderno", orderNo);
		intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
		intent.putExtra("bundle_pay_result_merchantname", payResultFeed.payResult.merchantName);
		intent.putExtra("bundle_pay_result_ref_number", payResultFeed.payResult.externalRefNumber);
		intent.putExtra("bundle_pay_result_transtime", payResultFeed.payResult.transTime);
		intent.putExtra("bundle_pay_result_show_title", transTNFeed.transTn.payTitle);
		startActivity(intent);

		finish();
	}

	// 跳转到余额支付结果页面
	private void goBalanceComplete() {

		// Balance top-ups show BalanceResultActivity with the amount, totalAmount and response
		// code, and this page closes afterward.
		Intent intent = new Intent(PayListActivity.this, BalanceResultActivity.class);
		intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
		intent.putExtra("budle_pay_result_totalAmount", payResultFeed.payResult.totalAmount);
		intent.putExtra("budle_pay_result_Code", payResultFeed.resCode);
		startActivity(intent);

		finish();
	}

	/**
	 * 显示更多银行列表
	 */
	private void showMoreBankInfo() {
		AllH5UrlDefine.toWebViewAct(this,"支持银行列表", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SUPPORT_BANK_LIST_V2), true);
	}

	/**
	 * 显示所有的卡片
	 */
	private void showMoreCard() {
		// Expands the list and hides the "more" row since every card is now shown; the flag
		// survives later selection changes.
		isShowAllCard = true;
		initCardList(isShowAllCard);
		llMoreCard.setVisibility(View.GONE);
	}
	/**
	 * 使用新卡支付
	 */
	private void useNewCard() {
		// Hands the order and package ids to PayNewCardActivity; this page stays open behind it.
		PayNewCardActivity.startThisAct(PayListActivity.this,orderNo,rechargePackageId);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page through payFinished.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			getBack();
		return false;
	}

	/**
	 * 点击返回，结束支付页
	 */
	private void getBack() {
		payFinished();
	}

	/**
	 * 卡片查询通过后，跳转到账户校验页面
	 */
	private void go2AccountAuth() {
		// Only the two card types "0001" and "0002" open an account-check screen: "0001" opens
		// PayAccountAuthActivity and "0002" opens PayDcAccountAuthActivity, both with the same
		// extras. Any other type, or a missing cardInfo, launches nothing. Next is re-enabled in
		// every case.
		if (cardInfoFeed != null
				&& cardInfoFeed.cardInfo != null
				&& ("0001".equals(cardInfoFeed.cardInfo.cardType)
				|| "0002".equals(cardInfoFeed.cardInfo.cardType))) {
			Intent intent;
			if ("0001".equals(cardInfoFeed.cardInfo.cardType)) {
				intent = new Intent(PayListActivity.this, PayAccountAuthActivity.class);
			} else {
				intent = new Intent(PayListActivity.this, PayDcAccountAuthActivity.class);
			}
			intent.putExtra("bundle_pay_orderno", orderNo);
			intent.putExtra("bundle_pay_amount", transTNFeed.transTn.amount);
			intent.putExtra("bundle_pay_bankId", cardInfoFeed.cardInfo.bankId);
			intent.putExtra("bundle_pay_cardType", cardInfoFeed.cardInfo.cardType);
			intent.putExtra("bundle_pay_issuer", cardInfoFeed.cardInfo.issuer);
			intent.putExtra("bundle_pay_pan", cardInfoFeed.cardInfo.cardNo);
			intent.putExtra("bundle_pay_title", transTNFeed.transTn.payTitle);
			intent.putExtra("bundle_sms_validcodetip", cardInfoFeed.validCodeTip);
			intent.putExtra("bundle_recharge_PackageId", rechargePackageId);

			startActivity(intent);
		}
		isClickableNext = true;
	}

	/**
	 * 拨打电话全局提示弹窗
	 * @param ser_phone 电话号码
	 */
	@Override
	public void PhoneAlter(final String ser_phone) {
		// The dialog closes only through its buttons, not by a touch outside. Confirm first asks
		// for CALL_PHONE; only when it is granted does the dialog dismiss and dial the number
		// directly with ACTION_CALL, while a denial leaves the dialog open.
		final AlertDialog dlg = new AlertDialog.Builder(PayListActivity.this, R.style.myCusstomDialog).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.gphone_dialog);
		Button sure = window.findViewById(R.id.sure);
		Button cancle = window.findViewById(R.id.cancle);
		TextView dialogtext = window.findViewById(R.id.dialogtext);
		dialogtext.setText(ser_phone);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AutoPermissionUtils(PayListActivity.this).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {

					@Override
					public void onSucessed() {
						dlg.dismiss();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ser_phone));
						startActivity(intent);
					}

					@Override
					public void onFailed() {

					}

					@Override
					public void onEverReject() {

					}
				}, "示例应用需要申请电话权限为您自动拨打电话,请您授权……", android.Manifest.permission.CALL_PHONE);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * every message is handled there and the UI work below runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_GET_TRANS_TN_SUCCESS:
					// 获取交易流水号成功
					if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)
							|| "pry_type_owe".equals(PayListEnterActivity.autoPayType)) {
						// Balance and owe payments have no order number up front, so the server's
						// number from the transaction reply replaces orderNo for the later card
						// lookup, payment and result steps.
						orderNo = transTNFeed.transTn.orderNo;
					}
					//使用新卡时，需要基于用户输入的卡号做查询
					if (isUsedNewCard()) {
						queryCardInfo();
					} else {
						go2PayAuthCodeActivity(indexCardSelected);
					}
					break;
				case HANDLER_GET_TRANS_TN_FAILD:
					// isPayed() picks the dialog: an already-paid order closes the page on confirm
					// through sendAlter2, and other errors go to sendAlter.
					if (transTNFeed.isPayed()) {
						sendAlter2(transTNFeed.resMsg, "知道了");
					} else {
						sendAlter(transTNFeed.resMsg, "知道了");
					}
					break;
				case HANDLER_GET_UPPAY_TRANS_TN_FAILD:
					if (transTNFeed.isPayed()) {
						sendAlter2(transTNFeed.resMsg, "知道了");
					} else {
						sendAlter(transTNFeed.resMsg, "知道了");
					}
					break;
				case HANDLER_GET_CARD_BIND_LIST_SUCCESS:
					if (cardBindListFeed != null) {
						// More than five cards shows the expand row, matching the five-row default
						// in initCardList.
						llMoreCard.setVisibility(cardBindListFeed.cardBindList.size() > 5 ? View.VISIBLE : View.GONE);
					}
					// Success restores the content and failure below hides it; the request's
					// reload callback then calls getPciList again.
					setNetWorkRetry(false);
					initPayViewList();
					break;
				case HANDLER_GET_CARD_BIND_LIST_FAILED:
					if (cardBindListFeed != null) {
						if (StringUtil.isNotEmpty(cardBindListFeed.resMsg)) {
							sendAlter(cardBindListFeed.resMsg, "知道了");
						}
					}
					setNetWorkRetry(true);
					break;
				case HANDLER_DEL_CARD_BIND_LIST_SUCCESS:
					// Indices shift after a removal, so the selection goes back to the first card
					// before the list is fetched again.
					indexCardSelected = 0;
					getPciList();
					break;
				case HANDLER_DEL_CARD_BIND_LIST_FAILED:
					sendAlter(resultFeed.resMsg, "知道了");
					break;
				case HANDLER_GET_PAY_RESULT_SUCCESS:
					if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)) {
						goBalanceComplete();
					} else {
						go2Complete();
					}
					break;
				case HANDLER_GET_PAY_RESULT_FAILED:
					// An already-paid reply shows a dialog whose button opens the order progress
					// page for types other than balance and v511 supplement, then closes both this
					// page and PayListEnterActivity. Other failures re-enable next and only show
					// the message.
					if (payResultFeed.isPayed()) {
						sendAlterlisten(payResultFeed.resMsg, "我知道了", new alterListen() {
							@Override
							public void alterOnclick() {
								//已支付时，非余额支付跳转到订单进度页
								if (!"pay_type_balance".equals(PayListEnterActivity.autoPayType)
										&& !"pay_type_v511_pay_type_supplement".equals(PayListEnterActivity.autoPayType)) {
									Intent intent = new Intent();
									intent.putExtra("orderNo", orderNo);
									intent.setClass(PayListActivity.this, BuyProgress4Activity.class);
									intent.setFlags(10086);
									startActivity(intent);
								}
								finishInstance();
								PayListEnterActivity.finishInstance(true);
							}
						});
					} else {
						isClickableNext = true;
						sendAlter(payResultFeed.resMsg, "我知道了");
					}
					break;
				case HANDLER_CARD_QUERY_SUCCESS:
					go2AccountAuth();
					break;
				case HANDLER_CARD_QUERY_FAILED:
					// Shows the server's message for a failed card lookup; queryCardInfo has
					// already re-enabled next on this path.
					V460DialogTool.showDialog(PayListActivity.this, "", cardInfoFeed.resMsg, "知道了", "", null);
					break;
			}
		}
	};


	/**
	 * Checks both the reference and its target, so a call before any onCreate, or after the
	 * activity was collected, does nothing.
	 */
	public static void finishInstance() {
		if (instance != null && instance.get() != null) {
			instance.get().finish();
		}
	}

	//控制界面是否显示重新加载
	public void setNetWorkRetry(boolean show) {
		if (show) {
			mContentViewLayout.setVisibility(View.GONE);
		} else {
			mContentViewLayout.setVisibility(View.VISIBLE);
		}
	}

}
