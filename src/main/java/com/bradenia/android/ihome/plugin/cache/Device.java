package com.bradenia.android.ihome.plugin.cache;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table DEVICE: one device category a plugin serves, with the fragment class that
 * controls it and its icon path inside the plugin.
 */
public class Device {

    private Long id;
    private long category;
    private String fragment;
    private String icon;
    private Long pluginId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Device() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getPluginId() {
        return pluginId;
    }

    public void setPluginId(Long pluginId) {
        this.pluginId = pluginId;
    }

    /** To-one relationship, resolved on each access. */
    public PluginInfo getPluginInfo() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getPluginInfoDao().load(pluginId);
    }

}
