/*
 * Reads six meter values from the target device in one query and delivers them as strings in a map
 * with fixed keys. getPlcRequestor builds the query from six request sections.
 * handlePlcTransaction picks each returned section by type into initDataMap and derives a co2
 * figure from the total energy. postTransactionResults then hands the map and a success flag to
 * the subclass's postSuccessResult. The map is only ever added to, so a key set by one response
 * stays for the life of the instance.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.CurrentSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ElectricVoltageSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InstantTotalPowerSection;
import com.bradenia.ihome.protocol.plc.payload.Section.SettleAccountsDaySection;
import com.bradenia.ihome.protocol.plc.payload.Section.SettleAccountsDayTotalEleSection;
import com.bradenia.ihome.protocol.plc.payload.Section.TotalActiveEnergySection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ElecDetectorInitInfoTask extends AbstractPlcTask{

    /**
     * Keys are elecmonth, totalElec, co2, currentTemp, voltageTemp, power and accountDay; a key is
     * absent if its section never came back.
     */
    private Map<String, String> initDataMap = new HashMap<String, String>();

    public ElecDetectorInitInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, long targetAid, String channelTag) {
        super(context, ihomeContext, targetAid, channelTag);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>();
        SettleAccountsDayTotalEleSection  settleAccountsDayTotalEle = new SettleAccountsDayTotalEleSection();
        sections.add(settleAccountsDayTotalEle);
        TotalActiveEnergySection totalActiveEnergySection =new Section.TotalActiveEnergySection();
        sections.add(totalActiveEnergySection);
        CurrentSection  currentSection = new Section.CurrentSection();
        sections.add(currentSection);
        ElectricVoltageSection electricVoltageSection = new Section.ElectricVoltageSection();
        sections.add(electricVoltageSection);
        InstantTotalPowerSection instantTotalPowerSection = new Section.InstantTotalPowerSection();
        sections.add(instantTotalPowerSection);
        SettleAccountsDaySection settleAccountsDaySection = new Section.SettleAccountsDaySection();
        sections.add(settleAccountsDaySection);
        
        // The response sections are matched by type rather than by position, so the order here
        // does not have to match the order of the reply.
        return new PlcRequestor(true, sections);
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        Payload payload = response.getPayload();
        List<Section> sections = payload.getSections();

        // Section types not listed below are ignored, and a repeated type overwrites the earlier
        // value under the same key.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i) instanceof SettleAccountsDayTotalEleSection) {
                String elecmonth = ((SettleAccountsDayTotalEleSection) sections.get(i)).getSettleAccountsDayEle();
                initDataMap.put("elecmonth", elecmonth); 
            }else if(sections.get(i) instanceof TotalActiveEnergySection){
                String totalElec = ((TotalActiveEnergySection) sections.get(i)).getElectricity();
                initDataMap.put("totalElec", totalElec); 
                // The co2 value is total energy times 0.96. For example, "123.4" gives 118.464,
                // and the next line rounds round(1184.64)=1185 back to 118.5. A non-numeric string
                // makes Float.parseFloat throw NumberFormatException.
                float co2F = (float) (Float.parseFloat(totalElec)*0.96);
                co2F = Math.round(co2F*10)/(float)10;
                initDataMap.put("co2",co2F+"");
            }else if(sections.get(i) instanceof CurrentSection){
                String curentTemp = ((CurrentSection) sections.get(i)).getCurrent();
                // Parsing and reformatting normalises the text, so "05.20" is stored as "5.2".
                float currentF = Float.parseFloat(curentTemp);
                initDataMap.put("currentTemp", currentF+""); 
            }else if(sections.get(i) instanceof ElectricVoltageSection){
                String voltageTemp = ((ElectricVoltageSection) sections.get(i)).getVoltage();
                initDataMap.put("voltageTemp", voltageTemp);
            }else if(sections.get(i) instanceof InstantTotalPowerSection){
                String powerTemp = ((InstantTotalPowerSection) sections.get(i)).getTotalPower();
                float powerF = Float.parseFloat(powerTemp);
                initDataMap.put("power", powerF+""); 
            }else if(sections.get(i) instanceof SettleAccountsDaySection){
                initDataMap.put("accountDay", ((SettleAccountsDaySection)sections.get(i)).getSettleAccountsDay());
            }
        }
        
        // Returns true for any response, even one with no recognised sections.
        return true;
    }
    
    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);

        boolean detectorResult;
        // Success requires the last entry of transResults to equal 4; an empty array would throw
        // ArrayIndexOutOfBoundsException here.
        if (transResults[transResults.length - 1] == 4) {
            detectorResult = true;
        } else {
            detectorResult = false;
        }

        // The map is delivered on failure too and may be empty or partly filled.
        postSuccessResult(initDataMap, detectorResult);
    }

    public abstract void postSuccessResult(Map<String,String> dataMap, boolean success);
}
