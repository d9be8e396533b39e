/*
 * Writes an LCD panel's gesture settings as one SettingGestureFunction section copied from the
 * constructor arguments, sent with the flag false as every write task here does. The class stays
 * abstract, so a subclass supplies the result callback declared by AbstractPlcWriteTask.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdGestureWriteTask extends AbstractPlcWriteTask {

    private int count;
    private boolean lToR;
    private boolean rTol;
    private short gestureType;
    private int[] keyNum;
    
    public LcdGestureWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress, int count, boolean lToR, boolean rTol, short gestureType, int[] keyNum) {
        super(context, proxy, targetAid, remoteAddress);
        this.count = count;

        this.lToR = lToR;
        this.rTol = rTol;
        this.gestureType = gestureType;

        this.keyNum = keyNum;

    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        Section.SettingGestureFunction gesture = new Section.SettingGestureFunction();
        gesture.setCount(count);
        gesture.setLefttoright_on(lToR);
        gesture.setRighttoleft_on(rTol);
        // gestureType goes into the passageway number field and keyNum into the selected
        // functions.
        gesture.setPassagewayNum(gestureType);
        gesture.setSelectedFun(keyNum);
        sections.add(gesture);
        return new PlcRequestor(false, sections);
    }

}
