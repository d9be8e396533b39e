/*
 * Get-scenario request with operation code 0x31 that carries an int flag array, by default the
 * single value 0x00.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 拿到情景模式请求
 */
public class GetScenarioRequest extends XmlMessage {

	public static final int OPERATION = 0x31;

	private static final Random GENERATOR = new Random();

	private int[] scenarioFlag = { 0x00 };

	public GetScenarioRequest() {
		super(GENERATOR.nextInt());
	}

	public GetScenarioRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public int[] getScenarioFlag() {
		return scenarioFlag;
	}

	/**
	 * Takes varargs, so a call with no arguments stores an empty array. The array passed in is
	 * kept, not copied.
	 */
	public void setScenarioFlag(int... scenarioFlag) {
		this.scenarioFlag = scenarioFlag;
	}

}
