/*
 * Single-method callback interface that passes one boolean flag to its implementer.
 */
package com.Galnelio.main_v60.renter.order.adapter;

public interface OnNoneOrderCallBackListener {
    void OnNoneOrderCallBack(boolean noneOrder);
}
