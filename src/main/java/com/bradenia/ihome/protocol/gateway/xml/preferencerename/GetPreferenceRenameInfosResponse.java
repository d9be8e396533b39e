package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class GetPreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public GetPreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// 49 is 0x31, matching the get request's OPERATION.
		return 49;
	}

}
