/*
 * Listens on a gateway channel for report packets, turns recognised sensor alarms into a text
 * message plus a notification type, and hands both to the subclass on the handler's thread.
 * doInBackground registers a receiver with BindChannelHelper for the channel id given as the first
 * parameter and the aid given to the constructor. Each packet goes through handlerMessage, which
 * decodes it and sets the sensorType field as a side effect. The receiver reads that field right
 * after handlerMessage returns, so those two steps must stay in that order.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.plc.codec.data.Sensor;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ReportTask extends AsyncTask<String, Void, Boolean> { 

	/**
	 * Notification type picked by the last alarm that handlerMessage recognised; the receiver
	 * copies it into a local before each post.
	 */
	private long sensorType;

	private final Logger LOG = LoggerFactory.getLogger(ReportTask.class);

	/**
	 * Every report is posted through this handler, so AddNotification runs on the handler's
	 * thread.
	 */
	private Handler reportHandler;

	private long aid;

	public ReportTask(Handler reportHandler,long aid) {

		this.reportHandler = reportHandler;
		this.aid=aid;

	}

	@Override
	protected Boolean doInBackground(String... params) {

		// push received reports to the UI thread
		try {
			Messenger.Receiveable receiver = new Messenger.Receiveable() {

				@Override
				public void onReceive(DatagramPacket msgFromGateway) {

					try {
						final String pushString = handlerMessage(msgFromGateway);
						final long reportSensorType = sensorType;
						// Null comes back when the packet is not a PlcAppMessage or has no
						// matching section. An empty string comes back when a matching section
						// holds no alarm. Neither case posts anything.
						if (pushString != null && !"".equals(pushString)) {

							reportHandler.post(new Runnable() {
								public void run() {
									LOG.info("+++++++++++received report msg:{}", pushString);
									AddNotification(reportSensorType, pushString);
								}
							});

						}
					} catch (Exception e) {
						// Decoding errors for one packet are only printed and do not leave
						// onReceive.
						e.printStackTrace();
					}

				}
			};

			LOG.debug("++++++++id={},aid={}", params[0], aid);
			// params[0] is the channel id, and the long aid is narrowed to int for the binding
			// call.
			BindChannelHelper.bindChannel(receiver, params[0], (int) aid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always returns null, so onPostExecute receives null rather than a Boolean.
		return null;
	}

	/**
	 * Decodes the packet's offset..length slice and answers from the first section that is a
	 * sensor-data or smoke-alarm response, ignoring any later sections. Example: a human-motion
	 * reading with data 1 returns the motion text and sets sensorType. Data 0 returns "" and
	 * leaves sensorType as it was.
	 */
	protected String handlerMessage(DatagramPacket msgFromGateway) throws Exception {

		// Dumps the whole backing array, not only the slice that is decoded.
		printMsg(msgFromGateway.getData(), "receive: ");

		PlcMessageDecoder deocder = new PlcMessageDecoder();
		StringBuffer sb = new StringBuffer();
		Message message = deocder.decode(ByteBuffer.wrap(msgFromGateway.getData(), msgFromGateway.getOffset(),
				msgFromGateway.getLength()));
		if (message instanceof PlcAppMessage) {
			PlcAppMessage plcAppMessage = (PlcAppMessage) message;
			Payload payload = plcAppMessage.getPayload();
			List<Section> sections = payload.getSections();
			for (Section sec : sections) {

				if (sec instanceof Section.ReadSensorDataRespSection) {

					// 1.人体红外设备：有人报警

					Section.ReadSensorDataRespSection section = (Section.ReadSensorDataRespSection) sec;

					// Only the first sensor of the response is checked.
					Sensor sensor = (Sensor) section.getSensors().get(0);
					if (sensor.getSensorType() == Section.ReadSensorDataReqSection.SensorType.HumanMotionSensor) {
						if (sensor.getData() == 1) {
							sb.append("人体红外设备：检测到有人！");
							// The notification type is stored on the task and copied before the
							// runnable is posted.
							this.sensorType = 281471050842112L;
						}
					}

					return sb.toString();

				} else if (sec instanceof Section.ReadSmokeAlarmStatusRespSection) {
					// 2.设备：有烟雾告警
					Section.ReadSmokeAlarmStatusRespSection section = (Section.ReadSmokeAlarmStatusRespSection) sec;
					if (section.getSensorType() == Section.ReadSmokeAlarmStatusReqSection.MySensorType.SmokerSensor) {
						if (section.getSmokeAlarmStatus() == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.Alarm) {
							sb.append("设备：有烟雾告警！");
							this.sensorType = 281470849515520L;
						}
					}

					return sb.toString();
				}

			}
		}

		return null;
	}

	/**
	 * Appends each byte as two uppercase hex digits and a space. For example, prefix "receive: "
	 * with bytes 0x0A, 0xFF gives "receive: 0A FF ". The line goes to the debug log and to
	 * standard output.
	 */
	public void printMsg(byte[] temp, String ss) {
		String s = ss;
		for (int i = 0; i < temp.length; i++) {
			s = s + String.format("%02X ", temp[i]);
		}
		LOG.debug(s);
		System.out.println(s);
	}

	/**
	 * Receives the type set by handlerMessage and the non-empty alarm text.
	 */
	public abstract void AddNotification(long sensorType, String msg);
}
