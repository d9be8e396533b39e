/*
 * Builds the settings screen: a list of setting entries whose taps either open another activity or
 * run a gateway task, with the gateway debugging entries offered only in some cases. Each gateway
 * task is a small inner subclass that turns the task's result into a toast, a dialog or a
 * follow-up activity. Confirmation and input dialogs sit between a tap and the task it starts. The
 * launcher class travels through the saved-instance bundle, while the menu callback and icon are
 * static fields shared by every instance.
 */
package com.bradenia.android.ihome.ui.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.GetGateWayInfoTask;
import com.bradenia.android.ihome.channel.util.task.GetGatewayPrintInfoTask;
import com.bradenia.android.ihome.channel.util.task.NetWorkingTask;
import com.bradenia.android.ihome.channel.util.task.NoticeGatewayResettingTask;
import com.bradenia.android.ihome.channel.util.task.NoticeGatewayUpdateTask;
import com.bradenia.android.ihome.channel.util.task.NotifyGatewayDbReconveryTask;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask;
import com.bradenia.android.ihome.channel.util.task.PollInfoFromGateWayTask.ArchivesIcon;
import com.bradenia.android.ihome.channel.util.task.UpdateGatewayInfoTask;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.ResultFragment;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.sdk.possword.SafeDialog;
import com.bradenia.android.ihome.ui.sdk.possword.SafeDialog.IDialog;
import com.bradenia.android.ihome.ui.setting.AboutUSActivity;
import com.bradenia.android.ihome.ui.setting.AddDevActivity;
import com.bradenia.android.ihome.ui.setting.AdvancedSettingActivity;
import com.bradenia.android.ihome.ui.setting.DevAndroomSetActivity;
import com.bradenia.android.ihome.ui.setting.FeedBackActivity;
import com.bradenia.android.ihome.ui.setting.GatewayPrintInfoActivity;
import com.bradenia.android.ihome.ui.setting.MessageInfoShowActivity;
import com.bradenia.android.ihome.ui.setting.R;
import com.bradenia.android.ihome.ui.setting.SafeActivity;
import com.bradenia.android.ihome.ui.setting.adapter.SetAdapter;
import com.bradenia.android.ihome.ui.setting.adapter.SetAdapter.IOnSetItemClick;
import com.bradenia.android.ihome.ui.setting.adapter.SetAdapter.SET_ITEM_LIST;
import com.bradenia.android.ihome.ui.setting.adapter.SetItem;
import com.bradenia.android.ihome.ui.setting.util.ShareFinals;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetFragment extends ResultFragment {
	private ListView list_set;
	/**
	 * The activity that onLastItemClick opens; it is kept across recreation through the
	 * "launcherClass" bundle key.
	 */
	private Class<?> launcherClass = null;
	View rootView;
	/**
	 * These fields are static, so every instance shares them. The constructor with arguments sets
	 * them, the no-argument constructor leaves them as they are, and onDestroy resets them to
	 * null unless the activity is changing configuration.
	 */
	public  static  PollInfoFromGateWayTask.ArchivesIcon archivesIcon=null;
	public static  CallMenu callMenu=null;
	public final static Logger LOGGER = LoggerFactory.getLogger(SetFragment.class);
	public SetFragment()
	{
	}
	
	/**
	 * The constructor stores the menu callback and the icon into the shared static fields.
	 * launcherClass stays null unless this constructor is used or it is restored from saved state.
	 */
	public SetFragment(CallMenu call,ArchivesIcon archivesIcon,Class<?> Launcher)
	{
		// Writing through "this" still sets the static field, so any SetFragment created later
		// with the no-argument constructor sees this callback.
		this.callMenu=call;
		this.archivesIcon=archivesIcon;
		this.launcherClass = Launcher;
	}
		

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A fragment recreated by the system goes through the no-argument constructor, so
		// launcherClass is null and is read back from the bundle; a value already set by the
		// constructor is left alone.
		if (savedInstanceState != null && launcherClass == null)
		{
			launcherClass = (Class<?>) savedInstanceState.getSerializable("launcherClass");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Class implements Serializable, which lets it go into the bundle as is.
		outState.putSerializable("launcherClass", launcherClass);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		rootView = inflater.inflate(R.layout.activity_main, null);
		ImageButton title_left_btn = (ImageButton) rootView.findViewById(R.id.title_left_btn);
		title_left_btn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// Uses the shared static callback, so the button acts on whichever callback was
				// stored last.
				callMenu.call();
			}
		});
       
		list_set = (ListView) rootView.findViewById(R.id.list_set);
		// The order of the adds is the display order: five entries always, and twelve once the
		// seven gateway entries are added.
		List<SetItem> mList = new ArrayList<SetItem>();

		mList.add(new SetItem("房间设备管理", SET_ITEM_LIST.DevandroomSet, R.drawable.set_device));
		mList.add(new SetItem("安全设置", SET_ITEM_LIST.Safe, R.drawable.set_safe));
		mList.add(new SetItem("关于APP", SET_ITEM_LIST.Aboutus, R.drawable.set_about));
		mList.add(new SetItem("意见反馈", SET_ITEM_LIST.FeedBack, R.drawable.set_feedback));
		mList.add(new SetItem("高级设置", SET_ITEM_LIST.AdvancedSetting, R.drawable.hight_setting));;
		// Gateway debugging entries are only offered when the MessageShow database exists
		File databasePath= getActivity().getDatabasePath("MessageShow");
		if(databasePath.exists())
		{
			mList.add(new SetItem("组网", SET_ITEM_LIST.NetWork, R.drawable.gateway_network));
			mList.add(new SetItem("获取网关信息", SET_ITEM_LIST.GetGatewayInfo, R.drawable.gateway_getinfo));
			mList.add(new SetItem("通知网关升级", SET_ITEM_LIST.NoticeGatewayUpdate, R.drawable.gateway_update));
			mList.add(new SetItem("通知网关复位", SET_ITEM_LIST.NoticeGatewayResert, R.drawable.gateway_reset));
			mList.add(new SetItem("查看报文详细信息", SET_ITEM_LIST.GetMobileMessageInfo, R.drawable.gateway_getinfo));
			mList.add(new SetItem("查看网关打印信息", SET_ITEM_LIST.GetGatewayPrintInfo, R.drawable.gateway_print));
			mList.add(new SetItem("设置网关连接服务器", SET_ITEM_LIST.SetGatewayConnectToServer, R.drawable.gateway_network));
		}
		
		// A single listener handles every row: onitemClick branches on the item's enum value, and
		// onLastItemClick handles the adapter's last-row action.
		final SetAdapter setAdapter = new SetAdapter(mList, getActivity().getApplicationContext(), new IOnSetItemClick()
		{
			
			public void onitemClick(View view)
			{
		
				// Rows whose tag is not a SetItem are ignored.
				Object tag = view.getTag();
				if (tag instanceof SetItem)
				{
					SetItem item = (SetItem) tag;
					Intent intent = null;
					// Branches that open a screen only set intent, and one startActivity at the
					// end launches it; gateway branches start a task or a dialog and leave intent
					// null.
					if (item.setitemName == SET_ITEM_LIST.DevandroomSet)
					{
						try
						{
							// The preferences file name ends with the current account's username,
							// so each account keeps its own gesture and number passwords.
							SharedPreferences mySharePerferences = getActivity().getSharedPreferences(ShareFinals.SHAREPREFERENCE_NAME + ChannelManager.getChannel().getAccount().getUsername(), Activity.MODE_PRIVATE);
							String gesPassword = mySharePerferences.getString(ShareFinals.SHAREPREFERENCE_GESPASSWORD, "");
							String numPassword = mySharePerferences.getString(ShareFinals.SHAREPREFERENCE_NUMPASSWORD, "");

							// With neither password set, the room and device screen opens
							// directly; if either is set, the password must be checked first.
							if(gesPassword.isEmpty()&&numPassword.isEmpty())
							{
								intent= new Intent(getActivity(), DevAndroomSetActivity.class);
							}
							else
							{
								// The dismiss callback is empty, so closing the dialog triggers
								// nothing here.
								SafeDialog safeDialog = new SafeDialog(getActivity(), false, new IDialog()
								{

									
									public void OnDialogDismissListener()
									{
										
									}
								});
								
								// The request code is passed along to the dialog; onActivityResult
								// below opens the room and device screen when an OK result carries
								// a true lock flag.
								safeDialog.changeDevPassWord("验证密码", ShareFinals.DEV_REQUST_CODE_UNCLOCK);
								
							}
			
						}
						catch (Exception e)
						{

						}

					}
					else if (item.setitemName == SET_ITEM_LIST.Safe)
					{

						intent = new Intent(getActivity(), SafeActivity.class);
					}
					else if (item.setitemName == SET_ITEM_LIST.Aboutus)
					{
						intent = new Intent(getActivity(), AboutUSActivity.class);

					}
					else if (item.setitemName == SET_ITEM_LIST.AdvancedSetting)
					{
						intent = new Intent(getActivity(), AdvancedSettingActivity.class);

					}
					else if (item.setitemName == SET_ITEM_LIST.AddDev)
					{
						intent = new Intent(getActivity(), AddDevActivity.class);

					}
					else if (item.setitemName == SET_ITEM_LIST.Quit)
					{
						
					}

					else if (item.setitemName == SET_ITEM_LIST.FeedBack)
					{
						intent = new Intent(getActivity(), FeedBackActivity.class);
					}
					else if(item.setitemName == SET_ITEM_LIST.GetMobileMessageInfo){
						intent = new Intent(getActivity(), MessageInfoShowActivity.class);
					}
					else if (item.setitemName == SET_ITEM_LIST.GetGatewayInfo)
					{
						// Each task gets its own class name as the channel id argument, and the
						// shared progress dialog is attached before execute.
						MyGetGateWayInfoTask myGetGateWayInfoTask = new MyGetGateWayInfoTask(getActivity(),MyGetGateWayInfoTask.class.getName() );
						myGetGateWayInfoTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
						myGetGateWayInfoTask.execute();
					}
					else if (item.setitemName == SET_ITEM_LIST.NetWork)
					{
						// Networking, update, reset and print-info requests all go through the
						// same confirmation dialog, which picks the task from the item.
						showConfigDialog("确定要重新组网？", item);
						
					}
					else if (item.setitemName == SET_ITEM_LIST.NoticeGatewayUpdate)
					{
						showConfigDialog("确定要升级网关程序？", item);
					}
					else if (item.setitemName == SET_ITEM_LIST.NoticeGatewayResert)
					{
						showConfigDialog("确定要重新启动网关程序？", item);
						
					}
					
					else if (item.setitemName==SET_ITEM_LIST.GetGatewayPrintInfo )
					{
						showConfigDialog("确定要获取网关打印信息？", item);
					}
					else if (item.setitemName == SET_ITEM_LIST.SetGatewayConnectToServer)
					{
						// The server address entry has its own input dialog, which runs the update
						// task only after its checks pass.
						showInputDialog();
					}
					
					
					if(intent!=null)
					{
						startActivity(intent);
					}
				}
	
			}

			// Sets the UtilityInfo flag, starts the launcher activity with "isNormal" set to
			// false, and finishes the hosting activity.
			public void onLastItemClick(final View view)
			{
				
				UtilityInfo.isActivity=true;
				Intent intent = new Intent(getActivity(), launcherClass);
				intent.putExtra("isNormal", false);
				startActivity(intent);
				getActivity().finish();
			}
		});

		list_set.setAdapter(setAdapter);
		list_set.setDivider(null);
		super.onResume();
		
		return rootView;
		
	}

	protected void showInputDialog()
	{
		// Custom-styled dialog, 251 dimension-units wide, with IP and port fields; cancel only
		// dismisses it.
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gateway_connect_server,null);
		Window dialogWindow = dialog.getWindow();
 		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDimensionPixelSize(R.dimen.width251); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialog.setContentView(view);
		
		final EditText ip = (EditText) view.findViewById(R.id.gateway_ip);
		final EditText port = (EditText) view.findViewById(R.id.gateway_port);

		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button add = (Button) view.findViewById(R.id.add);
        add.setText("确定");
        add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				String str_ip = ip.getText().toString();
				String str_port = port.getText().toString();
				// Checks run in order: both fields filled, then the IP format, then the port
				// range; the dialog stays open after any failed check.
				if (str_ip.equals("") || str_port.equals(""))
				{
					Toast.makeText(getActivity(), "请输入完整信息", Toast.LENGTH_SHORT).show();
					return;
				}
				if(checkIP(str_ip))
				{
					int portNum;
					try
					{
						portNum = Integer.parseInt(str_port);
					}
					catch (NumberFormatException e)
					{
						// Text that is not a whole number becomes -1, which then fails the range
						// check below.
						portNum = -1;
					}
					// Only 1024 to 65534 pass: "8080" is accepted, while "1023", "65535" and "-1"
					// are rejected with the toast.
					if(portNum>1023&&portNum<65535)
					{
						dialog.dismiss();
						// The port is sent to the task as the typed string, not as the parsed
						// number.
						MyUpdateGatewayInfoTask updateGatewayInfo = new MyUpdateGatewayInfoTask(getActivity(),
								MyUpdateGatewayInfoTask.class.getName(), str_ip, str_port);
						updateGatewayInfo.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
						updateGatewayInfo.execute();
					}
					else
					{
						Toast.makeText(getActivity(), "端口号应为1023-65535之间的数", Toast.LENGTH_SHORT).show();						
					}
				}
				else
				{
					Toast.makeText(getActivity(), "IP地址格式不正确", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	/**
	 * Matches a dotted IPv4 address whose octets are written with no leading zeros; the first
	 * octet must be 1 to 255 and the other three 0 to 255.
	 */
	public static boolean checkIP(String ipadress) 
	{
		String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
		return ipadress.matches(regex);
	}

	class MyGetGateWayInfoTask extends GetGateWayInfoTask
	{

		public MyGetGateWayInfoTask(Context context, String channelId)
		{
			super(context, channelId);
		}

		/**
		 * On success the gateway details are shown in a dialog; otherwise a failure toast is
		 * shown.
		 */
		protected void postResult(boolean getResult, Gateway gateway)
		{
			if (getResult)
			{
				showGatewayInfo(gateway);
			}
			else
			{
				Toast.makeText(getActivity(), "获取网关信息失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	class MyGetGatewayPrintInfoTask extends GetGatewayPrintInfoTask{

		public MyGetGatewayPrintInfoTask(Context context, String channelId)
		{
			super(context, channelId);
		}

		@Override
		protected void postResult(LogResult logResult, String printInfo)
				{
			// Three outcomes: success saves the text and opens the print-info screen,
			// operationNotExist asks the user to upgrade the gateway program, and any other result
			// asks for a retry.
			if(logResult ==LogResult.success){
				// The file is written before the activity starts, and the activity starts even if
				// the write failed.
				saveFile(printInfo);
				Intent intent = new Intent(getActivity(),GatewayPrintInfoActivity.class);
				startActivity(intent);
			}else if(logResult == LogResult.operationNotExist){
				Toast.makeText(getActivity(), "此网关不支持此功能，请升级网关程序", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * Writes the print text as UTF-8 to gateway_info.txt at the root of external storage,
		 * replacing any earlier content.
		 */
		private void saveFile(String printInfo){
			String readPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();  
	        String fileName = "gateway_info.txt";
	        File file = new File(readPath, fileName);
			OutputStream os = null;
			try
			{
				os = new FileOutputStream(file);
				os.write(printInfo.getBytes("UTF-8"));
			}
			catch (FileNotFoundException e)
			{
				// Write errors are only printed, not passed to the caller.
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// os is null if opening the file failed, so there is nothing to close.
				if (os != null)
				{
					try
					{
						os.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			
		}
		
	}

	class MyUpdateGatewayInfoTask extends UpdateGatewayInfoTask
	{

		public MyUpdateGatewayInfoTask(Context context, String channelId, String ipAdress2, String port2)
		{
			super(context, channelId, ipAdress2, port2);
		}

		/**
		 * Shows a success or failure toast for the gateway server update.
		 */
		protected void postResult(boolean updateResult)
		{
			if (updateResult)
			{
				Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	class MyNetWorkingTask extends NetWorkingTask
	{

		public MyNetWorkingTask(Context context, String channelId)
		{
			super(context, channelId);
		}

		/**
		 * Shows whether the networking command was sent.
		 */
		protected void postResult(boolean networkResult)
		{
			if (networkResult)
			{
				Toast.makeText(getActivity(), "组网下发成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getActivity(), "组网下发失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class MyNoticeGatewayUpdateTask extends NoticeGatewayUpdateTask
	{
		public MyNoticeGatewayUpdateTask(Context context, String channelId)
		{
			super(context, channelId);
		}

		@Override
		protected void postResult(boolean result)
		{
			// Shows whether the gateway update notice succeeded.
			if (result)
			{
				Toast.makeText(getActivity(), "通知网关升级成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getActivity(), "通知网关升级失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class MyNoticeGatewayResetting extends NoticeGatewayResettingTask
	{
		public MyNoticeGatewayResetting(Context context, String channelId)
		{
			super(context, channelId);
		}

		/**
		 * The method name postRexult is kept as it stands and turns the reset result into a toast.
		 */
		@Override
		protected void postRexult(boolean resettingResult)
		{
			if (resettingResult)
			{
				Toast.makeText(getActivity(), "通知网关复位成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getActivity(), "通知网关复位失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Clearing the shared static fields releases the menu callback and the icon once this
		// fragment is destroyed, except during a configuration change, when the recreated
		// fragment reuses them.
		if (getActivity() == null || !getActivity().isChangingConfigurations())
		{
			archivesIcon=null;
			callMenu=null;
		}
		super.onDestroy();
	}
	/**
	 * The request code is not checked: any OK result whose lock-result extra is true opens the
	 * room and device screen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent = null;
		Activity ac = getActivity();
		if (resultCode == Activity.RESULT_OK && data.getBooleanExtra(ShareFinals.EXTRA_LOCK_RESULT, false))
		{
			intent = new Intent(getActivity(), DevAndroomSetActivity.class);
			startActivity(intent);
		}

	}
	
	/**
	 * Asks for a gateway number and password and then runs the database recovery task with them.
	 */
	private void showNotifyGatewayDbDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		// AlertDialog lets the soft keyboard reach its window only when its view can take text
		// input, so an EditText is set before show and the real layout then replaces the content.
		dialog.setView(new EditText(getActivity()));
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		// The custom layout is set on the window after show, so the fields are looked up from the
		// window, not from a builder view.
		window.setContentView(R.layout.dialog_notifygatewaydb);
		final EditText gidEt = (EditText)window.findViewById(R.id.gidEditText);
		final EditText passwordEt = (EditText)window.findViewById(R.id.posswordEditText);
		Button confirmBtn = (Button)window.findViewById(R.id.ok);
		Button cancelBtn = (Button)window.findViewById(R.id.cancel);
		
		confirmBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				String gid = null;
				String password = null;
				// Both fields are trimmed, and an empty gateway number or password stops with a
				// toast before any parsing.
				if(gidEt.getText()!=null&&!"".equals(gidEt.getText().toString().trim())){
					gid = gidEt.getText().toString().trim();
				}else{
					Toast.makeText(getActivity(), "网关号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(passwordEt.getText()!=null&&!"".equals(passwordEt.getText().toString().trim())){
					password = passwordEt.getText().toString().trim();
				}else{
					Toast.makeText(getActivity(), "密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				int gidNum;
				try
				{
					// The gateway number must parse as an int; for example "1024" gives gidNum
					// 1024, while "12a" stops with a format toast.
					gidNum = Integer.parseInt(gid);
				}
				catch (NumberFormatException e)
				{
					Toast.makeText(getActivity(), "网关号格式不正确！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The account takes both the parsed number and the same trimmed text, "1024" in
				// the example above.
				MyNotifyGatewayDbRecoveryTask mngdrTask = new MyNotifyGatewayDbRecoveryTask(getActivity(), MyNotifyGatewayDbRecoveryTask.class.getName(),
						new GatewayAccount(gidNum, gid+"", password));
				mngdrTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
				mngdrTask.execute();
				// The dialog closes only after the task has been started.
				dialog.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
	}
	
	class MyNotifyGatewayDbRecoveryTask extends NotifyGatewayDbReconveryTask{

		public MyNotifyGatewayDbRecoveryTask(Context context, String channelId, GatewayAccount gAccount)
		{
			super(context, channelId, gAccount);
		}

		@Override
		protected void postResult(boolean result)
		{
			// Success is only logged; failure is also logged and shows a retry toast.
			if(result){
				LOGGER.debug("+++++++++NotifyGatewayDbRecovery success!");
			}else{
				LOGGER.debug("+++++++++NotifyGatewayDbRecovery failed!");
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}


	/**
	 * Confirmation dialog titled with the given question; the item chooses which task OK starts.
	 */
	private void showConfigDialog(String name, final SetItem item)
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.show();

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.all_dialog_cancel_delete, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int) getResources().getDimension(R.dimen.width250); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		TextView tv_dialogname = (TextView) view.findViewById(R.id.dialog_title);
		TextView tv_dialogtype = (TextView) view.findViewById(R.id.dialog_title_devices_detele);
		// INVISIBLE keeps the secondary title's space in the layout while hiding its text.
		tv_dialogtype.setVisibility(View.INVISIBLE);
		tv_dialogname.setText(name);
		dialog.show();
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog closes before the task starts; item types other than these four do
				// nothing on OK.
				dialog.dismiss();
				if (item.setitemName == SET_ITEM_LIST.NetWork)
				{
					MyNetWorkingTask myNetWorkingTask = new MyNetWorkingTask(getActivity(), MyNetWorkingTask.class.getName());
					myNetWorkingTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
					myNetWorkingTask.execute();
				}
				else if (item.setitemName == SET_ITEM_LIST.NoticeGatewayUpdate)
				{
					MyNoticeGatewayUpdateTask myNoticeGatewayUpdateTask = new MyNoticeGatewayUpdateTask(getActivity(), MyNoticeGatewayUpdateTask.class.getName());
					myNoticeGatewayUpdateTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
					myNoticeGatewayUpdateTask.execute();
				}
				else if (item.setitemName == SET_ITEM_LIST.NoticeGatewayResert)
				{
					MyNoticeGatewayResetting myNoticeGatewayResetting = new MyNoticeGatewayResetting(getActivity(), MyNoticeGatewayResetting.class.getName());
					myNoticeGatewayResetting.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
					myNoticeGatewayResetting.execute();
				}
				else if (item.setitemName==SET_ITEM_LIST.GetGatewayPrintInfo )
				{
					MyGetGatewayPrintInfoTask myGetGatewayPrintInfoTask = new MyGetGatewayPrintInfoTask(
							getActivity(), MyGetGatewayPrintInfoTask.class.getName());
					myGetGatewayPrintInfoTask.setDialog(ArchivesInfo.getStaticDialog(getActivity()));
					myGetGatewayPrintInfoTask.execute();
				}
			}
		});
	}

	/**
	 * Shows the gateway's fields in a centred dialog with only a close button.
	 */
	public void showGatewayInfo(Gateway gateway)
	{
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.gateway_info_dialog_view, null);
		TextView tv = (TextView) view.findViewById(R.id.title_name);
		tv.setText("网关信息");
		view.findViewById(R.id.title_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.gateway_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int) getResources().getDimension(R.dimen.width250); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialog.show();
		TextView textview = (TextView) view.findViewById(R.id.gateway_info_tv);
		// The non-short-circuit "|" runs both comparisons; when either aid or panid equals "0",
		// those two lines are left out of the text.
		if (gateway.getAid().equals("0") | gateway.getPanid().equals("0"))
		{
			textview.setText(
				"gid = " + gateway.getId() + "\n" + 
						"IP = " + gateway.getIp()  + "\n" + 
						"LocalServer = " + gateway.getLocalServer() + "\n" + 
						"stunServer = " + gateway.getStunServer() + "\n" + 
						"version = "  + gateway.getVersion());
		}
		else
		{
			textview.setText(
					"gid = " + gateway.getId() + "\n" + 
							"aid = " + gateway.getAid() + "\n" + 
							"panid = " + gateway.getPanid() + "\n" + 
							"IP = " + gateway.getIp()  + "\n" + 
							"LocalServer = " + gateway.getLocalServer() + "\n" + 
							"stunServer = " + gateway.getStunServer() + "\n" + 
							"version = "  + gateway.getVersion());
		}

	}
}
