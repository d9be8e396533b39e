package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class AddPreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public AddPreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// 49 is 0x31, the same code the get request uses.
		return 49;
	}

}
