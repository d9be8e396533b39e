/*
 * Request message with operation code 0x68 that carries a Date. The Date is null until setDate
 * runs. The no-argument constructor takes its transaction id from a shared Random.
 */
package com.bradenia.ihome.protocol.gateway.xml.proofread;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Date;
import java.util.Random;

public class ProofreadGatewayTimeRequest extends XmlMessage {

	/**
	 * ProofreadGatewayTimeResponse reports this same code.
	 */
	public static final int OPRATION = 0x68;

	private static final Random GENERATOR = new Random();

	private Date date;

	public ProofreadGatewayTimeRequest(int transId) {
		super(transId);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public ProofreadGatewayTimeRequest() {
		super(GENERATOR.nextInt());
	}

	@Override
	protected int getOperationType() {
		return OPRATION;
	}

}
