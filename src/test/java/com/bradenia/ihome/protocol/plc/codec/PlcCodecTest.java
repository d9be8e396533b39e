/*
 * Checks the PLC payload codecs. Payloads of sections are built, encoded with PlcEncoder and read
 * back either with PlcRequestDecoder, which returns the request as written, or with PlcDecoder,
 * which reads replies. Response frames written by hand check how each section's bytes decode. The
 * last two tests check the network message encoder byte for byte and how malformed frames are
 * rejected.
 */
package com.bradenia.ihome.protocol.plc.codec;

import static org.junit.Assert.*;

import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import com.bradenia.ihome.protocol.gateway.network.Network;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PlcCodecTest {

    /**
     * The query flag and the section list go into one Payload. flip makes the encoded bytes
     * readable from the start.
     */
    private static ByteBuffer encode(boolean query, Section... sections) throws Exception {
        Payload payload = new Payload();
        payload.setQuery(query);
        payload.setSections(Arrays.asList(sections));
        ByteBuffer buf = new PlcEncoder().encode(payload);
        buf.flip();
        return buf;
    }

    /**
     * Each int is cast to a byte, so values above 127 such as 0xC0 can be written without casts.
     */
    private static List<Section> response(int... bytes) throws Exception {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return new PlcDecoder().decode(ByteBuffer.wrap(b)).getSections();
    }

    @Test
    public void setRequestReadsBackAsWritten() throws Exception {
        List<Section> sent = Arrays.<Section>asList(
                new Section.SwitchReqSection(true, new boolean[] {true, false, true, false, false, false}),
                new Section.LightenessSection(80),
                new Section.SetColorValueSection(255, 128, 0),
                new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.Clockwise, true, 300,
                        Section.ElectroMotorSection.Runway.First));
        // The second argument is passed as false here and as true where group sections are
        // decoded.
        Payload back = new PlcRequestDecoder().decode(encode(false, sent.toArray(new Section[0])), false);
        assertFalse(back.getQuery());
        // The list equals the sent one only if every section compares by content and the order is
        // kept.
        assertEquals(sent, back.getSections());
    }

    @Test
    public void meteringQueryReadsBackAsQuery() throws Exception {
        // Metering sections carry no values in a query; only their kind and order must come back.
        Payload back = new PlcRequestDecoder().decode(encode(true, new Section.TotalActiveEnergySection(),
                new Section.CurrentSection(), new Section.ElectricVoltageSection(), new Section.InstantTotalPowerSection()), false);
        assertTrue(back.getQuery());
        assertEquals(Arrays.<Section>asList(new Section.TotalActiveEnergySection(), new Section.CurrentSection(),
                new Section.ElectricVoltageSection(), new Section.InstantTotalPowerSection()), back.getSections());
    }

    @Test
    public void responseSectionsAreDecoded() throws Exception {
        List<Section> secs = response(0x07,
                0x12, 0xC0, 0x01, 0x05,                   // switch: channels 1 and 3 on
                0x13, 0xC0, 0x01, 0x50,                   // lightness 80
                0x40, 0xC0, 0x03, 0xFF, 0x80, 0x00,       // colour
                0x01, 0x0A, 0x04, 0x00, 0x23, 0x2C, 0x01, // curtain: runway 2, anticlockwise, 300
                0x10, 0x90, 0x04, 0x56, 0x34, 0x12, 0x00, // energy 1234.56
                0x21, 0xB6, 0x03, 0x00, 0x15, 0x00,       // current 1.5
                0x11, 0xB6, 0x02, 0x00, 0x22,             // voltage 220
                0x01, 0xD0, 0x02, 0x05, 0x64);            // light sensor 100
        assertArrayEquals(new boolean[] {true, false, true, false, false, false},
                ((Section.SwitchRespSection) secs.get(0)).getChannelsState());
        assertEquals(80, ((Section.LightenessSection) secs.get(1)).getLighteness());
        assertEquals(new Section.SetColorValueSection(255, 128, 0), secs.get(2));
        assertEquals(new Section.ElectroMotorSection(Section.ElectroMotorSection.Rotation.AntiClockwise, true, 300,
                Section.ElectroMotorSection.Runway.Second), secs.get(3));
        assertEquals("1234.56", ((Section.TotalActiveEnergySection) secs.get(4)).getElectricity());
        assertEquals("1.5", ((Section.CurrentSection) secs.get(5)).getCurrent());
        assertEquals("220", ((Section.ElectricVoltageSection) secs.get(6)).getVoltage());
        Section.ReadSensorDataRespSection sensor = (Section.ReadSensorDataRespSection) secs.get(7);
        assertEquals(Section.ReadSensorDataReqSection.SensorType.LightSensor, sensor.getSensors().get(0).getSensorType());
        assertEquals(100, sensor.getSensors().get(0).getData());
    }

    @Test
    public void energySetKeepsItsLengthAndFraction() throws Exception {
        // PlcDecoder reads encoded set requests as replies, so each section's length must be kept
        // to find where the next one starts.
        List<Section> secs = new PlcDecoder().decode(encode(false, new Section.TotalActiveEnergySection("12.345"),
                new Section.TotalActiveEnergySection(""), new Section.LightenessSection(80))).getSections();
        // 12.345 comes back as 12.34: the third decimal place is dropped.
        assertEquals("12.34", ((Section.TotalActiveEnergySection) secs.get(0)).getElectricity());
        // The empty energy value still takes its place at index 1, and the lightness after it
        // still decodes to 80.
        assertEquals(80, ((Section.LightenessSection) secs.get(2)).getLighteness());
    }

    @Test
    public void setRepliesMirroringTheRequestAreRecognised() throws Exception {
        // Set requests for the water heater and thermostat are read by the reply decoder and must
        // map to the same section types.
        Payload back = new PlcDecoder().decode(encode(false, new Section.WaterHeaterOpenSection(),
                new Section.WaterHeaterCloseSection(), new Section.WaterHeaterTempRiseReqSection((short) 50),
                new Section.ThermostatModelSection(Section.ThermostatModelSection.ThermostatModel.AERATION)));
        List<Section> secs = back.getSections();
        assertTrue(secs.get(0) instanceof Section.WaterHeaterOpenSection);
        assertTrue(secs.get(1) instanceof Section.WaterHeaterCloseSection);
        assertTrue(secs.get(2) instanceof Section.WaterHeaterTempRiseReqSection);
        assertEquals(Section.ThermostatModelSection.ThermostatModel.AERATION,
                ((Section.ThermostatModelSection) secs.get(3)).getThermostatModel());
    }

    @Test
    public void scenarioGroupCarriesItsDeviceIds() throws Exception {
        Section on = new Section.SwitchReqSection(true, new boolean[] {true, false, false, false, false, false});
        // A group section wraps one section and the short device ids it applies to.
        Section.GroupSection group = new Section.GroupSection(on, Arrays.asList((short) 3, (short) 7));
        Section.GroupSection dim = new Section.GroupSection(new Section.LightenessSection(40), Arrays.asList((short) 300));
        Payload back = new PlcRequestDecoder().decode(encode(false, group, dim), true);
        assertEquals(Arrays.asList(group, dim), back.getSections());
        List<Short> forty = new java.util.ArrayList<Short>();
        // Ids 210 to 249 inclusive make forty ids in one group.
        for (short id = 210; id <= 249; id++) {
            forty.add(id);
        }
        Section.GroupSection wide = new Section.GroupSection(on, forty);
        assertEquals(Arrays.asList(wide), new PlcRequestDecoder().decode(encode(false, wide), true).getSections());
        // Two ids far apart, 2 and 249, must also survive the round trip.
        Section.GroupSection high = new Section.GroupSection(on, Arrays.asList((short) 2, (short) 249));
        assertEquals(Arrays.asList(high), new PlcRequestDecoder().decode(encode(false, high), true).getSections());

        Payload scenario = new Payload();
        scenario.setSections(Arrays.<Section>asList(group));
        // The LCD scenario section nests a whole payload, here holding the group section, and must
        // decode it back with its name.
        Payload lcd = new PlcRequestDecoder().decode(
                encode(false, new Section.SetLcdScenarioReqSection((short) 2, "Home", scenario)), false);
        Section.SetLcdScenarioReqSection set = (Section.SetLcdScenarioReqSection) lcd.getSections().get(0);
        assertEquals("Home", set.getScenarioName());
        assertEquals(Arrays.asList(group), set.getPayload().getSections());
    }

    @Test
    public void gatewaySyncInfoRequestCarriesItsDid() throws Exception {
        PlcNetworkMessage sync = new PlcNetworkMessage(3, true, 0x12345678L);
        sync.setNetwork(new Network.GatewaySynInfoRequest());
        // The encoder's backing array is compared whole, so it must be exactly nine bytes long.
        // The did passed to the constructor appears in it as 0x12 0x34 0x56 0x78, most significant
        // byte first.
        assertArrayEquals(new byte[] {0, 3, 1, 0x12, 0x34, 0x56, 0x78, 6, 0}, new PlcMessageEncoder().encode(sync).array());
    }

    @Test
    public void malformedFramesAreRejected() throws Exception {
        // Each malformed frame must throw ProtocolDecoderException; if one decodes, fail names the
        // case.
        try {
            response(0x05, 0x13, 0xC0, 0x01, 0x50);
            fail("unknown command");
        } catch (ProtocolDecoderException expected) {
        }
        try {
            response(0x07, 0x77, 0x77, 0x00);
            fail("unknown DID");
        } catch (ProtocolDecoderException expected) {
        }
        // This frame does not throw. It decodes to an ErrorSection whose id 0x13C0 comes from the
        // frame's own bytes.
        assertEquals(new Section.ErrorSection((short) 0x13C0, Section.ErrorSection.Info.Inexistence),
                response(0x07, 0x13, 0xC0, 0x82, 0x04, 0x00).get(0));
    }
}
