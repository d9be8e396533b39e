/*
 * Builds a PLC write that sends one SmartCircleBreakerCtrlSection for the chosen circuit, with
 * false as the section's second argument. Sending and result handling are left to
 * AbstractPlcWriteTask and the subclass.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractPlcWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置漏电保护器状态
 */
public abstract class LeakageProtectorSwitchOffPlcTask extends AbstractPlcWriteTask {

    private int whichCircleBreaker;

    /**
     * 设置漏电保护器状态
     *
     * @param context             上下文
     * @param ihomeContext        插件代理上下文
     * @param targetAid           目标设备aid
     * @param channelId           通道id
     * @param whichCircleBreaker  第几个回路
     */
    public LeakageProtectorSwitchOffPlcTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, String channelId, int whichCircleBreaker) {
        super(context, ihomeContext, targetAid, channelId);
        this.whichCircleBreaker = whichCircleBreaker;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> l = new ArrayList<Section>(1);
        l.add(new Section.SmartCircleBreakerCtrlSection(whichCircleBreaker, false));
        // Passes false as the first PlcRequestor argument, while the read tasks in this package
        // pass true.
        return new PlcRequestor(false, l);
    }
}
