/*
 * Clears cached history tables, one method per table, and rewrites the stored data of the history
 * entry whose time matches. Each clear deletes every row of its table with no filter, so callers
 * choose which caches to drop.
 */
package com.cytavel.dbbundle.accessor.impl;

import com.cytavel.dbbundle.accessor.inter.CacheDBAccessor;
import com.cytavel.dbbundle.table.advert.HelloBiHistoryTable;
import com.cytavel.dbbundle.table.bike.RideHistoryTable;
import com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable;
import com.cytavel.dbbundle.table.user.AliRideCardHistoryTable;
import com.cytavel.dbbundle.table.user.BadCreditHistoryTable;
import com.cytavel.dbbundle.table.user.CreditHistoryTable;
import com.cytavel.dbbundle.table.user.HelloRideCardHistoryTable;
import com.cytavel.dbbundle.table.user.RedPacketHistoryTable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public class CacheDBAccessorImpl implements CacheDBAccessor {

    @Override
    public void clearCreditHistory(){
        // Delete.tables takes varargs and here gets one table, which matches Delete.table used
        // below.
        Delete.tables(CreditHistoryTable.class);
    }
    @Override
    public void clearBadCreditHistory(){
        Delete.tables(BadCreditHistoryTable.class);
    }
    @Override
    public void clearRideHistory(){
        Delete.tables(RideHistoryTable.class);
    }

    @Override
    public void clearRedPacketHistory() {
        Delete.table(RedPacketHistoryTable.class);
    }

    @Override
    public void clearElectricRideHistory() {
        Delete.table(ElectricRideHistoryTable.class);
    }

    @Override
    public void clearHelloRideCardHistory() {
        Delete.table(HelloRideCardHistoryTable.class);
    }

    @Override
    public void clearAliRideCardHistory() {
        Delete.table(AliRideCardHistoryTable.class);
    }

    @Override
    public void clearHelloBiHistory() {
        Delete.table(HelloBiHistoryTable.class);
    }

    @Override
    public void updateHelloBiHistory(long time, String data) {
        try {
            // The time column is addressed through a LongProperty built from its name; querySingle
            // returns only the first row when several rows share that time.
            HelloBiHistoryTable table = new Select().from(HelloBiHistoryTable.class).where(new LongProperty(HelloBiHistoryTable.class, "time").eq(time)).querySingle();
            // When no row matches, nothing is written and no row is created.
            if(table != null){
                table.setData(data);
                table.update();
            }
        }catch (Exception e){
            // Failures are printed and swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
