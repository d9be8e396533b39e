/*
 * Turns a gateway's XML reply, held in a ByteBuffer, into one typed XmlMessage response object.
 * decode parses the bytes with a DOM builder kept per thread, reads the transactionId from the
 * root element and the numeric type from the root's first child, and switches on that type to a
 * private helper. Each helper creates the response subclass for that type and transaction and
 * walks the operation's child elements. It turns the tags it recognises into data objects and each
 * "error" element it reaches into an ErrorInfo through getErrorFromResponse. Types 49 to 52 go
 * through decodeModelInfo, which picks a further decoder from the key of a modelInfo element.
 */
package com.bradenia.ihome.protocol.gateway.xml;

import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.data.AccountRoomMap;
import com.bradenia.ihome.protocol.gateway.data.BodyInfrared;
import com.bradenia.ihome.protocol.gateway.data.BundleVersionInfo;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.Client;
import com.bradenia.ihome.protocol.gateway.data.DebugInfo;
import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.data.DryContactConfigNameInfo;
import com.bradenia.ihome.protocol.gateway.data.ElectricityPitfallsInfo;
import com.bradenia.ihome.protocol.gateway.data.EnergyMonitor;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.EventInfo;
import com.bradenia.ihome.protocol.gateway.data.FtpServerInfo;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;
import com.bradenia.ihome.protocol.gateway.data.GetControlInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.data.LcdPlug;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.data.PlcDeviceUpgradeInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.gateway.data.Room;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.data.TouchSwitch;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.data.WifiAdapterState;
import com.bradenia.ihome.protocol.gateway.util.XmlUtil;
import com.bradenia.ihome.protocol.gateway.xml.account.AccountInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.account.AddAccountInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.account.DeleteAccountInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.account.GetAccountInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.account.ObtainOnlineClientsInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.account.UpdateAccountInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.AccountRoomMapInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.AddAccountRoomMapInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.DeleteAccountRoomMapInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.GetAccountRoomMapInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.AddBodyInfraredInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.BodyInfraredInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.DeleteBodyInfraredInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.GetBodyInfraredInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.UpdateBodyInfraredInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bundle.GetBundleVersionInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.bundle.NoticeBundleUpgradeResponse;
import com.bradenia.ihome.protocol.gateway.xml.camera.CameraInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.camera.DeleteCameraInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.camera.GetCameraInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.camera.ProbeCameraInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.camera.SetMappingCameraAndBodyInfraredResponse;
import com.bradenia.ihome.protocol.gateway.xml.debug.DebugInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.debug.ReadDebugInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.debug.SetDebugInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.deployment.AddDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.deployment.DeleteDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.deployment.DeploymentInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.deployment.GetDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.deployment.UpdateDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.AddDryContactConfigNameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.DeleteDryContactConfigNameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.DryContactConfigNameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.GetDryContactConfigNameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.AddElecPitfallInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.DeleteElecPitfallInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.ElecPitfallInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.GetElecPitfallInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.GetEnergyMonitorHourFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.NoticeAccountModifyEventinfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.ftpserver.SetFtpServerInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeResponse;
import com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandResponse;
import com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseResponse;
import com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogResponse;
import com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo.GetControlInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infrared.DeleteInfraredDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infrared.InfraredDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infrared.UpdateInfraredDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.InfraredMatchResultInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.UpdateInfraredMatchResultInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.lcd.GetLcdPlugInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.UpdateLeakageProtectionMapInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.AddPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.DeletePlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade.PlcDeviceUpgradeResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.AddPreferenceRenameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.GetPreferenceRenameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.PreferenceRenameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.UpdatePreferenceRenameInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.proofread.ProofreadGatewayTimeResponse;
import com.bradenia.ihome.protocol.gateway.xml.replacedevice.ReplaceDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.DeleteRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.GetRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.room.UpdateRoomInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.DeleteScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.ScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.UpdateScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.AddSecurityAccountInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.SecurityAccountInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.GetPlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.PlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.AddTouchSwitchDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.DeleteTouchSwitchDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.GetTouchSwitchDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.TouchSwitchDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.UpdateTouchSwitchDeviceInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.GetVirtualDevicesInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.UpdateVirtualDevicesInfoResponse;
import com.bradenia.ihome.protocol.gateway.xml.wifiadapter.GetWifiAdapterConnectStateResponse;
import com.bradenia.ihome.protocol.gateway.xml.wifiadapter.NoticeGatewayOccupyWifiAdapterResponse;
import com.bradenia.ihome.protocol.gateway.xml.wifiadapter.WifiAdapterStateResponse;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.bradenia.ihome.protocol.gateway.util.BASE64Decoder;

/**
 * The only instance state is the per-thread builder below. Every helper works on local variables
 * and the node list handed to it, so one decode call leaves nothing behind that a later call
 * reads.
 */
public class XmlDecoder {

    /**
     * Each thread gets its own DocumentBuilder, created by initialValue on that thread's first
     * get() and reused for each later parse on that thread. The factory and builder are therefore
     * configured once per thread, not once per message.
     */
    private final ThreadLocal<DocumentBuilder> builderLocal = new ThreadLocal<DocumentBuilder>() {
        @Override
        protected DocumentBuilder initialValue() {
            DocumentBuilder builder;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止加载外部实体
                try {
                    // A parser that does not know one of these features throws
                    // ParserConfigurationException. Features set before the failing call stay set,
                    // the ones after it in this block are not attempted, and the trace is printed
                    // before the builder is still created below.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
                // Builder creation is outside the inner try, so it runs whether or not every
                // feature was accepted.
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                // initialValue cannot throw a checked exception, so a factory that cannot make a
                // builder is reported by printing the trace and returning null instead.
                builder = null;
            }
            return builder;
        }
    };

    /** Decodes the buffer as {@link #decode(ByteBuffer)} does; another message type gives null. */
    public <T extends XmlMessage> T decode(ByteBuffer buf, Class<T> type) throws SAXException, IOException {
        XmlMessage message = decode(buf);
        // isInstance is false for null, so a reply whose type falls to the switch default also
        // comes back as null here. A caller cannot tell an unknown type from a reply of another
        // class.
        return type.isInstance(message) ? type.cast(message) : null;
    }

    /**
     * Returns the decoded response, or null when the operation type matches no case. Parse
     * failures surface as SAXException or IOException. Malformed numeric attributes read by the
     * helpers throw NumberFormatException, which is unchecked and passes straight out of this
     * method.
     */
    public XmlMessage decode(ByteBuffer buf) throws SAXException, IOException {
        // Wraps the buffer's backing array from the current position for the remaining bytes, so
        // only the unread part is parsed and the buffer's position is left unchanged. The buffer
        // must be backed by an accessible array, because array() throws for direct or read-only
        // buffers. Example: arrayOffset 0, position 4 and limit 20 parse bytes 4 to 19.
        InputStream in = new ByteArrayInputStream(buf.array(), buf.arrayOffset() + buf.position(), buf.remaining());
        Document doc = builderLocal.get().parse(in);
        Element eleMessage = doc.getDocumentElement();
        // transactionId is required. A missing attribute comes back from getAttribute as an empty
        // string, and Integer.valueOf on it throws NumberFormatException. The value is passed to
        // each helper, which stores it in the response it builds.
        int trans = Integer.valueOf(eleMessage.getAttribute("transactionId"));
        // The operation element must be the root's very first child node. A whitespace text node
        // or a comment before it makes this cast fail with ClassCastException, so the operation
        // tag has to follow the root's opening tag directly.
        Element operation = (Element) eleMessage.getFirstChild();
        // The operation's type attribute selects the decoder and, like transactionId, must be a
        // decimal int.
        int opera = Integer.valueOf(operation.getAttribute("type"));
        XmlMessage message = null;
        // Helpers receive only the operation's child nodes, never the root or the operation
        // element itself. Types that share a helper also pass opera, which the helper uses to
        // choose the response subclass.
        switch (opera) {
        // Type 99 goes to a decoder that keeps only error elements.
        case 99:
            message = decodeNoticeBundleUpgradeMessage(operation.getChildNodes(), trans);
            break;
        // Types 1 and 2 reach the same decoder, and opera tells it whether to build the read or
        // the set response.
        case 1:
            message = decodeDebugInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 2:
            message = decodeDebugInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 3:// 获取plc 设备
            message = decodeGetPlcDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 4:// 添加plc 设备
            message = decodeAddPlcDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 5:// 删除plc 设备
            message = decodeDeletePlcDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 6:// 修改plc 设备
            message = decodeUpdatePlcDevicesMessage(operation.getChildNodes(), trans);
            break;
        // Types 7 to 10 share one decoder, as do 11 to 14, 17 to 20, 69 to 71 and 80 to 83 below.
        // Within each group only the response subclass chosen from opera differs.
        case 7:// 获取触摸开关设备
            message = decodeTouchSwitchDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 8:// 添加触摸开关设备
            message = decodeTouchSwitchDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 9:// 修改触摸开关设备
            message = decodeTouchSwitchDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 10:// 删除触摸开关设备
            message = decodeTouchSwitchDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 11:// 获取红外设备信息
            message = decodeInfraredDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 12:// 添加红外设备信息
            message = decodeInfraredDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 13:// 修改红外设备信息
            message = decodeInfraredDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 14:// 删除红外设备
            message = decodeInfraredDeviceMessage(operation.getChildNodes(), trans, opera);
            break;
        case 15:// 获取在线客户端
            message = decodeObtainOnlineClientsMessage(operation.getChildNodes(), trans);
            break;
        case 17:// 获取账户信息
            message = decodeAccountInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 18:// 新增账户信息
            message = decodeAccountInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 19:// 更新账户信息
            message = decodeAccountInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 20:// 删除账户信息
            message = decodeAccountInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 21:// 获取lcd 信息
            message = decodeGetLcdPlugInfoMessage(operation.getChildNodes(), trans);
            break;
        case 22:// 替换设备信息
            message = decodeReplaceDeviceInfoMessage(operation.getChildNodes(), trans);
            break;
        case 23:// 获取可控设备
            message = decodeGetControlInfoMessage(operation.getChildNodes(), trans);
            break;
        case 104:// 校时请求
            message = decodeProofreadRequest(operation.getChildNodes(), trans, opera);
            break;
        case 102:// 获取网关信息
            message = decodeGetGatewayInfoMessage(operation.getChildNodes(), trans);
            break;
        case 100:// 更新网关信息
            message = decodeUpdateGatewayInfoMessage(operation.getChildNodes(), trans);
            break;
        case 101:// 获取网关升级包最新版本信息
            message = decodeGetBundleVersionInfoMessage(operation.getChildNodes(), trans);
            break;
        case 112:// 通知网关升级到最新包
            message = decodeNoticeGatewayUpgradeMessage(operation.getChildNodes(), trans);
            break;
        case 103:// 执行网关命令
            message = decodeExecuteGatewayCommandMessage(operation.getChildNodes(), trans);
            break;
        // Types 49 to 52 carry modelInfo elements whose key decides the kind of data, so
        // decodeModelInfo inspects the keys before choosing a decoder. opera is passed along so
        // that decoder can still pick the response subclass.
        case 49:// 获取模块信息
            message = decodeModelInfo(operation.getChildNodes(), trans, opera);
            break;
        case 50:// 修改模块信息
            message = decodeModelInfo(operation.getChildNodes(), trans, opera);
            break;
        case 51:// 添加模块信息
            message = decodeModelInfo(operation.getChildNodes(), trans, opera);
            break;
        case 52:// 删除模块信息
            message = decodeModelInfo(operation.getChildNodes(), trans, opera);
            break;
        case 65:// 获取房间信息
            message = decodeGetRoomInfoMessage(operation.getChildNodes(), trans);
            break;
        case 66:// 添加房间信息
            message = decodeAddRoomInfoMessage(operation.getChildNodes(), trans);
            break;
        case 67:// 修改房间信息
            message = decodeUpdateRoomInfoMessage(operation.getChildNodes(), trans);
            break;
        case 68:// 删除房间信息
            message = decodeDeleteRoomInfoMessage(operation.getChildNodes(), trans);
            break;
        case 69:// 获取账号与房间关联信息
            message = decodeAccountRoomMapInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 70:// 添加账号与房间关联信息
            message = decodeAccountRoomMapInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 71:// 删除账号与房间关联信息
            message = decodeAccountRoomMapInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 80:// 获取人体红外信息
            message = decodeBodyInfraredInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 81:// 添加人体红外信息
            message = decodeBodyInfraredInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 82:// 修改人体红外信息
            message = decodeBodyInfraredInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 83:// 删除人体红外信息
            message = decodeBodyInfraredInfoMessage(operation.getChildNodes(), trans, opera);
            break;
        case 90:// 获取虚拟设备信息
            message = decodeGetVirtualDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 91:// 添加虚拟设备信息
            message = decodeAddVirtualDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 92:// 删除虚拟设备信息
            message = decodeDeleteVirtualDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 93:// 修改虚拟设备信息
            message = decodeUpdateVirtualDevicesMessage(operation.getChildNodes(), trans);
            break;
        case 96:// 恢复网关数据
            message = decodeRecoveryGatewayDatabaseResponse(operation.getChildNodes(), trans, opera);
            break;
        case 97:// 获取网关日志文件
            message = decodeGetGatewayLogResponse(operation.getChildNodes(), trans, opera);
            break;
        case 128:
            // 获取漏保开关信息
            message = decodeGetLeakageProtectionMapInfos(operation.getChildNodes(), trans);
            break;
        case 129:// 修改漏保数据
            message = decodeUpdateLeakageProtectionMapInfos(operation.getChildNodes(), trans);
            break;
        case 130:// 获取时冻结数据
            message = decodeGetHourFreezeData(operation.getChildNodes(), trans);
            break;
        case 131:// 获取天冻结数据
            message = decodeGetDayFreezeData(operation.getChildNodes(), trans);
            break;
        case 132:// 获取月冻结数据
            message = decodeGetMonthFreezeData(operation.getChildNodes(), trans);
            break;
        case 135:// 获取能量监测模块的时冻结数据
            message = decodeGetEnergyMonitorHourFreezeData(operation.getChildNodes(), trans);
            break;
        // These grouped cases fall through to one call. The decoder reads opera again afterwards,
        // because only type 144 gets the grouping by description.
        case 144:// 获取Plc定时任务信息
        case 145:// 添加Plc定时任务信息
        case 146:// 删除Plc定时任务信息
            message = decodePlcTimingTaskInfosRequest(operation.getChildNodes(), trans, opera);
            break;
        case 85:// 获取事件信息
            message = decodeGetEventInfosResponse(operation.getChildNodes(), trans);
            break;
        case 150:// 获取摄像头配置
        case 151:// 扫描局域网摄像头配置
        case 152:// 设置摄像头与人体红外间的关联
        case 154:// 删除摄像头配置
            message = decodeCameraInfosResponse(operation.getChildNodes(), trans, opera);
            break;
        case 153:// 设置ftp服务器信息
            message = decodeSetFtpServerInfoResponse(operation.getChildNodes(), trans, opera);
            break;
        case 24:// 获取plc设备升级信息
        case 25:// 修改plc设备升级信息
            message = decodePlcDeviceUpgradeResponse(operation.getChildNodes(), trans, opera);
            break;
        case 160:// 获取网关占用wifi适配器的状态
        case 161:// 通知网关占用wifi适配器
            message = decodeWifiAdapterStateReponse(operation.getChildNodes(), trans, opera);
            break;
        case 165:// 通知账户修改事件
            message = decodeNoticeAccountModifyEventinfoResponse(operation.getChildNodes(), trans);
            break;
        // Types that match no case, such as 16, leave message null, and decode returns that null
        // unchanged.
        default:
            break;
        }
        return message;
    }

    /**
     * Collects the raw data attribute of each account element into the response without parsing
     * it, plus any error elements. An account element without data adds an empty string, because
     * getAttribute returns "" for a missing attribute.
     */
    private NoticeAccountModifyEventinfoResponse decodeNoticeAccountModifyEventinfoResponse(NodeList nodes, int trans) {
        NoticeAccountModifyEventinfoResponse response = new NoticeAccountModifyEventinfoResponse(trans);
        int size = nodes.getLength();
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("account".equals(eleResponse.getTagName())) {
                    String data = eleResponse.getAttribute("data");
                    response.addData(data);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }

        return response;
    }

    /**
     * 获取能量监测模块的时冻结数据
     */
    private GetEnergyMonitorHourFreezeDataResponse decodeGetEnergyMonitorHourFreezeData(NodeList nodes, int trans) {
        GetEnergyMonitorHourFreezeDataResponse response = new GetEnergyMonitorHourFreezeDataResponse(trans);
        int size = nodes.getLength();
        // Readings are grouped by aid in this map while the children are walked, and turned into
        // one EnergyMonitor per aid afterwards. Each list keeps the document order of that aid's
        // energyMonitor elements, but the order of monitors in the response follows HashMap
        // iteration and is unspecified.
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("energyMonitor".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    // energyMonitor elements with no aid are dropped entirely. An aid that is
                    // present must parse as an int later, when the map is turned into monitors.
                    if (!aid.isEmpty()) {
                        String data = eleResponse.getAttribute("data");
                        // A new BASE64Decoder is made for each element. If decodeBuffer throws,
                        // the trace is printed and bb stays null.
                        BASE64Decoder decoder = new BASE64Decoder();
                        byte[] bb = null;
                        try {
                            bb = decoder.decodeBuffer(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The decoded bytes go through XmlUtil.reverseByteArray and then
                        // XmlUtil.hex2String. The rest of this block works only on the resulting
                        // string.
                        XmlUtil.reverseByteArray(bb);
                        String str = XmlUtil.hex2String(bb);
                        float fltData = 0;
                        // The string is compared case-insensitively with the sentinel. A match
                        // leaves fltData at 0 and still appends it, so an invalid reading keeps
                        // its place in the aid's list instead of shortening it.
                        if (!"EEEEEEEE".equalsIgnoreCase(str)) {// 无效值
                            // A decimal point is inserted after the sixth character, which needs a
                            // string of at least six characters. Example: "00123456" becomes
                            // "001234.56" and parses to 1234.56. Only parseFloat is guarded, so a
                            // non-numeric string makes it throw and the catch sets 0.
                            String s = str.substring(0, 6) + "." + str.substring(6, str.length());
                            try {
                                fltData = Float.parseFloat(s);
                            } catch (Exception e) {
                                e.printStackTrace();
                                fltData = 0;
                            }
                        }

                        // The first reading for an aid starts a LinkedList and later ones are
                        // appended to it, so readings keep the order of their elements.
                        if (map.get(aid) == null) {
                            List<Float> datas = new LinkedList<Float>();
                            datas.add(fltData);
                            map.put(aid, datas);
                        } else {
                            map.get(aid).add(fltData);
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        for (String key : map.keySet()) {
            EnergyMonitor energyMonitor = new EnergyMonitor();
            // The aid was kept as a string key. parseInt reads it as a signed int and the mask
            // widens it to unsigned 32 bits in a long. Example: "-1" gives 4294967295 and "42"
            // stays 42, while a text above 2147483647 such as "4294967295" throws
            // NumberFormatException instead.
            energyMonitor.setAid(0xffffffffL & Integer.parseInt(key));
            energyMonitor.setDatas(map.get(key));
            response.addEnergyMonitor(energyMonitor);
        }
        return response;
    }

    /**
     * Reached only from decodeModelInfo, when a modelInfo key contains "elec_pitfall:". opera 49,
     * 51 and 52 pick the get, add and delete responses.
     */
    private ElecPitfallInfosResponse decodeElecPitfallInfosResponse(NodeList nodes, int trans, int opera) {
        ElecPitfallInfosResponse response = null;
        switch (opera) {
        case 49:// 获取电源防雷信息
            response = new GetElecPitfallInfosResponse(trans);
            break;
        case 51:
            // 添加电源防雷
            response = new AddElecPitfallInfosResponse(trans);
            break;
        case 52:
            // 删除电源防雷
            response = new DeleteElecPitfallInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    // Other modelInfo keys in the same reply are skipped here, so a reply that
                    // mixes key kinds yields only the pitfall entries. contains matches the marker
                    // anywhere in the key, not only as a prefix.
                    if (eleResponse.getAttribute("key").contains("elec_pitfall:")) {
                        String value = eleResponse.getAttribute("value");
                        Gson gson = new Gson();
                        // The value is JSON mapped by Gson onto ElectricityPitfallsInfo. Unlike
                        // dry contact and deployment values, no &quot; unescaping is applied
                        // first.
                        ElectricityPitfallsInfo info = gson.fromJson(value, ElectricityPitfallsInfo.class);
                        response.addElecPitfallInfo(info);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Maps the first recognised wifiAdaptor data value to a WifiAdapterState. opera 160 and 161
     * choose the get-state or the notice response.
     */
    private WifiAdapterStateResponse decodeWifiAdapterStateReponse(NodeList nodes, int trans, int opera) {
        WifiAdapterStateResponse response = null;
        switch (opera) {
        case 160:// 获取网关连接wifi适配器的状态
            response = new GetWifiAdapterConnectStateResponse(trans);
            break;
        case 161:
            // 通知网关连接wifi适配器
            response = new NoticeGatewayOccupyWifiAdapterResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                // The tag name and the four state strings are compared exactly, case included. A
                // data value that matches none of them leaves the state unset, and the walk
                // continues with the next child.
                if ("wifiAdaptor".equals(eleResponse.getTagName())) {
                    String data = eleResponse.getAttribute("data");
                    if ("unkown".equals(data)) {
                        response.setWifiAdapterState(WifiAdapterState.UNKOWN);
                        // Each break here leaves the whole for loop, not just the if chain. Once a
                        // state is set, no further children are read, including any error elements
                        // that follow it.
                        break;
                    }
                    if ("spy".equals(data)) {
                        response.setWifiAdapterState(WifiAdapterState.SPY);
                        break;
                    }
                    if ("connect".equals(data)) {
                        response.setWifiAdapterState(WifiAdapterState.CONNECT);
                        break;
                    }
                    if ("occupy".equals(data)) {
                        response.setWifiAdapterState(WifiAdapterState.OCCUPY);
                        break;
                    }

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Each child tagged "camera", the same tag the camera decoder reads, becomes an FtpServerInfo
     * holding ip, port, username and passwd. opera is not used.
     */
    private SetFtpServerInfoResponse decodeSetFtpServerInfoResponse(NodeList nodes, int trans, int opera) {
        SetFtpServerInfoResponse response = new SetFtpServerInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("camera".equals(eleResponse.getTagName())) {
                    FtpServerInfo info = new FtpServerInfo();

                    String ip = eleResponse.getAttribute("ip");
                    info.setIp(ip);

                    String port = eleResponse.getAttribute("port");
                    // port has no empty check, so a missing or non-numeric port throws
                    // NumberFormatException out of decode. Missing ip, username or passwd just
                    // come through as empty strings.
                    info.setPort(Integer.parseInt(port));

                    String username = eleResponse.getAttribute("username");
                    info.setUsername(username);

                    String passwd = eleResponse.getAttribute("passwd");
                    info.setPassword(passwd);

                    response.addFtpServerInfo(info);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * opera 150, 151, 152 and 154 choose the get, probe, mapping and delete responses. Camera
     * elements are read the same way for all four.
     */
    private CameraInfosResponse decodeCameraInfosResponse(NodeList nodes, int trans, int opera) {
        CameraInfosResponse response = null;
        switch (opera) {
        case 150:// 获取摄像头配置
            response = new GetCameraInfosResponse(trans);
            break;
        case 151:// 扫描局域网摄像头信息
            response = new ProbeCameraInfosResponse(trans);
            break;
        case 152:// 设置摄像头与人体红外间的关联
            response = new SetMappingCameraAndBodyInfraredResponse(trans);
            break;
        case 154:// 删除摄像头配置
            response = new DeleteCameraInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("camera".equals(eleResponse.getTagName())) {
                    CameraInfo info = new CameraInfo();

                    String uuid = eleResponse.getAttribute("uuid");
                    // Each optional attribute is set only when it is non-empty. Absent attributes
                    // therefore leave CameraInfo's own values in place rather than overwriting
                    // them with "".
                    if (!"".equals(uuid)) {
                        info.setUuid(uuid);
                    }

                    String mac = eleResponse.getAttribute("mac");
                    if (!"".equals(mac)) {
                        info.setMac(mac);
                    }

                    String url = eleResponse.getAttribute("url");
                    if (!"".equals(url)) {
                        info.setUrl(url);
                    }

                    String aid = eleResponse.getAttribute("aid");
                    if (!"".equals(aid)) {
                        // An aid of "-1" is treated like a missing one and left unset. Other aids
                        // go through Long.parseLong without the 32-bit mask most decoders here
                        // use, so "4294967295" is accepted as is and "-2" is stored as -2.
                        if (!"-1".equals(aid)) {
                            info.setAid(Long.parseLong(aid));
                        }
                    }

                    String username = eleResponse.getAttribute("username");
                    if (!"".equals(username)) {
                        info.setUsername(username);
                    }

                    String passwd = eleResponse.getAttribute("passwd");
                    if (!"".equals(passwd)) {
                        info.setPassword(passwd);
                    }

                    String alias = eleResponse.getAttribute("alias");
                    if (!"".equals(alias)) {
                        info.setAlias(alias);
                    }

                    response.addCameraInfo(info);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Reads one PlcDeviceUpgradeInfo per device element. A single response class is built whether
     * type 24 or 25 arrived, and the operation argument is not read.
     */
    private PlcDeviceUpgradeResponse decodePlcDeviceUpgradeResponse(NodeList nodes, int trans, int operation) {
        PlcDeviceUpgradeResponse response = new PlcDeviceUpgradeResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    PlcDeviceUpgradeInfo info = new PlcDeviceUpgradeInfo();

                    String typeStr = eleResponse.getAttribute("type");
                    if (!typeStr.isEmpty()) {
                        // Only a type of exactly 16 characters is split: the first 12 become the
                        // category and the last 4 the subjoin, both kept as strings. Example:
                        // "0123456789ABCDEF" gives "0123456789AB" and "CDEF". Any other length
                        // leaves both unset.
                        if (typeStr.length() == 16) {
                            info.setCategory(typeStr.substring(0, 12));
                            info.setSubjon(typeStr.substring(typeStr.length() - 4, typeStr.length()));
                        }
                    }

                    String newVer = eleResponse.getAttribute("newVersion");
                    // newVersion and oldVersion are copied as given, and are empty strings when
                    // absent. state, in contrast, is parsed only when present and must then be an
                    // int.
                    info.setNewVersion(newVer);

                    String oldVer = eleResponse.getAttribute("oldVersion");
                    info.setOldVersion(oldVer);

                    String stateStr = eleResponse.getAttribute("state");
                    if (!stateStr.isEmpty()) {
                        info.setState(Integer.parseInt(stateStr));
                    }

                    response.addPlcDeviceUpgradeInfo(info);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Each gateway element yields one GatewayAccount from gid, username and passwd. gid must parse
     * as a signed int, with no unsigned mask, while a missing username or passwd becomes an empty
     * string.
     */
    private RecoveryGatewayDatabaseResponse decodeRecoveryGatewayDatabaseResponse(NodeList nodes, int trans,
            int operation) {
        RecoveryGatewayDatabaseResponse response = new RecoveryGatewayDatabaseResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String gid = eleResponse.getAttribute("gid");
                    String username = eleResponse.getAttribute("username");
                    String passwd = eleResponse.getAttribute("passwd");
                    GatewayAccount account = new GatewayAccount(Integer.parseInt(gid), username, passwd);
                    response.addAccounts(account);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private GetGatewayLogResponse decodeGetGatewayLogResponse(NodeList nodes, int trans, int operation) {
        GetGatewayLogResponse response = new GetGatewayLogResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String data = eleResponse.getAttribute("data");
                    // Each gateway element overwrites the content, so with several of them only
                    // the last data attribute remains. The log text is stored as received, without
                    // any decoding.
                    response.setContent(data);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Reads the time the gateway reports in a time-correction reply. opera is not used.
     */
    private ProofreadGatewayTimeResponse decodeProofreadRequest(NodeList nodes, int trans, int operation) {
        ProofreadGatewayTimeResponse response = new ProofreadGatewayTimeResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String time = eleResponse.getAttribute("time");
                    if (!time.isEmpty()) {
                        // A fresh SimpleDateFormat is built for each element and parses in the
                        // JVM's default time zone. parse(String) reads from the start of the text
                        // and ignores anything after a complete match.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = null;
                        try {
                            date = sdf.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A time that fails to parse still reaches setDate, as null, after the
                        // trace is printed. An empty time attribute skips setDate altogether.
                        response.setDate(date);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Builds PlcTimingTaskInfo entries from timing elements and, for type 144, also groups them by
     * description. opera 144, 145 and 146 select the get, add and delete responses.
     */
    private PlcTimingTaskInfosResponse decodePlcTimingTaskInfosRequest(NodeList nodes, int trans, int operation) {
        PlcTimingTaskInfosResponse response = null;
        switch (operation) {
        case 144:
            response = new GetPlcTimingTaskInfosResponse(trans);
            break;
        case 145:
            response = new AddPlcTimingTaskInfosResponse(trans);
            break;
        case 146:
            response = new DeletePlcTimingTaskInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("timing".equals(eleResponse.getTagName())) {
                    // Elements without taskno are skipped, and a taskno that is present must be an
                    // int.
                    String taskNo = eleResponse.getAttribute("taskno");
                    if (!taskNo.isEmpty()) {
                        PlcTimingTaskInfo timingTask = new PlcTimingTaskInfo();
                        timingTask.setTaskNo(Integer.parseInt(taskNo));
                        String aid = eleResponse.getAttribute("aid");
                        // Any aid other than "-1" must parse as an int; it is stored masked to
                        // unsigned 32 bits and the description is kept whole. For "-1", setAid is
                        // never called and only the description is reshaped.
                        if (!"-1".equals(aid)) {
                            timingTask.setAid(0xffffffffL & Integer.parseInt(aid));
                            String description = eleResponse.getAttribute("description");
                            timingTask.setDescription(description);
                        } else {
                            String description = eleResponse.getAttribute("description");
                            // With exactly three colon-separated parts, only the last part is
                            // kept. Example: "a:b:7" becomes "7", while "a:7" or "a:b:c:7" are
                            // kept whole.
                            String[] desArray = description.split(":");
                            if (desArray.length == 3) {
                                timingTask.setDescription(desArray[2]);
                            } else {
                                timingTask.setDescription(description);
                            }
                        }

                        String state = eleResponse.getAttribute("state");
                        // Only "1" enables the task. "0", any other value and a missing state all
                        // give false.
                        if ("1".equals(state)) {
                            timingTask.setState(true);
                        } else {
                            timingTask.setState(false);
                        }

                        String fireTime = eleResponse.getAttribute("fireTime");
                        if (fireTime != null && !"".equals(fireTime)) {
                            // fireTime is split on single spaces and needs at least seven fields,
                            // otherwise minutes, hour, repeat and weekdays stay unset. Field 1
                            // gives minutes, field 2 the hour and field 5 the weekday list, and a
                            // field 0 starting with "N" marks the task as not repeating. Example:
                            // "X 30 7 a b 1,2,7 c" gives 30 minutes, hour 7 and repeat true. Two
                            // spaces in a row create an empty field and shift every later index.
                            String[] timeArray = fireTime.split(" ");
                            if (timeArray.length >= 7) {
                                timingTask.setMinutes(Integer.parseInt(timeArray[1]));
                                timingTask.setHour(Integer.parseInt(timeArray[2]));
                                if (timeArray[0].startsWith("N")) {
                                    timingTask.setRepeat(false);
                                } else {
                                    timingTask.setRepeat(true);
                                }
                                // Example: "1,2,7" adds 7, 1 and 6 in that order. Each entry must
                                // be an int, or parseInt throws out of decode.
                                String[] weeks = timeArray[5].split(",");
                                if (weeks != null) {
                                    for (String s : weeks) {
                                        int w = Integer.parseInt(s);
                                        // 1 表示周日，转换为 7，其余减 1
                                        if (w == 1) {
                                            timingTask.addWeek(7);
                                        } else {
                                            timingTask.addWeek(w - 1);
                                        }
                                    }
                                }
                            }
                        }

                        response.addTimingTaskInfo(timingTask);
                    }

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        // 获取任务后按描述进行归类
        if (144 == operation) {
            // Grouping works on the list the response already holds, so it covers the tasks added
            // above. Tasks with equal descriptions share one list in document order. For aid "-1"
            // tasks, the description used here is the reshaped one.
            List<PlcTimingTaskInfo> tasks = response.getTimingTaskInfos();
            Map<String, List<PlcTimingTaskInfo>> maps = new HashMap<String, List<PlcTimingTaskInfo>>();
            if (tasks != null) {
                for (PlcTimingTaskInfo task : tasks) {
                    // Tasks whose aid is not 0 are skipped, so only scenario tasks are grouped.
                    if (task.getAid() != 0) {
                        continue;
                    }
                    String scenarioNo = task.getDescription();
                    if (maps.get(scenarioNo) == null) {
                        List<PlcTimingTaskInfo> lst = new ArrayList<PlcTimingTaskInfo>();
                        lst.add(task);
                        maps.put(scenarioNo, lst);
                    } else {
                        maps.get(scenarioNo).add(task);
                    }
                }
            }
            // The map is set even when it is empty. Types 145 and 146 never call setMaps.
            response.setMaps(maps);
        }
        return response;
    }

    /**
     * Month data: each leakage element with both aid and cbid adds one reading to the list for its
     * aid and cbid pair, and one LeakageProtectionMap per pair is built after the walk.
     */
    private GetMonthFreezeDataResponse decodeGetMonthFreezeData(NodeList nodes, int trans) {
        GetMonthFreezeDataResponse response = new GetMonthFreezeDataResponse(trans);
        int size = nodes.getLength();
        // Keys join aid and cbid with "_", for example "12_3". The strings are joined as received,
        // so "12" and "012" make different keys even though they parse to the same number.
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("leakage".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        LeakageProtectionMap leakMap = new LeakageProtectionMap();
                        leakMap.setAid(0xffffffffL & Integer.parseInt(aid));
                        String cbid = eleResponse.getAttribute("cbid");
                        if (!cbid.isEmpty()) {
                            leakMap.setCbid(Integer.parseInt(cbid));
                            String data = eleResponse.getAttribute("data");
                            float fltData = 0;
                            BASE64Decoder decoder = new BASE64Decoder();
                            byte[] bb = null;
                            try {
                                bb = decoder.decodeBuffer(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Decoding follows the energy monitor path: base64,
                            // XmlUtil.reverseByteArray, XmlUtil.hex2String, the sentinel check,
                            // then a decimal point after six characters.
                            XmlUtil.reverseByteArray(bb);
                            String str = XmlUtil.hex2String(bb);
                            // An invalid reading still adds 0, so every element with aid and cbid
                            // adds exactly one entry to its pair's list.
                            if (!"EEEEEEEE".equalsIgnoreCase(str)) {// 无效值
                                String s = str.substring(0, 6) + "." + str.substring(6, str.length());
                                try {
                                    fltData = Float.parseFloat(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fltData = 0;
                                }
                            }
                            if (map.get(aid + "_" + cbid) != null) {
                                map.get(aid + "_" + cbid).add(fltData);
                            } else {
                                // The initial capacity of 12 only sizes the list; a pair with more
                                // than twelve readings still gets all of them.
                                List<Float> lst = new ArrayList<Float>(12);
                                lst.add(fltData);
                                map.put(aid + "_" + cbid, lst);
                            }
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        // Splitting the key on "_" recovers aid and cbid. Example: "-5_2" gives aid 4294967291
        // after masking and cbid 2. Each list follows element order, but the order of maps in the
        // response follows HashMap iteration.
        for (String key : map.keySet()) {
            LeakageProtectionMap leakMap = new LeakageProtectionMap();
            String[] str = key.split("_");
            leakMap.setAid(0xffffffffL & Integer.parseInt(str[0]));
            leakMap.setCbid(Integer.parseInt(str[1]));
            leakMap.setMonthData(map.get(key));
            response.getLeakageProtectionMaps().add(leakMap);
        }
        return response;
    }

    /**
     * Day data, built like the month data: one list per aid and cbid pair, invalid readings stored
     * as 0, and no check on how many readings a pair ends up with.
     */
    private GetDayFreezeDataResponse decodeGetDayFreezeData(NodeList nodes, int trans) {
        GetDayFreezeDataResponse response = new GetDayFreezeDataResponse(trans);
        int size = nodes.getLength();
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("leakage".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        LeakageProtectionMap leakMap = new LeakageProtectionMap();
                        leakMap.setAid(0xffffffffL & Integer.parseInt(aid));
                        String cbid = eleResponse.getAttribute("cbid");
                        if (!cbid.isEmpty()) {
                            leakMap.setCbid(Integer.parseInt(cbid));
                            String data = eleResponse.getAttribute("data");
                            BASE64Decoder decoder = new BASE64Decoder();
                            byte[] bb = null;
                            try {
                                bb = decoder.decodeBuffer(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            XmlUtil.reverseByteArray(bb);
                            String str = XmlUtil.hex2String(bb);
                            float fltData = 0;
                            // Unlike the hour data, a sentinel reading here is kept as a 0 entry
                            // rather than left out.
                            if (!"EEEEEEEE".equalsIgnoreCase(str)) {
                                String s = str.substring(0, 6) + "." + str.substring(6, str.length());
                                try {
                                    fltData = Float.parseFloat(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fltData = 0;
                                }
                            }
                            if (map.get(aid + "_" + cbid) != null) {
                                map.get(aid + "_" + cbid).add(fltData);
                            } else {
                                List<Float> lst = new ArrayList<Float>();
                                lst.add(fltData);
                                map.put(aid + "_" + cbid, lst);
                            }
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        for (String key : map.keySet()) {
            LeakageProtectionMap leakMap = new LeakageProtectionMap();
            String[] str = key.split("_");
            leakMap.setAid(0xffffffffL & Integer.parseInt(str[0]));
            leakMap.setCbid(Integer.parseInt(str[1]));
            leakMap.setDayData(map.get(key));
            response.getLeakageProtectionMaps().add(leakMap);
        }
        return response;
    }

    /**
     * Hour data, decoded like the day and month data but with two sentinels and a completeness
     * check: a pair's hourly values are attached only when its list has exactly 24 entries.
     */
    private GetHourFreezeDataResponse decodeGetHourFreezeData(NodeList nodes, int trans) {
        GetHourFreezeDataResponse response = new GetHourFreezeDataResponse(trans);
        int size = nodes.getLength();
        Map<String, List<Float>> map = new HashMap<String, List<Float>>();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("leakage".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        LeakageProtectionMap leakMap = new LeakageProtectionMap();
                        leakMap.setAid(0xffffffffL & Integer.parseInt(aid));
                        String cbid = eleResponse.getAttribute("cbid");
                        if (!cbid.isEmpty()) {
                            leakMap.setCbid(Integer.parseInt(cbid));
                            String data = eleResponse.getAttribute("data");
                            BASE64Decoder decoder = new BASE64Decoder();
                            byte[] bb = null;
                            try {
                                bb = decoder.decodeBuffer(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            XmlUtil.reverseByteArray(bb);
                            String str = XmlUtil.hex2String(bb);
                            // Each reading has three possible outcomes. "EEEEEEEE" adds nothing,
                            // "FFFFFFFF" adds 0, and any other value adds the parsed number.
                            // Example: 22 normal readings, one "FFFFFFFF" and one "EEEEEEEE" give
                            // a list of 23 entries.
                            if (!"EEEEEEEE".equalsIgnoreCase(str)) {// 无效值
                                float fltData = 0;
                                if (!"FFFFFFFF".equalsIgnoreCase(str)) {// 未抄表
                                    String s = str.substring(0, 6) + "." + str.substring(6, str.length());
                                    try {
                                        fltData = Float.parseFloat(s);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        fltData = 0;
                                    }
                                }
                                if (map.get(aid + "_" + cbid) != null) {
                                    map.get(aid + "_" + cbid).add(fltData);
                                } else {
                                    List<Float> lst = new ArrayList<Float>();
                                    lst.add(fltData);
                                    map.put(aid + "_" + cbid, lst);
                                }
                            } else {// 缺项
                                // A pair whose only readings are "EEEEEEEE" still gets an empty
                                // list, so it appears in the response, marked as not full.
                                if (map.get(aid + "_" + cbid) == null) {
                                    List<Float> lst = new ArrayList<Float>();
                                    map.put(aid + "_" + cbid, lst);
                                }
                            }

                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        for (String key : map.keySet()) {
            LeakageProtectionMap leakMap = new LeakageProtectionMap();
            String[] str = key.split("_");
            leakMap.setAid(0xffffffffL & Integer.parseInt(str[0]));
            leakMap.setCbid(Integer.parseInt(str[1]));
            // Exactly 24 entries set fullData true and attach the list. Any other count, shorter
            // or longer, sets false and attaches no hour data. Example: 23 entries give fullData
            // false and no hour list.
            if (map.get(key).size() != 24) {// 数据缺项
                leakMap.setFullData(false);
            } else {
                leakMap.setFullData(true);
                leakMap.setHourData(map.get(key));
            }
            response.getLeakageProtectionMaps().add(leakMap);
        }
        return response;
    }

    /**
     * Reads back the alias of each leakage element that has both aid and cbid. An element missing
     * either is dropped, and a missing alias is stored as an empty string.
     */
    private UpdateLeakageProtectionMapInfosResponse decodeUpdateLeakageProtectionMapInfos(NodeList nodes, int trans) {
        UpdateLeakageProtectionMapInfosResponse response = new UpdateLeakageProtectionMapInfosResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("leakage".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        LeakageProtectionMap leakMap = new LeakageProtectionMap();
                        leakMap.setAid(0xffffffffL & Integer.parseInt(aid));
                        String cbid = eleResponse.getAttribute("cbid");
                        if (!cbid.isEmpty()) {
                            leakMap.setCbid(Integer.parseInt(cbid));
                            String alias = eleResponse.getAttribute("alias");
                            leakMap.setAlias(alias);
                            response.addLeakageProtectionMap(leakMap);
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;

    }

    /**
     * Same element rules as decodeUpdateLeakageProtectionMapInfos: aid and cbid are both required,
     * aid is masked to unsigned 32 bits, cbid must be an int, and alias may be empty.
     */
    private GetLeakageProtectionMapInfosResponse decodeGetLeakageProtectionMapInfos(NodeList nodes, int trans) {
        GetLeakageProtectionMapInfosResponse response = new GetLeakageProtectionMapInfosResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("leakage".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        LeakageProtectionMap leakMap = new LeakageProtectionMap();
                        leakMap.setAid(0xffffffffL & Integer.parseInt(aid));
                        String cbid = eleResponse.getAttribute("cbid");
                        if (!cbid.isEmpty()) {
                            leakMap.setCbid(Integer.parseInt(cbid));
                            String alias = eleResponse.getAttribute("alias");
                            leakMap.setAlias(alias);
                            response.addLeakageProtectionMap(leakMap);
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * One EventInfo per event element with an aid; time and frame are both optional.
     */
    private GetEventInfosResponse decodeGetEventInfosResponse(NodeList nodes, int trans) {
        GetEventInfosResponse response = new GetEventInfosResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("event".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setAid(0xffffffffL & Integer.parseInt(aid));
                        String timeStr = eleResponse.getAttribute("time");
                        // time is read as twelve characters in fixed pairs: year, month, day,
                        // hour, minute and second, with "20" put in front of the year. Example:
                        // "YYMMDDhhmmss" becomes "20YY-MM-DD hh:mm:ss". The pairs are copied as
                        // text without checking that they are digits, and a string shorter than 12
                        // makes substring throw.
                        if (timeStr != null && !"".equals(timeStr)) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("20");
                            sb.append(timeStr.substring(0, 2) + "-");
                            sb.append(timeStr.substring(2, 4) + "-");
                            sb.append(timeStr.substring(4, 6) + " ");
                            sb.append(timeStr.substring(6, 8) + ":");
                            sb.append(timeStr.substring(8, 10) + ":");
                            sb.append(timeStr.substring(10, 12));
                            eventInfo.setTime(sb.toString());
                        }
                        String frame = eleResponse.getAttribute("frame");
                        if (frame != null && !"".equals(frame)) {
                            BASE64Decoder decoder = new BASE64Decoder();
                            byte[] bb;
                            try {
                                // The frame attribute is base64-decoded to raw bytes. When
                                // decodeBuffer throws, the trace is printed and the event is still
                                // added without a frame.
                                bb = decoder.decodeBuffer(frame);
                                eventInfo.setFrame(bb);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        response.addEventInfo(eventInfo);
                    }

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * A vdevice element needs aid, id and channel, each non-empty, and a missing one drops the
     * element. name is copied even when empty, while type and rid are set only when present.
     */
    private UpdateVirtualDevicesInfoResponse decodeUpdateVirtualDevicesMessage(NodeList nodes, int trans) {
        UpdateVirtualDevicesInfoResponse response = new UpdateVirtualDevicesInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("vdevice".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        VirtualDevice device = new VirtualDevice();
                        device.setAid(0xffffffffL & Integer.parseInt(aid));
                        device.setName(eleResponse.getAttribute("name"));
                        String id = eleResponse.getAttribute("id");
                        // Once present, id and channel must be ints, or parseInt throws out of
                        // decode.
                        if (id != null && !"".equals(id)) {
                            device.setId(Integer.parseInt(id));
                            String channel = eleResponse.getAttribute("channel");
                            if (channel != null && !"".equals(channel)) {
                                device.setChannel(Integer.parseInt(channel));
                                String type = eleResponse.getAttribute("type");
                                if (!"".equals(type)) {
                                    device.setType(type);
                                }
                                String rid = eleResponse.getAttribute("rid");
                                if (!"".equals(rid)) {
                                    device.setRid(rid);
                                }
                                response.addDevices(device);
                            }
                        }

                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Delete reply: the same aid, id and channel requirements and the same optional fields as the
     * update decoder above.
     */
    private DeleteVirtualDevicesResponse decodeDeleteVirtualDevicesMessage(NodeList nodes, int trans) {
        DeleteVirtualDevicesResponse response = new DeleteVirtualDevicesResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("vdevice".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        VirtualDevice device = new VirtualDevice();
                        device.setAid(0xffffffffL & Integer.parseInt(aid));
                        String id = eleResponse.getAttribute("id");
                        if (id != null && !"".equals(id)) {
                            device.setId(Integer.parseInt(id));
                            String channel = eleResponse.getAttribute("channel");
                            if (channel != null && !"".equals(channel)) {
                                device.setChannel(Integer.parseInt(channel));

                                device.setName(eleResponse.getAttribute("name"));

                                String type = eleResponse.getAttribute("type");
                                if (!"".equals(type)) {
                                    device.setType(type);
                                }
                                String rid = eleResponse.getAttribute("rid");
                                if (!"".equals(rid)) {
                                    device.setRid(rid);
                                }
                                response.addDevices(device);
                            }
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }

        return response;
    }

    /**
     * Get reply: aid, id and channel are required, and type and rid are optional.
     */
    private GetVirtualDevicesInfoResponse decodeGetVirtualDevicesMessage(NodeList nodes, int trans) {
        GetVirtualDevicesInfoResponse response = new GetVirtualDevicesInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("vdevice".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        VirtualDevice device = new VirtualDevice();
                        device.setAid(0xffffffffL & Integer.parseInt(aid));
                        String id = eleResponse.getAttribute("id");
                        if (id != null && !"".equals(id)) {
                            device.setId(Integer.parseInt(id));
                            String channel = eleResponse.getAttribute("channel");
                            if (channel != null && !"".equals(channel)) {
                                device.setChannel(Integer.parseInt(channel));
                                device.setName(eleResponse.getAttribute("name"));
                                if (!"".equals(id)) {
                                    device.setId(Integer.parseInt(id));
                                }
                                String type = eleResponse.getAttribute("type");
                                if (!"".equals(type)) {
                                    device.setType(type);
                                }
                                String rid = eleResponse.getAttribute("rid");
                                if (!"".equals(rid)) {
                                    device.setRid(rid);
                                }
                                response.addDevices(device);
                            }
                        }

                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }

        return response;
    }

    /**
     * Add reply: the same requirements and optional fields as the get decoder above.
     */
    private AddVirtualDevicesResponse decodeAddVirtualDevicesMessage(NodeList nodes, int trans) {
        AddVirtualDevicesResponse response = new AddVirtualDevicesResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("vdevice".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        VirtualDevice device = new VirtualDevice();
                        device.setAid(0xffffffffL & Integer.parseInt(aid));
                        String id = eleResponse.getAttribute("id");
                        if (id != null && !"".equals(id)) {
                            device.setId(Integer.parseInt(id));
                            String channel = eleResponse.getAttribute("channel");
                            if (channel != null && !"".equals(channel)) {
                                device.setChannel(Integer.parseInt(channel));
                                device.setName(eleResponse.getAttribute("name"));
                                String type = eleResponse.getAttribute("type");
                                if (!"".equals(type)) {
                                    device.setType(type);
                                }
                                String rid = eleResponse.getAttribute("rid");
                                if (!"".equals(rid)) {
                                    device.setRid(rid);
                                }
                                response.addDevices(device);
                            }
                        }

                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }

        return response;
    }

    /**
     * 解析账号信息
     */
    private AccountInfoResponse decodeAccountInfoMessage(NodeList nodes, int trans, int operation) {
        AccountInfoResponse response = null;
        // opera 17 to 20 select the get, add, update and delete responses. Each account element is
        // read by getAccountInfo.
        switch (operation) {
        case 17:
            response = new GetAccountInfoResponse(trans);
            break;
        case 18:
            response = new AddAccountInfoResponse(trans);
            break;
        case 19:
            response = new UpdateAccountInfoResponse(trans);
            break;
        case 20:
            response = new DeleteAccountInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("account".equals(eleResponse.getTagName())) {
                    Account account = getAccountInfo(eleResponse);
                    response.addAccount(account);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 解析模块信息，按 key 分发到对应的解析方法
     */
    private XmlMessage decodeModelInfo(NodeList nodes, int trans, int operation) {
        // This is the fallback result. If no modelInfo key contains a known marker, the caller
        // receives this response holding only the error elements met during the scan.
        ExtraInfoErrorResponse response = new ExtraInfoErrorResponse(trans);
        XmlMessage message = response;
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    // The first modelInfo whose key contains a known marker decides the decoder
                    // for the whole reply, and the markers are tested in the order written. For
                    // example, a key containing both "preference:" and "drycontact:" goes to the
                    // preference decoder. Keys without any marker are passed over and the scan
                    // goes on.
                    String key = eleResponse.getAttribute("key");
                    if (key.contains("security:accountinfo")) {
                        // The full node list is handed over, not the remainder. The chosen decoder
                        // re-reads every child, including modelInfo elements before this one and
                        // error elements already added to the fallback response, which is then
                        // dropped.
                        return decodeSecurityAccountMessage(nodes, trans, operation);
                    } else if (key.contains("gateway:scenario") || key.contains("LCD:scenario")
                            || key.contains("LCD:relative")) {
                        return decodeScenarioMessage(nodes, trans, operation);
                    } else if (key.contains("preference:")) {
                        return decodePreferenceRenameInfos(nodes, trans, operation);
                    } else if (key.contains("infrared:match:")) {
                        return decodeInfraredMatchResultInfos(nodes, trans, operation);
                    } else if (key.contains("security_deployment:")) {
                        return decodeDeploymentInfoResponse(nodes, trans, operation);
                    } else if (key.contains("elec_pitfall:")) {
                        return decodeElecPitfallInfosResponse(nodes, trans, operation);
                    } else if (key.contains("drycontact:")) {
                        return decodeDryContactConfigNameInfo(nodes, trans, operation);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return message;
    }

    private XmlMessage decodeDryContactConfigNameInfo(NodeList nodes, int trans, int operation) {
        // opera 49, 51 and 52 select the get, add and delete responses.
        DryContactConfigNameInfosResponse response = null;
        switch (operation) {
        case 49:
            response = new GetDryContactConfigNameInfosResponse(trans);
            break;
        case 51:
            response = new AddDryContactConfigNameInfosResponse(trans);
            break;
        case 52:
            response = new DeleteDryContactConfigNameInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    if (eleResponse.getAttribute("key").contains("drycontact:")) {
                        String value = eleResponse.getAttribute("value");
                        // getAttribute already turns &quot; into a quote, so a literal "&quot;"
                        // here means the value was escaped twice. It is undone before Gson reads
                        // the JSON. The pattern has no regex metacharacters, so replaceAll matches
                        // it literally.
                        if (value.contains("&quot;")) {
                            value = value.replaceAll("&quot;", "\"");
                        }
                        Gson gson = new Gson();
                        // Each matching value is a JSON object that Gson maps onto
                        // DryContactConfigNameInfo. A value that is not valid JSON makes fromJson
                        // throw an unchecked JsonSyntaxException out of decode.
                        DryContactConfigNameInfo dcc = gson.fromJson(value, DryContactConfigNameInfo.class);
                        response.addConfigNameInfo(dcc);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private DeploymentInfoResponse decodeDeploymentInfoResponse(NodeList nodes, int trans, int operation) {
        DeploymentInfoResponse response = null;
        // opera 49 to 52 select the get, update, add and delete responses.
        switch (operation) {
        case 49:
            response = new GetDeploymentInfosResponse(trans);
            break;
        case 50:
            response = new UpdateDeploymentInfosResponse(trans);
            break;
        case 51:
            response = new AddDeploymentInfosResponse(trans);
            break;
        case 52:
            response = new DeleteDeploymentInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    if (eleResponse.getAttribute("key").contains("security_deployment:")) {
                        String value = eleResponse.getAttribute("value");
                        // These values get the same double-escape handling as dry contact values
                        // before the JSON is mapped onto Deployment. Entries whose key lacks
                        // "security_deployment:" are ignored.
                        if (value.contains("&quot;")) {
                            value = value.replaceAll("&quot;", "\"");
                        }
                        Gson gson = new Gson();
                        Deployment dep = gson.fromJson(value, Deployment.class);
                        response.addDeployment(dep);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;

    }

    private InfraredMatchResultInfosResponse decodeInfraredMatchResultInfos(NodeList nodes, int trans, int operation) {
        InfraredMatchResultInfosResponse response = null;
        // opera 49 to 52 select the get, update, add and delete responses.
        switch (operation) {
        case 49:
            response = new GetInfraredMatchResultInfosResponse(trans);
            break;
        case 50:
            response = new UpdateInfraredMatchResultInfosResponse(trans);
            break;
        case 51:
            response = new AddInfraredMatchResultInfosResponse(trans);
            break;
        case 52:
            response = new DeleteInfraredMatchResultInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    String key = eleResponse.getAttribute("key");
                    if (key.contains("infrared:match:")) {
                        String value = eleResponse.getAttribute("value");
                        InfraredUnicodeFormat iuf = new InfraredUnicodeFormat();

                        // The key needs exactly three colon-separated parts. Its third part, split
                        // on "|", gives aid and virtual device id only when it has exactly two
                        // pieces. Example: "infrared:match:15|3" sets aid "15" and vdeviceId "3",
                        // while "infrared:match:15" adds an entry with neither set.
                        String[] keys = key.split(":");
                        if (keys.length == 3) {
                            String[] key2 = keys[2].split("[|]");
                            if (key2.length == 2) {
                                iuf.setAid(key2[0]);
                                iuf.setVdeviceId(key2[1]);
                            }

                            if (!value.equals("")) {
                                // A non-empty value must be "number:vendor:data". The bytes of the
                                // data part, in the platform default charset, go through
                                // XmlUtil.string2hex. Example: "2:v:abc" sets devNo 2 and vendor
                                // "v".
                                String[] tmp = value.split(":");
                                if (tmp.length == 3) {
                                    iuf.setDevNo(Integer.parseInt(tmp[0]));
                                    iuf.setVendor(tmp[1]);
                                    iuf.setData(XmlUtil.string2hex(tmp[2].getBytes()));
                                } else {
                                    // A value with any other number of parts skips the element
                                    // entirely, so no entry is added for it. An empty value, by
                                    // contrast, still adds the entry with only the key fields.
                                    continue;
                                }
                            }
                            response.addInfraredUnicodeFormat(iuf);

                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * opera 49 to 52 select the get, update, add and delete responses, and keys without
     * "preference:" are skipped.
     */
    private PreferenceRenameInfosResponse decodePreferenceRenameInfos(NodeList nodes, int trans, int operation) {
        PreferenceRenameInfosResponse response = null;
        switch (operation) {
        case 49:
            response = new GetPreferenceRenameInfosResponse(trans);
            break;
        case 50:
            response = new UpdatePreferenceRenameInfosResponse(trans);
            break;
        case 51:
            response = new AddPreferenceRenameInfosResponse(trans);
            break;
        case 52:
            response = new DeletePreferenceRenameInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    String key = eleResponse.getAttribute("key");
                    if (key.contains("preference:")) {
                        String value = eleResponse.getAttribute("value");
                        PreferenceRenameInfo info = new PreferenceRenameInfo();
                        // The key must have exactly three colon parts: the second becomes the
                        // virtual device id and the third the key code. Example: "preference:12:3"
                        // gives vdeviceId "12" and keyCode "3". An empty value leaves
                        // preferenceName unset, but the entry is still added.
                        String[] keys = key.split(":");
                        if (keys.length == 3) {
                            info.setVdeviceId(keys[1]);
                            info.setKeyCode(keys[2]);

                            if (!value.equals("")) {
                                info.setPreferenceName(value);
                            }
                            response.addPreferenceRenameInfo(info);
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * opera 49 to 52 select the get, update, add and delete responses. Only keys containing
     * "security:accountinfo" are read, and each such element adds an entry even when its value
     * cannot be split.
     */
    private SecurityAccountInfosResponse decodeSecurityAccountMessage(NodeList nodes, int trans, int operation) {
        SecurityAccountInfosResponse response = null;
        switch (operation) {
        case 49:
            response = new GetSecurityAccountInfosResponse(trans);
            break;
        case 50:
            response = new UpdateSecurityAccountInfosResponse(trans);
            break;
        case 51:
            response = new AddSecurityAccountInfosResponse(trans);
            break;
        case 52:
            response = new DeleteSecurityAccountInfosResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    if (eleResponse.getAttribute("key").contains("security:accountinfo")) {
                        String value = eleResponse.getAttribute("value");
                        SecurityAccountInfo accountInfo = new SecurityAccountInfo();
                        if (!value.equals("")) {
                            // The value is split on "|", written as a character class because a
                            // bare | is regex alternation. Three parts fill number, URL and name,
                            // and five parts also fill username and password. Example: "a|b|c"
                            // fills three fields, while "a|b" or a six-part value adds an entry
                            // with nothing set. split drops trailing empty parts, so "a|b|" counts
                            // as two.
                            String[] values = value.split("[|]");
                            if (values.length == 3) {
                                accountInfo.setNumber(values[0]);
                                accountInfo.setUrl(values[1]);
                                accountInfo.setCamaroName(values[2]);
                            } else if (values.length == 5) {
                                accountInfo.setNumber(values[0]);
                                accountInfo.setUrl(values[1]);
                                accountInfo.setCamaroName(values[2]);
                                accountInfo.setUsername(values[3]);
                                accountInfo.setPassword(values[4]);
                            }
                        }

                        response.addAccountInfo(accountInfo);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private XmlMessage decodeScenarioMessage(NodeList nodes, int trans, int operation) {
        // opera 49 to 52 select the get, update, add and delete responses. Every modelInfo whose
        // key splits into three colon parts is read here, whichever scenario marker it carries.
        ScenarioResponse response = null;
        switch (operation) {
        case 49:
            response = new GetScenarioResponse(trans);
            break;
        case 50:
            response = new UpdateScenarioResponse(trans);
            break;
        case 51:
            response = new AddScenarioResponse(trans);
            break;
        case 52:
            response = new DeleteScenarioResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("modelInfo".equals(eleResponse.getTagName())) {
                    String key = eleResponse.getAttribute("key");
                    // Flag 1 marks "LCD:scenario" keys, while "gateway:scenario" and
                    // "LCD:relative" keys keep 0. The flag goes both to XmlUtil.parseString and
                    // onto the resulting scenario.
                    int scenarioFlag = 0;
                    if (key.contains("LCD:scenario")) {
                        scenarioFlag = 1;
                    }
                    String[] keyStrings = key.split(":");
                    if (keyStrings.length == 3) {
                        // The third key part decides the shape. Two or more "|" pieces take the
                        // LCD branch, with an index code and a key number. A single piece is the
                        // scenario number itself.
                        String[] key2 = keyStrings[2].split("[|]");
                        int sceNum = 0;
                        if (key2.length >= 2) {
                            // Example: key "LCD:scenario:5|2" gives flag 1, lcdAid 5, keyCode "2"
                            // and scenario number 0, because sceNum is never read from the key in
                            // this branch.
                            Long aid = 0xffffffffL & Integer.parseInt(key2[0]);// lcd索引码
                            String keyCode = key2[1];// lcd序号

                            String value = eleResponse.getAttribute("value");
                            if (!value.equals("")) {
                                Scenario scenario = XmlUtil.parseString(value, scenarioFlag);
                                scenario.setScenarioSno(sceNum);
                                scenario.setScenarioFlag(scenarioFlag);
                                scenario.setLcdAid(aid);
                                scenario.setLcdKeyCode(keyCode);
                                response.addScenario(scenario);
                            } else {
                                Scenario scenario = new Scenario();
                                scenario.setScenarioSno(sceNum);
                                response.addScenario(scenario);
                            }
                        }
                        else{
                            // Example: "gateway:scenario:3" gives scenario number 3 and flag 0.
                            // The single part must be an int, or parseInt throws.
                            sceNum = Integer.parseInt(key2[0]);
                            String value = eleResponse.getAttribute("value");
                            if (!value.equals("")) {
                                Scenario scenario = XmlUtil.parseString(value, scenarioFlag);
                                scenario.setScenarioSno(sceNum);
                                scenario.setScenarioFlag(scenarioFlag);
                                response.addScenario(scenario);
                            } else {
                                Scenario scenario = new Scenario();
                                scenario.setScenarioSno(sceNum);
                                response.addScenario(scenario);
                            }
                        }
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private AccountRoomMapInfoResponse decodeAccountRoomMapInfoMessage(NodeList nodes, int trans, int operation) {
        // opera 69, 70 and 71 select the get, add and delete responses. username is always copied,
        // and rid only when it is non-empty.
        AccountRoomMapInfoResponse response = null;
        switch (operation) {
        case 69:
            response = new GetAccountRoomMapInfoResponse(trans);
            break;
        case 70:
            response = new AddAccountRoomMapInfoResponse(trans);
            break;
        case 71:
            response = new DeleteAccountRoomMapInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("accountRoomMap".equals(eleResponse.getTagName())) {
                    AccountRoomMap accountRoomMap = new AccountRoomMap();
                    String username = eleResponse.getAttribute("username");
                    accountRoomMap.setUsername(username);
                    String rid = eleResponse.getAttribute("rid");
                    if (!rid.equals("")) {
                        accountRoomMap.setRid(rid);
                    }
                    response.addAccountRoomMap(accountRoomMap);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private BodyInfraredInfoResponse decodeBodyInfraredInfoMessage(NodeList nodes, int trans, int operation) {
        // opera 80 to 83 select the get, add, update and delete responses.
        BodyInfraredInfoResponse response = null;
        switch (operation) {
        case 80:
            response = new GetBodyInfraredInfoResponse(trans);
            break;
        case 81:
            response = new AddBodyInfraredInfoResponse(trans);
            break;
        case 82:
            response = new UpdateBodyInfraredInfoResponse(trans);
            break;
        case 83:
            response = new DeleteBodyInfraredInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("bodyInfrared".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    // aid is required and masked to unsigned 32 bits. light, persion (read under
                    // that attribute name), taid and frameBody are optional and set only when
                    // non-empty. frameBody is kept as text and not base64-decoded.
                    BodyInfrared bodyInfrared = new BodyInfrared(0xffffffffL & Integer.parseInt(aid));

                    String light = eleResponse.getAttribute("light");
                    if (!light.equals("")) {
                        bodyInfrared.setLight(Integer.valueOf(light));
                    }
                    String person = eleResponse.getAttribute("persion");
                    if (!person.equals("")) {
                        bodyInfrared.setPersion(Integer.valueOf(person));
                    }
                    String taid = eleResponse.getAttribute("taid");
                    if (!taid.equals("")) {
                        bodyInfrared.setTaid(0xffffffffL & Integer.parseInt(taid));
                    }
                    String framebody = eleResponse.getAttribute("frameBody");
                    if (!framebody.equals("")) {
                        bodyInfrared.setFrameBody(framebody);
                    }

                    response.addBodyInfrared(bodyInfrared);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    private TouchSwitchDeviceInfoResponse decodeTouchSwitchDeviceMessage(NodeList nodes, int trans, int operation) {
        // opera 7 to 10 select the get, add, update and delete responses, and each touchSwitch
        // element goes through getTouchSwich.
        TouchSwitchDeviceInfoResponse response = null;
        switch (operation) {
        case 7:
            response = new GetTouchSwitchDeviceInfoResponse(trans);
            break;
        case 8:
            response = new AddTouchSwitchDeviceInfoResponse(trans);
            break;
        case 9:
            response = new UpdateTouchSwitchDeviceInfoResponse(trans);
            break;
        case 10:
            response = new DeleteTouchSwitchDeviceInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("touchSwitch".equals(eleResponse.getTagName())) {
                    TouchSwitch touchSwitch = getTouchSwich(eleResponse);
                    response.addTouchSwitch(touchSwitch);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Builds an Account from one account element. username is always set, possibly to "", while
     * alias, granted_privilege, newname and passwd are set only when non-empty; granted_privilege
     * must then be an int.
     */
    private Account getAccountInfo(Element eleResponse) {
        Account account = new Account();
        String username = eleResponse.getAttribute("username");
        account.setUsername(username);
        String alias = eleResponse.getAttribute("alias");
        if (!alias.equals("")) {
            account.setAlias(alias);
        }
        String grantedPrivilege = eleResponse.getAttribute("granted_privilege");
        if (!grantedPrivilege.equals("")) {
            account.setGrantedPrivilege(Integer.valueOf(grantedPrivilege));
        }
        String newname = eleResponse.getAttribute("newname");
        if (!newname.equals("")) {
            account.setNewname(newname);
        }
        String password = eleResponse.getAttribute("passwd");
        if (!password.equals("")) {
            account.setPasswd(password);
        }
        return account;
    }

    /**
     * All four attributes are required, since parsing an empty one throws NumberFormatException.
     * aid and targetAid are widened to unsigned 32 bits, so "-1" becomes 4294967295, while the two
     * channels stay signed ints.
     */
    private TouchSwitch getTouchSwich(Element eleResponse) {
        String aid = eleResponse.getAttribute("aid");
        String channel = eleResponse.getAttribute("channel");
        String targetAid = eleResponse.getAttribute("targetAid");
        String targetChannel = eleResponse.getAttribute("targetChannel");
        TouchSwitch touchSwitch = new TouchSwitch(Integer.parseInt(aid) & 0xffffffffL, Integer.valueOf(channel),
                Integer.parseInt(targetAid) & 0xffffffffL, Integer.valueOf(targetChannel));
        return touchSwitch;
    }

    private DebugInfoResponse decodeDebugInfoMessage(NodeList nodes, int trans, int operation) {
        // opera 1 selects the read response and 2 the set response.
        DebugInfoResponse response = null;
        switch (operation) {
        case 1:
            response = new ReadDebugInfoResponse(trans);
            break;
        case 2:
            response = new SetDebugInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("debugInfo".equals(eleResponse.getTagName())) {
                    DebugInfo debugInfo = getDebugInfo(eleResponse);
                    // setDebugInfo replaces any earlier value, so with several debugInfo elements
                    // the last one wins.
                    response.setDebugInfo(debugInfo);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * networkDebug is true only for the exact lowercase "true"; "TRUE" or a missing attribute give
     * false. printLevel is required and must be an int, and targetAddr is copied as given.
     */
    private DebugInfo getDebugInfo(Element eleResponse) {
        boolean equals = eleResponse.getAttribute("networkDebug").equals("true");
        String printLevel = eleResponse.getAttribute("printLevel");
        String targetAddr = eleResponse.getAttribute("targetAddr");
        DebugInfo debugInfo = new DebugInfo(Integer.valueOf(printLevel), equals, targetAddr);
        return debugInfo;
    }

    /**
     * One Client per client element. logintime is turned into display text by
     * formatlongStringToDateString before the Client is built. The constructor takes that text
     * first, then mac, p2pAddr and username.
     */
    private ObtainOnlineClientsInfoResponse decodeObtainOnlineClientsMessage(NodeList nodes, int trans) {
        ObtainOnlineClientsInfoResponse response = new ObtainOnlineClientsInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("client".equals(eleResponse.getTagName())) {
                    String username = eleResponse.getAttribute("username");
                    String mac = eleResponse.getAttribute("mac");
                    String p2pAddr = eleResponse.getAttribute("p2pAddr");
                    String logintime = eleResponse.getAttribute("logintime");
                    String sDateTime = formatlongStringToDateString(logintime);
                    Client client = new Client(sDateTime, mac, p2pAddr, username);

                    response.addClient(client);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * Only error elements are read and every other child is ignored, so the response carries the
     * transaction and any errors.
     */
    private NoticeBundleUpgradeResponse decodeNoticeBundleUpgradeMessage(NodeList nodes, int trans) {
        NoticeBundleUpgradeResponse response = new NoticeBundleUpgradeResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;

    }

    /**
     * Turns a millisecond timestamp string into "yyyy/MM/dd HH:mm:ss" text in the JVM's default
     * time zone, and returns an empty string unchanged. Long.valueOf requires a decimal number, so
     * "abc" throws NumberFormatException. Example: "0" renders the epoch instant as local time.
     */
    private String formatlongStringToDateString(String logintime) {
        String s;
        if (!logintime.equals("")) {
            long logtime = Long.valueOf(logintime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date dt = new Date(logtime);
            s = sdf.format(dt);
        } else {
            s = logintime;
        }
        return s;
    }

    /**
     * 获取lcd信息
     */
    private GetLcdPlugInfoResponse decodeGetLcdPlugInfoMessage(NodeList nodes, int trans) {
        GetLcdPlugInfoResponse response = new GetLcdPlugInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("LcdPlug".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    String room = eleResponse.getAttribute("room");
                    String defaultString = eleResponse.getAttribute("default");
                    String info = eleResponse.getAttribute("info");
                    // aid is masked to unsigned 32 bits and default must be an int. room and info
                    // are taken as given, and are empty when absent.
                    LcdPlug lcdPlug = new LcdPlug(0xffffffffL & Integer.parseInt(aid), room, info,
                            Integer.valueOf(defaultString));

                    response.addLcdPlug(lcdPlug);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;

    }

    /**
     * 发送网关命令
     */
    private ExecuteGatewayCommandResponse decodeExecuteGatewayCommandMessage(NodeList nodes, int trans) {
        ExecuteGatewayCommandResponse response = new ExecuteGatewayCommandResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String operation = eleResponse.getAttribute("operation");
                    // Each gateway element overwrites the stored operation text, so the last one
                    // wins.
                    response.setOperation(operation);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 通知网关升级
     */
    private NoticeGatewayUpgradeResponse decodeNoticeGatewayUpgradeMessage(NodeList nodes, int trans) {
        NoticeGatewayUpgradeResponse response = new NoticeGatewayUpgradeResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String curVersion = eleResponse.getAttribute("curVersion");
                    // curVersion is stored as text and is empty when absent. With several gateway
                    // elements the last one wins.
                    response.setCurVersion(curVersion);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 获取可控设备信息
     */
    private GetControlInfoResponse decodeGetControlInfoMessage(NodeList nodes, int trans) {
        GetControlInfoResponse response = new GetControlInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    GetControlInfo getControlInfo = new GetControlInfo();

                    String aid = eleResponse.getAttribute("aid");
                    // aid is kept as a signed int with no unsigned mask, so values above
                    // 2147483647 throw. did, channel and taid stay strings.
                    getControlInfo.setAid(Integer.parseInt(aid));

                    String did = eleResponse.getAttribute("did");
                    getControlInfo.setDid(did);

                    String channel = eleResponse.getAttribute("channel");
                    getControlInfo.setChannel(channel);

                    String taid = eleResponse.getAttribute("taid");
                    getControlInfo.setTaid(taid);

                    String data = eleResponse.getAttribute("data");
                    if (data != null && !"".equals(data)) {
                        try {
                            // data is optional and base64-decoded through XmlUtil.decodeBase64. On
                            // IOException the trace is printed, and the entry is still added
                            // without data.
                            byte[] bb = XmlUtil.decodeBase64(data);
                            getControlInfo.setData(bb);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    response.addGetControlInfo(getControlInfo);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 替换设备信息
     */
    private ReplaceDeviceInfoResponse decodeReplaceDeviceInfoMessage(NodeList nodes, int trans) {
        ReplaceDeviceInfoResponse response = new ReplaceDeviceInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    String curAid = eleResponse.getAttribute("curAid");
                    String newAid = eleResponse.getAttribute("newAid");
                    String passwd = eleResponse.getAttribute("passwd");
                    // The three values are set on the response itself rather than collected, so
                    // with several device elements only the last survives.
                    response.setCurAid(curAid);
                    response.setNewAid(newAid);
                    response.setPasswd(passwd);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 获取网关升级包的最新版本信息
     */
    private GetBundleVersionInfoResponse decodeGetBundleVersionInfoMessage(NodeList nodes, int trans) {
        GetBundleVersionInfoResponse response = new GetBundleVersionInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("BundleVersionInfo".equals(eleResponse.getTagName())) {
                    String date = eleResponse.getAttribute("date");
                    String discription = eleResponse.getAttribute("discription");
                    String name = eleResponse.getAttribute("name");
                    String version = eleResponse.getAttribute("version");
                    // The attribute "discription" is read under that spelling. Values go to the
                    // constructor in the order name, discription, version, date, all as strings.
                    BundleVersionInfo bundleVersionInfo = new BundleVersionInfo(name, discription, version, date);
                    response.addBundleVersionInfo(bundleVersionInfo);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 获取网关信息
     */
    private GetGatewayInfoResponse decodeGetGatewayInfoMessage(NodeList nodes, int trans) {
        GetGatewayInfoResponse response = new GetGatewayInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String gid = eleResponse.getAttribute("gid");
                    String ip = eleResponse.getAttribute("ip");
                    String localserver = eleResponse.getAttribute("localServer");
                    String stunserver = eleResponse.getAttribute("stunServer");
                    String version = eleResponse.getAttribute("version");
                    String aid = eleResponse.getAttribute("aid");
                    String panid = eleResponse.getAttribute("panid");
                    // gid goes through Long.parseLong and then the 32-bit mask, so only its low 32
                    // bits are kept. Example: "4294967297" becomes 1 and "-1" becomes 4294967295.
                    // aid and panid stay strings, and with several gateway elements the last one
                    // wins.
                    Gateway gateway = new Gateway(0xffffffffL & Long.parseLong(gid), ip, localserver, stunserver,
                            version, aid, panid);
                    response.setGateway(gateway);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 更新网关信息
     */
    private UpdateGatewayInfoResponse decodeUpdateGatewayInfoMessage(NodeList nodes, int trans) {
        UpdateGatewayInfoResponse response = new UpdateGatewayInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("gateway".equals(eleResponse.getTagName())) {
                    String gid = eleResponse.getAttribute("gid");
                    String localserver = eleResponse.getAttribute("localServer");
                    if (!gid.equals("")) {
                        // gid is set only when non-empty and must then be a signed int;
                        // localServer is likewise set only when non-empty.
                        response.setGid(Integer.valueOf(gid));
                    }
                    if (!localserver.equals("")) {
                        response.setLocalServer(localserver);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 获取PLC设备 信息
     */
    private GetPlcDevicesResponse decodeGetPlcDevicesMessage(NodeList nodes, int trans) {
        // One PlcDevice per device element that has an aid. registerProperty has no empty check
        // and must be an int on every such element.
        GetPlcDevicesResponse response = new GetPlcDevicesResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        PlcDevice device = new PlcDevice(0xffffffffL & Integer.parseInt(aid));
                        device.setName(eleResponse.getAttribute("alias"));
                        String sid = eleResponse.getAttribute("sid");
                        if (!sid.equals("")) {
                            device.setSid(Integer.parseInt(sid));
                        }
                        String classId = eleResponse.getAttribute("type");
                        // A 16-character type is read as hex: the first 12 characters become the
                        // category as a long and the last 4 the subjoin as an int. Example:
                        // "00000000000A0010" gives category 10 and subjoin 16. Other lengths leave
                        // both unset, and a non-hex character throws.
                        if (classId.length() == 16) {
                            device.setCategory(Long.parseLong(classId.substring(0, 12), 16));
                            device.setCategroySubjoin(Integer.parseInt(classId.substring(12), 16));
                        }
                        device.setDescr(eleResponse.getAttribute("info"));
                        // Boolean.valueOf gives true only for "true" in any letter case. Anything
                        // else, including a missing attribute, gives false.
                        device.setJoined(Boolean.valueOf(eleResponse.getAttribute("join")));
                        device.setPassword(eleResponse.getAttribute("password"));
                        device.setRegisterProp(Integer.parseInt(eleResponse.getAttribute("registerProperty")));
                        String room = eleResponse.getAttribute("room");
                        if (!"".equals(room)) {
                            device.setRoom(room);
                        }

                        String sync = eleResponse.getAttribute("sync");
                        // getAttribute returns "" rather than null for a missing attribute, so
                        // this branch always runs and a missing sync sets needSync false. Only "1"
                        // sets it true.
                        if (sync != null) {
                            if ("1".equals(sync)) {
                                device.setNeedSync(true);
                            } else {
                                device.setNeedSync(false);
                            }
                        }

                        response.addDevices(device);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 添加PLC设备信息
     */
    private AddPlcDevicesResponse decodeAddPlcDevicesMessage(NodeList nodes, int trans) {
        // The field rules match the get decoder, except that info is not read into descr.
        AddPlcDevicesResponse response = new AddPlcDevicesResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        PlcDevice device = new PlcDevice(0xffffffffL & Integer.parseInt(aid));
                        device.setName(eleResponse.getAttribute("alias"));
                        String sid = eleResponse.getAttribute("sid");
                        if (!sid.equals("")) {
                            device.setSid(Integer.parseInt(sid));
                        }
                        device.setJoined(Boolean.valueOf(eleResponse.getAttribute("join")));
                        device.setPassword(eleResponse.getAttribute("password"));

                        String classId = eleResponse.getAttribute("type");
                        if (classId.length() == 16) {
                            device.setCategory(Long.parseLong(classId.substring(0, 12), 16));
                            device.setCategroySubjoin(Integer.parseInt(classId.substring(12), 16));
                        }

                        device.setRegisterProp(Integer.parseInt(eleResponse.getAttribute("registerProperty")));
                        String room = eleResponse.getAttribute("room");
                        if (!"".equals(room)) {
                            device.setRoom(room);
                        }

                        String sync = eleResponse.getAttribute("sync");
                        if (sync != null) {
                            if ("1".equals(sync)) {
                                device.setNeedSync(true);
                            } else {
                                device.setNeedSync(false);
                            }
                        }
                        response.addDevices(device);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 删除PLC设备接口
     */
    private DeletePlcDevicesResponse decodeDeletePlcDevicesMessage(NodeList nodes, int trans) {
        DeletePlcDevicesResponse response = new DeletePlcDevicesResponse(trans);
        int size = nodes.getLength();
        // The array has one slot per child node, not per device, and each device's aid goes into
        // the slot of its node index. Example: whitespace text around two device elements gives
        // five slots reading 0, aid1, 0, aid2, 0. setAids hands over the same array after each
        // device.
        long[] ssids = new long[size];
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    ssids[i] = 0xffffffffL & Integer.parseInt(eleResponse.getAttribute("aid"));
                    response.setAids(ssids);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 修改PLC设备
     */
    private UpdatePlcDevicesResponse decodeUpdatePlcDevicesMessage(NodeList nodes, int trans) {
        // Unlike get and add, this reads none of sid, join, info or registerProperty, so an update
        // reply without registerProperty still decodes.
        UpdatePlcDevicesResponse response = new UpdatePlcDevicesResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("device".equals(eleResponse.getTagName())) {
                    String aid = eleResponse.getAttribute("aid");
                    if (!aid.isEmpty()) {
                        PlcDevice device = new PlcDevice(0xffffffffL & Integer.parseInt(aid));
                        device.setName(eleResponse.getAttribute("alias"));
                        device.setPassword(eleResponse.getAttribute("password"));

                        String classId = eleResponse.getAttribute("type");
                        if (classId.length() == 16) {
                            device.setCategory(Long.parseLong(classId.substring(0, 12), 16));
                            device.setCategroySubjoin(Integer.parseInt(classId.substring(12), 16));
                        }

                        String room = eleResponse.getAttribute("room");
                        if (!"".equals(room)) {
                            device.setRoom(room);
                        }
                        String sync = eleResponse.getAttribute("sync");
                        if (sync != null) {
                            if ("1".equals(sync)) {
                                device.setNeedSync(true);
                            } else {
                                device.setNeedSync(false);
                            }
                        }
                        response.addDevices(device);
                    }
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 获取房间信息接口
     */
    private GetRoomInfoResponse decodeGetRoomInfoMessage(NodeList nodes, int trans) {
        // Each roomInfo element becomes a Room through getRoomFromResponse. The get, add, update
        // and delete room replies handle elements identically and differ only in response class.
        GetRoomInfoResponse response = new GetRoomInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("roomInfo".equals(eleResponse.getTagName())) {

                    Room plcRoom = getRoomFromResponse(eleResponse);
                    response.addRooms(plcRoom);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }

            }
        }
        return response;
    }

    /**
     * 添加房间信息接口
     */
    private AddRoomInfoResponse decodeAddRoomInfoMessage(NodeList nodes, int trans) {
        AddRoomInfoResponse response = new AddRoomInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("roomInfo".equals(eleResponse.getTagName())) {

                    Room plcRoom = getRoomFromResponse(eleResponse);
                    response.addRooms(plcRoom);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }

            }
        }
        return response;
    }

    /**
     * 修改房间信息接口
     */
    private UpdateRoomInfoResponse decodeUpdateRoomInfoMessage(NodeList nodes, int trans) {
        UpdateRoomInfoResponse response = new UpdateRoomInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("roomInfo".equals(eleResponse.getTagName())) {

                    Room plcRoom = getRoomFromResponse(eleResponse);
                    response.addRooms(plcRoom);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }

            }
        }
        return response;
    }

    /**
     * 解析红外设备信息
     */
    private InfraredDeviceInfoResponse decodeInfraredDeviceMessage(NodeList nodes, int trans, int operation) {
        // opera 11 to 14 select the get, add, update and delete responses.
        InfraredDeviceInfoResponse response = null;
        switch (operation) {
        case 11:
            response = new GetInfraredDeviceInfoResponse(trans);
            break;
        case 12:
            response = new AddInfraredDeviceInfoResponse(trans);
            break;
        case 13:
            response = new UpdateInfraredDeviceInfoResponse(trans);
            break;
        case 14:
            response = new DeleteInfraredDeviceInfoResponse(trans);
            break;
        default:
            break;
        }
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("infraredInfo".equals(eleResponse.getTagName())) {
                    InfraredInfo infraredInfo = getInfraredInfoResponse(eleResponse);
                    response.addInfraredInfo(infraredInfo);
                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }
            }
        }
        return response;
    }

    /**
     * 删除房间
     */
    private DeleteRoomInfoResponse decodeDeleteRoomInfoMessage(NodeList nodes, int trans) {
        DeleteRoomInfoResponse response = new DeleteRoomInfoResponse(trans);
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                Element eleResponse = (Element) nodes.item(i);
                if ("roomInfo".equals(eleResponse.getTagName())) {

                    Room plcRoom = getRoomFromResponse(eleResponse);
                    response.addRooms(plcRoom);

                } else if ("error".equals(eleResponse.getTagName())) {
                    ErrorInfo errorInfo = getErrorFromResponse(eleResponse);
                    response.addErrorInfo(errorInfo);
                }

            }
        }
        return response;
    }

    /**
     * 从Element中取出房间信息
     */
    private Room getRoomFromResponse(Element eleResponse) {
        // rid and rInfo are taken as strings, empty when absent. Nothing is parsed here, so bad
        // values cannot make this step throw.
        String rId = eleResponse.getAttribute("rid");
        String rInfo = eleResponse.getAttribute("rInfo");
        Room plcRoom = new Room(rId, rInfo);

        return plcRoom;
    }

    /**
     * 从Element中取出红外信息
     */
    private InfraredInfo getInfraredInfoResponse(Element eleResponse) {
        String aid = eleResponse.getAttribute("aid");
        String number = eleResponse.getAttribute("number");
        String alias = eleResponse.getAttribute("alias");
        InfraredInfo info;
        if (!alias.equals("")) {
            // number goes through Short.valueOf, so it must lie between -32768 and 32767. The
            // constructor that takes an alias is used only when alias is non-empty.
            info = new InfraredInfo(Integer.parseInt(aid) & 0xffffffffL, alias, Short.valueOf(number));
        } else {
            info = new InfraredInfo(Integer.parseInt(aid) & 0xffffffffL, Short.valueOf(number));
        }
        return info;
    }

    /**
     * 获取Error_info元素内容
     */
    private ErrorInfo getErrorFromResponse(Element eleResponse) {
        ErrorInfo errorInfo = new ErrorInfo();
        // type is required and must be an int, and the readable name comes from
        // ErrorInfo.Error.getName for that type code.
        int type = Integer.valueOf(eleResponse.getAttribute("type"));
        errorInfo.setErrorType(type);
        String errorName = ErrorInfo.Error.getName(type);
        errorInfo.setErrorName(errorName);
        String value = eleResponse.getAttribute("value");
        // value is optional and set only when it is non-empty.
        if (!value.equals("")) {
            errorInfo.setErrorValue(value);
        }
        return errorInfo;
    }

}
