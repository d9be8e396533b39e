/*
 * Response for the update-scenario request, returning its code 0x32. The scenario list and its
 * rules come from ScenarioResponse.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

/**
 * 更新情景模式应答，即判断是否更新情景模式成功
 */
public class UpdateScenarioResponse extends ScenarioResponse {

	public UpdateScenarioResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdateScenarioRequest.OPERATION;
	}

}
