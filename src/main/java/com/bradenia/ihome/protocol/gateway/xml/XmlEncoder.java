/*
 * Builds gateway request messages as UTF-8 XML bytes from request objects. encode(XmlMessage)
 * switches on the message's operation type, casts the message to the matching request class and
 * passes it to a private builder that returns a DOM Document, which transform then serializes.
 * Every builder starts from the same skeleton: a root message element with the transaction id and
 * type request, and inside it one operation element whose type attribute is the operation number.
 * The builder then adds child elements for the request's items. The XML parser, transformer and
 * output buffer are kept per thread, so one encoder instance can be shared by several threads.
 */
package com.bradenia.ihome.protocol.gateway.xml;

import com.bradenia.ihome.protocol.gateway.data.Account;
import com.bradenia.ihome.protocol.gateway.data.AccountRoomMap;
import com.bradenia.ihome.protocol.gateway.data.BodyInfrared;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.DebugInfo;
import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.data.DryContactConfigNameInfo;
import com.bradenia.ihome.protocol.gateway.data.ElectricityPitfallsInfo;
import com.bradenia.ihome.protocol.gateway.data.EnergyMonitor;
import com.bradenia.ihome.protocol.gateway.data.FtpServerInfo;
import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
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
import com.bradenia.ihome.protocol.gateway.util.XmlUtil;
import com.bradenia.ihome.protocol.gateway.xml.account.AddAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.account.DeleteAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.account.GetAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.account.UpdateAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.AddAccountRoomMapInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.DeleteAccountRoomMapInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.accountroom.GetAccountRoomMapInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.AddBodyInfraredInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.DeleteBodyInfraredInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.GetBodyInfraredInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.bodyinfrared.UpdateBodyInfraredInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.DeleteCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.GetCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.ProbeCameraInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.camera.SetMappingCameraAndBodyInfraredRequest;
import com.bradenia.ihome.protocol.gateway.xml.debug.SetDebugInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.AddDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.DeleteDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.GetDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.UpdateDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.AddDryContactConfigNameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.DeleteDryContactConfigNameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.drycontact.GetDryContactConfigNameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.AddElecPitfallInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.DeleteElecPitfallInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.GetElecPitfallInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.elecpitfalls.GetEnergyMonitorHourFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.ftpserver.SetFtpServerInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogRequest;
import com.bradenia.ihome.protocol.gateway.xml.getcontrolinfo.GetControlInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.DeleteInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.UpdateInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.UpdateInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.lcd.GetLcdPlugInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.UpdateLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.AddPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.DeletePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade.NoticePlcDeviceUpgradeRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdeviceupgrade.PlcDeviceUpgradeRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.AddPreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.GetPreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.UpdatePreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.proofread.ProofreadGatewayTimeRequest;
import com.bradenia.ihome.protocol.gateway.xml.replacedevice.ReplaceDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.AddRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.DeleteRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.GetRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.room.UpdateRoomInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.DeleteScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.UpdateScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.AddSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.GetPlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.AddTouchSwitchDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.DeleteTouchSwitchDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.GetTouchSwitchDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.touchswitch.UpdateTouchSwitchDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.GetVirtualDevicesInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.UpdateVirtualDevicesInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.wifiadapter.GetWifiAdapterConnectStateRequest;
import com.bradenia.ihome.protocol.gateway.xml.wifiadapter.NoticeGatewayOccupyWifiAdapterRequest;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The only state kept between calls is in the three ThreadLocal fields below. Each encode call
 * builds a fresh Document, so no DOM nodes are shared between messages; only the builder, the
 * transformer and the byte buffer are reused, per thread.
 */
public class XmlEncoder {
	/**
	 * A DocumentBuilder must not be used by two threads at once, so each thread gets its own,
	 * created on that thread's first get(). Every builder method begins with
	 * builderLocal.get().newDocument() to obtain an empty Document owned by the current call.
	 */
	private final ThreadLocal<DocumentBuilder> builderLocal = new ThreadLocal<DocumentBuilder>() {
		protected DocumentBuilder initialValue() {
			DocumentBuilder builder = null;
			try {
				builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			
			return builder;
		}
	};
	/**
	 * Gives each thread one StreamResult that wraps a ByteArrayOutputStream. transform resets and
	 * refills it on every call instead of allocating a new stream, so the bytes of one message
	 * must be copied out before the next encode on the same thread; transform does this through
	 * toByteArray.
	 */
	private final ThreadLocal<StreamResult> outputLocal = new ThreadLocal<StreamResult>() {
		protected StreamResult initialValue() {
			return new StreamResult(new ByteArrayOutputStream());
		}
	};
	/**
	 * Gives each thread one Transformer, configured once when it is created. A Transformer must
	 * not run on two threads at the same time, and the ThreadLocal keeps each instance on a single
	 * thread. The identity transform copies the DOM tree unchanged into the output stream.
	 */
	private final ThreadLocal<Transformer> transformerLocal = new ThreadLocal<Transformer>() {
		protected Transformer initialValue() {
			Transformer transformer = null;
			try {
				transformer = TransformerFactory.newInstance().newTransformer();
				
				Properties prop = new Properties();
				prop.setProperty("media-type", "xml");
				prop.setProperty("version", "1.0");
				prop.setProperty("encoding", "utf-8");
				prop.setProperty("method", "xml");
				// setOutputProperties applies these four keys to every later transform on this
				// thread; the encoding key makes the returned byte array UTF-8, whatever the
				// platform default charset is.
				transformer.setOutputProperties(prop);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return transformer;
		}
	};
	
	/**
	 * Chooses the builder by getOperationType() and serializes the Document it returns. The
	 * operation number in the XML comes from one of two places: the case passes it to shared
	 * builders such as encodeTouchSwitch or encodeAccount, or the builder hard-codes it. A new
	 * case therefore has to keep the case label and the builder's number in step. Each case casts
	 * the message without checking, so the message class has to match its operation type. When no
	 * case matches, byteArr stays null and null is returned without an exception.
	 */
	public byte[] encode(XmlMessage message) throws TransformerException {
		Document doc = null;
		byte[] byteArr = null;
		switch (message.getOperationType()) {
		// Operation types 1, 15, 99 and 101 carry no payload. encode(int, int) sends only the
		// message and operation skeleton, with the message's own type number.
		case 1: {
			doc = encode(message.getTransId(), message.getOperationType());
			byteArr = transform(doc);
			break;
		}			
		case 2: {
			doc = encode((SetDebugInfoRequest)message);
			byteArr = transform(doc);
			break;			
		}
		case 3:{
			doc = encode((GetPlcDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 4:{
			doc = encode((AddPlcDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 5:{
			doc = encode((DeletePlcDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 6:{
			doc = encode((UpdatePlcDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 7:{
			doc = encode((GetTouchSwitchDeviceInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		// Operations 8, 9 and 10 all go through encodeTouchSwitch and differ only in the number
		// passed, which becomes the operation type attribute; the touchSwitch elements are written
		// the same way for all three.
		case 8:{
			AddTouchSwitchDeviceInfoRequest addTouchSwitch = (AddTouchSwitchDeviceInfoRequest)message;
			doc = encodeTouchSwitch(addTouchSwitch.getTransId(), 8, 
					addTouchSwitch.getTouchSwitchs());
			byteArr = transform(doc);
			break;
		}
		case 9:{
			UpdateTouchSwitchDeviceInfoRequest updateTouchSwitch = (UpdateTouchSwitchDeviceInfoRequest)message;
			doc = encodeTouchSwitch(updateTouchSwitch.getTransId(), 9,
					updateTouchSwitch.getTouchSwitchs());
			byteArr = transform(doc);
			break;
		}
		case 10:{
			DeleteTouchSwitchDeviceInfoRequest deleteTouchSwitch = (DeleteTouchSwitchDeviceInfoRequest)message;
			doc = encodeTouchSwitch(deleteTouchSwitch.getTransId(), 10,
					deleteTouchSwitch.getTouchSwitchs());
			byteArr = transform(doc);
			break;
		}
		case 11:{
			doc = encode((GetInfraredDeviceInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		// Operations 12, 13 and 14 share encodeInfraredInfo in the same way as the touch switch
		// cases above, passing their own number as the operation type.
		case 12:{
			AddInfraredDeviceInfoRequest addInfrared = (AddInfraredDeviceInfoRequest)message;
			doc = encodeInfraredInfo(addInfrared.getTransId(), 12,
					addInfrared.getInfraredInfos());
			byteArr = transform(doc);
			break;
		}
		case 13:{
			UpdateInfraredDeviceInfoRequest updateInfrared = (UpdateInfraredDeviceInfoRequest)message;
			doc = encodeInfraredInfo(updateInfrared.getTransId(), 13,
					updateInfrared.getInfraredInfos());
			byteArr = transform(doc);
			break;
		}
		case 14:{
			DeleteInfraredDeviceInfoRequest deleteInfrared = (DeleteInfraredDeviceInfoRequest)message;
			doc = encodeInfraredInfo(deleteInfrared.getTransId(), 14,
					deleteInfrared.getInfraredInfos());
			byteArr = transform(doc);
			break;
		}
		case 15:{
			doc = encode(message.getTransId(), message.getOperationType());
			byteArr = transform(doc);
			break;
		}
		// Java selects a case by value, not by where it is written, so case 112 placed among the
		// low numbers behaves as it would anywhere else in the switch.
		case 112:{
			doc = encode((NoticeGatewayUpgradeRequest)message);
			byteArr = transform(doc);
			break;
		}
		// Operations 17 and 20 send only user names through encodeAccount, while 18 and 19 send
		// whole Account records through encodeAddOrUpdateAccount; a null name array on 17 or 20
		// becomes a single username all.
		case 17:{
			GetAccountInfoRequest getAccount = (GetAccountInfoRequest)message;
			doc = encodeAccount(getAccount.getTransId(), 17, getAccount.getUsernames());
			byteArr = transform(doc);
			break;
		}
		case 18:{
			AddAccountInfoRequest addAccount = (AddAccountInfoRequest)message;
			doc = encodeAddOrUpdateAccount(addAccount.getTransId(), 18, addAccount.getAccounts());
			byteArr = transform(doc);
			break;
		}
		case 19:{
			UpdateAccountInfoRequest updateAccount = (UpdateAccountInfoRequest)message;
			doc = encodeAddOrUpdateAccount(updateAccount.getTransId(), 19, updateAccount.getAccounts());			
			byteArr = transform(doc);
			break;
		}
		case 20:{
			DeleteAccountInfoRequest deleteAccount = (DeleteAccountInfoRequest)message;
			doc = encodeAccount(deleteAccount.getTransId(), 20, deleteAccount.getUsernames());
			byteArr = transform(doc);
			break;
		}
		// Cases 49 to 52 have no break of their own: a message of no listed type falls through to the next case
		case 49:{
			// Several request classes share operation type 49, so instanceof checks, made in the
			// order written, decide which builder runs. Each matching branch sets byteArr and
			// leaves the switch through its own break.
			if (message instanceof GetSecurityAccountInfosRequest) {
				GetSecurityAccountInfosRequest getAccountInfos = (GetSecurityAccountInfosRequest) message;
				doc = encodeGetAccountInfos(getAccountInfos.getTransId(), 49);
				byteArr = transform(doc);
				break;
			}else if(message instanceof GetScenarioRequest){
				GetScenarioRequest getScenario = (GetScenarioRequest)message;
				doc = encodeGetScenario(getScenario.getTransId(),49, getScenario.getScenarioFlag());
				byteArr = transform(doc);
				break;
			}else if (message instanceof GetPreferenceRenameInfosRequest){
				GetPreferenceRenameInfosRequest getPreferenceReq = (GetPreferenceRenameInfosRequest)message;
				doc = encodeGetPreferenceInfos(getPreferenceReq);
				byteArr = transform(doc);
				break;
			}else if (message instanceof GetInfraredMatchResultInfosRequest){
				GetInfraredMatchResultInfosRequest getMatchRequest = (GetInfraredMatchResultInfosRequest)message;
				doc = encodeGetInfraredMatchInfos(getMatchRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof GetDeploymentInfosRequest) {
				GetDeploymentInfosRequest gdRequest = (GetDeploymentInfosRequest)message;
				doc = encodeGetDeploymentInfos(gdRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof GetElecPitfallInfosRequest){
				GetElecPitfallInfosRequest gepRequest = (GetElecPitfallInfosRequest)message;
				doc = encodeGetElecPitfallInfos(gepRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof GetDryContactConfigNameInfosRequest){
				GetDryContactConfigNameInfosRequest gdcRequest = (GetDryContactConfigNameInfosRequest)message;
				doc = encodeGetDryContactConfigNameInfos(gdcRequest);
				byteArr = transform(doc);
				break;
			}
		}
		// Operation type 50 is shared by the update-style requests for scenarios, security
		// accounts, preference names, infrared match results and deployments; the concrete class
		// picks the builder, as in case 49.
		case 50:{
			if (message instanceof UpdateScenarioRequest) {
				UpdateScenarioRequest updateScenario = (UpdateScenarioRequest)message;
				doc = encodeScenario(updateScenario.getTransId(), 50, updateScenario.getScenarios());
				byteArr = transform(doc);
				break;
			}else if (message instanceof UpdateSecurityAccountInfosRequest) {
				UpdateSecurityAccountInfosRequest updateRequest = (UpdateSecurityAccountInfosRequest)message;
				doc = encodeUpdateAccountInfos(updateRequest.getTransId(), 50, updateRequest.getAccountInfos());
				byteArr = transform(doc);
				break;
			}else if (message instanceof UpdatePreferenceRenameInfosRequest){
				UpdatePreferenceRenameInfosRequest updatePrererenceReq = (UpdatePreferenceRenameInfosRequest)message;
				doc = encodeUpdatePreferenceInfos(updatePrererenceReq);
				byteArr = transform(doc);
				break;
			}else if (message instanceof UpdateInfraredMatchResultInfosRequest){
				UpdateInfraredMatchResultInfosRequest updateMatchRequest = (UpdateInfraredMatchResultInfosRequest)message;
				doc = encodeUpdateInfraredMatchInfos(updateMatchRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof UpdateDeploymentInfosRequest) {
				UpdateDeploymentInfosRequest udRequest = (UpdateDeploymentInfosRequest)message;
				doc = encodeUpdateDeploymentInfos(udRequest);
				byteArr = transform(doc);
				break;
			}
		}
		// Operation type 51 is shared by seven add-style request classes, told apart by
		// instanceof. Scenarios and security accounts get 51 passed in; the other builders write
		// 51 themselves.
		case 51:{
			if (message instanceof AddScenarioRequest) {
				AddScenarioRequest addScenario = (AddScenarioRequest)message;
				doc = encodeScenario(addScenario.getTransId(), 51, addScenario.getScenarios());
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddSecurityAccountInfosRequest) {
				AddSecurityAccountInfosRequest addSecurityRequest = (AddSecurityAccountInfosRequest)message;
				doc = encodeAddSecAccountInfo(addSecurityRequest.getTransId(), 51, addSecurityRequest.getAccountInfos());
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddPreferenceRenameInfosRequest){
				AddPreferenceRenameInfosRequest addPreferenceInfoReq = (AddPreferenceRenameInfosRequest)message;
				doc = encodeAddPreferenceInfo(addPreferenceInfoReq);
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddInfraredMatchResultInfosRequest){
				AddInfraredMatchResultInfosRequest addMatchRequest = (AddInfraredMatchResultInfosRequest)message;
				doc = encodeAddInfraredMatchInfos(addMatchRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddDeploymentInfosRequest ) {
				AddDeploymentInfosRequest adRequest = (AddDeploymentInfosRequest)message;
				doc = encodeAddDeploymentInfos(adRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddElecPitfallInfosRequest){
				AddElecPitfallInfosRequest adepRequest = (AddElecPitfallInfosRequest)message;
				doc = encodeAddElecPitfallInfos(adepRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof AddDryContactConfigNameInfosRequest){
				AddDryContactConfigNameInfosRequest adcRequest = (AddDryContactConfigNameInfosRequest)message;
				doc = encodeAddDryContactConfigNameInfos(adcRequest);
				byteArr = transform(doc);
				break;
			}
		}
		// Operation type 52 is shared by the delete-style requests. Only DeleteScenarioRequest and
		// DeleteSecurityAccountInfosRequest have the number passed from here; the other delete
		// builders hard-code 52.
		case 52:{
			if (message instanceof DeleteScenarioRequest) {
				DeleteScenarioRequest deleteScenario = (DeleteScenarioRequest)message;
				doc = encodeDeleteScenario(deleteScenario.getTransId(),52, deleteScenario.getScenarios());
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeleteSecurityAccountInfosRequest) {
				DeleteSecurityAccountInfosRequest deleteSecAcccountInfo = (DeleteSecurityAccountInfosRequest)message;
				doc = encodeDeleteAccountInfos(deleteSecAcccountInfo.getTransId(), 52, deleteSecAcccountInfo.getAccountInfos());
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeletePreferenceRenameInfosRequest) {
				DeletePreferenceRenameInfosRequest deletePreferenceInfoReq = (DeletePreferenceRenameInfosRequest)message;
				doc = encodeDeletePreferenceInfo(deletePreferenceInfoReq);
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeleteInfraredMatchResultInfosRequest){
				DeleteInfraredMatchResultInfosRequest deleteMatchRequest = (DeleteInfraredMatchResultInfosRequest)message;
				doc = encodeDeleteInfraredMatchInfos(deleteMatchRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeleteDeploymentInfosRequest ) {
				DeleteDeploymentInfosRequest dRequest = (DeleteDeploymentInfosRequest)message;
				doc = encodeDeleteDeploymentInfos(dRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeleteElecPitfallInfosRequest){
				DeleteElecPitfallInfosRequest depRequest = (DeleteElecPitfallInfosRequest)message;
				doc = encodeDeleteElecPitfallInfos(depRequest);
				byteArr = transform(doc);
				break;
			}else if (message instanceof DeleteDryContactConfigNameInfosRequest){
				DeleteDryContactConfigNameInfosRequest adcRequest = (DeleteDryContactConfigNameInfosRequest)message;
				doc = encodeDeleteDryContactConfigNameInfos(adcRequest);
				byteArr = transform(doc);
				break;
			}
		}
		// Room operations 65 to 68 use builders that write their own operation number. Add, update
		// and delete all send full roomInfo elements produced by buildRoomTag.
		case 65:{
			doc = encode((GetRoomInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 66:{
			doc = encode((AddRoomInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 67:{
			doc = encode((UpdateRoomInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 68:{
			doc = encode((DeleteRoomInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		// Operations 69 to 71 all pass their number to encodeAccountRoomMap, so the three cases
		// differ only in the operation type and in which request class supplies the map list.
		case 69:{
			GetAccountRoomMapInfoRequest getAccountRoomMap = (GetAccountRoomMapInfoRequest)message;
			doc = encodeAccountRoomMap(getAccountRoomMap.getTransId(), 69, getAccountRoomMap.getAccountRoomMaps());
			byteArr = transform(doc);
			break;
		}
		case 70:{
			AddAccountRoomMapInfoRequest addAccountRoomMap = (AddAccountRoomMapInfoRequest)message;
			doc = encodeAccountRoomMap(addAccountRoomMap.getTransId(), 70, addAccountRoomMap.getAccountRoomMaps());
			byteArr = transform(doc);
			break;
		}
		case 71:{
			DeleteAccountRoomMapInfoRequest deleteAccountRoomMap = (DeleteAccountRoomMapInfoRequest)message;
			doc = encodeAccountRoomMap(deleteAccountRoomMap.getTransId(), 71, deleteAccountRoomMap.getAccountRoomMaps());
			byteArr = transform(doc);
			break;
		}
		case 22:{
			doc = encode((ReplaceDeviceInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 23:{
			doc = encode((GetControlInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		// The gateway operations 100 to 104 are written out of numeric order, which has no effect
		// on which case runs; 101 and 99 below send only the bare skeleton.
		case 100:{
			doc = encode((UpdateGatewayInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 102:{
			doc = encode((GetGatewayInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 101:{
			doc = encode(message.getTransId(), message.getOperationType());
			byteArr = transform(doc);
			break;
		}
		case 99:{
			doc = encode(message.getTransId(), message.getOperationType());
			byteArr = transform(doc);
			break;
		}
		case 103:{
			doc = encode((ExecuteGatewayCommandRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 21:{
			doc = encode((GetLcdPlugInfoRequest)message);
			byteArr = transform(doc);
			break;
		}
		case 24:{
			doc = encode((PlcDeviceUpgradeRequest)message);
			byteArr = transform(doc);
			break;
		}case 25:{
			doc = encode((NoticePlcDeviceUpgradeRequest)message);
			byteArr = transform(doc);
			break;
		}case 150:{
			doc = encode((GetCameraInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 151:{
			doc = encode((ProbeCameraInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 152:{
			doc = encode((SetMappingCameraAndBodyInfraredRequest)message);
			byteArr = transform(doc);
			break;
		}case 153:{
			doc = encode((SetFtpServerInfoRequest)message);
			byteArr = transform(doc);
			break;
		}case 154:{
			doc = encode((DeleteCameraInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 96:{
			doc = encode((RecoveryGatewayDatabaseRequest)message);
			byteArr = transform(doc);
			break;
		}case 97:{
			doc = encode((GetGatewayLogRequest)message);
			byteArr = transform(doc);
			break;
		}case 80:{
			// Operations 80 to 83 share encodeBodyInfraredInfo. The number passed also controls
			// whether a taid attribute is written, which happens only for 81 and 82.
			GetBodyInfraredInfoRequest getBodyInfraredInfo = (GetBodyInfraredInfoRequest)message;
			doc = encodeBodyInfraredInfo(getBodyInfraredInfo.getTransId(), 80, getBodyInfraredInfo.getBodyInfrareds());
			byteArr = transform(doc);
			break;
		}case 81:{
			AddBodyInfraredInfoRequest addBodyInfraredInfo = (AddBodyInfraredInfoRequest)message;
			doc = encodeBodyInfraredInfo(addBodyInfraredInfo.getTransId(), 81, addBodyInfraredInfo.getBodyInfrareds());
			byteArr = transform(doc);
			break;
		}case 82:{
			UpdateBodyInfraredInfoRequest updateBodyInfraredInfo = (UpdateBodyInfraredInfoRequest)message;
			doc = encodeBodyInfraredInfo(updateBodyInfraredInfo.getTransId(), 82, updateBodyInfraredInfo.getBodyInfrareds());
			byteArr = transform(doc);
			break;
		}case 83:{
			DeleteBodyInfraredInfoRequest deleteBodyInfraredInfo = (DeleteBodyInfraredInfoRequest)message;
			doc = encodeBodyInfraredInfo(deleteBodyInfraredInfo.getTransId(), 83, deleteBodyInfraredInfo.getBodyInfrareds());
			byteArr = transform(doc);
			break;
		}case 144:{
			// Timing task operations 144, 145 and 146 each have their own builder, which writes
			// the operation number itself.
			doc = encode((GetPlcTimingTaskInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 145:{
			doc = encode((AddPlcTimingTaskInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 146:{
			doc = encode((DeletePlcTimingTaskInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 104:{
			doc = encode((ProofreadGatewayTimeRequest)message);
			byteArr = transform(doc);
			break;
		}case 128:{
			// Leakage operations 128 to 132 build leakage elements. 128 selects by aid, 129 sends
			// aliases, and 130 to 132 send aid, cbid and count.
			doc = encode((GetLeakageProtectionMapInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 129:{
			doc = encode((UpdateLeakageProtectionMapInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 130:{
			// Operations 130, 131 and 132 produce elements of the same shape; only the request
			// class and the operation number differ.
			doc = encode((GetHourFreezeDataRequest)message);
			byteArr = transform(doc);
			break;
		}case 131:{
			doc = encode((GetDayFreezeDataRequest)message);
			byteArr = transform(doc);
			break;
		}case 132:{
			doc = encode((GetMonthFreezeDataRequest)message);
			byteArr = transform(doc);
			break;
		}case 85:{
			doc = encode((GetEventInfosRequest)message);
			byteArr = transform(doc);
			break;
		}case 90:{
			doc = encode((GetVirtualDevicesInfoRequest)message);
			byteArr = transform(doc);
			break;
		}case 91:{
			doc = encode((AddVirtualDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}case 92:{
			doc = encode((DeleteVirtualDevicesRequest)message);
			byteArr = transform(doc);
			break;
		}case 93:{
			doc = encode((UpdateVirtualDevicesInfoRequest)message);
			byteArr = transform(doc);
			break;
		}case 160:{
			doc = encode((GetWifiAdapterConnectStateRequest)message);
			byteArr = transform(doc);
			break;
		}case 161:{
			doc = encode((NoticeGatewayOccupyWifiAdapterRequest)message);
			byteArr = transform(doc);
			break;
		}case 135:{
			doc = encode((GetEnergyMonitorHourFreezeDataRequest)message);
			byteArr = transform(doc);
			break;
		}
		}
		// byteArr is non-null only if a case ran transform; the transform result itself is never
		// null.
		return byteArr;
	}
	/**
	 * Writes one modelInfo element per aid, keyed drycontact:<aid>, under operation 52. For
	 * example, aids [7, 9] give the keys drycontact:7 and drycontact:9. A null aid list leaves the
	 * operation element with no children.
	 */
	private Document encodeDeleteDryContactConfigNameInfos(
			DeleteDryContactConfigNameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(52));
		// appendChild returns the node it appended. This one chained call therefore makes message
		// the root and places operation inside it, and children appended to eleOperation later
		// still end up inside the document.
		doc.appendChild(eleMessage).appendChild(eleOperation);
		List<Long> aids = request.getAids();
		if (aids != null) {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("modelInfo");
				eleDevice.setAttribute("key", "drycontact:"+aid);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Uses the same drycontact:<aid> keys as the get and delete builders, and adds a value
	 * attribute that holds the JSON form of the whole DryContactConfigNameInfo. A null list
	 * produces an empty operation element.
	 */
	private Document encodeAddDryContactConfigNameInfos(
			AddDryContactConfigNameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(51));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		List<DryContactConfigNameInfo> nameInfos = request.getConfigNameInfos();
		if (nameInfos != null) {
			for (DryContactConfigNameInfo info : nameInfos) {
				Element eleDevice = doc.createElement("modelInfo");
				eleDevice.setAttribute("key", "drycontact:"+info.getAid());
				
				// A Gson instance is created for each item here. toJson writes the info's
				// serializable fields as one JSON string, and the transformer escapes its double
				// quotes when it writes the string as an attribute.
				Gson gson = new Gson();
				String str = gson.toJson(info);
				eleDevice.setAttribute("value", str);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Sends bare drycontact:<aid> keys under operation 49. A null aid list gives no children at
	 * all, which differs from the deployment and infrared match getters, where an empty selection
	 * becomes one % key.
	 */
	private Document encodeGetDryContactConfigNameInfos(
			GetDryContactConfigNameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(49));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		List<Long> aids = request.getAids();
		if (aids != null) {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("modelInfo");
				eleDevice.setAttribute("key", "drycontact:"+aid);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Writes one energyMonitor element per monitor under operation 135. A monitor whose aid is 0
	 * is skipped: its element is created but never appended. The aid is cast to int before it is
	 * printed, so only values within the int range appear unchanged. For example, aid 12, type t
	 * and count 24 give aid="12" type="t" count="24".
	 */
	private Document encode(GetEnergyMonitorHourFreezeDataRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(135));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<EnergyMonitor> energyMonitors = request.getEnergyMonitors();
		if (energyMonitors != null) {
			for (EnergyMonitor energyMonitor : energyMonitors) {
				Element eleDevice = doc.createElement("energyMonitor");
				if (energyMonitor.getAid() != 0) {
					eleDevice.setAttribute("aid", (int)energyMonitor.getAid()+"");
					eleDevice.setAttribute("type", energyMonitor.getType());
					eleDevice.setAttribute("count", energyMonitor.getCount()+"");
					eleOperation.appendChild(eleDevice);
				}
			}
		}
		return doc;
	}
	/**
	 * Writes one modelInfo element per pitfall entry, with the key elec_pitfall:<id> and no value,
	 * under operation 52; a null list sends an operation element with no children.
	 */
	private Document encodeDeleteElecPitfallInfos(
			DeleteElecPitfallInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(52));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<ElectricityPitfallsInfo> infos = request.getElecPitfallInfos();
		if (infos != null) {
			for (ElectricityPitfallsInfo info : infos) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "elec_pitfall:"+info.getId();
				eleDevice.setAttribute("key", key);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Writes elec_pitfall:<id> keys with the JSON of each entry as the value, under operation 51.
	 * Unlike the dry contact builder, this method shares a single Gson instance across all
	 * entries.
	 */
	private Document encodeAddElecPitfallInfos(
			AddElecPitfallInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(51));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<ElectricityPitfallsInfo> infos = request.getElecPitfallInfos();
		if (infos != null) {
			Gson gson = new Gson();
			
			for (ElectricityPitfallsInfo info : infos) {
				Element eleDevice = doc.createElement("modelInfo");
				
				String key = "elec_pitfall:"+info.getId();
				eleDevice.setAttribute("key", key);
				String value = gson.toJson(info);
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);

			}
		}
		return doc;
	}
	/**
	 * Sends one fixed key, elec_pitfall:%, under operation 49. Apart from the transaction id,
	 * nothing in the request changes the output.
	 */
	private Document encodeGetElecPitfallInfos(GetElecPitfallInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(49));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("modelInfo");
		String key = "elec_pitfall:%";
		eleDevice.setAttribute("key", key);
		
		eleOperation.appendChild(eleDevice);

		return doc;
	}
	/**
	 * Writes one modelInfo element per Deployment, with the key security_deployment:<id> and the
	 * Gson JSON of the deployment as the value, under operation 51; a null list gives no children.
	 */
	private Document encodeAddDeploymentInfos(AddDeploymentInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(51));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Deployment> deployments = request.getDeploymentInfos();
		Gson gson = new Gson();
		if (deployments != null) {
			for (Deployment info : deployments) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security_deployment:"+info.getId();
				eleDevice.setAttribute("key", key);
				String value = gson.toJson(info);
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Writes one security_deployment:<id> key per id, with no value, under operation 52. When the
	 * id list is null or empty, the operation element is sent with no children.
	 */
	private Document encodeDeleteDeploymentInfos(
			DeleteDeploymentInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(52));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<String> ids = request.getIds();
		if (ids != null && ids.size() != 0) {
			for (String id : ids) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security_deployment:"+id;
				eleDevice.setAttribute("key", key);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Produces the same key and JSON value pairs as encodeAddDeploymentInfos; only the operation
	 * number, 50, differs.
	 */
	private Document encodeUpdateDeploymentInfos(
			UpdateDeploymentInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(50));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Deployment> deployments = request.getDeploymentInfos();
		Gson gson = new Gson();
		
		if (deployments != null) {
			for (Deployment info : deployments) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security_deployment:"+info.getId();
				eleDevice.setAttribute("key", key);
				
				String value = gson.toJson(info);
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * When ids are given, writes one security_deployment:<id> key per id. A null or empty list
	 * sends the single key security_deployment:% instead. For example, ids [a1, b2] give two keys,
	 * and no ids give one % key.
	 */
	private Document encodeGetDeploymentInfos(GetDeploymentInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(49));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<String> ids = request.getIds();
		if (ids != null && ids.size() != 0) {
			for (String id : ids) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security_deployment:"+id;
				eleDevice.setAttribute("key", key);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}else {
			Element eleDevice = doc.createElement("modelInfo");
			String key = "security_deployment:%";
			eleDevice.setAttribute("key", key);
			
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	/**
	 * Sends a fixed wifiAdaptor element with data occupy under operation 161; only the transaction
	 * id comes from the request.
	 */
	private Document encode(NoticeGatewayOccupyWifiAdapterRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(161));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("wifiAdaptor");
		eleDevice.setAttribute("data", "occupy");
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Sends a fixed wifiAdaptor element with data state under operation 160; only the transaction
	 * id comes from the request.
	 */
	private Document encode(GetWifiAdapterConnectStateRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(160));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("wifiAdaptor");
		eleDevice.setAttribute("data", "state");
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Writes one camera element per FtpServerInfo under operation 153, with ip, port, username and
	 * passwd. The port is turned into text by concatenation with an empty string. A null list
	 * gives no children.
	 */
	private Document encode(SetFtpServerInfoRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(153));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<FtpServerInfo> infos = request.getFtpServerInfos();
		if (infos != null) {
			for (FtpServerInfo info : infos) {
				Element eleDevice = doc.createElement("camera");
				eleDevice.setAttribute("ip", info.getIp());
				eleDevice.setAttribute("port", info.getPort()+"");
				eleDevice.setAttribute("username", info.getUsername());
				eleDevice.setAttribute("passwd", info.getPassword());
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Sends a fixed camera element with data probe under operation 151; only the transaction id
	 * comes from the request.
	 */
	private Document encode(ProbeCameraInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(151));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("camera");
		eleDevice.setAttribute("data", "probe");
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Writes one camera element per CameraInfo under operation 152, with uuid, mac, aid, username,
	 * passwd, alias and url. Unlike most builders here, the aid is concatenated without an int
	 * cast.
	 */
	private Document encode(SetMappingCameraAndBodyInfraredRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(152));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<CameraInfo> infos = request.getCameraInfos();
		if (infos != null) {
			for (CameraInfo info : infos) {
				Element eleDevice = doc.createElement("camera");
				eleDevice.setAttribute("uuid", info.getUuid());
				eleDevice.setAttribute("mac", info.getMac());
				eleDevice.setAttribute("aid", info.getAid()+"");
				eleDevice.setAttribute("username", info.getUsername());
				eleDevice.setAttribute("passwd", info.getPassword());
				eleDevice.setAttribute("alias", info.getAlias());
				eleDevice.setAttribute("url", info.getUrl());
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Writes one camera element per CameraInfo under operation 154, carrying only its uuid; the
	 * camera's other fields are not sent.
	 */
	private Document encode(DeleteCameraInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(154));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<CameraInfo> infos = request.getCameraInfos();
		if (infos != null) {
			for (CameraInfo info : infos) {
				Element eleDevice = doc.createElement("camera");
				eleDevice.setAttribute("uuid", info.getUuid());
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Sends one camera element with uuid all under operation 150. Apart from the transaction id,
	 * the request contents do not affect the XML.
	 */
	private Document encode(GetCameraInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(150));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("camera");
		eleDevice.setAttribute("uuid", "all");
		eleOperation.appendChild(eleDevice);
		return doc;
	}
	/**
	 * Writes one device element per upgrade info under operation 25. The type attribute is the
	 * text of category and subjon joined with no separator, and newVersion, oldVersion and state
	 * are copied from the info.
	 */
	private Document encode(NoticePlcDeviceUpgradeRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(25));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		List<PlcDeviceUpgradeInfo> infos = request.getPlcDeviceUpgradeInfos();
		if (infos != null) {
			for (PlcDeviceUpgradeInfo info : infos) {
				Element eleDevice = doc.createElement("device");
				eleDevice.setAttribute("type", info.getCategory()+info.getSubjon());
				eleDevice.setAttribute("newVersion", info.getNewVersion());
				eleDevice.setAttribute("oldVersion", info.getOldVersion());
				eleDevice.setAttribute("state", info.getState()+"");
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Sends a fixed device element with data upgrade under operation 24; only the transaction id
	 * comes from the request.
	 */
	private Document encode(PlcDeviceUpgradeRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(24));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("device");
		eleDevice.setAttribute("data", "upgrade");
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	private Document encode(RecoveryGatewayDatabaseRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(96));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		// Only the first GatewayAccount in the list is sent, in a gateway element with gid,
		// username and passwd; any later accounts are ignored. The list must hold at least one
		// account, because get(0) is called without a check.
		GatewayAccount account = request.getAccounts().get(0);
		Element eleDevice = doc.createElement("gateway");
		eleDevice.setAttribute("gid",account.getGid()+"");
		eleDevice.setAttribute("username",account.getUsername());
		eleDevice.setAttribute("passwd",account.getPassword());
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Sends a fixed gateway element with data log under operation 97; only the transaction id
	 * comes from the request.
	 */
	private Document encode(GetGatewayLogRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(97));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("gateway");
		eleDevice.setAttribute("data", "log");
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Writes one key per entry under operation 52, in the form infrared:match:<aid>|<vdeviceId>.
	 * For example, aid 5 and vdevice 3 give infrared:match:5|3. A null list gives no children.
	 */
	private Document encodeDeleteInfraredMatchInfos(
			DeleteInfraredMatchResultInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(52));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<InfraredUnicodeFormat> iufList = request.getInfraredUnicodeFormatList();
		if (iufList != null) {
			for (InfraredUnicodeFormat iuf : iufList) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "infrared:match:"+iuf.getAid()+"|"+iuf.getVdeviceId();
				eleDevice.setAttribute("key", key);
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Writes the same infrared:match:<aid>|<vdeviceId> keys as the delete builder, with a
	 * colon-joined value built from the device number, the vendor and the data, under operation
	 * 51.
	 */
	private Document encodeAddInfraredMatchInfos(
			AddInfraredMatchResultInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(51));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<InfraredUnicodeFormat> iufList = request.getInfraredUnicodeFormatList();
		if (iufList != null) {
			for (InfraredUnicodeFormat info : iufList) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "infrared:match:"+info.getAid()+"|"+info.getVdeviceId();
				eleDevice.setAttribute("key", key);
				// The vendor bytes are turned into text with new String(byte[]), which uses the
				// platform default charset, and the data bytes pass through XmlUtil.hex2String.
				// For example, devNo 4 with vendor bytes spelling ABC gives 4:ABC: followed by the
				// hex2String text.
				String value = info.getDevNo()+":"+new String(info.getVendor())+":"+XmlUtil.hex2String(info.getData());
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Builds the same keys and values as encodeAddInfraredMatchInfos, under operation 50.
	 */
	private Document encodeUpdateInfraredMatchInfos(
			UpdateInfraredMatchResultInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(50));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<InfraredUnicodeFormat> iufList = request.getInfraredUnicodeFormatList();
		if (iufList != null) {
			for (InfraredUnicodeFormat info : iufList) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "infrared:match:"+info.getAid()+"|"+info.getVdeviceId();
				eleDevice.setAttribute("key", key);
				String value = info.getDevNo()+":"+new String(info.getVendor())+":"+XmlUtil.hex2String(info.getData());
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * With a non-empty list, writes one infrared:match:<aid>|<vdeviceId> key per entry. A null or
	 * empty list sends the single key infrared:match:% instead.
	 */
	private Document encodeGetInfraredMatchInfos(
			GetInfraredMatchResultInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(49));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<InfraredUnicodeFormat> infraredUnicodeFormatList = request.getInfraredUnicodeFormatList();
		
		if (infraredUnicodeFormatList != null && infraredUnicodeFormatList.size() != 0) {
			for (InfraredUnicodeFormat iuf : infraredUnicodeFormatList) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "infrared:match:"+iuf.getAid()+"|"+iuf.getVdeviceId();
				eleDevice.setAttribute("key", key);
				eleOperation.appendChild(eleDevice);
			}
		}else {
			Element eleDevice = doc.createElement("modelInfo");
			String key = "infrared:match:%";
			eleDevice.setAttribute("key", key);
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	/**
	 * Writes keys of the form preference:<aid>:<vdeviceId>:% under operation 52. Each entry's key
	 * code is not used; % takes its place. For example, aid 5 and vdevice 2 give preference:5:2:%.
	 */
	private Document encodeDeletePreferenceInfo(
			DeletePreferenceRenameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(52));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PreferenceRenameInfo> preferenceRenameInfos = request.getPreferenceRenameInfos();
		if (preferenceRenameInfos != null) {
			for (PreferenceRenameInfo pInfo : preferenceRenameInfos) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "preference:"+pInfo.getAid()+":"+pInfo.getVdeviceId()+":%";
				eleDevice.setAttribute("key", key);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Writes one key per entry, in the form preference:<aid>:<vdeviceId>:<keyCode>, with the
	 * preference name as the value, under operation 51. For example, aid 5, vdevice 2 and key code
	 * 10 give preference:5:2:10.
	 */
	private Document encodeAddPreferenceInfo(
			AddPreferenceRenameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(51));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PreferenceRenameInfo> preferenceRenameInfos = request.getPreferenceRenameInfos();
		
		if (preferenceRenameInfos != null) {
			for (PreferenceRenameInfo info : preferenceRenameInfos) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "preference:"+info.getAid()+":"+info.getVdeviceId()+":"+info.getKeyCode();
				eleDevice.setAttribute("key", key);
				
				String value = info.getPreferenceName();
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		
		return doc;
	}
	/**
	 * Produces the same keys and values as encodeAddPreferenceInfo, under operation 50.
	 */
	private Document encodeUpdatePreferenceInfos(
			UpdatePreferenceRenameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(50));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PreferenceRenameInfo> preferenceRenameInfos = request.getPreferenceRenameInfos();
		
		if (preferenceRenameInfos != null) {
			for (PreferenceRenameInfo info : preferenceRenameInfos) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "preference:"+info.getAid()+":"+info.getVdeviceId()+":"+info.getKeyCode();
				eleDevice.setAttribute("key", key);
				
				String value = info.getPreferenceName();
				eleDevice.setAttribute("value", value);
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		
		return doc;
	}
	/**
	 * Uses the same preference:<aid>:<vdeviceId>:% keys as the delete builder, under operation 49.
	 * A null list sends no children instead of a catch-all key.
	 */
	private Document encodeGetPreferenceInfos(GetPreferenceRenameInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(49));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PreferenceRenameInfo> preferenceRenameInfos = request.getPreferenceRenameInfos();
		
		if (preferenceRenameInfos != null) {
			for (PreferenceRenameInfo info : preferenceRenameInfos) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "preference:"+info.getAid()+":"+info.getVdeviceId()+":%";
				eleDevice.setAttribute("key", key);
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * Sends a gateway element whose time attribute is the request date formatted as yyyy-MM-dd
	 * HH:mm:ss. HH gives a 24-hour clock, and the formatter uses the JVM's default time zone.
	 */
	private Document encode(ProofreadGatewayTimeRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(104));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("gateway");
		Date date = request.getDate();
		// The formatter is created inside the call, so it is never shared between threads; a
		// SimpleDateFormat must not be used by several threads at once.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		eleDevice.setAttribute("time", time);
		
		eleOperation.appendChild(eleDevice);
		return doc;
	}
	/**
	 * First writes one timing element per task number, with a taskno attribute. Then it writes one
	 * per scenario number, with a description of gateway:scenario:<no>. If both lists are null or
	 * empty, the operation element is sent with no children.
	 */
	private Document encode(DeletePlcTimingTaskInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(146));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Integer> taskNos = request.getTaskNos();
		if (taskNos != null && taskNos.size() != 0) {
			for (int taskNo : taskNos) {
				Element eleDevice = doc.createElement("timing");
				eleDevice.setAttribute("taskno",taskNo+"");
				eleOperation.appendChild(eleDevice);
			}
		}
		
		List<String> scenarioNos = request.getScenarioNos();
		if (scenarioNos != null && scenarioNos.size() != 0) {
			for (String scenarioNo : scenarioNos) {
				Element eleDevice = doc.createElement("timing");
				eleDevice.setAttribute("description", "gateway:scenario:"+scenarioNo);
				eleOperation.appendChild(eleDevice);
			}
		}
		
		
		return doc;
	}
	/**
	 * Writes one timing element per task under operation 145. Each element gets an aid, a
	 * description, a fireTime string in cron form prefixed with Y or N, a frameBody built by
	 * XmlUtil.getTimingTaskFrameBody, and a state of 1 or 0.
	 */
	private Document encode(AddPlcTimingTaskInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(145));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PlcTimingTaskInfo> timingTaskInfos = request.getTimingTaskInfos();
		if (timingTaskInfos != null) {
			for (PlcTimingTaskInfo task : timingTaskInfos) {
				Element eleDevice = doc.createElement("timing");
				
				// A task with a real aid sends that aid and its description unchanged. A task with
				// aid 0 sends aid -1 and adds the prefix gateway:scenario: to its description,
				// which is the same form the delete builder uses for scenario numbers.
				if (task.getAid() != 0) {
					int aid = (int)task.getAid();
					eleDevice.setAttribute("aid", aid+"");
					eleDevice.setAttribute("description", task.getDescription());
				}else {
					eleDevice.setAttribute("aid", "-1");
					eleDevice.setAttribute("description", "gateway:scenario:"+task.getDescription());
				}
				
				// cron fields: second, minute, hour, day of month, month, day of week, year
				String[] tmp = new String[7];
				// The seconds field is always 0, the day of month is ? and the month and year are
				// *, so only the minute, the hour and the week days change from task to task.
				tmp[0] = "0";
				tmp[1] =  task.getMinutes()+"";
				tmp[2] =  task.getHour()+"";
				tmp[3] =  "?";
				tmp[4] =  "*";
				
				// week day 7 maps to 1, every other day d to d + 1
				List<Integer> weeks = task.getWeeks();
				StringBuffer sb = new StringBuffer();
				// A null week list appends nothing to the buffer.
				if (weeks != null) {
					for (int w : weeks) {
						if (w == 7) {
							sb.append("1,");
							continue;
						}
						int _i = w+1;
						sb.append(_i+",");
					}
				}
				
				String str = sb.toString();
				// Removes the trailing comma left by the loop. At least one week day is required
				// here, because an empty buffer makes substring(0, -1) throw.
				str = str.substring(0, str.length()-1);
				tmp[5] = str;
				tmp[6] = "*";
				
				// Joins the seven fields, each followed by one space; the extra space at the end
				// is cut off when the Y or N prefix is added.
				StringBuffer cronSb = new StringBuffer();
				for (String str1 : tmp) {
					cronSb.append(str1+" ");
				}
				String cronStr = cronSb.toString();
				
				String cron = "";
				// Repeating tasks get the prefix Y and one-off tasks get N, with no space before
				// the cron fields. For example, minutes 30, hour 7, weeks [1, 7] and repeat true
				// give Y0 30 7 ? * 2,1 *.
				if (task.isRepeat()) {
					cron = "Y" + cronStr.substring(0, cronStr.length()-1);
				}else {
					cron = "N" + cronStr.substring(0, cronStr.length()-1);
				}
				
				eleDevice.setAttribute("fireTime", cron);
				// frameBody is derived by XmlUtil from the whole task object; state is 1 when
				// isState() is true and 0 otherwise.
				String fBody = XmlUtil.getTimingTaskFrameBody(task);
				eleDevice.setAttribute("frameBody", fBody);
				eleDevice.setAttribute("state", task.isState()?"1":"0");
				
				eleOperation.appendChild(eleDevice);
				
			}
		}
		return doc;
	}
	/**
	 * Writes one timing element per task number, or a single taskno all when the list is null or
	 * empty. Scenario descriptions are then added after these. Unlike in the delete builder, each
	 * scenario number is written as given, without the gateway:scenario: prefix.
	 */
	private Document encode(GetPlcTimingTaskInfosRequest request) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, request.getTransId());
		Element eleOperation = createOperationElement(doc, String.valueOf(144));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Integer> taskNos = request.getTaskNos();
		if (taskNos != null && taskNos.size() != 0) {
			for (int taskNo : taskNos) {
				Element eleDevice = doc.createElement("timing");
				eleDevice.setAttribute("taskno",taskNo+"");
				eleOperation.appendChild(eleDevice);
			}
		}else {
			Element eleDevice = doc.createElement("timing");
			eleDevice.setAttribute("taskno","all");
			eleOperation.appendChild(eleDevice);
		}
		
		List<String> scenarioNos = request.getScenarioNos();
		if (scenarioNos != null && scenarioNos.size() != 0) {
			for (String scenarioNo : scenarioNos) {
				Element eleDevice = doc.createElement("timing");
				eleDevice.setAttribute("description", scenarioNo);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Sends the single key security:accountinfo:% under the operation number passed in. Apart from
	 * the transaction id, nothing in the request changes the output.
	 */
	private Document encodeGetAccountInfos(int transId,int operation) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		Element eleDevice = doc.createElement("modelInfo");
		String key = "security:accountinfo:%";
		eleDevice.setAttribute("key", key);
		eleOperation.appendChild(eleDevice);
		return doc;
	}
	/**
	 * Writes one modelInfo element per account whose number is non-null; accounts without a number
	 * are skipped without any error. The value joins number, url, camaro name, username and
	 * password with a pipe. For example, 3, u, c, n and p give 3|u|c|n|p. String concatenation
	 * prints any null field as null.
	 */
	private Document encodeUpdateAccountInfos(int transId,int operation,List<SecurityAccountInfo> accountInfos) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (SecurityAccountInfo account : accountInfos) {
			String number = account.getNumber();
			if (number!=null) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security:accountinfo:"+account.getNumber();
				eleDevice.setAttribute("key", key);
				eleDevice.setAttribute("value", account.getNumber()+"|"+account.getUrl()+"|"+account.getCamaroName()+"|"+account.getUsername()+"|"+account.getPassword());
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Writes one security:accountinfo:<number> key, with no value, for each account that has a
	 * number; the other fields are not sent.
	 */
	private Document encodeDeleteAccountInfos(int transId,int operation,List<SecurityAccountInfo> accountInfos) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (SecurityAccountInfo account : accountInfos) {
			String number = account.getNumber();
			if (number!=null) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security:accountinfo:"+account.getNumber();
				eleDevice.setAttribute("key", key);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Produces the same keys and pipe-joined values as encodeUpdateAccountInfos; only the
	 * operation number passed from the switch (51) differs.
	 */
	private Document encodeAddSecAccountInfo(int transId,int operation,List<SecurityAccountInfo> accountInfos) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (SecurityAccountInfo account : accountInfos) {
			String number = account.getNumber();
			if (number!=null) {
				Element eleDevice = doc.createElement("modelInfo");
				String key = "security:accountinfo:"+account.getNumber();
				eleDevice.setAttribute("key", key);
				eleDevice.setAttribute("value", account.getNumber()+"|"+account.getUrl()+"|"+account.getCamaroName()+"|"+account.getUsername()+"|"+account.getPassword());
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * Writes one leakage element per map, with aid, cbid and count, under operation 132. The aid
	 * is concatenated without an int cast. A null list gives no children.
	 */
	private Document encode(GetMonthFreezeDataRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(132));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<LeakageProtectionMap> leakageProtectionMaps = request.getLeakageProtectionMaps();
		if (leakageProtectionMaps != null) {
			for (LeakageProtectionMap leakage : leakageProtectionMaps) {
				Element eleEvent = doc.createElement("leakage");
				eleEvent.setAttribute("aid", leakage.getAid()+"");
				eleEvent.setAttribute("cbid", leakage.getCbid()+"");
				eleEvent.setAttribute("count", leakage.getCount()+"");
				eleOperation.appendChild(eleEvent);
			}
		}
		return doc;
	}
	/**
	 * Produces the same leakage elements as the month and hour variants, under operation 131.
	 */
	private Document encode(GetDayFreezeDataRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(131));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<LeakageProtectionMap> leakageProtectionMaps = request.getLeakageProtectionMaps();
		if (leakageProtectionMaps != null) {
			for (LeakageProtectionMap leakage : leakageProtectionMaps) {
				Element eleEvent = doc.createElement("leakage");
				eleEvent.setAttribute("aid", leakage.getAid()+"");
				eleEvent.setAttribute("cbid", leakage.getCbid()+"");
				eleEvent.setAttribute("count", leakage.getCount()+"");
				eleOperation.appendChild(eleEvent);
			}
		}
		return doc;
	}
	/**
	 * Produces the same leakage elements as the month and day variants, under operation 130.
	 */
	private Document encode(GetHourFreezeDataRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(130));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<LeakageProtectionMap> leakageProtectionMaps = request.getLeakageProtectionMaps();
		if (leakageProtectionMaps != null) {
			for (LeakageProtectionMap leakage : leakageProtectionMaps) {
				Element eleEvent = doc.createElement("leakage");
				eleEvent.setAttribute("aid", leakage.getAid()+"");
				eleEvent.setAttribute("cbid", leakage.getCbid()+"");
				eleEvent.setAttribute("count", leakage.getCount()+"");
				eleOperation.appendChild(eleEvent);
			}
		}
		return doc;
	}
	/**
	 * Writes one leakage element per map, with aid, cbid and alias (alias takes the place of
	 * count), under operation 129.
	 */
	private Document encode(UpdateLeakageProtectionMapInfosRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(129));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<LeakageProtectionMap> leakageProtectionMaps = request.getLeakageProtectionMaps();
		if (leakageProtectionMaps != null) {
			for (LeakageProtectionMap leakage : leakageProtectionMaps) {
				Element eleEvent = doc.createElement("leakage");
				eleEvent.setAttribute("aid", leakage.getAid()+"");
				eleEvent.setAttribute("cbid", leakage.getCbid()+"");
				eleEvent.setAttribute("alias", leakage.getAlias());
				eleOperation.appendChild(eleEvent);
			}
		}
		return doc;
	}
	/**
	 * A null or empty aid array sends one leakage element with aid all; otherwise each aid gets
	 * its own element. This getter is the only one here that treats an empty array the same way as
	 * null.
	 */
	private Document encode(GetLeakageProtectionMapInfosRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(128));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		int[] aids = request.getAids();
		if (aids == null || aids.length == 0) {
			Element eleEvent = doc.createElement("leakage");
			eleEvent.setAttribute("aid", "all");
			eleOperation.appendChild(eleEvent);
		}else {
			for (int aid : aids) {
				Element eleEvent = doc.createElement("leakage");
				eleEvent.setAttribute("aid", aid+"");
				eleOperation.appendChild(eleEvent);
			}
		}
		
		return doc;
	}
	/**
	 * count 0 is sent as the text all, and any other count is sent as the number. With no aids, a
	 * single event element carries only the count. With aids, each aid gets its own element with
	 * the same count; for example, aids [3, 4] and count 10 give two elements, aid 3 and aid 4,
	 * each with count 10. getAids() must not return null, because size() is called on it directly.
	 */
	private Document encode(GetEventInfosRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(85));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		int count = request.getCount();
		List<Integer> aids = request.getAids();
		if (aids.size() == 0) {
			if (count == 0) {
				Element eleEvent = doc.createElement("event");
				eleEvent.setAttribute("count", "all");
				eleOperation.appendChild(eleEvent);
			}else {
				Element eleEvent = doc.createElement("event");
				eleEvent.setAttribute("count", count+"");
				eleOperation.appendChild(eleEvent);
			}
		}else {
			for (int aid : aids) {
				if (count == 0) {
					Element eleEvent = doc.createElement("event");
					eleEvent.setAttribute("aid", aid+"");
					eleEvent.setAttribute("count", "all");
					eleOperation.appendChild(eleEvent);
				}else {
					Element eleEvent = doc.createElement("event");
					eleEvent.setAttribute("aid", aid+"");
					eleEvent.setAttribute("count", count+"");
					eleOperation.appendChild(eleEvent);
				}
			}
		}
		return doc;
	}
	/**
	 * Writes one vdevice element for each device that passes the check below, under operation 93.
	 * type, rid and name are written only when they are non-null.
	 */
	private Document encode(UpdateVirtualDevicesInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(93));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<VirtualDevice> devices = request.getDevices();
		
		if (devices != null) {
			for (VirtualDevice device : devices) {
				Element eleDevice = doc.createElement("vdevice");
				
				// A device is sent only when channel, aid and id are all non-zero. Other devices
				// get an element that is never appended, so they are left out of the message
				// without any error.
				if (device.getChannel() != 0 && device.getAid() != 0 && device.getId() != 0) {
					eleDevice.setAttribute("id", String.valueOf(device.getId()));
					
					eleDevice.setAttribute("aid", String.valueOf((int)device.getAid()));
					eleDevice.setAttribute("channel", device.getChannel()+"");
					if (device.getType() != null) {
						eleDevice.setAttribute("type", device.getType());
					}
					if (device.getRid() != null) {
						eleDevice.setAttribute("rid", device.getRid());
					}
					if (device.getName() != null) {
						eleDevice.setAttribute("name", device.getName());
					}
					
					eleOperation.appendChild(eleDevice);
				}
			}
		}
		
		return doc;
	}
	/**
	 * Writes vdevice elements from three sources, in this order: plain ids, then plain aids cast
	 * to int, then full device records that pass the same non-zero check as the update builder.
	 * Each non-null source adds its own elements, and all three can appear in one message.
	 */
	private Document encode(DeleteVirtualDevicesRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(92));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		int[] ids = request.getIds();
		if (ids != null) {
			for (int id : ids) {
				Element eleDevice = doc.createElement("vdevice");
				eleDevice.setAttribute("id", String.valueOf(id));
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		long[] aids = request.getAids();
		if (aids != null) {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("vdevice");
				eleDevice.setAttribute("aid", String.valueOf((int)aid));
				eleOperation.appendChild(eleDevice);
			}
		}
		
		List<VirtualDevice> devices = request.getDevices();
		
		if (devices != null) {
			for (VirtualDevice device : devices) {
				Element eleDevice = doc.createElement("vdevice");
				
				if (device.getChannel() != 0 && device.getAid() != 0 && device.getId() != 0) {
					eleDevice.setAttribute("id", String.valueOf(device.getId()));
					
					eleDevice.setAttribute("aid", String.valueOf((int)device.getAid()));
					eleDevice.setAttribute("channel", device.getChannel()+"");
					if (device.getType() != null) {
						eleDevice.setAttribute("type", device.getType());
					}
					if (device.getRid() != null) {
						eleDevice.setAttribute("rid", device.getRid());
					}
					if (device.getName() != null) {
						eleDevice.setAttribute("name", device.getName());
					}
					
					eleOperation.appendChild(eleDevice);
				}
			}
		}
		
		return doc;
	}
	/**
	 * A null id array sends one vdevice with id all. An empty array, by contrast, sends no
	 * children, and each id in a non-empty array gets its own element.
	 */
	private Document encode(GetVirtualDevicesInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(90));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		int[] ids = request.getIds();
		if (ids == null) {
			Element eleDevice = doc.createElement("vdevice");
			eleDevice.setAttribute("id", "all");
			eleOperation.appendChild(eleDevice);
		}else {
			for (int id : ids) {
				Element eleDevice = doc.createElement("vdevice");
				eleDevice.setAttribute("id", String.valueOf(id));
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * The aid attribute is set first, but the element is appended only when the channel is
	 * non-zero and both rid and type are non-null. The id is written only when it is non-zero, and
	 * the name only when it is non-null. getDevices() must not return null.
	 */
	private Document encode(AddVirtualDevicesRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(91));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<VirtualDevice> devices = request.getDevices();
		for (VirtualDevice device : devices) {
			Element eleDevice = doc.createElement("vdevice");
			
			eleDevice.setAttribute("aid", String.valueOf((int)device.getAid()));
			// A device that fails this check is left out of the message, together with the aid
			// already set on its element.
			if (device.getChannel() != 0 && device.getRid() != null  && device.getType() != null) {
				if (device.getId() != 0) {
					eleDevice.setAttribute("id", device.getId()+"");
				}
				
				eleDevice.setAttribute("type", device.getType());
				eleDevice.setAttribute("channel", device.getChannel()+"");
				eleDevice.setAttribute("rid", device.getRid());
				if (device.getName() != null) {
					eleDevice.setAttribute("name", device.getName());
				}
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * Builds only the message and operation skeleton, with no children; cases 1, 15, 99 and 101
	 * use it with the message's own type number.
	 */
	private Document encode(int transId,int operationType) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operationType));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		return doc;
	}
	/**
	 * Writes a debugInfo element with networkDebug as true or false, printLevel and targetAddr,
	 * under operation 2. A null DebugInfo leaves the operation element empty.
	 */
	private Document encode(SetDebugInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(2));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		DebugInfo debugInfo = request.getDebugInfo();
		if (debugInfo != null) {
			Element eleDevice = doc.createElement("debugInfo");
			
			eleDevice.setAttribute("networkDebug", debugInfo.isNetworkDebug()?"true":"false");
			eleDevice.setAttribute("printLevel", String.valueOf(debugInfo.getPrintLevel()));
			eleDevice.setAttribute("targetAddr", debugInfo.getTargetAddr());
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	/**
	 * A null aid array sends one LcdPlug element with aid all; an empty array sends none. Each aid
	 * is cast to int before it is written.
	 */
	private Document encode(GetLcdPlugInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(21));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		long[] aids = request.getAids();
		if (aids == null) {
			Element eleDevice = doc.createElement("LcdPlug");
			eleDevice.setAttribute("aid", "all");
			eleOperation.appendChild(eleDevice);
		}else {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("LcdPlug");
				eleDevice.setAttribute("aid", String.valueOf((int)aid));
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * Writes a gateway element with the operation text from the request. A null operation leaves
	 * the operation element with no children.
	 */
	private Document encode(ExecuteGatewayCommandRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(103));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		String operation = request.getOperation();
		if (operation != null) {
			Element eleDevice = doc.createElement("gateway");
			eleDevice.setAttribute("operation", operation);
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	/**
	 * A gateway element is always sent. It carries the newVerion attribute only when the request
	 * has a new version; otherwise it is empty.
	 */
	private Document encode(NoticeGatewayUpgradeRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(112));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		String newVersion = request.getNewVerion();
		if (newVersion != null) {
			Element eleDevice = doc.createElement("gateway");
			eleDevice.setAttribute("newVerion", newVersion);
			
			eleOperation.appendChild(eleDevice);
		}else {
			Element eleDevice = doc.createElement("gateway");
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	/**
	 * Sends one empty gateway element under operation 102; only the transaction id comes from the
	 * request.
	 */
	private Document encode(GetGatewayInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(102));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Element eleDevice = doc.createElement("gateway");
		
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * A single device element is always sent. curAid, newAid and passwd are added only when they
	 * are non-null, so a request with all three null sends an empty device element.
	 */
	private Document encode(ReplaceDeviceInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(22));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		String curAid = request.getCurAid();
		String newAid = request.getNewAid();
		String passwd = request.getPasswd();
		
		Element eleDevice = doc.createElement("device");
		if (curAid != null) {
			eleDevice.setAttribute("curAid", curAid);
		}
		if (newAid != null) {
			eleDevice.setAttribute("newAid", newAid);
		}
		if (passwd != null) {
			eleDevice.setAttribute("passwd", passwd);
		}
		
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * A single device element is always sent, with the aid attribute only when the request's aid
	 * is non-null.
	 */
	private Document encode(GetControlInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(23));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		String aid = request.getAid();
		Element eleDevice = doc.createElement("device");
		if (aid != null) {
			eleDevice.setAttribute("aid", aid);
		}
		
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * The gid attribute is omitted when gid is 0, and localServer when it is null. The Integer gid
	 * is unboxed for the comparison, so getGid() must not return null.
	 */
	private Document encode(UpdateGatewayInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(100));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		Integer gid = request.getGid();
		String localServer = request.getLocalServer();
		
		Element eleDevice = doc.createElement("gateway");
		if (gid != 0) {
			eleDevice.setAttribute("gid", String.valueOf(gid));
		}
		if (localServer != null) {
			eleDevice.setAttribute("localServer", localServer);
		}
		eleOperation.appendChild(eleDevice);
		
		return doc;
	}
	/**
	 * Writes one modelInfo element per scenario, with a key and a value built by
	 * XmlUtil.getScenarioString. Add (51) and update (50) both go through this method with their
	 * own numbers.
	 */
	private Document encodeScenario(int transId, int operation,List<Scenario> scenarios) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (Scenario sce : scenarios) {
			String sceName = sce.getScenarioName();
			// A scenario whose name contains a colon or a comma is skipped and nothing about it is
			// sent. A null name passes this check, and that scenario is still encoded.
			if (sceName != null && (sceName.contains(":")||sceName.contains(","))) {
				continue;
			}
			Element eleDevice = doc.createElement("modelInfo");
			String key = "gateway:scenario:"+sce.getScenarioSno();
			// Scenario flag 1 switches to the LCD key form, built from the LCD aid cast to int and
			// the key code. For example, LCD aid 12 and key code 3 give LCD:scenario:12|3. Any
			// other flag keeps gateway:scenario:<sno>.
			if (1 == sce.getScenarioFlag()) {
				String temp = (int)sce.getLcdAid() + "|" + sce.getLcdKeyCode();
				key = "LCD:scenario:" +temp;
			}
			eleDevice.setAttribute("key", key);
			eleDevice.setAttribute("value", XmlUtil.getScenarioString(sce));
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	/**
	 * Uses the same key rule as encodeScenario, but does not filter names and sends no value, so
	 * scenarios whose names would be skipped on add or update are still deleted.
	 */
	private Document encodeDeleteScenario(int transId, int operation,List<Scenario> scenarios) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (Scenario sce : scenarios) {
			Element eleDevice = doc.createElement("modelInfo");
			String key = "gateway:scenario:"+sce.getScenarioSno();
			if (1 == sce.getScenarioFlag()) {
				String temp = (int)sce.getLcdAid() + "|" + sce.getLcdKeyCode();
				key = "LCD:scenario:" +temp;
			}
			eleDevice.setAttribute("key", key);
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	/**
	 * Writes one key per entry in the flag array: flag 1 gives LCD:scenario:% and any other flag
	 * gives gateway:scenario:%. For example, [0, 1] asks for both forms. A repeated flag repeats
	 * its element, and an empty array sends no children.
	 */
	private Document encodeGetScenario(int transId, int operation,int[] scenarioFlag) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (int flag : scenarioFlag) {
			Element eleDevice = doc.createElement("modelInfo");
			String key = "gateway:scenario:%";
			if (1 == flag) {
				key = "LCD:scenario:%";
			}
			eleDevice.setAttribute("key", key);
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	/**
	 * Writes one accountRoomMap element per map, with the username always present and rid only
	 * when it is non-null; add, get and delete all share this shape.
	 */
	private Document encodeAccountRoomMap(int transId, int operation,
			List<AccountRoomMap> accountRoomMaps) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		for (AccountRoomMap roomMap : accountRoomMaps) {
			Element eleDevice = doc.createElement("accountRoomMap");
			eleDevice.setAttribute("username", roomMap.getUsername());
			if (roomMap.getRid() != null) {
				eleDevice.setAttribute("rid", roomMap.getRid());
			}
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	/**
	 * Builds bodyInfrared elements for operations 80 to 83. persion, light and frameBody are each
	 * written only when non-null, and the aid is cast to int.
	 */
	private Document encodeBodyInfraredInfo(int transId, int operation,
			List<BodyInfrared> bodyInfrareds) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		// An empty list is sent as one element with aid all; each entry of a non-empty list gets
		// its own element. The list itself must not be null.
		if (bodyInfrareds.size() == 0) {
			Element eleDevice = doc.createElement("bodyInfrared");
			eleDevice.setAttribute("aid", "all");
			eleOperation.appendChild(eleDevice);
		}else {
			for (BodyInfrared bodyInfrared : bodyInfrareds) {
				Element eleDevice = doc.createElement("bodyInfrared");
				eleDevice.setAttribute("aid", String.valueOf((int)bodyInfrared.getAid()));
				if (bodyInfrared.getPersion() != null) {
					eleDevice.setAttribute("persion", String.valueOf(bodyInfrared.getPersion()));
				}
				if (bodyInfrared.getLight() != null) {
					eleDevice.setAttribute("light", String.valueOf(bodyInfrared.getLight()));
				}
				// taid is written only for the add and update numbers, 81 and 82. Get (80) and
				// delete (83) leave it out even when the object holds one.
				if (operation == 81 || operation == 82) {
					eleDevice.setAttribute("taid", String.valueOf((int)bodyInfrared.getTaid()));
				}
				if (bodyInfrared.getFrameBody() != null) {
					eleDevice.setAttribute("frameBody", bodyInfrared.getFrameBody());
				}
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	/**
	 * A null name array sends one account element with username all, and an empty array sends
	 * none. Each given name is copied as is.
	 */
	private Document encodeAccount(int transId, int operation, String[] usernmaes) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		if (usernmaes == null) {
			Element eleDevice = doc.createElement("account");
			eleDevice.setAttribute("username", "all");
			eleOperation.appendChild(eleDevice);
		}else {
			for (String name : usernmaes) {
				Element eleDevice = doc.createElement("account");
				eleDevice.setAttribute("username", name);
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
	
	/**
	 * A null aid array sends one device element with aid all; an empty array sends none. Each aid
	 * is cast to int, so only values within the int range print unchanged.
	 */
	private Document encode(GetPlcDevicesRequest request) {		
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(3));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		long[] aids = request.getAids();
		if (aids == null) {
			Element eleDevice = doc.createElement("device");
			eleDevice.setAttribute("aid", "all");
			
			eleOperation.appendChild(eleDevice);			
		}else {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("device");
				
				eleDevice.setAttribute("aid", String.valueOf((int)aid));
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * Uses the same null-means-all rule as the PLC device getter, with infraredInfo elements under
	 * operation 11.
	 */
	private Document encode(GetInfraredDeviceInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(11));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		long[] aids = request.getAids();
		if (aids == null) {
			Element eleDevice = doc.createElement("infraredInfo");
			eleDevice.setAttribute("aid", "all");
			
			eleOperation.appendChild(eleDevice);			
		}else {
			for (long aid : aids) {
				Element eleDevice = doc.createElement("infraredInfo");
				
				eleDevice.setAttribute("aid", String.valueOf((int)aid));
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	/**
	 * Always writes the username for each account. newname, alias, passwd and granted_privilege
	 * are each added only when non-null, so one method serves both add (18) and update (19).
	 */
	private Document encodeAddOrUpdateAccount(int transId, int operation,List<Account> accounts) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (Account acc : accounts) {
			Element eleDevice = doc.createElement("account");
						
			eleDevice.setAttribute("username", acc.getUsername());
			if (acc.getNewname() != null) {
				eleDevice.setAttribute("newname", acc.getNewname());
			}
			if (acc.getAlias() != null) {
				eleDevice.setAttribute("alias", acc.getAlias());
			}
			if (acc.getPasswd() != null) {
				eleDevice.setAttribute("passwd", acc.getPasswd());
			}
			if (acc.getGrantedPrivilege() != null) {
				eleDevice.setAttribute("granted_privilege", String.valueOf(acc.getGrantedPrivilege()));
			}
			
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	
	/**
	 * Writes one infraredInfo element per entry, with the aid cast to int, the alias only when it
	 * is non-null, and the number always present. The same elements are used for add, update and
	 * delete.
	 */
	private Document encodeInfraredInfo(int transId, int operation,List<InfraredInfo> infraredInfos) {
		Document doc = builderLocal.get().newDocument();
		Element eleMessage = createRequestMessage(doc, transId);
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		doc.appendChild(eleMessage).appendChild(eleOperation);
		for (InfraredInfo infrared : infraredInfos) {
			Element eleDevice = doc.createElement("infraredInfo");
			eleDevice.setAttribute("aid", String.valueOf((int)infrared.getAid()));
			if (infrared.getAlias() != null) {
				eleDevice.setAttribute("alias", infrared.getAlias());
			}
			eleDevice.setAttribute("number", String.valueOf(infrared.getNumber()));
			
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	
	/**
	 * Always writes the aid for each device; password, alias (from the name), room and type are
	 * each written only when set, so an update can change single fields. getDevices() must not
	 * return null.
	 */
	private Document encode(UpdatePlcDevicesRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(6));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PlcDevice> devices = request.getDevices();
		for (PlcDevice device : devices) {
			Element eleDevice = doc.createElement("device");
			
			eleDevice.setAttribute("aid", String.valueOf((int)device.getAid()));
			
			if (device.getPassword() != null) {
				eleDevice.setAttribute("password", device.getPassword());
			}
			
			if (device.getName() != null) {
				eleDevice.setAttribute("alias", device.getName());
			}
			
			if (device.getRoom() != null) {
				eleDevice.setAttribute("room", device.getRoom());
			}
			
			// A category of 0 means no type attribute. Otherwise the category is printed as 12
			// zero-padded uppercase hex digits and the sub-category as 4, joined with no
			// separator. For example, category 26 and sub-category 2 give 00000000001A0002.
			if (device.getCategory() != 0) {
				String cateString = String.format("%012X", device.getCategory());
				String cateSubString = String.format("%04X", device.getCategroySubjoin());
				eleDevice.setAttribute("type", cateString+cateSubString);
			}
			
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	
	/**
	 * Writes one device element per aid, cast to int, under operation 5; the aid array must not be
	 * null.
	 */
	private Document encode(DeletePlcDevicesRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(5));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		long[] aids = request.getAids();
		
		for (long aid : aids) {
			Element eleDevice = doc.createElement("device");
			
			eleDevice.setAttribute("aid", String.valueOf((int)aid));
			
			eleOperation.appendChild(eleDevice);
		}
		return doc;
	}
	
	/**
	 * Builds device elements like the update builder, but under operation 4 and with a stricter
	 * rule for which devices are sent.
	 */
	private Document encode(AddPlcDevicesRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(4));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<PlcDevice> devices = request.getDevices();
		for (PlcDevice device : devices) {
			Element eleDevice = doc.createElement("device");
			
			eleDevice.setAttribute("aid", String.valueOf((int)device.getAid()));
			
			// A device is sent only when both password and room are set. One missing either one is
			// left out of the message, even though its aid was already set.
			if (device.getPassword() != null && device.getRoom() != null) {
				eleDevice.setAttribute("password", device.getPassword());
				eleDevice.setAttribute("room", device.getRoom());
				
				if (device.getName() != null) {
					eleDevice.setAttribute("alias", device.getName());
				}				
				
				if (device.getCategory() != 0) {
					String cateString = String.format("%012X", device.getCategory());
					String cateSubString = String.format("%04X", device.getCategroySubjoin());
					eleDevice.setAttribute("type", cateString+cateSubString);
				}
				
				eleOperation.appendChild(eleDevice);
			}
		}
		return doc;
	}
		
	/**
	 * A null room id array sends one roomInfo element with rid all; an empty array sends none;
	 * each id is copied as is.
	 */
	private Document encode(GetRoomInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();		
		Element eleMessage = createRequestMessage(doc, transId);		
		Element eleOperation = createOperationElement(doc, String.valueOf(65));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		String[] roomIds = request.getRoomIds();
		if (roomIds == null) {
			Element eleDevice = doc.createElement("roomInfo");
			eleDevice.setAttribute("rid", "all");
			
			eleOperation.appendChild(eleDevice);			
		}else {
			for (String id : roomIds) {
				Element eleDevice = doc.createElement("roomInfo");
				
				eleDevice.setAttribute("rid", id);
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	
	/**
	 * Writes one roomInfo element per Room through buildRoomTag, under operation 66; getRooms()
	 * must not return null.
	 */
	private Document encode(AddRoomInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(66));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Room> rooms = request.getRooms();
		for (Room room : rooms) {
			Element eleDevice = buildRoomTag(doc, room);
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	
	/**
	 * Produces the same roomInfo elements as the add builder, under operation 67.
	 */
	private Document encode(UpdateRoomInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(67));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Room> rooms = request.getRooms();
		for (Room room : rooms) {
			Element eleDevice = buildRoomTag(doc, room);
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	
	/**
	 * Produces the same roomInfo elements as the add builder, under operation 68, so a delete also
	 * carries each room's rInfo.
	 */
	private Document encode(DeleteRoomInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(68));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		List<Room> rooms = request.getRooms();
		for (Room room : rooms) {
			Element eleDevice = buildRoomTag(doc, room);
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}


	/**
	 * Creates a roomInfo element with rid and rInfo but does not append it; the caller attaches it
	 * under the operation element.
	 */
	private Element buildRoomTag(Document doc, Room room) {
		Element eleDevice = doc.createElement("roomInfo");
		
		eleDevice.setAttribute("rid", room.getRid());
		eleDevice.setAttribute("rInfo", room.getRinfo());
		return eleDevice;
	}
	
	/**
	 * A null aid array sends one touchSwitch element with aid all; an empty array sends none. Each
	 * aid is cast to int.
	 */
	private Document encode(GetTouchSwitchDeviceInfoRequest request) {
		int transId = request.getTransId();
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(7));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		long[] aids = request.getAids();
		if (aids == null) {
			Element eleDevice = doc.createElement("touchSwitch");
			eleDevice.setAttribute("aid", "all");
			
			eleOperation.appendChild(eleDevice);			
		}else {
			for (long id : aids) {
				Element eleDevice = doc.createElement("touchSwitch");
				
				eleDevice.setAttribute("aid", String.valueOf((int)id));
				
				eleOperation.appendChild(eleDevice);
			}
		}
		
		return doc;
	}
	
	/**
	 * Always writes four attributes for each touch switch: aid and targetAid cast to int, channel
	 * and targetChannel as text. The list must not be null.
	 */
	private Document encodeTouchSwitch(int transId, int operation,
			List<TouchSwitch> touchSwitchs) {
		Document doc = builderLocal.get().newDocument();
		
		Element eleMessage = createRequestMessage(doc, transId);
		
		Element eleOperation = createOperationElement(doc, String.valueOf(operation));
		
		doc.appendChild(eleMessage).appendChild(eleOperation);
		
		for (TouchSwitch touchSwitch : touchSwitchs) {
			Element eleDevice = doc.createElement("touchSwitch");
			eleDevice.setAttribute("aid", String.valueOf((int)touchSwitch.getAid()));
			eleDevice.setAttribute("channel", String.valueOf(touchSwitch.getChannel()));
			eleDevice.setAttribute("targetAid", String.valueOf((int)touchSwitch.getTargetAid()));
			eleDevice.setAttribute("targetChannel", String.valueOf(touchSwitch.getTargetChannel()));
			
			eleOperation.appendChild(eleDevice);
		}
		
		return doc;
	}
	
	/**
	 * Creates the root message element with the transaction id and type request; the caller makes
	 * it the document root by appending it.
	 */
	private Element createRequestMessage(Document doc, int transId) {
		Element message = doc.createElement("message");
		message.setAttribute("transactionId", String.valueOf(transId));
		message.setAttribute("type", "request");
		return message;
	}
	
	/**
	 * Creates the operation element. The type is taken as a String, so callers convert the
	 * operation number with String.valueOf.
	 */
	private Element createOperationElement(Document doc, String type) {
		Element oper = doc.createElement("operation");
		oper.setAttribute("type", type);
		
		return oper;
	}
	
	/**
	 * Serializes a finished Document into the calling thread's reusable buffer and returns the
	 * bytes, encoded in UTF-8.
	 */
	private byte[] transform(Document source) throws TransformerException {
		// The DOMSource wraps the root message element rather than the Document node, so the
		// output contains the message tree and whatever the transformer's XML settings add around
		// it.
		DOMSource domsource = new DOMSource(source.getDocumentElement());
		
		Transformer transformer = transformerLocal.get();
		
		StreamResult output = outputLocal.get();
		
		ByteArrayOutputStream byteOutput = (ByteArrayOutputStream)output.getOutputStream();
		// Clears the buffer left by this thread's previous call, so the result holds only this
		// message.
		byteOutput.reset();
		transformer.transform(domsource, output);
		
		// toByteArray returns a new array, so later calls that reset and refill the shared buffer
		// do not change bytes already handed to a caller.
		return byteOutput.toByteArray();
	}
}
