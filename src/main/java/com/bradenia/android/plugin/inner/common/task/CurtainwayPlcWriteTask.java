/*
 * Sends one motor command to a curtain device and reports the runway and rotation that the device
 * answers with. getPlcRequestor maps wayNum 0, 1, 2 to All, First, Second and curtainType 0, 1, 2
 * to Clockwise, AntiClockwise, Cease. handlePlcTransaction maps the reply's motor section back to
 * the same numbers and calls postActionResult. The two mappings mirror each other, so a change to
 * one needs the matching change in the other.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class CurtainwayPlcWriteTask extends AbstractPlcWriteTask {

	private final int wayNum;
	private final int curtainType;
	/**
	 * If the reply's runway or rotation matches no branch, these keep their previous value, which
	 * is 0 before the first reply.
	 */
	private int reWayNum;
	private int recurtainType;

	public CurtainwayPlcWriteTask(Context context,
			PluginFragment.IhomeContext ihomeContext, long targetAid, int curtainType,
			int wayNum) {
		super(context, ihomeContext, targetAid, CurtainwayPlcWriteTask.class.getName());
		this.curtainType = curtainType;
		this.wayNum = wayNum;
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage request,
			PlcAppMessage response) {
		List<Section> sections = response.getPayload().getSections();
		// 窗帘本次操作路数
		if (sections.size() == 1) {
			Section sec = sections.get(0);
			if (sec instanceof Section.ElectroMotorSection) {
				if (((Section.ElectroMotorSection) sec).getRunway() == Section.ElectroMotorSection.Runway.All) {
					reWayNum = 0;
				} else if (((Section.ElectroMotorSection) sec).getRunway() == Section.ElectroMotorSection.Runway.First) {
					reWayNum = 1;
				} else if (((Section.ElectroMotorSection) sec).getRunway() == Section.ElectroMotorSection.Runway.Second) {
					reWayNum = 2;
				}
				// 窗帘本次操作类型
				if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.Clockwise) {
					recurtainType = 0;
				} else if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.AntiClockwise) {
					recurtainType = 1;
				} else if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.Cease) {
					recurtainType = 2;
				}
				// The result is reported here, during response handling, not from
				// postTransactionResults.
				postActionResult(reWayNum,recurtainType);
				return true;
			}
		}
		return false;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.ElectroMotorSection.Runway runway;
		switch (wayNum) {
			case 0:
				runway = Section.ElectroMotorSection.Runway.All;
			break;
			case 1:
				runway = Section.ElectroMotorSection.Runway.First;
			break;
			case 2:
				runway = Section.ElectroMotorSection.Runway.Second;
			break;
			default:
				// Invalid values are rejected when the request is built, not in the constructor.
				// For example, wayNum 3 constructs fine and then throws here.
				throw new IllegalArgumentException();
		}
		Section.ElectroMotorSection.Rotation rotation;
		switch(curtainType){
		case 0:
			rotation = Section.ElectroMotorSection.Rotation.Clockwise;
		break;
		case 1:
			rotation = Section.ElectroMotorSection.Rotation.AntiClockwise;
		break;
		case 2:
			rotation = Section.ElectroMotorSection.Rotation.Cease;
		break;
		default:
			throw new IllegalArgumentException();
		}
		//控制窗帘动作，打开or关闭，一or二
		sections.add(new Section.ElectroMotorSection(rotation,true,3000,runway));
		return new PlcRequestor(false, sections);
	}

	/**
	 * 操作结果并解析结果
	 * @param reWayNum 窗帘路数
	 * @param recurtainType 窗帘操作类型
	 */
	public abstract void postActionResult(int reWayNum, int recurtainType);
}
