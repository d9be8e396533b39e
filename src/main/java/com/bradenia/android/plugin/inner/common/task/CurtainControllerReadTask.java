/*
 * Reads a curtain switch's binding table with one PLC read request and passes it on as two maps
 * keyed by switch channel. handlePlcTransaction takes the first response section, and savetoMap
 * copies each non-null binding into mapTouch (channel to aid) and mapRunway (channel to runway).
 * postTransactionResults then hands both maps and the raw result codes to postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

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

/**
 * 窗帘控制器读取状态任务定义抽象类
 * 
 */
public abstract class CurtainControllerReadTask extends AbstractPlcTask{

	public CurtainControllerReadTask(Context context,
			PluginFragment.IhomeContext ihomeContext, long targetAid) {
		super(context, ihomeContext, targetAid,
				CurtainControllerReadTask.class.getName());
	}
	
	/**
	 * Keys are the switch channel written as a decimal string, so channel 2 becomes "2". The maps
	 * are created once per task, and a later binding on the same channel replaces an earlier one.
	 */
	private Map<String,Long> mapTouch = new HashMap<String,Long>();
	private Map<String,Section.ElectroMotorSection.Runway> mapRunway = new HashMap<String,Section.ElectroMotorSection.Runway>();

	@Override
	protected void postTransactionResults(int[] transResults) {
		super.postTransactionResults(transResults);
		// The maps are posted whatever the result codes say, so receivers must inspect
		// transResults themselves.
		postResult(mapTouch,mapRunway,transResults);
	}

	
	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		//窗帘绑定信息段
		Section.CurtainSwitchBindingsControlledDeviceSection curtainSection
		= new Section.CurtainSwitchBindingsControlledDeviceSection();
		sections.add(curtainSection);
		return new PlcRequestor(true, sections);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		Payload payload = response.getPayload();
		// Only the first section is read, and it is cast without a type check. An empty section
		// list throws IndexOutOfBoundsException, and any other section type throws
		// ClassCastException in savetoMap.
		Section curtainSection = payload.getSections().get(0);
		savetoMap(curtainSection);
		return true;
	}
	
	/**
	 * 保存查询返回的电机绑定信息
	 * @param curtainSection
	 */
	private void savetoMap(Section curtainSection){
		Section.CurtainSwitchBindingsControlledDeviceSection section 
			= (Section.CurtainSwitchBindingsControlledDeviceSection) curtainSection;
		List<CurtainSwitchBindsInfo> curtainSwitchBindsInfo =
				section.getCurtainBindingsInfos();
		for (int i = 0; i < curtainSwitchBindsInfo.size(); i++) {
			// Null entries are skipped, so their channels are left out of both maps.
			if(curtainSwitchBindsInfo.get(i) != null){
				mapTouch.put(curtainSwitchBindsInfo.get(i)
					.getSwitchChannel()+"",curtainSwitchBindsInfo.get(i).getAid());
				mapRunway.put(curtainSwitchBindsInfo.get(i)
						.getSwitchChannel()+"",curtainSwitchBindsInfo.get(i).getRunway());
			}
		}
	}
	
	/**
	 * 发送回调方法
	 * @param touchMap
	 * @param runwayMap
	 * @param transResults
	 */
	protected abstract void postResult(
			Map<String, Long> touchMap,
			Map<String, Section.ElectroMotorSection.Runway> runwayMap,
			int[] transResults);

}
