/*
 * Shows a power chart for one device, whose aid comes from the launching intent. onCreate seeds
 * the channel list with a cbid 0 entry and builds one request entry per period, then starts
 * InitTask with the month and day request lists. Its postResult appends the returned channels to
 * list and attaches the day and month data to entries with a matching cbid. It then converts that
 * data into the daydata and monthdata arrays and builds the chart over them. RefreshTask formats
 * an active-power reading to two decimals into a text view.
 */
package com.bradenia.android.ihome.scenariotv;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.energymanagement.ChartViewSet;
import com.bradenia.android.ihome.ui.energymanagement.EnergyUtils;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorInitDataTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadPowerElecTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;

import java.util.ArrayList;
import java.util.List;

public class PowerCharDialogTV extends FragmentActivity {
	private View chartContainer;
	private ChartViewSet chartViewSet;
	/**
	 * These arrays are handed to ChartViewSet in initChart; InitTask fills daydata and monthdata
	 * before that call.
	 */
	private double[] hourdata = new double[23];
	private double[] daydata = new double[30];
	private double[] monthdata = new double[11];
	private long DEVICE_AID;
	private Context mContext;
	private TextView testTextView;
	private RefreshTask refreshTask;


	private List<LeakageProtectionMap> leakageProtectionMonth = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionDay = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionHour = new ArrayList<LeakageProtectionMap>();

	/**
	 * Channel entries: the cbid 0 seed from onCreate first, then one entry per channel returned by
	 * InitTask.
	 */
	private List<LeakageProtectionMap> list = new ArrayList<LeakageProtectionMap>();
	private MyIhomeContext ihomeContext = new MyIhomeContext();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// Defaults to 0 when the intent carries no "aid" extra.
		this.DEVICE_AID = this.getIntent().getLongExtra("aid",0);
		setContentView(R.layout.power_chart_dialog_tv);

		chartContainer = (LinearLayout) this.findViewById(R.id.powerChartContainer);

		LeakageProtectionMap lpm = new LeakageProtectionMap();
		lpm.setAid(DEVICE_AID);
		lpm.setCbid(0);
		list.add(lpm);
		// Must run before InitTask is built, because the task receives these same month and day
		// list objects.
		initList(0);

		// isChild is false, so postResult fills the chart arrays and draws the chart.
		InitTask initTask = new InitTask(mContext, ihomeContext, InitTask.class.getName(), new int[] { (int) DEVICE_AID }, leakageProtectionMonth, leakageProtectionDay, false);
		initTask.setProgressTitle("初始化数据...");
		initTask.execute();
	}

	/**
	 * Clears all three request lists and refills each with exactly one entry for cbid: 31 slots
	 * for days, 24 for hours and 12 for months, each with an empty data list to receive results.
	 */
	private void initList(int cbid) {
		leakageProtectionDay.clear();
		leakageProtectionHour.clear();
		leakageProtectionMonth.clear();
		LeakageProtectionMap lpmday = new LeakageProtectionMap();
		lpmday.setAid(DEVICE_AID);
		lpmday.setCbid(cbid);
		lpmday.setCount(31);
		lpmday.setDayData(new ArrayList<>());
		leakageProtectionDay.add(lpmday);
		LeakageProtectionMap lpmhour = new LeakageProtectionMap();
		lpmhour.setAid(DEVICE_AID);
		lpmhour.setCbid(cbid);
		lpmhour.setCount(24);
		lpmhour.setHourData(new ArrayList<>());
		leakageProtectionHour.add(lpmhour);
		LeakageProtectionMap lpmmonth = new LeakageProtectionMap();
		lpmmonth.setAid(DEVICE_AID);
		lpmmonth.setCbid(cbid);
		lpmmonth.setCount(12);
		lpmmonth.setMonthData(new ArrayList<>());
		leakageProtectionMonth.add(lpmmonth);
	}
	/**
	 * Appends one entry per returned channel, copying its cbid and alias, after any entries
	 * already in list, including the seed.
	 */
	private void initListName(
			List<LeakageProtectionMap> leakageProtectionChannelMaps) {
		for (int i = 0; i < leakageProtectionChannelMaps.size(); i++) {
			LeakageProtectionMap map = new LeakageProtectionMap();
			map.setAid(DEVICE_AID);
			map.setCbid(leakageProtectionChannelMaps.get(i).getCbid());
			map.setAlias(leakageProtectionChannelMaps.get(i).getAlias());
			list.add(map);
		}
	}

	/**
	 * Builds the chart view set over the three arrays, adds it to the container and calls
	 * initHours on it; it reads the arrays, so it runs after postResult fills them.
	 */
	private void initChart() {
		chartViewSet = new ChartViewSet(mContext, false, hourdata, daydata, monthdata);
		chartViewSet.CreateView(chartContainer);
		chartViewSet.initHours();

	}

	private class InitTask extends LeakageProtectorInitDataTask {
		private boolean isChild;
		public InitTask(Context context, PluginFragment.IhomeContext proxy, String taskName, int[] aids, List<LeakageProtectionMap> leakageProtectionMonth,
				List<LeakageProtectionMap> leakageProtectionDay, boolean isChild) {
			super(context, proxy, taskName, aids, leakageProtectionMonth, leakageProtectionDay);
			this.isChild = isChild;
		}

		/**
		 * Only element 0 of the day and month lists is read, so both must be non-empty on success.
		 * For example, if the day entry has cbid 0, the seed entry added in onCreate receives its
		 * day data. The chart is built even when result is false, and the arrays then keep
		 * whatever they held.
		 */
		@Override
		protected void postResult(boolean result, List<LeakageProtectionMap> leakageProtectionMap, List<LeakageProtectionMap> leakageProtectionDay, List<LeakageProtectionMap> leakageProtectionMonth) {
			if (result) {
				initListName(leakageProtectionMap);
				for (LeakageProtectionMap temp : PowerCharDialogTV.this.list) {
					if (temp.getCbid() == leakageProtectionDay.get(0).getCbid()) {
						temp.setDayData(leakageProtectionDay.get(0).getDayData());
					}
					if (temp.getCbid() == leakageProtectionMonth.get(0).getCbid()) {
						temp.setMonthData(leakageProtectionMonth.get(0).getMonthData());
					}
				}
				if (!isChild) {
					EnergyUtils.dealWithData(daydata, leakageProtectionDay.get(0).getDayData());
					EnergyUtils.dealWithData(monthdata, leakageProtectionMonth.get(0).getMonthData());
				}
			} else {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, "失败，请重试！", 0).show();
			}
			if (!isChild) {
				initChart();
			}
		}

	}

	/**
	 * Channel binding and unbinding go to BindChannelHelper, dialogs come from ArchivesInfo, the
	 * task hooks do nothing and showRefreshAnimation reports false.
	 */
	class MyIhomeContext implements PluginFragment.IhomeContext {
		@Override
		public void unbind(String clientId) {
			BindChannelHelper.unbindChannel(clientId);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiveable, String clientId) throws Exception {
			return BindChannelHelper.bindChannel(receiveable, clientId);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiveable, String clientId, int messageType) throws Exception {
			return BindChannelHelper.bindChannel(receiveable, clientId, messageType);
		}

		@Override
		public void startFullScreenFragment(Fragment dialogFragment) {

		}

		@Override
		public void unbind(String clientId, int messageType) {
			BindChannelHelper.unbindChannel(clientId, messageType);
		}

		@Override
		public Dialog getDialog(Context context, String hint) {
			return ArchivesInfo.getStaticDialog(context, hint);
		}

		@Override
		public Dialog getDialog(Context context, String hint, AsyncTask asyncTask) {
			return ArchivesInfo.getStaticDialog(context, hint, asyncTask);
		}

		@Override
		public boolean showRefreshAnimation() {
			return false;
		}

		@Override
		public void onTaskStart(AsyncTask asyncTask) {

		}

		@Override
		public void onTaskEnd(int i) {

		}
	}
	class RefreshTask extends LeakageProtectorReadPowerElecTask {

		public RefreshTask(Context context, PluginFragment.IhomeContext proxy, long targetAid, String taskName) {
			super(context, proxy, targetAid, taskName);
			// Called with false, set during construction before the task runs.
			this.setNewDialog(false);
		}
		@Override
		protected void postSuccessResult(String dumpEnergy, String activePower, boolean flag) {
			if (flag && activePower != null) {
				double power = Double.parseDouble(activePower);
				if (power >= 0) {
					power = Math.round(power * 100) / 100.0;
					PowerCharDialogTV.this.testTextView.setText(""+power);
				}
			}
		}
	}
}
