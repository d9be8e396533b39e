/*
 * Writes a lamp's switch state, its lightness or both as one PLC write whose sections depend on
 * model. Each constructor passes this class's name as the remote address and only stores fields;
 * the sections are built in getPlcRequestor.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LightnessWriteTask extends AbstractPlcWriteTask {

    private boolean on;
    private boolean[] channels;
    private int lightness;
    private int model;

    /**
     * Implies model 0.
     */
    public LightnessWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, boolean on, boolean[] channels) {
        super(context, proxy, targetAid, LightnessWriteTask.class.getName());
        this.on = on;
        this.channels = channels;
        this.model = 0;
    }

    public LightnessWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, boolean on, boolean[] channels,
            int lightness, int model) {
        super(context, proxy, targetAid, LightnessWriteTask.class.getName());
        this.on = on;
        this.channels = channels;
        this.lightness = lightness;
        this.model = model;
    }

    /**
     * Leaves on false and channels null, so pairing it with model 0 or 2 sends a switch-off
     * section with null channels.
     */
    public LightnessWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, int lightness, int model) {
        super(context, proxy, targetAid, LightnessWriteTask.class.getName());
        this.lightness = lightness;
        this.model = model;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);

        // 0: switch only, 1: lightness only, 2: switch and lightness
        switch (model) {
            case 0:
                sections.add(new Section.SwitchReqSection(on, channels));
                break;
            case 1:
                sections.add(new Section.LightenessSection(lightness));
                break;
            case 2:
                sections.add(new Section.SwitchReqSection(on, channels));
                sections.add(new Section.LightenessSection(lightness));
                break;
        }

        // With a model outside 0 to 2 no section is added, so an empty list is sent.
        return new PlcRequestor(false, sections);
    }

}
