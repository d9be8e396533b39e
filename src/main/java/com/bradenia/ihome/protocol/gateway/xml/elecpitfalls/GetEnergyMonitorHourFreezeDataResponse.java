/*
 * Reply to operation 0x0087 that holds a list of EnergyMonitor entries. The list begins empty and
 * is filled one entry at a time or replaced in one step, exactly as in the request. It extends
 * XmlMessage directly rather than a shared response base.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

import com.bradenia.ihome.protocol.gateway.data.EnergyMonitor;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class GetEnergyMonitorHourFreezeDataResponse extends XmlMessage {

    private List<EnergyMonitor>	energyMonitors	= new LinkedList<EnergyMonitor>();

    public GetEnergyMonitorHourFreezeDataResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return GetEnergyMonitorHourFreezeDataRequest.OPERATION;
    }

    public List<EnergyMonitor> getEnergyMonitors() {
        return energyMonitors;
    }

    /**
     * A null or empty list throws; any other list is kept by reference.
     */
    public void setEnergyMonitor(List<EnergyMonitor> energyMonitors) {
        if (energyMonitors == null || energyMonitors.size() == 0) {
            throw new IllegalArgumentException(
                    "datas can not be null or datas size can not be zero!");
        }

        this.energyMonitors = energyMonitors;
    }

    public void addEnergyMonitor(EnergyMonitor EnergyMonitor) {
        this.energyMonitors.add(EnergyMonitor);
    }

}
