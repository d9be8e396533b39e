/*
 * Request message with operation code 0x33 that carries a list of PreferenceRenameInfo entries.
 * The list can be replaced whole with setPreferenceRenameInfos or grown one entry at a time with
 * addPreferenceRenameInfo. The transaction id comes from the caller or, with the no-argument
 * constructor, from a shared Random.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 新增偏好中的别名信息。
 */
public class AddPreferenceRenameInfosRequest extends XmlMessage {

	/**
	 * Also returned by AddPreferenceRenameInfosResponse, which ties the reply to this request
	 * type.
	 */
	public static final int OPERATION = 0x33;

	private static final Random GENERATOR = new Random();

	/**
	 * Starts empty, so appending works without calling the setter first.
	 */
	private List<PreferenceRenameInfo> preferenceRenameInfos = new ArrayList<PreferenceRenameInfo>();

	public AddPreferenceRenameInfosRequest() {
		super(GENERATOR.nextInt());
	}

	public AddPreferenceRenameInfosRequest(int transId) {
		super(transId);
	}

	public List<PreferenceRenameInfo> getPreferenceRenameInfos() {
		return preferenceRenameInfos;
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * Stores the caller's list itself rather than a copy; null or empty input throws
	 * IllegalArgumentException.
	 */
	public void setPreferenceRenameInfos(List<PreferenceRenameInfo> preferenceRenameInfos) {
		if (preferenceRenameInfos == null || preferenceRenameInfos.size() == 0) {
			throw new IllegalArgumentException("preferenceRenameInfos can not be null or it's size can not be 0!");
		}
		this.preferenceRenameInfos = preferenceRenameInfos;
	}

	public void addPreferenceRenameInfo(PreferenceRenameInfo preferenceRenameInfo) {
		this.preferenceRenameInfos.add(preferenceRenameInfo);
	}

}
