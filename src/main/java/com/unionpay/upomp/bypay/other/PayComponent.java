package com.unionpay.upomp.bypay.other;

/** The component that started the plug-in. */
public class PayComponent {
}
