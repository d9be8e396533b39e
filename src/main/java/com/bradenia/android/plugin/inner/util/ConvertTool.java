/*
 * Copies the bytes written into a ByteBuffer into a new array.
 */
package com.bradenia.android.plugin.inner.util;

import java.nio.ByteBuffer;

public class ConvertTool {
	public static byte[] bufferToByte(ByteBuffer plcDataBuffer) {
		// flip moves the buffer into read mode, so only the bytes written so far are copied.
		plcDataBuffer.flip();
		byte[] sendMsg = new byte[plcDataBuffer.limit()];
		plcDataBuffer.get(sendMsg, 0, plcDataBuffer.limit());
		return sendMsg;
	}
}
