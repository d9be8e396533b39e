/*
 * Holds the configured names for one device aid, as a map from channel string to name.
 */
package com.bradenia.ihome.protocol.gateway.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 配对对象
 * 
 * 
 */
public class DryContactConfigNameInfo {
    /** aid */
    private long aid;
    /** 配置别名 */
    private Map<String, String> nameMap = new HashMap<String, String>();

    public DryContactConfigNameInfo(long aid, Map<String, String> nameMap) {
        this.aid = aid;
        this.nameMap = nameMap;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
    }

    /**
     * Writes into the map installed by the constructor or setNameMap, not into a copy, so the
     * caller's map changes too. A channel key that is already present gets its name replaced.
     */
    public void putName(String channel, String name) {
        this.nameMap.put(channel, name);
    }

}
