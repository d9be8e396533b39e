/*
 * Binds a pair of curtain switch channels to one device with a chosen runway. getCurtainContrl
 * picks the runway from isOneWay and selectedWay and the channel pair from selFlag. It then wraps
 * the bindings in a single section that getPlcRequestor sends as a write.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class CurtainControllerWriteTask extends AbstractPlcWriteTask {

	/**
	 * Aid of the device the chosen channels are bound to; it is protected so subclasses can read
	 * it.
	 */
	protected long setDeviceId;
	private String selectedWay;
	private int selFlag;
	private boolean isOneWay;

	public CurtainControllerWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId, long setDeviceId, boolean isOneWay, String selectedWay, int selFlag) {
		// Passes channelId to the superclass where the other tasks here pass their class name.
		super(context, proxy, targetAid, channelId);
		this.setDeviceId = setDeviceId;
		this.isOneWay = isOneWay;
		this.selectedWay = selectedWay;
		this.selFlag = selFlag;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.CurtainSwitchBindingsControlledDeviceSection section = getCurtainContrl();
		sections.add(section);
		return new PlcRequestor(false, sections);
	}

	private Section.CurtainSwitchBindingsControlledDeviceSection getCurtainContrl() {
		List<CurtainSwitchBindsInfo> curtainSwitchBingsInfosLst = new ArrayList<CurtainSwitchBindsInfo>();
		Section.ElectroMotorSection.Runway runway = null;
		// A one-way device always uses First and ignores selectedWay. Otherwise "3" gives All, "2"
		// gives Second and "1" gives First. Any other string leaves runway null, and a null
		// selectedWay throws NullPointerException.
		if (isOneWay) {
			runway = Section.ElectroMotorSection.Runway.First;
		} else {
			if (selectedWay.equals("3")) {
				runway = Section.ElectroMotorSection.Runway.All;
			} else if (selectedWay.equals("2")) {
				runway = Section.ElectroMotorSection.Runway.Second;
			} else if (selectedWay.equals("1")) {
				runway = Section.ElectroMotorSection.Runway.First;
			}
		}
		// Entries for channels 1 to 4 are created with the same device and runway, but only two of
		// them are added.
		CurtainSwitchBindsInfo curtainSwitchBingsInfo = new CurtainSwitchBindsInfo(
				1, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoTwo = new CurtainSwitchBindsInfo(
				2, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoThree = new CurtainSwitchBindsInfo(
				3, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoFour = new CurtainSwitchBindsInfo(
				4, setDeviceId, runway);
		// selFlag 1 binds channels 1 and 2, and 2 binds channels 3 and 4. Any other value leaves
		// the list empty, so the section carries no bindings.
		if (selFlag == 1) {
			curtainSwitchBingsInfosLst.add(curtainSwitchBingsInfo);
			curtainSwitchBingsInfosLst.add(curtainSwitchBingsInfoTwo);
		} else if (selFlag == 2) {
			curtainSwitchBingsInfosLst.add(curtainSwitchBingsInfoThree);
			curtainSwitchBingsInfosLst.add(curtainSwitchBingsInfoFour);
		}
		Section.CurtainSwitchBindingsControlledDeviceSection curtainSwitchBindingsControlledDeviceSection = new Section.CurtainSwitchBindingsControlledDeviceSection(
				curtainSwitchBingsInfosLst);
		return curtainSwitchBindingsControlledDeviceSection;
	}

}
