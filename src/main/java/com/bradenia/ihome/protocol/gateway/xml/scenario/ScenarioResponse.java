/*
 * Base response holding a list of Scenario objects. The add, update, delete and get responses
 * extend it and only change the operation code, which is 0 here.
 */
package com.bradenia.ihome.protocol.gateway.xml.scenario;

import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 情景模式响应
 */
public class ScenarioResponse extends XmlMessage {

	private List<Scenario> scenarios = new LinkedList<Scenario>();

	public ScenarioResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 0;
	}

	/**
	 * LinkedList.addAll throws NullPointerException on a null list; otherwise elements are
	 * appended in order after those already held.
	 */
	public void addScenarios(List<Scenario> modelInfos) {
		scenarios.addAll(modelInfos);
	}
	public void addScenario(Scenario modelInfo) {
		scenarios.add(modelInfo);
	}
	public boolean removeScenario(Scenario scenario) {
		return scenarios.remove(scenario);
	}
	public List<Scenario> getScenarios() {
		return scenarios;
	}
	/**
	 * Follows the same rule as the requests: a null or empty list throws, and any other list
	 * replaces the held one by reference.
	 */
	public void setScenarios(List<Scenario> scenarios) {
		if (null == scenarios || 0 == scenarios.size()) {
			throw new IllegalArgumentException("scenario list must not be null and list size not be 0");
		}
		this.scenarios = scenarios;
	}

}
