/*
 * Wraps a server response that carries one Account, with a Lombok-generated setter for it.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.Account;

import lombok.Setter;

public class AccountFeed extends Feed {
    @Setter
    public Account account;
}
