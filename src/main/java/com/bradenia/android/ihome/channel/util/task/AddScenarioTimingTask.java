/*
 * Runs three gateway exchanges in order to create scenarios with their timing tasks: add the
 * scenarios, delete the existing timing tasks of the first scenario, then add the new timing
 * tasks. getRequest builds one request per call and uses stepInt to choose it, and each request is
 * sent on port 9. handleTransaction decodes each reply on port 9 and counts the good ones in
 * receiveNum. It stores the outcome in resultEnum, which onPostExecute passes to postResult. When
 * the task list is null or empty, the third step is skipped and the delete reply settles success.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcTimingTaskInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.AddPlcTimingTaskInfosResponse;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.timingtask.DeletePlcTimingTaskInfosResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 因网关底层处理真实的定时任务和场景创建需3次事物做处理
 * 
 *
 */
public abstract class AddScenarioTimingTask extends AbstractAsyncChannelTask<Void, Void, Boolean>{
	
	/**
	 * Outcome handed to postResult; operationNotExist means the delete step reported
	 * OPERATION_NOT_EXIST while timing tasks were still to be added.
	 */
	public enum ResultEnum{
		success,
		faild,
		operationNotExist	
	}
	
	/**
	 * Starts as faild, so every exit that does not reach a success assignment reports failure.
	 */
	private ResultEnum resultEnum = ResultEnum.faild;
	
	private List<PlcTimingTaskInfo> times;
	
	protected Scenario[] scenarioArray;
	
	/**
	 * Number of good replies needed for full success: add scenario, delete tasks and add tasks.
	 */
	private static final int TRANS_TIMES = 3;
	private int receiveNum;
	
	/**
	 * Step selector for getRequest: 1 adds scenarios, 2 deletes tasks, 3 adds tasks, and 0 means
	 * there is no further request.
	 */
	protected int stepInt = 1;
	
	/**
	 * Compared with the error type of the first error in a delete reply.
	 */
	private int OPERATION_NOT_EXIST = 1;
	
	public AddScenarioTimingTask(Context context, String channelId, List<PlcTimingTaskInfo> times, Scenario... params) {
		super(context, channelId);
		this.scenarioArray = params;
		this.times = times;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(resultEnum);
	}

	protected abstract void postResult(ResultEnum resultEnum);

	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
		XmlEncoder encoder = new XmlEncoder();
		if (stepInt==0) {
			request = null;
		}else if (stepInt==1) {
			AddScenarioRequest addScenarioRequest = new AddScenarioRequest();
			// All scenarios go into one add request.
			for(Scenario scenario : scenarioArray){
				addScenarioRequest.addScenario(scenario);
			}
			byte[] xmlData = encoder.encode(addScenarioRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			stepInt++;
		}else if (stepInt==2) {
			DeletePlcTimingTaskInfosRequest delTask = new DeletePlcTimingTaskInfosRequest();
			List<String> scenarioNos = new ArrayList<String>();
			// The delete is keyed only by the first scenario's serial number, so scenarioArray
			// must hold at least one element or this throws ArrayIndexOutOfBoundsException.
			scenarioNos.add(String.valueOf(String.valueOf(scenarioArray[0].getScenarioSno())));
			delTask.setScenarioNos(scenarioNos);
			byte[] xmlData = encoder.encode(delTask);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// With no timing tasks, step 3 is skipped and getRequest returns null on its next
			// call.
			if (times==null||times.size()==0) {
				//任务数目为空不需要添加任务
				stepInt = 0;
			}else {
				stepInt++;
			}
		}else if (stepInt==3) {
			AddPlcTimingTaskInfosRequest addTask = new AddPlcTimingTaskInfosRequest();
			addTask.setTimingTaskInfos(times);
			byte[] xmlData = encoder.encode(addTask);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			stepInt = 0;
		}
		
		return request;
	}

	@Override
	protected boolean handleTransaction(DatagramPacket receivedDp)
			throws Exception {
		// A null packet ends the task as a failure.
		if (receivedDp == null) {
			resultEnum = ResultEnum.faild;
			return true;
		}
		
		// Packets on other ports are ignored and handling keeps waiting.
		if (receivedDp.getPort() != 9) {
			return false;
		}
		
		XmlDecoder decoder = new XmlDecoder();
		XmlMessage responseXml = decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
		if (responseXml instanceof AddScenarioResponse) {
			AddScenarioResponse response = (AddScenarioResponse) responseXml;
			
			// A scenario add error ends the task with resultEnum still faild.
			if (response.hasErrors()) {
				return true;
			}
			receiveNum++;
		} 
		if(responseXml instanceof DeletePlcTimingTaskInfosResponse){
			DeletePlcTimingTaskInfosResponse response = (DeletePlcTimingTaskInfosResponse) responseXml;
			if (response.hasErrors()) {
				List<ErrorInfo> errorInfos = response.getErrorInfos();
				// Only the first error entry is examined, so an error reply must carry at least
				// one entry.
				if (errorInfos.get(0).getErrorType()==OPERATION_NOT_EXIST) {
					// If no tasks were requested, "operation not exist" is accepted as success.
					if (times==null||times.size()==0) {
						resultEnum = ResultEnum.success;
					}else {
						resultEnum = ResultEnum.operationNotExist;
					}
					return true;
				}else if(errorInfos.get(0).getErrorType()==RECORD_NOT_EXIST){
				}else {
					return true;
				}
				
			}
		
			// A RECORD_NOT_EXIST error falls through to here and counts like a clean delete. With
			// no tasks to add, the delete is the last step, so success is set at receiveNum 1 and
			// the count of 3 is not needed.
			if(times==null||times.size()==0){
				resultEnum = ResultEnum.success;
				return true;
			}
			receiveNum++;
		}else if(responseXml instanceof AddPlcTimingTaskInfosResponse){
			AddPlcTimingTaskInfosResponse response = (AddPlcTimingTaskInfosResponse) responseXml;
			if (response.hasErrors()) {
				return true;
			}
			receiveNum++;
		}
		
		// Example: scenario added (1), tasks deleted (2), tasks added (3) gives 3 == TRANS_TIMES,
		// so the result is success; fewer good replies keep waiting.
		if (receiveNum == TRANS_TIMES) {
			resultEnum = ResultEnum.success;
			return true;
		}
		return false;
	}
}
