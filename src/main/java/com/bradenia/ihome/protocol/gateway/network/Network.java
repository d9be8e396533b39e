/*
 * Declares the network-management commands exchanged with the PLC gateway as marker types under
 * one interface, so a PlcNetworkMessage can carry any of them. The request types carry a DID. The
 * encoders write it as one byte followed by 0x00, and the decoder reads that pair back as a
 * big-endian short, so DID 4 arrives as 0x0400. ScanningDevicesResponse is the only type with
 * data: it holds either one device found during a scan or the end-of-scan marker.
 */
package com.bradenia.ihome.protocol.gateway.network;

public interface Network {

    public static class Networking implements Network {
        public static final int DID = 1;
    }

    public static class Callovering implements Network {
        public static final int DID = 2;
    }

    public static class ScanningDevicesRequest implements Network {
        public static final int DID = 4;
    }

    public static class ScanningDevicesResponse implements Network {

        /**
         * True only for the no-argument form, which the decoder builds when a 0x400 reply has no
         * body; the data constructor sets it to false.
         */
        private boolean end = true;
        private long aid;
        private short sid;
        private long category;
        private int categroySubjoin;
        private String description;

        public ScanningDevicesResponse() {
        }

        public ScanningDevicesResponse(long aid, short sid, long category,
                                       int categroySubjoin, String description) {
            super();
            this.aid = aid;
            this.sid = sid;
            this.category = category;
            this.categroySubjoin = categroySubjoin;
            this.description = description;

            this.end = false;
        }

        public long getAid() {
            return aid;
        }

        public short getSid() {
            return sid;
        }

        public boolean isEnd() {
            return this.end;
        }

        public long getCategory() {
            return category;
        }

        public int getCategroySubjoin() {
            return categroySubjoin;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class CancelScanningDevices implements Network {
        public static final int DID = 5;
    }

    public static class GatewaySynInfoRequest implements Network {
        public static final int DID = 6;
    }

    public static class GatewaySynInfoResponse implements Network {
    }

}
