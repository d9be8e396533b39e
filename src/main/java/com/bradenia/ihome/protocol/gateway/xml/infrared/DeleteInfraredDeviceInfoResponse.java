package com.bradenia.ihome.protocol.gateway.xml.infrared;

/**
 * 删除红外转发设备消息-响应
 * <pre>
 文本包: 
 <ihomegate type="resp">
 <transId>CGD29nbXzm5R</transId>
 <operation>14</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>6</host_id>
 <gw_name></gw_name>
 </IR>
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.DeleteInfraredDeviceInfoRequest}
 */
public class DeleteInfraredDeviceInfoResponse extends InfraredDeviceInfoResponse{

	public DeleteInfraredDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// Replaces the base class's 0 with the delete request's code 14.
		return DeleteInfraredDeviceInfoRequest.OPERATION;
	}
}
