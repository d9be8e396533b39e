/*
 * Runs a gesture-pattern screen in one of two modes: setting a new pattern for the current
 * account, or checking a drawn pattern against the stored one. The constructor fixes the mode and
 * request code. onCreateView reads the account and wires the GestureLockView callback and buttons.
 * onResume then resets the view for that mode, which relies on onCreateView having set gv and text
 * first. Outcomes go through setResultOfActivity to the ISafe callback, and a set pattern is kept
 * in per-account SharedPreferences.
 */
package com.bradenia.android.ihome.ui.common.safe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.common.R;
import com.bradenia.android.ihome.ui.common.fragment.AbstractFragment;
import com.bradenia.android.ihome.ui.common.fragment.IBase;

public class GestureLockFragment extends AbstractFragment{

	private boolean isSetPsd = true; // 是否设置密码
	Context context;
	IBase iBase;

	// 绘制控件
	private GestureLockView gv;
	
	int g = 0, b = 0, r;

	private TextView text;

	// 密码设置成功标志
	private boolean setPwdSuccess = false;
	int resquest = 0;
	ISafe iSafe;
	/**
	 * Registers this fragment for title-bar clicks, so the back arrow reaches OnLeftClick.
	 */
	public GestureLockFragment(Context context, IBase iBase, ISafe iSafe, boolean isSetPsd, int resquest){
		super(iBase);
		this.context = context;
		this.iBase = iBase;
		this.iSafe = iSafe;
		this.isSetPsd = isSetPsd;
		this.resquest = resquest;
		//启用标题栏点击
		iBase.SetTitleClick(this);
	}
	
	Account account;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.gesture_lock_common, null);	
		Channel channel = ChannelManager.getChannel();
		// The account must be read before initImgPasswordView, since the preference file name is
		// built from its username.
		account = channel.getAccount();
		initImgPasswordView(rootView);

		return rootView;
	}
	
	@Override
	public void onResume() {
		// The title text follows the mode chosen in the constructor.
		String title1 = isSetPsd ? "设备管理密码设置" : "验证密码";	
		if (isSetPsd) {
			beginSetImgPwd();
		} else {
			beginOutImgPwd();
		}
		//设置标题栏属性
		iBase.SetTitleStyle(R.drawable.title_back_sel, "", 0, "", title1);
		super.onResume();
	}
	
	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回按钮时通知退出
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back counts as a cancel with no success; the fragment stays open and the ISafe
			// callback decides what happens next.
			setResultOfActivity(resquest, isSetPsd, false, true);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化图形密码控件
	 */
	private void initImgPasswordView(View rootView) {
		
		gv = (GestureLockView)rootView.findViewById(R.id.gv);
		RelativeLayout setLayout = (RelativeLayout)rootView.findViewById(R.id.set_layout);
		if (isSetPsd) {
			gv.setIsSetPsd(true);
			setLayout.setVisibility(View.VISIBLE);
		} else {	
			// Preference file name is the shared prefix plus the username, so each account keeps
			// its own pattern; mode 0 is private.
			SharedPreferences settings = context.getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(), 0);
			String password = settings.getString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, "");
			// With no stored pattern the view's password is left as it is.
			if (!password.isEmpty()) {
				gv.setPsd(password);
			}
			gv.setIsSetPsd(false);
			setLayout.setVisibility(View.INVISIBLE);
		}


		text = (TextView) rootView.findViewById(R.id.textView);

		gv.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

			@Override
			public void OnGestureFinish(boolean success, int count) {

				// 验证密码
				if (!gv.getIsSetPsd()) {
					if (success) {
						text.setText("解锁成功");
						setResultOfActivity(resquest, isSetPsd, true, false);
					} else if (count == 0) { // 错误次数已经没有
						setResultOfActivity(resquest, isSetPsd, false, false);
					} else {
						text.setText("密码输入错误，还可以输入" + count + "次");
					}
				} else {
					if (success) {
						// With the count set to 2, a count of 1 means the first drawing is taken;
						// a later matching drawing lands in the branch below.
						if (count == 1) { // 第一次输入完成
							text.setText("请再次输入，确定密码");
						} else {
							// 密码设置成功
							setPwdSuccess = true;
							text.setText("密码设置成功");
							SharedPreferences sharedPreferences = context.getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(), 0);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, gv.getPsd());
							// Uses commit, which writes synchronously, so the pattern is stored
							// before the caller is notified.
							editor.commit();
							setResultOfActivity(resquest, isSetPsd, true, false);
						}
					} else {
						text.setText("密码设置不一致");
					}

				}
			}
		});
		//重绘按钮，开始下一个重定义
		View redraw = rootView.findViewById(R.id.redraw);
		redraw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSetPsd) {
					gv.clean();
					// Redraw restarts the two-drawing set sequence and is ignored in verify mode.
					gv.setCount(2);// 重新计数
					text.setText("绘制解锁图案");	
				}
			}
		});
		
		//确认按钮，设置密码
		View ok = rootView.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (isSetPsd) {			
					// setPwdSuccess becomes true only after a confirming drawing. The pattern is
					// then written again and success is reported.
					if (setPwdSuccess) {
						SharedPreferences sharedPreferences = context.getSharedPreferences(ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(), 0);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString(ShareConstant.SHAREPREFERENCE_GESPASSWORD, gv.getPsd());
						editor.commit();
						setResultOfActivity(resquest, isSetPsd, true, false);
					}else{
						Toast.makeText(context, "尚未成功设置密码！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 开始设置密码
	 */
	private void beginSetImgPwd() {
		gv.clean();
		gv.setIsSetPsd(true);// 设置密码模式
		// Two drawings are needed, the pattern and its confirmation.
		gv.setCount(2);
		text.setText("绘制解锁图案");
	}

	/**
	 * 开始输入密码
	 */
	private void beginOutImgPwd() {

		gv.clean();
		gv.setIsSetPsd(false);
		gv.setPsd(gv.getPsd());
		// Three attempts are allowed in verify mode.
		gv.setCount(3);

	}
	
	/**
	 * 通知设置结果
	 */
	private void setResultOfActivity(int who, boolean isSetPassWord, boolean isSuccess, boolean isCancle) {
		// A cancel leaves the fragment in place; success or failure closes it before the callback
		// runs.
		if(!isCancle)
			finishFragment();
		iSafe.onSafeFinished(isSetPassWord, isSuccess, isCancle);
	}

	/**
	 * 标题栏左键触发事件
	 */
	@Override
	public boolean OnLeftClick(View view) {
		Intent i = new Intent();
		// The title-bar back arrow is handled like the back key, as a cancel.
		setResultOfActivity(resquest, isSetPsd, false, true);
		return true;
	}

	/**
	 * 标题栏右键触发事件
	 */
	@Override
	public void OnRightClick(View view) {
		
	}
}
