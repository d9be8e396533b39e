/*
 * Outcome codes for saving a device: failures by stage, a timeout, an unknown error and two
 * success values.
 */
package com.bradenia.android.ihome.channel.util.task;

public enum SaveDeviceErrorEnum {
	ADD_ROOM_FAILED_ERROR,
	ADD_DEVICE_FAILED_ERROR,
	UPDATE_DEVICE_FAILED_ERROR,
	POLL_DEVICE_XML_ERROR,
	POLL_DEVICE_PLC_ERROR,
	ROLL_CALL_DEVICE_ERROR,
	GATEWAY_TIMEOUT,
	UNKNOWNERROR,
	ADD_SUCESS,
	ADD_XMLSUCCESS
}
