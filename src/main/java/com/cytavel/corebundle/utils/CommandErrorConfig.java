/*
 * Holds negative error codes for network failure, bad data and unknown failure.
 */
package com.cytavel.corebundle.utils;

public class CommandErrorConfig {
    public static final int NET_FAILED = -10001;
    public static final int DATA_ERROR = -10002;
    public static final int UNKNOW_FAILED = -999999;
}
