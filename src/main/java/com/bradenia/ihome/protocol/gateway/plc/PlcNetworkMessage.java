package com.bradenia.ihome.protocol.gateway.plc;

import com.bradenia.ihome.protocol.gateway.network.Network;

/**
 * A PLC message whose body is one Network command or reply. network is null until set.
 */
public class PlcNetworkMessage extends PlcMessage {

    private Network network;

    public PlcNetworkMessage(boolean needWait, long aid) {
        super(needWait, aid);
    }

    public PlcNetworkMessage(int transId, boolean needWait, long aid) {
        super(transId, needWait, aid);
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }
}
