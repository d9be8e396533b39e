/*
 * Entry point to a greenDAO schema with two tables. It creates or drops both tables, registers
 * both DAO classes, and opens sessions that share its database and DAO configurations.
 * DevOpenHelper builds the tables when the database is first created and, on any upgrade, drops
 * and recreates them, so the stored rows are lost.
 */
package com.bradenia.android.ihome.plugin.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper's onUpgrade run on databases created with the lower
     * version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PluginInfoDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PluginInfoDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop succeed even when a table is missing, before onCreate
            // rebuilds both tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PluginInfoDao.class);
        registerDaoClass(DeviceDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
