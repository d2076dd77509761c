/*
 * Holds the user's bound cards, two integer pay flags and a pay-kind string.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.CardBind;

import java.util.ArrayList;

public class CardBindListFeed extends Feed {
    public int bill99Pay;
    public int unionPay;
    /**
     * Starts empty, so it is never null unless reassigned.
     */
    public ArrayList<CardBind> cardBindList = new ArrayList<>();
    public String payKind;
}
