/*
 * Model for the `login_account` table: an account string, which its adapter uses as the primary
 * key, and a last-login Date stored in an integer column named date.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class LoginAccountNewTable extends BaseModel {

    public static final String NAME = "login_account";

    private String account;

    /**
     * Persisted under the column name date, not lastDate.
     */
    private Date lastDate;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }
}
