/*
 * Binds one touch switch channel to a device. getPlcRequestor sends a bindings section with a
 * single entry built from selFlag, channelsFlag and configureAid. handlePlcTransaction accepts the
 * reply when its first section is a bindings section and keeps that entry's switch channel and AID
 * in reselFlag and reAid; an empty reply or a different first section returns false.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class TouchSwitchPlcWriteTask extends AbstractPlcWriteTask {
	private long reAid;
	private int reselFlag;
	private long configureAid;
	/**
	 * Six device channel flags, all true unless setChannelsFlag replaces them before the request
	 * is built.
	 */
	private boolean[] channelsFlag = { true, true, true, true, true, true };
	private final int selFlag;


	public TouchSwitchPlcWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String targetMac, int selFlag,long configureAid) {
		super(context, proxy, targetAid, targetMac);
		this.selFlag = selFlag;
		this.configureAid = configureAid;
	}

	public void setChannelsFlag(boolean[] channelsFlag) {
		// The caller's own array is kept, so any change the caller makes to it before
		// getPlcRequestor runs is sent.
		this.channelsFlag = channelsFlag;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SwitchBindingsControlledDeviceSection swSection  = new Section.SwitchBindingsControlledDeviceSection();
		SwitchBindingsInfo swbInfo = new SwitchBindingsInfo(selFlag, channelsFlag,configureAid);
		List<SwitchBindingsInfo> swBinfo = new ArrayList<SwitchBindingsInfo>();
		swBinfo.add(swbInfo);
		swSection.setBindingsInfos(swBinfo);
		sections.add(swSection);
		return new PlcRequestor(false, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		if(sections.size() > 0) {
			Section sec = sections.get(0);
			if (sec instanceof Section.SwitchBindingsControlledDeviceSection) {
				List<SwitchBindingsInfo> swBingdingsInfo = new ArrayList<SwitchBindingsInfo>();
				swBingdingsInfo = ((Section.SwitchBindingsControlledDeviceSection)sec).getBindingsInfos();
				// Only the first binding is read, so the reply's bindings list must hold at least
				// one entry.
				reselFlag = swBingdingsInfo.get(0).getSwitchChannel();
				reAid = swBingdingsInfo.get(0).getAid();
				return true;
			}
		}
		return false;
	}
}
