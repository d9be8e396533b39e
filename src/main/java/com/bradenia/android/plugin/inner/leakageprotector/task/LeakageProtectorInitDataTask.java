/*
 * Loads leakage-protection map infos, day freeze data and month freeze data from the gateway by
 * sending three XML requests on port 9 and then counting their replies. getRequest moves stepInt
 * from 1 to 2 to 3 and then to 0, building one request on each call, and returns null once all
 * three have been built. The day and month requests are built from the lists passed to the
 * constructor. handleTransaction tells replies apart by their decoded message type, replaces the
 * matching list and counts each reply, and it marks success after three. postExecute passes the
 * flag and all three lists to the subclass's postResult.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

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

	private int stepInt = 1;
	private int currentPort = 9;

	private int currentTransId = 0;

	private boolean initResult = false;

	private List<LeakageProtectionMap> leakageProtectionMaps;
	private List<LeakageProtectionMap> leakageProtectionMonth;

	private List<LeakageProtectionMap> leakageProtectionDay;
	private int[] aids;
	/**
	 * This is the number of replies (map infos, day, month) that must be counted before initResult
	 * becomes true.
	 */
	private static final int TRANS_TIMES = 3;
	
	private boolean firstIn = true;
	/**
	 * Counts accepted replies, including error replies whose first error is RECORD_NOT_EXIST, and
	 * is compared with TRANS_TIMES.
	 */
	private int receiveNum;

	public LeakageProtectorInitDataTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, int[] aids, List<LeakageProtectionMap> leakageProtectionMonth,
			List<LeakageProtectionMap> leakageProtectionDay) {
		super(context, ihomeContext, channelId);
		this.aids = aids;
		this.leakageProtectionDay = leakageProtectionDay;
		this.leakageProtectionMonth = leakageProtectionMonth;
	}

	@Override
	protected void postExecute() {
		postResult(this.initResult, leakageProtectionMaps, this.leakageProtectionDay,
		this.leakageProtectionMonth);
	}

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();
		if (this.stepInt == 0) {

			request = null;

		} else if (this.stepInt == 1) {

			// Step 1 fills request.dp with the map-info query only when firstIn holds.
			if (firstIn) {
				getByNameXml(xmlencoder, request);
			}
			// The step advances whether or not a packet was built, so the day and month requests
			// follow on the next calls.
			this.stepInt++;
		} else if (this.stepInt == 2) {

			GetDayFreezeDataRequest getDayFreezeDataRequest = new GetDayFreezeDataRequest();
			getDayFreezeDataRequest.setLeakageProtectionMaps(this.leakageProtectionDay);
			byte[] xmlData = xmlencoder.encode(getDayFreezeDataRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			this.stepInt++;

		} else if (this.stepInt == 3) {

			// month xml
			GetMonthFreezeDataRequest getMonthRequest = new GetMonthFreezeDataRequest();
			getMonthRequest.setLeakageProtectionMaps(this.leakageProtectionMonth);
			byte[] xmlData = xmlencoder.encode(getMonthRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);

			// Setting the step to 0 makes the next call return null, which ends the sending phase
			// after the month request.
			this.stepInt = 0;

		}

		return request;
	}

	private void getByNameXml(XmlEncoder xmlencoder, Request request)
			throws TransformerException {
		GetLeakageProtectionMapInfosRequest getLeakageProtectionMapInfosRequest = new GetLeakageProtectionMapInfosRequest();
		getLeakageProtectionMapInfosRequest.setAids(aids);
		byte[] xmlData = xmlencoder.encode(getLeakageProtectionMapInfosRequest);
		request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		currentPort = 9;
		currentTransId = getLeakageProtectionMapInfosRequest.getTransId();
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {

		XmlDecoder xmldecoder = new XmlDecoder();

		boolean result = false;

		// A null packet returns true and leaves receiveNum and initResult unchanged.
		if (dp == null) {
			result = true;
		} else {

			if (dp.getPort() != 9) {

				result = false;

			} else {

				// The reply is decoded without a target class so that the instanceof checks below
				// can route any of the three reply types.
				XmlMessage responseXml = xmldecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()));

				// handle leakageProtectionMaps
				if (responseXml instanceof GetLeakageProtectionMapInfosResponse) {
					GetLeakageProtectionMapInfosResponse getLeakageProtectionMapInfosResponse = (GetLeakageProtectionMapInfosResponse) responseXml;

					if (!getLeakageProtectionMapInfosResponse.hasErrors()) {

						this.leakageProtectionMaps = getLeakageProtectionMapInfosResponse.getLeakageProtectionMaps();
					} else {
						// Only the first error entry is checked. Any error other than
						// RECORD_NOT_EXIST returns true at once, without storing maps or counting
						// the reply toward TRANS_TIMES.
						if (getLeakageProtectionMapInfosResponse.getErrorInfos().get(0).getErrorType() != RECORD_NOT_EXIST)
						{
							return true;
						}
						
						// With RECORD_NOT_EXIST, whatever maps the reply carries are still stored
						// and the reply still counts.
						this.leakageProtectionMaps = getLeakageProtectionMapInfosResponse.getLeakageProtectionMaps();
					}
					receiveNum++;
				} else if(responseXml instanceof GetDayFreezeDataResponse){

					GetDayFreezeDataResponse getDayFreezeDataResponse =(GetDayFreezeDataResponse)responseXml;
					if (getDayFreezeDataResponse.hasErrors()) {

						// Day replies follow the same rule, but a RECORD_NOT_EXIST reply leaves
						// the caller's day list in place while it still counts.
						if (getDayFreezeDataResponse.getErrorInfos().get(0).getErrorType() != RECORD_NOT_EXIST)
						{
							return true;
						}
						
					} else {
						
						this.leakageProtectionDay = getDayFreezeDataResponse.getLeakageProtectionMaps();
					}
					receiveNum++;
				} else if(responseXml instanceof GetMonthFreezeDataResponse){

					GetMonthFreezeDataResponse getMonthFreezeDataResponse = (GetMonthFreezeDataResponse)responseXml;
					if (getMonthFreezeDataResponse.hasErrors()) {

						if (getMonthFreezeDataResponse.getErrorInfos().get(0).getErrorType() != RECORD_NOT_EXIST)
						{
							return true;
						}
						
					} else {
						
						this.leakageProtectionMonth = getMonthFreezeDataResponse.getLeakageProtectionMaps();
						
					}
					receiveNum++;
				}
				
				// This check runs after every port-9 reply, even one of an unrecognised type. For
				// example, after the map-info and day replies receiveNum is 2 and false is
				// returned; the month reply raises it to 3, which returns true and sets
				// initResult.
				if (receiveNum == TRANS_TIMES)
				{
					result = true;
					this.initResult = true;
				}
			
			}
		}

		return result;
	}

	/**
	 * Receives initResult and the three lists. The day and month lists are the constructor's lists
	 * unless an error-free reply replaced them.
	 */
	protected abstract void postResult(boolean result, List<LeakageProtectionMap> leakageProtectionMaps,
			List<LeakageProtectionMap> leakageProtectionDay, List<LeakageProtectionMap> leakageProtectionMonth);

}
