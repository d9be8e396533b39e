package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class UpdatePreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public UpdatePreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// 50 is 0x32, matching the update request's OPERATION.
		return 50;
	}

}
