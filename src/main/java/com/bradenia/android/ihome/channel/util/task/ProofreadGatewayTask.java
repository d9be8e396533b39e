/*
 * Sends the gateway an XML request carrying a date to set its time, and reports whether the
 * request succeeded. While stepInt is not 0, getRequest builds the request on port 9 and saves its
 * transaction id. handleTransaction accepts only a reply on port 9 with that id, sets result true
 * when the reply has no errors, and sets stepInt to 0 so the next getRequest returns null. A null
 * packet also ends the task, with result false.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.proofread.ProofreadGatewayTimeRequest;
import com.bradenia.ihome.protocol.gateway.xml.proofread.ProofreadGatewayTimeResponse;

import java.nio.ByteBuffer;
import java.util.Date;

/**校对网关时间
 *
 */
public abstract class ProofreadGatewayTask extends
		AbstrastChannelTask<Void, Void, Boolean> {

	// 该变量为0时任务就结束
	private int stepInt = 1;

	private Date date;
	
	private boolean result = false;

	private int currentTransId;
	
	public ProofreadGatewayTask(Context context, String serverChannelId,Date date) {
		super(context, serverChannelId);
		this.date = date;
	}

	/**
	 * Receives the result field rather than the Boolean passed to onPostExecute.
	 */
	protected abstract void postResult(boolean result);

	@Override
	protected void onPostExecute(Boolean re) {
		postResult(result);
	}

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder xmlencoder = new XmlEncoder();
		
	    Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {
		    // A new request with a new transaction id is built on each call until stepInt becomes
		    // 0.
		    ProofreadGatewayTimeRequest proofreadTask = new ProofreadGatewayTimeRequest();
		    proofreadTask.setDate(this.date);

            byte[] xmlData = xmlencoder.encode(proofreadTask);
            request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
            currentTransId = proofreadTask.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {

		if (dp == null) {

			stepInt = 0;

			result = false;
			
		} else if (dp.getPort() != 9) {
			
			// A wrong port, or a mismatched id below, returns false without ending the task.
			return false;
		} else {

			XmlDecoder xmlDecoder = new XmlDecoder();

            ProofreadGatewayTimeResponse proofreadResponse = xmlDecoder
                    .decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(),
                            dp.getLength()), ProofreadGatewayTimeResponse.class);

            if (proofreadResponse == null || proofreadResponse.getTransId() != currentTransId) {
                return false;
            }

			// A reply with errors still ends the task, leaving result false.
			if (!proofreadResponse.hasErrors()) {
				result = true;
			}
			
			stepInt = 0;

		}

		return true;
	}

}
