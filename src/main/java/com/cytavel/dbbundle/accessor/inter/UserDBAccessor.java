/*
 * Declares the user store: login info saved and read as one string, getters for that login's
 * separate fields, remembered login accounts, and search history passed as strings.
 */
package com.cytavel.dbbundle.accessor.inter;

public interface UserDBAccessor {

    void saveLoginInfo(String loginInfo);

    String getLoginInfo();

    void clearLoginInfo();

    void saveLoginAccount(String account);

    void clearLoginAccount();

    String getLastLoginAccount();

    String getUserToken();

    String getUserGuid();

    String getUserKey();

    int getLoginType();

    String getUserTicket();

    String getUserNewId();

    void saveSearchHistory(String keyword);

    void clearSearchHistory();

    String getSearchHistory();
}
