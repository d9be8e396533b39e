/*
 * Converts gateway scenarios to and from a colon-separated text form, in which each device's PLC
 * payload is stored as uppercase hex. It also encodes timing-task frame bodies as Base64.
 * getScenarioString and parseString are the two directions of the scenario format, and both rely
 * on hex2String and string2hex for the payload bytes. The static PlcEncoder and PlcRequestDecoder
 * are shared by every call.
 */
package com.bradenia.ihome.protocol.gateway.util;

import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.data.Scenario.DeviceConfig;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.codec.PlcRequestDecoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


/**
 * 描述文件格式工具类
 */
public class XmlUtil {
    //场景类型 普通
    public static final int SCENARIO_NORMAL = 0 ;
    //场景类型 LCD
    public static final int SCENARIO_LCD = 1 ;
    //场景类型，这种类型需要特殊处理
    public static final int SCENARIO_RELATIVE = 2 ;

    private static PlcEncoder encoder = new PlcEncoder();
    private static PlcRequestDecoder requestDecoder = new PlcRequestDecoder();

    /**
     * Writes each byte as two uppercase hex digits, e.g. {0x0A, (byte) 0xFF} gives "0AFF"; null
     * gives null and an empty array gives an empty string.
     */
    public static String hex2String(byte[] data) {
        if(null == data)
            return null;

        String result = new String();
        for (int i = 0; i < data.length; i++)
        {
            result += String.format("%02X", data[i]);
        }

        return result;
    }
    
    /**
     * Reads ASCII hex text as bytes, two characters per byte, in either letter case; an odd length
     * or any non-hex character gives null.
     */
    public static byte[] string2hex(byte[] hex) {
        if(null == hex)
            return null;
        if (0 != (hex.length % 2)) {
            return null;
        }

        byte data[] = new byte[hex.length / 2];
        int k=0;
        for (int i = 0; i < hex.length; i+=2) {
            if((hex[i] >= '0') && (hex[i] <= '9'))
            {
                data[k] = (byte)(hex[i] - 48);
            }
            else if((hex[i] >= 'A') && (hex[i] <= 'F'))
            {
                data[k] = (byte)(hex[i] - 65 + 10);
            }
            else if((hex[i] >= 'a') && (hex[i] <= 'f'))
            {
                data[k] = (byte)(hex[i] - 97 + 10);
            }
            else
            {
                System.err.println("str2hex error!!!");
                return null;
            }

            // The high nibble is shifted up inside a byte. For "FF", 15 << 4 casts to -16, and
            // adding 15 gives -1, which is 0xFF.
            data[k] = (byte) (data[k] << 4);

            if((hex[i+1] >= '0') && (hex[i+1] <= '9'))
            {
                data[k] += (byte)(hex[i+1] - 48);
            }
            else if((hex[i+1] >= 'A') && (hex[i+1] <= 'F'))
            {
                data[k] += (byte)(hex[i+1] - 65 + 10);
            }
            else if((hex[i+1] >= 'a') && (hex[i+1] <= 'f'))
            {
                data[k] += (byte)(hex[i+1] - 97 + 10);
            }
            else
            {
                System.err.println("str2hex error!!!");
                return null;
            }
            k++;
        }

        return data;
    }
    
    /**
     * Normal and LCD scenarios become a header ("name", "name-room" or "name-picNo") followed by
     * one "aid,HEX" entry per device, all joined by colons. A relative scenario becomes
     * "lcdAid-keyCode-sno". For example, a normal scenario named Home with an empty room and one
     * device of aid 5, whose payload encodes to 01 02, yields "Home:5,0102".
     */
    public static String getScenarioString(Scenario scenario) {
        StringBuffer buffer = new StringBuffer();
        if (SCENARIO_RELATIVE != scenario.getScenarioFlag()) {
            String scenarioName = scenario.getScenarioName();
            String scenarioRoomId = scenario.getRoomId();
            int lcdPicNo = scenario.getPicNo();

            if (null != scenarioName && SCENARIO_NORMAL == scenario.getScenarioFlag()) {
                // The room id must be non-null here whenever a name is set, since isEmpty is
                // called on it.
                if(!scenarioRoomId.isEmpty()){
                    buffer.append(scenarioName+"-"+scenarioRoomId+":");
                }else {
                    buffer.append(scenarioName+":");
                }
            } else if(null != scenarioName && SCENARIO_LCD == scenario.getScenarioFlag()){
                // -1 means no picture number, so the header is just the name.
                if (lcdPicNo!=-1){
                    buffer.append(scenarioName+"-"+lcdPicNo+":" );
                }else {
                    buffer.append(scenarioName+":" );
                }
            }
            List<DeviceConfig> scenarioInfos = scenario.getDeviceConfigs();
            for(DeviceConfig info : scenarioInfos) {
                buffer.append(String.valueOf(info.getAid()) + ",");

                List<Section> secs = info.getSections();
                Payload payload = new Payload();
                payload.setSections(secs);

                ByteBuffer bb = null;
                try {
                    bb = encoder.encode(payload);
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
                // Flipping makes the limit the end of what the encoder wrote, so exactly those
                // bytes are copied for hex conversion.
                bb.flip();
                byte[] sendMsg = new byte[bb.limit()];
                bb.get(sendMsg, 0, bb.limit());

                buffer.append(hex2String(sendMsg) + ":");
            }
        } else {
            buffer.append(scenario.getLcdAid()+"-");
            buffer.append(scenario.getLcdKeyCode()+"-");
            buffer.append(scenario.getScenarioSno()+":");
        }
        String sceString = buffer.toString();
        // Every segment ends with a colon, so dropping the last character removes the trailing
        // separator; the check keeps substring from failing on an empty result.
        if(!sceString.equals("")){
            sceString = sceString.substring(0, sceString.length()-1);
        }

        return sceString;
    }
    
    /**
     * Reverses the non-relative scenario format. The first colon segment gives the name; split on
     * '-', its suffix gives a room id for SCENARIO_NORMAL or a picture number for SCENARIO_LCD,
     * and other flags ignore the suffix. With flag LCD, "Home-2:5,0102" gives name Home, picNo 2
     * and one device of aid 5.
     */
    public static Scenario parseString(String temp, int scenarioFlag) {
        String[] sceStrings = temp.split(":");
        Scenario scenario = new Scenario();
        String[] scenarioNameRoomInfo = sceStrings[0].split("-");
        if (scenarioNameRoomInfo.length > 1) {
            scenario.setScenarioName(scenarioNameRoomInfo[0]);
            if (SCENARIO_NORMAL ==scenarioFlag){
                scenario.setRoomId(scenarioNameRoomInfo[1]);
            }else if (SCENARIO_LCD == scenarioFlag){
                scenario.setPicNo(Integer.parseInt(scenarioNameRoomInfo[1]));
            }

        } else {
            scenario.setScenarioName(scenarioNameRoomInfo[0]);
        }
        List<DeviceConfig> scenarioInfos = new ArrayList<DeviceConfig>();
        for(int i = 1; i < sceStrings.length; i++) {
            String[] sceinfos = sceStrings[i].split(",");
            // Segments without an "aid,HEX" pair are skipped.
            if (sceinfos.length >= 2) {
                byte[] bytes = string2hex(sceinfos[1].getBytes());
                ByteBuffer in = ByteBuffer.allocate(bytes.length);
                in.put(bytes);
                // clear resets the position to 0 and the limit to capacity, so the decoder reads
                // the bytes just written from the start.
                in.clear();
                Payload payload = null;
                try {
                    payload = requestDecoder.decode(in, false);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Stored payload could not be decoded", e);
                }
                List<Section> secs = payload.getSections();
                List<Section> sections = new LinkedList<Section>();
                for (Section section : secs) {
                    sections.add(section);
                }
                DeviceConfig scenarioInfo = new DeviceConfig(Long.parseLong(sceinfos[0]), sections);
                scenarioInfos.add(scenarioInfo);
            }
        }

        scenario.setDeviceConfigs(scenarioInfos);

        return scenario;
    }

    /**
     * 反转字节数组
     */
    public static void reverseByteArray(byte[] b){

        if(b == null || b.length == 0){
            return;
        }

        int len = b.length;
        // For an odd length, the extra pass swaps the middle byte with itself; e.g. length 5 runs
        // i = 0..2, and i = 2 leaves b[2] in place.
        int loop = len % 2 == 0? b.length/2: b.length/2 + 1;

        for(int i = 0; i < loop; i++){
            byte temp = b[i];
            b[i] = b[len-i-1];
            b[len-i-1] = temp;
        }
    }

    /**
     * BASE64 编码
     */
    public static String encodeBase64(byte[] data){
        BASE64Encoder be = new BASE64Encoder();
        return be.encode(data);
    }
    
    /**
     * BASE64 解码
     */
    public static byte[] decodeBase64(String data) throws IOException{
        BASE64Decoder decoder = new BASE64Decoder();
        return decoder.decodeBuffer(data);
    }
    
    /**
     * 获取定时任务帧体的字符串
     */
    public static String getTimingTaskFrameBody(PlcTimingTaskInfo task){
        // Any encoding failure is printed, and the method returns null instead of throwing.
        ByteBuffer bb = null;
        String s = null;
        try {
            bb = encoder.encode(task.getFrameBody());
            bb.flip();
            byte[] sendMsg = new byte[bb.limit()];
            bb.get(sendMsg, 0, bb.limit());
            
            s = encodeBase64(sendMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
