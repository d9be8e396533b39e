/*
 * Decodes one relay frame per call from a ByteBuffer into a Packet. inspect first checks with
 * absolute reads, which leave the position alone, that a whole frame from START to END is present;
 * only then are the header, the length-prefixed body and the END byte consumed. An incomplete
 * frame resets the buffer to its mark and returns null so the caller can append bytes and retry,
 * while a bad start tag, command, length or end tag throws ProtocolDecoderException.
 */
package com.bradenia.ihome.protocol.relay.codec;

import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.FUNC_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.GID_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.MIN_AVAILABLE_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.PHONEID_LEN;
import static com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.FixedLength.TRANSID_LEN;

import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;
import com.bradenia.ihome.protocol.relay.ControlHeader;
import com.bradenia.ihome.protocol.relay.ConveyHeader;
import com.bradenia.ihome.protocol.relay.DataType;
import com.bradenia.ihome.protocol.relay.DataType.LoginResponseData.Result;
import com.bradenia.ihome.protocol.relay.Header;
import com.bradenia.ihome.protocol.relay.Header.FunctionCodes;
import com.bradenia.ihome.protocol.relay.Packet;
import com.bradenia.ihome.protocol.relay.codec.RelayCodecFactory.Inserts;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelayDecoder implements CodecFactory.Decoder<ByteBuffer, Packet<?>> {
	private final static Logger LOGGER = LoggerFactory.getLogger(RelayDecoder.class);
	
	/**
	 * When true, opaque bodies are slices sharing the upstream bytes; when false they are copied
	 * into a new array. The no-arg constructor picks true.
	 */
	private final boolean noncopy;
	
	public RelayDecoder(){
		this.noncopy = true;
	}
	
	public RelayDecoder(boolean noncopy){
		this.noncopy = noncopy;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Packet<DataType> decode(final ByteBuffer upstream) throws Exception {
		Packet<DataType> packet;
		
		((Buffer) upstream).mark();
		
		// inspect either throws or returns without moving the position, so the mark set above
		// still points at the frame start.
		boolean validated = inspect(upstream);
		if (validated){
			upstream.get();
			
			final byte command = upstream.get();
			final byte func = upstream.get();
			final Header header;
			if (Inserts.CMD_CONVEY == command){
				// Convey layout after the function code: 4-byte family number, then the 16-byte
				// phone id.
				int gid = upstream.getInt();
				
				final byte[] phoneId = new byte[PHONEID_LEN];
				upstream.get(phoneId);
				
				ConveyHeader cHeader = new ConveyHeader(func, phoneId, gid);
				header = cHeader;
			} else if(Inserts.CMD_CONTROL == command){
				final byte transId = upstream.get();
				
				ControlHeader cHeader = new ControlHeader(func);
				cHeader.setTransId(transId);
				header = cHeader;
			} else {
				throw new InternalError(RelayDecoder.class.getCanonicalName() + ".inspect() contains error!");
			}
			
			final DataType datatype = decodeData(upstream, header);
			
			// Consumes the END byte, leaving the position at the start of the next frame.
			upstream.get();
			
			packet = new Packet<DataType>(header, datatype);
		}else{
			((Buffer) upstream).reset();
			
			LOGGER.debug("Fragment upstream: hexdump=" + upstream.toString());
			
			packet = null;
		}
		
		return packet;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private DataType decodeData(ByteBuffer upstream, Header header){
		final int dataLen = upstream.getInt();
		
		final byte func = header.getFunctionCode();
		DataType datatype;
		
		if (header.isControlType()){
			// Keep-alive and login bodies are read at fixed sizes of 4 and 17 bytes, not dataLen,
			// so the length field must match them for the END byte to sit where expected.
			if (FunctionCodes.GATEWAY_KEEPALIVE == func){
				int gid = upstream.getInt();
				datatype = new DataType.GidData(gid);
			} else if (FunctionCodes.LOGIN == func){
				byte[] phoneId = new byte[PHONEID_LEN];
				upstream.get(phoneId);
				Result result = 0 == upstream.get() ? Result.Success : Result.Failure;
				datatype = new DataType.LoginResponseData(phoneId, result);
			} else {
				Object data;
				
				// Limiting the slice to dataLen keeps the END byte out of it, and advancing
				// upstream by dataLen leaves it on the END byte; later writes to those upstream
				// bytes show in the slice.
				if (noncopy){
					// 切片共享底层数据(非真正拷贝)
					data = upstream.slice();
					((Buffer) data).limit(dataLen);
					
					((Buffer) upstream).position(upstream.position() + dataLen);
				}else{
					data = new byte[dataLen];
					upstream.get((byte[]) data);
				}
				
				datatype = new DataType.ConveyData(data);
			}
		} else {
			Object data;
			
			// Convey headers always take the opaque path, whatever their function code.
			if (noncopy){
				data = upstream.slice();
				((Buffer) data).limit(dataLen);
				
				((Buffer) upstream).position(upstream.position() + dataLen);
			} else {
				data = new byte[dataLen];
				upstream.get((byte[]) data);
			}
			
			datatype = new DataType.ConveyData(data);
		}
		
		return datatype;
	}
	
	private boolean inspect(ByteBuffer upstream) throws Exception{
		boolean valid = false;
		
		// Fewer than 9 bytes cannot hold even an empty control frame, so the check returns false.
		if (upstream.remaining() >= MIN_AVAILABLE_LEN){
			final int offset;
			final int limit = upstream.limit();
			
			offset = upstream.position();
			if (upstream.get(offset) != Inserts.START){
				ProtocolDecoderException e = new ProtocolDecoderException("unknown start tag!");
				e.setHexdump(upstream.toString());
				throw e;
			}
			
			int off = offset + 1;
			final byte command = upstream.get(off);
			// 1 为指令字节本身
			if (Inserts.CMD_CONVEY == command){
				// Moves off from the command byte to the length field, 1 + 4 + 16 + 1 = 22 bytes
				// on.
				off += 1 + GID_LEN + PHONEID_LEN + FUNC_LEN;
				if (off >= limit) return valid;
			} else if(Inserts.CMD_CONTROL == command){
				off += 1 + TRANSID_LEN + FUNC_LEN;
			} else {
				ProtocolDecoderException e = new ProtocolDecoderException("unknown command type!");
				e.setHexdump(upstream.toString());
				throw e;
			}
			
			// The length field plus at least one more byte must be present; for a control frame at
			// offset 0 the field covers bytes 4 to 7, so limit must exceed 8.
			if (off + Integer.SIZE / Byte.SIZE < limit){
				final int len = upstream.getInt(off);
				off += Integer.SIZE / Byte.SIZE;
				
				if (len < 0){
					ProtocolDecoderException e = new ProtocolDecoderException("invalid data length!");
					e.setHexdump(upstream.toString());
					throw e;
				}
				
				// The END byte at off + len must be readable; with len 2 and off 8 this needs
				// limit above 10, that is at least 11 bytes.
				if (len < limit - off){
					off += len;
					if (upstream.get(off) != Inserts.END){
						ProtocolDecoderException e = new ProtocolDecoderException("unknown end tag!");
						e.setHexdump(upstream.toString());
						throw e;
					}
					
					valid = true;
				}
			}
		}
		
		return valid;
	}
}
