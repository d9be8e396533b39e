/*
 * Reads which devices a touch switch's channels are bound to. getPlcRequestor sends one empty
 * bindings query, and handlePlcTransaction stores each returned binding in two maps keyed by
 * switch channel. postTransactionResults then hands both maps and the raw results to postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TouchSwitchPlcReadTask extends AbstractPlcTask {
	
	/** 普通开关控制单元组绑定的AID */
	private Map<Integer, Long> mapTouch  = new HashMap<Integer, Long>();
	/** 普通开关控制单元组绑定的通道号*/
	private Map<Integer, boolean[]> mapChannel = new HashMap<Integer, boolean[]>();


	public TouchSwitchPlcReadTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String targetMac) {
		// The class name becomes the task type, and targetMac is not passed on.
		super(context, proxy, targetAid, TouchSwitchPlcReadTask.class.getName());
		
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
		boolean result = true;
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		// The response is accepted only when it holds exactly one section and that section is the
		// bindings type; anything else returns false and adds nothing.
		if (sections.size() == 1) {
			Section sec = sections.get(0);
			if (sec instanceof Section.SwitchBindingsControlledDeviceSection) {
				// A binding on a switch channel seen before replaces the earlier AID and channel
				// flags, so each channel keeps only its last binding.
				for (SwitchBindingsInfo switchbindingsinfo : ((Section.SwitchBindingsControlledDeviceSection)sec).getBindingsInfos()) {
					mapTouch.put(switchbindingsinfo.getSwitchChannel(), switchbindingsinfo.getAid());
					mapChannel.put(switchbindingsinfo.getSwitchChannel(), switchbindingsinfo.getDeviceChannels());
				}
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	protected abstract void postResult(Map<Integer, Long> mapTouch, Map<Integer, boolean[]> mapChannel, int[] results);

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// postResult gets the maps even when a transaction failed, so they are empty if no valid
		// response was handled.
		postResult(mapTouch, mapChannel, transResults);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SwitchBindingsControlledDeviceSection sBingdingsSection = new Section.SwitchBindingsControlledDeviceSection();
		sections.add(sBingdingsSection);
		return new PlcRequestor(true, sections);
	}
}
