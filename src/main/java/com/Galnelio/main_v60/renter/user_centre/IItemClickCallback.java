/*
 * Declares the callback that reports taps to its host: URL-based item taps through onItemClick,
 * action taps through onHeaderClick with one of the event constants below, and banner taps through
 * onBannerItemClick.
 */
package com.Galnelio.main_v60.renter.user_centre;

import android.view.View;

public interface IItemClickCallback {
    int EVENT_CHANGE_MODE = 0x200;

    int EVENT_JUMP_MSG = 0x201;

    int EVENT_JUMP_SETTING = 0x202;

    int EVENT_JUMP_SIGN_IN = 0x203;

    int EVENT_LOGIN = 0x204;

    int EVENT_JUMP_VIP_LEVEL = 0x205;

    int EVENT_JUMP_COUPON = 0x206;

    int EVENT_JUMP_REMAINDER = 0x207;

    int EVENT_JUMP_PAY_SETTING = 0x208;

    int EVENT_JUMP_ID_CARD_VERIFY = 0x209;

    int EVENT_JUMP_DRIVER_VERIFY = 0x20A;

    void onItemClick(String url, boolean flag, String extra);

    void onHeaderClick(View v, int event);

    void onBannerItemClick(String title, String url);
}
