/*
 * Runs the settings screen: four image buttons, each using this activity as its click and focus
 * listener. Focus raises and scales a button. Change password opens a dialog that checks input
 * against the current account, then runs `MyChangePasswordTask`. App update fetches version JSON
 * with Volley and, if the server version is higher, offers a download. `downFile` saves the APK to
 * external storage on a background thread. `down` then messages `handler`, which closes the
 * progress dialog and opens the installer. The `pd` field is shared by the check and download
 * progress dialogs.
 */
package com.bradenia.android.ihome.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.security.IhomeApplication;
import com.bradenia.android.ihome.ui.setting.MyTask.MyChangePasswordTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

//系统设置
public class SettingsActivityTV extends Activity implements View.OnClickListener, View.OnFocusChangeListener{
	private ImageButton btnChangePwd;
	private ImageButton btnUseHelp;
	private ImageButton btnAppUpdate;
	private ImageButton btnAboutUs;
	/**
	 * Replaced on each update offer; both of its buttons dismiss it.
	 */
	private Dialog dlg;
	/**
	 * Created lazily in `checkVerFromSrv`, then stopped and cleared in `onDestroy`.
	 */
	private RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_tv);

		btnChangePwd	= (ImageButton) findViewById(R.id.btn_change_pwd);
		btnUseHelp 		= (ImageButton) findViewById(R.id.btn_use_help);
		btnAppUpdate 	= (ImageButton) findViewById(R.id.btn_app_update);
		btnAboutUs 		= (ImageButton) findViewById(R.id.btn_about_us);
		
		initEvent();
	}
	
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Must run after the `findViewById` calls, since it uses the button fields.
	 */
	private void initEvent(){
		btnChangePwd.setOnClickListener(this);
		btnUseHelp.setOnClickListener(this);
		btnAppUpdate.setOnClickListener(this);
		btnAboutUs.setOnClickListener(this);
		
		btnChangePwd.setOnFocusChangeListener(this);
		btnUseHelp.setOnFocusChangeListener(this);
		btnAppUpdate.setOnFocusChangeListener(this);
		btnAboutUs.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Password change stays in this activity; help and about open their own screens, and
		// update starts the version check.
		switch(arg0.getId()){
		case R.id.btn_change_pwd:
			showChangePwdDlg();
			break;
		case R.id.btn_use_help:
			Intent intent = new Intent(this, UseHelpActivityTV.class);
			startActivity(intent);
			break;
		case R.id.btn_app_update:
			checkVerFromSrv();
			break;
		case R.id.btn_about_us:
			Intent intent1 = new Intent(this, AboutUsActivityTV.class);
			startActivity(intent1);
			break;
		}
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// On gain, `bringToFront` draws the scaled button above its neighbours. On loss,
		// `clearAnimation` returns it to normal size.
		Animation anim  = AnimationUtils.loadAnimation(this, R.anim.image_scale_tv);
		if (arg1) {
	    	arg0.bringToFront();//提到前面
			arg0.startAnimation(anim);
	    } else {
	    	arg0.clearAnimation();
	    }	
	}
	
	/**
	 * 改变密码弹窗
	 */
	private void showChangePwdDlg() {
		// `show()` comes before replacing the window content, because the `AlertDialog` sets up
		// its own layout when first shown.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		View view = getLayoutInflater().inflate(R.layout.layout_dlg_change_pwd_tv, null);
		final EditText editOldPwd = (EditText) view.findViewById(R.id.edit_old_pwd);
		final EditText editNewPwd = (EditText) view.findViewById(R.id.edit_new_pwd);
		final EditText editConfirmPwd = (EditText) view.findViewById(R.id.edit_confirm_new_pwd);
		Button btnSave = (Button) view.findViewById(R.id.btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in order: any field blank after trimming, then new and confirm
				// mismatch, then old password mismatch. Comparisons use the untrimmed text, so
				// "abc " only matches "abc ".
				if (TextUtils.isEmpty(editOldPwd.getText().toString().trim()) ||
						TextUtils.isEmpty(editNewPwd.getText().toString().trim()) ||
						TextUtils.isEmpty(editConfirmPwd.getText().toString().trim())) {
					Toast.makeText(SettingsActivityTV.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if (!editNewPwd.getText().toString().equals(editConfirmPwd.getText().toString())) {
						Toast.makeText(SettingsActivityTV.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					} else {
						final Account account = ChannelManager.getChannel().getAccount();
						// With a null account neither branch runs, so Save does nothing.
						if (null != account && !editOldPwd.getText().toString().equals(account.getPassword())) {
							Toast.makeText(SettingsActivityTV.this, "原始密码不正确！", Toast.LENGTH_SHORT).show();
						} else if (null != account) {
							// A separate `Account` is sent so the stored account only takes the
							// new password on success.
							final Account changed = new Account();
							changed.setUsername(account.getUsername());
							changed.setPassword(editConfirmPwd.getText().toString());
							MyChangePasswordTask myChangePasswordTask = new MyChangePasswordTask(SettingsActivityTV.this,
									MyChangePasswordTask.class.getName(), changed, new MyChangePasswordTask.IUpdatePassword() {

										@Override
										public void onUpdateSuccess(boolean isSuccess) {
											if (isSuccess) {
												account.setPassword(changed.getPassword());
												Toast.makeText(SettingsActivityTV.this, "修改密码成功！", Toast.LENGTH_LONG).show();
												dlg.dismiss();
											} else {
												Toast.makeText(SettingsActivityTV.this, "失败，请重试！", Toast.LENGTH_LONG).show();
											}
										}
									});
							// `setDialog` is given a progress dialog to use while the task runs.
							myChangePasswordTask.setDialog(ArchivesInfo.getStaticDialog(SettingsActivityTV.this));
							myChangePasswordTask.execute();
						}
					}
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		
		// `AlertDialog` sets this flag when its own content has no text fields, which keeps the
		// input method away. Clearing it lets the password fields take keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(view);
	}
	
	/**
	 * File name under external storage, written by `downFile` and opened by `update`.
	 */
	String UPDATE_SERVERAPK = "ApkElifeUpdateAndroid.apk";
	/**
	 * 检测是否有可升级版本
	 */
	private void checkVerFromSrv() {
		// Stays up until the response or error listener calls `dismissDialog`.
		pd = ProgressDialog.show(this, null, "正在获取数据...", true, true);
		pd.setCanceledOnTouchOutside(false);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		JsonObjectRequest req = new JsonObjectRequest(System.getProperty("ihome.version.url", "http://api.example/api/version.php?name=ihome"),
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dismissDialog();
						try {
							// A missing "version" or "url" key throws `JSONException`, which shows
							// the failure toast. With installed code 5, a server "6" offers the
							// update and "5" shows the up-to-date toast; an empty version shows
							// nothing.
							if (!TextUtils.isEmpty(response.get("version").toString())) {
								final String apkUrl = response.get("url").toString();
								if (IhomeApplication.getVersionCode(SettingsActivityTV.this) < Integer.parseInt(response.get("version").toString())) {
									dlg = new Dialog(SettingsActivityTV.this, R.style.Transparent);
									dlg.show();
									Window window = dlg.getWindow();
									View view = getLayoutInflater().inflate(R.layout.layout_dlg_update_tv, null);
									Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
									Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
									btnConfirm.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											dlg.dismiss();
											downFile(apkUrl);
										}
									});
									btnCancel.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											dlg.dismiss();
										}
									});
									
									window.setContentView(view);
								} else {
									Toast.makeText(SettingsActivityTV.this, "已是最新版本.", Toast.LENGTH_SHORT).show();
								}
							} 
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(SettingsActivityTV.this, "获取版本信息失败", Toast.LENGTH_SHORT).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		requestQueue.add(req);
	}
	
	/**
	 * Created with the activity on the main thread, so it can close `pd` and start the installer.
	 */
	Handler handler = new Handler() {  
        public void handleMessage(Message msg) {   
             super.handleMessage(msg); 
             pd.cancel();
             update();  
        }   
   };  
   
   /** 
	* 更新 
	*/  
   public void update() {  
		// `ACTION_VIEW` with the package-archive type hands the downloaded file to the system
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK)),"application/vnd.android.package-archive");  
		startActivity(intent);  
   } 
   
   /**
    * Holds whichever progress dialog was created most recently; `dismissDialog` and `handler` act
    * on that one.
    */
   ProgressDialog pd = null; 
  /** 
	* 下载函数 
	*/  
  public void downFile(final String url) {   
		pd = new ProgressDialog(this);
		pd.setTitle("正在下载");
		pd.setMessage("请稍后...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
		pd.setCanceledOnTouchOutside(false);
		pd.show();   
		// The download runs on its own thread because network I/O is not allowed on the main
		// thread.
		new Thread() {   
	   		public void run() {   
		   		HttpClient client = new DefaultHttpClient();   
		   		HttpGet get = new HttpGet(url);   
		   		HttpResponse response;   
		   		InputStream is = null;
		   		FileOutputStream fileOutputStream = null;
		   		try {   
		    		response = client.execute(get);   
		    		HttpEntity entity = response.getEntity();   
		    		long length = entity.getContentLength();   
		    		is = entity.getContent();   
		    		if (is != null) {   
		     			File file = new File(   
		      				Environment.getExternalStorageDirectory(),   
		      								UPDATE_SERVERAPK); 
		     			fileOutputStream = new FileOutputStream(file);
		     
		     			// Copies the body in 1024-byte chunks until `read` returns -1.
		     			byte[] b = new byte[1024];   
		     			int charb = -1;   
		     			int count = 0;   
		     			while ((charb = is.read(b)) != -1) {   
		      				fileOutputStream.write(b, 0, charb);   
		      				count += charb;   
		     			}   
		    		}   
		    		fileOutputStream.flush();  
		    		if (fileOutputStream != null) {   
		     			fileOutputStream.close();   
		    		}   
		    		// Reached only when the whole copy finished without an exception.
		    		down();   
		   		} catch (Exception e) {   
		    		e.printStackTrace();   
		   		} finally {
		   			// `closeQuietly` ignores null and already-closed streams, so it can run on
		   			// every path.
		   			IOUtils.closeQuietly(is);
		   			IOUtils.closeQuietly(fileOutputStream);
		   		}   
	  		};   
	  	}.start();   
  }   
  
   /**
    * Sends an empty message from a new thread; `handler` handles it on the main thread.
    */
   public void down() {   
	   	new Thread() {   
	    	public void run() {   
	     		Message message = handler.obtainMessage();   
	     		handler.sendMessage(message);   
	    	}   
   	}.start();   
  }
  
  /**
   * Does nothing when no progress dialog exists or it is already hidden.
   */
  private void dismissDialog() {
	  if ((pd != null) && pd.isShowing()) {
		  pd.dismiss();
	  }
  }
}
