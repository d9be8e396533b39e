/*
 * Holds an id, an on/off state and a list of aid strings; only state can change after
 * construction, and the list passed in is kept and returned as the same reference.
 */
package com.bradenia.ihome.protocol.gateway.data;

import java.util.List;

/**
 * 布防信息, 以 JSON (Gson) 形式存于网关
 */
public class Deployment {
    private String id;
    private boolean state;
    private List<String> aids;

    public Deployment(String id, boolean state, List<String> aids) {
        this.id = id;
        this.state = state;
        this.aids = aids;
    }

    public String getId() {
        return id;
    }

    public boolean isState() {
        return state;
    }

    public List<String> getAids() {
        return aids;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
