package com.unionpay.upomp.bypay.other;

/** The session a validation reply opens. */
public class SessionInfo {
}
