/*
 * Checks the gateway XML codec in both directions. Requests are encoded by XmlEncoder and parsed
 * back with the JDK's DOM parser to check element and attribute names, and in one test they are
 * first carried through AspEncoder and AspDecoder. Gateway replies are decoded from literal XML by
 * XmlDecoder into typed responses, data classes and error infos. The last test checks that replies
 * keep their request's operation type.
 */
package com.bradenia.ihome.protocol.gateway.xml;

import static org.junit.Assert.*;

import com.bradenia.ihome.protocol.asp.Attribute;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.Packets;
import com.bradenia.ihome.protocol.asp.codec.AspDecoder;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;
import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.account.UpdateAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.DeleteRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.GetRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.UpdatePlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.plc.payload.Section;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class XmlCodecTest {

    private static XmlMessage decode(String xml) throws Exception {
        // XmlDecoder takes a ByteBuffer, so the literal XML is wrapped as UTF-8 bytes.
        return new XmlDecoder().decode(ByteBuffer.wrap(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void requestTravelsInsideAnAspPacket() throws Exception {
        AddRoomInfoRequest request = new AddRoomInfoRequest();
        request.addRooms(new Room("r1", "Kitchen"));
        // The XML bytes become the payload of a normal ASP packet sent on service port 9.
        ByteBuffer wire = new AspEncoder().encode(Packets.newNormalPacket((short) 3, (short) 9, (byte) 0,
                new XmlEncoder().encode(request)));
        // flip makes the encoded bytes readable for the decoder.
        wire.flip();

        Packet packet = new AspDecoder().decode(wire);
        // The service port must survive the ASP round trip unchanged.
        assertEquals(9, packet.getHeader().getServicePort());
        // The XML travels as the packet's first attribute, a data attribute, and is parsed from
        // its raw bytes.
        byte[] xml = ((Attribute.DataAttribute) packet.getAttrList().get(0)).getValue();
        Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        // The transactionId attribute must match the transaction id the request object was given.
        assertEquals(String.valueOf(request.getTransId()), message.getAttribute("transactionId"));
        Element operation = (Element) message.getElementsByTagName("operation").item(0);
        assertEquals("66", operation.getAttribute("type"));
        Element room = (Element) operation.getElementsByTagName("roomInfo").item(0);
        assertEquals("r1", room.getAttribute("rid"));
        assertEquals("Kitchen", room.getAttribute("rInfo"));
    }

    @Test
    public void deleteRenameRequestCarriesItsKeys() throws Exception {
        DeletePreferenceRenameInfosRequest request = new DeletePreferenceRenameInfosRequest(5);
        request.addPreferenceRenameInfo(new PreferenceRenameInfo("12", "3", "1", "Power"));
        Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(new XmlEncoder().encode(request))).getDocumentElement();
        Element info = (Element) message.getElementsByTagName("modelInfo").item(0);
        // Only the first two constructor values appear in the key, after the preference prefix and
        // before a trailing percent sign.
        assertEquals("preference:12:3:%", info.getAttribute("key"));
    }

    @Test
    public void accountKeepsItsAliasAndPrivilege() throws Exception {
        UpdateAccountInfoRequest request = new UpdateAccountInfoRequest();
        request.addAccount(new Account("guest", "123456", "Guest", 1));
        Element message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(new XmlEncoder().encode(request))).getDocumentElement();
        Element account = (Element) message.getElementsByTagName("account").item(0);
        assertEquals("Guest", account.getAttribute("alias"));
        // The privilege number is written as text in the granted_privilege attribute.
        assertEquals("1", account.getAttribute("granted_privilege"));
    }

    @Test
    public void gatewayResponsesDecodeIntoDataClasses() throws Exception {
        GetRoomInfoResponse rooms = (GetRoomInfoResponse) decode("<message transactionId=\"7\"><operation type=\"65\">"
                + "<roomInfo rid=\"r1\" rInfo=\"Kitchen\"/><roomInfo rid=\"r2\" rInfo=\"Hall\"/></operation></message>");
        // The transactionId attribute is parsed back as a number, and the rooms keep their
        // document order.
        assertEquals(7, rooms.getTransId());
        assertEquals("Hall", rooms.getRooms().get(1).getRinfo());

        GetPlcDevicesResponse devices = (GetPlcDevicesResponse) decode("<message transactionId=\"8\"><operation type=\"3\">"
                + "<device aid=\"-2\" alias=\"Lamp\" sid=\"5\" type=\"0000000000A10002\" info=\"d\" join=\"true\""
                + " password=\"p\" registerProperty=\"1\" room=\"r1\" sync=\"1\"/></operation></message>");
        PlcDevice device = devices.getDevices().get(0);
        // An aid written as -2 is read as an unsigned 32-bit value: -2 in two's complement is
        // 0xFFFFFFFE, which is 4294967294.
        assertEquals(0xFFFFFFFEL, device.getAid());
        // The category and its sub-join value are both taken from the hex type string.
        assertEquals(0xA1, device.getCategory());
        assertEquals(2, device.getCategroySubjoin());
        // The join and sync attributes arrive as true and 1, and both must read as set.
        assertTrue(device.isJoined() && device.isNeedSync());
        assertEquals("r1", device.getRoom());

        // A scenario comes back as a modelInfo pair. Its key ends in the scenario number, and its
        // value packs the scenario's name, room and each device's aid and sections.
        GetScenarioResponse scenarios = (GetScenarioResponse) decode("<message transactionId=\"9\"><operation type=\"49\">"
                + "<modelInfo key=\"gateway:scenario:5\" value=\"Morning-r1:305419896,0712C00181:17,0713C00128\"/>"
                + "</operation></message>");
        Scenario scenario = scenarios.getScenarios().get(0);
        assertEquals(5, scenario.getScenarioSno());
        assertEquals("Morning", scenario.getScenarioName());
        assertEquals("r1", scenario.getRoomId());
        Scenario.DeviceConfig first = scenario.getDeviceConfigs().get(0);
        assertEquals(305419896L, first.getAid());
        // Sections decoded from the value must be equal to freshly built ones, so the section
        // classes compare by content.
        assertEquals(new Section.SwitchReqSection(true, new boolean[] {true, false, false, false, false, false}),
                first.getSections().get(0));
        assertEquals(new Section.LightenessSection(40), scenario.getDeviceConfigs().get(1).getSections().get(0));
    }

    @Test
    public void errorElementBecomesErrorInfo() throws Exception {
        DeleteRoomInfoResponse response = (DeleteRoomInfoResponse) decode("<message transactionId=\"4\">"
                + "<operation type=\"68\"><error type=\"6\" value=\"r9\"/></operation></message>");
        // An error element inside the operation becomes an error info rather than data.
        assertTrue(response.hasErrors());
        assertEquals(6, response.getErrorInfos().get(0).getErrorType());
        assertEquals("r9", response.getErrorInfos().get(0).getErrorValue());
    }

    @Test
    public void repliesCarryTheirRequestsOperation() throws Exception {
        // freeze data (130-132), device replacement (22), security accounts (49-52), timing tasks (144-146)
        int[] ops = {130, 131, 132, 22, 49, 50, 51, 52, 144, 145, 146};
        // Each operation number must come back as the response's operation type, whatever the
        // element inside carries.
        for (int op : ops) {
            assertEquals(op, decode("<message transactionId=\"5\"><operation type=\"" + op
                    + "\"><modelInfo key=\"security:accountinfo:1\" value=\"\"/></operation></message>").getOperationType());
        }
        XmlMessage update = new UpdatePlcTimingTaskInfosResponse(8);
        // A response built directly for timing task updates reports 0x93, which is 147.
        assertEquals(0x93, update.getOperationType());
    }
}
