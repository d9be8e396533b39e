/*
 * Reads a socket's switch state and its monitoring data in one PLC request and hands both to a
 * subclass. handlePlcTransaction stores the two values in fields, and postTransactionResults
 * passes them on with a flag telling whether the last transaction succeeded.
 */
package com.bradenia.android.ihome.ui.plugin.inner.ueselec.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class UseElecReadInitTask extends AbstractPlcTask {

	/**
	 * Stays false, and elecData stays null, until a matching response section sets it.
	 */
	private boolean isOn;
	private String elecData;

	public UseElecReadInitTask(Context ctx, PluginFragment.IhomeContext proxy,
			long deviceDaId, String classNameId) {
		super(ctx, proxy, deviceDaId, classNameId);
	}

	@Override
	protected void postTransactionResults(int[] results) {
		// The subclass is called on failure too, with whatever values were read so far, e.g. false
		// and null if nothing arrived.
		super.postTransactionResults(results);
		// 4 表示最后一次事务成功
		if (results[results.length - 1] == 4) {
			postSuccessResult(isOn, elecData, true);
		} else {
			postSuccessResult(isOn, elecData, false);
		}
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(2);

		// 开关状态请求
		Section.SwitchReqSection switchReqSection = new Section.SwitchReqSection();
		sections.add(switchReqSection);

		Section.ReadUseElecMonitorDataSection readuseSection = new Section.ReadUseElecMonitorDataSection();
		sections.add(readuseSection);
		return new PlcRequestor(true, sections);
	}

	// 只处理响应
	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		List<Section> sections = payload.getSections();
		for (int i = 0; i < sections.size(); i++) {
			// Only the first channel's state is taken; unlike UseElecReadInfoTask, unknown section
			// types are skipped and the method always returns true.
			if (sections.get(i) instanceof Section.SwitchRespSection) {
				// 开关状态
				isOn = ((Section.SwitchRespSection) sections.get(i)).getChannelsState()[0];
			} else if (sections.get(i) instanceof Section.ReadUseElecMonitorDataSection) {
				elecData = ((Section.ReadUseElecMonitorDataSection)sections.get(i)).getElecData();

			}
		}

		return true;
	}

	protected abstract void postSuccessResult(boolean isOn, String elecData,
			boolean isSuccess);

}
