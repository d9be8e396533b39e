/*
 * Shows energy use for one leakage-protector device as a header with live power and total readings
 * plus an hour/day/month chart, and an expandable list of the device's circuit breakers below it.
 * onCreate reads the device aid and starts a background looper; the first onResume runs InitTask,
 * whose result fills the breaker list and chart arrays, builds the chart and then starts polling
 * readings every ten seconds. The header buttons, group expansion and dialogs each run a device
 * task whose callback updates the shared list and calls the adapter to notify. Every path indexes
 * the shared list by position, with entry 0 always the cbid 0 entry.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorDelAllCB;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorInitDataTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorInitHourDaraTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadDataXmlTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadNumPlcTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorReadPowerElecTask;
import com.bradenia.android.plugin.inner.leakageprotector.task.LeakageProtectorUpdateBynameXmlTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.List;

public class EnergyManagementFragmentPlus extends PluginFragment {
	/**
	 * Set only in onCreate from the "aid" argument; every task and new list entry is built with
	 * this value.
	 */
	private long DEVICE_AID;
	/**
	 * Delay in milliseconds between polls of current power and total electricity, so readings
	 * refresh every 10 seconds.
	 */
	private final int repeatTime = 10000;
	/**
	 * Only the two-argument constructor sets this, so a fragment built with the empty constructor
	 * has it null.
	 */
	private CallMenu callMenu;

	public EnergyManagementFragmentPlus() {
	}

	public EnergyManagementFragmentPlus(CallMenu callMenu, long aid) {
		this.callMenu = callMenu;
		// the system rebuilds the fragment with the no-argument constructor and hands the arguments back
		Bundle args = new Bundle();
		args.putLong("aid", aid);
		setArguments(args);
	}

	private MyExList expandableListView;
	private TextSwitcher totalElectricity, currentPower;

	/**
	 * These three arrays are the exact instances handed to ChartViewSet in initChart and later to
	 * EnergyUtils.dealWithData with fetched values.
	 */
	private double[] hourdata = new double[23];
	private double[] daydata = new double[30];
	private double[] monthdata = new double[11];
	private ImageView menu;
	private ImageView refresh;
	private Handler handler;
	private HandlerThread handlerThread;
	private RefreshTask refreshTask;
	private InitTask initTask;
	private Dialog confirmDialog;
	private View confirmDialogView;
	private Button hour;
	private Button day;
	private Button month;

	private Button clear;

	private View viewGraph;

	/**
	 * True only until the first onResume, so the full first load runs once per fragment instance
	 * rather than on every return to the page.
	 */
	private boolean initFragment = true;

	private ExListAdapter adapter;
	/**
	 * Request buffers for the day, month and hour tasks; initList clears them and puts one empty
	 * entry in each before a task is started with them.
	 */
	private List<LeakageProtectionMap> leakageProtectionMonth = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionDay = new ArrayList<LeakageProtectionMap>();
	private List<LeakageProtectionMap> leakageProtectionHour = new ArrayList<LeakageProtectionMap>();
	/**
	 * Backing list of the adapter; index 0 is the cbid 0 entry added in onCreate, and later
	 * entries are breakers whose index the code also uses as their cbid.
	 */
	private List<LeakageProtectionMap> list = new ArrayList<LeakageProtectionMap>();
	private ChartViewSet chartViewSet;
	private Dialog changeNameDialog;
	private View changeNameDialogView;

	private IhomeContext ihomeContext = IhomeContextNoAnimation.getIhomeContext();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on the arguments bundle set by the two-argument constructor; without it
		// getArguments() returns null here.
		DEVICE_AID = getArguments().getLong("aid");
		LeakageProtectionMap leakageProtectionMap = new LeakageProtectionMap();
		leakageProtectionMap.setAid(DEVICE_AID);
		leakageProtectionMap.setCbid(0);
		list.add(leakageProtectionMap);
		// Polling runnables are posted to this thread's looper rather than the main one, so the
		// repeating timer runs off the UI thread.
		handlerThread = new HandlerThread("refresh");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (initFragment) {
			// Prepares the request buffers for cbid 0 before InitTask reads day and month data
			// into them.
			initList(0);
			initTask = new InitTask(getActivity(), ihomeContext, InitTask.class.getName(), new int[] { (int) DEVICE_AID }, leakageProtectionMonth,
					leakageProtectionDay, false);
			initTask.setProgressTitle(MyApplication.getStringFromResouse(R.string.init_data));
			initTask.execute();
		}
		// The side menu cannot be slid open while this page is showing; onStop turns sliding back
		// on.
		callMenu.changeMenuSlideEnable(false);
		initFragment = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.energy_managerment, null);
		expandableListView = (MyExList) layout.findViewById(R.id.energy_expandablelistview);
		View headView;
		headView = inflater.inflate(R.layout.energy_headview, expandableListView, false);
		totalElectricity = (TextSwitcher) headView.findViewById(R.id.total_electricity);
		currentPower = (TextSwitcher) headView.findViewById(R.id.current_power);
		hour = (Button) headView.findViewById(R.id.elecdetector_24h);
		day = (Button) headView.findViewById(R.id.elecdetector_day);
		month = (Button) headView.findViewById(R.id.elecdetector_month);
		refresh = (ImageView) headView.findViewById(R.id.energy_refresh);
		clear = (Button) headView.findViewById(R.id.energy_clear);
		menu = (ImageView) layout.findViewById(R.id.elecd_menu_bn);
		viewGraph = (LinearLayout) headView.findViewById(R.id.energy_lines);

		Animation in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);

		// One factory serves both switchers; each TextSwitcher calls makeView for its two child
		// views, which start as grey centred "N/A" text until a reading arrives.
		ViewSwitcher.ViewFactory factory = new ViewSwitcher.ViewFactory() {
			public View makeView() {
				TextView tView = new TextView(getActivity());

				tView.setText("N/A");
				tView.setTextColor(Color.rgb(83, 83, 83));
				tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize16));
				tView.setGravity(Gravity.CENTER);

				return tView;
			}
		};

		totalElectricity.setFactory(factory);
		totalElectricity.setInAnimation(in);
		totalElectricity.setOutAnimation(out);

		currentPower.setFactory(factory);
		currentPower.setInAnimation(in);
		currentPower.setOutAnimation(out);
		initBn();
		// The header must be added before setAdapter so it sits above the breaker groups.
		expandableListView.addHeaderView(headView);
		adapter = new ExListAdapter(getActivity(), getIhomeContext(), list);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				// Group positions are offset by one into list because list index 0 is the cbid 0
				// entry; data is fetched only when day or month data for that breaker is missing,
				// otherwise the cached values are redrawn.
				if (list.get(groupPosition + 1).getDayData() == null || list.get(groupPosition + 1).getMonthData() == null) {
					ReadTask readTask = new ReadTask(getActivity(), ihomeContext, ReadTask.class.getName(), DEVICE_AID, true);
					// Resets the shared buffers to requests for this breaker's cbid before
					// ReadTask is given them.
					initList(groupPosition + 1);
					readTask.setLeakageProtectionDay(leakageProtectionDay);
					readTask.setLeakageProtectionHour(leakageProtectionHour);
					readTask.setLeakageProtectionMonth(leakageProtectionMonth);
					readTask.execute();
				}
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetInvalidated();

			}
		});

		expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only views carrying the tag_second tag open the rename dialog; the return of
				// true consumes every long press either way.
				if (view.getTag(R.id.tag_second) != null) {
					int groupPosition = (Integer) view.getTag(R.id.tag_second);
					showChangeNameDialog(groupPosition + 1);
				}
				return true;
			}
		});

		return layout;
	}

	@Override
	public void onDestroy() {
		if (handlerThread != null) {
			handlerThread.quit();
		}
		// Cancels only the last RefreshTask created; quitting the looper above stops the runnable
		// from creating new ones.
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		// A first load still running would deliver its result to the destroyed page.
		if (initTask != null) {
			initTask.cancleTask();
		}
		super.onDestroy();
	}

	private void initBn() {
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callMenu.call();
			}
		});

		hour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
				hour.setTextColor(Color.rgb(255, 255, 255));
				day.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				day.setTextColor(Color.rgb(83, 83, 83));
				month.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				month.setTextColor(Color.rgb(83, 83, 83));
				// Rebuilds the cbid 0 entry if the list was emptied, because the hour data check
				// below reads index 0.
				if (list.size() == 0) {
					LeakageProtectionMap map = new LeakageProtectionMap();
					map.setAid(DEVICE_AID);
					map.setCbid(0);
					list.add(map);
				}
				// Hour data is fetched on first selection only; HourTask stores it on entry 0, so
				// later clicks redraw from the cached arrays.
				if (list.get(0).getHourData() == null) {
					LeakageProtectionMap leakageProtectionHour1 = new LeakageProtectionMap();
					leakageProtectionHour1.setAid(DEVICE_AID);
					leakageProtectionHour1.setCbid(0);
					leakageProtectionHour1.setCount(24);
					leakageProtectionHour1.setHourData(new ArrayList<Float>());
					List<LeakageProtectionMap> leakageProtectionHours = new ArrayList<LeakageProtectionMap>();
					leakageProtectionHours.add(leakageProtectionHour1);
					// isItem is false, so the result is written into the header chart's hourdata
					// array as well as into entry 0.
					HourTask hourTask = new HourTask(getActivity(), ihomeContext, HourTask.class.getName(), DEVICE_AID, leakageProtectionHours, false);
					hourTask.execute();
				} else {
					chartViewSet.initHours();
				}
			}
		});

		day.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				hour.setTextColor(Color.rgb(83, 83, 83));
				day.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
				day.setTextColor(Color.rgb(255, 255, 255));
				month.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				month.setTextColor(Color.rgb(83, 83, 83));
				chartViewSet.initDays();
			}
		});

		month.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				hour.setTextColor(Color.rgb(83, 83, 83));
				day.setBackgroundResource(R.drawable.elecdetector_corner_bg);
				day.setTextColor(Color.rgb(83, 83, 83));
				month.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
				month.setTextColor(Color.rgb(255, 255, 255));

				chartViewSet.initMonth();
			}
		});

		refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LeakageProtectorReadNumPlcTask readTask = new LeakageProtectorReadNumPlcTask(getActivity(), getIhomeContext(), DEVICE_AID, LeakageProtectorReadNumPlcTask.class
						.getName()) {

					@Override
					protected void postSuccessResult(int circuitBreakerNumber) {
						// A count of -1 is treated as a failed read and only shows the retry
						// toast.
						if (circuitBreakerNumber != -1) {
							// Adds entries until the last index equals the breaker count; for
							// example with list size 1 and a count of 3, count becomes 3 - 1 + 1 =
							// 3 and cbids 1, 2 and 3 are appended, giving size 4.
							if (circuitBreakerNumber > list.size() - 1) {
								int count = circuitBreakerNumber - list.size() + 1;
								for (int i = 0; i < count; i++) {
									LeakageProtectionMap leakageProtectionMap = new LeakageProtectionMap();
									leakageProtectionMap.setAid(DEVICE_AID);
									// The new cbid is the list size before adding, keeping each
									// entry's cbid equal to its list index.
									leakageProtectionMap.setCbid(list.size());
									leakageProtectionMap.setAlias("");
									list.add(leakageProtectionMap);
								}

								// Nothing changes when the device reports no more breakers than
								// the list already holds; entries are never removed on this path.
								adapter.notifyDataSetInvalidated();
							}
						} else {
							Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
						}
					}
				};
				readTask.execute();
			}
		});

		clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
		});

	}

	private void showConfirmDialog() {
		confirmDialog = new Dialog(getActivity(), R.style.dialog);
		confirmDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.energy_confirm_dialog, null);
		confirmDialog.setContentView(confirmDialogView);
		((TextView) confirmDialogView.findViewById(R.id.confirm_dialog_title)).setText(MyApplication.getStringFromResouse(R.string.confirm_delete_breaker));
		Button confirm = (Button) confirmDialogView.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) confirmDialogView.findViewById(R.id.confirm_dialog_cancle);
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the delete-all task with 0 as its last argument; the list is trimmed only
				// after the device confirms.
				LeakageProtectorDelAllCB delAll = new LeakageProtectorDelAllCB(getActivity(), ihomeContext, DEVICE_AID, LeakageProtectorDelAllCB.class.getName(), 0) {

					@Override
					public void postResult(boolean result) {
						if (result) {
							// Removes from the end down to one entry, so the cbid 0 entry at index
							// 0 survives and the header logic that reads index 0 keeps working.
							while (list.size() > 1) {
								list.remove(list.size() - 1);
							}

							// On failure the dialog stays open so the user can try again or
							// cancel.
							confirmDialog.dismiss();
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
						}

					}
				};
				delAll.setProgressTitle(MyApplication.getStringFromResouse(R.string.operating));
				delAll.execute();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	private void initChart() {
		// Called from InitTask's callback, after the day and month arrays have been given the
		// loaded values, so the first chart draws real data.
		chartViewSet = new ChartViewSet(getActivity(), false, hourdata, daydata, monthdata);
		chartViewSet.CreateView(viewGraph);
		// The day view is shown first, and the button styles below are set to match it.
		chartViewSet.initDays();
		hour.setBackgroundResource(R.drawable.elecdetector_corner_bg);
		hour.setTextColor(Color.rgb(83, 83, 83));
		day.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
		day.setTextColor(Color.rgb(255, 255, 255));
		month.setBackgroundResource(R.drawable.elecdetector_corner_bg);
		month.setTextColor(Color.rgb(83, 83, 83));
	}

	/**
	 * Its argument is stored as the cbid of each request, not the aid; each call puts one fresh
	 * empty request per period with counts 31, 24 and 12.
	 */
	private void initList(int aid) {
		leakageProtectionDay.clear();
		leakageProtectionHour.clear();
		leakageProtectionMonth.clear();
		LeakageProtectionMap leakageProtectionMap = new LeakageProtectionMap();
		leakageProtectionMap.setAid(DEVICE_AID);
		leakageProtectionMap.setCbid(aid);
		leakageProtectionMap.setCount(31);
		leakageProtectionMap.setDayData(new ArrayList<Float>());
		leakageProtectionDay.add(leakageProtectionMap);
		LeakageProtectionMap leakageProtectionHour1 = new LeakageProtectionMap();
		leakageProtectionHour1.setAid(DEVICE_AID);
		leakageProtectionHour1.setCbid(aid);
		leakageProtectionHour1.setCount(24);
		leakageProtectionHour1.setHourData(new ArrayList<Float>());
		leakageProtectionHour.add(leakageProtectionHour1);
		LeakageProtectionMap leakageProtectionMonth1 = new LeakageProtectionMap();
		leakageProtectionMonth1.setAid(DEVICE_AID);
		leakageProtectionMonth1.setCbid(aid);
		leakageProtectionMonth1.setCount(12);
		leakageProtectionMonth1.setMonthData(new ArrayList<Float>());
		leakageProtectionMonth.add(leakageProtectionMonth1);
	}

	/**
	 * Appends a new entry for each returned breaker, copying only cbid and alias; usage data is
	 * attached later by matching cbid.
	 */
	private void initListName(List<LeakageProtectionMap> leakageProtectionMaps) {
		for (int i = 0; i < leakageProtectionMaps.size(); i++) {
			LeakageProtectionMap leakageProtectionMap = new LeakageProtectionMap();
			leakageProtectionMap.setAid(DEVICE_AID);
			leakageProtectionMap.setCbid(leakageProtectionMaps.get(i).getCbid());
			leakageProtectionMap.setAlias(leakageProtectionMaps.get(i).getAlias());
			list.add(leakageProtectionMap);
		}
	}

	/**
	 * isChild false means the result also feeds the header chart arrays and builds the chart.
	 */
	private class InitTask extends LeakageProtectorInitDataTask {
		private boolean isChild;

		public InitTask(Context cxt, IhomeContext proxy, final String channelId, final int[] aids, List<LeakageProtectionMap> leakageProtectionMontht,
				List<LeakageProtectionMap> leakageProtectionDayt, boolean isChildt) {
			super(cxt, proxy, channelId, aids, leakageProtectionMontht, leakageProtectionDayt);
			isChild = isChildt;
		}

		@Override
		protected void postResult(boolean res, List<LeakageProtectionMap> leakageProtectionMaps, List<LeakageProtectionMap> leakageProtectionDay,
				List<LeakageProtectionMap> leakageProtectionMonth) {
			if (res) {
				// Entries are appended after the cbid 0 entry added in onCreate, in the order the
				// task returns them.
				initListName(leakageProtectionMaps);
				for (LeakageProtectionMap x : list) {
					// Only the first element of each result list is read, so data is copied to the
					// entries whose cbid matches that single request.
					if (x.getCbid() == leakageProtectionDay.get(0).getCbid()) {
						x.setDayData(leakageProtectionDay.get(0).getDayData());
					}
					if (x.getCbid() == leakageProtectionMonth.get(0).getCbid()) {
						x.setMonthData(leakageProtectionMonth.get(0).getMonthData());
					}
				}
				if (!isChild) {
					EnergyUtils.dealWithData(daydata, leakageProtectionDay.get(0).getDayData());
					EnergyUtils.dealWithData(monthdata, leakageProtectionMonth.get(0).getMonthData());
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}
			// The chart is built even when loading fails, so the header still gets a chart in that
			// case.
			if (!isChild) {
				initChart();
			}
			adapter.notifyDataSetChanged();
			// Poll current power and total electricity periodically
			handler.post(new Runnable() {

				@Override
				public void run() {
					refreshTask = new RefreshTask(getActivity(), ihomeContext, DEVICE_AID, RefreshTask.class.getName());
					refreshTask.execute();
					// Reposts itself, so each run creates and executes a new RefreshTask and
					// schedules the next run repeatTime milliseconds later until the looper quits.
					handler.postDelayed(this, repeatTime);
				}
			});
		}
	}

	private class HourTask extends LeakageProtectorInitHourDaraTask {
		private boolean isItem;

		public HourTask(Context cxt, IhomeContext proxy, final String channelId, final long targetAid, List<LeakageProtectionMap> leakageProtectionHourt, boolean isItemt) {
			super(cxt, proxy, channelId, targetAid, leakageProtectionHourt);
			isItem = isItemt;
		}

		@Override
		protected void postResult(boolean res, List<LeakageProtectionMap> leakageProtectionHourt) {
			if (res) {
				for (LeakageProtectionMap x : list) {
					// Copies the hour series onto every list entry with the same cbid as the
					// request.
					if (x.getCbid() == leakageProtectionHourt.get(0).getCbid()) {
						x.setHourData(leakageProtectionHourt.get(0).getHourData());
					}
				}
				if (!isItem) {
					list.get(0).setHourData(leakageProtectionHourt.get(0).getHourData());
					EnergyUtils.dealWithData(hourdata, leakageProtectionHourt.get(0).getHourData());
				}
				// Runs only on success; initHours below runs either way, redrawing with whatever
				// hourdata holds.
				chartViewSet.setDaydata(hourdata);
			}else{
				Toast.makeText(cxt, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}
			chartViewSet.initHours();
		}
	}

	private class ReadTask extends LeakageProtectorReadDataXmlTask {

		public ReadTask(Context cxt, IhomeContext proxy, String channelId, long aid, boolean isItemt) {
			super(cxt, proxy, channelId, aid);
		}

		@Override
		protected void postResult(List<LeakageProtectionMap> leakageProtectionMonth, List<LeakageProtectionMap> leakageProtectionDay,
				List<LeakageProtectionMap> leakageProtectionHour, int saveXmlResult) {
			// Only a result code of 4 updates the list; any other value leaves the cached data
			// alone and shows the retry toast.
			if (saveXmlResult == 4) {
				for (LeakageProtectionMap x : list) {
					if (x.getCbid() == leakageProtectionDay.get(0).getCbid()) {
						x.setDayData(leakageProtectionDay.get(0).getDayData());
					}
					if (x.getCbid() == leakageProtectionHour.get(0).getCbid()) {
						x.setHourData(leakageProtectionHour.get(0).getHourData());
					}
					if (x.getCbid() == leakageProtectionMonth.get(0).getCbid()) {
						x.setMonthData(leakageProtectionMonth.get(0).getMonthData());
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
			}
		}
	}

	class RefreshTask extends LeakageProtectorReadPowerElecTask {

		public RefreshTask(Context cxt, IhomeContext proxy, long aid, String channelId) {
			super(cxt, proxy, aid, channelId);
			// Passing false means each ten-second poll is built without a new dialog, unlike the
			// other tasks that set a progress title.
			setNewDialog(false);
		}

		@Override
		protected void postSuccessResult(String sPowerStr, String sElectricity, boolean refreshData) {
			// When the task reports no fresh data, both switchers keep their current text.
			if (refreshData) {
				double curPower, electricity;

				if (sPowerStr != null) {
					curPower = Double.parseDouble(sPowerStr);
					// A negative reading leaves the previous text, or "N/A", in place.
					if (curPower >= 0) {
						// Rounds to two decimals; for example "1.2345" gives 123.45, Math.round
						// makes it 123, and 123 / 100.0 shows as "1.23 kW".
						curPower = Math.round(curPower * 100.0) / 100.0;
						currentPower.setText(curPower + " kW");

					}
				}

				if (sElectricity != null) {
					electricity = Double.parseDouble(sElectricity);

					if (electricity >= 0) {
						electricity = Math.round(electricity * 100.0) / 100.0;
						totalElectricity.setText(electricity + " kWh");
					}
				}
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Guarded because callMenu is null when the fragment was made with the empty constructor.
		if (callMenu != null) {
			callMenu.showContent();
		}
	}

	@Override
	public IhomeContext getIhomeContext() {
		return ihomeContext;
	}

	/**
	 * position is a list index; it is also sent as the cbid, which relies on entries keeping cbid
	 * equal to index as the refresh path assigns them.
	 */
	private void showChangeNameDialog(final int position) {
		changeNameDialog = new Dialog(getActivity(), R.style.dialog);
		changeNameDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.energy_changename_dialog, null);
		changeNameDialog.setContentView(changeNameDialogView);
		final EditText change = (EditText) changeNameDialogView.findViewById(R.id.energy_changename);
		// Applies the shared ArchivesInfo watcher to the alias field.
		change.addTextChangedListener(ArchivesInfo.textWatcher);
		Button confirm = (Button) changeNameDialogView.findViewById(R.id.confirm_dialog_confirm);
		Button cancel = (Button) changeNameDialogView.findViewById(R.id.confirm_dialog_cancle);
		// Starts the field from the current alias, which may be null for entries built without
		// one.
		change.setText(list.get(position).getAlias());
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<LeakageProtectionMap> templist = new ArrayList<LeakageProtectionMap>();
				LeakageProtectionMap tempMap = new LeakageProtectionMap();
				tempMap.setAid(list.get(position).getAid());
				tempMap.setCbid(position);
				tempMap.setAlias(change.getText().toString());
				templist.add(tempMap);
				// Sends a one-element list holding only this breaker's aid, cbid and new alias.
				LeakageProtectorUpdateBynameXmlTask updataPlugin = new LeakageProtectorUpdateBynameXmlTask(getActivity(), ihomeContext, ExListAdapter.class.getName(), templist) {
					@Override
					protected void postResult(boolean res) {
						if (res) {
							changeNameDialog.dismiss();
							// The local alias is changed only after the device accepts it, so a
							// failed update keeps the old name shown and the dialog open.
							list.get(position).setAlias(change.getText().toString());
							adapter.notifyDataSetInvalidated();
						} else {
							Toast.makeText(cxt, MyApplication.getStringFromResouse(R.string.failed_retry), Toast.LENGTH_SHORT).show();
						}
					}
				};
				updataPlugin.setProgressTitle(MyApplication.getStringFromResouse(R.string.operating));
				updataPlugin.execute();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeNameDialog.dismiss();
			}
		});
		changeNameDialog.show();
	}

	@Override
	public void onStop() {
		// Restores menu sliding, turned off in onResume, before the page stops.
		callMenu.changeMenuSlideEnable(true);
		super.onStop();
	}

	@Override
	public String getSectionType(Section sec) {
		// This page reports no section type for any section.
		return null;
	}

}
