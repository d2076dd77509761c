/*
 * Dialog click handler that copies the card at OnUserCardManageActivity.selectedIndex from the
 * parallel card arrays in PayGlobals into the selected-card fields. It then starts a
 * SetDefaultCardTask for the owning activity.
 */
package com.unionpay.upomp.bypay.other;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

public class UserCardManageClickListener implements DialogInterface.OnClickListener
  {
	final OnUserCardManageActivity activity;  
	
	public UserCardManageClickListener(OnUserCardManageActivity activity){
		  this.activity = activity;
	  }
	
	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
		  // The five arrays are read at the same index, so each must have an entry at
		  // selectedIndex. All selected fields are written before the task is launched.
		  PayGlobals.selectedCardId = PayGlobals.cardIds[OnUserCardManageActivity.selectedIndex];
		  PayGlobals.selectedCardNumber = PayGlobals.cardNumbers[OnUserCardManageActivity.selectedIndex];
		  PayGlobals.selectedCardBank = PayGlobals.cardBanks[OnUserCardManageActivity.selectedIndex];
		  PayGlobals.selectedCardType = PayGlobals.cardTypes[OnUserCardManageActivity.selectedIndex];
		  PayGlobals.selectedCardMobile = PayGlobals.cardMobiles[OnUserCardManageActivity.selectedIndex];
		  new SetDefaultCardTask(this.activity).execute(new Integer[0]);
	  }
  }
