/*
 * Reply to the delete request; it inherits the entry list and only overrides the operation code,
 * returning 0x34.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class DeletePreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public DeletePreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return DeletePreferenceRenameInfosRequest.OPERATION;
	}

}
