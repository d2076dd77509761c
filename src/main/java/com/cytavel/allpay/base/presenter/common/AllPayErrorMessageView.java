/*
 * Lets a view receive an error message string to show the user.
 */
package com.cytavel.allpay.base.presenter.common;

public interface AllPayErrorMessageView {

    void showError(String message);
}
