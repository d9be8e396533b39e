/*
 * Runs one XML exchange with the gateway on port 9 that asks for scenarios flagged LCDSENARIO,
 * then reports the matching scenarios and a success flag through postResult. getRequest builds the
 * request and records its transaction id. handleTransaction checks each incoming packet against
 * the port and that id, collects scenarios, and sets stepInt to 0. After that, the next getRequest
 * returns null. postExecute hands the collected list and flag to the subclass.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class PollLcdScenarioTask extends
        AbstrastChannelTask<Void, Void, Boolean> {

    private static final int LCDSENARIO = 1;
    private static final int LCDKEY = 2;
    /**
     * Non-zero while a request is still to be built; set to 0 after a port-9 reply or a null
     * packet.
     */
    private int stepInt = LCDSENARIO;
    /**
     * True when the gateway returned scenarios without errors or reported RECORD_NOT_EXIST, false
     * otherwise.
     */
    private boolean pollLcdScenarios = false;
    private List<Scenario> lcdScenarios = new ArrayList<Scenario>();

    /**
     * Transaction id of the last request built, compared against replies so that answers to other
     * requests are ignored.
     */
    private int currentTransId;

    public PollLcdScenarioTask(Context context, PluginFragment.IhomeContext proxy,
            String channelId) {
        super(context, proxy, channelId);
    }

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request;
        if (stepInt == 0) {
            request = null;
        } else {
            request = new Request();
            GetScenarioRequest getScenarioRequest = new GetScenarioRequest();
            // Only the LCDSENARIO flag is requested.
            int[] flagarray = { LCDSENARIO };
            getScenarioRequest.setScenarioFlag(flagarray);
            byte[] xmldata = encoder.encode(getScenarioRequest);
            request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
            currentTransId = getScenarioRequest.getTransId();
        }
        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket dp)
            throws Exception {
        boolean handled;

        // A null packet ends polling with a false result.
        if (dp == null) { // 如果收到的结果为空，直接返回
            stepInt = 0;
            pollLcdScenarios = false;
            handled = true;
        } else if (dp.getPort() != 9) { // 如果报文端口不匹配
            // Packets on other ports are reported as not handled and do not change any state.
            handled = false;
        } else {
            handled = true;
            XmlDecoder xmlDecoder = new XmlDecoder();
            XmlMessage response = xmlDecoder.decode(ByteBuffer.wrap(
                    dp.getData(), dp.getOffset(), dp.getLength()));

            // An error reply whose first error type is RECORD_NOT_EXIST still counts as success,
            // with an empty list.
            if (response instanceof ExtraInfoErrorResponse) {
                ExtraInfoErrorResponse extraInfoErrorResponse = (ExtraInfoErrorResponse) response;
                if (extraInfoErrorResponse.getErrorInfos().get(0)
                        .getErrorType() == RECORD_NOT_EXIST) {
                    pollLcdScenarios = true;
                }

            } else if (response instanceof GetScenarioResponse) {

                GetScenarioResponse getScenarioResponse = (GetScenarioResponse) response;
                // For a reply to another transaction, returning false here skips the stepInt
                // reset, so the task keeps waiting for its own reply.
                if (response.getTransId() != currentTransId) { // 判断事务号是否正确
                    handled = false;
                    return handled;
                }
                if (!response.hasErrors()) {
                    // 拆出lcd情景，认为存在也成功
                    List<Scenario> scenarios = getScenarioResponse
                            .getScenarios();
                    for (Scenario scenario : scenarios) {
                        // The response may hold scenarios with other flags; only LCDSENARIO ones
                        // are kept.
                        if (scenario.getScenarioFlag() == LCDSENARIO)
                            lcdScenarios.add(scenario);

                    }
                    pollLcdScenarios = true;
                }

            }
            // Any other port-9 reply, including one with errors, also ends polling and leaves
            // pollLcdScenarios as it was.
            stepInt = 0;

        }
        return handled;
    }

    @Override
    protected void postExecute() {
        // postResult receives the same list instance, which is empty when nothing matched.
        postResult(lcdScenarios, pollLcdScenarios);
    }

    abstract protected void postResult(List<Scenario> lcdsSenarios,
            boolean pollLcdScenarios);

}
