/*
 * Runs one infrared operation on the target device, chosen by mode: direct send, self-learning,
 * match learning or match send. getPlcRequestor builds the request section for the mode. For the
 * two learning modes, handlePlcTransaction answers the acknowledgement section by extending the
 * timeout and returning false, then completes on the device's later report. That report carries
 * the function number and, for match learning, the learned code. postTransactionResults reports
 * success from the first result code, along with infraredCode, which holds either the
 * constructor's code or the learned one.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.plc.payload.Section;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredDirectSendSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredSelfLearningInitiativeReportSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredSelfLearningSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredTypeMatchDirectSendSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredTypeMatchLearningInitReportSection;
import com.bradenia.ihome.protocol.plc.payload.Section.InfraredTypeMatchLearningSendSection;

import java.util.ArrayList;
import java.util.List;

public abstract class InfraredPlcWriteTask extends AbstractPlcTask {

    /**
     * 电器遥控器序号
     */
    private final short infraredNum;
    /**
     * 红外码
     */
    private byte[] infraredCode;
    /**
     * 红外操作模式：1 直接发送，2 自学习，3 匹配学习，4 匹配发送
     */
    private final int infraredmode;
    /**
     * 遥控器功能编号
     */
    private short funNo;

    /**
     * Leaves infraredCode null, so with mode 4 the match-send section is built from a null code.
     */
    public InfraredPlcWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short infranredNum, int infraredmode) {
        super(context, proxy, targetAid, InfraredPlcWriteTask.class.getName());
        this.infraredNum = infranredNum;
        this.infraredmode = infraredmode;
        setReportDeviceAid(targetAid);

    }

    public InfraredPlcWriteTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, short infranredNum, int infraredmode,
            byte[] infraredCode) {
        super(context, proxy, targetAid, InfraredPlcWriteTask.class.getName());
        this.infraredNum = infranredNum;
        this.infraredmode = infraredmode;
        this.infraredCode = infraredCode;
        setReportDeviceAid(targetAid);

    }

    @Override
    protected boolean handlePlcTransaction(PlcAppMessage request, PlcAppMessage response) {
        List<Section> sections = response.getPayload().getSections();
        // An empty section list falls through to return false.
        if (sections.size() > 0) {
            Section sec = sections.get(0);
            // 指定类型遥控直接发送
            if (sec instanceof InfraredDirectSendSection) {
                // Direct send gets -99 here instead of a number reported by the device.
                funNo = -99;
                return true;
            }
            // 指定类型遥控自学习：延长超时，等待主动上报
            else if (sec instanceof InfraredSelfLearningSection) {
                // Returning false keeps the transaction open so the later report can complete it.
                resetTransactionTimeout(20000);
                return false;
            }
            // 指定类型遥控自学习主动上报
            else if (sec instanceof InfraredSelfLearningInitiativeReportSection) {
                // An unsuccessful report skips the remaining branches and ends at return false, so
                // the task keeps waiting.
                if (((InfraredSelfLearningInitiativeReportSection) (sec)).isSuccess()) {
                    funNo = ((InfraredSelfLearningInitiativeReportSection) sec).getFuncNo();
                    return true;
                }
            }
            // 指定类型遥控匹配自学习发送(开始匹配)：延长超时，等待上报
            else if (sec instanceof InfraredTypeMatchLearningSendSection) {
                resetTransactionTimeout(20000);
                return false;
            }
            // 指定类型遥控匹配自学习初始化上报
            else if (sec instanceof InfraredTypeMatchLearningInitReportSection) {
                if (((InfraredTypeMatchLearningInitReportSection) sec).isSuccess()) {
                    funNo = ((InfraredTypeMatchLearningInitReportSection) sec).getFuncNo();
                    // Replaces any constructor code with the learned one, and that learned code is
                    // what postResult receives.
                    infraredCode = ((InfraredTypeMatchLearningInitReportSection) sec).getInfraredCode();
                    return true;
                }
            }
            // 指定类型遥控匹配红外发送
            else if (sec instanceof InfraredTypeMatchDirectSendSection) {
                // Match send completes without changing funNo.
                return true;
            }
        }
        return false;
    }

    @Override
    protected PlcRequestor getPlcRequestor() {
        List<Section> setLstSection = new ArrayList<Section>(1);

        // A mode outside 1 to 4 is accepted by the constructor but throws IllegalArgumentException
        // here, when the request is built.
        switch (infraredmode) {
        case 1:
            setLstSection.add(new InfraredDirectSendSection(infraredNum));
            break;
        case 2:
            setLstSection.add(new InfraredSelfLearningSection(infraredNum));
            break;
        case 3:
            setLstSection.add(new InfraredTypeMatchLearningSendSection(infraredNum));
            break;
        case 4:
            // Mode 4 sends the stored code instead of the remote-control number.
            setLstSection.add(new InfraredTypeMatchDirectSendSection(infraredCode));
            break;
        default:
            throw new IllegalArgumentException();
        }

        return new PlcRequestor(false, setLstSection);
    }

    @Override
    protected void postTransactionResults(int[] transResults) {
        super.postTransactionResults(transResults);
        // Only the first result code is checked, and 4 counts as success. The code is passed on
        // failure too and may be null.
        if (transResults[0] == 4) {
            postResult(true, infraredCode);
        } else {
            postResult(false, infraredCode);
        }
    }

    public abstract void postResult(boolean sucess, byte[] infraredCode);

}
