/*
 * Reads a snapshot of an energy monitor in one query of six sections: month total, active energy,
 * current, voltage, power and settlement day. getPlcRequestor builds the query, and
 * handlePlcTransaction copies each reply section into a string map under a fixed key.
 * postTransactionResults then hands that map and a flag taken from the last transaction result to
 * the subclass's postSuccessResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ElecDetectorInitInfoTask extends AbstractPlcTask {
	/**
	 * Keys are "elecmonth", "totalElec", "co2", "currentTemp", "voltageTemp", "power" and
	 * "accountDay". A key is absent when its section is missing from the reply, and a later
	 * section of the same type overwrites an earlier one.
	 */
	private Map<String, String> initDataMap = new HashMap<String, String>();
	
	/**
	 * 电能监测器初始化数据获取task
	 * @param context
	 * @param ihomeContext
	 * @param targetAid  设备目标aid
	 * @param gatewayId	 网关id
	 */
	public ElecDetectorInitInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, String gatewayId) {
		super(context, ihomeContext, targetAid, gatewayId);
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> lstSection = new ArrayList<Section>();
		
		// 获取当月累计电能示数
		final Section.SettleAccountsDayTotalEleSection useElecSection = new Section.SettleAccountsDayTotalEleSection();
        lstSection.add(useElecSection);

        // 获取有功电能示数
        final Section.TotalActiveEnergySection totalActiveEnergySection = new Section.TotalActiveEnergySection();
        lstSection.add(totalActiveEnergySection);

        // 实时电流
        final Section.CurrentSection currentSection = new Section.CurrentSection();
        lstSection.add(currentSection);

        // 实时电压
        final Section.ElectricVoltageSection electricVoltageSection = new Section.ElectricVoltageSection();
        lstSection.add(electricVoltageSection);

        // 实时功率
        final Section.InstantTotalPowerSection instantTotalPowerSection = new Section.InstantTotalPowerSection();
        lstSection.add(instantTotalPowerSection);

        // 结算日值
        final Section.SettleAccountsDaySection settleAccountsDaySection = new Section.SettleAccountsDaySection();
        lstSection.add(settleAccountsDaySection);
        // The order of sections here does not matter to handlePlcTransaction, which matches reply
        // sections by class rather than by position.
        return new PlcRequestor(true, lstSection);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage pamReq, PlcAppMessage pamRsp) {
		Payload payload = pamRsp.getPayload();
        List<Section> list = payload.getSections();
        // Reply sections of any type not listed below are ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Section.SettleAccountsDayTotalEleSection) {
                String elecmonth = ((Section.SettleAccountsDayTotalEleSection) list.get(i)).getSettleAccountsDayEle();
                initDataMap.put("elecmonth", elecmonth);
            } else if (list.get(i) instanceof Section.TotalActiveEnergySection) {
                final String totalElec = ((Section.TotalActiveEnergySection) list.get(i)).getElectricity();
                initDataMap.put("totalElec", totalElec);
                
				// 折算CO2，系数取0.96
                float co2F = (float) (Float.parseFloat(totalElec) * 0.96);
				co2F = Math.round(co2F * 10) / 10.0f;
				initDataMap.put("co2", co2F + "");
            } else if (list.get(i) instanceof Section.CurrentSection) {
                final String curentTemp = ((Section.CurrentSection) list.get(i)).getCurrent();
				// 解析数据
				float currentF = Float.parseFloat(curentTemp);
				initDataMap.put("currentTemp", currentF + "");
            } else if (list.get(i) instanceof Section.ElectricVoltageSection) {
				final String voltageTemp = ((Section.ElectricVoltageSection) list.get(i)).getVoltage();
				initDataMap.put("voltageTemp", voltageTemp);
            } else if (list.get(i) instanceof Section.InstantTotalPowerSection) {
				final String powerTemp = ((Section.InstantTotalPowerSection) list.get(i)).getTotalPower();
				float powerF = Float.parseFloat(powerTemp);
				initDataMap.put("power", powerF + "");
            } else if (list.get(i) instanceof Section.SettleAccountsDaySection) {
				final String accountDay = ((Section.SettleAccountsDaySection) list.get(i)).getSettleAccountsDay();
				initDataMap.put("accountDay", accountDay);
            }
		}
		
		return true;
	}

	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		boolean detectorResult = false;
		// Only the last entry of results is checked, so results must hold at least one entry. The
		// flag is true just when that entry is 4, and the map is reported either way, possibly
		// empty.
		if (results[results.length-1] == 4) {
			detectorResult = true;
		}
		postSuccessResult(initDataMap, detectorResult);
	}
	
	/**
	 * Receives the collected map and the flag once the base class has handled the results.
	 */
	public abstract void postSuccessResult(Map<String, String> initData, boolean detectorResult);
}
