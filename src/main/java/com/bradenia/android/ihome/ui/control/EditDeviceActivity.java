/*
 * Lets the user rename one virtual device from the shared ArchivesInfo list. onCreate finds the
 * entry that matches the "vDevId", "channel" and "aid" extras and shows its icon and name.
 * Complete writes the new name straight onto that shared object and runs an update task. The
 * task's result then decides what happens: success closes the screen, failure restores the old
 * name and shows a toast, and a missing record passes the object to deleteCurObject and closes.
 */
package com.bradenia.android.ihome.ui.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.AbstrastChannelTask;
import com.bradenia.android.ihome.channel.util.task.UpdateVDeviceTask;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.possword.BaseActivity;

import java.util.List;

public class EditDeviceActivity extends BaseActivity  {

	private List<VdeviceInfo> devices = ArchivesInfo.vdeviceInfos;
	private EditText editText;
	private Button back;
	private Button complete;
	private long current_dev_id;
	private VdeviceInfo current_dev_info;
	private int channel;
	private String current_dev_name;
	private long aid;
	private ImageView current_dev_icon;
	private final ChannelManager.ChannelListener channelListener = ArchivesInfo
			.getListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_device);
		back = (Button) findViewById(R.id.device_back_bn);
		complete = (Button) findViewById(R.id.device_edit_complete);
		editText = (EditText) this.findViewById(R.id.device_edittext);
		editText.addTextChangedListener(ArchivesInfo.textWatcher);
		current_dev_icon = (ImageView) findViewById(R.id.current_device);

		Intent intent = getIntent();
		// The id is read as an int extra and widened to long, with -1 when it is absent.
		current_dev_id = intent.getIntExtra("vDevId", -1);
		channel = intent.getIntExtra("channel", -1);
		aid = intent.getLongExtra("aid", -1);
		
		// The search stops at the first entry that matches all three keys; if none matches,
		// current_dev_info stays null and the field stays empty.
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getId() == current_dev_id
                    && devices.get(i).getChannel() == channel
                    && devices.get(i).getAid() == aid) {
				current_dev_info = devices.get(i);
				if (current_dev_info.getIconDefault() != null) {
					current_dev_icon.setBackgroundDrawable(current_dev_info.getIconDefault());
				}
				editText.setText(current_dev_info.getName());
				break;
			}
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editStr = editText.getText().toString().trim();
				// Because the text is trimmed first, input made only of whitespace becomes empty
				// and is rejected with a toast before any update is tried.
				if (editStr == null || "".equals(editStr) || " ".equals(editStr)) {
					Toast.makeText(EditDeviceActivity.this,"设备名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The old name is saved before the shared object is changed, so a failed update
				// can put it back.
				if (current_dev_id != -1) {
					current_dev_name = new String(current_dev_info.getName());
					// The untrimmed text is stored, so any leading or trailing spaces stay in the
					// name.
					current_dev_info.setName(editText.getText().toString());
					MyUpdataVDeviceTask task = new MyUpdataVDeviceTask(
							EditDeviceActivity.this,
							EditDeviceActivity.class.getName(),
							current_dev_info);
					task.setDialog(ArchivesInfo
							.getStaticDialog(EditDeviceActivity.this));
					task.execute();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and removed only in onDestroy.
		ChannelManager.registerListener(channelListener);
	}

	@Override
	protected void onDestroy() {
		ChannelManager.unRegisterListner(channelListener);
		super.onDestroy();
	}

	private class MyUpdataVDeviceTask extends UpdateVDeviceTask {

		public MyUpdataVDeviceTask(Context context, String channelId,
				VdeviceInfo vdeviceInfo) {
			super(context, channelId, vdeviceInfo);
		}

		@Override
		protected void onPostResult(AbstrastChannelTask.ResultEnum result) {
			switch (result) {
			case success:
				EditDeviceActivity.this.finish();
				break;
			case faild:
				// Rolls the shared object back to the saved name; the screen stays open so the
				// user can try again.
				current_dev_info.setName(current_dev_name);
				Toast.makeText(EditDeviceActivity.this, "失败，请重试！",
						Toast.LENGTH_SHORT).show();
				break;
			case recordNotExist:
				// The device is handed to deleteCurObject with the updateVdevice type before the
				// screen closes.
				deleteCurObject(UpdateType.updateVdevice, current_dev_info);
				EditDeviceActivity.this.finish();
				break;
			// Any other result leaves the screen open and keeps the new name on the shared object.
			default:
				break;
			}
		}
	}

}
