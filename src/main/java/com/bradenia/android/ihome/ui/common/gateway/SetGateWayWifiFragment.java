/*
 * Lets the user choose how a gateway reaches the network (Wi-Fi with a chosen network and
 * password, automatic wired, or manual wired addresses) and sends that choice to the gateway as a
 * masked UDP frame. The finish button validates the form on the main thread. okonclick then shows
 * a progress dialog, and scendTosever moves the rest to a background HandlerThread. There,
 * Automatic puts the phone on the access point named by APName, checkNetworkConnection waits for a
 * Wi-Fi link, and one checkAndSendMessage_* method fills dataPacket for downloadRun to send and
 * parse into setResult. Every outcome reaches the user through postResult, which dismisses the
 * dialog that okonclick stored in progress, so okonclick must have run first.
 */
package com.bradenia.android.ihome.ui.common.gateway;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.List;

public class SetGateWayWifiFragment extends Fragment {
	/**
	 * uiHandler posts to the main looper and execution to executionThread's looper. Sleeps and
	 * blocking socket calls are posted to execution so the UI thread never waits on them.
	 */
	private Handler uiHandler;
	private Handler execution;
	private HandlerThread executionThread;
	private Button edtWlanName;
	private EditText edtPassWord;
	private EditText edtWiredIp;
	private EditText edtSubnetMask;
	private EditText edtDefaultGateway;
	private EditText edtPrefDNServer;
	private EditText edtReserveDNSServer;
	private View root;
	/**
	 * Initial backing array for dataPacket. Each sender replaces it through setData with its own
	 * frame bytes.
	 */
	private byte[] buffer = new byte[1024];
	protected DatagramPacket dataPacket;
	protected DatagramSocket udpSocket;
	/**
	 * Result of reconnect. It is false only when enableNetwork for the target network returned
	 * false, and connectToWifi reads it.
	 */
	private boolean setflag;
	public boolean isconnect;
	private Dialog progress;
	protected String psw;
	CheckBox radio1;
	CheckBox radio2;
	CheckBox radio3;
	private static final int MAX_DATA_PACKET_LENGTH = 1024;
	/**
	 * Shared scratch buffers for building frames. Each sender resets them with setLength(0) after
	 * copying the bytes, so the next frame starts from an empty buffer instead of text left over
	 * from the last send.
	 */
	private StringBuffer headerBuilder = new StringBuffer();
	private StringBuffer payloadBuilder = new StringBuffer();
	/**
	 * SSID of the gateway's own access point. It is compared with the phone's current SSID and
	 * with scan results.
	 */
	public static String APName = "BRADENIA_AP";
	/**
	 * Selected mode: 1 is Wi-Fi, 2 is automatic wired, 3 is manual wired, and 0 means the user
	 * unchecked the active box. Both the finish button and the background senders branch on it.
	 */
	private int flag = 1;
	private SetResult setResult;

	/**
	 * Outcome of parsing the gateway reply in downloadRun; showResult turns it into a toast.
	 */
	private enum SetResult {
		RESULT_SUCCESS, RESULT_FAILD, RESULT_CHECK_ERROR
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		uiHandler = new Handler(Looper.getMainLooper());
		// A new background thread is started for each created view, and onDestroy quits it.
		executionThread = new HandlerThread("execution_Thread");
		executionThread.start();
		execution = new Handler(executionThread.getLooper());

		root = inflater.inflate(R.layout.wifi_confige, null);

		radio1 = (CheckBox) root.findViewById(R.id.wifi_confige);
		radio2 = (CheckBox) root.findViewById(R.id.auto_obtain_ip);
		radio3 = (CheckBox) root.findViewById(R.id.set_ip);

		edtWlanName = (Button) root.findViewById(R.id.wifi_internet);
		edtPassWord = (EditText) root.findViewById(R.id.psd);
		edtWiredIp = (EditText) root.findViewById(R.id.ip_adress);
		edtSubnetMask = (EditText) root.findViewById(R.id.subnet_mask);
		edtDefaultGateway = (EditText) root.findViewById(R.id.default_gateway);
		edtPrefDNServer = (EditText) root.findViewById(R.id.first_check_dns);
		edtReserveDNSServer = (EditText) root.findViewById(R.id.reletative_dns);
		initTitle();
		initRadioButton();
		// autoSetSubnet only fills in the mask; manual mode still checks every address field when
		// finish is pressed.
		autoSetSubnet();
		initWlanInfo();
		hideInputbord();
		return root;
	}

	private void hideInputbord() {
		ScrollView scrollview = (ScrollView) root.findViewById(R.id.scrollview);
		// Returning false lets the ScrollView still handle the touch, so scrolling keeps working
		// while the keyboard is hidden.
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DetailStaticInfo.hideInputbord(event, getActivity());
				return false;
			}

		});

	}

	private void autoSetSubnet() {

		edtWiredIp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!edtWiredIp.getText().toString().equals("")) {
						String[] strArray1 = edtWiredIp.getText().toString()
								.split("\\.");
						if (strArray1.length == 4) {
							for (int i = 0; i < strArray1.length; i++) {
								// The regex admits up to three digits, so 999 passes it and the >=
								// 256 test rejects it. An empty middle part, as in 1..2.3, fails
								// the regex.
								if (!strArray1[i].matches("\\d{1,3}")
										|| Integer.parseInt(strArray1[i]) >= 256
										|| Integer.parseInt(strArray1[i]) < 0) {
									Toast.makeText(getActivity(),
											"IP地址输入错误，请重新输入！",
											Toast.LENGTH_SHORT).show();
									edtWiredIp.setText("");
									edtSubnetMask.setText("");
									return;
								}
							}
							// Default mask by address class A/B/C
							if (Integer.parseInt(strArray1[0]) > 0
									&& Integer.parseInt(strArray1[0]) < 128) {
								edtSubnetMask.setText("255.0.0.0");
								return;
							} else if (Integer.parseInt(strArray1[0]) >= 128
									&& Integer.parseInt(strArray1[0]) < 192) {
								edtSubnetMask.setText("255.255.0.0");
								return;
							} else if (Integer.parseInt(strArray1[0]) >= 192
									&& Integer.parseInt(strArray1[0]) < 224) {
								edtSubnetMask.setText("255.255.255.0");
								return;
							} else if (Integer.parseInt(strArray1[0]) >= 224
									&& Integer.parseInt(strArray1[0]) < 256) {
								edtWiredIp.setText("");
								edtSubnetMask.setText("");
								Toast.makeText(getActivity(),
										"输入IP地址为D/E类，请重新输入！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
							// Reached only when the first octet is 0, which none of the ranges
							// above cover.
							edtWiredIp.setText("");
							edtSubnetMask.setText("");
							Toast.makeText(getActivity(), "IP地址输入错误，请重新输入！！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), "IP地址格式错误，请重新输入",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	private void initRadioButton() {
		final View ly_wifi = root.findViewById(R.id.wifi_ly);
		final View ly_setip = root.findViewById(R.id.set_ip_ly);

		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// flag is assigned after the two setChecked(false) calls. Unchecking a box fires
				// its listener, which sets flag to 0, so assigning last keeps this box's value.
				if (isChecked) {
					ly_wifi.setVisibility(View.VISIBLE);
					ly_setip.setVisibility(View.INVISIBLE);
					radio2.setChecked(false);
					radio3.setChecked(false);
					flag = 1;
				} else {
					// Unchecking the active box leaves no mode, so the finish button then asks the
					// user to choose one.
					flag = 0;
				}

			}
		});

		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ly_wifi.setVisibility(View.GONE);
					ly_setip.setVisibility(View.INVISIBLE);
					radio1.setChecked(false);
					radio3.setChecked(false);
					flag = 2;
				} else {
					flag = 0;
				}

			}
		});
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ly_wifi.setVisibility(View.GONE);
					ly_setip.setVisibility(View.VISIBLE);
					radio1.setChecked(false);
					radio2.setChecked(false);
					flag = 3;
				} else {
					flag = 0;
				}
			}
		});
	}

	private void initTitle() {
		root.findViewById(R.id.title_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getFragmentManager().popBackStack();
					}
				});
		root.findViewById(R.id.title_finish).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Each mode validates its own inputs before okonclick starts the
						// background send.
						if (flag == 1) {
							final WifiManager wifiManager = (WifiManager) getActivity()
									.getSystemService(Context.WIFI_SERVICE);
							WifiInfo info = wifiManager.getConnectionInfo();
							String mWifiSSID = GlobalUtil.formatSSID(info
									.getSSID());
							// Refuses to continue while the phone's current SSID equals APName.
							if (APName.equals(mWifiSSID)) {
								Toast.makeText(getActivity(),
										"请连接”BRADENIA_AP“之外的网络", Toast.LENGTH_SHORT)
										.show();
							}else if (!edtPassWord.getText().toString().equals("")
									&& !edtWlanName.getText().toString()
											.equals("")) {
								okonclick();
							} else {
								Toast.makeText(getActivity(), "请输入完整信息",
										Toast.LENGTH_SHORT).show();
							}
						} else if (flag == 2) {
							// Automatic wired mode has no fields to check.
							okonclick();
						} else if (flag == 3) {
							// All five addresses must be dotted quads. && stops at the first bad
							// field, and the single toast does not say which one failed.
							if (checkInput(edtWiredIp)
									&& checkInput(edtSubnetMask)
									&& checkInput(edtPrefDNServer)
									&& checkInput(edtReserveDNSServer)
									&& checkInput(edtDefaultGateway)) {

								okonclick();
							} else {
								Toast.makeText(getActivity(), "信息输入有误",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(), "请选择一项网关网络配置方式！",
									Toast.LENGTH_SHORT).show();
						}

					}

					// Stricter than the focus check: a part of four or more characters (e.g.
					// 0001.2.3.4) or any non-digit fails, and an empty field also returns false.
					private boolean checkInput(EditText edit) {
						if (!edit.getText().toString().equals("")) {
							String[] strArray1 = edit.getText().toString()
									.split("\\.");
							if (strArray1.length == 4) {
								for (int i = 0; i < strArray1.length; i++) {
									if (strArray1[i].length() >= 4
											|| !strArray1[i].matches("\\d+")
											|| Integer.parseInt(strArray1[i]) >= 256
											|| Integer.parseInt(strArray1[i]) < 0) {
										return false;
									}
								}
								return true;
							} else {
								return false;
							}
						}
						return false;
					}
				});
	}

	/**
	 * Runs on the main thread. The dialog must be shown and stored in progress before background
	 * code can call postResult.
	 */
	public void okonclick() {
		final Dialog dialog = ArchivesInfo.getStaticDialog(getActivity());
		dialog.show();
		progress = dialog;
		scendTosever();
	}

	private void scendTosever() {
		execution.post(new Runnable() {
			@Override
			public void run() {
				// When Automatic returns false it has already posted its own message, so nothing
				// more is done.
				boolean judge = Automatic();
				if (judge) {
					if(flag==1){	
						checkAndSendMessage_wifi();
					}else if(flag==2){
						checkAndSendMessage_wired_auto();
					}else if(flag==3){
						checkAndSendMessage_wired_manual();
					}
				}
			}
		});
	}

	// Joins the gateway's own access point unless the phone is already on it
	private Boolean Automatic() {
		// Returns true at once when the phone is already on APName. Otherwise it searches the last
		// scan results for APName, ignoring case, and adds a WPA-PSK configuration for it.
		// enableNetwork with true disables the other saved networks so the phone moves to this
		// one. The link itself is awaited later by checkNetworkConnection.
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		boolean bRet = false,
		isGetNet = false;
		String mWifiSSID = GlobalUtil.formatSSID(info.getSSID());
		if (!APName.equals(mWifiSSID)) {
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				List<ScanResult> netList = wifiManager.getScanResults();
				for (int i = 0; i < netList.size(); i++) {
					ScanResult scanRet = netList.get(i);
					if (scanRet.SSID.equalsIgnoreCase(APName)) {
						WifiConfiguration config = new WifiConfiguration();
						// WifiConfiguration expects a plain-text SSID and key wrapped in double
						// quotes.
						config.SSID = "\"" + scanRet.SSID + "\"";
						config.preSharedKey = "\"" + 12345678 + "\"";
						config.hiddenSSID = true;
						config.status = WifiConfiguration.Status.ENABLED;
						config.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.OPEN);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.TKIP);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.CCMP);
						config.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.WPA_PSK);
						config.allowedPairwiseCiphers
								.set(WifiConfiguration.PairwiseCipher.TKIP);
						config.allowedPairwiseCiphers
								.set(WifiConfiguration.PairwiseCipher.CCMP);

						int netID = wifiManager.addNetwork(config);

						wifiManager.saveConfiguration();
						bRet = wifiManager.enableNetwork(netID, true);
						System.out.println("automatic--Inner---------" + bRet);
						isGetNet = true;
						break;
					}
					continue;
				}
				// Covers both no matching scan result and enableNetwork returning false. The
				// message is posted here, and returning false stops scendTosever.
				if (!isGetNet || !bRet) {
					isGetNet = false;
					postResult("未搜到网关或信号强度不好未能连接");
				}
			} else {
				postResult("没有搜到网关请查看是否开启无线网卡");
			}
		} else {
			isGetNet = true;
		}
		return isGetNet;
	}

	private void checkAndSendMessage_wifi() {

		// Blocks this background thread for up to about 12 seconds while the Wi-Fi link comes up.
		isconnect = checkNetworkConnection(getActivity());
		if (isconnect) {
			// Kept so that reconnect can later join the target network with this password.
			psw = edtPassWord.getText().toString();
			if (!edtWlanName.getText().toString().equals("")) {
				System.out.println("====" + edtWlanName);
				// Frame: "ESTX", command, name length, password length,
				// name + password, checksum byte; then masked with 0x55
				byte[] nameBytes = edtWlanName.getText().toString().getBytes();
				byte[] pswBytes = edtPassWord.getText().toString().getBytes();
				// Example: a 4-byte name and an 8-byte password give 20 bytes: header at 0–3,
				// command at 4, lengths at 5–6, payload at 7–18 and checksum at 19. Lengths count
				// bytes in the default charset.
				byte[] out = new byte[8 + nameBytes.length + pswBytes.length];
				headerBuilder.append("ESTX");
				byte[] headerBytes = headerBuilder.toString().getBytes();
				payloadBuilder.append(edtWlanName.getText()).append(
						edtPassWord.getText());
				byte[] payloadBytes = payloadBuilder.toString().getBytes();
				for (int i = 0; i < 4; i++) {
					out[i] = headerBytes[i];
				}
				out[4] = 0x01;
				out[5] = (byte) nameBytes.length;
				out[6] = (byte) pswBytes.length;
				// Fills slots 7 to length-2 and leaves the last slot for the checksum.
				// payloadBytes holds the name followed by the password, matching the lengths
				// stored at 5 and 6.
				for (int i = 7, j = 0; i < out.length - 1; i++, j++) {
					out[i] = payloadBytes[j];
				}

				// The checksum is the sum of all earlier bytes, wrapping modulo 256, and is taken
				// before masking.
				byte jiaoyan = 0;
				for (int i = 0; i < out.length - 1; i++) {
					jiaoyan += out[i];
				}
				out[out.length - 1] = jiaoyan;

				// Every byte is XORed with 0x55, the checksum included; XORing again with 0x55
				// restores the plain frame.
				for (int i = 0; i < out.length; i++)

					out[i] = (byte) (out[i] ^ 0x55);

				headerBuilder.setLength(0);
				payloadBuilder.setLength(0);
				// The packet is built on buffer and then switched to out by setData, and its
				// length is set to match out.
				dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
				dataPacket.setData(out);
				dataPacket.setLength(out.length);
				downloadRun();
			} else {
				postResult("网络名不能为空");
			}
		} else {
			postResult("连接网关超时");
		}
	}

	private void checkAndSendMessage_wired_manual() {
		isconnect = checkNetworkConnection(getActivity());
		if (isconnect) {
			// 26 bytes: header at 0–3 and command 0x12 at 4, then IP at 5–8, mask at 9–12, gateway
			// at 13–16, preferred DNS at 17–20, reserve DNS at 21–24, and checksum at 25.
			// checkInput already ensured four parts per field, so each loop writes four bytes.
			byte[] out = new byte[26];
			headerBuilder.append("ESTX");
			byte[] headerBytes = headerBuilder.toString().getBytes();
			for (int i = 0; i < 4; i++) {
				out[i] = headerBytes[i];
			}
			out[4] = 0x12;

			String[] strArray1 = edtWiredIp.getText().toString().split("\\.");
			for (int i = 0; i < strArray1.length; i++) {
				// The (byte) cast keeps the low 8 bits, so 200 is stored as -56 and goes out as
				// 0xC8.
				out[5 + i] = (byte) Integer.parseInt(strArray1[i]);
			}
			String[] strArray2 = edtSubnetMask.getText().toString()
					.split("\\.");
			for (int i = 0; i < strArray2.length; i++) {
				out[9 + i] = (byte) Integer.parseInt(strArray2[i]);
			}
			String[] strArray3 = edtDefaultGateway.getText().toString()
					.split("\\.");
			for (int i = 0; i < strArray3.length; i++) {
				out[13 + i] = (byte) Integer.parseInt(strArray3[i]);
			}
			String[] strArray4 = edtPrefDNServer.getText().toString()
					.split("\\.");
			for (int i = 0; i < strArray4.length; i++) {
				out[17 + i] = (byte) Integer.parseInt(strArray4[i]);
			}
			String[] strArray5 = edtReserveDNSServer.getText().toString()
					.split("\\.");
			for (int i = 0; i < strArray5.length; i++) {
				out[21 + i] = (byte) Integer.parseInt(strArray5[i]);
			}
			byte jiaoyan = 0;
			for (int i = 0; i < 25; i++) {
				jiaoyan += out[i];
			}
			out[25] = jiaoyan;

			for (int i = 0; i < 26; i++)

				out[i] = (byte) (out[i] ^ 0x55);

			headerBuilder.setLength(0);
			dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
			dataPacket.setData(out);
			dataPacket.setLength(out.length);
			downloadRun();
		} else {
			postResult("连接网关超时");
		}
	}

	private void checkAndSendMessage_wired_auto() {
		isconnect = checkNetworkConnection(getActivity());
		if (isconnect) {
			// Smallest frame: header, command 0x11 and checksum. Worked example:
			// 0x45+0x53+0x54+0x58+0x11 = 341, which wraps to 0x55. After XOR with 0x55 the packet
			// is 10 06 01 0D 44 00.
			byte[] out = new byte[6];
			headerBuilder.append("ESTX");
			byte[] headerBytes = headerBuilder.toString().getBytes();
			for (int i = 0; i < 4; i++)
				out[i] = headerBytes[i];
			out[4] = 0x11;
			byte jiaoyan = 0;
			for (int i = 0; i < 5; i++) {
				jiaoyan += out[i];
			}
			out[5] = jiaoyan;

			for (int i = 0; i < 6; i++)

				out[i] = (byte) (out[i] ^ 0x55);
			headerBuilder.setLength(0);
			dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
			dataPacket.setData(out);
			dataPacket.setLength(out.length);
			downloadRun();
		} else {
			postResult("连接网关超时");
		}
	}

	// Polls up to six times, two seconds apart, for a connected Wi-Fi link
	private boolean checkNetworkConnection(Context context) {
		// The first check comes after a 2 s sleep, so even an existing link costs 2 s, and six
		// checks cap the wait at about 12 s. Type 1 is ConnectivityManager.TYPE_WIFI. An interrupt
		// ends the loop and the last state seen decides the result. If no state was seen, wifi is
		// still null and the result is false.
		int iInt = 0;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = null;

		do {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			wifi = cm.getNetworkInfo(1).getState();

			if (wifi == NetworkInfo.State.CONNECTED) {
				System.out.println("-------------while------------iInt");
				break;
			}

			iInt++;
		} while (iInt != 6);
		return wifi != NetworkInfo.State.CONNECTED ? false : true;
	}

	private void downloadRun() {
		// This local tracks whether the socket opened. It shadows the mode field, which is read
		// further down as this.flag.
		boolean flag = true;
		try {
			// Binds local port 8055. A SocketException, such as the port already being in use,
			// ends the attempt with a failure toast.
			udpSocket = new DatagramSocket(8055);
		} catch (SocketException e) {
			e.printStackTrace();
			flag = false;
			postResult("连接网关失败");
			System.out.println("异常:" + e);
		}
		if (flag) {
			System.out.println("-----------------Runnable---------");

			try {
				// The destination host and port come from the system properties
				// ihome.apgateway.host and ihome.apgateway.port, falling back to the defaults
				// given here.
				InetAddress broadcastAddr = InetAddress
						.getByName(System.getProperty("ihome.apgateway.host", "192.168.1.1"));
				dataPacket.setAddress(broadcastAddr);
				dataPacket.setPort(Integer.getInteger("ihome.apgateway.port", 8055));
				udpSocket.send(dataPacket);
				System.out.println("qwezhixing1111");
				byte[] recgbyte = new byte[1024];
				DatagramPacket dp = new DatagramPacket(recgbyte,
						recgbyte.length);

				// If no reply arrives within 5 s, receive throws SocketTimeoutException, an
				// IOException that the catch below handles.
				udpSocket.setSoTimeout(5000);
				udpSocket.receive(dp);

				// Reply is "ESRX", status 0x03 and a checksum byte, masked with 0x55
				byte[] by = new byte[1024];
				// Only the first six bytes are unmasked, and result is built from by using the
				// reply's offset and length.
				for (int i = 0; i < 6; i++)
					by[i] = (byte) (dp.getData()[i] ^ 0x55);
				String result = new String(by, dp.getOffset(), dp.getLength());

				byte jiaoyan = 0;
				// Worked example: unmasked ESRX plus 0x03 sums to 325, which wraps to 0x45, so a
				// valid reply ends with 0x45 ('E').
				if ("ES".equals(result.substring(0, 2))
						&& "RX".equals(result.substring(2, 4)) && (by[4] == 0x03)) {
					System.out.println("网关回复正确 ");
					for (int i = 0; i < 5; i++) {
						jiaoyan += by[i];
					}
					if (result.charAt(5) == jiaoyan) {
						System.out.println("校验正确");
						setResult = SetResult.RESULT_SUCCESS;
					} else {
						System.out.println("校验错误");
						setResult = SetResult.RESULT_CHECK_ERROR;
					}
				} else {
					System.out.println("网关回复错误");
					setResult = SetResult.RESULT_FAILD;
				}

				udpSocket.close();


				// In Wi-Fi mode with a password, the phone is moved from the gateway AP to the
				// network just sent. Every other case reports the parsed result directly.
				if (this.flag == 1 && !edtPassWord.getText().toString().equals("")) {
					connectToWifi();
				} else {
					showResult();

				}

			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("异常" + e);
				// Closes the socket and reports failure only if the socket is still open.
				if (!udpSocket.isClosed()) {
					udpSocket.close();
					postResult("连接网关失败");
				}
			}
		}
	}

	/**
	 * When setflag is false, enableNetwork failed for the target network, so this posts its own
	 * failure message and skips showResult.
	 */
	private void connectToWifi() {
		reconnect();
		if (setflag) {
			showResult();
		} else {
			postResult("设置的密码错误");
		}
	}

	private void showResult() {
		// Only success leaves this fragment. Check and reply errors keep the form open for another
		// try.
		switch (setResult) {
		case RESULT_SUCCESS:
			postResult("设置成功");
			getFragmentManager().popBackStack();
			break;
		case RESULT_CHECK_ERROR:
			postResult("校验错误");
			break;
		case RESULT_FAILD:
			postResult("网关回复错误");
			break;
		default:
			break;
		}
	}

	// Reconnects the phone to the network that was sent to the gateway
	private void reconnect() {
		// setflag starts true, so if Wi-Fi is off or no scan result matches the name,
		// connectToWifi goes on to showResult. The first match picks its security from the
		// capabilities text. Any "wpa" (which also matches WPA2) uses WPA-PSK with psw. Otherwise
		// any "wep" uses psw as WEP key 0. Otherwise it joins as an open network with no key
		// management.
		setflag = true;
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			List<ScanResult> netList = wifiManager.getScanResults();
			for (int i = 0; i < netList.size(); i++) {
				ScanResult scanRet = netList.get(i);
				if (scanRet.SSID.equalsIgnoreCase("" + edtWlanName.getText())) {

					WifiConfiguration config = new WifiConfiguration();

					// The bit sets are emptied before exactly one branch below fills them.
					config.allowedAuthAlgorithms.clear();
					config.allowedGroupCiphers.clear();
					config.allowedKeyManagement.clear();
					config.allowedPairwiseCiphers.clear();
					config.allowedProtocols.clear();

					config.SSID = "\"" + scanRet.SSID + "\"";
					if (scanRet.capabilities.toLowerCase().indexOf("wpa") != -1) {

						config.preSharedKey = "\"" + psw + "\"";
						System.out.println("wpa密码");
						config.hiddenSSID = true;
						config.status = WifiConfiguration.Status.ENABLED;
						config.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.OPEN);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.TKIP);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.CCMP);
						config.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.WPA_PSK);
						config.allowedPairwiseCiphers
								.set(WifiConfiguration.PairwiseCipher.TKIP);
						config.allowedPairwiseCiphers
								.set(WifiConfiguration.PairwiseCipher.CCMP);
						int netID = wifiManager.addNetwork(config);
						wifiManager.saveConfiguration();
						setflag = wifiManager.enableNetwork(netID, true);
						System.out.println("-----------------reconect---------");
						return;
					}
					if (scanRet.capabilities.toLowerCase().indexOf("wep") != -1) {

						config.hiddenSSID = true;
						config.wepKeys[0] = "\"" + psw + "\"";
						config.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.SHARED);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.CCMP);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.TKIP);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.WEP40);
						config.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.WEP104);
						config.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.NONE);
						config.wepTxKeyIndex = 0;
						int netID = wifiManager.addNetwork(config);
						wifiManager.saveConfiguration();
						setflag = wifiManager.enableNetwork(netID, true);
						return;
					}
					// Open-network path: no key, and key management NONE.
					config.wepKeys[0] = "";
					config.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.NONE);
					config.wepTxKeyIndex = 0;
					int netID = wifiManager.addNetwork(config);
					wifiManager.saveConfiguration();
					setflag = wifiManager.enableNetwork(netID, true);
					return;
				}
			}
		}
	}

	/**
	 * Prefills the name button with the current SSID when Wi-Fi is enabled. Tapping the button
	 * opens a popup listing scan results to choose from.
	 */
	private void initWlanInfo() {
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		int wifiState = wifiManager.getWifiState();
		final WifiInfo info = wifiManager.getConnectionInfo();
		final String wlanName = GlobalUtil.formatSSID(info.getSSID());
		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			edtWlanName.setText(wlanName);
		} else {
			Toast.makeText(getActivity(), "请先连接一个正确的网络", Toast.LENGTH_SHORT)
					.show();
		}
		edtWlanName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getPopWindow();
			}

			private void getPopWindow() {
				WifiManager wifiManager = (WifiManager) getActivity()
						.getSystemService(Context.WIFI_SERVICE);
				View popwidow = getActivity().getLayoutInflater().inflate(
						R.layout.wifi_confige_popwindow, null);
				// -2 is WRAP_CONTENT for both width and height, and the final true makes the popup
				// focusable.
				final PopupWindow popupWindow = new PopupWindow(popwidow,
						-2, -2, true);
				ListView popLsit = (ListView) popwidow
						.findViewById(R.id.wifi_pop_listview);
				List<ScanResult> resultList;

				resultList = wifiManager.getScanResults();

				SpinnerListAdapter adapter = new SpinnerListAdapter(
						getActivity(), resultList);
				popLsit.setAdapter(adapter);
				popLsit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The row's holder, set by SpinnerListAdapter, supplies the SSID text; the
						// list position is not used.
						SpinnerListAdapter.RoomSpinAdapterHolder holder = (SpinnerListAdapter.RoomSpinAdapterHolder) arg1
								.getTag();
						edtWlanName.setText(holder.name.getText().toString());
						popupWindow.dismiss();
					}
				});
				// Any key on the list, or a touch on the popup's content, dismisses it. Returning
				// false lets the event continue.
				popLsit.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						popupWindow.dismiss();
						return false;
					}
				});
				popwidow.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						popupWindow.dismiss();
						return false;
					}
				});
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.showAsDropDown(edtWlanName);
			}
		});
	}

	private void postResult(final String result) {
		// Called from the background thread and posted to the main looper, because dialogs and
		// toasts are touched there. Dismissing progress here ends the spinner for every failure
		// path and for showResult.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				progress.dismiss();
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the background looper and releases port 8055; closing a DatagramSocket that is
		// already closed has no effect.
		if (executionThread != null)
			executionThread.quit();
		if (udpSocket != null)
			udpSocket.close();
	}
}
