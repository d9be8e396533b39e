/*
 * Queries a device's lightness, RGB color and channel switch states with one PLC read request.
 * getPlcRequestor asks for these three sections. handlePlcTransaction copies each returned section
 * into fields. postTransactionResults then passes the fields to the subclass's postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色读取状态任务定义抽象类
 * 
 */
public abstract class ColorReadTask extends AbstractPlcTask {

	private int lightness;
	private int red;
	private int blue;
	private int green;
	/**
	 * Filled from the switch response section; it stays null if the response carries none.
	 */
	private boolean[] channelState;

	public ColorReadTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid) {
		super(context, ihomeContext, targetAid, ColorReadTask.class.getName());
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();

		// An unrecognised section returns false at once. Values parsed earlier in the same
		// response are kept.
		for (Section section : sections) {
			if (section instanceof Section.LightenessSection) {
				Section.LightenessSection lightSec = (Section.LightenessSection) section;
				lightness = lightSec.getLighteness();
			} else if (section instanceof Section.SwitchRespSection) {
				Section.SwitchRespSection switchSec = (Section.SwitchRespSection) section;
				channelState = switchSec.getChannelsState();
			} else if (section instanceof Section.SetColorValueSection) {
				Section.SetColorValueSection colorSec = (Section.SetColorValueSection) section;
				red = colorSec.getR();
				green = colorSec.getG();
				blue = colorSec.getB();
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(3);
		sections.add(new Section.LightenessSection());
		sections.add(new Section.SetColorValueSection());
		sections.add(new Section.SwitchReqSection());
		return new PlcRequestor(true, sections);
	}

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// Posted without looking at transResults. If no response was parsed, the receiver gets
		// zeros and a null channelState.
		postResult(lightness, channelState, red, green, blue);
	}
	
	/**
	 * 发送回调结果
	 * @param lightness
	 * @param channelState
	 * @param red
	 * @param green
	 * @param blue
	 */
	protected abstract void postResult(int lightness, boolean[] channelState,
			int red, int green, int blue);
}
