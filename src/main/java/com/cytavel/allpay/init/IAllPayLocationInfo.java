/*
 * Supplies latitude, longitude and two region codes, any of which may be null.
 */
package com.cytavel.allpay.init;

import androidx.annotation.Nullable;

public interface IAllPayLocationInfo {

    @Nullable
    Double getLatitude();

    @Nullable
    Double getLongitude();

    @Nullable
    String getCityCode();

    @Nullable
    String getAdcode();
}
