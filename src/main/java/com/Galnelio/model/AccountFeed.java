package com.Galnelio.model;

import com.Galnelio.model.bean.Account;

/**
 * Adds an account to the shared response fields; it starts null.
 */
public class AccountFeed extends Feed {
    public Account account;
}
