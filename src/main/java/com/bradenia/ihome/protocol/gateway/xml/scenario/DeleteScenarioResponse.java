/*
 * Response paired with the delete-scenario request: it returns that request's code 0x34 and keeps
 * the inherited scenario list.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

/**
 * 删除情景模式应答，即判断是否删除情景模式成功
 */
public class DeleteScenarioResponse extends ScenarioResponse {

	public DeleteScenarioResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeleteScenarioRequest.OPERATION;
	}

}
