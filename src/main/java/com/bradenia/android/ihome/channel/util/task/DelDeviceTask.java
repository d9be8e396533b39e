/*
 * Deletes devices on the gateway by their aids in one exchange. getRequest packs the aid list into
 * a DeletePlcDevicesRequest sent on port 9 and records its transaction id, or returns null when
 * the list is empty. handleTransaction accepts only the DeletePlcDevicesResponse with that id. A
 * reply without errors counts as success, and so does one whose first error is RECORD_NOT_EXIST.
 * onPostExecute passes delResult to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.DeletePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.DeletePlcDevicesResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class DelDeviceTask extends AbstrastChannelTask<Void, Void, Boolean> {

    /**
     * The initial empty list is replaced by the constructor argument, which must not be null
     * because size() is called on it.
     */
    private List<Long> deletDeviceAids = new ArrayList<Long>();

    /**
     * Transaction id of the sent delete, compared with each reply.
     */
    private int currentTransId;

    /**
     * Stays false unless the delete succeeds or its devices are already gone.
     */
    private boolean delResult = false;

    private int stepInt = 1;

    public DelDeviceTask(Context context, String channelId, List<Long> aids) {
        super(context, channelId);
        deletDeviceAids = aids;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        postResult(delResult);
    }

    protected abstract void postResult(boolean result);

    @Override
    protected Request getRequest() throws Exception {
        XmlEncoder encoder = new XmlEncoder();
        Request request = new Request();
        if (stepInt == 0) {
            request = null;
        } else {
            // An empty aid list sends nothing; getRequest returns null on the first call.
            if (deletDeviceAids.size() > 0) {
                DeletePlcDevicesRequest Delrequest = new DeletePlcDevicesRequest();
                long[] deletAids = new long[deletDeviceAids.size()];
                // Example: aids [5, 9] become the array {5, 9} in the same order.
                for (int i = 0; i < deletAids.length; i++) {
                    deletAids[i] = deletDeviceAids.get(i);
                }
                Delrequest.setAids(deletAids);
                byte[] xmlData = encoder.encode(Delrequest);
                request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
                        9);
                currentTransId = Delrequest.getTransId();
            } else {
                request = null;
            }
        }

        return request;
    }

    @Override
    protected boolean handleTransaction(Request request, DatagramPacket response)
            throws Exception {
        // A null packet ends the task as a failure.
        if (response == null) {
            stepInt = 0;
            delResult = false;
            return true;
        } else if (response.getPort() != 9) {
            return false;
        }
        // Only the delete reply of this task's transaction decides the result; others are skipped.
        XmlDecoder decoder = new XmlDecoder();
        DeletePlcDevicesResponse delresponse = decoder
                .decode(ByteBuffer.wrap(response.getData(),
                        response.getOffset(), response.getLength()), DeletePlcDevicesResponse.class);
        if (delresponse == null || delresponse.getTransId() != currentTransId) {
            return false;
        }

        if (!delresponse.hasErrors()) {
            delResult = true;
        } else {
            // RECORD_NOT_EXIST on the first error means the devices are already absent, which
            // counts as deleted; any other error keeps delResult false.
            if (delresponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
                delResult = true;
            }
        }

        // The matching reply ends the task, whatever its content.
        stepInt = 0;
        return true;
    }
}
