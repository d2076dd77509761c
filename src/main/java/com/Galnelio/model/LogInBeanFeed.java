/*
 * Wraps a server response holding one login bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.LogInBean;

public class LogInBeanFeed extends Feed {

    public LogInBean logInBean;
}
