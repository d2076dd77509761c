/*
 * Java row model for the balance record list, read through MultiItemEntity: a row holding headData
 * reports type 2, and any other row reports type 1.
 */
package com.cytavel.platform.balance.model.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cytavel.platform.balance.model.response.BalanceRecord;

/**
 * A row of the balance record list: a month head (type 2) or a record (type 1).
 */
public class BalanceDetailListItem implements MultiItemEntity {
    /**
     * Setting this makes the row a head, whatever balanceRecord holds.
     */
    private BalanceHeadData headData;
    private BalanceRecord balanceRecord;
    private boolean firstInSection;

    public BalanceHeadData getHeadData() {
        return headData;
    }

    public void setHeadData(BalanceHeadData headData) {
        this.headData = headData;
    }

    public BalanceRecord getBalanceRecord() {
        return balanceRecord;
    }

    public void setBalanceRecord(BalanceRecord balanceRecord) {
        this.balanceRecord = balanceRecord;
    }

    public boolean isFirstInSection() {
        return firstInSection;
    }

    public void setFirstInSection(boolean firstInSection) {
        this.firstInSection = firstInSection;
    }

    @Override
    public int getItemType() {
        // headData alone decides the type: a row with both headData and balanceRecord set returns
        // 2, and a row with neither set returns 1.
        return headData != null ? 2 : 1;
    }
}
