/*
 * Writes a curtain switch's bindings so that two of its switch channels drive the curtain device
 * setDeviceId. getCurtainContrl picks one runway from isOneWay and selectedWay and builds bindings
 * for channels 1 to 4, all with that device and runway. It then keeps channels 1 and 2 when
 * selFlag is 1, or channels 3 and 4 when selFlag is 2. The request carries that single binding
 * section.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗帘控制器写入状态任务定义抽象类
 * 
 */
public abstract class CurtainControllerWriteTask extends
		AbstractPlcWriteTask {

	/**
	 * 物理地址
	 */
	protected long setDeviceId;
	/**
	 * 窗帘为一路标识
	 */
	private boolean isOneWay;
	/**
	 * 第几路
	 */
	private String selectedWay;
	/**
	 * 选择左按钮还是右按钮
	 */
	private int selFlag;

	public CurtainControllerWriteTask(Context context,
			PluginFragment.IhomeContext ihomeContext, long targetAid, String channelId,
			long setDeviceId, boolean isOneWay, String selectedWay, int selFlag) {
		// Passes the caller's channelId where the other tasks pass their own class name.
		super(context, ihomeContext, targetAid, channelId);
		this.setDeviceId = setDeviceId;
		this.isOneWay = isOneWay;
		this.selectedWay = selectedWay;
		this.selFlag = selFlag;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		//窗帘绑定信息段
		Section.CurtainSwitchBindingsControlledDeviceSection curtainSection 
		= getCurtainContrl();
		sections.add(curtainSection);
		return new PlcRequestor(false, sections);
	}
	
	/**
	 * 获取写入部分的请求
	 * @return
	 */
	private Section.CurtainSwitchBindingsControlledDeviceSection getCurtainContrl(){
		List<CurtainSwitchBindsInfo> bindingsInfos =
				new ArrayList<CurtainSwitchBindsInfo>();
		Section.ElectroMotorSection.Runway runway = null;
		// isOneWay takes priority over selectedWay. For example, isOneWay false with selectedWay
		// "2" gives Second. Any string other than "1", "2" or "3" leaves runway null, and a null
		// selectedWay throws NullPointerException at equals.
		if (isOneWay) {
			runway = Section.ElectroMotorSection.Runway.First;
		} else if (selectedWay.equals("3")) {
			runway = Section.ElectroMotorSection.Runway.All;
		} else if (selectedWay.equals("2")) {
			runway = Section.ElectroMotorSection.Runway.Second;
		} else if (selectedWay.equals("1")) {
			runway = Section.ElectroMotorSection.Runway.First;
		}
		CurtainSwitchBindsInfo curtainSwitchBingsInfo = new CurtainSwitchBindsInfo(
				1, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoTwo = new CurtainSwitchBindsInfo(
				2, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoThree = new CurtainSwitchBindsInfo(
				3, setDeviceId, runway);
		CurtainSwitchBindsInfo curtainSwitchBingsInfoFour = new CurtainSwitchBindsInfo(
				4, setDeviceId, runway);
		
		// A selFlag other than 1 or 2 adds no bindings, so an empty binding list is sent.
		if (selFlag == 1) {
			bindingsInfos.add(curtainSwitchBingsInfo);
			bindingsInfos.add(curtainSwitchBingsInfoTwo);
		} else if (selFlag == 2) {
			bindingsInfos.add(curtainSwitchBingsInfoThree);
			bindingsInfos.add(curtainSwitchBingsInfoFour);
		}
		return new Section.CurtainSwitchBindingsControlledDeviceSection(bindingsInfos);
	}

}
