/*
 * Reads a smart socket's switch state and monitoring data in one PLC request and reports both to a
 * subclass with an online flag. getPlcRequestor asks for the two sections, handlePlcTransaction
 * stores the first channel's state and the data string in fields, and postTransactionResults posts
 * those fields.
 */
package com.bradenia.android.plugin.inner.ueselec.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化节能插座的开关状态和耗电量
 * 
 */
public abstract class UseElecReadInitTask extends AbstractPlcTask {
	
	/**
	 * Stays false, and elecData stays null, until a reply carrying the matching section is parsed.
	 */
	private boolean isOn;
	private String elecData;
	
	public UseElecReadInitTask(final Context context, final PluginFragment.IhomeContext ihomeContext,
			long targetAid, String tag) {
		super(context, ihomeContext, targetAid, tag);
		
	}
	
	@Override
	protected void postTransactionResults(int[] transResult){
		super.postTransactionResults(transResult);
		// Online is reported only when the last transResult entry equals 4; the stored values are
		// posted in both cases.
		if (transResult[(transResult.length-1)] == 4) {
			postSuccessResult(isOn,elecData,true);
		} else {
			postSuccessResult(isOn,elecData,false);
		}
		
	}
	
	@Override
	protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(2);
		
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection();
		sections.add(switchReqSection);
		Section.ReadUseElecMonitorDataSection readuseSection = new Section.ReadUseElecMonitorDataSection();
		sections.add(readuseSection);
		return new AbstractPlcTask.PlcRequestor(true,sections);
	}

	@Override
	protected boolean handlePlcTransaction(
			PlcAppMessage startMessage, PlcAppMessage finalMessage) {
		Payload payload = finalMessage.getPayload();
		List<Section> sections = payload.getSections();
		
		// Unlike the info task, this loop skips unrecognised sections, so the method always
		// returns true.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				Section.SwitchRespSection switchRespSections = (Section.SwitchRespSection) sections.get(i);
				boolean []isOpen = switchRespSections.getChannelsState();
				// Only the first channel is read.
				isOn = isOpen[0];
			} else if (sections.get(i) instanceof Section.ReadUseElecMonitorDataSection){
				elecData = ((Section.ReadUseElecMonitorDataSection)sections.get(i)).getElecData();
			}
			
		}
		return true;
	}
	
	abstract protected void postSuccessResult(boolean isOn,String elecData,boolean isOnline);

}
