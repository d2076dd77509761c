/*
 * Declares the main database, its name and schema version, and the migrations the database library
 * runs when an older installed schema is upgraded. Each nested class is bound to one target
 * version and one table. In onPreMigrate it queues column additions, which the base migration then
 * applies as ALTER TABLE statements. Migrations only add columns, so rows that already exist hold
 * null in each new column until they are rewritten.
 */
package com.cytavel.dbbundle;

import com.cytavel.dbbundle.table.hitch.HitchLocationReportTable;
import com.cytavel.dbbundle.table.taxi.Address;
import com.cytavel.dbbundle.table.user.LoginInfoNewTable;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = MainNewDatabase.NAME, version = MainNewDatabase.VERSION)
public final class MainNewDatabase {

    public static final String NAME = "mainNew";

    /**
     * Must be at least the highest migration version, 14, or that migration is never reached on
     * upgrade.
     */
    public static final int VERSION = 14;

    /**
     * An install upgrading from 13 or lower to 14 gains the loginType integer column on the login
     * info table.
     */
    @Migration(version = 14, database = MainNewDatabase.class)
    public static class MigrationTo14 extends AlterTableMigration<LoginInfoNewTable> {

        /**
         * The library passes in the table class when it creates the migration; the base class uses
         * it to name the table to alter.
         */
        public MigrationTo14(Class<LoginInfoNewTable> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Old rows get null here, so code reading loginType must allow for a missing value.
            addColumn(SQLiteType.INTEGER, "loginType");
        }
    }

    /**
     * Adds productType to the hitch location report table for installs crossing version 13.
     */
    @Migration(version = 13, database = MainNewDatabase.class)
    public static class MigrationTo13 extends AlterTableMigration<HitchLocationReportTable> {

        public MigrationTo13(Class<HitchLocationReportTable> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "productType");
        }
    }

    /**
     * Adds the text column userNewId to the login info table for installs crossing version 12.
     */
    @Migration(version = 12, database = MainNewDatabase.class)
    public static class MigrationTo12 extends AlterTableMigration<LoginInfoNewTable> {

        public MigrationTo12(Class<LoginInfoNewTable> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "userNewId");
        }
    }

    @Migration(version = 9, database = MainNewDatabase.class)
    public static class MigrationTo9 extends AlterTableMigration<Address> {
        public MigrationTo9(Class<Address> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Three columns are added in one migration; each addColumn becomes its own ALTER TABLE
            // statement, run in call order.
            addColumn(SQLiteType.TEXT, "type");
            addColumn(SQLiteType.TEXT, "adName");
            addColumn(SQLiteType.INTEGER, "distance");
        }
    }




    /**
     * Adds the text column ticket to the login info table at version 8.
     */
    @Migration(version = 8, database = MainNewDatabase.class)
    public static class MigrationTo8 extends AlterTableMigration<LoginInfoNewTable> {

        public MigrationTo8(Class<LoginInfoNewTable> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "ticket");
        }
    }

    /**
     * Versions 7, 5 and 4 each add one text column to the address table: poiId, cityName and
     * userId.
     */
    @Migration(version = 7, database = MainNewDatabase.class)
    public static class MigrationTo7 extends AlterTableMigration<Address> {
        public MigrationTo7(Class<Address> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "poiId");
        }
    }

    @Migration(version = 5, database = MainNewDatabase.class)
    public static class MigrationTo5 extends AlterTableMigration<Address> {
        public MigrationTo5(Class<Address> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "cityName");
        }
    }

    @Migration(version = 4, database = MainNewDatabase.class)
    public static class MigrationTo4 extends AlterTableMigration<Address> {
        public MigrationTo4(Class<Address> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "userId");
        }
    }
}
