/*
 * Wraps one card info bean with a valid-code tip text.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CardInfo;

public class CardInfoFeed extends Feed {
    public CardInfo cardInfo;
    public String validCodeTip;

    /**
     * Checks only that cardInfo is present, not the response code.
     */
    public boolean isValid() {
        return cardInfo != null;
    }

}
