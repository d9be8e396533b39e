/*
 * Fetches the gateway log text with one XML log request and reports a three-way LogResult plus the
 * log content to a subclass. While stepInt is 1, getRequest sends a GetGatewayLogRequest on port 9
 * with a 30-second timeout. handleTransaction maps the reply, or its absence, onto logResult and
 * printInfo and sets stepInt to 0, after which getRequest returns null. onPostExecute forwards
 * these two fields to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaylog.GetGatewayLogResponse;

import java.nio.ByteBuffer;

/**
 * 获取日志任务
 * 
 */
public abstract class GetGatewayPrintInfoTask extends
		AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * 查询日志的结果
	 * 
	 */
	public enum LogResult {
		// 日志为空/获取日志成功
		success,
		// 获取日志失败(超时,出错等)
		failed,
		// 该接口不支持
		operationNotExist,
	}

	private static int OPERATION_NOT_EXIST = 1;
	
	private int stepInt = 1;
	/**
	 * Starts empty, so postResult receives an empty string rather than null whenever no log
	 * content was decoded.
	 */
	private String printInfo = "";
	/**
	 * Defaults to failed, so an error reply whose first error type matches neither checked code is
	 * reported as failed.
	 */
	private LogResult logResult = LogResult.failed;

	public GetGatewayPrintInfoTask(Context cxt,String mChannalId) {
		super(cxt, mChannalId);
	}

	@Override
	protected Request getRequest() throws Exception {
		Request request = null;
		if (stepInt == 0) {
			request = null;
		} else {
			request  = new Request();
			XmlEncoder encoder = new XmlEncoder();
			GetGatewayLogRequest getGatewayLogRequest = new GetGatewayLogRequest();
			byte[] xmldata = encoder.encode(getGatewayLogRequest);
			request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
			// 30s超时
			request.timeout = 1000 * 30;
			
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket receivedDp) throws Exception {
		Boolean boo = true;
		if (receivedDp == null) {
			//超时
			stepInt = 0;
			logResult  = LogResult.failed;
			return true;
		}
		XmlDecoder decoder = new XmlDecoder();
		GetGatewayLogResponse response = (GetGatewayLogResponse) decoder
				.decode(ByteBuffer.wrap(receivedDp.getData(),
						receivedDp.getOffset(), receivedDp.getLength()));
		if (!response.hasErrors()) {
			logResult  = LogResult.success;
            printInfo = response.getContent();
           
		} else {
			// 日志为空错误
			if(response.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST){
				// A RECORD_NOT_EXIST error means the log is empty; this counts as success, with
				// printInfo left empty.
				logResult = LogResult.success;
			}
			//网关不支持该接口
			if(response.getErrorInfos().get(0).getErrorType() == OPERATION_NOT_EXIST){
				// Only the first error in the list is examined; type 1 marks the log request as
				// unsupported by the gateway.
				logResult =  LogResult.operationNotExist;
			}
			
		}
		stepInt = 0;
		boo = true;
		return boo;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(logResult,printInfo);
		
	}

	/**
	 * 更新界面
	 * 
	 * @param result
	 * @param printInfo
	 */
	protected abstract void postResult(LogResult result, String printInfo);
}
