/*
 * Replaces the timing tasks of one scenario in two gateway exchanges: it deletes the scenario's
 * existing tasks, then adds the given list. getRequest uses stepInt to pick the next request, and
 * every request is sent on port 9. handleTransaction decodes each reply on port 9 and counts
 * successes in receiveNum. It sets saveResult, which onPostExecute passes to postResult. An empty
 * task list makes the delete the only exchange.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 因网关底层处理真实的定时任务需2次事物做处理
 * 
 *
 */
public abstract class AddTimingTask extends AbstractAsyncChannelTask<Void, Void, Boolean>{
	/**
	 * Stays false on a null packet, on a delete error other than type 6, or on an add error.
	 */
	private boolean saveResult = false;
	
	/**
	 * Read with size() and no null check, so callers must pass a non-null list; an empty list
	 * means delete only.
	 */
	private List<PlcTimingTaskInfo> times;
	
	/**
	 * 1 sends the delete, 2 sends the add, and 0 means getRequest returns null.
	 */
	private int stepInt = 1;
	
	private static final int TRANS_TIMES = 2;
	/**
	 * Count of good replies; reaching TRANS_TIMES (2) means both delete and add succeeded.
	 */
	private int receiveNum;
	/**
	 * Scenario whose timing tasks are deleted in step 1.
	 */
	private String scenarioNo;
	
	public AddTimingTask(Context context, String channelId,String scenarioNo,List<PlcTimingTaskInfo> times) {
		super(context, channelId);
		this.scenarioNo = scenarioNo;
		this.times = times;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(saveResult);
	}

	protected abstract void postResult(boolean result);

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt==0) {
			request = null;
		}else if (stepInt==1) {
			DeletePlcTimingTaskInfosRequest delTask = new DeletePlcTimingTaskInfosRequest();
			List<String> scenarioNos = new ArrayList<String>();
			scenarioNos.add(scenarioNo);
			delTask.setScenarioNos(scenarioNos);
			byte[] xmlData = xmlencoder.encode(delTask);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// No tasks to add, so the add step is skipped.
			if (times.size()==0) {
				//任务数目为空不需要添加任务
				stepInt = 0;
			}else {
				stepInt++;
			}
		}else if (stepInt==2) {
			AddPlcTimingTaskInfosRequest addTask = new AddPlcTimingTaskInfosRequest();
			addTask.setTimingTaskInfos(times);
			byte[] xmlData = xmlencoder.encode(addTask);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			stepInt = 0;
		}
		
		return request;
	}

	@Override
	protected boolean handleTransaction(DatagramPacket dp) throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		// A null packet ends handling with saveResult still false.
		if (dp == null) {
			return true;
		}
		if (dp.getPort() != 9) {
			return false;
		}
		XmlMessage responseXml = xmldecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
		if(responseXml instanceof DeletePlcTimingTaskInfosResponse){
			DeletePlcTimingTaskInfosResponse response = (DeletePlcTimingTaskInfosResponse) responseXml;
			if (response.hasErrors()) {
				List<ErrorInfo> errorInfos = response.getErrorInfos();
				// RECORD_NOT_EXIST means there was nothing to delete, which is treated as a
				// successful delete.
				if(errorInfos.get(0).getErrorType()==RECORD_NOT_EXIST){
				}else {
					return true;
				}
				
			}
			// With an empty list, the delete reply is final, so success is set at once without
			// reaching TRANS_TIMES.
			if(times.size()==0){
				saveResult = true;
				return true;
			}
			receiveNum++;
		}else if(responseXml instanceof AddPlcTimingTaskInfosResponse){
			AddPlcTimingTaskInfosResponse Tresponse = (AddPlcTimingTaskInfosResponse) responseXml;
			if (Tresponse.hasErrors()) {
				return true;
			}
			receiveNum++;
		}
		
		// Example: delete reply gives receiveNum 1 (keep waiting), add reply gives 2, so
		// saveResult becomes true.
		if (receiveNum == TRANS_TIMES) {
			saveResult = true;
			return true;
		}
		return false;
	}
}
