package com.bradenia.android.ihome.plugin.cache;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table PLUGIN_INFO: the descriptor (assets/pi.xml) of an installed plugin and its
 * install directory.
 */
public class PluginInfo {

    private Long id;
    private String modelVersion;
    private String groupId;
    private String artifactId;
    private String version;
    private String description;
    private String sdkVersion;
    private String instalDir;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Device> devices;

    public PluginInfo() {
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

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getInstalDir() {
        return instalDir;
    }

    public void setInstalDir(String instalDir) {
        this.instalDir = instalDir;
    }

    /**
     * Devices added while parsing, or else the cached devices with this plugin's id (to-many
     * relationship, resolved on first access).
     */
    public List<Device> getDevices() {
        if (devices == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            devices = daoSession.getDeviceDao()._queryPluginInfo_Devices(id);
        }
        return devices;
    }

    /** Parameter type is Device itself: SetNextAction looks the method up by the child's class. */
    public void addDevice(Device device) {
        if (devices == null) {
            devices = new ArrayList<Device>();
        }
        devices.add(device);
    }

    public boolean containsDevice() {
        return devices != null && !devices.isEmpty();
    }

}
