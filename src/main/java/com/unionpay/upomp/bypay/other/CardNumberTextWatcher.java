/*
 * Reformats a card-number field into groups of four digits as the user types. onTextChanged
 * records the new text and length, and arms one format pass once the text is longer than three
 * characters and its length differs from lastLength. afterTextChanged then strips the spaces,
 * rebuilds the grouped string, writes it back with setText and moves the cursor. formatReady stays
 * false for the whole pass, so the callbacks that setText fires again cannot arm a second pass.
 * lastLength lets later edits tell whether the field grew or shrank.
 */
package com.unionpay.upomp.bypay.other;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;

public class CardNumberTextWatcher implements TextWatcher{
	  /**
	   * Length of the text just before the current edit, set in beforeTextChanged.
	   */
	  private int beforeLength;
	  /**
	   * Set by onTextChanged to request a pass. afterTextChanged clears it as soon as the pass
	   * starts.
	   */
	  private boolean formatPending;

	  /**
	   * False from arming until the end of a pass, including during the nested callbacks caused by
	   * setText.
	   */
	  private boolean formatReady;
	  /**
	   * Length at the end of the last afterTextChanged, also set when a pass is armed. It starts
	   * at -1, so the first real change always differs.
	   */
	  private int lastLength = -1;
	  private int currentLength;
	  /**
	   * Text captured in onTextChanged. The pass reads it to rebuild the grouping.
	   */
	  private String currentText;
	  final private OnUserBindCardPanActivity activity;
	public CardNumberTextWatcher(OnUserBindCardPanActivity activity)
	  {
		beforeLength = 0;
		formatPending = false;
		formatReady = true;
		currentText = "";
		currentLength = 0;
		this.activity = activity;
	  }
	public void afterTextChanged(Editable s)
	  {
	    if (formatPending)
	    {
	      boolean flag = false;
	      // Growth is captured here because the nested onTextChanged run by setText overwrites
	      // currentLength and currentText.
	      if (currentLength > beforeLength)
	    	  flag = true; 
	      formatPending = false;
	      String digits = "";
	      // Keeps every non-space character, so "1234 56" becomes "123456".
	      for (int j = 0; j < currentText.length(); j++)
	        if (currentText.toCharArray()[j] != ' ')
	          digits = new StringBuilder(String.valueOf(digits)).append(currentText
	            .toCharArray()[j]).toString();
	      String grouped = "";

	      // Regroup the digits in blocks of four separated by spaces
	      for (int i = 0; i < digits.length(); i++)
	      {
	        grouped = new StringBuilder(String.valueOf(grouped)).append(digits
	          .toCharArray()[i]).toString();
	        // A space follows the 4th, 8th, 12th and 16th digit only when more digits come after
	        // it. For example, "123456789" becomes "1234 5678 9", eight digits give "1234 5678"
	        // with no trailing space, and digits past the sixteenth stay in one final group.
	        if (((i == 3) || (i == 7) || (i == 11) || (i == 15)) && (i != digits.length() - 1))
	         {
	          grouped = new StringBuilder(String.valueOf(grouped)).append(" ")
	            .toString();
	        }
	      }

	      // The cursor is read before setText replaces the content. Positions 5, 10, 15 and 20 lie
	      // just after a separator in grouped text. For example, typing a fifth digit at the end
	      // of "1234" leaves "12345" with the cursor at 5; the result is "1234 5" with the cursor
	      // at 6.
	      int cursor = OnUserBindCardPanActivity.getCardNumberEdit(activity).getSelectionEnd();
	      boolean cursorInspace = false;
	      if ((cursor == 5) || (cursor == 10) || (cursor == 15) || (cursor == 20)) {
	        cursorInspace = true;
	      }
	      OnUserBindCardPanActivity.getCardNumberEdit(activity).setText(grouped);
	      // With the cursor at the end, it steps over a new space when the text grew and moves
	      // back one when it shrank.
	      if (cursor == s.length())
	      {
	        if (currentLength > beforeLength)
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor + (cursorInspace ? 1 : 0));
	        else if (currentLength < beforeLength)
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection((cursor - 1 >= 0) ? cursor - 1 : 0);
	        else if (currentLength == beforeLength)
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor + (cursorInspace ? 1 : 0));
	      }
	      else {
	        // With a mid-text cursor on a separator position, flag decides the direction: it steps
	        // past the space after growth and back before it after shrinking.
	        if ((cursor == 5) || (cursor == 10) || (cursor == 15) || (cursor == 20))
	        {
	          if (flag)
	            OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor + 1);
	          else {
	            OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor - 1);
	          }
	        }

	        else if (currentLength > lastLength)
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor + (cursorInspace ? 1 : 0));
	        else if (currentLength < lastLength)
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection((cursor - 1 >= 0) ? cursor - 1 : 0);
	        else if (currentLength == lastLength) {
	          // Same length as before: the cursor stays at its old offset.
	          OnUserBindCardPanActivity.getCardNumberEdit(activity).setSelection(cursor);
	        }
	      }
	      // Formatting is reopened only after setText and setSelection have both finished.
	      formatReady = true;
	    }
	    // Runs on every callback, including the nested one from setText, so the next onTextChanged
	    // compares against the latest length.
	    lastLength = s.toString().length();
	  }

	  public void beforeTextChanged(CharSequence s, int start, int count, int after)
	  {
	    beforeLength = s.length();
	  }
	  
	  public void onTextChanged(CharSequence s, int start, int before, int count)
	  {
	    // Numeric input is forced on every change to the field.
	    OnUserBindCardPanActivity.getCardNumberEdit(activity).setInputType(InputType.TYPE_CLASS_NUMBER);
	    currentText = s.toString();
	    currentLength = s.length();
	    // Texts of three characters or fewer are never regrouped, since no space is needed before
	    // the fourth digit.
	    if ((currentLength != lastLength) && 
	      (currentLength > 3) && 
	      (!formatPending) && 
	      (formatReady)) {
	      lastLength = currentLength;
	      formatPending = true;
	      formatReady = false;
	    }
	  }
}
