/*
 * Formats a card-number field into groups of four digits while the user types. onTextChanged
 * records the new text and, when the length changed and exceeds three, arms a one-shot format.
 * afterTextChanged then strips spaces, rebuilds the grouped string, writes it back with setText
 * and places the cursor. The ready flag stays false until the cursor is set, so the callbacks
 * raised by that setText cannot arm a second format.
 */
package com.unionpay.upomp.bypay.other;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.unionpay.upomp.bypay.activity.PayMainActivity;

public class CardNumberWatcher  implements TextWatcher {
	private int beforeLength;
	/**
	 * Starts at -1 so the first edit always differs from it; every afterTextChanged call also
	 * refreshes it.
	 */
	private int lastLength;
	private int currentLength;
	private boolean ready;
	private boolean pendingFormat;
	private String currentText;
	final PayMainActivity activity;
	public CardNumberWatcher(PayMainActivity activity) {
		super();
		this.activity = activity;
		this.beforeLength = 0;
		this.lastLength = -1;
		this.currentLength = 0;
		this.ready = true;
		this.pendingFormat = false;
		this.currentText = "";
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (this.pendingFormat) {
			int grew;
			// Captured before setText, because setText re-runs beforeTextChanged and onTextChanged
			// and overwrites both lengths; the cursor branches further down compare those
			// overwritten values.
			if (this.currentLength > this.beforeLength) {
				grew = 1;
			} else{
				grew = 0;
			}
			this.pendingFormat = false;
			String digits = "";
			for (int i = 0; i < this.currentText.length(); i++) {
				if (this.currentText.toCharArray()[i] != ' ') {
					digits += this.currentText.toCharArray()[i];
				}
			}
			// Regroup the digits into blocks of four separated by spaces
			String formatted = "";
			for (int i = 0; i < digits.length(); i++) {
				formatted += digits.toCharArray()[i];
				// A space follows the 4th, 8th, 12th and 16th digit unless that digit is the last
				// one, so 12345 becomes 1234 5; digits past the 16th get no further spaces.
				if (((i == 3) || (i == 7) || (i == 11) || (i == 15))
						&& (i != digits.length() - 1)) {
					formatted += " ";
				}
			}
			int cursor = PayMainActivity.getCardNumberInput(this.activity).getSelectionEnd();
			int shift = 0;
			// Positions 5, 10, 15 and 20 lie one past a group boundary. Typing a fifth digit
			// leaves the cursor at 5 in 12345, which becomes 1234 5, so shift moves the cursor to
			// 6.
			if ((cursor == 5) || (cursor == 10) || (cursor == 15) || (cursor == 20)) {
				shift = 1;
			}
			PayMainActivity.getCardNumberInput(this.activity).setText(formatted);
			// Put the cursor back next to the edited digit, skipping inserted spaces
			if (cursor == s.length()) {
				if (this.currentLength > this.beforeLength) {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor + shift);
				} else if (this.currentLength < this.beforeLength) {
					if (cursor - 1 >= 0) {
						PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor - 1);
					} else {
						PayMainActivity.getCardNumberInput(this.activity).setSelection(0);
					}
				} else if (this.currentLength == this.beforeLength) {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor + shift);
				}
			} else if ((cursor == 5) || (cursor == 10) || (cursor == 15) || (cursor == 20)) {
				if (grew != 0) {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor + 1);
				}else {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor - 1);
				}
			}else if (this.currentLength > this.lastLength) {
				PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor + shift);
			} else if (this.currentLength < this.lastLength) {
				if (cursor - 1 >= 0) {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor - 1);
				}else {
					PayMainActivity.getCardNumberInput(this.activity).setSelection(0);
				}
			} else if (this.currentLength == this.lastLength) {
				PayMainActivity.getCardNumberInput(this.activity).setSelection(cursor);
			}
			this.ready = true;
		}
		this.lastLength = s.toString().length();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.beforeLength = s.length();
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		PayMainActivity.getCardNumberInput(this.activity).setInputType(InputType.TYPE_CLASS_NUMBER);
		this.currentText = s.toString();
		this.currentLength = s.length();
		// Three characters or fewer skip formatting; the ready and pending checks stop the setText
		// in afterTextChanged from arming a second pass.
		if (this.currentLength != this.lastLength && this.currentLength > 3
				&& !this.pendingFormat && this.ready) {
			this.lastLength = this.currentLength;
			this.pendingFormat = true;
			this.ready = false;
		}
	}
}
