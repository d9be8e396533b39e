/*
 * Reads which device and runway are bound to each switch channel of a curtain controller.
 * getPlcRequestor asks for one bindings section. handlePlcTransaction passes the first reply
 * section to savetoMap, which fills two maps keyed by channel number. postTransactionResults hands
 * both maps and the raw results to the abstract postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CurtainControllerReadTask extends AbstractPlcTask {

	/**
	 * Maps a switch channel number, as a string, to the aid bound to it; channel 3 is stored under
	 * the key "3".
	 */
	private Map<String, Long> mapTouch = new HashMap<String, Long>();
	/**
	 * Uses the same keys as mapTouch but stores the bound runway. Neither map is cleared, so
	 * repeated replies merge into them.
	 */
	private Map<String, Section.ElectroMotorSection.Runway> mapRunway = new HashMap<String, Section.ElectroMotorSection.Runway>();

	public CurtainControllerReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid) {
		super(context, proxy, targetAid , CurtainControllerReadTask.class.getName());
	}

	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// The raw results are passed on, so the subclass decides whether the maps are usable.
		postResult(mapTouch, mapRunway, results);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.CurtainSwitchBindingsControlledDeviceSection section = new Section.CurtainSwitchBindingsControlledDeviceSection();
		sections.add(section);
		return new PlcRequestor(true, sections);
	}

	protected abstract void postResult(Map<String, Long> mapTouch, Map<String, Section.ElectroMotorSection.Runway> mapRunway, int[] results);

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage req, PlcAppMessage resp) {
		Payload payloadRet = resp.getPayload();
		// Only the first section is read; if it is not a bindings section, the cast in savetoMap
		// throws ClassCastException.
		Section section = payloadRet.getSections().get(0);
		savetoMap(section);
		return true;
	}

	private void savetoMap(Section section) {
		Section.CurtainSwitchBindingsControlledDeviceSection ss = (Section.CurtainSwitchBindingsControlledDeviceSection) section;
		List<CurtainSwitchBindsInfo> curtainSwitchBindsInfo = ss
				.getCurtainBindingsInfos();
		// Null entries are skipped, and if a channel appears twice the later entry replaces the
		// earlier one in both maps.
		for (int i = 0; i < curtainSwitchBindsInfo.size(); i++) {
			if (curtainSwitchBindsInfo.get(i) == null) {
				continue;
			}
			mapTouch.put(
					curtainSwitchBindsInfo.get(i).getSwitchChannel() + "",
					curtainSwitchBindsInfo.get(i).getAid());
			mapRunway.put(
					curtainSwitchBindsInfo.get(i).getSwitchChannel() + "",
					curtainSwitchBindsInfo.get(i).getRunway());
		}
	}
}
