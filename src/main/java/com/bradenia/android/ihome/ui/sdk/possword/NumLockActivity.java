/*
 * Runs a four-digit PIN screen that either sets a numeric password or checks a typed code against
 * the one stored in per-user SharedPreferences. In set mode the code is typed twice and the two
 * entries are compared. Four one-character EditTexts are chained: each field's TextWatcher hands
 * focus and enablement to the next field, the delete key in onKeyDown steps back one field, and
 * the fourth field's watcher runs the set or verify step. The mode and the caller's request code
 * arrive as Intent extras in onCreate, and results go back through setResultOfActivity.
 */
package com.bradenia.android.ihome.ui.sdk.possword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.Channel;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.R;

public class NumLockActivity extends BaseActivity {

	/**
	 * Status line for prompts, the success message and the count of remaining attempts.
	 */
	private TextView text;
	/**
	 * True means set mode and false means verify mode; onCreate overwrites it from the Intent
	 * extra.
	 */
	private boolean isSetPsd = true;
	/**
	 * In set mode this becomes true only once both entries match, and the OK button saves only
	 * then; in verify mode it holds the result of the last comparison.
	 */
	private boolean setPwdSuccess = false;
	/**
	 * Counts completed four-digit entries. In set mode 1 is the first entry and 2 the
	 * confirmation, and it resets to 0 on a mismatch or redraw; in verify mode it counts attempts.
	 */
	private int stepInt = 0;
	/**
	 * Index 0 to 3 of the field now taking input; onKeyDown reads it to decide which field to step
	 * back to.
	 */
	private int currentEdittext = 0;
	/**
	 * Only one of these fields is enabled at a time, which forces entry from left to right.
	 */
	final EditText[] editTexts = new EditText[4];
	/**
	 * Built by joining the four fields' text once an entry completes; for example, digits 1, 2, 3,
	 * 4 give "1234".
	 */
	String firstNumPassWord = "";
	String secondNumPassWord = "";
	Account account;

	/**
	 * Allowed verify attempts. With 3, the first wrong entry leaves 3 - 1 = 2, and the third
	 * leaves 0, which closes the screen with failure.
	 */
	int totalTestTime = 3;
	/**
	 * Caller's request code, sent back unchanged under EXTRA_LOCK_RESULT_WHORESQUEST.
	 */
	int resquest = 0;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.num_lock);
		Channel channel = ChannelManager.getChannel();
		this.account = channel.getAccount();
		Intent intent = getIntent();
		// Defaults to false, so a caller that omits the extra gets the verify screen.
		isSetPsd = intent.getBooleanExtra(ShareConstant.EXTRA_LOCK_RESQUST_ISSETPASSWORD, false);
		resquest = intent.getIntExtra(ShareConstant.EXTRA_LOCK_RESQUST_WHORESQUEST, 0);
		// Must run after isSetPsd is read, because it decides whether set_layout is visible.
		initNumPasswordView();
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

	/**
	 * 标题栏设置
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		String titleString;
		if (isSetPsd) {
			titleString = "设备管理密码设置";
		} else {
			titleString = "验证密码";
		}
		// 定义标题栏
		this.restoreActionBar("返回", titleString, R.drawable.title_back_sel, 0, "");
		// 设置标题栏可点击
		super.setRightBtnClikable(true);
		// 设置按钮点击接口
		super.setOnclick(new OnTitleClick());
		return true;
	}

	// 该类实现了标题栏按钮的点击监听
	class OnTitleClick implements BaseActivity.IOnTitleClick {

		@Override
		public void OnLeftClick(View view) {
			// The title-bar back button reports failure for the current mode and closes the
			// screen.
			setResultOfActivity(resquest, isSetPsd, false);
		}

		@Override
		public void OnRightClick(View view) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delete clears and re-enables the previous field, then disables the current one. Clearing
		// fires that field's watcher, but its isEmpty check stops it jumping forward again. At
		// field 0 nothing changes, yet the key is still consumed.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			switch (currentEdittext) {
			case 1:
				editTexts[0].requestFocus();
				editTexts[0].setEnabled(true);
				editTexts[0].setText("");
				editTexts[1].setEnabled(false);
				currentEdittext = 0;
				break;
			case 2:
				editTexts[1].requestFocus();
				editTexts[1].setEnabled(true);
				editTexts[1].setText("");
				editTexts[2].setEnabled(false);
				currentEdittext = 1;
				break;
			case 3:
				editTexts[2].requestFocus();
				editTexts[2].setEnabled(true);
				editTexts[2].setText("");
				editTexts[3].setEnabled(false);
				currentEdittext = 2;
				break;
			default:
				break;
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 输入密码完成时的处理
	 * 
	 * @param success
	 */
	private void onTestFinish(boolean success, int remainTimes) {
		// remainTimes is totalTestTime minus the attempts so far. At 0 the screen closes with
		// failure; otherwise all fields and partial entries are cleared for another try.
		if (success) {
			text.setText("解锁成功");
			setResultOfActivity(resquest, isSetPsd, true);
		} else {
			if (remainTimes == 0) {
				setResultOfActivity(resquest, isSetPsd, false);
			} else {
				text.setText("密码输入错误，还可以输入" + remainTimes + "次");
				// Clearing the fields fires their watchers with empty text, which they ignore, so
				// focus stays on field 0.
				currentEdittext = 0;
				editTexts[0].requestFocus();
				editTexts[0].setEnabled(true);
				firstNumPassWord = "";
				secondNumPassWord = "";
				setPwdSuccess = false;
				for (EditText editText : editTexts) {
					editText.setText("");
				}
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initNumPasswordView() {
		RelativeLayout setLayout = (RelativeLayout) findViewById(R.id.set_layout);

		editTexts[0] = (EditText) findViewById(R.id.edittext_num_pwd0);
		editTexts[1] = (EditText) findViewById(R.id.edittext_num_pwd1);
		editTexts[2] = (EditText) findViewById(R.id.edittext_num_pwd2);
		editTexts[3] = (EditText) findViewById(R.id.edittext_num_pwd3);
		// Only field 0 starts enabled, and the watchers below pass input along one field at a
		// time.
		editTexts[0].requestFocus();
		editTexts[0].setEnabled(true);
		editTexts[1].setEnabled(false);
		editTexts[2].setEnabled(false);
		editTexts[3].setEnabled(false);
		text = (TextView) findViewById(R.id.textView);		
		currentEdittext = 0;
		if (isSetPsd) {
			setLayout.setVisibility(View.VISIBLE);
		} else {
			setLayout.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.redraw).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts set mode, including stepInt, so the next full entry counts as the first
				// again. In verify mode it does nothing.
				if (isSetPsd) {
					text.setText("输入4位密码");
					currentEdittext = 0;
					stepInt = 0;
					editTexts[0].requestFocus();
					editTexts[0].setEnabled(true);
					firstNumPassWord = "";
					secondNumPassWord = "";
					setPwdSuccess = false;
					for (EditText editText : editTexts) {
						editText.setText("");
					}
				}
			}
		});
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSetPsd) {
					// Stores firstNumPassWord only after a matching confirmation, under the
					// preferences name formed from SHAREPREFERENCE_NAME plus the account username.
					if (setPwdSuccess) {
						SharedPreferences sharedPreferences = getSharedPreferences(
								ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
								Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD, firstNumPassWord);
						editor.commit();
						NumLockActivity.this.setResultOfActivity(resquest, isSetPsd, true);
					} else {
						Toast.makeText(NumLockActivity.this, "尚未成功设置密码！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		editTexts[0].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text advances input. Disabling field 0 right after its first
				// character stops more typing there. An empty result from clearing is skipped.
				if (!s.toString().isEmpty()) {
					currentEdittext = 1;
					editTexts[1].requestFocus();
					editTexts[1].setEnabled(true);
					editTexts[0].setEnabled(false);
				}
			}
		});
		editTexts[1].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same hand-off, from field 1 to field 2.
				if (!s.toString().isEmpty()) {
					currentEdittext = 2;
					editTexts[2].requestFocus();
					editTexts[2].setEnabled(true);
					editTexts[1].setEnabled(false);
				}
			}
		});
		editTexts[2].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same hand-off, from field 2 to field 3.
				if (!s.toString().isEmpty()) {
					currentEdittext = 3;
					editTexts[3].requestFocus();
					editTexts[3].setEnabled(true);
					editTexts[2].setEnabled(false);
				}
			}
		});
		editTexts[3].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The fourth digit completes an entry: currentEdittext returns to 0, and stepInt
				// counts the entry before the mode-specific step.
				if (!s.toString().isEmpty()) {
					currentEdittext = 0;
					stepInt++;
					if (!isSetPsd) {
						setPwdSuccess = false;
						String inPutPassWord = "";
						for (int i = 0; i < 4; i++) {
							inPutPassWord = inPutPassWord + editTexts[i].getText().toString();
						}
						// Reads the same per-user preferences file that set mode writes.
						SharedPreferences settings = getSharedPreferences(
								ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
								Activity.MODE_PRIVATE);
						String password = settings.getString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD,
								"");
						// When no numeric password is stored, any entry counts as success.
						if (!password.isEmpty()) {
							if (password.equals(inPutPassWord)) {
								setPwdSuccess = true;
							} else {
								setPwdSuccess = false;
							}
						} else {
							setPwdSuccess = true;
						}
						// For example, with totalTestTime 3, a wrong second entry passes 3 - 2 =
						// 1.
						onTestFinish(setPwdSuccess, totalTestTime - stepInt);
					} else {
						switch (stepInt) {
						case 1:
							// Step 1 keeps the first entry and clears the fields for confirmation.
							// Field 3 is disabled because its digit has just been taken.
							for (int i = 0; i < 4; i++) {
								firstNumPassWord = firstNumPassWord + editTexts[i].getText().toString();
							}
							for (EditText editText : editTexts) {
								editText.setText("");
							}
							editTexts[0].requestFocus();
							editTexts[3].setEnabled(false);
							editTexts[0].setEnabled(true);
							text.setText("请再次输入密码");

							break;
						case 2:
							// Step 2 compares both entries. A match stores the password and
							// returns success. A mismatch clears both strings and sets stepInt to
							// 0, so the next entry counts as a first entry again.
							for (int i = 0; i < 4; i++) {
								secondNumPassWord = secondNumPassWord + editTexts[i].getText().toString();
							}
							if (firstNumPassWord.equals(secondNumPassWord)) {
								text.setText("密码设置成功");
								editTexts[3].setEnabled(false);
								setPwdSuccess = true;
								SharedPreferences sharedPreferences = getSharedPreferences(
										ShareConstant.SHAREPREFERENCE_NAME + account.getUsername(),
										Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString(ShareConstant.SHAREPREFERENCE_NUMPASSWORD,
										firstNumPassWord);
								editor.commit();
								setResultOfActivity(resquest, isSetPsd, true);
								NumLockActivity.this.finish();
							} else {
								text.setText("输入4位密码");
								firstNumPassWord = "";
								secondNumPassWord = "";
								Toast.makeText(NumLockActivity.this, "两次输入的密码不正确,请重新输入！",
										Toast.LENGTH_LONG).show();
								for (EditText editText : editTexts) {
									editText.setText("");
								}
								editTexts[0].requestFocus();
								editTexts[3].setEnabled(false);
								editTexts[0].setEnabled(true);
								stepInt = 0;
							}

							break;

						default:
							break;
						}

					}
				}
			}
		});
	}

	/**
	 * 关闭当前界面，并将结果传回上一界面
	 * 
	 * @param who
	 *            哪个请求传过来的
	 * @param isSetPassWord
	 *            是设置密码还是解锁
	 * @param isSuccess
	 *            结果
	 */
	private void setResultOfActivity(int who, boolean isSetPassWord, boolean isSuccess) {
		// Always reports RESULT_OK. Success or failure travels in EXTRA_LOCK_RESULT, with the mode
		// and request code, so the caller can tell which request this answers.
		Intent data = new Intent();
		data.putExtra(ShareConstant.EXTRA_LOCK_RESULT, isSuccess);
		data.putExtra(ShareConstant.EXTRA_LOCK_RESULT_ISSETPASSWORD, isSetPassWord);
		data.putExtra(ShareConstant.EXTRA_LOCK_RESULT_WHORESQUEST, who);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Created during instance initialisation with this activity passed in; onResume registers it
	 * and onDestroy removes it.
	 */
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo.getListener(this);
}
