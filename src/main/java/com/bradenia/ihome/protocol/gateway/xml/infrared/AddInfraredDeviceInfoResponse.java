package com.bradenia.ihome.protocol.gateway.xml.infrared;

/**
 * 添加红外转发设备消息-响应
 * <pre>
 文本包: 
 <ihomegate type="resp">
 <transId>2874081</transId>
 <operation>12</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>62</host_id>
 <gw_name></gw_name>
 <brand>TV-101</brand>
 <name>飞利浦电视101</name>
 <type>0</type>
 <mode>0</mode>
 <sub_type>0</sub_type>
 <energy>-1</energy>
 <frequency>0</frequency>
 <data>This is infrared data</data>
 </IR>
 ......
 </ihomegate>
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoRequest}
 */
public class AddInfraredDeviceInfoResponse extends InfraredDeviceInfoResponse{

	/**
	 * The item list is held by InfraredDeviceInfoResponse; this class only fixes the operation
	 * code.
	 */
	public AddInfraredDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// Overrides the base class's 0 with the add request's code 12.
		return AddInfraredDeviceInfoRequest.OPERATION;
	}
}
