/*
 * Builds the request for operation 0x34, which lists the ElectricityPitfallsInfo records to act
 * on. Its shape matches the 0x33 request: a transaction id, either given or random, and a list
 * that starts empty and grows through addElecPitfallInfo or is replaced in one step.
 * DeleteElecPitfallInfoResponse returns the same code.
 */
package com.bradenia.ihome.protocol.gateway.xml.elecpitfalls;

import com.bradenia.ihome.protocol.gateway.data.ElectricityPitfallsInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DeleteElecPitfallInfosRequest extends XmlMessage {
    public static final int OPERATION = 0x34;

    /**
     * The default constructor draws from this shared static generator, so the id can be any int,
     * including a negative one.
     */
    private static final Random GENERATOR = new Random();
    private List<ElectricityPitfallsInfo> elecPitfallInfos = new LinkedList<ElectricityPitfallsInfo>();

    public DeleteElecPitfallInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public DeleteElecPitfallInfosRequest(int tranId) {
        super(tranId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }

    public List<ElectricityPitfallsInfo> getElecPitfallInfos() {
        return elecPitfallInfos;
    }

    /**
     * Throws IllegalArgumentException on a null or empty list. Otherwise it stores the caller's
     * list itself, not a copy, and later changes on either side show up in both.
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
