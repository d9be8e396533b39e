/*
 * Drives a smoke alarm detail screen: it shows the alarm status, lets the user switch status
 * reporting on or off, query the status and start a buzzer detect. Each action builds a new task
 * subclass aimed at the aid from getDeviceInfo and runs it. The inner subclasses override the
 * result hooks to update the status text and switch on success, or roll the switch back when a
 * report-status write fails. The init task reads both values on the first resume only.
 */
package com.bradenia.android.ihome.plugin.detail.smoke;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.plugin.inner.smokealarm.task.SmokeAlarmInitTask;
import com.bradenia.android.plugin.inner.smokealarm.task.SmokeAlarmReadTask;
import com.bradenia.android.plugin.inner.smokealarm.task.SmokeAlarmWriteTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

public class SmokeFragment extends PluginFragment {
	
	private SlipButton smokeAlert;
	private Button alertQuery, buzzerDetect;
	private TextView queryStatus;
	/**
	 * Selects what the write task does: 1 sets report status to `on`, 2 runs buzzer detect.
	 * Each write task keeps its own copy, so postResult sees the click that started that
	 * task.
	 */
	private int model;
	/**
	 * Last position the report switch was moved to; it is passed to the write task, which keeps
	 * its own copy.
	 */
	private boolean on = false;
	/**
	 * True until the first onResume, so later resumes of the same instance skip the init read.
	 */
	private boolean initFragment = true;	 //refleshFragmentFlag
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smoke_layout, null);
		smokeAlert = (SlipButton)view.findViewById(R.id.smoke_alert);
		alertQuery = (Button)view.findViewById(R.id.smoke_alert_state_query);
		buzzerDetect = (Button)view.findViewById(R.id.smoke_buzzer_detect);
		queryStatus = (TextView)view.findViewById(R.id.query_status);
		// Listeners are attached here, before onResume starts any task, so the views exist when
		// results arrive.
		initBn();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (initFragment) {
			MySmokeAlarmInitTask task = new MySmokeAlarmInitTask(getActivity(), getIhomeContext(),
					getDeviceInfo().getAid(),MySmokeAlarmInitTask.class.getName());
			task.execute();
		}
		// Cleared after the check, so the init task runs exactly once per fragment instance.
		initFragment = false;
		
	}
	
	private void initBn() {
		smokeAlert.setOnChangedListener(new SlipButton.OnChangedListener()
		{
			@Override
			public void OnChanged(SlipButton wiperSwitch, boolean checkState)
			{
				// report status model
				model = 1;
				if(checkState) {
					on = true;
				} else {
					on = false;
				}
				MySmokeAlarmWriteTask task = new MySmokeAlarmWriteTask(getActivity(), getIhomeContext(),
						getDeviceInfo().getAid(),MySmokeAlarmWriteTask.class.getName(),model,on);
				task.execute();
			}
		});
		alertQuery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MySmokeAlarmReadTask task = new MySmokeAlarmReadTask(getActivity(), getIhomeContext(),
						getDeviceInfo().getAid(),MySmokeAlarmReadTask.class.getName());
				task.execute();
			}
		});
		buzzerDetect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// buzzer detect model
				model = 2;
				// This constructor passes no switch state, so the task's reqOn is false and
				// postResult never rolls back the switch for it.
				MySmokeAlarmWriteTask task = new MySmokeAlarmWriteTask(getActivity(), getIhomeContext(),
						getDeviceInfo().getAid(),MySmokeAlarmWriteTask.class.getName(),model);
				task.execute();
				
			}
		});
	}

	class MySmokeAlarmInitTask extends SmokeAlarmInitTask {

		public MySmokeAlarmInitTask(Context context, IhomeContext proxy,
				long targetAid, String channelId) {
			super(context, proxy, targetAid, channelId);
		}

		@Override
		protected void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status,
				Section.SetSmokeAlarmReportStatusSection.ReportStatus reportStatus) {
			// Status values other than Alarm and AlarmFree leave the text unchanged, and report
			// statuses other than On and Off leave the switch unchanged.
			if (status == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.Alarm) {
				queryStatus.setText("火警");
				queryStatus.setTextColor(Color.parseColor("#FF6853"));
			} else if (status == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.AlarmFree) {
				queryStatus.setText("正常");
				queryStatus.setTextColor(Color.parseColor("#535353"));
			}
			
			if (reportStatus == Section.SetSmokeAlarmReportStatusSection.ReportStatus.On) {
				smokeAlert.setChecked(true);
			} else if (reportStatus == Section.SetSmokeAlarmReportStatusSection.ReportStatus.Off) {
				smokeAlert.setChecked(false);
			}
		}

	}
	
	class MySmokeAlarmReadTask extends SmokeAlarmReadTask {

		public MySmokeAlarmReadTask(Context context, IhomeContext proxy,
				long targetAid, String channelId) {
			super(context, proxy, targetAid, channelId);
		}
		
		@Override
		protected void postSuccessResult(Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus status) {
			//updateUI
			if (status == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.Alarm) {
				queryStatus.setText("火警");
				queryStatus.setTextColor(Color.parseColor("#FF6853"));
				// Unlike the init read, an explicit query also shows a toast, so the user gets
				// feedback even when the text does not change.
				Toast.makeText(getActivity(), "火警", Toast.LENGTH_SHORT).show();
			} else if (status == Section.ReadSmokeAlarmStatusRespSection.SmokeAlarmStatus.AlarmFree) {
				queryStatus.setText("正常");
				queryStatus.setTextColor(Color.parseColor("#535353"));
				Toast.makeText(getActivity(), "正常", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	class MySmokeAlarmWriteTask extends SmokeAlarmWriteTask {
		/**
		 * Captured at construction so postResult judges this task's own request, even if a later
		 * click has changed the fragment's fields.
		 */
		private final int reqModel;
		private final boolean reqOn;

		public MySmokeAlarmWriteTask(Context context, IhomeContext proxy,
				long targetAid, String channelId, int model, boolean on) {
			super(context, proxy, targetAid, channelId, model, on);
			reqModel = model;
			reqOn = on;
		}

		public MySmokeAlarmWriteTask(Context context, IhomeContext proxy,
				long targetAid, String channelId, int model) {
			super(context, proxy, targetAid, channelId, model);
			reqModel = model;
			reqOn = false;
		}
		
		@Override
		public void postResult(boolean result) {
			//updateUI
			if (!result) {
				// restore the switch when setting the report status failed
				if (reqModel == 1) {
					if (reqOn) {
						smokeAlert.setChecked(false);
					} else {
						smokeAlert.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public String getSectionType(Section section) {
		// Returns null for every section.
		return null;
	}

}
