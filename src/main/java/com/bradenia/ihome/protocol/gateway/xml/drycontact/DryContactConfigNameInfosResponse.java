/*
 * Shared base for the dry contact config name responses that holds a DryContactConfigNameInfo
 * list, empty at first, which addConfigNameInfo appends to and setConfigNameInfos replaces, while
 * subclasses override getOperationType with their request's code.
 */
package com.bradenia.ihome.protocol.gateway.xml.drycontact;

import com.bradenia.ihome.protocol.gateway.data.DryContactConfigNameInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

public class DryContactConfigNameInfosResponse extends XmlMessage {
    private List<DryContactConfigNameInfo> configNameInfos = new ArrayList<DryContactConfigNameInfo>();
    
    public DryContactConfigNameInfosResponse(int transId) {
        super(transId);
    }

    @Override
    protected int getOperationType() {
        // Only a direct instance of this base reports 0; the add, delete and get responses each
        // return their request's code.
        return 0;
    }

    public List<DryContactConfigNameInfo> getConfigNameInfos() {
        return configNameInfos;
    }
    
    public void setConfigNameInfos(List<DryContactConfigNameInfo> configNameInfos) {
        if(configNameInfos ==  null || configNameInfos.size() == 0) {
            throw new IllegalArgumentException("configNameInfos can not be null or it's size can not be zore!");
        }
        this.configNameInfos = configNameInfos;
    }
    
    public void addConfigNameInfo(DryContactConfigNameInfo configNameInfo) {
        this.configNameInfos.add(configNameInfo);
    }
}
