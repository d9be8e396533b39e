/*
 * Screen for the device-management gesture password, run in one of two modes chosen by the
 * launching intent. In set mode the user draws a pattern twice and it is saved in per-user
 * preferences; in verify mode the drawing is checked against the saved pattern with a limited
 * number of tries. GestureLockView reports each finished gesture to a listener here, which updates
 * the prompt and, on completion or when the tries run out, returns the outcome through
 * setResultOfActivity. The channel listener is registered in onResume and removed in onDestroy.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.R;

/**
 * 设备管理部分的手势密码界面<br>
 * 一个继承了基类的activity。标题由基类实现
 *
 */
public class GestureLockActivity extends BaseActivity{
	Account account;
	private TextView text;
	int r = 0;
	int g = 0;
	int b = 0;
	/**
	 * Overwritten from the intent in onCreate, where a missing extra means verify mode.
	 */
	private boolean isSetPsd = true;//default in out password
	private boolean setPwdSuccess = false;//设置密码成功
	/**
	 * Caller-supplied tag echoed back in the result so the caller can tell which request finished.
	 */
	int resquest = 0;//请求标志
	private GestureLockView gv;
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_lock);
		Channel channel = ChannelManager.getChannel();
		account = channel.getAccount();

		// 获得intent,用于传输数据
		Intent intent = getIntent();
		isSetPsd = intent.getBooleanExtra(ShareConstant.EXTRA_LOCK_RESQUST_ISSETPASSWORD, false);
		resquest = intent.getIntExtra(
				ShareConstant.EXTRA_LOCK_RESQUST_WHORESQUEST, 0);


		initImgPasswordView();
		if(isSetPsd){
			this.beginSetImgPwd();
		}else{
			this.beginOutImgPwd();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		ChannelManager.registerListener(channelListener);
	}

	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		String titleString = "";
		if(isSetPsd){
			titleString = "设备管理密码设置";
		}else{
			titleString = "验证密码";
		}
		// No right image and empty right text, so the right side of the title bar is hidden.
		restoreActionBar("返回", titleString, R.drawable.title_back_sel, 0, "");
		setRightBtnClikable(true);
		setOnclick(new OnTitleClick());
		return true;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	private void initImgPasswordView() {
		gv = (GestureLockView) findViewById(R.id.gv);
		RelativeLayout setLayout = (RelativeLayout) findViewById(R.id.set_layout);
		if (isSetPsd) {
			gv.setIsSetPsd(true);
			setLayout.setVisibility(View.VISIBLE);
		} else {
			// The preferences file is per user (name constant plus username), so each account
			// keeps its own pattern; if nothing is saved, the view keeps whatever pattern it
			// already holds.
			SharedPreferences settings= this.getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME+account.getUsername(), Context.MODE_PRIVATE);
			String password = settings.getString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, "");
			if(!password.isEmpty()){
				gv.setPsd(password);
			}

			gv.setIsSetPsd(false);
			setLayout.setVisibility(View.INVISIBLE);
		}
		text = (TextView) findViewById(R.id.textView);
		gv.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener(){
			@Override
			public void OnGestureFinish(boolean success,int count) {
				// In verify mode the count is shown as the tries left; a failure that reports 0
				// ends with a failed result.
				if(!gv.getIsSetPsd()){
					if (success) {

						text.setText("解锁成功");
						setResultOfActivity(resquest, isSetPsd, true);
					}else{
						if(count == 0){
							setResultOfActivity(resquest, isSetPsd, false);
						}else {
							text.setText("密码输入错误，还可以输入" + count + "次");
						}
					}

				}else if(success){
					// In set mode a success with count 1 is taken as the first drawing and asks
					// for confirmation; any other success is the matching second drawing, which is
					// saved and returned at once.
					if(count==1){
						text.setText("请再次输入，确定密码");
					}else{
						setPwdSuccess = true;
						text.setText("密码设置成功");
						SharedPreferences settings= getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME+account.getUsername(), Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, gv.getPsd());
						// commit writes synchronously, so the pattern is stored before the
						// activity finishes.
						edit.commit();
						setResultOfActivity(resquest, isSetPsd, true);
					}
				}else {
					text.setText("密码设置不一致");
				}

			}});
		// 为重绘按钮注册点击事件
		findViewById(R.id.redraw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Redraw acts only in set mode, restarting the two-step drawing.
				if(isSetPsd){
					gv.clean();
					gv.setCount(2);
					text.setText("绘制解锁图案");
				}
			}
		});

		// 为确定按钮注册点击事件
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isSetPsd){
					// setPwdSuccess becomes true only after a confirmed pattern, so tapping OK
					// before that just shows a toast.
					if(setPwdSuccess){
						SharedPreferences settings= getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME+account.getUsername(), Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, gv.getPsd());
						edit.commit();
						setResultOfActivity(resquest, isSetPsd, true);
					}else{
						Toast.makeText(GestureLockActivity.this, "尚未成功设置密码！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	private void beginSetImgPwd(){
		gv.clean();
		gv.setIsSetPsd(true);
		gv.setCount(2);
		text.setText("绘制解锁图案");
	}
	private void beginOutImgPwd(){

		gv.clean();
		gv.setIsSetPsd(false);
		gv.setPsd(gv.getPsd());
		// Three attempts are allowed when verifying, against the count of 2 used for the two
		// drawings when setting.
		gv.setCount(3);
	}
	/**
	 * Always reports RESULT_OK; success or failure travels in the EXTRA_LOCK_RESULT extra together
	 * with the mode and the request tag, and then the screen closes.
	 */
	private void setResultOfActivity(int who,boolean isSetPassWord, boolean isSuccess){
		Intent data = new Intent();

			data.putExtra(ShareConstant.EXTRA_LOCK_RESULT, isSuccess);
		data.putExtra(ShareConstant.EXTRA_LOCK_RESULT_ISSETPASSWORD, isSetPassWord);
		data.putExtra(ShareConstant.EXTRA_LOCK_RESULT_WHORESQUEST, who);
		setResult(RESULT_OK, data);
		finish();
	}

	class OnTitleClick implements IOnTitleClick{

		@Override
		public void OnLeftClick(View view) {
			Intent intent = new Intent();
			// Backing out counts as a failed result in either mode.
			setResultOfActivity(resquest, isSetPsd, false);
	    }

		@Override
		public void OnRightClick(View view) {

		}

	}
}
