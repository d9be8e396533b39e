/*
 * Sends the given deployment list to the gateway in one XML add request and reports whether the
 * gateway accepted it. getRequest encodes the request while stepInt is 1. handleTransaction
 * decodes the reply, records success only for an error-free AddDeploymentInfosResponse, and sets
 * stepInt to 0 so the next getRequest returns null. postExecute then hands the stored flag to the
 * subclass's postResult.
 */
package com.bradenia.android.ihome.ui.inner.deployment.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.deployment.AddDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.AddDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AddDeploymentInfosTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	// 任务状态
	private int stepInt = 1;
	// 返回结果
	private boolean getResult = false;
	// 布防信息
	private List<Deployment> deployments;

	public AddDeploymentInfosTask(Context context,
			PluginFragment.IhomeContext onIhomeContext, String id,
			List<Deployment> deployments) {
		super(context, onIhomeContext, id);
		this.deployments = deployments;
	}

	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
		XmlEncoder encoder = new XmlEncoder();
		// At step 0 the request is replaced by null, so once handleTransaction has set step 0 no
		// further request is built; a step other than 0 or 1 would return a Request with no
		// packet.
		if (this.stepInt == 0) {
			request = null;
		}
		if (this.stepInt == 1) {
			// 发送添加布防信息请求
			AddDeploymentInfosRequest addDeploymentRequest = new AddDeploymentInfosRequest();
			addDeploymentRequest.setDeploymentInfos(deployments);
			byte[] bytes = encoder.encode(addDeploymentRequest);
			// The packet covers the whole encoded array, from offset 0 to its full length.
			request.dp = new DatagramPacket(bytes, 0, bytes.length, 9);
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		// No reply packet ends the task as a failure.
		if (dp == null) {
			this.stepInt = 0;
			this.getResult = false;
		} else {
			XmlDecoder decoder = new XmlDecoder();
			XmlMessage respone = decoder.decode(ByteBuffer.wrap(dp.getData(),
					dp.getOffset(), dp.getLength()));
			// An error response, a reply of any other type, or an AddDeploymentInfosResponse that
			// reports errors all leave getResult at false.
			if (respone instanceof ExtraInfoErrorResponse) {
				this.getResult = false;
			} else if (respone instanceof AddDeploymentInfosResponse) {
				AddDeploymentInfosResponse extraInfoResponse = (AddDeploymentInfosResponse) respone;
				if (!extraInfoResponse.hasErrors()) {
					this.getResult = true;
				}
			}
			// Whatever was decoded, step 0 makes the next getRequest call return null.
			this.stepInt = 0;
			return true;
		}
		return true;
	}

	@Override
	protected void postExecute() {
		postResult(this.getResult);
	}

	protected abstract void postResult(boolean result);
}
