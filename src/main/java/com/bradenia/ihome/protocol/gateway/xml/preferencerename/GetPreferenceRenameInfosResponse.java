/*
 * Reply to the get request; it keeps the base class's list handling and states 0x31 explicitly.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class GetPreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public GetPreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return GetPreferenceRenameInfosRequest.OPERATION;
	}

}
