/*
 * Request with operation code 0x33 that gathers Scenario objects into one list. The list is built
 * up with the add methods or replaced whole by setScenarios. The no-argument constructor takes its
 * transaction id from a shared Random, so ids may be negative or repeat.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 增加情景模式请求
 */
public class AddScenarioRequest extends XmlMessage {
	public static final int OPERATION = 0x33;

	private static final Random GENERATOR = new Random();

	/**
	 * Starts empty, so a request made only through a constructor holds no scenarios.
	 */
	private List<Scenario> scenarios = new LinkedList<Scenario>();

	public AddScenarioRequest() {
		super(GENERATOR.nextInt());
	}
	public AddScenarioRequest(int transId) {
		super(transId);
	}
	public void addScenarios(List<Scenario> scenario) {
		scenarios.addAll(scenario);
	}
	public void addScenario(Scenario scenario) {
		scenarios.add(scenario);
	}
	public boolean removeScenario(Scenario scenario) {
		return scenarios.remove(scenario);
	}
	public List<Scenario> getScenarios() {
		return scenarios;
	}
	/**
	 * Rejects a null or empty list. A non-empty list is kept by reference, so the add and remove
	 * methods then change the caller's list.
	 */
	public void setScenarios(List<Scenario> scenarios) {
		if (null == scenarios || 0 == scenarios.size()) {
			throw new IllegalArgumentException("scenario list must not be null and list size must not be 0");
		}
		this.scenarios = scenarios;
	}
	@Override
	protected int getOperationType() {
		return OPERATION;
	}
}
