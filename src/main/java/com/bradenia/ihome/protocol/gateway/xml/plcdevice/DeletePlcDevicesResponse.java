/*
 * Delete response holding the aids array as set, returned without copying, under the delete
 * request's operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.plcdevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

public class DeletePlcDevicesResponse extends XmlMessage{
	
	/**
	 * Null until setAids is called.
	 */
	private long[] aids;

	public DeletePlcDevicesResponse(int transId) {
		super(transId);
	}
	
	public void setAids(long[] aids){
		this.aids = aids;
	}
	public long[] getAids(){
		return this.aids;
	}

	@Override
	protected int getOperationType() {
		return DeletePlcDevicesRequest.OPERATION;
	}

	
}
