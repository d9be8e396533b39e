/*
 * Reads the leakage protector's current power and electricity with a single PLC query. It passes
 * both strings to the subclass, plus a flag taken from the last transaction result.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏保器-家庭详情获取当前功率和当前电量
 */
public abstract class LeakageProtectorReadPowerElecTask extends AbstractPlcTask {
    /**
     * Never changed after construction, so the request always asks for number 0.
     */
    private int leakageProtectorNo = 0;
    private String electricity;//当前电量
    private String power;//当前功率

    public LeakageProtectorReadPowerElecTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String mac) {
        super(context, proxy, targetAid, mac);
    }

    /**
     * 返回结果
     */
    @Override
    protected void postTransactionResults(int[] transResults) {
        // The flag is true only when the last entry of transResults equals 4. Both strings are
        // passed either way, and they stay null if no matching section arrived.
        if (transResults[transResults.length - 1] == 4) {
            postSuccessResult(power, electricity, true);
        } else {
            postSuccessResult(power, electricity, false);
        }
    }

    /**
     * 获取请求Plc消息
     */
    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>();
        Section.ReadLeakageCurrentElecSection readLeakageCurrentElecSection = new Section.ReadLeakageCurrentElecSection(leakageProtectorNo);
        sections.add(readLeakageCurrentElecSection);
        return new PlcRequestor(true, sections);
    }

    /**
     * 处理Plc消息数据
     */
    @Override
    protected boolean handlePlcTransaction(PlcAppMessage requestMessage, PlcAppMessage responseMessage) {
        Payload payload = responseMessage.getPayload();
        List<Section> sections = payload.getSections();
        // Every ReadLeakageCurrentElecSection in the reply overwrites both values, so with several
        // sections the last one wins. The method returns true even when none is present.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) instanceof Section.ReadLeakageCurrentElecSection) {
                Section.ReadLeakageCurrentElecSection readLeakageCurrentElecSection = (Section.ReadLeakageCurrentElecSection) sections.get(i);
                this.electricity = readLeakageCurrentElecSection.getCurrentElec();
                this.power = readLeakageCurrentElecSection.getCurrentPower();
            }
        }
        return true;
    }

    protected abstract void postSuccessResult(String power, String electricity, boolean isStartSilent);
}
