/*
 * Shows a dialog with an on-screen password keyboard that builds text in the dialog's own input
 * field and, on enter, copies it into a caller-supplied button shown as masked characters.
 * onCreate sizes the window, wires the tab buttons and the enter key, and inflates a number pad
 * whose digits are shuffled. Tab clicks swap the number, letter and symbol pads in and out of one
 * container, and the three mode flags decide which tab may be selected next. Every key press goes
 * through onClick, which routes it by whichever pad reference is non-null, and through onTouch,
 * which shows an enlarged preview popup. Letter case lives in the global PayGlobals.upperCase, and
 * both ways out of the dialog clear Utils.pendingPasswordField.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.unionpay.upomp.bypay.util.Utils;

import java.util.Random;

/**
 * Registers itself as the click and touch listener for every key it wires, so onClick must tell
 * tabs, enter, toggles and character keys apart by comparing view references.
 */
public class PasswordKeyboard extends Dialog implements android.view.View.OnClickListener, android.view.View.OnTouchListener {

	/**
	 * Used to inflate the pads, build preview buttons and look up the window service; not the same
	 * object as Utils.context, which is used for resource id lookups.
	 */
	private Context context;

	/**
	 * Holds only the most recently created preview popup; onTouch dismisses it on release or
	 * cancel.
	 */
	private PopupWindow pop;

	/**
	 * Lower bounds for the preview size in onTouch, recomputed on every touch as 1.2 times the
	 * enter button's size.
	 */
	private int keyWidth;

	/**
	 * Layout resource passed to setContentView in onCreate; it must contain every id that onCreate
	 * looks up.
	 */
	private int layoutId;

	/**
	 * Passed to setEnabled on the letter and symbol tabs in onCreate, so false leaves only the
	 * number pad usable.
	 */
	private boolean isOnOff;

	/**
	 * When non-null, takes focus after enter and has the soft input toggled; otherwise nextFocus
	 * is tried.
	 */
	private EditText court;

	/**
	 * Found by id inside the view given to the longer constructor; its text seeds openEdit and
	 * receives the final masked result.
	 */
	private Button open;

	/**
	 * The dialog's own input field; handleKeyPress edits only this field until enter copies it
	 * out.
	 */
	private EditText openEdit;

	/**
	 * Upper bound on openEdit length enforced in handleKeyPress; with 0 no character can ever be
	 * added.
	 */
	private int maxLength;

	/**
	 * Non-null means this pad is the one on screen, and onClick relies on that to route key
	 * presses; the other two pad fields are nulled on each mode switch.
	 */
	private View numKeyboard;

	private View upabetKeyboard;

	private View symbolKeyboard;

	/**
	 * Focus target used after enter only when court is null.
	 */
	private Button nextFocus;

	/**
	 * Number-pad tab, gets the highlighted background when selected and a transparent one
	 * otherwise.
	 */
	private Button numButton;

	/**
	 * Indexes 0 to 9 hold the shuffled digit keys, index 10 the backspace key.
	 */
	private final Button[] numKeys = new Button[11];

	/**
	 * Indexes 0 to 25 hold the letter keys in alphabet order and index 26 the backspace;
	 * reloadMontana rewrites only indexes 0 to 25.
	 */
	private final Button[] abcKeys = new Button[28];

	/**
	 * Indexes 0 to 15 hold the symbol keys and index 17 the backspace; reloadGramadan relabels
	 * only indexes 0 to 15.
	 */
	private final Button[] symbolKeys = new Button[18];

	/**
	 * Switches between the two symbol pages and shows "1/2" or "2/2"; it has no touch listener, so
	 * it never shows a preview.
	 */
	private Button auxcharsAbc;

	/**
	 * Flips PayGlobals.upperCase; its background drawable shows the current case.
	 */
	private Button shiftAbc;

	// 数字、字母、符号键盘按钮当前是否可切换
	private boolean renew = false;

	/**
	 * False while the letter pad is shown, so a second tap on the letter tab does not rebuild it.
	 */
	private boolean letterSelectable = true;

	private String hint;

	/**
	 * Letter-pad tab.
	 */
	private Button button6;

	private int keyHeight;

	/**
	 * Symbol-pad tab.
	 */
	private Button button5;

	/**
	 * Uppercase labels, applied by reloadMontana in the same order as the lowercase list so key
	 * positions stay fixed.
	 */
	private String[] umArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z"};

	private String[] lowerCaseLetters = {"a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
			"y", "z"};

	/**
	 * Same object as the enter button; onTouch uses its size and text size as the reference for
	 * previews.
	 */
	private  Button editText;

	/**
	 * First page of 16 symbols; PWC_symbolKeys2 is the second page, also 16 long, so both fill
	 * exactly symbolKeys[0..15].
	 */
	private String[] PWC_symbolKeys = { "~", "`", "!", "@", "#", "$", "%",
			"^", "&", "*", "(", ")", "_", "-", "+", "="};

	private String[] PWC_symbolKeys2 = { "{", "}", "[", "]", "|", "\\", "/",
			";", ":", "\"", "'", "<", ">", ",", ".", "?"};

	//主键盘
	private LinearLayout section;



	/**
	 * Sets only the context; onCreate reads layoutId, hint and open, which only the longer
	 * constructor assigns.
	 */
	public PasswordKeyboard(Context context) {
		super(context);

		this.context = context;
	}

	public PasswordKeyboard(Context context, int themeResId,int layoutId,
			boolean isUpdate, boolean isOnOff, int maxLength, View view,
							final int openId, EditText editText, Button nextFocus, String hint) {
		super(context, themeResId);

		this.context = context;
		this.layoutId = layoutId;
		this.isOnOff = isOnOff;
		this.maxLength = maxLength;
		// The open button is looked up right away, so view must already contain openId when the
		// dialog is built.
		this.open = (Button) view.findViewById(openId);
		this.court = editText;
		this.nextFocus = nextFocus;
		this.hint = hint;
	}

     //初始化字母按键********************************************************************************************************************************
	private void initMoonble(View view) {
		// Letter keys always start lowercase here; onClick sets PayGlobals.upperCase to false
		// before calling this, which keeps the shift drawable and labels in step.
		String[] numberArray = lowerCaseLetters;

		// Each key gets its label from the array by index, so the order of ids must match the
		// alphabet order in lowerCaseLetters.
		Button button = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyA"));
		abcKeys[0] = button;
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		button.setText(numberArray[0]);
		button.setTextSize(20);


		Button button9 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyB"));
		abcKeys[1] = button9;
		button9.setOnClickListener(this);
		button9.setOnTouchListener(this);
		button9.setText(numberArray[1]);
		button9.setTextSize(20);

		Button button10 = (Button)view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyC"));
		abcKeys[2] = button10;
		button10.setOnClickListener(this);
		button10.setOnTouchListener(this);
		button10.setText(numberArray[2]);
		button10.setTextSize(20);

		Button button3 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyD"));
		abcKeys[3] = button3;
		button3.setOnClickListener(this);
		button3.setOnTouchListener(this);
		button3.setText(numberArray[3]);
		button3.setTextSize(20);

		Button button5 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyE"));
		abcKeys[4] = button5;
		button5.setOnClickListener(this);
		button5.setOnTouchListener(this);
		button5.setText(numberArray[4]);
		button5.setTextSize(20);

		Button button4 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyF"));
		abcKeys[5] = button4;
		button4.setOnClickListener(this);
		button4.setOnTouchListener(this);
		button4.setText(numberArray[5]);
		button4.setTextSize(20);

		Button button6 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyG"));
		abcKeys[6] = button6;
		button6.setOnClickListener(this);
		button6.setOnTouchListener(this);
		button6.setText(numberArray[6]);
		button6.setTextSize(20);

		Button button7 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyH"));
		abcKeys[7] = button7;
		button7.setOnClickListener(this);
		button7.setOnTouchListener(this);
		button7.setText(numberArray[7]);
		button7.setTextSize(20);

		Button button8 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyI"));
		abcKeys[8] = button8;
		button8.setOnClickListener(this);
		button8.setOnTouchListener(this);
		button8.setText(numberArray[8]);
		button8.setTextSize(20);

		Button button2 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyJ"));
		abcKeys[9] = button2;
		button2.setOnClickListener(this);
		button2.setOnTouchListener(this);
		button2.setText(numberArray[9]);
		button2.setTextSize(20);

		Button button14 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyK"));
		abcKeys[10] = button14;
		button14.setOnClickListener(this);
		button14.setOnTouchListener(this);
		button14.setText(numberArray[10]);
		button14.setTextSize(20);

		Button button15 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyL"));
		abcKeys[11] = button15;
		button15.setOnClickListener(this);
		button15.setOnTouchListener(this);
		button15.setText(numberArray[11]);
		button15.setTextSize(20);

		Button button16 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyM"));
		abcKeys[12] = button16;
		button16.setOnClickListener(this);
		button16.setOnTouchListener(this);
		button16.setText(numberArray[12]);
		button16.setTextSize(20);

		Button button17 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyN"));
		abcKeys[13] = button17;
		button17.setOnClickListener(this);
		button17.setOnTouchListener(this);
		button17.setText(numberArray[13]);
		button17.setTextSize(20);

		Button button18 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyO"));
		abcKeys[14] = button18;
		button18.setOnClickListener(this);
		button18.setOnTouchListener(this);
		button18.setText(numberArray[14]);
		button18.setTextSize(20);

		Button button19 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyP"));
		abcKeys[15] = button19;
		button19.setOnClickListener(this);
		button19.setOnTouchListener(this);
		button19.setText(numberArray[15]);
		button19.setTextSize(20);

		Button button20 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyQ"));
		abcKeys[16] = button20;
		button20.setOnClickListener(this);
		button20.setOnTouchListener(this);
		button20.setText(numberArray[16]);
		button20.setTextSize(20);

		Button button21 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyR"));
		abcKeys[17] = button21;
		button21.setOnClickListener(this);
		button21.setOnTouchListener(this);
		button21.setText(numberArray[17]);
		button21.setTextSize(20);

		Button button22 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyS"));
		abcKeys[18] = button22;
		button22.setOnClickListener(this);
		button22.setOnTouchListener(this);
		button22.setText(numberArray[18]);
		button22.setTextSize(20);

		Button button23 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyT"));
		abcKeys[19] = button23;
		button23.setOnClickListener(this);
		button23.setOnTouchListener(this);
		button23.setText(numberArray[19]);
		button23.setTextSize(20);

		Button button24 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyU"));
		abcKeys[20] = button24;
		button24.setOnClickListener(this);
		button24.setOnTouchListener(this);
		button24.setText(numberArray[20]);
		button24.setTextSize(20);

		Button button25 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyV"));
		abcKeys[21] = button25;
		button25.setOnClickListener(this);
		button25.setOnTouchListener(this);
		button25.setText(numberArray[21]);
		button25.setTextSize(20);

		Button button26 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyW"));
		abcKeys[22] = button26;
		button26.setOnClickListener(this);
		button26.setOnTouchListener(this);
		button26.setText(numberArray[22]);
		button26.setTextSize(20);

		Button button27 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyX"));
		abcKeys[23] = button27;
		button27.setOnClickListener(this);
		button27.setOnTouchListener(this);
		button27.setText(numberArray[23]);
		button27.setTextSize(20);

		Button button28 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyY"));
		abcKeys[24] = button28;
		button28.setOnClickListener(this);
		button28.setOnTouchListener(this);
		button28.setText(numberArray[24]);
		button28.setTextSize(20);

		Button button29 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_keyZ"));
		abcKeys[25] = button29;
		button29.setOnClickListener(this);
		button29.setOnTouchListener(this);
		button29.setText(numberArray[25]);
		button29.setTextSize(20);

		// The backspace keeps its layout label, which handleKeyPress compares with the clear
		// string.
		Button button30 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_letter_backspace"));
		abcKeys[26] = button30;
		button30.setOnClickListener(this);
		button30.setOnTouchListener(this);

		// The shift key has no touch listener, so pressing it shows no preview.
		shiftAbc = (Button) view.findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_letter_size"));
		shiftAbc.setOnClickListener(this);

		// Starts with the lowercase drawable to match the lowercase labels set above.
		shiftAbc.setBackgroundResource(Utils.getResourceId(Utils.context,
				"drawable", "upomp_bypay_keyboard_letter_a1"));

	}
     //初始化数字按键***********************************************************************************************************
	private void initArraysie(View view) {
		// 先随机打散
		String[] numberArray = new String[] { "0", "1", "2",
				"3", "4", "5", "6", "7", "8", "9"};
		// Ten swaps of two random indexes, each in 0 to 9; when both indexes match, that swap
		// leaves the array unchanged, so fewer than ten positions may move.
		for (int i = 0; i < 10; i++) {
			Random rand = new Random();
			numberArray = swapeOut(numberArray, rand.nextInt(10), rand
					.nextInt(10));
		}

		// Key id btn_key0 gets numberArray[0], so after the shuffle a key's id no longer tells
		// which digit it enters; the label is what handleKeyPress receives.
		Button button = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key0"));
		numKeys[0] = button;
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		button.setText(numberArray[0]);
		button.setTextSize(20);

		Button button9 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key1"));
		numKeys[1] = button9;
		button9.setOnClickListener(this);
		button9.setOnTouchListener(this);
		button9.setText(numberArray[1]);
		button9.setTextSize(20);

		Button button10 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key2"));
		numKeys[2] = button10;
		button10.setOnClickListener(this);
		button10.setOnTouchListener(this);
		button10.setText(numberArray[2]);
		button10.setTextSize(20);

		Button button3 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key3"));
		numKeys[3] = button3;
		button3.setOnClickListener(this);
		button3.setOnTouchListener(this);
		button3.setText(numberArray[3]);
		button3.setTextSize(20);

		Button button5 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key4"));
		numKeys[4] = button5;
		button5.setOnClickListener(this);
		button5.setOnTouchListener(this);
		button5.setText(numberArray[4]);
		button5.setTextSize(20);

		Button button4 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key5"));
		numKeys[5] = button4;
		button4.setOnClickListener(this);
		button4.setOnTouchListener(this);
		button4.setText(numberArray[5]);
		button4.setTextSize(20);


		Button button6 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key6"));
		numKeys[6] = button6;
		button6.setOnClickListener(this);
		button6.setOnTouchListener(this);
		button6.setText(numberArray[6]);
		button6.setTextSize(20);

		Button button7 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key7"));
		numKeys[7] = button7;
		button7.setOnClickListener(this);
		button7.setOnTouchListener(this);
		button7.setText(numberArray[7]);
		button7.setTextSize(20);

		Button button8 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key8"));
		numKeys[8] = button8;
		button8.setOnClickListener(this);
		button8.setOnTouchListener(this);
		button8.setText(numberArray[8]);
		button8.setTextSize(20);

		Button button2 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_key9"));
		numKeys[9] = button2;
		button2.setOnClickListener(this);
		button2.setOnTouchListener(this);
		button2.setText(numberArray[9]);
		button2.setTextSize(20);

		// The backspace is not shuffled and keeps its layout label.
		Button button11 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_backspace"));
		numKeys[10] = button11;
		button11.setOnClickListener(this);
		button11.setOnTouchListener(this);

	}

	/**
	 * Uses the key label as the command: a label equal to the localized clear string deletes, a
	 * one-character label appends, and any other label is ignored.
	 */
	private final void handleKeyPress(String keyCode) {

		// The clear string is read through PayGlobals.currentActivity, so that activity must be
		// set before any key is pressed.
		Resources res = PayGlobals.currentActivity.getResources();
		String clearText = res.getString(Utils.getResourceId(Utils.context,
				"string", "upomp_bypay_keyboard_clear"));
		// Compared before the length check, so a clear string of one character would still delete
		// and not append.
		if (keyCode.equals(clearText)) {
			String temp = this.openEdit.getText().toString();// 先获取原来的数，如果不为空则截取
			// An empty field makes backspace do nothing, which avoids deleteCharAt(-1).
			if (temp.length() <= 0) {// 为空则不处理
				return;
			}
			StringBuffer sb = new StringBuffer(openEdit.getText().toString());
			// Example: "1234" becomes "123".
			String number = sb.deleteCharAt(sb.length() - 1).toString();// 先删除最后一个字符，然后得到此时应当显示的字符

			openEdit.setText(number);
			// Utils.refresh runs after every change to openEdit.
			Utils.refresh();
		} else if (keyCode.length() == 1) {
			String temp = this.openEdit.getText().toString();// 先获取原来的数
			// Example with maxLength 6: "12345" plus "7" gives "123457", and every later character
			// is dropped until something is deleted.
			if (temp.length() >= maxLength) {
				return;
			}
			openEdit.setText(openEdit.getText().toString() + keyCode);
			Utils.refresh();
		}

	}

	// 交换数组内某两个、元素的位置
	private static String[] swapeOut(String[] strings, int oldData, int newData) {
		// Swaps in place and returns the same array, so the caller's reassignment keeps the same
		// reference.
		String data = strings[oldData];
		strings[oldData] = strings[newData];
		strings[newData] = data;
		return strings;
	}

	/**
	 * False for the first symbol page and true for the second; reset to false each time the symbol
	 * tab is selected.
	 */
	private boolean isPennal;

	/**
	 * True when the symbol tab may be selected, false while the symbol pad is shown.
	 */
	private boolean isFalseS = true;

	/**
	 * Enter key: copies the text out and closes the dialog.
	 */
	private Button button4;

	/**
	 * Anchor view for the preview popups shown in onTouch.
	 */
	private View mKeyboardView;

	 //初始化符号按键*****************************************************************************************************************************
	private void initGrabcus(View view) {
		// 初始化符号键
		String[] arrayNumber = PWC_symbolKeys;



		// Labels come from the first page, so the pad always opens on page one, which matches
		// isPennal being reset to false in onClick.
		Button button = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_0"));
		symbolKeys[0] = button;
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		button.setText(arrayNumber[0]);

		button.setTextSize(20);

		Button button9 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_1"));
		symbolKeys[1] = button9;
		button9.setOnClickListener(this);
		button9.setOnTouchListener(this);
		button9.setText(arrayNumber[1]);

		button9.setTextSize(20);

		Button button10 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_2"));
		symbolKeys[2] = button10;
		button10.setOnClickListener(this);
		button10.setOnTouchListener(this);
		button10.setText(arrayNumber[2]);

		button10.setTextSize(20);
		Button button3 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_3"));
		symbolKeys[3] = button3;
		button3.setOnClickListener(this);
		button3.setOnTouchListener(this);
		button3.setText(arrayNumber[3]);

		button3.setTextSize(20);

		Button button5 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_4"));
		symbolKeys[4] = button5;
		button5.setOnClickListener(this);
		button5.setOnTouchListener(this);
		button5.setText(arrayNumber[4]);

		button5.setTextSize(20);

		Button button4 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_5"));
		symbolKeys[5] = button4;
		button4.setOnClickListener(this);
		button4.setOnTouchListener(this);
		button4.setText(arrayNumber[5]);

		button4.setTextSize(20);

		Button button6 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_6"));
		symbolKeys[6] = button6;
		button6.setOnClickListener(this);
		button6.setOnTouchListener(this);
		button6.setText(arrayNumber[6]);

		button6.setTextSize(20);

		Button button7 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_7"));
		symbolKeys[7] = button7;
		button7.setOnClickListener(this);
		button7.setOnTouchListener(this);
		button7.setText(arrayNumber[7]);

		button7.setTextSize(20);

		Button button8 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_8"));
		symbolKeys[8] = button8;
		button8.setOnClickListener(this);
		button8.setOnTouchListener(this);
		button8.setText(arrayNumber[8]);

		button8.setTextSize(20);

		Button button2 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_9"));
		symbolKeys[9] = button2;
		button2.setOnClickListener(this);
		button2.setOnTouchListener(this);
		button2.setText(arrayNumber[9]);

		button2.setTextSize(20);

		Button button14 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_10"));
		symbolKeys[10] = button14;
		button14.setOnClickListener(this);
		button14.setOnTouchListener(this);
		button14.setText(arrayNumber[10]);

		button14.setTextSize(20);

		Button button15 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_11"));
		symbolKeys[11] = button15;
		button15.setOnClickListener(this);
		button15.setOnTouchListener(this);
		button15.setText(arrayNumber[11]);

		button15.setTextSize(20);

		Button button16 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_12"));
		symbolKeys[12] = button16;
		button16.setOnClickListener(this);
		button16.setOnTouchListener(this);
		button16.setText(arrayNumber[12]);

		button16.setTextSize(20);

		Button button17 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_13"));
		symbolKeys[13] = button17;
		button17.setOnClickListener(this);
		button17.setOnTouchListener(this);
		button17.setText(arrayNumber[13]);

		button17.setTextSize(20);

		Button button18 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_14"));
		symbolKeys[14] = button18;
		button18.setOnClickListener(this);
		button18.setOnTouchListener(this);
		button18.setText(arrayNumber[14]);

		button18.setTextSize(20);

		Button button19 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_15"));
		symbolKeys[15] = button19;
		button19.setOnClickListener(this);
		button19.setOnTouchListener(this);
		button19.setText(arrayNumber[15]);

		button19.setTextSize(20);

		// The page toggle gets no touch listener and no slot in symbolKeys, so it shows no preview
		// and is never relabeled by the loop in reloadGramadan.
		auxcharsAbc = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_change"));
		auxcharsAbc.setOnClickListener(this);
		auxcharsAbc.setText("1/2");

		// The symbol backspace is stored at index 17 and, unlike the other keys, gets no touch
		// listener.
		Button button22 = (Button) view.findViewById(Utils.getResourceId(
				Utils.context, "id", "btn_symbol_backspace"));
		symbolKeys[17] = button22;
		button22.setOnClickListener(this);

	}

	//修改符号键盘内容*************************************************************************************************************

	private void reloadGramadan() {
		// Picks the page from isPennal, which onClick has just flipped, and relabels the same 16
		// buttons.
		String[] arrayNumber = null;
		if(isPennal) {

			arrayNumber = PWC_symbolKeys2;
			auxcharsAbc.setText("2/2");
		} else {

			arrayNumber = PWC_symbolKeys;

			auxcharsAbc.setText("1/2");
		}
		// Both pages have 16 entries, so the loop writes indexes 0 to 15 and never reaches the
		// backspace at 17.
		for (int i = 0; i < arrayNumber.length; i++) {

			symbolKeys[i].setText(arrayNumber[i]);

		}
	}

	//修改字母键盘内容*****************************************************************************************************************

     private void reloadMontana() {
		String[] array = null;
		// Reads the global case flag, which onClick flips just before calling this.
		if (PayGlobals.upperCase) {
			array = umArray;
			shiftAbc.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_keyboard_letter_a2"));
		} else {
			array = lowerCaseLetters;
			shiftAbc.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_keyboard_letter_a1"));
		}
		// Writes 26 labels; index 26, the backspace, keeps its own label.
		for (int i = 0; i < array.length; i++) {
			abcKeys[i].setText(array[i]);
		}
	}

	/**
	 * Checks tab clicks first, then enter, then key presses by active pad; a tab tapped while
	 * already active fails its flag test and falls through to a pad branch, where its label
	 * reaches handleKeyPress.
	 */
	@Override
	public void onClick(View view) {

		// renew is false while the number pad is shown, so this rebuild runs only when switching
		// from another pad.
		if (view == numButton && renew) {
			// 数字键盘处理
			renew = false;
			letterSelectable = true;
			isFalseS = true;
			// Each mode branch clears the other two pads. On the next switch the chosen pad
			// is inflated and initialised again, so the number pad gets a new digit order every
			// time it is reselected.
			upabetKeyboard = null;
			symbolKeyboard = null;
			numButton.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_keyboard_btn1_on"));
			this.button6.setBackgroundColor(Color.TRANSPARENT);
			this.button5.setBackgroundColor(Color.TRANSPARENT);
			this.section.removeAllViews();
			// numKeyboard is always null here in practice because the other mode branches null it,
			// so a fresh pad with a new digit order is inflated.
			if (numKeyboard == null) {
				numKeyboard = View.inflate(this.context, Utils.getResourceId(Utils.context,
						"layout", "upomp_bypay_keyboard_num"), null);

				initArraysie(numKeyboard);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				numKeyboard.setLayoutParams(lp);
				section.addView(numKeyboard);
			}
		} else if (view == this.button6 && letterSelectable) {
			// Each entry into the letter pad starts lowercase, matching the labels initMoonble
			// sets.
			PayGlobals.upperCase = false;
			// 字母键盘处理
			renew = true;
			// Letters become non-selectable and the other two tabs become selectable.
			letterSelectable = false;
			isFalseS = true;
			numKeyboard = null;
			symbolKeyboard = null;
			numButton.setBackgroundColor(Color.TRANSPARENT);
			button6.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_keyboard_btn1_on"));
			this.button5.setBackgroundColor(Color.TRANSPARENT);
			this.section.removeAllViews();
			if (upabetKeyboard == null) {

				upabetKeyboard = View.inflate(this.context, Utils.getResourceId(Utils.context,
						"layout", "upomp_bypay_keyboard_letter"), null);

				initMoonble(upabetKeyboard);
				WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				upabetKeyboard.setLayoutParams(lp1);
				section.addView(upabetKeyboard);
			}
		} else if (view == this.button5 && isFalseS) {
			// 符号键盘处理
			renew = true;
			letterSelectable = true;
			isFalseS = false;
			// Each entry into the symbol pad starts on page one, matching initGrabcus.
			isPennal = false;
			upabetKeyboard = null;
			numKeyboard = null;
			numButton.setBackgroundColor(Color.TRANSPARENT);
			button6.setBackgroundColor(Color.TRANSPARENT);
			button5.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_keyboard_btn1_on"));
			section.removeAllViews();
			if (symbolKeyboard == null) {

				symbolKeyboard = View.inflate(context, Utils.getResourceId(
						Utils.context, "layout", "upomp_bypay_keyboard_symbol"),
											  null);

				initGrabcus(symbolKeyboard);
				WindowManager.LayoutParams lp8 = new WindowManager.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				symbolKeyboard.setLayoutParams(lp8);
				section.addView(symbolKeyboard);
			}

		} else if (view == button4) {

			// Copies the dialog text to the caller's button and masks it with dots.
			open.setText(openEdit.getText().toString());
			open.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			Utils.refresh();
			this.dismiss();
			// court takes priority over nextFocus; only when court is non-null is the soft input
			// toggled with HIDE_NOT_ALWAYS.
			if (court != null) {
				court.requestFocus();
				InputMethodManager softInput = (InputMethodManager) PayGlobals.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				softInput
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (nextFocus != null){
				nextFocus.requestFocus();
			}
			// Cleared on enter, as on the back key in onKeyDown, so both ways out leave no pending
			// field.
			Utils.pendingPasswordField = null;
			// Returns so the trailing refresh is skipped after dismissal.
			return;
		} else if (numKeyboard != null) {
			// Every view reaching this branch is cast to Button; all views wired to this listener
			// are Buttons.
			String text = ((Button) view).getText().toString();

			handleKeyPress(text);
			return;
		} else if (upabetKeyboard != null) {
			// 字母键盘处理
			if (view != shiftAbc) {
				String text = ((Button) view).getText().toString();

				handleKeyPress(text);
				return;
			}
			// Only the shift key reaches here; it flips the global flag and then relabels the
			// keys.
			PayGlobals.upperCase = !PayGlobals.upperCase;
			reloadMontana();
		} else if (symbolKeyboard != null) {
			if (view != auxcharsAbc) {
				String text = ((Button) view).getText().toString();

				handleKeyPress(text);
				return;
			}
			// Only the page toggle reaches here; it flips the page and then relabels the keys.
			isPennal = !isPennal;
			reloadGramadan();
		} else {
			// With no pad present and no tab or enter matched, nothing happens and no refresh
			// runs.
			return;
		}
		// Reached after a mode switch or a shift or page toggle.
		Utils.refresh();
	}



	/**
	 * Sets up the layout, tabs, enter key and window size, then shows a freshly shuffled number
	 * pad as the initial mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);

		// This anchor is needed by onTouch for positioning previews, so the layout must contain
		// this id.
		mKeyboardView = findViewById(Utils.getResourceId(Utils.context, "id", "keyborad_view"));

		// 先找到文本框
		openEdit = (EditText) this.findViewById(Utils.getResourceId(
				Utils.context, "id", "et_psw_window"));
		openEdit.setHint(this.hint);
		// Seeds the field with the current text of the caller's button, so reopening the dialog
		// continues from the previous value.
		openEdit.setText(open.getText().toString());

		// 数字
		numButton = (Button) this.findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_num"));
		numButton.setOnClickListener(this);
		numButton.setOnTouchListener(this);

		// 字母
		button6 = (Button) this.findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_letter"));
		// With isOnOff false, only the number tab and enter stay enabled.
		button6.setEnabled(isOnOff);
		button6.setOnClickListener(this);
		button6.setOnTouchListener(this);

		button5 = (Button) this.findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_symbol"));
		button5.setEnabled(isOnOff);
		button5.setOnClickListener(this);
		button5.setOnTouchListener(this);

		button4 = (Button) this.findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_enter"));
		button4.setOnClickListener(this);
		button4.setOnTouchListener(this);

		// Must be set before any touch, since onTouch reads its size on every event.
		this.editText = button4;
		// The pad views belong to this dialog. Clearing them here makes each new
		// dialog inflate and shuffle a fresh number pad below.
		numKeyboard = null;
		// 初始化键盘
		upabetKeyboard = null;
		symbolKeyboard = null;

		// All pads are added to and removed from this container.
		section = (LinearLayout) this.findViewById(Utils.getResourceId(
				Utils.context, "id", "ll_keyboard"));

		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Example on a screen 1280 pixels high: the height becomes 896 and p.y becomes 1280 - 896
		// = 384.
		p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		p.x = 0;
		// Sets the vertical offset to the space left above the dialog.
		p.y = d.getHeight() - p.height;

		getWindow().setAttributes(p); // 设置生效

		this.section.removeAllViews();
		// Always true here since the pads were just nulled, so the number pad is inflated and
		// shuffled on each onCreate.
		if (this.numKeyboard == null) {
			this.numKeyboard = View.inflate(this.context, Utils
					.getResourceId(Utils.context, "layout",
								   "upomp_bypay_keyboard_num"), null);
			this.initArraysie(this.numKeyboard);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			this.numKeyboard.setLayoutParams(lp);
			this.section.addView(this.numKeyboard);
		}

	}




	/**
	 * Only a first back press (repeat count 0) dismisses and clears the pending field; every other
	 * key event is ignored here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.dismiss();
			Utils.pendingPasswordField = null;
			// Returns false even after dismissing, so the event is reported as not handled, as on
			// every other path.
			return false;
		}
		return false;
	}


     //按键点击事件****************************************************************************************************************


     public boolean onTouch(View view , MotionEvent event) {
		// Minimum preview size, 1.2 times the enter button; example: enter 150 by 100 gives 180 by
		// 120.
		keyWidth = (int) ((editText.getWidth()) * 1.2);
		keyHeight = (int) ((editText.getHeight()) * 1.2);

		Button button = (Button) view;
		String value = button.getText().toString();

		int keyW = button.getWidth();
		int keyH = button.getHeight();
		int popW = (int) ((keyW) * 1.2);
		int popH = (int) ((keyH) * 1.2);
		// Example: a key 80 by 100 gives 96 by 120; the width is raised to 180 and the height
		// stays 120.
		if (popW < keyWidth) {
			popW = keyWidth;
		}
		if (popH < keyHeight) {
			popH = keyHeight;
		}
		// 按键字体

		float textSize = editText.getTextSize() * 1.5F;
		// 获得button的实际坐标
		int[] xy = new int[2];
		button.getLocationInWindow(xy);

		// Centers the preview over the key: with popW 180 and keyW 80 it starts 50 pixels left of
		// the key.
		int startX = xy[0] - (popW - keyW) / 2 ;
		int startY = xy[1];

		// Text size is 1.5 times the enter button's text size and is applied in pixels below.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Button valueButton = new Button(context);
			valueButton.setGravity(Gravity.CENTER);
			valueButton.setWidth(popW);
			valueButton.setText(value);
			valueButton.setTextColor(Color.WHITE);
			valueButton.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_toast_bg"));
			// 只为长度不超过2的按键文字弹出放大提示
			if (valueButton.getText().toString().length() < 3) {
				valueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				valueButton.setTypeface(Typeface.DEFAULT_BOLD);

				pop = new PopupWindow(valueButton,
						ViewGroup.LayoutParams.WRAP_CONTENT,
									  ViewGroup.LayoutParams.WRAP_CONTENT);
				// Places the popup above the key at 1.3 times popH; with popH 120 that is 156
				// pixels above the key's top.
				pop.showAtLocation(mKeyboardView, Gravity.TOP | Gravity.LEFT, startX, startY - (int)(popH * 1.3));
			}

		}
		// Dismisses the most recent preview on release or cancel. A key with a longer label creates no new
		// popup.
		if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
			if (pop != null) {
				pop.dismiss();
			}

		}
		// Returning false lets the button still receive the click, so onClick handles the key
		// after the preview.
		return false;
	}

}
