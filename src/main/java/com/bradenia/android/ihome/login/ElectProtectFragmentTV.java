/*
 * Shows a leakage protector's total usage and its branch circuits as a list, with hourly, daily
 * and monthly charts for the selected row. On creation, InitTask loads day and month data for the
 * total (cbid 0). Its result names the rows, stores the data on matching entries of the list
 * field, fills the chart arrays and calls initChart. initChart builds the ChartViewSet and fetches
 * hourly data through HourTask. Row clicks, the refresh button and delete-all then re-read or
 * reshape the list field, whose index equals the row position. The HourTask and ReadTask callbacks
 * use chartViewSet, which only initChart assigns.
 */
package com.bradenia.android.ihome.login;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.adapter.ElecProtectListAdapter;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.core.BindChannelHelper;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.energymanagement.ChartViewSet;
import com.bradenia.android.ihome.ui.energymanagement.EnergyUtils;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorDelAllCB;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorInitDataTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorInitHourDaraTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadDataXmlTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadNumPlcTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadPowerElecTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;

import java.util.ArrayList;
import java.util.List;

public class ElectProtectFragmentTV extends Fragment implements View.OnClickListener {

	private ImageButton btnDeleteAll, btnRefresh;
	private ListView listElect;
	private View chartContainer;
	/**
	 * Device address taken from the host activity and set as aid on every request map; loadData
	 * narrows it to int for InitTask.
	 */
	private long DEVICE_AID;
	private Dialog changeNameDialog, confirmDialog;
	/**
	 * Row labels, shared by reference with the adapter: entry 0 is the total and entry i labels
	 * list entry i.
	 */
	private List<String> listStrName;
	private List<LeakageProtectionMap> leakageProtectionMonth = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionDay = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionHour = new ArrayList<LeakageProtectionMap>();
	private ElecProtectListAdapter protectAdapter;
	private ChartViewSet chartViewSet;
	/**
	 * One entry per row, with index 0 the total at cbid 0; task results are attached to entries by
	 * matching cbid, not by index.
	 */
	private List<LeakageProtectionMap> list = new ArrayList<LeakageProtectionMap>();
	/**
	 * ChartViewSet is built once with these array objects, and later results pass the same arrays
	 * to EnergyUtils.dealWithData before initHours redraws, so assigning a new array to a field
	 * would leave the chart holding the old one.
	 */
	private double[] hourdata = new double[23], daydata = new double[30], daydataTotal = new double[30], monthdata = new double[11];
	private MyIhomeContext ihomeContext = new MyIhomeContext();
	/**
	 * Row whose data ReadTask copies into the chart arrays; set before the task starts so the
	 * callback can read it.
	 */
	private int indexChart;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast means this fragment can only be hosted by ElectProtectActivityTV; any other
		// activity throws ClassCastException here.
		DEVICE_AID = ((ElectProtectActivityTV) getActivity()).getProtectAid();
		View v = inflater.inflate(R.layout.frag_elect_protect_tv, container, false);
		btnDeleteAll = (ImageButton) v.findViewById(R.id.btn_delete_all);
		btnRefresh = (ImageButton) v.findViewById(R.id.btn_refresh);
		listElect = (ListView) v.findViewById(R.id.list_elec);
		chartContainer = (LinearLayout) v.findViewById(R.id.energy_lines);
		listStrName = new ArrayList<String>();
		protectAdapter = new ElecProtectListAdapter(listStrName, getActivity());
		listElect.setAdapter(protectAdapter);
		// Listeners are attached before loadData starts the first task.
		initEvent();
		loadData();
		return v;
	}

	private void initEvent() {
		btnDeleteAll.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		listElect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the total: only its hourly data is fetched, and the day and month
				// chart arrays are restored from the total's loaded data. Other rows fetch day,
				// hour and month data for that branch in one read.
				if (position == 0) {
					indexChart = 0;
					protectAdapter.setIndexSeleted(0);
					protectAdapter.notifyDataSetChanged();
					// Entry 0 always exists because loadData adds the total before any task or
					// click can run.
					LeakageProtectionMap total = ElectProtectFragmentTV.this.list.get(0);
					// The total's day and month data are only set by a successful InitTask, so
					// before that the chart keeps its previous day and month values.
					if (total.getDayData() != null && total.getMonthData() != null) {
						EnergyUtils.dealWithData(daydata, total.getDayData());
						EnergyUtils.dealWithData(monthdata, total.getMonthData());
					}
					LeakageProtectionMap hour = new LeakageProtectionMap();
					hour.setAid(DEVICE_AID);
					hour.setCbid(0);
					hour.setCount(24);
					hour.setHourData(new ArrayList<Float>());
					List<LeakageProtectionMap> list = new ArrayList<LeakageProtectionMap>();
					list.add(hour);
					// isItem false makes HourTask also store the result on the total and copy it
					// into hourdata.
					HourTask task = new HourTask(getActivity(), ihomeContext, HourTask.class.getName(), DEVICE_AID, list, false);
					task.execute();
				} else {
					indexChart = position;
					ReadTask task = new ReadTask(getActivity(), ihomeContext, ReadTask.class.getName(), DEVICE_AID, true);
					// Rebuilds the shared request lists for cbid equal to the row position, so
					// this relies on row position matching cbid.
					initList(position);
					task.setLeakageProtectionDay(leakageProtectionDay);
					task.setLeakageProtectionHour(leakageProtectionHour);
					task.setLeakageProtectionMonth(leakageProtectionMonth);
					task.execute();

				}
			}
		});
	}

	/**
	 * Seeds the total entry at cbid 0, prepares the shared request lists for it, and passes the
	 * month list and the day list to InitTask in that order, as its constructor expects.
	 */
	private void loadData() {
		LeakageProtectionMap data = new LeakageProtectionMap();
		data.setAid(DEVICE_AID);
		data.setCbid(0);
		list.add(data);
		initList(0);
		InitTask task = new InitTask(getActivity(), ihomeContext, InitTask.class.getName(), new int[] { (int) DEVICE_AID }, leakageProtectionMonth,
				leakageProtectionDay, false);
		task.setProgressTitle("加载数据...");
		task.execute();
	}

	@Override
	public void onClick(View v) {
		if (v == btnDeleteAll) {
			showDeleteDlg();
		} else if (v == btnRefresh) {
			LeakageProtectorReadNumPlcTask task = new LeakageProtectorReadNumPlcTask(this.getActivity(), ihomeContext, DEVICE_AID,
					LeakageProtectorReadNumPlcTask.class.getName()) {

				@Override
				protected void postSuccessResult(int result) {
					// -1 signals a failed read; otherwise result is the branch count. For example,
					// with list size 3 (total plus two branches) and result 5, add = 5 - 3 + 1 =
					// 3, new cbids are 3, 4 and 5, and list size becomes 6.
					if (result != -1) {
						if (result > (list.size() - 1)) {
							int add = result - list.size() + 1;
							for (int i = 0; i < add; i++) {
								LeakageProtectionMap map = new LeakageProtectionMap();
								map.setAid(DEVICE_AID);
								map.setCbid(list.size());
								map.setAlias("");
								list.add(map);
							}
							// Passing the field itself skips copying and only relabels the rows.
							initListName(list);
						}
					} else {
						Toast.makeText(ElectProtectFragmentTV.this.getActivity(), "失败，请重试！", 0).show();
					}
				}
			};
			task.execute();
		}
	}

	private void showDeleteDlg() {
		confirmDialog = new Dialog(this.getActivity(), R.style.dialog_fullscreen);
		LayoutInflater inflate = LayoutInflater.from(this.getActivity());
		View v = inflate.inflate(R.layout.energy_confirm_dialog, null);
		confirmDialog.setContentView(v);

		TextView title = (TextView) v.findViewById(R.id.confirm_dialog_title);
		title.setText("确定删除所有断路器？");
		Button confirm = (Button) v.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) v.findViewById(R.id.confirm_dialog_cancle);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeakageProtectorDelAllCB task = new LeakageProtectorDelAllCB(ElectProtectFragmentTV.this.getActivity(), ihomeContext, DEVICE_AID,
						LeakageProtectorDelAllCB.class.getName(), 0) {
					public void postResult(boolean result) {
						if (result) {
							// Removes from the end down to size 1, keeping the total entry at
							// index 0.
							while (list.size() > 1) {
								list.remove(list.size() - 1);
							}
							initListName(list);
							confirmDialog.dismiss();
						} else {
							Toast.makeText(ElectProtectFragmentTV.this.getActivity(), "失败，请重试！", 0).show();
						}
					}
				};
				task.setProgressTitle("操作中...");
				task.execute();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * Clears and refills the three shared request lists, each with one empty map for cbid index
	 * and a requested count of 31 days, 24 hours or 12 months; earlier requests' contents are
	 * replaced.
	 */
	private void initList(int index) {
		leakageProtectionDay.clear();
		leakageProtectionHour.clear();
		leakageProtectionMonth.clear();
		LeakageProtectionMap day = new LeakageProtectionMap();
		day.setAid(DEVICE_AID);
		day.setCbid(index);
		day.setCount(31);
		day.setDayData(new ArrayList<Float>());
		leakageProtectionDay.add(day);

		LeakageProtectionMap hour = new LeakageProtectionMap();
		hour.setAid(DEVICE_AID);
		hour.setCbid(index);
		hour.setCount(24);
		hour.setHourData(new ArrayList<Float>());
		leakageProtectionHour.add(hour);

		LeakageProtectionMap monthh = new LeakageProtectionMap();
		monthh.setAid(DEVICE_AID);
		monthh.setCbid(index);
		monthh.setCount(12);
		monthh.setMonthData(new ArrayList<Float>());
		leakageProtectionMonth.add(monthh);
	}

	/**
	 * With a list other than the field, each entry's cbid and alias are appended as new entries
	 * before relabelling. Labels are then the total plus one per remaining entry: a field of size
	 * 3 yields the total, "分路1路" and "分路2路".
	 */
	private void initListName(List<LeakageProtectionMap> list2) {
		listStrName.clear();
		listStrName.add("用电总量");
		// Copying the list into itself would never end; the entries are already there
		if (list2 != list) {
			for (int i = 0; i < list2.size(); i++) {
				LeakageProtectionMap map = new LeakageProtectionMap();
				map.setAid(DEVICE_AID);
				map.setCbid(list2.get(i).getCbid());
				map.setAlias(list2.get(i).getAlias());
				list.add(map);
			}
		}
		for (int i = 1; i < list.size(); i++) {
			listStrName.add("分路" + i + "路");
		}
		protectAdapter.notifyDataSetChanged();
	}

	private void initChart() {

		// Creates the chart only once, from the arrays filled so far, and draws it immediately.
		chartViewSet = new ChartViewSet(getActivity(), false, hourdata, daydata, monthdata);
		chartViewSet.CreateView(chartContainer);
		chartViewSet.initHours();
		LeakageProtectionMap hour = new LeakageProtectionMap();
		hour.setAid(DEVICE_AID);
		hour.setCbid(0);
		hour.setCount(24);
		hour.setHourData(new ArrayList<Float>());
		List<LeakageProtectionMap> list = new ArrayList<LeakageProtectionMap>();
		list.add(hour);
		// Then fetches the total's hourly data (cbid 0), whose callback fills hourdata and
		// redraws.
		HourTask task = new HourTask(getActivity(), ihomeContext, HourTask.class.getName(), DEVICE_AID, list, false);
		task.execute();
	}

	/**
	 * isChild false marks the initial load: the result feeds the chart arrays and initChart
	 * follows.
	 */
	private class InitTask extends LeakageProtectorInitDataTask {
		private boolean isChild;

		public InitTask(Context cxt, PluginFragment.IhomeContext proxy, String serverId, int[] addrs, List<LeakageProtectionMap> l,
				List<LeakageProtectionMap> d, boolean isItem) {
			super(cxt, proxy, serverId, addrs, l, d);
			isChild = isItem;
		}

		protected void postResult(boolean result, List<LeakageProtectionMap> list, List<LeakageProtectionMap> leakageProtectionDay,
				List<LeakageProtectionMap> leakageProtectionMonth) {
			if (result) {
				initListName(list);
				for (LeakageProtectionMap map : ElectProtectFragmentTV.this.list) {
					// Only the first map of each result list is used, matched to list entries by
					// cbid.
					if (map.getCbid() == leakageProtectionDay.get(0).getCbid()) {
						map.setDayData(leakageProtectionDay.get(0).getDayData());
					}
					if (map.getCbid() == leakageProtectionMonth.get(0).getCbid()) {
						map.setMonthData(leakageProtectionMonth.get(0).getMonthData());
					}
				}
				if (!isChild) {
					EnergyUtils.dealWithData(daydata, leakageProtectionDay.get(0).getDayData());
					EnergyUtils.dealWithData(monthdata, leakageProtectionMonth.get(0).getMonthData());
				}

			} else {
				Toast.makeText(ElectProtectFragmentTV.this.getActivity(), "失败，请重试！", 0).show();
			}
			// Runs after failures too, so the chart and its hourly fetch exist even when the
			// initial load failed.
			if (!isChild) {
				initChart();
			}
		}

	};

	private class HourTask extends LeakageProtectorInitHourDaraTask {
		private boolean isItem;

		public HourTask(Context cxt, PluginFragment.IhomeContext proxy, String serverId, long addr, List<LeakageProtectionMap> hour,
				boolean isItem) {
			super(cxt, proxy, serverId, addr, hour);
			this.isItem = isItem;
		}

		protected void postResult(boolean result, List<LeakageProtectionMap> leakageProtectionHour) {
			if (result) {
				// Stores the hourly result on whichever entry has the same cbid.
				for (LeakageProtectionMap map : ElectProtectFragmentTV.this.list) {
					if (map.getCbid() == leakageProtectionHour.get(0).getCbid()) {
						map.setHourData(leakageProtectionHour.get(0).getHourData());
					}
				}
				// For the total, entry 0 is also set directly and hourdata is refilled; with
				// isItem true, only the list entry is updated.
				if (!isItem) {
					ElectProtectFragmentTV.this.list.get(0).setHourData(leakageProtectionHour.get(0).getHourData());
					EnergyUtils.dealWithData(hourdata, leakageProtectionHour.get(0).getHourData());
				}
				chartViewSet.setDaydata(hourdata);
			} else {
				Toast.makeText(cxt, "失败，请重试！", 0).show();
			}
			// Redraws after both success and failure; after failure the previous arrays are shown.
			chartViewSet.initHours();
		}
	}

	/**
	 * Reads day, hour and month data in one request and, on success, moves the selection highlight
	 * and the charts to indexChart.
	 */
	private class ReadTask extends LeakageProtectorReadDataXmlTask {
		public ReadTask(Context cxt, PluginFragment.IhomeContext proxy, String serverId, long addr, boolean isItem) {
			super(cxt, proxy, serverId, addr);
		}

		protected void postResult(List<LeakageProtectionMap> leakageProtectionMonth, List<LeakageProtectionMap> leakageProtectionDay,
				List<LeakageProtectionMap> leakageProtectionHour, int stateSave) {
			// 4: all data saved
			if (stateSave == 4) {
				// The highlight moves only on success, so a failed read leaves the previous row
				// selected.
				protectAdapter.setIndexSeleted(indexChart);
				protectAdapter.notifyDataSetChanged();
				for (LeakageProtectionMap map : list) {
					if (map.getCbid() == leakageProtectionDay.get(0).getCbid()) {
						map.setDayData(leakageProtectionDay.get(0).getDayData());
					}
					if (map.getCbid() == leakageProtectionHour.get(0).getCbid()) {
						map.setHourData(leakageProtectionHour.get(0).getHourData());
					}
					if (map.getCbid() == leakageProtectionMonth.get(0).getCbid()) {
						map.setMonthData(leakageProtectionMonth.get(0).getMonthData());
					}
				}
				// indexChart is used as a list index here, so the row position must equal the
				// entry's list index.
				List<Float> hourList = list.get(indexChart).getHourData();
				List<Float> dayList = list.get(indexChart).getDayData();
				List<Float> monthList = list.get(indexChart).getMonthData();
				// The arrays change only when all three series are present; otherwise initHours
				// redraws the previous values.
				if (hourList != null && dayList != null && monthList != null) {
					EnergyUtils.dealWithData(hourdata, hourList);
					EnergyUtils.dealWithData(daydata, dayList);
					EnergyUtils.dealWithData(monthdata, monthList);
				}
				chartViewSet.initHours();

			} else {
				Toast.makeText(ElectProtectFragmentTV.this.getActivity(), "失败，请重试！", 0).show();
			}
		}

	}

	/**
	 * Parses the electricity reading when stateSub is true and rounds non-negative values to two
	 * decimals: 1.2345 becomes Math.round(123.45) = 123, then 123 / 100 = 1.23.
	 */
	class RefreshTask extends LeakageProtectorReadPowerElecTask {

		public RefreshTask(Context cxt, PluginFragment.IhomeContext proxy, long targetAddr, String serverId) {
			super(cxt, proxy, targetAddr, serverId);
			// setNewDialog(false) is applied at construction, so it holds for every RefreshTask.
			this.setNewDialog(false);
		}

		protected void postSuccessResult(String power, String electricity, boolean stateSub) {
			double getPower;
			if (stateSub && (electricity != null)) {
				getPower = Double.parseDouble(electricity);
				if (getPower >= 0) {
					getPower = (double) Math.round(getPower * 100) / 100;
				}
			}
		}
	}

	/**
	 * Gives the tasks their channel and dialog services: binding and unbinding go to
	 * BindChannelHelper, and progress dialogs come from ArchivesInfo. The task start and end hooks
	 * and full-screen requests do nothing, and the refresh animation is always off.
	 */
	class MyIhomeContext implements PluginFragment.IhomeContext {

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String serverId) throws Exception {
			return BindChannelHelper.bindChannel(receiver, serverId);
		}

		@Override
		public Messenger bind(Messenger.Receiveable receiver, String serverId, int targetAddr) throws Exception {
			return BindChannelHelper.bindChannel(receiver, serverId, targetAddr);
		}

		@Override
		public void unbind(String serverId, int targetAddr) {
			BindChannelHelper.unbindChannel(serverId, targetAddr);
		}

		@Override
		public void unbind(String serverId) {
			BindChannelHelper.unbindChannel(serverId);
		}

		@Override
		public boolean showRefreshAnimation() {
			return false;
		}

		@Override
		public void onTaskStart(AsyncTask task) {
		}

		@Override
		public void onTaskEnd(int taskHashCode) {
		}

		@Override
		public void startFullScreenFragment(Fragment fragment) {
		}

		@Override
		public Dialog getDialog(Context cxt, String title) {
			return ArchivesInfo.getStaticDialog(cxt, title);
		}

		@Override
		public Dialog getDialog(Context cxt, String title, AsyncTask task) {
			return ArchivesInfo.getStaticDialog(cxt, title, task);
		}
	}

}
