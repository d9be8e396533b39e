/*
 * Holds the ElectricityPitfallsInfo list that comes back in an electricity-pitfall reply. The list
 * starts empty, is filled with addElecPitfallInfo or replaced with setElecPitfallInfos, and the
 * getter returns it live. Used directly, the class reports operation code 0. The Add, Delete and
 * Get replies subclass it only to return their request's code.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

import com.bradenia.ihome.protocol.gateway.data.ElectricityPitfallsInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

public class ElecPitfallInfosResponse extends XmlMessage {

    private List<ElectricityPitfallsInfo> elecPitfallInfos = new LinkedList<ElectricityPitfallsInfo>();

    public ElecPitfallInfosResponse(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        // 0 is what this class reports when no subclass overrides it; each shown subclass returns
        // its request's OPERATION.
        return 0;
    }

    public List<ElectricityPitfallsInfo> getElecPitfallInfos() {
        return elecPitfallInfos;
    }

    /**
     * Only a non-empty list is accepted, and it is stored by reference.
     */
    public void setElecPitfallInfos(List<ElectricityPitfallsInfo> elecPitfallInfos) {
        if (elecPitfallInfos == null || elecPitfallInfos.size() == 0) {
            throw new IllegalArgumentException(
                    "elecPitfallInfos can not be null or it's size can not be zero!");
        }

        this.elecPitfallInfos = elecPitfallInfos;
    }

    public void addElecPitfallInfo(ElectricityPitfallsInfo elecPitfallInfo) {
        this.elecPitfallInfos.add(elecPitfallInfo);
    }

}
