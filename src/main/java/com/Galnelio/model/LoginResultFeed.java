/*
 * Wraps a server response holding one login result.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.LoginResult;

public class LoginResultFeed extends Feed {
	public LoginResult loginResult;
}
