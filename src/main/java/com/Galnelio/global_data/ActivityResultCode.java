/*
 * Groups three public static, non-final int codes, 881 to 883, into one class for shared
 * reference.
 */
package com.Galnelio.global_data;

public class ActivityResultCode {

    public static int PublishCarBaoXianActivity_RetCode = 881;
    public static int MapAddressActivity_RetCode = 882;
    public static int AtVideoPlayActivity_RetCode = 883;
}
