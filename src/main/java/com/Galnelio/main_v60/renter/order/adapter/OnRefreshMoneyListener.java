/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.Galnelio.main_v60.renter.order.adapter;

public interface OnRefreshMoneyListener {
    void OnRefresh();
}
