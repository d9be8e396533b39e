/*
 * Fetches event records for a list of aids over the XML channel as one request and reply driven by
 * AbstrastChannelTask. getRequest builds a GetEventInfosRequest while stepInt is 1 and records its
 * transaction id. handleTransaction accepts a reply only on the request's port with that id, keeps
 * its event list and sets stepInt to 0. postExecute shows a toast on failure and passes the
 * outcome and list to the subclass through postResult.
 */
package com.bradenia.android.plugin.inner.report.task;

import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.EventInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.eventinfo.GetEventInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AutoReportXmlTask extends AbstrastChannelTask<Void, Void, Boolean>{

	private int stepInt = 1; // 1: send, 0: done
	private int currentTransId;
	/**
	 * Becomes true only after a matching reply without errors; postExecute treats false as
	 * failure.
	 */
	private boolean pollReportRecords = false;
	private List<Integer> aids;
	private List<EventInfo> infos;
	private int count;
	
	public AutoReportXmlTask(Context cxt, PluginFragment.IhomeContext ihomeContext, String channelId, List<Integer> aids, int count) {
		super(cxt, ihomeContext, channelId);
		this.aids = aids;
		this.count = count;
	}

	@Override
	protected AbstrastChannelTask.Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
	    AbstrastChannelTask.Request request = new AbstrastChannelTask.Request();
		// Once a matching reply or a null packet has set stepInt to 0, no request is built and
		// null is returned.
		if (stepInt == 0) {
			request  = null;
		} else {
			GetEventInfosRequest getInfo = new GetEventInfosRequest();
			getInfo.setAids(aids);
			getInfo.setCount(count);
			byte[] xmldata = encoder.encode(getInfo);
			// port 9: XML channel
			request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
			currentTransId = getInfo.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(AbstrastChannelTask.Request request, DatagramPacket dp) throws Exception {
		boolean result = true;
		// A null packet ends the exchange and marks it failed.
		if (dp == null) {
			stepInt = 0;
			pollReportRecords = false;
		} else if (dp.getPort() != request.dp.getPort()) {
			result = false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			GetEventInfosResponse response = xmlDecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()), GetEventInfosResponse.class);
			// A reply that fails to decode or carries another transaction id is rejected in the
			// same way as an unrelated packet.
			if (response == null || response.getTransId() != currentTransId) {
				result = false;
			} else {
				// A reply with errors still ends the exchange, but pollReportRecords stays false
				// and infos keeps its earlier value.
				if (!response.hasErrors()) {
					infos = response.getEventInfos();
					pollReportRecords = true;
				}
				stepInt = 0;
			}
		}
		return result;
	}
	
	@Override
	protected void postExecute() {
		if(!pollReportRecords){
			Toast.makeText(cxt, "失败，请重试！", Toast.LENGTH_SHORT).show();
		}
		// Called on both outcomes; infos stays null unless an error-free reply arrived.
		postResult(pollReportRecords, infos);
	}
	
	protected abstract void postResult(boolean success, List<EventInfo> infos);

}
