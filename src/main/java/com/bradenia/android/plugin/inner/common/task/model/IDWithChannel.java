/*
 * Holds the target of a control task, either one device aid or a list of sid arrays, each paired
 * with its channel flags, in a Serializable form. The two flags record which form was filled:
 * addSidsWithChannel marks a device set and setAidWithChannel a single device. Both methods append
 * to the shared channel list.
 */
package com.bradenia.android.plugin.inner.common.task.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IDWithChannel implements Serializable {

    private boolean isOneDevice = false; // tag the task which handles a single one
    private boolean isSetDevice = false;// tag the task which handles a set of devices
    private long aid = 0;
    private static final long serialVersionUID = 1L;
    /**
     * addSidsWithChannel appends to sidsList and channelList together, so index i of one matches
     * index i of the other. setSids and the two clear methods each change only one list.
     */
    private List<short[]> sidsList = new ArrayList<short[]>();
    private List<boolean[]> channelList = new ArrayList<boolean[]>();

    public boolean isSetDevice() {
        return isSetDevice;
    }

    public void setSetDevice(boolean isSetDevice) {
        this.isSetDevice = isSetDevice;
    }

    public void setSids(List<short[]> sids) {
        this.sidsList = sids;
    }

    public void clearSids(){
        sidsList.clear();
    }
    public void clearChannel(){
        channelList.clear();
    }

    public void addSidsWithChannel(short[] sids, boolean[] channel) {
        this.sidsList.add(sids);
        this.channelList.add(channel);
        isOneDevice = false;
        isSetDevice = true;
    }

    public boolean isOneDevice() {
        return isOneDevice;
    }

    public void setOneDevice(boolean isOneDevice) {
        this.isOneDevice = isOneDevice;
    }

    public long getAid() {
        return aid;
    }

    /**
     * Sets both flags to true, so isSetDevice is also true for a single device. Calling it again
     * adds another channel entry but keeps only the last aid.
     */
    public void setAidWithChannel(long aid, boolean[] channel) {
        this.channelList.add(channel);
        this.aid = aid;
        isOneDevice = true;
        isSetDevice = true;
    }

    public List<short[]> getSidsList() {
        return this.sidsList;
    }

    public List<boolean[]> getChannelList() {
        return this.channelList;
    }

}
