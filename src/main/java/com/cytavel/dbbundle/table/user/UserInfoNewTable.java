/*
 * Holds a user id and an int account status as a DBFlow BaseModel with plain getters and setters.
 * An unset status reads 0 because the field is primitive.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of UserInfoNewTable_Adapter / UserInfoNewTable_Table (DBFlow, MainNewDatabase).
 */
public class UserInfoNewTable extends BaseModel {

    private String userId;
    private int accountStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }
}
