/*
 * Loads hour freeze data for one leakage protector, first through an XML request on data port 9
 * and, when that answer is incomplete, through a PLC read on port 18 addressed to targetAid.
 * stepInt links the two methods: getRequest builds the request for step 1 or step 2 and records
 * the port and transaction id the reply must match. handleTransaction picks the next step from the
 * reply and ends with 0, so the following getRequest returns null. postExecute reports initResult
 * and the hour list, which is either the list from the XML reply or the caller's list with its
 * first entry's hour data refilled from the PLC reply.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataResponse;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class LeakageProtectorInitHourDaraTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	private int stepInt = 1;
	// 漏保设备的aid
	private long targetAid;

	// 数据端口
	private int currentPort = 9;
	// 数据端口的事务id
	private int currentTransId = 0;
	// 获取结果
	private boolean initResult = false;
	// 漏保参数信息
	private List<LeakageProtectionMap> leakageProtectionHour;
	private List<Float> hourData = new ArrayList<Float>();

	public LeakageProtectorInitHourDaraTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, long targetAid,
			List<LeakageProtectionMap> leakageProtectionHour) {
		super(context, ihomeContext, channelId);
		this.leakageProtectionHour = leakageProtectionHour;
		this.targetAid = targetAid;
	}

	@Override
	protected void postExecute() {

		postResult(initResult, leakageProtectionHour);

	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
		Request request = new Request();
		if (stepInt == 0) {

			request = null;

		} else {

			// Step 2 is reached only after handleTransaction judges the XML reply incomplete.
			if (stepInt == 1) {
				// 获取漏保时冻结数据
				GetHourFreezeDataRequest getHourFreezeDataRequest = new GetHourFreezeDataRequest();
				getHourFreezeDataRequest
						.setLeakageProtectionMaps(leakageProtectionHour);
				byte[] xmlData = xmlencoder.encode(getHourFreezeDataRequest);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
				currentPort = 9;
				currentTransId = getHourFreezeDataRequest.getTransId();
			}
			if (stepInt == 2) {
				// 发送plc数据读取数据
				PlcAppMessage plcAppMessage = new PlcAppMessage(true, targetAid);
				Payload payload = new Payload();
				payload.setQuery(true);

				// The PLC read targets only the first map of leakageProtectionHour, using its cbid
				// and count, so the list must hold at least one entry at this point.
				payload.addSection(new Section.ReadLeakageHourElecReqSection(
						leakageProtectionHour.get(0).getCbid(),
						leakageProtectionHour.get(0).getCount(), 4));

				plcAppMessage.setPayload(payload);
				ByteBuffer plcDataBuffer = plcMessageEncoder
						.encode(plcAppMessage);
				// flip makes the bytes written by the encoder readable from index 0, so
				// remaining() gives the encoded length that is copied into plcbytes.
				plcDataBuffer.flip();
				byte[] plcbytes = new byte[plcDataBuffer.remaining()];
				plcDataBuffer.get(plcbytes);

				request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length,
						18);
				// Switching the expected port to 18 makes handleTransaction drop port 9 datagrams
				// from here on.
				currentPort = 18;

				currentTransId = plcAppMessage.getTransId();

			}
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
		boolean result;
		// A timeout ends the task in either step and leaves initResult as it was.
		if (response == null) {
			// 超时
			stepInt = 0;
			result = true;
		} else if (response.getPort() != currentPort) {
			// 非当前端口的数据报，直接丢弃
			result = false;

		} else if (stepInt == 1) {
			GetHourFreezeDataResponse getHourFreezeDataResponse = xmldecoder
					.decode(ByteBuffer.wrap(response.getData(),
							response.getOffset(), response.getLength()), GetHourFreezeDataResponse.class);

			// A null decode or a foreign transaction id is discarded, and an error reply ends the
			// task with initResult false. Otherwise a clean reply is judged by its first map only:
			// full data finishes the task with success, and anything else sets stepInt to 2 to
			// trigger the PLC read.
			if (getHourFreezeDataResponse == null || getHourFreezeDataResponse.getTransId() != currentTransId) {
				result = false;
			} else if (getHourFreezeDataResponse.hasErrors()) {
				stepInt = 0;
				result = true;
			} else {
				if (getHourFreezeDataResponse.getLeakageProtectionMaps().get(0)
						.isFullData()) {
					leakageProtectionHour = getHourFreezeDataResponse
							.getLeakageProtectionMaps();
					stepInt = 0;
					initResult = true;
					result = true;
				} else {
					stepInt = 2;
					result = true;
				}
			}

		} else if (stepInt == 2) {
			Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(
					response.getData(), response.getOffset(),
					response.getLength()));
			// Foreign transaction ids are discarded. Any matching reply ends the task, but
			// initResult becomes true only for a PlcAppMessage that carries exactly one
			// ReadLeakageHourElecRespSection.
			if (messageResult.getTransId() != currentTransId) {
				result = false;

			} else {
				if (messageResult instanceof PlcAppMessage) {
					PlcAppMessage plcMessage = (PlcAppMessage) messageResult;
					List<Section> sections = plcMessage.getPayload()
							.getSections();
					if (sections.size() == 1) {
						Section section = sections.get(0);
						if (section instanceof Section.ReadLeakageHourElecRespSection) {
							Section.ReadLeakageHourElecRespSection sec = (Section.ReadLeakageHourElecRespSection) section;
							hourData = sec.getHourData();
							// The values are cleared from and added to the list returned by the
							// first map's getHourData, rather than that list being replaced.
							leakageProtectionHour.get(0).getHourData().clear();
							for (Float ff : hourData) {
								leakageProtectionHour.get(0).getHourData()
										.add(ff);
							}
							initResult = true;
						}
					}
					stepInt = 0;
					result = true;

				} else {
					stepInt = 0;
					result = true;
				}
			}

		} else {
			// Any reply that arrives while stepInt is 0 is discarded.
			result = false;
		}

		return result;
	}

	// 处理结果
	protected abstract void postResult(boolean initResult,
			List<LeakageProtectionMap> leakageProtectionHour);

}
