/*
 * Collects the aids of devices whose category matches the requested alarm type and asks
 * AutoReportXmlTask for up to EVENT_COUNT events of those devices. It then shows them as
 * time/message rows. Each event becomes text through SecurityUtil.parse7EPacket against its device
 * and is sorted with EventMsgComparator before it is bound to a SimpleAdapter.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.ui.plugin.inner.report.task.AutoReportXmlTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.util.EventMsgComparator;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.EventInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarm list: the gateway's recorded events of the intrusion sensors ("type" 2) or of the smoke
 * sensors ("type" 1), newest first. "title" is the heading, or 0/1 for the intrusion/smoke one.
 */
public class MsgListActivity extends Activity {
	/** 取回的事件条数 */
	private static final int EVENT_COUNT = 50;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoke_alarm);
		Object title = getIntent().getExtras().get("title");
		if (title instanceof Integer) {
			// An Integer title picks a string resource: 0 gives the intrusion heading and any
			// other value gives the smoke heading. Otherwise the extra must already be a String.
			title = getString((Integer) title == 0 ? R.string.intrusion_alarm : R.string.smock_alarm);
		}
		((TextView) findViewById(R.id.securitylistTitle)).setText((String) title);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);

		// A "type" of 1 selects the first category constant; any other value, or a missing extra
		// through the default of 2, selects the second.
		long category = getIntent().getIntExtra("type", 2) == 1 ? 281470849515520L : 281471050842112L;
		// Uses the loaded device archive and falls back to the reported device list only when the
		// archive is null or empty; if both are missing, no aids are collected.
		Collection<DeviceInfo> devices = ArchivesInfo.deviceMap != null && ArchivesInfo.deviceMap.size() != 0
				? ArchivesInfo.deviceMap.values() : IhomeApplication.reportDeviceInfos;
		List<Integer> aids = new ArrayList<Integer>();
		if (devices != null) {
			for (DeviceInfo dev : devices) {
				if (dev.getCategory() == category) {
					aids.add((int) dev.getAid());
				}
			}
		}
		// The task is started even when no aid matched.
		new MyAutoReportXmlTask(aids).execute();
	}

	private void showEvents(List<EventInfo> infos) {
		List<EventMsg> msgs = new ArrayList<EventMsg>();
		for (EventInfo info : infos) {
			DeviceInfo device = SecurityUtil.getDeviceInfoByAid(info.getAid());
			// Events whose aid resolves to no known device are dropped, as are events whose parsed
			// text is null or empty.
			if (device == null) {
				continue;
			}
			String msg = SecurityUtil.parse7EPacket(info.getFrame(), device);
			if (msg != null && !"".equals(msg)) {
				msgs.add(new EventMsg(info.getTime(), msg));
			}
		}
		Collections.sort(msgs, new EventMsgComparator());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (EventMsg msg : msgs) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("time", msg.getTime());
			row.put("msg", msg.getMsg());
			rows.add(row);
		}
		// The keys "time" and "msg" map, in order, onto item_time and history_detail.
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.history_list_item,
				new String[] { "time", "msg" }, new int[] { R.id.item_time, R.id.history_detail }));
	}

	private class MyAutoReportXmlTask extends AutoReportXmlTask {

		public MyAutoReportXmlTask(List<Integer> aids) {
			super(MsgListActivity.this, IhomeContextNoAnimation.getIhomeContext(),
					MsgListActivity.class.getName(), aids, EVENT_COUNT);
		}

		@Override
		protected void postResult(boolean pollReport, List<EventInfo> infos) {
			// Rows are shown only when the task reports a successful poll with a non-null list;
			// otherwise the list stays without an adapter.
			if (pollReport && infos != null) {
				showEvents(infos);
			}
		}
	}

	/**
	 * 一条报警信息
	 */
	public static class EventMsg {
		private String time;
		private String msg;

		public EventMsg(String time, String msg) {
			this.time = time;
			this.msg = msg;
		}

		public String getTime() {
			return time;
		}

		public String getMsg() {
			return msg;
		}
	}
}
