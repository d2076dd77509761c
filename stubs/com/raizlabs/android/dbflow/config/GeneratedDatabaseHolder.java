package com.raizlabs.android.dbflow.config;

import com.cytavel.dbbundle.MainNewDatabase;
import com.cytavel.dbbundle.table.MiscTable_Adapter;
import com.cytavel.dbbundle.table.advert.HelloBiHistoryTable_Adapter;
import com.cytavel.dbbundle.table.bike.NavigationAddressHistoryTable_Adapter;
import com.cytavel.dbbundle.table.bike.RideHistoryTable_Adapter;
import com.cytavel.dbbundle.table.bus.BusSearchHisTable_Adapter;
import com.cytavel.dbbundle.table.ebike.ElectricRideHistoryTable_Adapter;
import com.cytavel.dbbundle.table.hitch.HitchLocationReportTable;
import com.cytavel.dbbundle.table.hitch.HitchLocationReportTable_Adapter;
import com.cytavel.dbbundle.table.taxi.Address;
import com.cytavel.dbbundle.table.taxi.Address_Adapter;
import com.cytavel.dbbundle.table.user.AliRideCardHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.BadCreditHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.CreditHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.HelloRideCardHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.HelloTimesCardHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.LoginAccountNewTable_Adapter;
import com.cytavel.dbbundle.table.user.LoginInfoNewTable;
import com.cytavel.dbbundle.table.user.LoginInfoNewTable_Adapter;
import com.cytavel.dbbundle.table.user.RedPacketHistoryTable_Adapter;
import com.cytavel.dbbundle.table.user.SearchHisNewTable_Adapter;
import com.cytavel.dbbundle.table.user.UserInfoNewTable_Adapter;

/**
 * Stands in for the holder that DBFlow's annotation processor generates for the app's default
 * database holder: MainNewDatabase ("mainNew", version 14), its tables and its migrations.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // DBFlow's generated holder instead creates a generated DatabaseDefinition subclass for
        // each database, and that subclass's constructor registers the adapters and migrations. In
        // this stub, a plain DatabaseDefinition is filled in right here, one adapter and migration
        // at a time.
        DatabaseDefinition db = new DatabaseDefinition(MainNewDatabase.class);
        db.addModelAdapter(new MiscTable_Adapter(this, db));
        db.addModelAdapter(new HelloBiHistoryTable_Adapter(this, db));
        db.addModelAdapter(new NavigationAddressHistoryTable_Adapter(this, db));
        db.addModelAdapter(new RideHistoryTable_Adapter(this, db));
        db.addModelAdapter(new BusSearchHisTable_Adapter(this, db));
        db.addModelAdapter(new ElectricRideHistoryTable_Adapter(this, db));
        db.addModelAdapter(new HitchLocationReportTable_Adapter(this, db));
        db.addModelAdapter(new Address_Adapter(this, db));
        db.addModelAdapter(new AliRideCardHistoryTable_Adapter(this, db));
        db.addModelAdapter(new BadCreditHistoryTable_Adapter(this, db));
        db.addModelAdapter(new CreditHistoryTable_Adapter(this, db));
        db.addModelAdapter(new HelloRideCardHistoryTable_Adapter(this, db));
        db.addModelAdapter(new HelloTimesCardHistoryTable_Adapter(this, db));
        db.addModelAdapter(new LoginAccountNewTable_Adapter(this, db));
        db.addModelAdapter(new LoginInfoNewTable_Adapter(this, db));
        db.addModelAdapter(new RedPacketHistoryTable_Adapter(this, db));
        db.addModelAdapter(new SearchHisNewTable_Adapter(this, db));
        db.addModelAdapter(new UserInfoNewTable_Adapter(this, db));
        db.addMigration(14, new MainNewDatabase.MigrationTo14(LoginInfoNewTable.class));
        db.addMigration(13, new MainNewDatabase.MigrationTo13(HitchLocationReportTable.class));
        db.addMigration(12, new MainNewDatabase.MigrationTo12(LoginInfoNewTable.class));
        db.addMigration(9, new MainNewDatabase.MigrationTo9(Address.class));
        db.addMigration(8, new MainNewDatabase.MigrationTo8(LoginInfoNewTable.class));
        db.addMigration(7, new MainNewDatabase.MigrationTo7(Address.class));
        db.addMigration(5, new MainNewDatabase.MigrationTo5(Address.class));
        db.addMigration(4, new MainNewDatabase.MigrationTo4(Address.class));
        databases.add(db);
    }
}
