/*
 * Builds the request for operation 0x0087, which carries a list of EnergyMonitor entries. The list
 * starts empty. addEnergyMonitor appends one entry, and setEnergyMonitor swaps in a whole
 * non-empty list. GetEnergyMonitorHourFreezeDataResponse returns the same code and carries an
 * EnergyMonitor list of the same shape.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

import com.bradenia.ihome.protocol.gateway.data.EnergyMonitor;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GetEnergyMonitorHourFreezeDataRequest extends XmlMessage {

    /**
     * The response class also returns this constant, so a change here changes both sides of the
     * exchange.
     */
    public static final int		OPERATION	 = 0x0087;
    private static final Random	GENERATOR	 = new Random();
    private List<EnergyMonitor>	energyMonitors	= new LinkedList<EnergyMonitor>();

    public GetEnergyMonitorHourFreezeDataRequest() {
        super(GENERATOR.nextInt());
    }

    public GetEnergyMonitorHourFreezeDataRequest(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<EnergyMonitor> getEnergyMonitors() {
        return energyMonitors;
    }

    /**
     * Rejects a null or empty list with IllegalArgumentException. An accepted list is stored as
     * given, so the caller's later edits affect this request.
     */
    public void setEnergyMonitor(List<EnergyMonitor> energyMonitors) {
        if (energyMonitors == null || energyMonitors.size() == 0) {
            throw new IllegalArgumentException(
                    "datas can not be null or datas size can not be zero!");
        }

        this.energyMonitors = energyMonitors;
    }

    public void addEnergyMonitor(EnergyMonitor energyMonitor) {
        this.energyMonitors.add(energyMonitor);
    }

}
