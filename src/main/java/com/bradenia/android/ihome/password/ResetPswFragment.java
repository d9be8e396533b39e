/*
 * Runs a gateway password reset over UDP while a 120-second countdown fills a CustomCircle.
 * onCreateView reads the gateway number and calls startRecoverPsw, which starts a background
 * HandlerThread; that thread has the main thread start the countdown, builds the request packet,
 * broadcasts it in sendAndCheckMessage and, on a ready reply, blocks in receiveMsgSecondTime for
 * the final result. View changes go through uiHandler or the timer, both on the main thread, while
 * udpSocket and runflag are shared with the background thread. When the countdown ends the socket
 * is closed and reSendMessage offers a retry button that repeats the sequence.
 */
package com.bradenia.android.ihome.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ResetPswFragment extends Fragment {

	/**
	 * 广播发送数据包的最大长度
	 */
	private static final int MAX_DATA_PACKET_LENGTH = 1024;
	/**
	 * 等待响应的时间间隔
	 */
	private static int TIME_INTERVAL = 1500;
	/**
	 * 发现网关广播端口号
	 */
	public static final int STUN_BROADCAST_PORT = 8056;
	/**
	 * 总计120秒时间
	 */
	private static int TOTAL_TIME = 120;

	/**
	 * ipv4广播地址: 255.255.255.255
	 */
	private static final byte[] IPV4_BROADCAST_ADDRESS = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	protected DatagramPacket dataPacket;
	protected DatagramSocket udpSocket;
	/**
	 * 120000 / 1000 = 120 ticks, which must stay equal to TOTAL_TIME because onTick turns the
	 * seconds left into progress using TOTAL_TIME.
	 */
	private static long MILLIS_IN_FUTURE = 120000;
	private static long COUNT_DOWN_INTERVAL = 1000;
	private StringBuffer gatewayNumStr = new StringBuffer();
	private StringBuffer startResetStr = new StringBuffer();
	private TimeCount time;
	private Button counting;
	private TextView info_text;
	private View root;
	/**
	 * Only the initial backing array of dataPacket; setData in sendMessageToGateway replaces it
	 * with the request bytes.
	 */
	private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];
	/**
	 * Set once the gateway answers ready; the countdown's onFinish clears it so the receive loop
	 * stops.
	 */
	private boolean runflag = false;
	/**
	 * 圆形进度
	 */
	private CustomCircle progressBar;
	private int curTime;
	private Handler uiHandler;
	private HandlerThread executionThread;
	private Handler execution;

	String gatewayNum;
	
	public ResetPswFragment(){
	}

	public ResetPswFragment(String gateway){
		gatewayNum=gateway;
		// the system rebuilds the fragment with the no-argument constructor and hands the arguments back
		Bundle args=new Bundle();
		args.putString("gateway", gateway);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Requires arguments holding "gateway", as set by the one-argument constructor; without
		// them getArguments() is null and this line throws.
		gatewayNum = getArguments().getString("gateway");
		root = inflater.inflate(R.layout.psw_reset, null);
		RelativeLayout rl = (RelativeLayout) root
				.findViewById(R.id.root_layout);
		// Returning true consumes every touch on the root layout, so no other handler receives it.
		rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		progressBar = (CustomCircle) root.findViewById(R.id.timecircle);
		counting = (Button) root.findViewById(R.id.timecount_text);
		info_text = (TextView) root.findViewById(R.id.timecount_info);

		uiHandler = new Handler(Looper.getMainLooper());
		startRecoverPsw();

		return root;
	}

	private void startRecoverPsw() {
		// Each start, including each retry, creates a new HandlerThread so the blocking socket
		// calls stay off the main thread.
		executionThread = new HandlerThread("execution_Thread");
		executionThread.start();
		execution = new Handler(executionThread.getLooper());
		execution.post(new Runnable() {

			@Override
			public void run() {
				// The countdown is started on the main thread because a CountDownTimer calls back
				// on the thread that created it, and those callbacks change views.
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						info_text.setText("正在搜索网关...");
						countdownTimer();
					}
				});

				sendMessageToGateway();
				// sendMessageToGateway always returns true, so sendAndCheckMessage always runs
				// next.
				if (sendMessageToGateway())
					sendAndCheckMessage();
			}
		});
	}

	private Boolean sendMessageToGateway() {
		// The request is the gateway number followed by the 24-character
		// ":start_reset_gateway_key", e.g. "12345" gives 29 bytes; gatewayNum.length() matches the
		// byte count only when each character encodes to one byte.
		byte[] out = new byte[gatewayNum.length() + 24];
		gatewayNumStr.append(gatewayNum);
		byte[] out_gateway = gatewayNumStr.toString().getBytes();
		for (int i = 0; i < gatewayNum.length(); i++) {
			out[i] = out_gateway[i];
		}

		startResetStr.append(":start_reset_gateway_key");
		byte out_start_reset[] = startResetStr.toString().getBytes();
		for (int i = gatewayNum.length(), l = 0; i < out.length; i++, l++) {
			out[i] = out_start_reset[l];
		}
		// reset StringBuffer
		startResetStr.setLength(0);
		
		dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
		dataPacket.setData(out);
		dataPacket.setLength(out.length);
		InetAddress broadcastAddr = null;
		try {
			// ihome.reset.host/port point the broadcast elsewhere (127.0.0.1 in tests and runs on this machine)
			String host = System.getProperty("ihome.reset.host");
			// Without the ihome.reset.host property the packet goes to the IPv4 broadcast address;
			// if the lookup fails the address stays null.
			broadcastAddr = host == null ? InetAddress.getByAddress(IPV4_BROADCAST_ADDRESS) : InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		dataPacket.setAddress(broadcastAddr);
		// The port comes from the ihome.reset.port property, else 8056.
		dataPacket.setPort(Integer.getInteger("ihome.reset.port", STUN_BROADCAST_PORT));
		return true;
	}

	private void sendAndCheckMessage() {
		boolean exception = false;
		int timeout = TIME_INTERVAL;
		try {
			udpSocket = new DatagramSocket();
		} catch (SocketException e) {
			exception = true;
			e.printStackTrace();
		}
		if (!exception) {
			try {
				byte[] recv_onetime = new byte[MAX_DATA_PACKET_LENGTH];
				DatagramPacket dp_onetime = new DatagramPacket(recv_onetime,
						MAX_DATA_PACKET_LENGTH);
				udpSocket.setSoTimeout(timeout);
				int counter = 0;
				// Each pass sends the request and waits up to 1500 ms; the second timeout ends the
				// loop, so at most two requests go out over about 3 seconds.
				while (true) {
					udpSocket.send(dataPacket);

					try {
						udpSocket.receive(dp_onetime);

						break;
					} catch (SocketTimeoutException e) {
						counter++;

						if (counter >= 2) {
							break;
						}
					}
				}
				// After two timeouts dp_onetime still holds its unfilled 1024-byte buffer, so the
				// text cannot match and the retry branch runs.
				String result = new String(dp_onetime.getData(),
						dp_onetime.getOffset(), dp_onetime.getLength());
				// Only the exact text of the gateway number plus ":ready_to_reset" counts as a
				// ready reply.
				if ((gatewayNum + ":ready_to_reset").equals(result)) {
					runflag = true;

					uiHandler.post(new Runnable() {
						public void run() {
							
							Toast.makeText(getActivity(), "网关搜索成功，请按网关功能键！",
									Toast.LENGTH_SHORT).show();
							
							info_text.setText("请在120秒之内按下网关功能键，恢复初始密码为：123456");
							
						}
					});

					// Blocks the execution thread until the final result arrives or the socket is
					// closed.
					receiveMsgSecondTime();
				} else {

					uiHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(getActivity(), "网关未响应，请重新发送！",
									Toast.LENGTH_SHORT).show();
							time.cancel();
							info_text.setText("网关未响应，请确认网号号和网络连接是否正确！");
							reSendMessage();
						}
					});

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (udpSocket != null) {
			udpSocket.close();
		}
		// the countdown would go on ticking and end on the left screen's views
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void receiveMsgSecondTime() {
		String result_secondtime;
		while (runflag) {
			byte[] recv_twicetime = new byte[MAX_DATA_PACKET_LENGTH];
			DatagramPacket dp_twicetime = new DatagramPacket(recv_twicetime,
					MAX_DATA_PACKET_LENGTH);
			try {
				// A timeout of 0 waits without limit, so clearing runflag alone cannot wake this
				// receive; that is why onFinish and onDestroy close the socket, which raises the
				// IOException handled below.
				udpSocket.setSoTimeout(0);
				udpSocket.receive(dp_twicetime);

			} catch (IOException e) {

				uiHandler.post(new Runnable() {
					public void run() {
						// the screen was left and its onDestroy closed the socket: nothing to show
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "恢复密码失败，请重试！",
								Toast.LENGTH_SHORT).show();
						time.cancel();
						info_text.setText("恢复密码失败，请确认网关号和网络连接是否正确！");
						reSendMessage();
					}

				});
				break;
			}
			result_secondtime = new String(dp_twicetime.getData(),
					dp_twicetime.getOffset(), dp_twicetime.getLength());

			// Replies matching neither result string are ignored and the loop waits again.
			if ((gatewayNum + ":reset_key_success")
					.equals(result_secondtime)) {
				uiHandler.post(new Runnable() {
					public void run() {
						Toast.makeText(getActivity(), "恢复密码成功！",
								Toast.LENGTH_SHORT).show();
						time.cancel();
						counting.setVisibility(View.VISIBLE);
						counting.setClickable(false);
						counting.setText("成功");
						
						info_text.setText("恢复密码成功，初始密码为：123456！");
						progressBar.setProgress(0);
					}
					
				});

				break;
			} else if ((gatewayNum + ":reset_key_failed")
					.equals(result_secondtime)) {
				uiHandler.post(new Runnable() {
					public void run() {
						Toast.makeText(getActivity(), "恢复密码失败，请重试！",
								Toast.LENGTH_SHORT).show();
						time.cancel();
	
						info_text.setText("恢复密码失败，请确认网关号和网络连接是否正确！");
						reSendMessage();
					}
					
				});
				break;
			}
		}
	}

	private void countdownTimer() {
		time = new TimeCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
		time.start();
	}

	/**
	 * 重置界面并显示重新恢复按钮
	 */
	private void reSendMessage() {
		// Changes views, so it must run on the main thread; it is called from uiHandler posts and
		// from the timer's onFinish.
		info_text.setVisibility(View.VISIBLE);
		counting.setVisibility(View.VISIBLE);
		counting.setClickable(true);
		counting.setText("重新恢复");
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		counting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressBar.setVisibility(View.INVISIBLE);
				counting.setVisibility(View.INVISIBLE);
				info_text.setVisibility(View.INVISIBLE);
				// The retry replaces uiHandler and restarts the whole sequence with a new thread,
				// countdown and socket.
				uiHandler = new Handler(Looper.getMainLooper());
				startRecoverPsw();
			}

		});
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// If receiveMsgSecondTime is waiting, closing the socket makes its receive throw, and
			// that handler posts the failure message and calls reSendMessage as well.
			udpSocket.close();
			runflag = false;
			reSendMessage();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, e.g. 90000 ms gives 90.
			curTime = (int) (millisUntilFinished / COUNT_DOWN_INTERVAL);
			progressBar.setVisibility(View.VISIBLE);
			counting.setVisibility(View.VISIBLE);
			counting.setClickable(false);

			info_text.setVisibility(View.VISIBLE);
			counting.setText(curTime + "秒");
			
			// Turns elapsed seconds into CustomCircle's 0–360 range: 90 s left gives (120 − 90) ×
			// 3 = 90, a 67.5-degree sweep.
			progressBar.setProgress((TOTAL_TIME - curTime)*3);
			

		}
	}

}
