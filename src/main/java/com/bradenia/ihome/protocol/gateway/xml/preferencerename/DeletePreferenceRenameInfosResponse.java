package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class DeletePreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public DeletePreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// 52 is 0x34, the code of the delete request.
		return 52;
	}

}
