package com.cytavel.allpay.base.presenter.common;

/**
 * A cashier screen that a presenter drives.
 */
public interface AllPayBaseView {
}
