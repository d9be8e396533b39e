/*
 * Request message carrying DryContactConfigNameInfo entries under operation code 51, the same
 * number the add-deployment request uses; entries are appended with addConfigNameInfo or set in
 * bulk through setConfigNameInfos.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

import com.bradenia.ihome.protocol.gateway.data.DryContactConfigNameInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddDryContactConfigNameInfosRequest extends XmlMessage {
    public final static int OPERATION = 51;
    private final static Random GENERATOR = new Random();
    private List<DryContactConfigNameInfo> configNameInfos = new ArrayList<DryContactConfigNameInfo>();
    /**
     * The no-argument constructor draws its transaction id from this class's own Random, so the id
     * can be any int and is not guaranteed unique; pass a transId to control it.
     */
    public AddDryContactConfigNameInfosRequest() {
        super(GENERATOR.nextInt());
    }

    public AddDryContactConfigNameInfosRequest(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        return OPERATION;
    }
    
    
    public List<DryContactConfigNameInfo> getConfigNameInfos() {
        return configNameInfos;
    }

    public void setConfigNameInfos(List<DryContactConfigNameInfo> configNameInfos) {
        if(configNameInfos == null || configNameInfos.size() == 0) {
            throw new IllegalArgumentException("configNameInfos can not be null or it's size can not be zore!");
        }
        this.configNameInfos = configNameInfos;
    }

    public void addConfigNameInfo(DryContactConfigNameInfo configNameInfo) {
        this.configNameInfos.add(configNameInfo);
    }

}
