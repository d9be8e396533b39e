/*
 * Fetches the leakage protection map infos for the given aids with one XML request on data port 9
 * and hands the outcome to the subclass's postResult. getRequest and handleTransaction share
 * stepInt, which starts at 1 so that the first getRequest builds the request and records its
 * transaction id. handleTransaction sets stepInt to 0 once a matching reply or a timeout arrives,
 * and after that getRequest returns null. postExecute then passes on the decoded maps, which stay
 * null if no clean reply was accepted, together with the success flag.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class LeakageProtectorGetBynameXmlTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	// 获取结果
	private boolean getBynameResult = false;
	// 用来判断步骤
	private int stepInt = 1;
	// 漏保设备的aid
	private int[] aids;
	// 数据端口的事务id
	private int currentTransId;
	// 漏保参数信息
	private List<LeakageProtectionMap> leakageProtectionMaps;

	public LeakageProtectorGetBynameXmlTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, int... aids) {
		super(context, ihomeContext, channelId);
		this.aids = aids;

	}

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		// Any non-zero stepInt makes getRequest build the request, and 0 makes it return null.
		if (stepInt == 0) {

			request = null;

		} else {
			GetLeakageProtectionMapInfosRequest getLeakageProtectionMapInfosRequest = new GetLeakageProtectionMapInfosRequest();
			getLeakageProtectionMapInfosRequest.setAids(aids);
			byte[] xmlData = encoder
					.encode(getLeakageProtectionMapInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// The transaction id is kept so that handleTransaction can drop replies that belong to
			// other requests.
			currentTransId = getLeakageProtectionMapInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean result = true;
		if (response == null) {
			// 超时
			stepInt = 0;
			getBynameResult = false;
		} else if (response.getPort() != 9) {
			// 非数据端口的数据报，直接丢弃
			result = false;

		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			GetLeakageProtectionMapInfosResponse getLeakageProtectionMapInfosResponse = xmlDecoder
					.decode(ByteBuffer
							.wrap(response.getData(), response.getOffset(),
									response.getLength()), GetLeakageProtectionMapInfosResponse.class);

			// A null decode result is discarded in the same way as a foreign transaction id, and
			// stepInt stays at 1, so the task does not finish on it.
			if (getLeakageProtectionMapInfosResponse == null || getLeakageProtectionMapInfosResponse.getTransId() != currentTransId) {
				// 事务id匹配错误，丢弃该数据报
				result = false;

			} else {
				// An error reply still ends the task with stepInt set to 0, but it leaves
				// getBynameResult false and the maps null.
				if (!getLeakageProtectionMapInfosResponse.hasErrors()) {
					leakageProtectionMaps = getLeakageProtectionMapInfosResponse
							.getLeakageProtectionMaps();
					getBynameResult = true;
				}
				stepInt = 0;
			}

		}

		return result;
	}

	@Override
	protected void postExecute() {
		postResult(leakageProtectionMaps, getBynameResult);
	}

	// 处理结果
	protected abstract void postResult(List<LeakageProtectionMap> leakageProtectionMaps,
			boolean getBynameResult);

}
