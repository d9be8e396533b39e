/*
 * Writes one switch binding to a touch switch. getPlcRequestor wraps selFlag, channelsFlag and
 * configureAid in a single SwitchBindingsInfo inside a SwitchBindingsControlledDeviceSection.
 * handlePlcTransaction then reads the switch channel and aid from the first binding in the reply.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class TouchSwitchPlcWriteTask extends AbstractPlcWriteTask {

	/**
	 * Defaults to all six channels set; setChannelsFlag replaces the array by reference.
	 */
	private boolean[] channelsFlag = new boolean[]{true,true,true,true,true,true};
	private int reselFlag;
	private long reAid;
	private long configureAid;
	private final int selFlag;

	 public TouchSwitchPlcWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelId,int selFlag,long configureAid) {
		 super(context, proxy, targetAid, channelId);
		 this.selFlag=selFlag;
		 this.configureAid=configureAid;
	 }
	 
	 public void setChannelsFlag(boolean[] channelsFlag){
		 
		 this.channelsFlag=channelsFlag;
	 }


	@Override
	protected PlcRequestor getPlcRequestor() {
		
		// The request always carries this one bindings section, holding exactly one binding.
		List<Section> sections = new ArrayList<Section>(1);
		Section.SwitchBindingsControlledDeviceSection swSection = new Section.SwitchBindingsControlledDeviceSection();
		SwitchBindingsInfo swbInfo = new SwitchBindingsInfo(selFlag,channelsFlag,configureAid);
		List<SwitchBindingsInfo> swBinfo = new ArrayList<SwitchBindingsInfo>();
		swBinfo.add(swbInfo);
		swSection.setBindingsInfos(swBinfo);
		sections.add(swSection);
		
		return new PlcRequestor(false, sections);
		
	}


	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {

		List<Section> sections = response.getPayload().getSections();
		
		// An empty reply fails the transaction.
		if(sections.size()<=0)
			return false;
		
		// Only the first section decides the result. A bindings section succeeds after its first
		// entry's channel and aid are stored, and any other section type fails.
		for(Section sec:sections){
			if(sec instanceof Section.SwitchBindingsControlledDeviceSection){
				List<SwitchBindingsInfo> lstswBingdingsInfo = new ArrayList<SwitchBindingsInfo>();
				lstswBingdingsInfo = ((Section.SwitchBindingsControlledDeviceSection) sec).getBindingsInfos();
				this.reselFlag = lstswBingdingsInfo.get(0).getSwitchChannel();
				this.reAid = lstswBingdingsInfo.get(0).getAid();
				return true;
			}else {
				return false;
			}
		}
		return false;
	}
		
}
