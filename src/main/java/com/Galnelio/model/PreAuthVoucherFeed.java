/*
 * Feed subclass holding one PreAuthVoucherBean, which the constructor creates so voucher starts
 * non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PreAuthVoucherBean;

import java.io.Serializable;

/**
 * 预授权抵消信息
 */
public class PreAuthVoucherFeed extends Feed implements Serializable {
    public PreAuthVoucherBean voucher;

    public PreAuthVoucherFeed() {
        voucher = new PreAuthVoucherBean();
    }
}
