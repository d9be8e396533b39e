/*
 * Empty reply to the bundle upgrade notice that reports the request's operation type 99, so
 * request and reply share it.
 */
package com.bradenia.ihome.protocol.gateway.xml.bundle;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

public class NoticeBundleUpgradeResponse extends XmlMessage{

	public NoticeBundleUpgradeResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return NoticeBundleUpgradeRequest.OPERATION;
	}
	
}
