/*
 * Gathers three XML replies from data port 9 for leakage protectors: the map infos for the given
 * aids, then day freeze data and month freeze data for the lists passed in. getRequest walks
 * stepInt through 1, 2, 3 and then 0, building one request per call and returning null once it
 * reaches 0. handleTransaction sorts each reply by its decoded message type and counts the
 * accepted ones in receiveNum. postExecute hands initResult to the subclass together with the map,
 * day and month lists; the day and month lists are the caller's originals unless a reply has
 * replaced them.
 */
package com.bradenia.android.ihome.ui.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstractAsyncChannelTask;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetDayFreezeDataResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetMonthFreezeDataResponse;

import java.nio.ByteBuffer;
import java.util.List;

import javax.xml.transform.TransformerException;

public abstract class LeakageProtectorInitDataTask extends
		AbstractAsyncChannelTask<Void, Void, Boolean> {
	/**
	 * This is the number of replies, one for each request kind, that must be accepted before
	 * initResult is set.
	 */
	private static final int TRANS_TIMES = 3;
	private int stepInt = 1;
	// 漏保设备的aid
	private int[] aids;
	// 数据端口
	private int currentPort = 9;
	// 数据端口的事务id
	private int currentTransId = 0;
	// 获取结果
	private boolean initResult = false;
	// 漏保参数信息
	private List<LeakageProtectionMap> leakageProtectionMaps;
	private List<LeakageProtectionMap> leakageProtectionDay;
	private List<LeakageProtectionMap> leakageProtectionMonth;
	/**
	 * receiveNum counts accepted replies across all three kinds and is never reset, so one task
	 * instance covers a single run.
	 */
	private int receiveNum;
	private boolean firstIn = true;

	public LeakageProtectorInitDataTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, int[] aids,
			List<LeakageProtectionMap> leakageProtectionMonth,
			List<LeakageProtectionMap> leakageProtectionDay) {
		super(context, ihomeContext, channelId);
		this.aids = aids;
		this.leakageProtectionDay = leakageProtectionDay;
		this.leakageProtectionMonth = leakageProtectionMonth;
	}

	@Override
	protected void postExecute() {

		postResult(initResult, leakageProtectionMaps, leakageProtectionDay,
				leakageProtectionMonth);

	}

	@Override
	protected AbstrastChannelTask.Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		AbstrastChannelTask.Request request = new AbstrastChannelTask.Request();
		// stepInt reaches 0 only after step 3 has built the month request, so the fourth call
		// returns null.
		if (stepInt == 0) {

			request = null;

		} else if (stepInt == 1) {
			// 获取漏保的aid,名称和通道信息
			if (firstIn) {
				// Step 1 fills request.dp only when firstIn is set, but it advances stepInt either
				// way.
				getByNameXml(xmlencoder, request);
			}
			stepInt++;
		} else if (stepInt == 2) {
			// 获取日冻结数据
			GetDayFreezeDataRequest getDayFreezeDataRequest = new GetDayFreezeDataRequest();
			getDayFreezeDataRequest
					.setLeakageProtectionMaps(leakageProtectionDay);
			byte[] xmlData = xmlencoder.encode(getDayFreezeDataRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);

			stepInt++;
		} else if (stepInt == 3) {
			// 获取获取月冻结数据
			GetMonthFreezeDataRequest getMonthRequest = new GetMonthFreezeDataRequest();
			getMonthRequest.setLeakageProtectionMaps(leakageProtectionMonth);
			byte[] xmlData = xmlencoder.encode(getMonthRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			stepInt = 0;
		}
		return request;
	}

	private void getByNameXml(XmlEncoder xmlencoder, AbstrastChannelTask.Request request)
			throws TransformerException {
		GetLeakageProtectionMapInfosRequest getLeakageProtectionMapInfosRequest = new GetLeakageProtectionMapInfosRequest();
		getLeakageProtectionMapInfosRequest.setAids(aids);
		byte[] xmlData = xmlencoder.encode(getLeakageProtectionMapInfosRequest);
		request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		currentPort = 9;
		currentTransId = getLeakageProtectionMapInfosRequest.getTransId();
	}

	@Override
	protected boolean handleTransaction(AbstrastChannelTask.Request request, DatagramPacket dp)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		boolean result;
		// A timeout returns true without touching receiveNum or initResult.
		if (dp == null) {
			// 超时
			result = true;
		} else if (dp.getPort() != 9) {
			// 非数据端口的数据报，直接丢弃
			result = false;
		} else {
			// Replies are matched to their requests by message type alone, and transaction ids are
			// not compared here.
			XmlMessage responseXml = xmldecoder.decode(ByteBuffer.wrap(
					dp.getData(), dp.getOffset(), dp.getLength()));

			if (responseXml instanceof GetLeakageProtectionMapInfosResponse) {
				GetLeakageProtectionMapInfosResponse getLeakageProtectionMapInfosResponse = (GetLeakageProtectionMapInfosResponse) responseXml;
				if (!getLeakageProtectionMapInfosResponse.hasErrors()) {
					leakageProtectionMaps = getLeakageProtectionMapInfosResponse
							.getLeakageProtectionMaps();
				} else {
					ErrorInfo errorInfo = getLeakageProtectionMapInfosResponse
							.getErrorInfos().get(0);
					// Only RECORD_NOT_EXIST is tolerated, and such a reply still counts and its
					// maps are taken. Any other first error returns true at once without counting
					// the reply.
					if (errorInfo.getErrorType() != RECORD_NOT_EXIST) {
						return true;
					} else {
						leakageProtectionMaps = getLeakageProtectionMapInfosResponse
								.getLeakageProtectionMaps();
					}
				}
				receiveNum++;
			} else if (responseXml instanceof GetDayFreezeDataResponse) {
				GetDayFreezeDataResponse getDayFreezeDataResponse = (GetDayFreezeDataResponse) responseXml;
				// For day and month replies, a RECORD_NOT_EXIST error counts the reply but keeps
				// the caller's list unchanged.
				if (getDayFreezeDataResponse.hasErrors()) {
					ErrorInfo errorInfo = getDayFreezeDataResponse
							.getErrorInfos().get(0);
					if (errorInfo.getErrorType() != RECORD_NOT_EXIST) {
						return true;
					}

				} else {
					leakageProtectionDay = getDayFreezeDataResponse
							.getLeakageProtectionMaps();
				}

				receiveNum++;
			} else if (responseXml instanceof GetMonthFreezeDataResponse) {
				GetMonthFreezeDataResponse getMonthFreezeDataResponse = (GetMonthFreezeDataResponse) responseXml;
				if (getMonthFreezeDataResponse.hasErrors()) {
					ErrorInfo errorInfo = getMonthFreezeDataResponse
							.getErrorInfos().get(0);
					if (errorInfo.getErrorType() != RECORD_NOT_EXIST) {
						return true;
					}
				} else {
					leakageProtectionMonth = getMonthFreezeDataResponse
							.getLeakageProtectionMaps();
				}
				receiveNum++;
			}
			// Example: an accepted map info reply makes receiveNum 1, an accepted day reply makes
			// it 2, and a month reply with RECORD_NOT_EXIST makes it 3, which equals TRANS_TIMES,
			// so initResult becomes true and true is returned. If that month reply had carried
			// another error type, the method would have returned true earlier with receiveNum at 2
			// and initResult false. Partial counts return false, the same value used for datagrams
			// from other ports.
			if (receiveNum == TRANS_TIMES) {
				initResult = true;
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	// 处理结果
	protected abstract void postResult(boolean initResult,
			List<LeakageProtectionMap> leakageProtectionMaps,
			List<LeakageProtectionMap> leakageProtectionDay,
			List<LeakageProtectionMap> leakageProtectionMonth);

}
