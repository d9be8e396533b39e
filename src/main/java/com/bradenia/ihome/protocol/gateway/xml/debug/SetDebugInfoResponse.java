/*
 * Reply to the debug write, reporting operation type 2 with the inherited debug record.
 */
package com.bradenia.ihome.protocol.gateway.xml.debug;

public class SetDebugInfoResponse extends DebugInfoResponse {
	public SetDebugInfoResponse(int transId) {
		super(transId);
	}
	
	protected int getOperationType() {
		return SetDebugInfoRequest.OPERATION;
	}
}
