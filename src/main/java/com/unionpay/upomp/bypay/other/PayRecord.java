package com.unionpay.upomp.bypay.other;

/** The record of the payment under way. */
public class PayRecord {
}
