/*
 * Sends one infrared command to a module over PLC in the mode chosen at construction: 0x01 direct
 * send, 0x02 self-learning, 0x03 type-match learning or 0x04 type-match direct send of a code.
 * getPlcRequestor turns the mode into a single request section. handlePlcTransaction reads each
 * reply's first section, returning false for the learning acknowledgements after resetting the
 * transaction timeout to 20000, and true when a reply completes the command.
 * postTransactionResults reports success and the code held at that point.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <strong>红外模块PLC信道请求操作Task</strong>
 * </ul>
 */
public abstract class InfraredPlcWriteTask extends AbstractPlcTask {

	private final short infraredNum;//红外指令标识
	private final int infraredmode;//红外学习模式
	/**
	 * This is set to -99 after a direct-send reply, or to the function number from a successful
	 * learning report.
	 */
	private short funNo;//功能码NO
	/**
	 * The code comes either from the constructor that takes it, which mode 0x04 needs, or from a
	 * successful type-match learning report. It is null after modes 0x01 and 0x02 when the first
	 * constructor is used.
	 */
	private byte[] infraredCode;


	public InfraredPlcWriteTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, short infraredNum, int infraredmode) {
		super(context, ihomeContext, targetAid, InfraredPlcWriteTask.class.getName());
		this.infraredNum=infraredNum;
		this.infraredmode=infraredmode;
		setReportDeviceAid(targetAid);
	}

	public InfraredPlcWriteTask(Context context, PluginFragment.IhomeContext ihomeContext,
			long targetAid, short infraredNum, int infraredmode,byte[] infraredCode) {
		super(context, ihomeContext, targetAid, InfraredPlcWriteTask.class.getName());
		this.infraredNum=infraredNum;
		this.infraredmode=infraredmode;
		this.infraredCode=infraredCode;
		setReportDeviceAid(targetAid);
	}

	@Override
	protected boolean handlePlcTransaction(PlcAppMessage pamReq,
			PlcAppMessage pamRsp) {
		List<Section> lstrspSection=pamRsp.getPayload().getSections();
		// An empty section list goes straight to the final return false.
		if(lstrspSection.size()>0) {
			Section sec=lstrspSection.get(0);
			if (sec instanceof Section.InfraredDirectSendSection) {// 直接发送红外码
				funNo=-99;
				return true;
			} else if (sec instanceof Section.InfraredSelfLearningSection) {// 自学习
				// A self-learning acknowledgement only extends the timeout; the outcome comes
				// later in an InfraredSelfLearningInitiativeReportSection.
				resetTransactionTimeout(20000);
				return false;
			} else if (sec instanceof Section.InfraredSelfLearningInitiativeReportSection) {// 自学习成功/失败
				// A failed report falls through to the final return false, as does a reply of any
				// unlisted section type.
				if(((Section.InfraredSelfLearningInitiativeReportSection) sec).isSuccess()){
					funNo = ((Section.InfraredSelfLearningInitiativeReportSection) sec).getFuncNo();
					return true;
				}
			} else if (sec instanceof Section.InfraredTypeMatchLearningSendSection) {// 类型匹配学习,向网关发送数据
				resetTransactionTimeout(20000);
				return false;
			} else if (sec instanceof Section.InfraredTypeMatchLearningInitReportSection) {// 类型匹配学习成功/失败
				if(((Section.InfraredTypeMatchLearningInitReportSection) sec).isSuccess()){
					funNo = ((Section.InfraredTypeMatchLearningInitReportSection) sec).getFuncNo();
					// Only this branch replaces infraredCode, so the code reported after a
					// type-match learn is the one the module sent back.
					infraredCode=((Section.InfraredTypeMatchLearningInitReportSection) sec).getInfraredCode();
					return true;
				}
			}  else if(sec instanceof Section.InfraredTypeMatchDirectSendSection) { // 类型匹配发送，向网关发送数据
				return  true;
			}
		}
		return false;
	}

	@Override
	protected PlcRequestor getPlcRequestor() {
		List<Section> setLstSection = new ArrayList<Section>(1);
		switch (infraredmode){
			// The mode is checked when the request is built, not in the constructor. Any value
			// other than 0x01 to 0x04 throws IllegalArgumentException at that point.
			case 0x01:
				setLstSection.add(new Section.InfraredDirectSendSection(infraredNum));
				break;
			case 0x02:
				setLstSection.add(new Section.InfraredSelfLearningSection(infraredNum));
				break;
			case 0x03:
				setLstSection.add(new Section.InfraredTypeMatchLearningSendSection(infraredNum));
				break;
			case 0x04:
				setLstSection.add(new Section.InfraredTypeMatchDirectSendSection(infraredCode));
				break;
			default:
				throw new IllegalArgumentException();
		}

		return new PlcRequestor(false, setLstSection);
	}


	@Override
	protected void postTransactionResults(int[] results) {
		super.postTransactionResults(results);
		// Only the first entry of results decides the outcome: 4 means success and anything else
		// failure. The code is passed either way.
		if (results[0] == 4) {
			postResult(true, infraredCode);
		} else {
			postResult(false, infraredCode);
		}
	}

	public abstract void postResult(boolean success, byte[] code);


}
