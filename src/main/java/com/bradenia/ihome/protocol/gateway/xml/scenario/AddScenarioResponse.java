/*
 * Response to the add-scenario request: it reports that request's code 0x33 and inherits the
 * scenario list.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

/**
 * 增加情景模式应答，即判断是否成功对情景模式的属性进行了设置
 */
public class AddScenarioResponse extends ScenarioResponse {

	public AddScenarioResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddScenarioRequest.OPERATION;
	}

}
