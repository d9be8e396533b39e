package com.bradenia.ihome.protocol.gateway.xml.infrared;

/**
 * 获取红外转发设备消息-响应
 * <pre>
 文本包: 
 <ihomegate type="resp">
 <transId>1234567</transId>
 <operation>11</operation>
 <IR>
 <AID>217222222222</AID>
 <host_id>6</host_id>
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
 * {@link com.bradenia.ihome.protocol.gateway.xml.infrared.GetInfraredDeviceInfoRequest}
 */
public class GetInfraredDeviceInfoResponse extends  InfraredDeviceInfoResponse{

	public GetInfraredDeviceInfoResponse(int transId) {
		super(transId);
	}
	
	@Override
	protected int getOperationType() {
		// Overrides the base class's 0 with the get request's code 11; the items come from
		// InfraredDeviceInfoResponse.
		return GetInfraredDeviceInfoRequest.OPERATION;
	}
}
