/*
 * Turns a PLC frame held in a ByteBuffer into a Payload. The first byte marks the frame as a query
 * (0x02) or as a non-query frame (0x07). The rest of the buffer is a run of sections, and
 * decodeSec decodes them one at a time until no bytes remain. Each section begins with a two-byte
 * DID and a signed control byte; a negative control byte gives an ErrorSection, and otherwise the
 * DID picks a layout that produces a typed Section. The buffer position is the only state the
 * methods share, so each case must leave it on the next section's header. The scenario-carrying
 * cases hand an inner byte run to PlcRequestDecoder.
 */
package com.bradenia.ihome.protocol.plc.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.DryContactConfigDeviceInfo;
import com.bradenia.ihome.protocol.plc.codec.data.DryContactScenarioMapInfo;
import com.bradenia.ihome.protocol.plc.codec.data.LampInfo;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.TemperatureAndHumiditySensor;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.codec.util.ByteUtil;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.util.Inverser;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the CodecFactory decoder contract with ByteBuffer input and Payload output. The class
 * has no fields, so all state lives in the buffer passed to decode. That buffer is advanced as it
 * is read, and after a successful call it has no bytes remaining.
 */
public class PlcDecoder implements CodecFactory.Decoder<ByteBuffer, Payload> {

    /**
     * Reads the command byte and then collects sections until the buffer is exhausted. decode
     * throws ProtocolDecoderException for an unknown command byte or for any section that
     * decodeSec rejects with null. A section shorter than its layout makes the ByteBuffer reads
     * throw BufferUnderflowException, and that exception also leaves this method. Nothing is
     * returned for a partly decoded frame.
     */
    @Override
    public Payload decode(ByteBuffer in) throws Exception {
        Payload payload = new Payload();
        // get() returns a signed byte widened to int. The accepted codes 0x02 and 0x07 are both
        // positive, so the comparison is unaffected by sign extension. The same int is passed on
        // as flag so that cases can tell query frames apart.
        int ctrl = in.get();
        switch (ctrl) {
            case 0x02:
                payload.setQuery(true);
                break;
            case 0x07:
                payload.setQuery(false);
                break;
            default:
                throw new ProtocolDecoderException("Unkown PLC Command!");
        }
        List<Section> secs = new LinkedList<Section>();
        // A frame made of the command byte alone is valid and yields a Payload with an empty
        // section list. Sections are kept in wire order in a LinkedList.
        while ( in.hasRemaining() ) {
            Section sec = this.decodeSec(in, ctrl);
            if (sec != null) {
                secs.add(sec);
            } else {
                // decodeSec returns null both for a DID with no case and for a failed length
                // check. Either way the whole frame is rejected rather than returned with that
                // section missing.
                throw new ProtocolDecoderException("unsupported plc message!");
            }
        }
        payload.setSections(secs);
        return payload;
    }

    /**
     * 解码DID
     */
    private Section decodeSec(ByteBuffer in, int flag) {
        // Reads the header: a two-byte DID in the buffer's current byte order (big-endian unless
        // the caller changed it), then one control byte. flag is the frame command byte from
        // decode; only the date and gesture cases read it.
        short did = in.getShort();
        byte ctrl = in.get();
        Section section = null;
        // Java bytes are signed, so a control byte of 0x80 or more arrives negative and marks an
        // error reply. In the other branch ctrl is 0 to 127, and most cases use it as the payload
        // length in bytes.
        if (ctrl < 0) {
            // An error reply carries a two-byte code. Codes 0x0100 to 0x0500 map to their own Info
            // values, while 0x0F00 and any unlisted code map to Unkown. Because of this, an error
            // section never produces null and never reads more than these two bytes.
            short s = in.getShort();
            switch(s){
                case 0x0100:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.ErrorLength);
                    break;
                case 0x0200:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.InsufficientBuffer);
                    break;
                case 0x0300:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.MalFormed);
                    break;
                case 0x0400:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.Inexistence);
                    break;
                case 0x0500:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.Busy);
                    break;
                case 0x0F00:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.Unkown);
                    break;
                default:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.Unkown);
                    break;
            }
        } else {
            // Cases that ignore ctrl read a fixed number of bytes. The rest use ctrl as a length
            // or as a selector between layouts. Several cases have no break after their ctrl
            // checks, so an unmatched length falls into the next case label and is read with that
            // case's layout.
            switch(did) {
                case (short) 0x90B6: {
                    // Reads two bytes and reverses them so that bigEndianBcdByteArray2Float
                    // receives them in the opposite order from the wire, with argument 1. The
                    // result becomes the indoor temperature value.
                    byte[] ritByte = new byte[2];
                    in.get(ritByte);
                    ByteUtil.reverseByteArray(ritByte);
                    float ritTemp = ByteUtil.bigEndianBcdByteArray2Float(ritByte, 1);
                    section = new Section.ThermostatReadIndoorTemperatureSection(ritTemp);
                    break;
                }
                case (short) 0x91B6: {
                    List<TemperatureAndHumiditySensor> temperatureAndHumidityList = new ArrayList<>();
                    // ctrl selects how many type-and-value groups follow: 3 bytes means one group
                    // and 6 bytes means two. Each group is a type byte and a two-byte value. Type
                    // 0x03 goes through the signed-integer BCD helper as a temperature, and type
                    // 0x04 goes through the double helper with argument 1 as a humidity.
                    if(ctrl == 3){
                        byte type = in.get();
                        byte[] sensorData = new byte[2];
                        in.get(sensorData);
                        if(type == 0x03){
                            double sensorDataTemp = ByteUtil.littleEndianBcdByteArrayTosignedInt(sensorData);
                            temperatureAndHumidityList
                                .add(new TemperatureAndHumiditySensor(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.TemperatureSensor,
                                    BigDecimal.valueOf(sensorDataTemp)));
                        }else if(type == 0x04){
                            double sensorDataTemp = ByteUtil.littleEndianBcdByteArrayToDouble(sensorData,1);
                            temperatureAndHumidityList
                                .add(new TemperatureAndHumiditySensor(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.HumiditySensor,
                                    BigDecimal.valueOf(sensorDataTemp)));
                        }
                    }else if(ctrl == 6){
                        // Both groups are read in order, so a reply holding temperature and
                        // humidity yields a list of two entries in wire order. A group with a type
                        // other than 0x03 or 0x04 still consumes its three bytes but adds nothing
                        // to the list.
                        for(int i = 0; i< 2; i++){
                            byte  type = in.get();
                            byte[] sensorData = new byte[2];
                            in.get(sensorData);
                            if(type == 0x03){
                                double sensorDataTemp = ByteUtil.littleEndianBcdByteArrayTosignedInt(sensorData);
                                temperatureAndHumidityList
                                    .add(new TemperatureAndHumiditySensor(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.TemperatureSensor,
                                        BigDecimal.valueOf(sensorDataTemp)));
                            }else if(type == 0x04){
                                double sensorDataTemp = ByteUtil.littleEndianBcdByteArrayToDouble(sensorData,1);
                                temperatureAndHumidityList
                                    .add(new TemperatureAndHumiditySensor(Section.ReadTemperatureAndHumidityReqSection.TemperatureAndHumiditySensorType.HumiditySensor,
                                        BigDecimal.valueOf(sensorDataTemp)));
                            }
                        }
                    }
                    // If ctrl is neither 3 nor 6, no payload bytes are read and the section holds
                    // an empty list.
                    section = new Section.ReadTemperatureAndHumidityRespSection(temperatureAndHumidityList);
                    break;
                }
                //----------------添加浓度传感器----------------------//
                case (short) 0xA0B6: {
                    // Four little-endian BCD bytes are converted with argument 2.
                    // formatDoubleToString then renders the number as text, and that text is the
                    // value the section stores.
                    byte[] tempCo2 = new byte[4];
                    in.get(tempCo2);
                    String co2 = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempCo2, 2));
                    section = new Section.Co2Section(co2);
                    break;
                }
                //********************家用能耗监测现场校准倍率功能*********************************
                case (short) 0xAADD: {
                    // Three fields of 2, 3 and 3 bytes are each reversed before the big-endian BCD
                    // conversion, with arguments 1, 3 and 1. The section therefore always consumes
                    // eight payload bytes, and ctrl is not checked.
                    byte[] bhVol = new byte[2];
                    in.get(bhVol);
                    ByteUtil.reverseByteArray(bhVol);
                    float ratehVol = ByteUtil.bigEndianBcdByteArray2Float(bhVol,1);

                    byte[] bhCurrent = new byte[3];
                    in.get(bhCurrent);
                    ByteUtil.reverseByteArray(bhCurrent);
                    float ratehCurrent = ByteUtil.bigEndianBcdByteArray2Float(bhCurrent,3);

                    byte[] bhPower = new byte[3];
                    in.get(bhPower);
                    ByteUtil.reverseByteArray(bhPower);
                    float ratehPower = ByteUtil.bigEndianBcdByteArray2Float(bhPower, 1);

                    section = new Section.ElecMonitorCalibrateRatioSection(ratehVol, ratehCurrent, ratehPower);
                    break;
                }
                /**
                 * 用于获取漏电断路器的信息
                 */
                case (short) 0xFFDC: {
                    Section.GetLeakageCBInfoSection leakageCBInfoSection = new Section.GetLeakageCBInfoSection();
                    byte bb = in.get();
                    // A breaker byte of 0xFF, which reads as -1 once signed, is stored as 0. Any
                    // other value is stored as its signed byte value.
                    if(bb == -1){
                        leakageCBInfoSection.setWhichCircleBreaker(0);
                    }else{
                        leakageCBInfoSection.setWhichCircleBreaker(bb);
                    }
                    section = leakageCBInfoSection;
                    break;
                }
                case (short) 0x0094: {
                    List<String> someMonthsEleList = new ArrayList<>();
                    // ctrl / 4 four-byte BCD readings are taken, so ctrl 12 yields three strings.
                    // When ctrl is not a multiple of four, the leftover bytes stay in the buffer
                    // and are read as the start of the next section.
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempSomeMonthsEle = new byte[4];
                        in.get(tempSomeMonthsEle);
                        double someMonthsEleTemp = ByteUtil.littleEndianBcdByteArrayToDouble(tempSomeMonthsEle, 2);
                        String someMonthsEle = ByteUtil.formatDoubleToString(someMonthsEleTemp);
                        someMonthsEleList.add(someMonthsEle);
                    }
                    section = new Section.ReadSomeMonthsFreezeElectricityRespSection(someMonthsEleList);
                    break;
                }
                case (short) 0x009A: {
                    List<String> someDaysEleList = new ArrayList<>();
                    // Same layout as the preceding monthly case: ctrl / 4 little-endian BCD
                    // readings, each converted with argument 2 and formatted as a string.
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempsomeDaysEle = new byte[4];
                        in.get(tempsomeDaysEle);
                        String someDaysEle = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempsomeDaysEle, 2));
                        someDaysEleList.add(someDaysEle);
                    }
                    section = new Section.ReadSomeDaysFreezeElectricityRespSection(someDaysEleList);
                    break;
                }
                case (short) 0x009E: {
                    List<String> someHourEleList = new ArrayList<>();
                    // Same ctrl / 4 layout again, here collected into the hourly response section.
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempSomeHourElectricity = new byte[4];
                        in.get(tempSomeHourElectricity);
                        String someHourElectricity = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempSomeHourElectricity, 2));
                        someHourEleList.add(someHourElectricity);
                    }
                    section = new Section.ReadSomeHoursFreezeElectricityRespSection(someHourEleList);
                    break;
                }
                case (short) 0x00AA: {
                    // A single byte is turned into text by bcd2Str. Only this one byte is read,
                    // whatever ctrl says.
                    String settleAccountsDay = ByteUtil.bcd2Str(in.get());
                    section = new Section.SettleAccountsDaySection(settleAccountsDay);
                    break;
                }
                case (short) 0x010A: {
                    boolean ac;
                    // A first byte of 0 sets ac to true, and every other value sets it to false.
                    if (in.get() == 0) {
                        ac = true;
                    } else {
                        ac = false;
                    }
                    // The mode byte is masked to 0..255 so that the shifts below see no sign bits.
                    // Its high nibble picks the runway and its low nibble picks the rotation. For
                    // example, 0x23 gives high nibble 2 (Second) and low nibble 3 (AntiClockwise).
                    int hybird = in.get() & 0xff;
                    Section.ElectroMotorSection.Runway runway;
                    // Unsigned shift of the masked value leaves 0 to 15. Nibbles other than 1 and
                    // 2 fall back to All, the same as 0.
                    switch (hybird >>> 4) {
                        case 0:
                            runway = Section.ElectroMotorSection.Runway.All;
                            break;
                        case 1:
                            runway = Section.ElectroMotorSection.Runway.First;
                            break;
                        case 2:
                            runway = Section.ElectroMotorSection.Runway.Second;
                            break;
                        default:
                            runway = Section.ElectroMotorSection.Runway.All;
                            break;
                    }
                    Section.ElectroMotorSection.Rotation rotation;
                    // Low nibble 1 and any unlisted value both give Cease, so only 2 and 3 produce
                    // motion.
                    switch (hybird & 0xf) {
                        case 1:
                            rotation = Section.ElectroMotorSection.Rotation.Cease;
                            break;
                        case 2:
                            rotation = Section.ElectroMotorSection.Rotation.Clockwise;
                            break;
                        case 3:
                            rotation = Section.ElectroMotorSection.Rotation.AntiClockwise;
                            break;
                        default:
                            rotation = Section.ElectroMotorSection.Rotation.Cease;
                            break;
                    }
                    // The two-byte run time is passed through Inverser.inverse and masked with
                    // 0xffff. The stored time is therefore in 0..65535 and never negative.
                    int time = Inverser.inverse(in.getShort()) & 0xffff;
                    section = new Section.ElectroMotorSection(rotation, ac, time, runway);
                    break;
                }
                case (short) 0x010B: {
                    // The device number is built from two bytes by byteToshortLittleEndian,
                    // whatever byte order the buffer itself uses.
                    byte[] devNoB = new byte[2];
                    in.get(devNoB);
                    short devNo = ByteUtil.byteToshortLittleEndian(devNoB);
                    // Three bytes (a short, then a byte) are skipped without being stored. This
                    // keeps the position aligned with the channel mask that follows.
                    in.getShort();
                    in.get();
                    boolean[] states= new boolean[6];
                    // Only the low six bits count, with bit i setting channel i. For example, 0x45
                    // keeps 0x05 after the mask and turns on channels 0 and 2.
                    int data = in.get() & 0x3F;
                    for(int i=0;i<6;i++){
                        if(((data >>> i)&1)!=0){
                            states[i]=true;
                        }
                    }
                    section = new Section.SingleFireWireTouchSwitchForwardSection(devNo,new Section.SwitchReqSection(false, states));
                    break;
                }
                case (short) 0x01AA: {
                    byte[] tempSettleAccountsDayTotalEle = new byte[4];
                    in.get(tempSettleAccountsDayTotalEle);
                    String settleAccountsDayTotalEle = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempSettleAccountsDayTotalEle, 2));
                    section = new Section.SettleAccountsDayTotalEleSection(settleAccountsDayTotalEle);
                    break;
                }
                case (short) 0x01D0: {
                    // With ctrl 2 one type byte and one value byte follow. Light (0x05) and motion
                    // (0x09) values are stored unsigned as 0..255, while type 0x06 produces a
                    // smoke alarm section instead of a sensor list.
                    List<Sensor> list = new ArrayList<>();
                    if(ctrl == 2){
                        byte type = in.get();
                        if(type == 0x05){
                            list.add(new Sensor(Section.ReadSensorDataReqSection.SensorType.LightSensor, (short)(in.get() & 0xFF)));
                        }else if(type == 0x09){
                            list.add(new Sensor(Section.ReadSensorDataReqSection.SensorType.HumanMotionSensor, (short)(in.get() & 0xFF)));
                        }else if(type == 0x06){
                            // Only the value 0x01 reports an alarm. Every other byte leaves the
                            // status at AlarmFree.
                            byte bb = in.get();
                            Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status = Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.AlarmFree;
                            if (bb == 0x01) {
                                status = Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.Alarm;
                            }
                            section = new Section.ReadSmokeAlarmStatusRespSection(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor, status);
                            // This break belongs to the enclosing switch on did, not to the if.
                            // Control therefore skips the ReadSensorDataRespSection assignment
                            // below and the smoke section is returned.
                            break;
                        }
                    }else if(ctrl == 4){
                        // With ctrl 4 two pairs follow. Only types 0x05 and 0x09 read a value byte
                        // after the type byte.
                        for(int i = 0; i< 2; i++){
                            byte  type = in.get();
                            if(type == 0x05){
                                list.add(new Sensor(Section.ReadSensorDataReqSection.SensorType.LightSensor, (short)(in.get() & 0xFF)));
                            }else if(type == 0x09){
                                list.add(new Sensor(Section.ReadSensorDataReqSection.SensorType.HumanMotionSensor, (short)(in.get() & 0xFF)));
                            }
                        }
                    }
                    // For ctrl values other than 2 and 4, and for unlisted types, the list may be
                    // empty. It is still wrapped in a ReadSensorDataRespSection.
                    section = new Section.ReadSensorDataRespSection(list);
                    break;
                }
                case (short) 0x01E0: {
                    byte tkmByte = in.get();
                    section = new Section.ThermostatKeepWarmSection(tkmByte);
                    break;
                }
                case (short) 0x0209: {
                    // The function number comes from two bytes via byteToshortLittleEndian, and
                    // ctrl is not consulted.
                    byte[] selfSend = new byte[2];
                    in.get(selfSend);
                    short fucno = ByteUtil.byteToshortLittleEndian(selfSend);
                    section = new Section.InfraredDirectSendSection(fucno);
                    break;
                }
                case (short) 0x020B: {
                    // The whole ctrl-byte payload is copied unparsed. The length is checked first
                    // so that a short buffer gives null, and so a ProtocolDecoderException,
                    // instead of an underflow.
                    if (!hasBytes(in, ctrl)) {
                        return null;
                    }
                    byte[] packetByte = new byte[ctrl];
                    in.get(packetByte);
                    section = new Section.SingleFireWireTouchSwitchTranspSection(packetByte);
                    break;
                }
                case (short) 0x02D0: {
                    // Only 0x55 turns the mode on. Every other byte, including 0x01, gives false.
                    byte tempstate = in.get();
                    boolean state = false;
                    if (tempstate == 0x55) {
                        state = true;
                    }
                    section = new Section.BodyInfraredContinuousControlModeSection(state);
                    break;
                }
                case (short) 0x02E0: {
                    byte stByte = in.get();
                    section = new Section.ThermostatSetTemperatureSection(stByte);
                    break;
                }
                case (short) 0x0300: {
                    // The description takes exactly ctrl bytes and is decoded as UTF-8. A length
                    // beyond the remaining bytes rejects the section.
                    if (!hasBytes(in, ctrl)) {
                        return null;
                    }
                    byte[] des = new byte[ctrl];
                    in.get(des);
                    // The empty default stays in place only if the String constructor throws. In
                    // that case the stack trace is printed and decoding goes on.
                    String description = "";
                    try {
                        description = new String(des, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    section = new Section.DeviceDescriptionSection(description);
                    break;
                }
                case (short) 0x0309: {
                    // The two-byte match number is read in every case. ctrl then decides between a
                    // report (3 or more bytes) and a send request (fewer).
                    byte[] matchTemp = new byte[2];
                    in.get(matchTemp);
                    short mathchNo = ByteUtil.byteToshortLittleEndian(matchTemp);
                    if (ctrl >= 3) {
                        boolean isSuccess = false;
                        byte[] codeByte = null;
                        // A status byte of 0x55 counts as success and is followed by a length byte
                        // and that many code bytes. Any other status leaves codeByte null and
                        // reads nothing more.
                        if (0x55 == in.get()) {
                            isSuccess = true;
                            int codeLen = in.get();
                            // codeLen comes from a signed byte, so a value of 0x80 or above is
                            // negative. hasBytes rejects it before it could reach the array size.
                            if (!hasBytes(in, codeLen)) {
                                return null;
                            }
                            codeByte = new byte[codeLen];
                            in.get(codeByte);
                        }
                        section = new Section.InfraredTypeMatchLearningInitReportSection(mathchNo, codeByte, isSuccess);
                    } else {
                        // With ctrl below 3 only the match number is present. For example, ctrl 2
                        // yields a send section carrying just that number.
                        section = new Section.InfraredTypeMatchLearningSendSection(mathchNo);
                    }
                    break;
                }
                case (short) 0x030B: {
                    // ctrl 3 is a search request: a flag byte (0x01 means searching) and then a
                    // little-endian two-byte device number.
                    if (ctrl == 3) {
                        byte isSearcheByte = in.get();
                        boolean isSearch = false;
                        if(isSearcheByte == 0x01){
                            isSearch = true;
                        }
                        byte[] devNobyte = new byte[2];
                        in.get(devNobyte);
                        short devNos = ByteUtil.byteToshortLittleEndian(devNobyte);
                        section = new Section.SingleFireWireTouchSwitchSearchReqSection(isSearch, devNos);
                        break;
                    }
                    // ctrl 2 is a search response: a state byte (0x01 means true) and then one raw
                    // device byte. Any other ctrl skips both branches and is read with the 0x21FB
                    // record layout below.
                    if (ctrl == 2) {
                        byte stateByte = in.get();
                        boolean state11 = false;
                        if(stateByte == 0x01){
                            state11 = true;
                        }
                        byte dev = in.get();
                        section = new Section.SingleFireWireTouchSwitchSearchRespSection(state11, dev);
                        break;
                    }
                    // 其他长度按干接点配置解析
                }
                case (short) 0x21FB: {
                    // Each dry contact record is 8 bytes: an index byte, a 4-byte address, a
                    // channel mask, a device-type byte and an attach mask. mLen starts at ctrl and
                    // is reduced as fields are read. For example, ctrl 16 gives two records, and a
                    // remainder below 8 ends the loop.
                    int mLen = ctrl;
                    List<DryContactConfigDeviceInfo> configDeviceInfos = new LinkedList<>();
                    while (in.hasRemaining() && mLen >= 8) {
                        int zz = in.get();
                        mLen--;
                        byte[] aidB = new byte[4];
                        in.get(aidB);
                        mLen -= 4;
                        // The four address bytes are assembled little-endian into an int. The int
                        // is then masked into a long so that addresses at or above 0x80000000 stay
                        // positive.
                        long aidLong = ByteUtil.littleEndianByteToInt(aidB) & 0xffffffffL;
                        byte yy = in.get();
                        mLen--;
                        boolean[] channel = new boolean[6];
                        for (int i = 0; i < 6; i++) {
                            // Bit i of the channel byte marks channel i. Only bits 0 to 5 are
                            // examined, so the two high bits are ignored.
                            if ((1 << i & yy) != 0) {
                                channel[i] = true;
                            }
                        }
                        // The device-type byte, after conversion by byteByBit2Int, must be a valid
                        // index into SlaveDeviceType.values(). Otherwise the whole section is
                        // rejected with null instead of throwing an index error.
                        int dd = ByteUtil.byteByBit2Int(in.get());
                        if (dd < 0 || dd >= DryContactConfigDeviceInfo.SlaveDeviceType.values().length) {
                            return null;
                        }
                        mLen--;
                        byte vvB = in.get();
                        mLen--;
                        boolean[] attach = new boolean[6];
                        // The attach mask follows the same bit rule as the channel mask: bit i
                        // marks attach[i] for bits 0 to 5.
                        for (int i = 0; i < 6; i++) {
                            if ((1 << i & vvB) != 0) {
                                attach[i] = true;
                            }
                        }
                        DryContactConfigDeviceInfo configDeviceInfo = new DryContactConfigDeviceInfo(zz,
                                aidLong, channel, DryContactConfigDeviceInfo.SlaveDeviceType.values()[dd], attach);
                        configDeviceInfos.add(configDeviceInfo);
                    }
                    section = new Section.FourChannelDryContactConfigCtrlDeviceSection(configDeviceInfos);
                    break;
                }
                case (short) 0x03D0: {
                    // Sensor type 5 (light) and type 3 (temperature) are each followed by two
                    // unsigned threshold bytes. Any other type reads nothing more, so the section
                    // keeps no sensor type and default thresholds.
                    byte tempLight = in.get();
                    Section.AlarmThresholdSection alarmThresholdSection = new Section.AlarmThresholdSection();
                    int on;
                    int off;
                    if (tempLight == 5) {
                        on = in.get() & 0xff;
                        off = in.get() & 0xff;
                        alarmThresholdSection.setFirstThreshold(on);
                        alarmThresholdSection.setSecondThreshold(off);
                        alarmThresholdSection.setSensorType(Section.AlarmThresholdSection.AlarmSensorType.LightSensor);
                    } else if (tempLight == 3) {
                        on = in.get() & 0xff;
                        off = in.get() & 0xff;
                        alarmThresholdSection.setFirstThreshold(on);
                        alarmThresholdSection.setSecondThreshold(off);
                        alarmThresholdSection.setSensorType(Section.AlarmThresholdSection.AlarmSensorType.TemperatureSensor);
                    }
                    section = alarmThresholdSection;
                    break;
                }
                case (short) 0x03E0:
                    section = new Section.ThermostatLowTemperatureSetSection(in.get());
                    break;
                case (short) 0x0409: {
                    // The code bytes are exactly ctrl long and are checked against the remaining
                    // bytes before the copy.
                    if (!hasBytes(in, ctrl)) {
                        return null;
                    }
                    byte[] codeByte = new byte[ctrl];
                    in.get(codeByte);
                    section = new Section.InfraredTypeMatchDirectSendSection(codeByte);
                    break;
                }
                case (short) 0x04D0: {
                    // One leading byte is skipped. The delay then comes from two bytes through
                    // littleEndianByteToInt.
                    in.get();
                    byte[] offBytes = new byte[2];
                    in.get(offBytes);
                    int delay = ByteUtil.littleEndianByteToInt(offBytes);
                    section = new Section.BodyInfraredOffDelaySection(delay);
                    break;
                }
                case (short) 0x05D0: {
                    // Sensor type 3 maps to temperature and 5 maps to light. Any other value
                    // leaves modeSensorType null, yet the mode byte is still read.
                    byte sensorType = in.get();
                    Section.BodyInfraredModeControlSection.ModeSensorType modeSensorType = null;
                    switch (sensorType) {
                        case 3:
                            modeSensorType = Section.BodyInfraredModeControlSection.ModeSensorType.TemperatureSensor;
                            break;
                        case 5:
                            modeSensorType = Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor;
                            break;
                        default:
                            break;
                    }
                    // Mode bytes 0, 1 and 2 map to NoReport, ReportGateway and ControlDevice. Any
                    // other value leaves the mode null.
                    byte mode = in.get();
                    Section.BodyInfraredModeControlSection.Mode modeTemp = null;
                    switch (mode) {
                        case 0:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.NoReport;
                            break;
                        case 1:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.ReportGateway;
                            break;
                        case 2:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.ControlDevice;
                            break;
                        default:
                            break;
                    }
                    section = new Section.BodyInfraredModeControlSection(modeSensorType, modeTemp);
                    break;
                }
                case (short) 0x0600: {
                    Section.GatewaySynInfo gatewaySynInfo = new Section.GatewaySynInfo();
                    // The 4-byte value is read only when ctrl is not 0. The values 261 and 281
                    // select the two error states. Any other value leaves GatewaySynInfo at its
                    // defaults.
                    int errorsign = ctrl == 0 ? 0 : in.getInt();
                    // With ctrl 0 the section has no payload bytes, so the header alone produces
                    // answer signal 2 with both the sync flag and the roll-call flag set.
                    if (ctrl == 0) {
                        gatewaySynInfo.setAnswersignal(2);
                        gatewaySynInfo.setSyninfo(true);
                        gatewaySynInfo.setRollcallinfo(true);
                    } else if (errorsign == 261) {
                        gatewaySynInfo.setAnswersignal(255);
                        gatewaySynInfo.setRollcallinfo(false);
                    } else if (errorsign == 281) {
                        gatewaySynInfo.setAnswersignal(255);
                        gatewaySynInfo.setRollcallinfo(true);
                        gatewaySynInfo.setSyninfo(false);
                    }
                    section = gatewaySynInfo;
                    break;
                }
                case (short) 0x08D0: {
                    Section.InfraredMicrowaveDetector infraredMicrowaveDetector = new Section.InfraredMicrowaveDetector();
                    // Only 0 and 1 are copied into the detector. Any other byte is consumed but
                    // leaves the sensitivity at its default.
                    int sensitivity = in.get();
                    if (sensitivity == 0) {
                        infraredMicrowaveDetector.setSensitivity(0);
                    } else if (sensitivity == 1) {
                        infraredMicrowaveDetector.setSensitivity(1);
                    }
                    section = infraredMicrowaveDetector;
                    break;
                }
                case (short) 0x1090: {
                    // ctrl 4 holds only the total energy as four BCD bytes with argument 2.
                    if (ctrl == 4) {
                        byte[] tempEle = new byte[4];
                        in.get(tempEle);
                        String electricity = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempEle, 2));
                        section = new Section.TotalActiveEnergySection(electricity);
                        break;
                    }
                    if (ctrl == 14) {
                        // ctrl 14 is a breaker reply of 1 + 4 + 3 + 3 + 3 = 14 bytes: the breaker
                        // number, energy (argument 2), power (4), voltage (2) and current (3). Any
                        // other ctrl falls into the 0x21B6 current layout.
                        int whichCircleBreaker = in.get();
                        byte[] tempEle = new byte[4];
                        in.get(tempEle);
                        String electricity = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempEle, 2));
                        byte[] tempPower = new byte[3];
                        in.get(tempPower);
                        String power = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempPower, 4));
                        byte[] voltageByte = new byte[3];
                        in.get(voltageByte);
                        double voltageTemp = ByteUtil.littleEndianBcdByteArrayToDouble(voltageByte, 2);
                        String voltage = ByteUtil.formatDoubleToString(voltageTemp);
                        byte[] electricityByte = new byte[3];
                        in.get(electricityByte);
                        String elec = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(electricityByte, 3));
                        section = new Section.ReadLeakageCurrentElecSection(whichCircleBreaker, electricity, power, voltage, elec);
                        break;
                    }
                    // 其他长度按电流解析
                }
                case (short) 0x21B6: {
                    // Reached for DID 0x21B6 and by fall-through from 0x1090. Either way it reads
                    // three BCD bytes with argument 3 and ignores ctrl.
                    byte[] tempCurrent = new byte[3];
                    in.get(tempCurrent);
                    String current = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempCurrent, 3));
                    section = new Section.CurrentSection(current);
                    break;
                }
                case (short) 0x10C0: {
                    int week = 0;
                    // The week byte is present only in query frames (flag 0x02). In 0x07 frames
                    // the three date bytes come first and the week keeps its default.
                    if (flag == 0x02) {
                        week = in.get();
                    }
                    byte[] tempDate = new byte[3];
                    in.get(tempDate);
                    // The three date bytes are turned into a string by
                    // littleEndianBcdByteArrayToDate.
                    String date = ByteUtil.littleEndianBcdByteArrayToDate(tempDate);
                    Section.DateAndWeekSection weekSection = new Section.DateAndWeekSection(date);
                    if (flag == 0x02) {
                        weekSection.setWeek(week);
                    }
                    section = weekSection;
                    break;
                }
                case (short) 0x10D0: {
                    Section.ReadUseElecMonitorDataSection useElecSection = new Section.ReadUseElecMonitorDataSection();
                    // Four bytes are reversed and passed to bigEndianBcdByteArray2FloatStr with
                    // argument 2, which returns the text stored as the electricity reading.
                    byte[] elecByte = new byte[4];
                    in.get(elecByte);
                    ByteUtil.reverseByteArray(elecByte);
                    useElecSection.setElecData(ByteUtil.bigEndianBcdByteArray2FloatStr(elecByte, 2));
                    section = useElecSection;
                    break;
                }
                case (short) 0x10E0: {
                    boolean ltpson = false;
                    // Only 0x01 switches the protection on. Every other byte means off.
                    if(in.get()==0x01){
                        ltpson = true;
                    }
                    section = new Section.ThermostatLowTempProtectSwitchSection(ltpson);
                    break;
                }
                case (short) 0x10FB: {
                    // Each curtain binding is 6 bytes: a channel byte, a 4-byte little-endian
                    // address and a runway byte. ctrl / 6 is the expected record count, so ctrl 12
                    // yields two bindings. The loop also stops early if the buffer runs out.
                    int sizeCurSwitch = ctrl / 6;
                    List<CurtainSwitchBindsInfo> curtainBindingsInfos = new ArrayList<>();
                    int breCur = 0;
                    while (in.hasRemaining()) {
                        int curtainSwitchChannel = in.get();
                        byte[] curtainBindingsTemp = new byte[4];
                        in.get(curtainBindingsTemp);
                        long aidCurtainBindings = ByteUtil.littleEndianByteToInt(curtainBindingsTemp) & 0xffffffffL;
                        int hybirdCurtainBindings = in.get() & 0xff;
                        Section.ElectroMotorSection.Runway runwayCurtainBindings;
                        // Unlike the motor case, the whole runway byte is compared, not its high
                        // nibble. Values other than 1 and 2 map to All.
                        switch (hybirdCurtainBindings) {
                            case 0:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.All;
                                break;
                            case 1:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.First;
                                break;
                            case 2:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.Second;
                                break;
                            default:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.All;
                                break;
                        }
                        curtainBindingsInfos.add(new CurtainSwitchBindsInfo(curtainSwitchChannel,
                                aidCurtainBindings, runwayCurtainBindings));
                        breCur++;
                        if (breCur == sizeCurSwitch) {
                            break;
                        }
                    }
                    section = new Section.CurtainSwitchBindingsControlledDeviceSection(curtainBindingsInfos);
                    break;
                }
                case (short) 0x10FC: {
                    // Layout: a position byte, a zero-terminated GBK scenario name, then an
                    // embedded request of ctrl - 1 - nameLength - 1 bytes.
                    short positionnum = (short) (in.get() & 0xff);
                    // The scan for the terminator also reads the zero byte itself, so reset() puts
                    // the position back to the start of the name. lenMode then counts only the
                    // name bytes.
                    in.mark();
                    int lenMode = 0;
                    while (in.hasRemaining() && in.get() != 0) {
                        lenMode++;
                    }
                    in.reset();
                    // lenMode + 1 covers the name plus its terminator. If no zero byte was found,
                    // lenMode equals the remaining count and this check fails, returning null.
                    if (!hasBytes(in, lenMode + 1)) {
                        return null;
                    }
                    byte[] byMode = new byte[lenMode];
                    in.get(byMode);
                    String contextname = null;
                    try {
                        contextname = new String(byMode, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Skips the zero terminator so that the position lands on the embedded
                    // request.
                    in.get();
                    // Example: with ctrl 10 and a two-byte name, the embedded part is 10 - 1 - 2 -
                    // 1 = 6 bytes. A name longer than ctrl allows makes the count negative, and
                    // hasBytes rejects that.
                    if (!hasBytes(in, ctrl - 1 - lenMode - 1)) {
                        return null;
                    }
                    byte[] contextTemp = new byte[ctrl - 1 - lenMode - 1];
                    in.get(contextTemp);
                    // The bytes are copied into a separate buffer. clear() rewinds it to position
                    // 0 with the limit at capacity, so the nested decoder reads all of them. This
                    // also means it cannot run past the section into the outer buffer.
                    ByteBuffer sceBuffer = ByteBuffer.allocate(contextTemp.length);
                    sceBuffer.put(contextTemp);
                    sceBuffer.clear();
                    PlcRequestDecoder plcRequestDecoder = new PlcRequestDecoder();
                    Payload payload = null;
                    try {
                        // A failure in the nested decode is printed and leaves payload null. The
                        // scenario section is still built with the position and name.
                        payload = plcRequestDecoder.decode(sceBuffer, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    section = new Section.LcdScenarioRespSection(positionnum, contextname, payload);
                    break;
                }
                case (short) 0x30B6: {
                    // ctrl 3 carries three BCD bytes of total power with argument 4. ctrl 4 has a
                    // breaker byte in front of the same field. Any other ctrl falls into the
                    // 0x11B6 voltage layout.
                    if (ctrl == 3) {
                        byte[] tempTotalpower = new byte[3];
                        in.get(tempTotalpower);
                        double totalpowerTemp = ByteUtil.littleEndianBcdByteArrayToDouble(tempTotalpower, 4);
                        String totalpower = ByteUtil.formatDoubleToString(totalpowerTemp);
                        section = new Section.InstantTotalPowerSection(totalpower);
                        break;
                    }
                    if (ctrl == 4) {
                        byte whichCircleBreaker = in.get();
                        byte[] tempTotalpower = new byte[3];
                        in.get(tempTotalpower);
                        double totalpowerTemp = ByteUtil.littleEndianBcdByteArrayToDouble(tempTotalpower, 4);
                        String totalpower = ByteUtil.formatDoubleToString(totalpowerTemp);
                        section = new Section.LeakageTotalPowerSection(totalpower, whichCircleBreaker);
                        break;
                    }
                    // 其他长度按电压解析
                }
                case (short) 0x11B6: {
                    // Reached for DID 0x11B6 and by fall-through from 0x30B6. In both cases it
                    // reads two BCD bytes with argument 1 as the voltage.
                    byte[] tempVoltage = new byte[2];
                    in.get(tempVoltage);
                    double totalVoltage = ByteUtil.littleEndianBcdByteArrayToDouble(tempVoltage, 1);
                    String totalVoltageStr = ByteUtil.formatDoubleToString(totalVoltage);
                    section = new Section.ElectricVoltageSection(totalVoltageStr);
                    break;
                }
                case (short) 0x11C0: {
                    // Three bytes become a time string through littleEndianBcdByteArrayToTime, and
                    // ctrl is ignored.
                    byte[] tempTime = new byte[3];
                    in.get(tempTime);
                    String timeSec = ByteUtil.littleEndianBcdByteArrayToTime(tempTime);
                    section = new Section.TimeSection(timeSec);
                    break;
                }
                case (short) 0x11E0: {
                    byte fcByte = in.get();
                    Section.ThermostatFanCtrlSection.FanState fstate = null;
                    // Fan bytes 0 to 3 map to LOW, MIDDLE, HIGH and AUTO. Any other value leaves
                    // the state null.
                    switch (fcByte){
                        case (byte)0x00: fstate = Section.ThermostatFanCtrlSection.FanState.LOW; break;
                        case (byte)0x01: fstate = Section.ThermostatFanCtrlSection.FanState.MIDDLE; break;
                        case (byte)0x02: fstate = Section.ThermostatFanCtrlSection.FanState.HIGH; break;
                        case (byte)0x03: fstate = Section.ThermostatFanCtrlSection.FanState.AUTO; break;
                        default:
                            break;
                    }
                    section = new Section.ThermostatFanCtrlSection(fstate);
                    break;
                }
                case (short) 0x11FC: {
                    // The header is 1 + 1 + 6 = 8 bytes: a position, a picture number and six
                    // color bytes. The six color bytes are read but not stored.
                    short positionPic = (short) (in.get() & 0xff);
                    short picNum = (short) (in.get() & 0xff);
                    byte[] rgbTemp = new byte[6];
                    in.get(rgbTemp);
                    // The picture data is everything after the 8-byte header, so ctrl 20 leaves 12
                    // bytes. A ctrl below 8 gives a negative length, which hasBytes rejects with
                    // null.
                    if (!hasBytes(in, ctrl - 8)) {
                        return null;
                    }
                    byte[] picData = new byte[ctrl - 8];
                    in.get(picData);
                    section = new Section.SetLcdPictureSection(positionPic, picNum, picData);
                    break;
                }
                case (short) 0x12E0: {
                    Section.ThermostatModelSection.ThermostatModel tModel = null;
                    // Model bytes 0, 1 and 2 map to COLD, HOT and AERATION. Any other value yields
                    // a section with a null model.
                    switch (in.get()) {
                        case 0:
                            tModel = Section.ThermostatModelSection.ThermostatModel.COLD;
                            break;
                        case 1:
                            tModel = Section.ThermostatModelSection.ThermostatModel.HOT;
                            break;
                        case 2:
                            tModel = Section.ThermostatModelSection.ThermostatModel.AERATION;
                            break;
                        default:
                            break;
                    }
                    section = new Section.ThermostatModelSection(tModel);
                    break;
                }
                case (short) 0x12FC: {
                    // The count byte is read unsigned first. The defaults are three passageways,
                    // both directions off, and 0x20 in both function slots; these stay when no
                    // branch below changes them.
                    int count = in.get()&0xff;
                    boolean switch_lefttoright_on = false;
                    boolean switch_righttoleft_on = false;
                    short passagewayNum =3;
                    int selectedFun []= new int[2];
                    selectedFun[0] = 0x20;
                    selectedFun[1] = 0x20;
                    // In query frames the count selects the directions: 0 none, 1 right-to-left, 2
                    // left-to-right, 3 both. Two function bytes always follow, in slot order.
                    if(flag == 0x02) { //control panel sets
                        if(count == 0) {
                            passagewayNum=3;
                            switch_lefttoright_on = false;
                            switch_righttoleft_on = false;
                        }else if (count == 0x02) {
                            passagewayNum=3;
                            switch_lefttoright_on = true;
                            switch_righttoleft_on = false;
                        }else if (count == 0x01) {
                            switch_lefttoright_on = false;
                            switch_righttoleft_on = true;
                            passagewayNum=3;
                        }else if (count == 0x03) {
                            switch_lefttoright_on = true;
                            switch_righttoleft_on = true;
                            passagewayNum=3;
                        }
                        selectedFun[0] = in.get()&0xff;
                        selectedFun[1] = in.get()&0xff;
                    }else if(flag == 0x07) {
                        // In 0x07 frames a passageway byte follows the count. With count 0 nothing
                        // more is read, so the defaults stay and exactly one payload byte after
                        // the count is consumed.
                        int passageway1 = in.get()&0xff;
                        if(count==0){
                            //未设置
                        }else if(passageway1 == 0x81){
                            if(count == 0x02){
                                passagewayNum=3;
                                switch_righttoleft_on = true;
                                selectedFun[1] = in.get()&0xff;
                                int passageway2 = in.get()&0xff;
                                if(passageway2 == 0x80){
                                    switch_lefttoright_on = true;
                                }else if (passageway2 == 0x00) {
                                    switch_lefttoright_on = false;
                                }
                                selectedFun[0] = in.get()&0xff;
                            }
                            // With count 1 only the right-to-left slot is present, so there are
                            // two passageways and slot 0 keeps the default 0x20.
                            if(count == 0x01){
                                passagewayNum=2;
                                switch_righttoleft_on = true;
                                selectedFun[1] = in.get()&0xff;
                            }
                        }else if (passageway1 == 0x80) {
                            passagewayNum=1;
                            switch_lefttoright_on = true;
                            selectedFun[0] = in.get()&0xff;
                        }else if (passageway1 == 0x01) {
                            if(count == 0x02) {
                                passagewayNum=3;
                                switch_righttoleft_on = false;
                                selectedFun[1] = in.get()&0xff;
                                int passageway2 = in.get()&0xff;
                                if(passageway2 == 0x80) {
                                    switch_lefttoright_on = true;
                                } else if (passageway2 == 0x00) {
                                    switch_lefttoright_on = false;
                                }
                                selectedFun[0] = in.get()&0xff;
                            }
                            if(count == 0x01) {
                                passagewayNum=2;
                                switch_righttoleft_on = false;
                                selectedFun[1] = in.get()&0xff;
                            }
                        }else if (passageway1 == 0x00) {
                            passagewayNum=1;
                            switch_lefttoright_on = false;
                            selectedFun[0] = in.get()&0xff;
                        }
                    }
                    section =  new Section.SettingGestureFunction(count,passagewayNum,switch_lefttoright_on,switch_righttoleft_on,selectedFun);
                    break;
                }
                case (short) 0x13C0: {
                    // Masked to 0..255 so that bytes above 0x7F are not stored as negative
                    // lightness.
                    int lighteness = in.get() & 0xff;
                    section = new Section.LightenessSection(lighteness);
                    break;
                }
                case (short) 0x13E0: {
                    boolean son = false;
                    if(in.get()==0x01){
                        son = true;
                    }
                    section = new Section.ThermostatSwitchSection(son);
                    break;
                }
                case (short) 0x13FC: {
                    Section.SwitchLampManegerSection switchLampManegerSection = new Section.SwitchLampManegerSection();
                    byte isOn = in.get();
                    // Only the value 1 sets on to false. Every other byte, including 0, stores on
                    // as true.
                    if (isOn == 1) {
                        switchLampManegerSection.setOn(false);
                    } else {
                        switchLampManegerSection.setOn(true);
                    }
                    section = switchLampManegerSection;
                    break;
                }
                case (short) 0x14E0: {
                    boolean plon = false;
                    if(in.get()==0x01){
                        plon = true;
                    }
                    section = new Section.ThermostatPanelLockSection(plon);
                    break;
                }
                case (short) 0x17C0: {
                    // Four BCD bytes with argument 2 give the initial electricity string.
                    byte[] tempIniElectricity = new byte[4];
                    in.get(tempIniElectricity);
                    String iniElectricity = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempIniElectricity,2));
                    section = new Section.InitialElectricityRespSection(iniElectricity);
                    break;
                }
                case (short) 0x19C0: {
                    boolean[] chanState = new boolean[6];
                    // Bits 0 to 5 of the first byte mark the switched channels. For example, 0x03
                    // turns on channels 0 and 1.
                    int dataOn = in.get() & 0xff;
                    for (int i = 0; i < 6; i++) {
                        if ((dataOn >>> i & 1) != 0) {
                            chanState[i] = true;
                        }
                    }
                    byte[] tempDur = new byte[3];
                    in.get(tempDur);
                    // The duration is a three-byte little-endian value read through
                    // littleEndianByteToInt.
                    int dur = ByteUtil.littleEndianByteToInt(tempDur);
                    section = new Section.TimingSwitchRespSection(chanState, dur);
                    break;
                }
                case (short) 0x1F90: {
                    Section.ReadLeakageHourElecRespSection readElecResqSection = new Section.ReadLeakageHourElecRespSection();
                    // Layout: a breaker byte, two skipped bytes, then four-byte hourly values
                    // until fewer than four bytes remain. This case ignores ctrl and consumes the
                    // rest of the frame.
                    readElecResqSection.setWhichCircleBreaker(in.get());
                    in.get();
                    in.get();
                    byte[] byt = new byte[4];
                    while (in.hasRemaining() && in.remaining() >= 4) {
                        in.get(byt);
                        // A first byte of 0xFF (-1 when signed) marks an empty hour and is stored
                        // as 0.0. The other groups are reversed and decoded with argument 2.
                        if (byt[0] == -1) {
                            readElecResqSection.addHourData(0.0F);
                            continue;
                        }
                        ByteUtil.reverseByteArray(byt);
                        readElecResqSection.addHourData(ByteUtil.bigEndianBcdByteArray2Float(byt, 2));
                    }
                    section = readElecResqSection;
                    break;
                }
                case (short) 0x20FB: {
                    // Each switch binding is 6 bytes: a channel byte, a 4-byte little-endian
                    // address and a 6-bit mask of device channels. ctrl / 6 gives the record
                    // count, so ctrl 18 yields three bindings.
                    int sizeSwitch = ctrl / 6;
                    List<SwitchBindingsInfo> bindingsInfos = new ArrayList<>();
                    int bre = 0;
                    while (in.hasRemaining()) {
                        int switchChannel = in.get();
                        byte[] bindingsTemp = new byte[4];
                        in.get(bindingsTemp);
                        long aidBindings = ByteUtil.littleEndianByteToInt(bindingsTemp) & 0xffffffffL;
                        boolean[] deviceChan = new boolean[6];
                        // The mask keeps bits 0 to 5, and bit i sets deviceChan[i].
                        int bingsData = in.get() & 0x3f;
                        for (int i = 0; i < 6; i++) {
                            if ((bingsData >>> i & 1) != 0) {
                                deviceChan[i] = true;
                            }
                        }
                        bindingsInfos.add(new SwitchBindingsInfo(switchChannel, deviceChan, aidBindings));
                        bre++;
                        if (bre == sizeSwitch) {
                            break;
                        }
                    }
                    section = new Section.SwitchBindingsControlledDeviceSection(bindingsInfos);
                    break;
                }
                case (short) 0x21FC: {
                    // Layout: a zero-terminated GBK room name, then lamp records until the buffer
                    // is empty. Each lamp record is a zero-terminated name, a 4-byte little-endian
                    // address and a channel mask. ctrl is not used, so this section must be the
                    // last one in its frame.
                    String roomname = null;
                    List<LampInfo> lamplist = new ArrayList<>();
                    // mark and reset let the scan measure the name, terminator included in the
                    // reads, and then return to its start. len1 counts only the non-zero bytes.
                    in.mark();
                    int len1 = 0;
                    while (in.hasRemaining() && in.get() != 0) {
                        len1++;
                    }
                    in.reset();
                    if (!hasBytes(in, len1 + 1)) {
                        return null;
                    }
                    byte[] by = new byte[len1];
                    in.get(by);
                    try {
                        roomname = new String(by, "GBK");
                        // The terminator is skipped inside the try. The position then sits on the
                        // first lamp record whenever the GBK conversion succeeds.
                        in.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    while (in.hasRemaining()) {
                        in.mark();
                        int len2 = 0;
                        while (in.hasRemaining() && in.get() != 0) {
                            len2++;
                        }
                        in.reset();
                        // A lamp name without a terminator before the end of the buffer fails this
                        // check and rejects the whole section with null.
                        if (!hasBytes(in, len2 + 1)) {
                            return null;
                        }
                        byte[] by2 = new byte[len2];
                        in.get(by2);
                        String lampname = null;
                        try {
                            lampname = new String(by2, "GBK");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After the name come its terminator, four address bytes and a mask byte.
                        // A record cut off after its name therefore ends in a buffer underflow
                        // rather than null.
                        in.get();
                        byte[] aidTemp = new byte[4];
                        in.get(aidTemp);
                        long aid = ByteUtil.littleEndianByteToInt(aidTemp) & 0xffffffffL;
                        boolean[] lampChan = new boolean[6];
                        int lampdata = in.get() & 0x3f;
                        for (int i = 0; i < 6; i++) {
                            if ((lampdata >>> i & 1) != 0) {
                                lampChan[i] = true;
                            }
                        }
                        LampInfo info = new LampInfo(lampname, aid, lampChan);
                        lamplist.add(info);
                    }
                    section = new Section.LcdRoomInfoRespSection(roomname, lamplist);
                    break;
                }
                case (short) 0x22FB: {
                    List<DryContactScenarioMapInfo> scenarioinfos = new ArrayList<>();
                    // Each scenario entry is an index byte, a length byte and that many bytes of
                    // an embedded request. lenScenatio starts at ctrl and drops by fbdlen + 2 per
                    // entry. Example: ctrl 10 with lengths 4 and 2 takes two entries and ends at
                    // 0.
                    int lenScenatio = ctrl;
                    while (in.hasRemaining()) {
                        // Once two bytes or fewer of the declared length remain, no full entry
                        // header can fit, so the loop stops.
                        if (lenScenatio <= 2) break;
                        int zz = in.get();
                        int fbdlen = in.get();
                        lenScenatio -= (fbdlen+2);
                        // fbdlen comes from a signed byte, so values of 0x80 or more are negative.
                        // hasBytes rejects those along with lengths that pass the end of the
                        // buffer.
                        if (!hasBytes(in, fbdlen)) {
                            return null;
                        }
                        byte[] fbdTemp = new byte[fbdlen];
                        in.get(fbdTemp);
                        // The entry is copied and rewound with clear() so that the nested decoder
                        // sees exactly fbdlen bytes, starting at position 0.
                        ByteBuffer fbdBuffer = ByteBuffer.allocate(fbdTemp.length) ;
                        fbdBuffer.put(fbdTemp);
                        fbdBuffer.clear();
                        PlcRequestDecoder plcReqDecoder = new PlcRequestDecoder();
                            Payload pl = null;
                            try {
                                // A failed nested decode is printed and leaves pl null. The entry
                                // is still added with its index.
                                pl = plcReqDecoder.decode(fbdBuffer, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        DryContactScenarioMapInfo info = new DryContactScenarioMapInfo(zz, pl);
                        scenarioinfos.add(info);
                    }
                    section = new Section.FourChannelDryContactScenarioRespSection(scenarioinfos);
                    break;
                }
                case (short) 0x23FC: {
                    // ctrl counts the name plus one trailing byte. ctrl 0 is rejected before ctrl
                    // - 1 could size a negative array, and a ctrl beyond the remaining bytes is
                    // also rejected.
                    if (ctrl < 1 || !hasBytes(in, ctrl)) {
                        return null;
                    }
                    byte[] defTemp = new byte[ctrl - 1];
                    in.get(defTemp);
                    // Skips the trailing byte after the name so that the position reaches the next
                    // section. For example, ctrl 5 gives a four-byte GBK name.
                    in.get();
                    String name = null;
                    try {
                        name = new String(defTemp, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    section = new Section.SetLcdDefaultRoomSection(name);
                    break;
                }
                case (short) 0x24FC: {
                    // Layout: one skipped byte, an unsigned lamp number, a 4-byte address, a 6-bit
                    // channel mask, a name length byte and the GBK name. ctrl is not used.
                    in.get();
                    int lampnum = in.get() & 0xff;
                    byte[] aidTemp = new byte[4];
                    in.get(aidTemp);
                    long aid = ByteUtil.littleEndianByteToInt(aidTemp) & 0xffffffffL;
                    boolean[] lampChan = new boolean[6];
                    int lampdata = in.get() & 0x3f;
                    for (int i = 0; i < 6; i++) {
                        if ((lampdata >>> i & 1) != 0) {
                            lampChan[i] = true;
                        }
                    }
                    // The length byte is signed, so names of 128 bytes or more read as negative,
                    // and hasBytes turns them into null.
                    int lamplen = in.get();
                    if (!hasBytes(in, lamplen)) {
                        return null;
                    }
                    byte[] lampname = new byte[lamplen];
                    in.get(lampname);
                    String lampName = null;
                    try {
                        lampName = new String(lampname, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LampInfo info = new LampInfo(lampName, aid, lampChan);
                    info.setLampNumber(lampnum);
                    section = new Section.LcdLampInfoRespSection(info);
                    break;
                }
                case (short) 0x30C0: {
                    boolean setResult = false;
                    // Only bit 0 of the result byte matters. For example, 0x03 and 0x01 both count
                    // as success.
                    if ((in.get() & 1) != 0) {
                        setResult = true;
                    }
                    section = new Section.SetPasswordRespSection(setResult);
                    break;
                }
                case (short) 0x30FB: {
                    Section.SetSmokeAlarmReportStatusSection reportSection = new Section.SetSmokeAlarmReportStatusSection();
                    // Only sensor type 6 sets the smoke sensor type. The report byte is read
                    // either way, and 0x55 alone switches reporting on.
                    byte sType = in.get();
                    if (sType == 6) {
                        reportSection.setSensorType(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);
                    }
                    byte reportStatus = in.get();
                    if (reportStatus == 0x55) {
                        reportSection.setReportStatus(Section.SetSmokeAlarmReportStatusSection.ReportStatus.On);
                    } else {
                        reportSection.setReportStatus(Section.SetSmokeAlarmReportStatusSection.ReportStatus.Off);
                    }
                    section = reportSection;
                    break;
                }
                case (short) 0x31B6: {
                    byte[] tempAPhaseTotalpower = new byte[3];
                    in.get(tempAPhaseTotalpower);
                    String aPhasetotalpower = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempAPhaseTotalpower, 4));
                    section = new Section.InstantAPhaseTotalPowerSection(aPhasetotalpower);
                    break;
                }
                case (short) 0x40C0: {
                    // Each color component is masked so the stored values run 0..255 instead of
                    // going negative above 0x7F.
                    byte r = in.get();
                    int r1 = r&0xff;
                    byte g = in.get();
                    int g1 = g&0xff;
                    byte b = in.get();
                    int b1 = b&0xff;
                    section = new Section.SetColorValueSection(r1, g1, b1);
                    break;
                }
                case (short) 0x40C3: {
                    Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection();
                    // Bits 0 to 6 of the first byte become day numbers 1 to 7. For example, 0x41
                    // gives days [1, 7], and bit 7 is ignored.
                    byte data1 = in.get();
                    List<Integer> days = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        if ((data1 >>> i & 1) != 0) {
                            days.add(i + 1);
                        }
                    }
                    smartSocketTimeTaskSection.setDays(days);
                    int length = in.get();
                    // Each interval takes four bytes, a start time and an end time of two bytes
                    // each, so a count of 2 needs 8 bytes. A zero or negative count skips the
                    // check and the loop, leaving an empty list.
                    if (length > 0 && !hasBytes(in, length * 4)) {
                        return null;
                    }
                    List<TimeInterval> intervals = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        // The same two-byte array is refilled for the end time. This works only
                        // because byteToTimeStr has already produced the start string from it.
                        byte[] bytes = new byte[2];
                        bytes[0] = in.get();
                        bytes[1] = in.get();
                        String startTime = ByteUtil.byteToTimeStr(bytes);
                        bytes[0] = in.get();
                        bytes[1] = in.get();
                        String endTime = ByteUtil.byteToTimeStr(bytes);
                        intervals.add(new TimeInterval(startTime, endTime));
                    }
                    smartSocketTimeTaskSection.setTimeIntervals(intervals);
                    section = smartSocketTimeTaskSection;
                    break;
                }
                case (short) 0x41C3: {
                    Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection();
                    // 0 means off and any other byte means on.
                    if (in.get() == 0) {
                        switchTimeTaskSection.setOn(false);
                    } else {
                        switchTimeTaskSection.setOn(true);
                    }
                    section = switchTimeTaskSection;
                    break;
                }
                case (short) 0x42C3: {
                    Section.SwitchDormantPowercutSection switchDormantPowercutSection = new Section.SwitchDormantPowercutSection();
                    // Same rule as the time-task switch: 0 is off and any non-zero byte is on.
                    if (in.get() == 0) {
                        switchDormantPowercutSection.setOn(false);
                    } else {
                        switchDormantPowercutSection.setOn(true);
                    }
                    section = switchDormantPowercutSection;
                    break;
                }
                case (short) 0x43C3: {
                    Section.SetDormantThresholdSection setDormantThresholdSection = new Section.SetDormantThresholdSection();
                    // Three BCD bytes with argument 3 give the dormant current threshold as a
                    // string.
                    byte[] bytes = new byte[3];
                    in.get(bytes);
                    String currStr = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(bytes, 3));
                    setDormantThresholdSection.setCurrent(currStr);
                    section = setDormantThresholdSection;
                    break;
                }
                case (short) 0x44C3: {
                    Section.SmartSocketTimeCountdownSection countDownSection = new Section.SmartSocketTimeCountdownSection();
                    // Two bytes are combined by byteToshortLittleEndian into the countdown time.
                    byte[] byte1 = new byte[2];
                    in.get(byte1);
                    countDownSection.setTime(ByteUtil.byteToshortLittleEndian(byte1));
                    section = countDownSection;
                    break;
                }
                case (short) 0x45C3: {
                    Section.SetSmartSocketTimeIntervalOnOrOffSection intervalSection = new Section.SetSmartSocketTimeIntervalOnOrOffSection();
                    // Each of the 8 bits fills one entry of offMarks, with bit i going to index i.
                    // The signed shift is harmless because & 1 keeps only one bit. For example,
                    // 0x81 marks indices 0 and 7.
                    byte onFlag = in.get();
                    boolean[] offMarks = new boolean[8];
                    for (int i = 0; i < 8; i++) {
                        if ((onFlag >> i & 1) == 1) {
                            offMarks[i] = true;
                        } else {
                            offMarks[i] = false;
                        }
                    }
                    intervalSection.setOffMarks(offMarks);
                    section = intervalSection;
                    break;
                }
                case (short) 0x50B6: {
                    // Two BCD bytes with argument 3 give the power factor string.
                    byte[] tempPowerFactor = new byte[2];
                    in.get(tempPowerFactor);
                    String powerFactor = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempPowerFactor, 3));
                    section = new Section.PowerFactorSection(powerFactor);
                    break;
                }
                case (short) 0x50C0: {
                    Section.ExhibitionBoxScenarioSection exhibitionBoxScenarioSection = new Section.ExhibitionBoxScenarioSection();
                    // State bytes 0 to 4 map to the five scenario states in order. Any other byte
                    // leaves the state unset.
                    switch (in.get()) {
                        case (byte) 0x00:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.OpenAll);
                            break;
                        case (byte) 0x01:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.CloseAll);
                            break;
                        case (byte) 0x02:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.MeetingState);
                            break;
                        case (byte) 0x03:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.LeisureState);
                            break;
                        case (byte) 0x04:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.EnergySavingState);
                            break;
                        default:
                            break;
                    }
                    section = exhibitionBoxScenarioSection;
                    break;
                }
                case (short) 0x50FB: {
                    Section.SetupSmokeAlarmTestReqSection testSection = new Section.SetupSmokeAlarmTestReqSection();
                    // Only sensor type 6 sets the smoke sensor type. Other values give a test
                    // section without a sensor type.
                    byte sType1 = in.get();
                    if (sType1 == 6) {
                        testSection.setSensorType(Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor);
                    }
                    section = testSection;
                    break;
                }
                case (short) 0x60C0: {
                    // Bit 0 is card, bit 1 is SOS and bit 2 is door contact. For example, 0x05
                    // sets card and door and leaves SOS off.
                    byte stateB = in.get();
                    boolean cardState = false;
                    boolean sosState = false;
                    boolean doorContactState = false;
                    if ((stateB&0x01) == 1) {
                        cardState = true;
                    }
                    if ((stateB&0x02) != 0) {
                        sosState = true;
                    }
                    if ((stateB&0x04) != 0) {
                        doorContactState = true;
                    }
                    section = new Section.DeviceStateSection(cardState, sosState, doorContactState);
                    break;
                }
                case (short) 0x61C0:
                    section = new Section.SetLightControllerStepSection(in.get());
                    break;
                case (short) 0x62C0: {
                    // Only 0x01 means plus. Every other byte means minus.
                    byte pbyte = in.get();
                    boolean plus = false;
                    if(pbyte==0x01){
                        plus = true;
                    }
                    section = new Section.LightnessPlusOrMinusSection(plus);
                    break;
                }
                case (short) 0x70B6: {
                    // Two BCD bytes with argument 2 give the frequency string.
                    byte[] tempFrequency = new byte[2];
                    in.get(tempFrequency);
                    String frequency = ByteUtil.formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempFrequency, 2));
                    section = new Section.FrequencySection(frequency);
                    break;
                }
                case (short) 0x06D0: {
                    // Layout: an address-type byte and one skipped byte, after which len counts
                    // the payload still unread. Type 0 is one device, type 1 is a list, and any
                    // other type falls into the 0x0109 self-learning layout below.
                    int len = ctrl;
                    byte addTemp = in.get();
                    len--;
                    in.get();
                    len--;
                    switch (addTemp) {
                        case 0: {
                            // A single-device entry is a 4-byte little-endian address and a 6-bit
                            // channel mask. It is returned at once, without reaching the shared
                            // return at the end.
                            byte[] aidTemp = new byte[4];
                            in.get(aidTemp);
                            long aid = ByteUtil.littleEndianByteToInt(aidTemp) & 0xffffffffL;
                            boolean[] chanstate = new boolean[6];
                            int dataAddr = in.get() & 0x3f;
                            for (int i = 0; i < 6; i++) {
                                if ((dataAddr >>> i & 1) != 0) {
                                    chanstate[i] = true;
                                }
                            }
                            return new Section.BodyInfraredSingleDeviceAddressSection(aid, chanstate);
                        }
                        case 1: {
                            Section.BodyInfraredMultipleDeviceAddressSection addrSection = new Section.BodyInfraredMultipleDeviceAddressSection();
                            // Each list entry is a channel mask, a descriptor byte and the sid
                            // bytes, with one separator byte between entries. The loop's own len--
                            // counts that separator.
                            for (; len > 0; len--) {
                                boolean[] chanMultiple = new boolean[6];
                                int dataMultiple = in.get() & 0x3f;
                                len--;
                                for (int i = 0; i < 6; i++) {
                                    if ((dataMultiple >>> i & 1) != 0) {
                                        chanMultiple[i] = true;
                                    }
                                }
                                byte mul = in.get();
                                len--;
                                byte[] tempsid = null;
                                // The descriptor's top two bits must be 01, and its low six bits
                                // give the sid count. For example, 0x43 means three sid bytes. A
                                // descriptor without that prefix rejects the section with null.
                                if ((mul & 0xc0) == 0x40) {
                                    int len1 = mul & 0x3f;
                                    if (!hasBytes(in, len1)) {
                                        return null;
                                    }
                                    tempsid = new byte[len1];
                                    in.get(tempsid);
                                    len -= len1;
                                } else {
                                    return null;
                                }
                                // Each sid byte is widened to an unsigned short in 0..255.
                                short[] sid = new short[tempsid.length];
                                for (int i = 0; i < tempsid.length; i++) {
                                    sid[i] = (short) (tempsid[i] & 0xff);
                                }
                                addrSection.addMultipleDeviceAddressLst(new Section.BodyInfraredMultipleDeviceAddress(sid, chanMultiple));
                                // The list ends when the declared length is used up or the buffer
                                // is too short for it. In that case the entries gathered so far
                                // are returned.
                                if (len <= 0 || !in.hasRemaining() || in.remaining() < len) {
                                    return addrSection;
                                }
                                // Consumes the separator byte before the next entry.
                                in.get();
                            }
                            return addrSection;
                        }
                        default:
                            break;
                    }
                    // 其他地址类型按自学习报文解析
                }
                case (short) 0x0109: {
                    // Reached for DID 0x0109 and by fall-through from 0x06D0, after that case has
                    // already consumed its two leading bytes. It reads a little-endian two-byte
                    // learning number.
                    byte[] selfTemp = new byte[2];
                    in.get(selfTemp);
                    short no = ByteUtil.byteToshortLittleEndian(selfTemp);
                    // ctrl 3 adds a status byte, where 0x55 means success, and yields a report
                    // section. Any other ctrl yields a plain self-learning section.
                    if (ctrl == 3) {
                        boolean success = false;
                        byte successTemp = in.get();
                        if (successTemp == 0x55) {
                            success = true;
                        }
                        section = new Section.InfraredSelfLearningInitiativeReportSection(no, success);
                    } else {
                        section = new Section.InfraredSelfLearningSection(no);
                    }
                    break;
                }
                case (short) 0x12C0: {
                    // ctrl 1 is a switch state with a 6-bit channel mask. ctrl 2 is a breaker
                    // number plus an on byte, where only 1 means on. Any other ctrl falls into the
                    // device-type layout below.
                    if (ctrl == 1) {
                        boolean[] channelState = new boolean[6];
                        int data = in.get() & 0x3f;
                        for (int i = 0; i < 6; i++) {
                            if ((data >>> i & 1) != 0) {
                                channelState[i] = true;
                            }
                        }
                        section = new Section.SwitchRespSection(channelState);
                        break;
                    }
                    if (ctrl == 2) {
                        int whicCircleBreaker = in.get();
                        byte on = in.get();
                        Section.SmartCircleBreakerCtrlSection circleBreakerSection = new Section.SmartCircleBreakerCtrlSection();
                        circleBreakerSection.setWhichCircleBreaker(whicCircleBreaker);
                        if (on == 1) {
                            circleBreakerSection.setOn(true);
                        } else {
                            circleBreakerSection.setOn(false);
                        }
                        section = circleBreakerSection;
                        break;
                    }
                    // 其他长度按设备类型解析
                }
               /**
                * 获取设备硬件信息
                */
                case (short) 0x0100: {
                    // Eight bytes are read as one long. The upper 48 bits become the category and
                    // the low 16 bits become the extra value. For example, 0x0000000100020003
                    // gives category 0x10002 and extra 3.
                    long tempType = in.getLong();
                    long category = tempType >>> 16;
                    int categroySubjoin = (int) (tempType & 0x0FFFF);
                    section = new Section.DeviceTypeSection(category, categroySubjoin);
                    break;
                }
                case (short) 0x80C0: {
                    // 热水器
                    if(ctrl == 13){
                        byte[] bSwitch = new byte[13];
                        in.get(bSwitch);
                        if(bSwitch[bSwitch.length-2] == 4){
                            section = new Section.WaterHeaterOpenSection();
                            break;
                        }else if(bSwitch[bSwitch.length-2] == 5){
                            section = new Section.WaterHeaterCloseSection();
                            break;
                        }else if(bSwitch[bSwitch.length-2] == 3){
                            section = new Section.WaterHeaterPrioritySetSection();
                            break;
                        }
                    }else if(ctrl == 21){
                        // A 21-byte reply is wrapped in a big-endian view of its own. The fields
                        // are read from index 12 onward, so the first twelve bytes and the last
                        // one are never examined.
                        Section.WaterHeaterAllStatusSection whasSection  = new Section.WaterHeaterAllStatusSection();
                        byte[] ba = new byte[ctrl];
                        in.get(ba);
                        ByteBuffer buf = ByteBuffer.wrap(ba);
                        buf.position(12);
                        // Index 12 is skipped. The outlet temperature is the signed byte at index
                        // 13, the capacity and timing values are big-endian shorts at 14 and 16,
                        // and the status word is at 18.
                        buf.get();
                        short temp = buf.get();
                        short capacity = buf.getShort();
                        short time1 = buf.getShort();
                        int stateworld = buf.getShort() & 0x0FFFF;
                        whasSection.setOutWaterTemp(temp);
                        whasSection.setOutWaterCapacity(capacity);
                        whasSection.setTimingTime(time1);
                        // Bit 5 of the status word gives the power state. For example, 0x0020 is
                        // on and 0x001F is off.
                        int onInt = stateworld >> 5 & 0x01;
                        if(onInt == 0x01){
                            whasSection.setOn(true);
                        }else{
                            whasSection.setOn(false);
                        }
                        section = whasSection;
                        break;
                    }else if(ctrl == 15){
                        byte[] ba = new byte[ctrl];
                        in.get(ba);
                        ByteBuffer buf = ByteBuffer.wrap(ba);
                        // A 15-byte reply is classified by its byte at index 11: 0x01 raises the
                        // temperature and 0x02 lowers it. Any other value, and any ctrl besides
                        // 13, 15 and 21, falls through to the calibration layout.
                        buf.position(11);
                        byte b1 = buf.get();
                        if(b1 == 0x01){
                            section = new Section.WaterHeaterTempRiseReqSection();
                            break;
                        }else if(b1 == 0x02){
                            section = new Section.WaterHeaterTempLowerReqSection();
                            break;
                        }
                    }
                    // 未识别的报文按校准数据解析
                }
                //********************家用能耗监测现场校准功能*********************************
                case (short) 0xAACC: {
                    // Reached for DID 0xAACC and by fall-through from 0x80C0. Both paths read 2, 3
                    // and 3 reversed BCD bytes with arguments 1, 3 and 1, the same layout as the
                    // ratio case.
                    byte[] bVol = new byte[2];
                    in.get(bVol);
                    ByteUtil.reverseByteArray(bVol);
                    float rateVol = ByteUtil.bigEndianBcdByteArray2Float(bVol,1);

                    byte[] bCurrent = new byte[3];
                    in.get(bCurrent);
                    ByteUtil.reverseByteArray(bCurrent);
                    float rateCurrent = ByteUtil.bigEndianBcdByteArray2Float(bCurrent,3);

                    byte[] bPower = new byte[3];
                    in.get(bPower);
                    ByteUtil.reverseByteArray(bPower);
                    float ratePower = ByteUtil.bigEndianBcdByteArray2Float(bPower, 1);

                    section = new Section.ElecMonitorCalibrateSection(rateVol, rateCurrent, ratePower);
                    break;
                }
                // An unlisted DID reads no payload and returns null. This makes decode reject the
                // frame, so the unknown bytes never desynchronise later sections.
                default:
                    break;
            }
        }
        // Cases that return early bypass this line. Those are the direct returns for body infrared
        // addresses and the null returns from failed length checks.
        return section;
    }

    /**
     * Checks a length taken from the wire before it sizes an array. It accepts only lengths from 0
     * up to the remaining bytes, so negative values from signed length bytes or subtraction are
     * rejected too, avoiding a NegativeArraySizeException or BufferUnderflowException.
     */
    private static boolean hasBytes(ByteBuffer in, int len) {
        return len >= 0 && len <= in.remaining();
    }
}
