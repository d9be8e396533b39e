/*
 * Asks the gateway to delete the deployment entries with the given ids, and reports the outcome
 * together with the deployment list carried in the reply. getRequest encodes the id list while
 * stepInt is 1 and returns null once it is 0. handleTransaction decodes the reply and, only for an
 * error-free DeleteDeploymentInfosResponse, sets success and keeps the returned list. postExecute
 * passes both values to the subclass.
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
import com.bradenia.ihome.protocol.gateway.xml.deployment.DeleteDeploymentInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.deployment.DeleteDeploymentInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DeleteDeploymentInfosTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	// 任务状态
	private int stepInt = 1;
	// 返回列表
	private List<Deployment> deployments;
	// 返回结果
	private boolean getResult = false;
	// 要删除的布防信息ID
	private List<String> ids;

	public DeleteDeploymentInfosTask(Context context,
			PluginFragment.IhomeContext onIhomeContext, String id, List<String> ids) {
		super(context, onIhomeContext, id);
		this.ids = ids;
	}

	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
		XmlEncoder encoder = new XmlEncoder();
		// After a reply has been handled, step 0 turns the request into null, so no second delete
		// request is built.
		if (this.stepInt == 0) {
			request = null;
		}
		if (this.stepInt == 1) {
			// 发送删除布防信息请求
			DeleteDeploymentInfosRequest deleteDeploymentRequest = new DeleteDeploymentInfosRequest();
			deleteDeploymentRequest.setIds(ids);
			byte[] bytes = encoder.encode(deleteDeploymentRequest);

			// The packet spans the whole encoded array, from offset 0 to its full length.
			request.dp = new DatagramPacket(bytes, 0, bytes.length, 9);
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {

		// A missing reply packet counts as a failure, and the list stays unset.
		if (dp == null) {
			this.stepInt = 0;
			this.getResult = false;
		} else {
			XmlDecoder decoder = new XmlDecoder();
			XmlMessage respone = decoder.decode(ByteBuffer.wrap(dp.getData(),
					dp.getOffset(), dp.getLength()));
			// Error responses, replies of other types and responses with errors all leave
			// getResult false.
			if (respone instanceof ExtraInfoErrorResponse) {
				this.getResult = false;
			} else if (respone instanceof DeleteDeploymentInfosResponse) {
				DeleteDeploymentInfosResponse updateDeploymentInfosResponse = (DeleteDeploymentInfosResponse) respone;
				if (!updateDeploymentInfosResponse.hasErrors()) {
					this.getResult = true;
					// The list is assigned only on success, so on any failure postResult receives
					// false and a null list.
					this.deployments = updateDeploymentInfosResponse
							.getDeploymentInfos();
				}
			}
			// Step 0 is set after any decoded reply, so the next getRequest returns null.
			this.stepInt = 0;
			return true;
		}
		return true;
	}

	@Override
	protected void postExecute() {
		postResult(this.getResult, this.deployments);
	}

	protected abstract void postResult(boolean result,
			List<Deployment> deployments);
}
