/*
 * Maps Device objects to rows of table DEVICE and back for greenDAO. createTable, Properties,
 * bindValues and readEntity all use the same column order, positions 0 to 4, so a change to one
 * must be made in all of them. Each attached entity gets the session, so that getPluginInfo can
 * load its plugin. _queryPluginInfo_Devices serves the reverse link from PluginInfo.
 */
package com.bradenia.android.ihome.plugin.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table DEVICE.
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, long.class, "category", false, "CATEGORY");
        public final static Property Fragment = new Property(2, String.class, "fragment", false, "FRAGMENT");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PluginId = new Property(4, Long.class, "pluginId", false, "PLUGIN_ID");
    };

    private DaoSession daoSession;

    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS 'DEVICE'
        // (...), so running it against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CATEGORY' INTEGER NOT NULL ," + // 1: category
                "'FRAGMENT' TEXT," + // 2: fragment
                "'ICON' TEXT," + // 3: icon
                "'PLUGIN_ID' INTEGER);"); // 4: pluginId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        // Clears values bound for the previous entity. The null fields below are skipped, and only
        // this reset makes them go in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so the property with ordinal n binds at index n+1;
            // id, with ordinal 0, binds at 1.
            stmt.bindLong(1, id);
        }
        // Category is a primitive and its column is NOT NULL, so it is bound unconditionally.
        stmt.bindLong(2, entity.getCategory());
        String fragment = entity.getFragment();
        if (fragment != null) {
            stmt.bindString(3, fragment);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        Long pluginId = entity.getPluginId();
        if (pluginId != null) {
            stmt.bindLong(5, pluginId);
        }
    }

    @Override
    protected void attachEntity(Device entity) {
        super.attachEntity(entity);
        // Gives the entity this session so that its relation getters can load related rows.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        Device entity = new Device();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Has no null check because the column is NOT NULL; a NULL value would read as 0.
        entity.setCategory(cursor.getLong(offset + 1));
        entity.setFragment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPluginId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // Copies the SQLite row id into the entity, so after an insert with a null id the entity
        // holds its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Device entity) {
        return entity == null ? null : entity.getId();
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "devices" to-many relationship of PluginInfo. */
    public List<Device> _queryPluginInfo_Devices(Long pluginId) {
        // Runs a new query on each call; for example, pluginId 3 selects every row whose PLUGIN_ID
        // is 3.
        return queryBuilder().where(Properties.PluginId.eq(pluginId)).list();
    }

}
