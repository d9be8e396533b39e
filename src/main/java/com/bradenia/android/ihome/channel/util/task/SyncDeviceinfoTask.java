/*
 * Asks the gateway to sync one device, identified by its aid, and reports roll and sync flags to
 * the subclass when the task ends. The PLC base task takes messages from getPlcnetworkMessage,
 * which yields one sync request and then null. Replies go to handlePlcTransaction and errors to
 * handleResultPlcError. A GatewaySynInfoResponse sets both flags true; otherwise they stay false.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.network.Network;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;

public abstract class SyncDeviceinfoTask extends AbstractPlcNetWorkTask {
	/**
	 * Error types that handleResultPlcError matches to decide which flag to clear.
	 */
	private static final long ROLLERROR = 0x00000105;
	private static final long SYNCERROR = 0x119;

	DeviceInfo deviceInfo;
	boolean isRollSuccess = false;
	boolean isSyncSuccess = false;
	int stepint = 0;

	public SyncDeviceinfoTask(Context context, String channelId,
			DeviceInfo deviceInfo) {
		super(context, channelId);
		this.deviceInfo = deviceInfo;
		// Replaces the base timeout with 30 seconds.
		timeout = 30 * 1000;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The subclass callback runs before the base class's onPostExecute.
		onSyncBack(isRollSuccess, isSyncSuccess);
		super.onPostExecute(result);
	}

	@Override
	protected PlcNetworkMessage getPlcnetworkMessage() {
		PlcNetworkMessage message;
		if (stepint == 0) {
			message = new PlcNetworkMessage(true,
					deviceInfo.getAid());
			Network.GatewaySynInfoRequest gatewaySynInfoRequest = new Network.GatewaySynInfoRequest();
			message.setNetwork(gatewaySynInfoRequest);
			// From the second call on, stepint is 1 and null is returned.
			stepint++;
		} else {
			message = null;
		}
		return message;
	}

	@Override
	protected boolean handlePlcTransaction(
			PlcNetworkMessage plcNetworkMessage2, PlcNetworkMessage message) {
		boolean z = true;
		if (message != null
				&& message.getNetwork() instanceof Network.GatewaySynInfoResponse) {
			Network.GatewaySynInfoResponse network = (Network.GatewaySynInfoResponse) message
					.getNetwork();
			isRollSuccess = true;
			isSyncSuccess = true;
		} else {
			// A reply without a sync response returns false and leaves both flags unchanged.
			z = false;
		}
		return z;
	}

	@Override
	protected void handleResultPlcError(PlcNetworkMessage request,
			PlcErrorMessage error) {
		if (error.getType() == ROLLERROR) {
			isRollSuccess = false;
		} else if (error.getType() == SYNCERROR) {
			isSyncSuccess = false;
		}

	}

	public abstract void onSyncBack(boolean isRollSuccess,
			boolean isSyncSuccess);

}
