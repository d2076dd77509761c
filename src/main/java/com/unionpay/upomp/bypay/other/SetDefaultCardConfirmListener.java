package com.unionpay.upomp.bypay.other;

import android.content.DialogInterface;

/** OK on "default card set": the card manage screen closes. */
public class SetDefaultCardConfirmListener implements DialogInterface.OnClickListener {
	private final SetDefaultCardTask task;

	public SetDefaultCardConfirmListener(SetDefaultCardTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}
}
