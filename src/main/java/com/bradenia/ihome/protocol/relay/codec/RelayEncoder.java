/*
 * Writes relay packets as frames: START, command byte, function code, then either the transaction
 * id or the family number and phone id, a 4-byte body length, the body, and END. estimateMaxLength
 * sizes the output from the same fields, and encode(Packet) calls it before writing, which matters
 * because writing a ByteBuffer payload drains it. Strings in login requests are encoded with the
 * charset chosen at construction.
 */
package com.bradenia.ihome.protocol.relay.codec;

import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.FIXED_INTERCEPTOR_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.FUNC_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.GID_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.PHONEID_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.TRANSID_LEN;

import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.relay.ControlHeader;
import com.bradenia.ihome.protocol.relay.ConveyHeader;
import com.bradenia.ihome.protocol.relay.DataType;
import com.bradenia.ihome.protocol.relay.DataType.LoginResponseData.Result;
import com.bradenia.ihome.protocol.relay.Header;
import com.bradenia.ihome.protocol.relay.Packet;
import com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.Inserts;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class RelayEncoder implements CodecFactory.Encoder<Packet<?>, ByteBuffer> {
	
	private final Charset	charset;

	public RelayEncoder() throws UnsupportedEncodingException {
		charset = init("UTF-8");
	}

	public RelayEncoder(String charsetName) throws UnsupportedEncodingException {
		this.charset = init(charsetName);
	}

	/**
	 * Charset.isSupported throws IllegalCharsetNameException for a syntactically illegal name
	 * before this check is reached.
	 */
	private Charset init(String charsetName) throws UnsupportedEncodingException {
		if (!Charset.isSupported(charsetName)) {
			throw new UnsupportedEncodingException();
		}

		return Charset.forName(charsetName);
	}
	
	@Override
	public ByteBuffer encode(final Packet<?> in) {
		final int cap = estimateMaxLength(in);
		
		// The returned buffer is not flipped: its position is after the last written byte, so a
		// reader must flip it first.
		final ByteBuffer downstream = ByteBuffer.allocate(cap);
		
		encode(in, downstream);
		
		return downstream;
	}
	
	@SuppressWarnings("unchecked")
	private void encodeData(final DataType data, final ByteBuffer downstream){
		// Each case writes the 4-byte length before the body; a type id outside these five writes
		// neither.
		switch(data.type()){
		case DataType.GidData.TYPE: {
			final DataType.GidData gData = (DataType.GidData) data;
			
			downstream.putInt(4);
			downstream.putInt(gData.getGid());
			
			break;
		} case DataType.LoginResponseData.TYPE : {
			// 17 is the 16-byte phone id plus 1 result byte, where Success is written as 0 and
			// Failure as 1.
			downstream.putInt(17);
			
			final DataType.LoginResponseData lRespData = (DataType.LoginResponseData) data;
			
			byte result = (byte) (Result.Success == lRespData.getResult() ? 0 : 1);
			
			// The phone id is written at whatever length it has, while the decoder reads exactly
			// 16 bytes, so it must be 16 bytes long.
			downstream.put(lRespData.getPhoneId()).put(result);
			
			break;
		} case DataType.PhoneIdData.TYPE : {
			downstream.putInt(16);
			
			final DataType.PhoneIdData pData = (DataType.PhoneIdData) data;
			downstream.put(pData.getPhoneId());
			
			break;
		} case DataType.LoginRequestData.TYPE : {
			final DataType.LoginRequestData lData = (DataType.LoginRequestData) data;
			
			final byte[] username = lData.getUsername().getBytes(charset);
			final byte[] password = lData.getPassword().getBytes(charset);
			
			// Phone id, family number, username, a zero separator byte, then password; e.g. UTF-8
			// username "ab" and password "xyz" give 16 + 4 + 2 + 1 + 3 = 26.
			int len = PHONEID_LEN + GID_LEN + username.length + 1 + password.length;
			
			downstream.putInt(len);
			downstream.put(lData.getPhoneId()).putInt(lData.getGid()).put(username).put((byte) 0).put(password);
			
			break;
		} case DataType.ConveyData.TYPE : {
			
			final Object innerData = ((DataType.ConveyData<Object>) data).getData();
			if (innerData instanceof byte[]){
				
				final byte[] realData = (byte[]) innerData;
				
				downstream.putInt(realData.length);
				downstream.put(realData);
				
			} else if(innerData instanceof ByteBuffer) {
				final ByteBuffer realData = (ByteBuffer) innerData;
				
				downstream.putInt(realData.remaining());
				// put copies the remaining bytes and moves the payload's position to its limit, so
				// encoding the same packet again finds zero remaining bytes.
				downstream.put(realData);
			}else {
				throw new IllegalArgumentException("ConveyData only support byte[] or ByteBuffer type!");
			}
			
			break;
		}
		}
	}
	
	@Override
	public void encode(Packet<?> in, ByteBuffer downstream) {
		downstream.put(Inserts.START);
		
		final Header header = in.getHeader();
		final boolean isControlType = header.isControlType();
		// The flag picks the cast, so a header whose isControlType disagrees with its class fails
		// with ClassCastException.
		if (isControlType){
			final ControlHeader cHeader = (ControlHeader) header;
			downstream.put(RelayCodecFactory.Inserts.CMD_CONTROL).put(header.getFunctionCode()).put(cHeader.getTransId());
		}else{
			final ConveyHeader cHeader = (ConveyHeader) header;
			downstream.put(RelayCodecFactory.Inserts.CMD_CONVEY).put(header.getFunctionCode()).putInt(cHeader.getGid()).put(cHeader.getPhoneId());
		}
		
		encodeData(in.getData(), downstream);
		
		downstream.put(Inserts.END);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int estimateMaxLength(Packet<?> in) {
		int capacity;
		
		// 起始/结束标示 + 指令(1) + 功能码 + ... + 长度字段
		final boolean isControlType = in.getHeader().isControlType();
		if (isControlType){
			// Fixed part of a control frame is 2 delimiters + command + function + transaction id
			// + 4-byte length = 9 bytes; the convey variant below has 4 + 16 in place of the
			// transaction id, giving 28.
			capacity = (FIXED_INTERCEPTOR_LEN << 1) + 1 + FUNC_LEN + TRANSID_LEN + Integer.SIZE / Byte.SIZE;
			
		}else{
			capacity = (FIXED_INTERCEPTOR_LEN << 1) + 1 + FUNC_LEN + GID_LEN + PHONEID_LEN + Integer.SIZE / Byte.SIZE;
		}
		
		final DataType data = in.getData();
		switch(data.type()){
		case DataType.GidData.TYPE: {
			final DataType.GidData gData = (DataType.GidData) data;
			
			capacity += GID_LEN;
			
			// Any type not matched by another case, such as PhoneIdData or LoginResponseData, adds
			// 17 bytes: the 16-byte id plus the login result byte.
			break;
		} default : {
			// PhoneIdData、LoginResponseData 等
			capacity += 17;
			break;
		} case DataType.LoginRequestData.TYPE : {
			final DataType.LoginRequestData lData = (DataType.LoginRequestData) data;
			
			capacity += PHONEID_LEN + GID_LEN + lData.getUsername().getBytes(charset).length + 1 + lData.getPassword().getBytes(charset).length;
			break;
		} case DataType.ConveyData.TYPE : {
			
			final Object innerData = ((DataType.ConveyData<Object>) data).getData();
			if (innerData instanceof byte[]){
				
				capacity += ((byte[]) innerData).length;
				
			} else if(innerData instanceof ByteBuffer) {
				capacity += ((ByteBuffer) innerData).remaining();
				
			}else {
				throw new IllegalArgumentException("ConveyData only support byte[] or ByteBuffer type!");
			}
			
			break;
		}
		}
		
		return capacity;
	}

}
