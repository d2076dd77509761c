/*
 * Fills the phone-payment screen when a card is picked in a dialog. The card comes from
 * PayGlobals.selectedCardIndex, not from the clicked position. The screen shows the card's brand,
 * a localized type label, its masked tail and its masked phone. The tail and phone are then copied
 * into the shared globals that later payment requests read. The index must be valid for the four
 * parallel card arrays.
 */
package com.unionpay.upomp.bypay.other;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.Utils;

class CardTypeClickListener implements DialogInterface.OnClickListener {
	final CardSelectHandler host;

	CardTypeClickListener(CardSelectHandler host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String cardType;
		// A type code of "00" selects the debit label and "01" the credit label; any other code,
		// such as "02", falls through to the unknown label.
		if (PayGlobals.cardTypeCodes[PayGlobals.selectedCardIndex]
				.equals("00")) {
			cardType = this.host.activity
					.getResources()
					.getString(
							Utils.getResourceId(Utils.packageName, "string",
									"upomp_bypay_debitcard"));
		} else if (PayGlobals.cardTypeCodes[PayGlobals.selectedCardIndex]
				.equals("01")) {
			cardType = this.host.activity
					.getResources()
					.getString(
							Utils.getResourceId(Utils.packageName, "string",
									"upomp_bypay_creditcard"));
		} else {
			cardType = this.host.activity
					.getResources()
					.getString(
							Utils.getResourceId(Utils.packageName, "string",
									"upomp_bypay_cardunknown"));
		}

		// The card line reads brand, type label and tail joined by hyphens, with the tail masked
		// through maskTail and argument 4.
		PayOnUserTelActivity.getCardInfoView(this.host.activity).setText(
				(new StringBuilder())
						.append(PayGlobals.cardBrands[PayGlobals.selectedCardIndex])
						.append("-").append(cardType).append("-")
						.append(PayOnUserTelActivity.maskTail(this.host.activity,
								PayGlobals.cardTails[PayGlobals.selectedCardIndex], 4))
						.toString());
		// maskMiddle is given 3 and 3, so the phone stays partly hidden on screen.
		PayOnUserTelActivity.getMobileView(this.host.activity).setText(
				Utils.maskMiddle(PayGlobals.cardPhones[PayGlobals.selectedCardIndex], 3, 3));
		PayGlobals.cardTail = PayGlobals.cardTails[PayGlobals.selectedCardIndex];
		// phoneNumber and selectedPhone both take the raw, unmasked phone, because the request
		// builder needs the full number.
		PayGlobals.phoneNumber = PayGlobals.selectedPhone = PayGlobals.cardPhones[PayGlobals.selectedCardIndex];
	}
}
