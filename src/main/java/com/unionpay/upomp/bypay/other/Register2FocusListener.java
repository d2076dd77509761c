/*
 * Records which of three registration inputs has focus by setting index 0, 1 or 2 on the Register2
 * view; focusing the middle input also opens its context menu.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.view.Register2;

public class Register2FocusListener implements View.OnFocusChangeListener {
	final Register2 register;

	public Register2FocusListener(Register2 register2) {
		this.register = register2;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		new Intent();

		if ((v == Register2.getFirstInput(this.register)) && (v.isFocused()))// 获取焦点
		{
			Register2.setFocusIndex(this.register,
					0);
		} else if ((v == Register2.getMenuInput(this.register)) && (v.isFocused()))
		{
			// The context menu opens as soon as this input gains focus, before the index is set.
			v.showContextMenu();
			Register2.setFocusIndex(this.register,
					1);
		} else if ((v == Register2.getLastInput(this.register)) && (v.isFocused()))
		{
			Register2.setFocusIndex(this.register,
					2);
		}
	}
}
