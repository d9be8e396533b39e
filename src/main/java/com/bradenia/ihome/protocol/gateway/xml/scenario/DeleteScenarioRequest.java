/*
 * Delete-scenario request with code 0x34 that holds the Scenario objects to send in a list, which
 * starts empty.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 删除情景模式请求
 */
public class DeleteScenarioRequest extends XmlMessage {

	public static final int OPERATION = 0x34;

	private static final Random GENERATOR = new Random();

	private List<Scenario> scenarios = new LinkedList<Scenario>();

	/**
	 * The transaction id comes from a Random shared by all instances of this class. Any int can
	 * result, including negative ones, and values can repeat.
	 */
	public DeleteScenarioRequest() {
		super(GENERATOR.nextInt());
	}
	public DeleteScenarioRequest(int transId) {
		super(transId);
	}
	public void addScenarios(List<Scenario> scenario) {
		scenarios.addAll(scenario);
	}
	public void addScenario(Scenario scenario) {
		scenarios.add(scenario);
	}
	/**
	 * Uses List.remove, so only the first element equal to the argument is taken out; false means
	 * none matched.
	 */
	public boolean removeScenario(Scenario scenario) {
		return scenarios.remove(scenario);
	}
	public List<Scenario> getScenarios() {
		return scenarios;
	}
	/**
	 * A null or empty list throws IllegalArgumentException and leaves the current list in place.
	 */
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
