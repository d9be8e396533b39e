/*
 * Reply to the debug read, reporting operation type 1 with the inherited debug record.
 */
package com.bradenia.ihome.protocol.gateway.xml.debug;

public class ReadDebugInfoResponse extends DebugInfoResponse {
	public ReadDebugInfoResponse(int transId) {
		super(transId);
	}
	
	protected int getOperationType() {
		return ReadDebugInfoRequest.OPERATION;
	}
}
