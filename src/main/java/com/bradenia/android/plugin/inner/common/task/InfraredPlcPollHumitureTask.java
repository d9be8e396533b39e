/*
 * Queries the target device for temperature and humidity in one request and hands both readings to
 * the subclass. getPlcRequestor asks for all temperature and humidity sensors.
 * handlePlcTransaction copies the readings from the first response section into two fields.
 * postTransactionResults then passes those fields on.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.codec.data.TemperatureAndHumiditySensor;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadTemperatureAndHumidityReqSection;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType;
import com.bradenia.ihome.protocol.plc.payload.Section.ReadTemperatureAndHumidityRespSection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class InfraredPlcPollHumitureTask extends AbstractPlcTask {

    /**
     * Null until a response carries a sensor of the matching type; a later response on the same
     * instance overwrites the value.
     */
    private BigDecimal tempera ;
    private BigDecimal wet ;
    
    public InfraredPlcPollHumitureTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String channelTag) {
        super(context, proxy, targetAid, channelTag);
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> sections = new ArrayList<Section>();
        ReadTemperatureAndHumidityReqSection  rTHReqSection = new ReadTemperatureAndHumidityReqSection (TemperatureAndHumiditySensorType.TemperatureAndHumidityAll);
        sections.add(rTHReqSection);
        
        PlcRequestor plcRequestor = new PlcRequestor(true, sections);
        
        return plcRequestor;
    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        boolean result  = false;
        List<Section> sections = response.getPayload().getSections();
        
        // Only the first section is read, and an empty section list throws
        // IndexOutOfBoundsException.
        Section section = sections.get(0);
        
        if(section instanceof ReadTemperatureAndHumidityRespSection){
            ReadTemperatureAndHumidityRespSection  tTHRespSection = (ReadTemperatureAndHumidityRespSection) section;
            // Sensors of any other type are skipped, and a second sensor of the same type
            // overwrites the first.
            for(TemperatureAndHumiditySensor sensor : tTHRespSection.getSensors()){
                if(sensor.getSensorType() == TemperatureAndHumiditySensorType.TemperatureSensor)
                    tempera = sensor.getData();
                else if(sensor.getSensorType() == TemperatureAndHumiditySensorType.HumiditySensor)
                    wet = sensor.getData();
            }
            // Counts as handled once the section type matches, even if it lists no sensors and
            // both values stay null.
            result = true;
        }
        
        // A first section of any other type returns false.
        return result;
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // The readings are delivered whatever transResults holds, so either may be null.
        postSuccessResult(tempera,wet);
    }
    
    protected abstract void postSuccessResult(BigDecimal temperature , BigDecimal humidity);
}
