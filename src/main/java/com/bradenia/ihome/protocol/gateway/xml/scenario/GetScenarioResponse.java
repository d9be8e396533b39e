/*
 * Response to the get-scenario request: it reports code 0x31 and is filled through the inherited
 * scenario list.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

/**
 * 拿到情景模式应答
 */
public class GetScenarioResponse extends ScenarioResponse {

	public GetScenarioResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetScenarioRequest.OPERATION;
	}

}
