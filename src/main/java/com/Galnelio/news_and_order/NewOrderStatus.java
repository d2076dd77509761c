/*
 * Integer order status codes 1 to 8, plus NEW_OSTATUS_9 with value 0, and two checks that each
 * match one code: 7 for isOrderCanceledByOwer and 8 for isOrderCanceledByRenter.
 */
package com.Galnelio.news_and_order;

public class NewOrderStatus {
    public static final int NEW_OSTATUS_1 = 1;
    public static final int NEW_OSTATUS_2 = 2;
    public static final int NEW_OSTATUS_3 = 3;
    public static final int NEW_OSTATUS_4 = 4;
    public static final int NEW_OSTATUS_5 = 5;
    public static final int NEW_OSTATUS_6 = 6;
    public static final int NEW_OSTATUS_7 = 7;
    public static final int NEW_OSTATUS_8 = 8;
    public static final int NEW_OSTATUS_9 = 0;

    public static boolean isOrderCanceledByOwer(int status) {
        return NEW_OSTATUS_7 == status;
    }

    public static boolean isOrderCanceledByRenter(int status) {
        return NEW_OSTATUS_8 == status;
    }
}
