/*
 * Opens one greenDAO session on a SQLite database, building a PluginInfoDao and a DeviceDao and
 * registering them under the PluginInfo and Device entity classes. Each DAO gets its own clone of
 * the shared config from the map, and the identity scope is set up on that clone, so the map's
 * entries stay unchanged. clear() empties both identity caches.
 */
package com.bradenia.android.ihome.plugin.cache;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pluginInfoDaoConfig;
    private final DaoConfig deviceDaoConfig;

    private final PluginInfoDao pluginInfoDao;
    private final DeviceDao deviceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold configs for both DAO classes; a missing entry makes get return null
        // and the clone call then fails.
        pluginInfoDaoConfig = daoConfigMap.get(PluginInfoDao.class).clone();
        pluginInfoDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        pluginInfoDao = new PluginInfoDao(pluginInfoDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);

        registerDao(PluginInfo.class, pluginInfoDao);
        registerDao(Device.class, deviceDao);
    }
    
    public void clear() {
        pluginInfoDaoConfig.getIdentityScope().clear();
        deviceDaoConfig.getIdentityScope().clear();
    }

    public PluginInfoDao getPluginInfoDao() {
        return pluginInfoDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

}
