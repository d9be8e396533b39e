/*
 * Sends one motor command to a curtain device and reports the runway and rotation echoed in the
 * reply. getPlcRequestor maps wayNum 0, 1 and 2 to All, First and Second, and curtainType 0, 1 and
 * 2 to Clockwise, AntiClockwise and Cease, in one ElectroMotorSection. handlePlcTransaction maps
 * the reply back to the same numbers and calls postActionResult from inside the transaction.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class CurtainwayPlcWriteTask extends AbstractPlcWriteTask {

	private final int curtainType;
	private final int wayNum;
	/**
	 * Both reply values start at 0 and keep their previous value when the reply's runway or
	 * rotation matches none of the known cases.
	 */
	private int reWayNum;// 返回的窗帘路数
	private int recurtainType;// 返回的窗帘type

	public CurtainwayPlcWriteTask(Context context, PluginFragment.IhomeContext proxy,
			long targetAid, int curtainType, int wayNum) {
		super(context, proxy, targetAid, CurtainwayPlcWriteTask.class.getName());
		this.curtainType = curtainType;
		this.wayNum = wayNum;
	}

	/**
	 * Called only when the reply holds exactly one ElectroMotorSection.
	 */
	public abstract void postActionResult(final int wayNum, final int curtainType);

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage req, PlcAppMessage resp) {
		List<Section> sections = resp.getPayload().getSections();
		// Any other reply shape returns false without calling postActionResult.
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
				if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.Clockwise) {
					// 顺时针
					recurtainType = 0;
				} else if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.AntiClockwise) {
					// 逆时针
					recurtainType = 1;
				} else if (((Section.ElectroMotorSection) sec).getRotation() == Section.ElectroMotorSection.Rotation.Cease) {
					// 停止
					recurtainType = 2;
				}
				// Values use the constructor's numbering; a reply of Second and Cease gives
				// postActionResult(2, 2).
				postActionResult(reWayNum, recurtainType);
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> sections = new ArrayList<Section>(1);
		Section.ElectroMotorSection.Runway runway;
		// A wayNum outside 0 to 2, such as 3, throws IllegalArgumentException when the request is
		// built; curtainType is checked the same way below.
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
			throw new IllegalArgumentException();
		}
		Section.ElectroMotorSection.Rotation rotation;
		switch (curtainType) {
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
		// Every command sends the same constant true and 3000 arguments; only rotation and runway
		// vary.
		sections.add(new Section.ElectroMotorSection(rotation, true, 3000, runway));
		return new PlcRequestor(false, sections);
	}

}
