/*
 * Sends one PLC networking command and reports a boolean to the subclass. While stepInt is 1,
 * getRequest encodes a PlcNetworkMessage carrying a Network.Networking payload and wraps the bytes
 * in a port 19 datagram. handleTransaction decodes the reply as a PlcErrorMessage, clears
 * networkResult when its type is 260, and sets stepInt to 0 so later getRequest calls return null.
 * onPostExecute passes networkResult to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.network.Network;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageDecoder;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;

import java.nio.ByteBuffer;

public abstract class NetWorkingTask 
	extends AbstrastChannelTask<Void, Void, Boolean>{

	private int stepInt = 1;
	/**
	 * Starts false; a null datagram sets it to true, and a decoded reply can only set it to false.
	 */
	private boolean networkResult = false;
	
	public NetWorkingTask(Context context,String mChannelId) {
		super(context, mChannelId);
	}
	
	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
		PlcNetworkMessageEncoder encoder = new PlcNetworkMessageEncoder();
		if (stepInt == 0) {
			request = null;
		}else{
			PlcNetworkMessage plcNetworkMessage = new PlcNetworkMessage(true,-1L);
			Network.Networking netWorking = new Network.Networking();
			
			plcNetworkMessage.setNetwork(netWorking);
			ByteBuffer plcData = encoder.encode(plcNetworkMessage);
			byte[] data = bufferToByte(plcData);
			request.dp = new DatagramPacket(data, 0, data.length, 19);
			
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket receivedDp) throws Exception {
		Boolean boo = true;
		 if (receivedDp == null) {
             stepInt = 0;
             networkResult = true;
         } else {
        	 PlcNetworkMessageDecoder decoder = new PlcNetworkMessageDecoder();
        	 // The cast requires the decoder to return a PlcErrorMessage for this reply; any other
        	 // message type throws ClassCastException.
        	 PlcErrorMessage plcErrorMessage = (PlcErrorMessage) decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
        	 if(plcErrorMessage.getType() == 260){
        		 networkResult = false;
        	 }
        	 stepInt = 0;
        	 boo = true;
         }
		
		return boo;
	}

	private static byte[] bufferToByte(ByteBuffer plcData){
		// flip turns the written region into the readable one: limit becomes the old position and
		// position becomes 0. Copying limit() bytes then takes exactly the bytes before the
		// encoder's final position; 14 bytes written give a 14-byte array.
		plcData.flip();
		byte[] sendMsg = new byte[plcData.limit()];
		plcData.get(sendMsg, 0, plcData.limit());
		return sendMsg;
	}
	
	protected abstract void postResult(boolean result);
	
	@Override
	protected void onPostExecute(Boolean result) {
		 postResult(networkResult);
	}
}
