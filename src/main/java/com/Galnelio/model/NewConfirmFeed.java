/*
 * Wraps a server response holding one new-confirm bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.NewConfirmBean;

public class NewConfirmFeed extends Feed {

    public NewConfirmBean newConfirmBean;
}
