/*
 * Turns the bytes of one PLC message into a Payload: the first byte marks it as a query or not,
 * and the rest is read as a run of sections until the buffer is empty. Each section starts with a
 * device id and a control byte, and decodeSec picks a Section subtype from the id. All reads move
 * the position of the one buffer passed down, so each case must take exactly its own bytes or the
 * next section starts in the wrong place. In group mode every section is preceded by an address
 * list of target ids. A scenario section (0x10FC) holds a nested message, which a fresh decoder
 * parses recursively in group mode.
 */
package com.bradenia.ihome.protocol.plc.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import com.bradenia.ihome.protocol.plc.codec.data.CurtainSwitchBindsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.LampInfo;
import com.bradenia.ihome.protocol.plc.codec.data.SwitchBindingsInfo;
import com.bradenia.ihome.protocol.plc.codec.data.TimeInterval;
import com.bradenia.ihome.protocol.plc.codec.util.ByteUtil;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.util.Inverser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stateless decoder: each call works only on the buffer it is given, so one instance can be reused
 * and a throwaway instance can be built for nested data.
 */
public class PlcRequestDecoder implements CodecFactory.Decoder<ByteBuffer, Payload>{

    /* Decode the buffer to protocol.payload.Payload object.
     * Wont judge buffer's length.
     */
    public Payload decode(ByteBuffer in, boolean isGroup) throws Exception {

        // Bytes are read relative to the buffer's current position, so the caller must place it on
        // the command byte. A buffer that runs out mid-section makes ByteBuffer throw
        // BufferUnderflowException, which leaves this method unhandled.
        Payload payload = new Payload();
        // Consumes the command byte: 0x02 marks a query and 0x07 a non-query. Any other value
        // aborts the whole decode before any section is read.
        switch (in.get()) {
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

        // Sections are read back to back until no bytes remain, with no count or total length to
        // stop earlier. An empty remainder after the command byte gives a payload with an empty
        // section list.
        while (in.remaining() > 0) {
            if (isGroup) {
                // The address-list header keeps the list type in bits 7..6 and a count in bits
                // 5..0. Reading the signed byte sign-extends it, but only the low bits are used.
                // Example: byte 0x83 (-125) gives type 2 and length 3, and byte 0x43 gives type 1
                // and length 3.
                short property = in.get();
                int type = property >>> 6 & (byte) 0x3;
                int length = (int) property & 0x3f;
                
                List<Short> ssids = new ArrayList<Short>();
                // Type 0 is a bitmap: bit j of byte i selects id j+1+8*i. Example: length 2 with
                // bytes 0x05 and 0x01 gives ids 1, 3 and 9.
                if (type == 0) {
                    for (int i = 0; i < length; i++) {
                        short s = in.get();
                        for (int j = 0; j < 8; j++) {
                            if ((s >>> j & 1) == 1) {
                                Short sid = (short) (j + 1 + i * 8);
                                ssids.add(sid);
                            }
                        }
                    }
                } else if (type == 1) {
                    // Type 1 lists one unsigned byte per id, so 0xFF becomes 255 rather than -1.
                    for (int i = 0; i < length; i++) {
                        Short sid = (short) (in.get() & 0xFF);
                        ssids.add(sid);
                    }
                } else if (type == 2) {
                    // Type 2 counts bytes, not ids, and reads little-endian pairs: length 4 gives
                    // two ids. With an odd length such as 3, the last step still reads a whole
                    // pair, so four bytes are taken. Type 3 reads no ids and leaves the list
                    // empty.
                    byte[] b = new byte[2];
                    for (int i = 0; i < length; i += 2) {
                        in.get(b);
                        short sid = ByteUtil.byteToshortLittleEndian(b);
                        ssids.add(sid);
                    }
                }

                // The addressed section follows its id list directly. A null result means
                // decodeSec did not recognise the device id, or found the section body
                // inconsistent, and aborts the whole message.
                Section section = decodeSec(in);
                if (section == null) {
                    throw new ProtocolDecoderException("unsupported plc message!");
                }
                // Wraps the decoded section together with its target ids, so consumers get both
                // from one list entry.
                Section.GroupSection groupSection = new Section.GroupSection(section, ssids);

                secs.add(groupSection);
            } else {
                Section sec = decodeSec(in);
                if (sec == null) {
                    throw new ProtocolDecoderException("unsupported plc message!");
                }
                secs.add(sec);
            }
        }
        // Sections keep their wire order in the linked list.
        payload.setSections(secs);
        return payload;
    }

    @Override
    public Payload decode(ByteBuffer in) throws Exception {
        return null;
    }

    /**
     * Reads one section header: a device id as a short in the buffer's byte order, then a control
     * byte. A negative control byte (high bit set) marks an error reply whose next short gives the
     * error kind. Otherwise the control byte is the body length in the cases that use it, so it
     * ranges over 0..127. The method returns null when the id is unknown or when a length check
     * fails.
     */
    private Section decodeSec(ByteBuffer in) {
        short did = in.getShort();
        Section section = null;
        byte ctrl = in.get();
        // Error replies skip the device-id switch entirely. The section keeps only the device id
        // and one Info value.
        if (ctrl < 0) {

            short s = in.getShort();
            switch (s) {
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
                // 0x0f00 and any unlisted code both map to Unkown.
                case 0x0f00:
                default:
                    section = new Section.ErrorSection(did, Section.ErrorSection.Info.Unkown);
                    break;
            }

        } else {
            switch (did) {
                // The cases from here to 0x1090 build empty sections and read no body bytes after
                // the control byte.
                case 0x0100:
                    section = new Section.DeviceTypeSection();
                    break;
                case 0x11B6:
                    section = new Section.ElectricVoltageSection();
                    break;
                case 0x21B6:
                    section = new Section.CurrentSection();
                    break;
                case 0x30B6:
                    section = new Section.InstantTotalPowerSection();
                    break;
                case 0x31B6:
                    section = new Section.InstantAPhaseTotalPowerSection();
                    break;
                case 0x1090:
                    section = new Section.TotalActiveEnergySection();
                    break;
                case 0x0094:
                    // Reads ctrl/4 values of four bytes each, and any leftover bytes are not
                    // consumed. Example: ctrl 8 gives two values, and ctrl 10 also gives two with
                    // two bytes left in the buffer. Each value goes through ByteUtil's
                    // little-endian BCD conversion with argument 2 and is then formatted as a
                    // string.
                    List<String> someMonthsEleList = new ArrayList<>();
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempSomeMonthsEle = new byte[4];
                        in.get(tempSomeMonthsEle);
                        String someMonthsEle = ByteUtil
                                .formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempSomeMonthsEle, 2));
                        someMonthsEleList.add(someMonthsEle);
                    }
                    section = new Section.ReadSomeMonthsFreezeElectricityRespSection(someMonthsEleList);
                    break;
                case 0x009A:
                    // Same layout as the previous case: ctrl/4 four-byte BCD values, formatted to
                    // strings.
                    List<String> someDaysEleList = new ArrayList<>();
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempSomeDaysEle = new byte[4];
                        in.get(tempSomeDaysEle);
                        String someDaysEle = ByteUtil
                                .formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempSomeDaysEle, 2));
                        someDaysEleList.add(someDaysEle);
                    }
                    section = new Section.ReadSomeDaysFreezeElectricityRespSection(someDaysEleList);
                    break;
                case 0x009E:
                    // Same layout again, with one string per four-byte group.
                    List<String> someHourEleList = new ArrayList<>();
                    for (int j = 0; j < ctrl / 4; j++) {
                        byte[] tempSomeHourEle = new byte[4];
                        in.get(tempSomeHourEle);
                        String someHourEle = ByteUtil
                                .formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(tempSomeHourEle, 2));
                        someHourEleList.add(someHourEle);
                    }
                    section = new Section.ReadSomeHoursFreezeElectricityRespSection(someHourEleList);
                    break;
                case 0x010A:
                    // A zero first byte sets the boolean passed as the second constructor
                    // argument, and any other value clears it.
                    boolean bAC = ((in.get() == 0x00) ? true : false);
                    int hybird = in.get() & 0xff;
                    Section.ElectroMotorSection.Runway runway = null;
                    // The high nibble selects the runway (0 all, 1 first, 2 second), and any other
                    // value falls back to All. Example: 0x12 gives First.
                    switch (hybird >>> 4) {
                        case 00:
                            runway = Section.ElectroMotorSection.Runway.All;
                            break;
                        case 01:
                            runway = Section.ElectroMotorSection.Runway.First;
                            break;
                        case 02:
                            runway = Section.ElectroMotorSection.Runway.Second;
                            break;
                        default:
                            runway = Section.ElectroMotorSection.Runway.All;
                            break;
                    }
                    Section.ElectroMotorSection.Rotation rot = null;
                    // The low nibble selects the rotation (1 cease, 2 clockwise, 3 anticlockwise),
                    // and 0 or anything above 3 means Cease. Example: 0x12 gives Clockwise.
                    switch (hybird & 0xf) {
                        case 01:
                            rot = Section.ElectroMotorSection.Rotation.Cease;
                            break;
                        case 02:
                            rot = Section.ElectroMotorSection.Rotation.Clockwise;
                            break;
                        case 03:
                            rot = Section.ElectroMotorSection.Rotation.AntiClockwise;
                            break;
                        default:
                            rot = Section.ElectroMotorSection.Rotation.Cease;
                            break;
                    }
                    // The short is passed through Inverser.inverse and masked to 16 bits, so the
                    // time is always in 0..65535 and never negative.
                    int time = Inverser.inverse(in.getShort()) & 0x0000ffff;
                    section = new Section.ElectroMotorSection(rot, bAC, time, runway);
                    break;
                case 0x18C0:
                    section = new Section.RelayTurnsSection();
                    break;
                case 0x17C0:
                    // The four-byte little-endian integer is split into its value divided by 100
                    // and its remainder. Example: 12345 gives 123 and 45. Java truncating division
                    // makes a negative value give two negative parts, so -150 gives -1 and -50.
                    byte[] tempIniElectricity = new byte[4];
                    in.get(tempIniElectricity);
                    int iniElectricityTemp = ByteUtil.littleEndianByteToInt(tempIniElectricity);
                    int integerpart = iniElectricityTemp / 100;
                    int decimalpart = iniElectricityTemp % 100;
                    section = new Section.InitialElectricityReqSection(integerpart, decimalpart);
                    break;
                case 0x0109:
                    byte[] selfTemp = new byte[2];
                    in.get(selfTemp);
                    // Two little-endian bytes give the self-learning number.
                    short no = ByteUtil.byteToshortLittleEndian(selfTemp);
                    section = new Section.InfraredSelfLearningSection(no);
                    break;
                case 0x02D0:
                    byte tempstate = in.get();
                    boolean state = false;
                    // Only 0x55 turns the mode on, and every other byte means off.
                    if(tempstate == 0x55){
                    	state = true;
                    }
                    section = new Section.BodyInfraredContinuousControlModeSection(state);
                    break;
                case 0x04D0:
                    // One leading byte is skipped before the two-byte little-endian delay.
                    in.get();
                    byte[] offBytes = new byte[2];
                    in.get(offBytes);
                    int delay = ByteUtil.littleEndianByteToInt(offBytes);
                    section = new Section.BodyInfraredOffDelaySection(delay);
                    break;
                case 0x03D0:
                    byte tempLight = in.get();
                    int on;
                    int off;
                    Section.AlarmThresholdSection alarmSection = new Section.AlarmThresholdSection();
                    section = alarmSection;
                    // 05 and 03 are octal literals equal to 5 and 3. Byte 5 reads two unsigned
                    // thresholds for a light sensor and byte 3 for a temperature sensor. Any other
                    // byte consumes only itself and leaves the thresholds and sensor type unset.
                    if (tempLight == 05) {
                        on = in.get() & 0xff;
                        off = in.get() & 0xff;
                        alarmSection.setFirstThreshold(on);
                        alarmSection.setSecondThreshold(off);
                        alarmSection.setSensorType(Section.AlarmThresholdSection.AlarmSensorType.LightSensor);
                        break;
                    } else if (tempLight == 03) {
                        on = in.get() & 0xff;
                        off = in.get() & 0xff;
                        alarmSection.setFirstThreshold(on);
                        alarmSection.setSecondThreshold(off);
                        alarmSection.setSensorType(Section.AlarmThresholdSection.AlarmSensorType.TemperatureSensor);
                        break;
                    }
                    break;
                case 0x05D0:

                    byte sensorType = in.get();
                    Section.BodyInfraredModeControlSection.ModeSensorType modeSensorType = null;
                    // Sensor byte 5 means light and 3 means temperature. Any other value leaves
                    // the sensor type null but still reads the mode byte.
                    switch (sensorType) {
                        case (byte) 0x05:
                            modeSensorType = Section.BodyInfraredModeControlSection.ModeSensorType.LightSensor;
                            break;
                        case (byte) 0x03:
                            modeSensorType = Section.BodyInfraredModeControlSection.ModeSensorType.TemperatureSensor;
                            break;
                    }

                    byte mode = in.get();
                    Section.BodyInfraredModeControlSection.Mode modeTemp = null;
                    // Mode 0, 1 or 2 maps to an enum value, and anything else leaves the mode
                    // null.
                    switch (mode) {
                        case 0x00:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.NoReport;
                            break;
                        case 0x01:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.ReportGateway;
                            break;
                        case 0x02:
                            modeTemp = Section.BodyInfraredModeControlSection.Mode.ControlDevice;
                            break;
                    }
                    section = new Section.BodyInfraredModeControlSection(modeSensorType, modeTemp);
                    break;
                case 0x06D0:
                    // len starts at the control-byte length and counts down as body bytes are
                    // read, so the multi-address loop knows how much of the section is left. The
                    // first byte picks the address type, and the second is skipped.
                    int len = ctrl;
                    byte addTemp = in.get();
                    len--;
                    in.get();
                    len--;
                    switch (addTemp) {
                        case 0x00:
                            byte[] aidTemp = new byte[4];
                            in.get(aidTemp);
                            // The device address is four little-endian bytes masked to an unsigned
                            // 32-bit value. Only the low six bits of the next byte become channel
                            // flags: bit i sets channel i.
                            long aid = ByteUtil.littleEndianByteToInt(aidTemp) & 0xffffffffL;
                            boolean[] chanstate = new boolean[6];
                            int dataAddr = in.get() & 0x3f;
                            for (int i = 0; i < 6; ++i) {
                                if ((dataAddr >>> i & 0x01) != 0) {
                                    chanstate[i] = true;
                                }
                            }
                            section = new Section.BodyInfraredSingleDeviceAddressSection(aid, chanstate);
                            break;
                        case 0x01:
                            Section.BodyInfraredMultipleDeviceAddressSection addrSection = new Section.BodyInfraredMultipleDeviceAddressSection();
                            // Each entry is a channel byte (low six bits are channel flags), then
                            // a header byte, then one-byte ids. The header's top two bits must be
                            // 01, and its low six bits give the id count. Example: 0x43 means
                            // three ids, while 0xC3, or a count larger than the bytes left, makes
                            // the whole section null.
                            while (len > 0) {
                                boolean[] chanMultiple = new boolean[6];
                                int dataMultiple = in.get() & 0x3f;
                                len--;
                                for (int i = 0; i < 6; ++i) {
                                    if ((dataMultiple >>> i & 0x01) != 0) {
                                        chanMultiple[i] = true;
                                    }
                                }
                                byte mul = in.get();
                                len--;
                                byte[] tempsid = null;
                                if ((mul & 0xc0) == 0x40) {
                                    int len1 = mul & 0x3f;
                                    if (len1 > in.remaining()) {
                                        return null;
                                    }
                                    tempsid = new byte[len1];
                                    in.get(tempsid);
                                    len -= len1;
                                }
                                if (tempsid == null) {
                                    return null;
                                }
                                short[] sid = new short[tempsid.length];
                                for (int i = 0; i < tempsid.length; ++i) {
                                    sid[i] = (short) (tempsid[i] & 0xff);
                                }
                                Section.BodyInfraredMultipleDeviceAddress add = new Section.BodyInfraredMultipleDeviceAddress(sid, chanMultiple);
                                addrSection.addMultipleDeviceAddressLst(add);
                                // Stops when the buffer is empty or holds fewer bytes than len
                                // says remain. Otherwise another entry is read only if the next
                                // byte is 0x01, and that byte plus the one after it are then
                                // consumed. For any other byte, reset rewinds to the mark, so that
                                // byte stays for the next section.
                                if (!in.hasRemaining()) {
                                    break;
                                }
                                if (in.remaining() < len) {
                                    break;
                                }
                                in.mark();
                                byte bt1 = in.get();
                                if (bt1 != 0x01) {
                                    in.reset();
                                    break;
                                }
                                len--;
                                in.get();
                                len--;
                            }
                            section = addrSection;
                            break;
                        default:
                            // other address types are read as a self-learning number
                            byte[] noTemp = new byte[2];
                            in.get(noTemp);
                            section = new Section.InfraredSelfLearningSection(ByteUtil.byteToshortLittleEndian(noTemp));
                            break;
                    }
                    break;
                case 0x21FC:
                    // Every string here ends with a zero byte. The mark/reset pair first counts
                    // the bytes up to the zero to size the array, then rereads them. The zero is
                    // consumed separately afterwards. If no zero byte follows, the counting loop
                    // runs off the end and throws BufferUnderflowException.
                    String roomname = null;
                    List<LampInfo> lamplist = new ArrayList<>();
                    in.mark();
                    int len1 = 0;
                    while (in.get() != (byte) 0x00) {
                        len1++;
                    }
                    in.reset();
                    byte[] by = new byte[len1];
                    in.get(by);
                    try {
                        // Names are decoded as GBK. A decoding exception is only printed, which
                        // leaves the name null while the buffer has still advanced.
                        roomname = new String(by, "GBK");
                        in.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Lamp entries are read until the buffer is empty, not up to the control-byte
                    // length. This section therefore takes every byte that follows it, and nothing
                    // after it can be decoded as a separate section. Each entry is a
                    // zero-terminated name, a four-byte address and a channel byte.
                    while (in.hasRemaining()) {
                        in.mark();
                        len1 = 0;
                        while (in.get() != (byte) 0x00) {
                            len1++;
                        }
                        in.reset();
                        by = new byte[len1];
                        in.get(by);
                        String lampname = null;
                        try {
                            lampname = new String(by, "GBK");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        in.get();
                        byte[] aidTemp = new byte[4];
                        in.get(aidTemp);
                        long aid = ByteUtil.littleEndianByteToInt(aidTemp) & 0xffffffffL;
                        boolean[] lampChan = new boolean[6];
                        int lampdata = in.get() & 0x3f;
                        for (int i = 0; i < 6; ++i) {
                            if ((lampdata >>> i & 0x01) != 0) {
                                lampChan[i] = true;
                            }
                        }
                        LampInfo info = new LampInfo(lampname, aid, lampChan);
                        lamplist.add(info);
                    }
                    section = new Section.SettingLcdRoomInfoReqSection(roomname, lamplist);
                    break;
                case 0x10FC:
                    // enter scenario number
                    short positionnum = (short) (in.get() & 0xff);
                    // A position byte with nothing after it is a read request. This check looks at
                    // the whole buffer, not at the control-byte length.
                    if (!in.hasRemaining()) {
                        section = new Section.ReadingLcdScenarioReqSection(positionnum);
                    } else {
                        // enter scenario collection
                        // Mark scenario name position 
                        in.mark();
                        int lenMode = 0;
                        while (in.get() != (byte) 0x00) {
                            lenMode++;
                        }

                        // Reset scenario name position
                        in.reset();
                        byte[] byMode = new byte[lenMode];
                        in.get(byMode);
                        String contextname = null;

                        // Get scenario name
                        try {
                            contextname = new String(byMode, "GBK");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // out  data end flag
                        in.get();
                        // The control-byte length covers the position byte, the name and its zero
                        // terminator, and the rest is the nested message. Example: ctrl 20 with a
                        // five-byte name leaves 20-1-5-1 = 13 bytes.
                        int contextLen = ctrl - 1 - lenMode - 1;
                        if (contextLen < 0 || contextLen > in.remaining()) {
                            return null;
                        }
                        byte[] contextTemp = new byte[contextLen];
                        in.get(contextTemp);
                        // clear() puts the position back to 0 and the limit at capacity after the
                        // put, so the nested decode sees all copied bytes. Without it the buffer
                        // would look empty and the first read would underflow.
                        ByteBuffer sceBuffer = ByteBuffer.allocate(contextTemp.length);
                        sceBuffer.put(contextTemp);
                        sceBuffer.clear();
                        PlcRequestDecoder plcRequestDecoder = new PlcRequestDecoder();
                        Payload payload = null;
                        try {
                            // The nested bytes must start with their own 0x02 or 0x07 command byte
                            // and are parsed with group addressing. Any exception there is
                            // printed, and null is returned for this section.
                            payload = plcRequestDecoder.decode(sceBuffer, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } 
                        section = new Section.SetLcdScenarioReqSection(positionnum, contextname, payload);
                    }
                    break;
                case 0x23FC:
                    // ctrl counts the name bytes plus one more byte, which is read and dropped
                    // after the name. ctrl 0 returns null before anything is read.
                    if (ctrl < 1 || ctrl - 1 > in.remaining()) {
                        return null;
                    }
                    byte[] defTemp = new byte[ctrl - 1];
                    in.get(defTemp);
                    in.get();
                    String name = null;
                    try {
                        name = new String(defTemp, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    section = new Section.SetLcdDefaultRoomSection(name);
                    break;
                case 0x24FC:
                    // The first body byte is skipped. Then come the lamp number, a four-byte
                    // unsigned address, a channel byte with six flag bits, and a signed name
                    // length. A negative length returns null.
                    in.get();
                    short lampnum = (short) (in.get() & 0xff);
                    byte[] lampAidTemp = new byte[4];
                    in.get(lampAidTemp);
                    long lampAid = ByteUtil.littleEndianByteToInt(lampAidTemp) & 0xffffffffL;
                    boolean[] lampChannels = new boolean[6];
                    int lampChannelData = in.get() & 0x3f;
                    for (int i = 0; i < 6; ++i) {
                        if ((lampChannelData >>> i & 0x01) != 0) {
                            lampChannels[i] = true;
                        }
                    }
                    int lamplen = in.get();
                    if (lamplen < 0 || lamplen > in.remaining()) {
                        return null;
                    }
                    byte[] lampNameBytes = new byte[lamplen];
                    in.get(lampNameBytes);
                    String lampName = null;
                    try {
                        lampName = new String(lampNameBytes, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    section = new Section.SettingLcdLampInfoReqSection(lampnum, lampName, lampAid, lampChannels);
                    break;
                case 0x12C0:
                    boolean[] channelState = new boolean[6];
                    // Bits 0..5 are channel flags and bit 7 is the on/off flag, while bit 6 is
                    // ignored. Example: 0x85 means on, with channels 0 and 2.
                    int data = in.get() & 0xff;
                    for (int i = 0; i < 6; i++) {
                        if ((data >>> i & 1) != 0) {
                            channelState[i] = true;
                        }
                    }
                    boolean onSwitch = false;
                    if ((data >>> 7 & 1) != 0) {
                        onSwitch = true;
                    }
                    section = new Section.SwitchReqSection(onSwitch, channelState);
                    break;
                case 0x30C0:
                    // The password is read as a raw short in the buffer's byte order, unlike the
                    // little-endian fields elsewhere.
                    short pass = in.getShort();
                    section = new Section.SetPasswordReqSection(pass);
                    break;
                case 0x13C0:
                    // Masking keeps the brightness in 0..255.
                    int lighteness = (int) in.get() & 0xff;
                    section = new Section.LightenessSection(lighteness);
                    break;
                case 0x40C0:
                    int r = (int) in.get() & 0xff;
                    int g = (int) in.get() & 0xff;
                    int b = (int) in.get() & 0xff;
                    section = new Section.SetColorValueSection(r, g, b);
                    break;
                case 0x19C0:
                    channelState = new boolean[6];
                    boolean onoff = false;
                    // Same flag byte as the switch case (bits 0..5 channels, bit 7 on/off). It is
                    // followed by three bytes that ByteUtil.littleEndianByteToInt turns into the
                    // duration.
                    data = in.get() & 0xff;
                    for (int i = 0; i < 6; i++) {
                        if ((data >>> i & 1) != 0) {
                            channelState[i] = true;
                        }
                    }
                    if ((data >>> 7 & 1) != 0) {
                        onoff = true;
                    }
                    byte[] tempDur = new byte[3];
                    in.get(tempDur);
                    int dur = ByteUtil.littleEndianByteToInt(tempDur);
                    section = new Section.TimingSwitchReqSection(onoff, channelState, dur);
                    break;
                case 0x42C3:
                    Section.SwitchDormantPowercutSection switchDormantPowercutSection = new Section.SwitchDormantPowercutSection();
                    // Only a zero byte means off, and any other value means on.
                    if (in.get() == 0x00) {
                        switchDormantPowercutSection.setOn(false);
                    } else {
                        switchDormantPowercutSection.setOn(true);
                    }
                    section = switchDormantPowercutSection;
                    break;
                case 0x20FB:
                    // Each binding is six bytes: a signed channel byte, a four-byte unsigned
                    // address and a channel-flag byte. Reading stops after ctrl/6 entries or at
                    // the end of the buffer. When ctrl is below 6 the count is 0, which bre (at
                    // least 1 at the check) never matches, so entries are read until the buffer is
                    // empty.
                    int sizeSwitch = ctrl / 6;
                    List<SwitchBindingsInfo> bindingsInfos = new ArrayList<>();
                    int bre = 0;
                    while (in.hasRemaining()) {
                        int switchChannel = (int) in.get();
                        byte[] bindingsTemp = new byte[4];
                        in.get(bindingsTemp);
                        long aidBindings = ByteUtil.littleEndianByteToInt(bindingsTemp) & 0xffffffffL;
                        boolean[] deviceChan = new boolean[6];
                        data = in.get() & 0x3f;
                        for (int i = 0; i < 6; ++i) {
                            if ((data >>> i & 0x01) != 0) {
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
                case 0x43C3:
                    byte[] currTemp = new byte[3];
                    in.get(currTemp);
                    String currStr = ByteUtil
                            .formatDoubleToString(ByteUtil.littleEndianBcdByteArrayToDouble(currTemp, 3));
                    Section.SetDormantThresholdSection setDormantThresholdSection = new Section.SetDormantThresholdSection();
                    setDormantThresholdSection.setCurrent(currStr);
                    section = setDormantThresholdSection;
                    break;
                case 0x50C0:
                    Section.ExhibitionBoxScenarioSection exhibitionBoxScenarioSection = new Section.ExhibitionBoxScenarioSection();
                    // State bytes 0..4 map to the five enum values, and any other byte leaves the
                    // state unset.
                    switch (in.get()) {
                        case 0x00:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.OpenAll);
                            break;
                        case 0x01:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.CloseAll);
                            break;
                        case 0x02:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.MeetingState);
                            break;
                        case 0x03:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.LeisureState);
                            break;
                        case 0x04:
                            exhibitionBoxScenarioSection.setState(Section.ExhibitionBoxScenarioSection.StateEnum.EnergySavingState);
                            break;
                    }
                    section = exhibitionBoxScenarioSection;
                    break;
                case 0x10FB:
                    int breCur = 0;
                    // Same six-byte entry and stopping rule as the switch bindings, including
                    // reading to the buffer end when ctrl is below 6. The last byte is matched
                    // whole as a runway (0, 1, 2), not split into nibbles, with unknown values
                    // becoming All.
                    int sizeCurSwitch = ctrl / 6;
                    List<CurtainSwitchBindsInfo> curtainBindingsInfos = new ArrayList<>();
                    while (in.hasRemaining()) {
                        int curtainSwitchChannel = (int) in.get();
                        byte[] curtainBindingsTemp = new byte[4];
                        in.get(curtainBindingsTemp);
                        long aidCurtainBindings = ByteUtil.littleEndianByteToInt(curtainBindingsTemp) & 0xffffffffL;
                        int hybirdCurtainBindings = in.get() & 0xff;
                        Section.ElectroMotorSection.Runway runwayCurtainBindings = null;
                        switch (hybirdCurtainBindings) {
                            case 0x00:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.All;
                                break;
                            case 0x01:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.First;
                                break;
                            case 0x02:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.Second;
                                break;
                            default:
                                runwayCurtainBindings = Section.ElectroMotorSection.Runway.All;
                                break;
                        }
                        curtainBindingsInfos.add(new CurtainSwitchBindsInfo(curtainSwitchChannel, aidCurtainBindings, runwayCurtainBindings));
                        breCur++;
                        if (breCur == sizeCurSwitch) {
                            break;
                        }
                    }
                    section = new Section.CurtainSwitchBindingsControlledDeviceSection(curtainBindingsInfos);
                    break;
                case 0x11FC:
                    short positionPic = (short) (in.get() & 0xff);
                    short picNum = (short) (in.get() & 0xff);
                    byte[] rgbTemp = new byte[6];
                    in.get(rgbTemp);
                    // The control-byte length covers the position byte, the picture number and six
                    // colour bytes, and the rest is picture data. Example: ctrl 40 leaves 32
                    // bytes. These eight bytes are read before the check, so a failing check
                    // returns null after the buffer has moved.
                    if (ctrl < 8 || ctrl - 8 > in.remaining()) {
                        return null;
                    }
                    byte[] picData = new byte[ctrl - 8];
                    in.get(picData);
                    section = new Section.SetLcdPictureSection(positionPic, picNum, picData);
                    break;
                case 0x01D0:
                    // unmatched sensor requests are read as continuous control mode
                    if (ctrl == 0x01) {
                        byte type = in.get();
                        if (type == 0x05) {
                            section = new Section.ReadSensorDataReqSection(Section.ReadSensorDataReqSection.SensorType.LightSensor);
                        } else if (type == 0x09) {
                            section = new Section.ReadSensorDataReqSection(Section.ReadSensorDataReqSection.SensorType.HumanMotionSensor);
                        } else {
                            section = new Section.BodyInfraredContinuousControlModeSection(type == 0x55);
                        }
                    } else if (ctrl == 0x02) {
                        in.getShort();
                        section = new Section.ReadSensorDataReqSection(Section.ReadSensorDataReqSection.SensorType.LightAndHumanMotionAll);
                    } else {
                        section = new Section.BodyInfraredContinuousControlModeSection(in.get() == 0x55);
                    }
                    break;
                case 0x0209:
                    byte[] selfSend = new byte[2];
                    in.get(selfSend);
                    // Two little-endian bytes give the function number to send.
                    short fucno = ByteUtil.byteToshortLittleEndian(selfSend);
                    section = new Section.InfraredDirectSendSection(fucno);
                    break;
                    case 0x41C3:
                    	 Section.SwitchTimeTaskSection switchTimeTaskSection = new Section.SwitchTimeTaskSection();
                         // As with the dormant power-cut switch, only zero means off.
                         if (in.get() == 0x00) {
                        	 switchTimeTaskSection.setOn(false);
                         } else {
                        	 switchTimeTaskSection.setOn(true);
                         }
                         section = switchTimeTaskSection;
                    	break;
                    case 0x40C3:
                    	Section.SmartSocketTimeTaskSection smartSocketTimeTaskSection = new Section.SmartSocketTimeTaskSection();
                    	// enter weeks info
                    	byte data1 = in.get();
                    	List<Integer> days = new ArrayList<Integer>();
                    	for(int i = 0; i < 7; i++){
                    		if((data1 >>> i & 1) != 0){
                    			days.add(i+1);
                    		}
                    	}
                    	smartSocketTimeTaskSection.setDays(days);
                    	
                    	// enter time interval info
                    	int length = in.get();
                    	List<TimeInterval> intervals = new ArrayList<TimeInterval>();
                    	for (int i = 0; i < length; i++) {
                    		// start time
                    		byte[] bytes = new byte[2];
                    		bytes[0] = in.get();
                    		bytes[1] = in.get();
                    		String startTime = ByteUtil.byteToTimeStr(bytes);
                    		// end time
                    		bytes[0] = in.get();
                    		bytes[1] = in.get();
                    		String endTime = ByteUtil.byteToTimeStr(bytes);
                    		TimeInterval t = new TimeInterval(startTime, endTime);
                    		intervals.add(t);
                    	}
                    	smartSocketTimeTaskSection.setTimeIntervals(intervals);
                    	section = smartSocketTimeTaskSection;
                    	break;
                default:
                    break;
            }
        }
        // A device id that matches no case leaves section null, and decode turns that into a
        // ProtocolDecoderException.
        return section;
    }

}
