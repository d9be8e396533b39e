/*
 * Static factories that assemble relay packets from a header and a body: control packets get a
 * ControlHeader with the caller's transaction id, and convey packets get a ConveyHeader holding
 * phone id and family number around an opaque payload.
 */
package com.bradenia.ihome.protocol.relay;

import java.nio.ByteBuffer;

public class Packets {

	private Packets() {}
	
	/**
	 * Request and response differ only in name; both return the same control packet with the
	 * keep-alive function code and a GidData body.
	 */
	public static Packet<DataType.GidData> newGatewayKeepAliveRequest(byte transId, int gid){
		return createGatewayKeepAlivePacket(transId, gid);
	}
	
	public static Packet<DataType.GidData> newGatewayKeepAliveResponse(byte transId, int gid){
		return createGatewayKeepAlivePacket(transId, gid);
	}
	
	public static Packet<DataType.LoginRequestData> newPhoneLoginRequest(byte transId, byte[] phoneId, int gid, String username, String password){
		ControlHeader header = new ControlHeader(Header.FunctionCodes.LOGIN);
		header.setTransId(transId);
		DataType.LoginRequestData data = new DataType.LoginRequestData(phoneId, gid, username, password);
		return new Packet<DataType.LoginRequestData>(header, data);
	}
	
	public static Packet<DataType.ConveyData<byte[]>> newConveyRequest(byte[] phoneId, int gid, byte[] conveyData){
		ConveyHeader header = new ConveyHeader(Header.FunctionCodes.CONVEY, phoneId, gid);
		DataType.ConveyData<byte[]> data = new DataType.ConveyData<byte[]>(conveyData);
		return new Packet<DataType.ConveyData<byte[]>>(header, data);
	}
	
	/**
	 * The ByteBuffer is stored as given; the encoder later writes its remaining bytes and moves
	 * its position to its limit.
	 */
	public static Packet<DataType.ConveyData<ByteBuffer>> newConveyRequest(byte[] phoneId, int gid, ByteBuffer conveyData){
		ConveyHeader header = new ConveyHeader(Header.FunctionCodes.CONVEY, phoneId, gid);
		DataType.ConveyData<ByteBuffer> data = new DataType.ConveyData<ByteBuffer>(conveyData);
		return new Packet<DataType.ConveyData<ByteBuffer>>(header, data);
	}
	
	private static Packet<DataType.GidData> createGatewayKeepAlivePacket(byte transId, int gid){
		ControlHeader header = new ControlHeader(Header.FunctionCodes.GATEWAY_KEEPALIVE);
		header.setTransId(transId);
		DataType.GidData data = new DataType.GidData(gid);
		return new Packet<DataType.GidData>(header, data);
	}
}
