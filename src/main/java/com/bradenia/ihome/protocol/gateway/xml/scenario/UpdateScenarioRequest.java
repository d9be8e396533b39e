/*
 * Update-scenario request with code 0x32 that carries a list of Scenario objects. The add-scenario
 * and delete-scenario requests share its layout and differ only in code.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 修改情景模式请求
 */
public class UpdateScenarioRequest extends XmlMessage {

	public static final int OPERATION = 0x32;

	/**
	 * One Random per class feeds the no-argument constructor. nextInt can return any int, so ids
	 * are not limited to positive values and are not unique.
	 */
	private static final Random GENERATOR = new Random();

	private List<Scenario> scenarios = new LinkedList<Scenario>();

	public UpdateScenarioRequest() {
		super(GENERATOR.nextInt());
	}
	public UpdateScenarioRequest(int transId) {
		super(transId);
	}
	public void addScenarios(List<Scenario> modelInfos) {
		scenarios.addAll(modelInfos);
	}
	public void addScenario(Scenario modelInfo) {
		scenarios.add(modelInfo);
	}
	public boolean removeScenario(Scenario scenario) {
		return scenarios.remove(scenario);
	}
	/**
	 * Returns the held list itself, so changes made through it alter this request.
	 */
	public List<Scenario> getScenarios() {
		return scenarios;
	}
	public void setScenarios(List<Scenario> scenarios) {
		if (null == scenarios || 0 == scenarios.size()) {
			throw new IllegalArgumentException("scenario list must not be null and list size not be 0");
		}
		this.scenarios = scenarios;
	}
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
