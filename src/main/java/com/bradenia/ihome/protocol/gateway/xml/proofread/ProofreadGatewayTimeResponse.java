/*
 * Reply matching the 0x68 request; its Date field is independent of the request's Date and stays
 * null until setDate is called.
 */
package com.bradenia.ihome.protocol.gateway.xml.proofread;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Date;

public class ProofreadGatewayTimeResponse extends XmlMessage {

	private Date date;

	public ProofreadGatewayTimeResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return ProofreadGatewayTimeRequest.OPRATION;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
