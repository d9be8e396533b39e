/*
 * Copies a ByteBuffer's written bytes into an array.
 */
package com.bradenia.android.ihome.ui.plugin.inner.util;

import java.nio.ByteBuffer;

public class ConvertTool {

	public static byte[] bufferToByte(ByteBuffer plcDataBuffer) {
		byte[] sendMsg;
		// flip turns the written count into the limit and rewinds position.
		plcDataBuffer.flip();
		sendMsg = new byte[plcDataBuffer.limit()];
		plcDataBuffer.get(sendMsg, 0, plcDataBuffer.limit());
		return sendMsg;
	}
}
