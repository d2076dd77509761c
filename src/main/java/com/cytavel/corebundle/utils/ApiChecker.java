/*
 * Judges a network response: it passes only when it exists, has code 0 and, if checkData is true,
 * non-null data. A separate check looks for code 103.
 */
package com.cytavel.corebundle.utils;

import com.talrelia.cknetworking.api.BaseApiResponse;

public class ApiChecker {

    public static boolean checkIsOk (BaseApiResponse response) {
       // The one-argument form always requires non-null data.
       return checkIsOk (response, true);
    }

    public static boolean checkIsOk (BaseApiResponse response, boolean checkData) {
        return response != null && response.getCode() == 0 && (!checkData || response.getData() != null);
    }

    // 103 means the token is no longer valid
    public static boolean checkIsTokenInValid (BaseApiResponse response) {
        return response != null && response.getCode() == 103;
    }
}
