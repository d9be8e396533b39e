/*
 * Sends one water-heater command, power on, power off, or raise or lower the temperature to a
 * target, and checks that the reply matches the kind of command sent. The constructor used fixes
 * the mode: the on/off constructor sets switchMode, and the other stores the direction and target.
 * getPlcRequestor builds the matching section, and handlePlcTransaction accepts the reply only if
 * every section in it agrees with the stored flags.
 */
package com.bradenia.android.plugin.inner.waterheater.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcTask;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterHeaterWriteTask extends AbstractPlcWriteTask {

    /** 开关模式 */
    private boolean switchMode;

    /** 开关机 */
    private boolean isOn;

    /** 设置水热的模式 */
    private boolean isRise;

    /**
     * Used only in temperature mode; it stays 0 when the on/off constructor is used.
     */
    private short targetTemperature;

    public WaterHeaterWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
            boolean isOn) {
        super(context, ihomeContext, targetAid, WaterHeaterWriteTask.class.getName());
        // In this mode isRise and targetTemperature keep their defaults of false and 0.
        this.switchMode = true;
        this.isOn = isOn;
    }

    public WaterHeaterWriteTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid,
            boolean isRise, short targetTemperature) {
        super(context, ihomeContext, targetAid, WaterHeaterWriteTask.class.getName());
        // isOn stays false in this mode.
        this.switchMode = false;
        this.isRise = isRise;
        this.targetTemperature = targetTemperature;
    }

    @Override
    protected AbstractPlcTask.PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        // There are four outcomes: switch mode with isOn gives an open section, switch mode
        // without isOn gives a close section, temperature mode with isRise gives a rise section
        // carrying the target, and otherwise a lower section carrying the target.
        if (this.switchMode) {
            if (isOn) {
                Section.WaterHeaterOpenSection section = new Section.WaterHeaterOpenSection();
                sections.add(section);
            } else {
                Section.WaterHeaterCloseSection section = new Section.WaterHeaterCloseSection();
                sections.add(section);
            }
        } else {
            if (isRise) {
                Section.WaterHeaterTempRiseReqSection section = new Section.WaterHeaterTempRiseReqSection(
                        targetTemperature);
                sections.add(section);
            } else {
                Section.WaterHeaterTempLowerReqSection section = new Section.WaterHeaterTempLowerReqSection(
                        targetTemperature);
                sections.add(section);
            }
        }

        return new AbstractPlcTask.PlcRequestor(false, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage startMessage,
            PlcAppMessage finalMessage) {
        Payload payload = finalMessage.getPayload();
        List<Section> sections = payload.getSections();
        boolean res = true;
        // An open echo needs isOn true, a close echo isOn false, a rise echo isRise true and a
        // lower echo isRise false. The first mismatch stops the loop with false, and a reply with
        // no sections returns true.
        for (Section section : sections) {
            if (section instanceof Section.WaterHeaterOpenSection) {
                if (!isOn) {
                    res = false;
                    break;
                }
            } else if (section instanceof Section.WaterHeaterCloseSection) {
                if (isOn) {
                    res = false;
                    break;
                }
            } else if (section instanceof Section.WaterHeaterTempRiseReqSection) {
                if (!isRise) {
                    res = false;
                    break;
                }
            } else if (section instanceof Section.WaterHeaterTempLowerReqSection) {
                if (isRise) {
                    res = false;
                    break;
                }
            } else {
                // Any section type other than the four command sections fails the check.
                res = false;
                break;
            }

        }
        return res;
    }

}
