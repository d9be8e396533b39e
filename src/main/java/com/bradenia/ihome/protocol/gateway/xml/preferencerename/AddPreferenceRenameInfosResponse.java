/*
 * Reply to the add request; it keeps the inherited list handling and changes only the operation
 * code, to 0x33.
 */
package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class AddPreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public AddPreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return AddPreferenceRenameInfosRequest.OPERATION;
	}

}
