/*
 * Reply message holding a list of PreferenceRenameInfo entries. The add, delete, get and update
 * replies extend it and override only getOperationType. Used directly, it reports the get code
 * 0x31.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好中别名信息回复
 */
public class PreferenceRenameInfosResponse extends XmlMessage {

	/**
	 * Starts empty; the setter can never bring it back to empty.
	 */
	private List<PreferenceRenameInfo> preferenceRenameInfos = new ArrayList<PreferenceRenameInfo>();

	public PreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	/**
	 * Each subclass replaces this with the code of its own request type.
	 */
	@Override
	protected int getOperationType() {
		return GetPreferenceRenameInfosRequest.OPERATION;
	}

	public List<PreferenceRenameInfo> getPreferenceRenameInfos() {
		return preferenceRenameInfos;
	}

	/**
	 * Rejects null or empty input with IllegalArgumentException and stores the given list by
	 * reference.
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
