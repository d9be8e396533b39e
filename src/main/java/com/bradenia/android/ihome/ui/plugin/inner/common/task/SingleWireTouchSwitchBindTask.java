/*
 * Searches over PLC for a single-fire-wire touch switch identified by devNo and reports the
 * outcome as a boolean. getPlcRequestor sends one search request section. handlePlcTransaction
 * treats an echoed search request as a reason to extend the timeout and accepts only a search
 * response with a true result. postTransactionResults then calls postResult(true) when the first
 * result code is 4 and postResult(false) for any other code.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleWireTouchSwitchBindTask extends AbstractPlcTask {
    
    /**
     * Both fields are package-visible and are copied into the search request section.
     */
    boolean isSearch = true;
    short devNo = 0;

	public SingleWireTouchSwitchBindTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short devNo, boolean isSearch) {
		super(context, proxy, targetAid, SingleWireTouchSwitchBindTask.class.getName());
		this.devNo = devNo;
		this.isSearch = isSearch;

		// Device reports are tied to the same address the search is sent to.
		this.setReportDeviceAid(targetAid);
	}
	


    // while handling PLC transaction, to check whether the response message
    // should be handled, for some response message is not following the
    // original request of current transaction.
    
    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request,
            PlcAppMessage response) {
        boolean found = false;
        List<Section> sections = response.getPayload().getSections();
        if (sections.size() > 0) {
            Section sec = sections.get(0);
            // An echoed request section is not taken as the answer; it resets the transaction
            // timeout to 20*1000 and returns false, so the task keeps waiting.
            if(sec instanceof Section.SingleFireWireTouchSwitchSearchReqSection){
            	 resetTransactionTimeout(20*1000);
            }else if (sec instanceof Section.SingleFireWireTouchSwitchSearchRespSection) {
                Section.SingleFireWireTouchSwitchSearchRespSection ss = (Section.SingleFireWireTouchSwitchSearchRespSection)sec;
                // A search response with a false result is treated as not handled.
                if(ss.isResult()!=true)return found;
                found = true;
            }
        }
        return found;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> setLstSection = new ArrayList<Section>(1);
        setLstSection.add(new Section.SingleFireWireTouchSwitchSearchReqSection(this.isSearch, this.devNo));
        return new PlcRequestor(true, setLstSection);
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Only code 4 in the first entry counts as success; transResults must hold at least one
        // element.
        if ((transResults[0] == 4)) {
            postResult(true);
        }else{
        	postResult(false);
        }
    }


    
    public abstract void postResult(boolean result);

}
