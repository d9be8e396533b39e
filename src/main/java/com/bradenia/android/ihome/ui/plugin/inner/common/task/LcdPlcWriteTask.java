/*
 * Writes one LCD entry to a device. Mode 1 writes a scenario and mode 2 writes lamp info. In
 * scenario mode, parseScenario turns the scenario's device configurations into a payload of
 * grouped sections. In lamp mode, the request uses configAid and channelsFlag, which the setters
 * must set before getPlcRequestor runs. A reply is accepted when its first section is a lamp-info
 * or scenario response.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;
import android.util.SparseIntArray;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class LcdPlcWriteTask extends AbstractPlcWriteTask {
	/**
	 * Defaults to six channels, all on. setChannelsFlag replaces the array reference without
	 * copying it.
	 */
	private boolean[] channelsFlag = { true, true, true, true, true, true };

	private final int lcdmode;

	private final short lcdNum;

	private final Scenario scenarios;

	private final List<DeviceInfo> devices;

	private final String settingName;

	/**
	 * Stays 0 unless setConfigAid is called before the lamp-info request is built.
	 */
	private long configAid;

	/**
	 * Filled from a lamp-info reply. No shown code reads it.
	 */
	private long reaid;

	public LcdPlcWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId, int lcdmode, short lcdNum,
			Scenario scenarios, String settingName, List<DeviceInfo> devices) {
		super(context, proxy, targetAid, channelId);
		this.lcdmode = lcdmode;
		this.lcdNum = lcdNum;
		this.scenarios = scenarios;
		this.settingName = settingName;
		this.devices = devices;
	}

	public void setChannelsFlag(boolean[] channelsFlag) {
		this.channelsFlag = channelsFlag;
	}

	/**
	 * Pairs one distinct section with the sids of every device configuration that contains an
	 * equal section.
	 */
	private class HeaderSection {
		final List<Integer> sids = new LinkedList<Integer>();
		final Section section;

		public HeaderSection(Section section) {
			this.section = section;
		}
	}

	/**
	 * Builds an aid-to-sid table from devices, then groups equal sections across configurations by
	 * linear search. Each group becomes a GroupSection with its sids as shorts. For example, if
	 * devices with sids 4 and 7 both carry an equal section S, the result is one GroupSection(S,
	 * [4, 7]).
	 */
	private Payload parseScenario(Scenario scenario, List<DeviceInfo> devices) {
		List<HeaderSection> headerSections = new LinkedList<HeaderSection>();
		SparseIntArray aidToSid = new SparseIntArray();
		for (DeviceInfo device : devices) {
			// Aids are narrowed to int for the key. For a duplicate key the later sid wins,
			// because append falls back to put.
			aidToSid.append((int) device.getAid(), device.getSid());
		}
		List<Scenario.DeviceConfig> deviceConfigs = scenario.getDeviceConfigs();
		for (Scenario.DeviceConfig config : deviceConfigs) {
			// An aid not present in devices yields SparseIntArray's default of 0.
			int sid = aidToSid.get((int) config.getAid());
			for (Section section : config.getSections()) {
				boolean handled = false;
				for (HeaderSection headerSection : headerSections) {
					// Grouping depends on Section.equals. Sections that are not equal produce
					// separate groups, even for the same device.
					if (headerSection.section.equals(section)) {
						headerSection.sids.add(sid);
						handled = true;
						break;
					}
				}
				if (!handled) {
					HeaderSection headerSec = new HeaderSection(section);
					headerSec.sids.add(sid);
					headerSections.add(headerSec);
				}
			}
		}

		List<Section> gSections = new ArrayList<Section>();
		for (int i = 0; i < headerSections.size(); i++) {
			HeaderSection hSec = headerSections.get(i);
			List<Short> sids = new ArrayList<Short>();
			for (Integer integer : hSec.sids) {
				// Narrowing to short wraps any sid outside the short range.
				sids.add((short) integer.intValue());
			}
			gSections.add(new Section.GroupSection(hSec.section, sids));
		}

		Payload payload = new Payload();
		// The scenario payload is marked as a non-query.
		payload.setQuery(false);
		payload.setSections(gSections);

		return payload;
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		if (sections.size() > 0) {
			Section sec = sections.get(0);
			// Only the first section is examined. Its aid is stored in reaid for a lamp-info
			// reply, a scenario reply is accepted without storing anything, and any other type is
			// rejected.
			if (sec instanceof Section.LcdLampInfoRespSection) {
				reaid = ((Section.LcdLampInfoRespSection) sec).getLampInfo()
						.getAid();
			} else if (!(sec instanceof Section.LcdScenarioRespSection)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		final PlcRequestor plcrequest;
		List<Section> setLstSection = new ArrayList<Section>(1);
		// The mode is checked only here. Any value other than 1 or 2 throws
		// IllegalArgumentException when the requestor is built.
		switch (lcdmode) {
		case 1:
			Payload payload = parseScenario(scenarios, devices);
			setLstSection.add(new Section.SetLcdScenarioReqSection(lcdNum,
					settingName, payload));
			break;
		case 2:
			setLstSection.add(new Section.SettingLcdLampInfoReqSection(lcdNum,
					settingName, configAid, channelsFlag));
			break;
		default:
			throw new IllegalArgumentException();
		}
		plcrequest = new PlcRequestor(false, setLstSection);
		return plcrequest;
	}

	public void setConfigAid(long configAid) {
		this.configAid = configAid;
	}
}
