/*
 * Maps PluginInfo entities to rows of one SQLite table for greenDAO's AbstractDao, which calls the
 * overridden methods when it inserts, loads and updates. One column order runs through the class:
 * the table definition, the Properties ordinals, the cursor offsets and the statement bindings all
 * put the id first and the seven text fields after it. A column added or moved must therefore
 * change in each place. An insert without an id leaves the key to SQLite and copies the new row id
 * back into the entity.
 */
package com.bradenia.android.ihome.plugin.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PLUGIN_INFO.
 */
public class PluginInfoDao extends AbstractDao<PluginInfo, Long> {

    public static final String TABLENAME = "PLUGIN_INFO";

    /**
     * Properties of entity PluginInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset readEntity uses for the field, and the bind index in
         * bindValues is the ordinal plus one; only the id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModelVersion = new Property(1, String.class, "modelVersion", false, "MODEL_VERSION");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property ArtifactId = new Property(3, String.class, "artifactId", false, "ARTIFACT_ID");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property SdkVersion = new Property(6, String.class, "sdkVersion", false, "SDK_VERSION");
        public final static Property InstalDir = new Property(7, String.class, "instalDir", false, "INSTAL_DIR");
    };

    private DaoSession daoSession;

    public PluginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing; with false, execSQL
        // throws for the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PLUGIN_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MODEL_VERSION' TEXT," + // 1: modelVersion
                "'GROUP_ID' TEXT," + // 2: groupId
                "'ARTIFACT_ID' TEXT," + // 3: artifactId
                "'VERSION' TEXT," + // 4: version
                "'DESCRIPTION' TEXT," + // 5: description
                "'SDK_VERSION' TEXT," + // 6: sdkVersion
                "'INSTAL_DIR' TEXT);"); // 7: instalDir
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLUGIN_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PluginInfo entity) {
        // A statement can be used for more than one entity, so clearing first makes a null field
        // below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY column gets a fresh
            // row id from SQLite on insert.
            stmt.bindLong(1, id);
        }
        String[] texts = { entity.getModelVersion(), entity.getGroupId(), entity.getArtifactId(),
                entity.getVersion(), entity.getDescription(), entity.getSdkVersion(), entity.getInstalDir() };
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameters are 1-based and the id takes 1, so texts[0] (modelVersion) goes to 2
                // and texts[6] (instalDir) to 8, matching the column order.
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected void attachEntity(PluginInfo entity) {
        super.attachEntity(entity);
        // Besides the base class's attach work, the entity receives the session this DAO was built
        // with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is its first
        // column; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PluginInfo readEntity(Cursor cursor, int offset) {
        PluginInfo entity = new PluginInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PluginInfo entity, int offset) {
        // Each column is checked for NULL first so a NULL stays null rather than becoming 0;
        // offset + n reads the column with Properties ordinal n.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtifactId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSdkVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInstalDir(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PluginInfo entity, long rowId) {
        // The row id SQLite assigned on insert, e.g. 7, becomes the entity's id, so a later update
        // or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PluginInfo entity) {
        // A null entity gives a null key rather than throwing.
        return entity == null ? null : entity.getId();
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
