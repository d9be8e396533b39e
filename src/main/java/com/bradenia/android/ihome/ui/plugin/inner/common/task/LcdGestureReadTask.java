/*
 * Reads the gesture settings of a PLC device. It sends one query holding an empty
 * SettingGestureFunction section. From the first reply section it copies the two direction flags
 * and the selected-function array. After the base class posts its transaction results, it hands
 * these fields to the subclass's postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdGestureReadTask extends AbstractPlcTask {
	/**
	 * These fields stay false, false, false and null unless a reply is accepted. postResult
	 * receives whatever they hold at that point.
	 */
	private boolean result = false;
	
	private  boolean isLefttoright_on  = false;
		
	private boolean isRighttoleft_on  = false;
		
	private int [] congfigureKey;
	
	public LcdGestureReadTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, String channelId) {
		super(context, proxy, targetAid, channelId);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.SettingGestureFunction  gicfun= new Section.SettingGestureFunction();
		sections.add(gicfun);
		return new PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		if (sections == null || sections.size() <= 0)
			return false;
		// Only the first section is inspected. A reply that starts with any other section type is
		// rejected.
		final Section sec = sections.get(0);
		if (sec instanceof Section.SettingGestureFunction) {
			final Section.SettingGestureFunction gicfunSec = (Section.SettingGestureFunction) sec;
			isLefttoright_on = gicfunSec.isLefttoright_on();
			isRighttoleft_on = gicfunSec.isRighttoleft_on();
			congfigureKey = gicfunSec.getSelectedFun();
			result = true;
		}else{
			return false;
		}
		return true;
	}
	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// Runs after the base class's own posting. It is called whether or not a reply was
		// accepted, so result tells the subclass if the other values are real.
		postResult(result,isLefttoright_on,isRighttoleft_on,congfigureKey);
	}
	
	protected abstract void postResult(boolean result,boolean isLefttoright_on,boolean isRighttoleft_on,int [ ]congfigureKey);
}
