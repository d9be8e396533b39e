/*
 * Builds the write request that switches a body infrared sensor between reporting to the gateway
 * (model 0) and controlling a device (any other model), leaving result handling to subclasses
 * through postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyInductorModelChangeTask extends AbstractPlcWriteTask {

    /**
     * -1 means no off-delay section is sent.
     */
    private int uploadTime = -1;
    private int model;

    public BodyInductorModelChangeTask(Context con, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int model) {
        super(con, proxy, targetAid, channelId);
        this.model = model;

    }

    public BodyInductorModelChangeTask(Context con, PluginFragment.IhomeContext proxy, long targetAid, String channelId, int model, int uploadTime) {
        super(con, proxy, targetAid, channelId);
        this.model = model;
        this.uploadTime = uploadTime;

    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>();
        // Only model 0 can carry the off-delay section, and only when the six-argument constructor
        // was given a value other than -1.
        if (model == 0) {
            sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ReportGateway));
            if (uploadTime != -1) {
                sections.add(new Section.BodyInfraredOffDelaySection(uploadTime));
            }
        } else {
            sections.add(new Section.BodyInfraredModeControlSection(Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor, Section.BodyInfraredModeControlSection.Mode.ControlDevice));
        }
        // The false query flag marks the request as a command rather than a query.
        return new PlcRequestor(false, sections);
    }

}
