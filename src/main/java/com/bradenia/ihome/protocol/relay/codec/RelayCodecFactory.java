/*
 * Hands out a new relay encoder or decoder per call and defines the frame constants both share:
 * delimiter bytes, the command bytes that choose a header layout, and fixed field sizes.
 */
package com.bradenia.ihome.protocol.relay.codec;

import com.bradenia.ihome.protocol.codec.CodecFactory;

import java.io.UnsupportedEncodingException;

public class RelayCodecFactory implements CodecFactory {

	@Override
	public RelayEncoder getEncoder()
			throws UnsupportedEncodingException {
		// The encoder constructor uses UTF-8 and throws only if that charset is not supported.
		return new RelayEncoder();
	}

	@Override
	public RelayDecoder getDecoder() {
		return new RelayDecoder();
	}

	interface Inserts {

		/**
		 * 起始标示
		 */
		public final static byte START = (byte) 0xCC;

		/**
		 * 结束标示
		 */
		public final static byte END = (byte) 0xDD;

		/**
		 * 网关控制类型指令
		 */
		public final static byte CMD_CONTROL = 0x05;

		/**
		 * 网关镶嵌类型指令
		 */
		public final static byte CMD_CONVEY = 0x06;
	}

	interface FixedLength {

		public final static int TRANSID_LEN = 1;

		public final static int PHONEID_LEN = 16;

		public final static int LOGIN_RESULT_LEN = 1;
		
		public final static int GID_LEN = 4;
		
		public final static int FUNC_LEN = 1;

		/**
		 * One byte each for START and END; the encoder doubles it when sizing frames.
		 */
		public final static int FIXED_INTERCEPTOR_LEN = 1;

		// 起始 + 指令 + 功能码 + 信道 + 长度(4) + 结束
		public final static int MIN_AVAILABLE_LEN = 9;
	}
}
