/*
 * Reads the gesture settings of an LCD panel through one PLC query holding a single
 * SettingGestureFunction section. handlePlcTransaction copies the left-to-right and right-to-left
 * switches and the selected key functions from the first reply section into fields. After the base
 * class's postTransactionResults has run, these fields are passed to the subclass's postResult.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class LcdGestureReadTask extends AbstractPlcTask {

    protected abstract void postResult(boolean result, boolean lefttoright_on, boolean righttoleft_on,
            int[] congfigureKey);

    /**
     * Becomes true only when a reply's first section is a gesture section; if none arrives,
     * postResult gets false, both switches false and a null key array.
     */
    private boolean result = false;
    
    private boolean isLefttoright_on = false;
    
    private boolean isRighttoleft_on = false;
    
    private int[] congfigureKey;
    
    public LcdGestureReadTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String remoteAddress) {
        super(context, proxy, targetAid, remoteAddress);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>(1);
        sections.add(new Section.SettingGestureFunction());
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        if (null == sections || sections.size() <= 0) {
            return false;
        }

        Section sec = sections.get(0);
        // A reply whose first section is of any other type is rejected, and its later sections are
        // never inspected.
        if (!(sec instanceof Section.SettingGestureFunction))
            return false;

        Section.SettingGestureFunction gesture = (Section.SettingGestureFunction) sec;
        isLefttoright_on = gesture.isLefttoright_on();
        isRighttoleft_on = gesture.isRighttoleft_on();
        congfigureKey = gesture.getSelectedFun();
        result = true;
        return true;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        postResult(result, isLefttoright_on,isRighttoleft_on,congfigureKey);
    }

}
