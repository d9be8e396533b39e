package com.bradenia.ihome.protocol.gateway.xml.preferencerename;

public class AddPreferenceRenameInfosResponse extends PreferenceRenameInfosResponse {

	public AddPreferenceRenameInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// 51 is 0x33, the same code the add request uses.
		return 51;
	}

}
