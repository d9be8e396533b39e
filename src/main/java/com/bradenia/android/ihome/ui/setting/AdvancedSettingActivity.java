/*
 * Shows the advanced settings screen. Two slip switches mirror and save the receive-in-background
 * and receive-message preferences kept by UtilityInfo. A button opens a dialog that collects a
 * gateway number and password and starts a gateway database recovery task. onCreate loads the
 * layout and title bar, then initView reads the stored preferences into the switches before
 * registerListener attaches the handlers. The task subclass reports its outcome as a toast on this
 * activity.
 */
package com.bradenia.android.ihome.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.NotifyGatewayDbReconveryTask;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;
import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvancedSettingActivity extends BaseActivity {

	public static final Logger LOGGER = LoggerFactory.getLogger(AdvancedSettingActivity.class);

	private SlipButton isRecvAfterExitSb;
	private SlipButton isRecvSb;
	private Button gatewayDbRecoveryBtn;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_setting);
        restoreActionBar("返回","关于APP",R.drawable.title_back_sel,0,"");
        // Only the left title button acts, closing the screen; the right handler is empty.
        setOnclick(new OnTitleClick());
        initView();
        registerListener();
    }

    private void initView(){
    	isRecvAfterExitSb = (SlipButton)findViewById(R.id.ad_setting_openservice_sb);
    	isRecvSb = (SlipButton)findViewById(R.id.ad_setting_recmsg_sb);
    	gatewayDbRecoveryBtn = (Button)findViewById(R.id.ad_setting_gatewaydbreconvery_btn);

		// Switch states come from UtilityInfo on every creation, not from the saved instance
		// state, so the screen always reflects the stored preference.
		isRecvAfterExitSb.setChecked(UtilityInfo.isRecvInBackground(AdvancedSettingActivity.this)
				);
    	isRecvSb.setChecked(UtilityInfo.isRecvMsg(AdvancedSettingActivity.this));
    }

    private void registerListener(){

    	// Each toggle writes the new checked state straight to UtilityInfo; the activity keeps no
    	// copy of it.
    	isRecvAfterExitSb.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(SlipButton slipButton, boolean checkedState) {

				LOGGER.debug("++++++++++isRecvAfterExitSb.setOnChangedListener {}",checkedState);

				UtilityInfo.setBackgroundRecEventMsg(AdvancedSettingActivity.this, checkedState);
			}
		});

    	isRecvSb.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(SlipButton slipButton, boolean checkedState) {

				LOGGER.debug("++++++++++isRecvSb.setOnChangedListener {}",checkedState);

				UtilityInfo.setRecEventMsg(AdvancedSettingActivity.this, checkedState);
			}
		});

    	gatewayDbRecoveryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotifyGatewayDbDialog();
			}
		});


    }

    private void showNotifyGatewayDbDialog(){
      // The dialog's real layout is set on its window after show(), and the fields below are
      // looked up through that window, so they come from dialog_notifygatewaydb rather than from
      // the EditText set as the builder view.
      final AlertDialog dialog = new AlertDialog.Builder(AdvancedSettingActivity.this).create();//创建对话框
      dialog.setView(new EditText(this));
      dialog.show();
      // Taps outside do not close the dialog, so only Cancel or a started task dismisses it.
      dialog.setCanceledOnTouchOutside(false);
      Window window = dialog.getWindow();
      window.setContentView(R.layout.dialog_notifygatewaydb);

      final EditText gidEt = (EditText)window.findViewById(R.id.gidEditText);
      final EditText passwordEt = (EditText)window.findViewById(R.id.posswordEditText);
      Button confirmBtn = (Button)window.findViewById(R.id.ok);
      Button cancelBtn = (Button)window.findViewById(R.id.cancel);

      confirmBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Checks run in order: gateway number empty, then password empty, then gateway number
			// not an int. The first one that fails shows a toast and stops. Both fields are
			// trimmed, so "  12 " is accepted as gid "12".
			if(gidEt.getText()==null || "".equals(gidEt.getText().toString().trim())){

				Toast.makeText(AdvancedSettingActivity.this, "网关号不能为空！", Toast.LENGTH_SHORT).show();

			}else{

				String gid = gidEt.getText().toString().trim();

				if(passwordEt.getText()==null || "".equals(passwordEt.getText().toString().trim())){

					Toast.makeText(AdvancedSettingActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();

				}else{

					String password = passwordEt.getText().toString().trim();

					int gidNum;
					try {
						// parseInt accepts a leading sign, so "-5" passes; "12a" or anything above
						// 2147483647 throws and is reported as a format error.
						gidNum = Integer.parseInt(gid);
					} catch (NumberFormatException e) {
						Toast.makeText(AdvancedSettingActivity.this, "网关号格式不正确！", Toast.LENGTH_SHORT).show();
						return;
					}
					// The account carries the gateway number twice, as the parsed int and as the
					// trimmed text. The task's channel id is this subclass's class name.
					MyNotifyGatewayDbRecoveryTask mngdrTask = new MyNotifyGatewayDbRecoveryTask(AdvancedSettingActivity.this,
							MyNotifyGatewayDbRecoveryTask.class.getName(),new GatewayAccount(gidNum,gid+"",password));
					// The shared progress dialog from ArchivesInfo is given to the task before
					// execute().
					mngdrTask.setDialog(ArchivesInfo.getStaticDialog(AdvancedSettingActivity.this));
			    	mngdrTask.execute();

			    	// The dialog closes only once the task has been started. Either empty field, or a
			    	// gateway number that is not a valid int, leaves it open.
			    	dialog.dismiss();
				}
			}
		}
	});

      cancelBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			dialog.dismiss();
		}
	});

    }

    /**
     * Exists only to send the task's boolean result to toasts on this activity; the constructor
     * passes its arguments unchanged to NotifyGatewayDbReconveryTask.
     */
    class MyNotifyGatewayDbRecoveryTask extends NotifyGatewayDbReconveryTask{

    	public MyNotifyGatewayDbRecoveryTask(Context context, String channelId,GatewayAccount gAccount) {

    		super(context, channelId, gAccount);
		}

		@Override
		protected void postResult(boolean result) {

			// On true the toast says the restore succeeded and the gateway will restart and drop
			// the phone's connection; on false it asks the user to retry. Both cases are also
			// logged at debug level.
			if (result) {

				LOGGER.debug("+++++++++NotifyGatewayDbRecovery success!");

				Toast.makeText(AdvancedSettingActivity.this, "网关数据库恢复成功，稍后网关将重启，手机将与网关断开连接！", Toast.LENGTH_SHORT).show();

			}else{

				LOGGER.debug("+++++++++NotifyGatewayDbRecovery failed!");

				Toast.makeText(AdvancedSettingActivity.this, "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
    }

    class OnTitleClick implements IOnTitleClick{

		@Override
		public void OnLeftClick(View view) {
			AdvancedSettingActivity.this.finish();

		}

		@Override
		public void OnRightClick(View view) {

		}

    }

}
