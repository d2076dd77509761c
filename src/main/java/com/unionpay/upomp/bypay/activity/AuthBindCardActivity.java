package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.AuthBindCardFocusListener;
import com.unionpay.upomp.bypay.other.BindCardTask;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.YearMenuItemClickListener2;

/**
 * Binds the card being paid with to the user: a debit card's PIN or a credit card's CVN2 from the
 * keypad, then BindCardTask. The PIN is sealed with the key the order check gave. The card number
 * menus, date, name, phone and keypad panel the listener names have no use here and stay null.
 */
public class AuthBindCardActivity extends Activity {
	public final MenuItem.OnMenuItemClickListener menuClickListener = new YearMenuItemClickListener2(this);

	View cardNumberAltView;
	View cardNumberView;
	LinearLayout container;
	TextView cvn2View;
	View dateView;
	View nameView;
	View phoneView;
	TextView pinView;
	TextView yearView;
	boolean flag;
	int inputMode;

	public static View getCardNumberAltView(AuthBindCardActivity activity) {
		return activity.cardNumberAltView;
	}

	public static View getCardNumberView(AuthBindCardActivity activity) {
		return activity.cardNumberView;
	}

	public static LinearLayout getContainer(AuthBindCardActivity activity) {
		return activity.container;
	}

	public static TextView getCvn2View(AuthBindCardActivity activity) {
		return activity.cvn2View;
	}

	public static View getDateView(AuthBindCardActivity activity) {
		return activity.dateView;
	}

	public static View getNameView(AuthBindCardActivity activity) {
		return activity.nameView;
	}

	public static View getPhoneView(AuthBindCardActivity activity) {
		return activity.phoneView;
	}

	public static TextView getPinView(AuthBindCardActivity activity) {
		return activity.pinView;
	}

	public static TextView getYearView(AuthBindCardActivity activity) {
		return activity.yearView;
	}

	public static void setFlag(AuthBindCardActivity activity, boolean value) {
		activity.flag = value;
	}

	public static void setInputMode(AuthBindCardActivity activity, int value) {
		activity.inputMode = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "绑定银行卡");
		screen.card();
		PayGlobals.pinKeyIndex = PayGlobals.encryptKey;
		// The task puts a credit card's number together from a type prefix and the number's rest.
		PayGlobals.cardTypeArray = new String[] { PayGlobals.panNumber.substring(0, 2) };
		PayGlobals.cardTypeIndex = 0;
		PayGlobals.cardTail = PayGlobals.panNumber;
		if (PayGlobals.cardType.equals("信用卡")) {
			cvn2View = screen.keypad("CVN2", "btn_cvn2_content_auth_bind_card", "点击输入卡背面末三位");
		} else {
			pinView = screen.keypad("银行卡密码", "btn_pin_content_auth_bind_card", "点击输入密码");
		}
		screen.button("绑定", v -> new BindCardTask(this).execute(new Integer[0]));
		Screen.listen(new AuthBindCardFocusListener(this), cvn2View != null ? cvn2View : pinView);
	}
}
