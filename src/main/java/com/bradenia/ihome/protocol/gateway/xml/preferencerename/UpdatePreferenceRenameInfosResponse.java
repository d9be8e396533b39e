/*
 * Reply to the update request; it keeps the inherited entry list and overrides only the operation
 * code, with 0x32.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class UpdatePreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public UpdatePreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return UpdatePreferenceRenameInfosRequest.OPERATION;
	}

}
