/*
 * Shows one electricity meter's readings and a usage chart, and lets the user set a monthly
 * settlement day for the meter. On the first resume it fetches initial values from the platform.
 * On success it fills the text views, loads the hourly, daily and monthly cumulative readings
 * stored on the device, and starts a DataTask that polls only the series whose stored copy is
 * incomplete. When DataTask returns, new readings are appended after the stored ones, saved
 * locally, turned into per-interval differences by initChart and drawn by ChartViewSet. The
 * settings dialog validates the day and sends it through SetAccountDateTask.
 */
package com.bradenia.android.ihome.plugin.detail.elecdetector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.R;
import com.bradenia.android.plugin.inner.common.task.ElecDetectorInitInfoTask;
import com.bradenia.android.plugin.inner.common.task.ElecDetectorInitTask;
import com.bradenia.android.plugin.inner.common.task.ElecDetectorSetAccountDayTask;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.List;
import java.util.Map;

public class ElecDetectorFragment extends PluginFragment {
	/**
	 * 判断是不是第一次初始化，只有第一次去平台拉取设备初始化信息
	 */
	private boolean initFragment = true;
	/**
	 * 存储平台返回的 设备初始化数据
	 */
	private Map<String, String> initDataMap;
	/**
	 * 存储24小时的数据，一小时一个，共24个
	 */
	private double[] hourdata = new double[24];
	/**
	 * 存储每天保存的数据
	 */
	private double[] daydata = new double[31];
	/**
	 * 存储每月保存的数据
	 */
	private double[] monthdata = new double[12];
	/**
	 * 存储保存在本地的24小时数据
	 */
	private double[] hourdataSave = null;
	/**
	 * 存储保存在本地的一个月数据
	 */
	private double[] daydataSave = null;
	/**
	 * 存储保存在本地一年数据
	 */
	private double[] monthdataSave = null;

	/**
	 * 查看24小时数据的时候判断是否需要进行报文召测
	 */
	private boolean pollHourdata = true;
	/**
	 * 查看一个月数据的时候判断是否需要进行报文召测
	 */
	private boolean pollDaydata = true;
	/**
	 * 查看一年数据的时候判断是否需要进行报文召测
	 */
	private boolean pollMonthdata = true;
	/**
	 * 记录从平台返回的结算日数据，在设置对话框中显示该值
	 */
	private String accountDayGlobal = "";

	/**
	 * 本地已保存的二十四小时数据长度
	 */
	private int hourdataLen;
	/**
	 * 本地已保存的天数据长度
	 */
	private int daydataLen;
	/**
	 * 本地已保存的月数据长度
	 */
	private int mondataLen;

	/**
	 * 显示本月用电量，总用电量
	 */
	private TextView month_light, light;
	/**
	 * 显示电流，电压，功率以及二氧化碳量
	 */
	private TextView current, voltage, power, co2;

	/**
	 * 显示折线图
	 */
	private ChartViewSet chartViewSet;

	/**
	 * 显示图表
	 */
	private View viewGraph;

	/**
	 * 24H，日月的按钮可切换
	 */
	private Button hour, day, month;

	/**
	 * 设置按钮
	 */
	private ImageButton setting;

	/**
	 * 24小时的用电量数据
	 */
	private double[] hourSet = new double[23];
	/**
	 * 日的用电量数据
	 */
	private double[] daySet = new double[30];
	/**
	 * 月的用电量数据
	 */
	private double[] monthSet = new double[11];

	@Override
	public String getSectionType(final Section section) {
		// Gives null for every section.
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The platform fetch happens only on the first resume. The flag is cleared below whether
		// or not the fetch succeeds, so later resumes never fetch again.
		if (initFragment) {
			// 设备初始化,拉取平台上初始化信息
			ElecDetectorInitInfoTask elecDetectorInitInfoTask = new ElecDetectorInitInfoTask(
					getActivity(), getIhomeContext(), getDeviceInfo().getAid(),
					ElecDetectorFragment.class.getName()) {
				@Override
				public void postSuccessResult(
						final Map<String, String> initDataMap,
						boolean initStatus) {
					// When initStatus is false, nothing is shown and no readings are polled.
					if (initStatus) {
						ElecDetectorFragment.this.initDataMap = initDataMap;
						// Order matters: pullData sets the poll flags and stored lengths that the
						// DataTask constructor and setters read next.
						initText();
						pullData();
						ElecDetectorFragment.DataTask dataTask = new DataTask(
								getActivity(), getIhomeContext(),
								getDeviceInfo().getAid(),
								DataTask.class.getName(), pollHourdata,
								pollDaydata, pollMonthdata);
						// Tells the task how many readings of each series are already stored. A
						// length is only updated for a series that needs polling.
						dataTask.setHourdatalength(hourdataLen);
						dataTask.setDaydatalength(daydataLen);
						dataTask.setMonthdatalength(mondataLen);
						dataTask.execute();
					}
				}
			};
			elecDetectorInitInfoTask.execute();
		}
		initFragment = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params from XML are not
		// applied against the container.
		View view = inflater.inflate(R.layout.elecdetector, null);

		// 获取view的主要控件
		month_light = (TextView) view
				.findViewById(R.id.elecdetector_month_light);
		light = (TextView) view.findViewById(R.id.elecdetector_light);
		current = (TextView) view.findViewById(R.id.elecdetector_a);
		voltage = (TextView) view.findViewById(R.id.elecdetector_v);
		power = (TextView) view.findViewById(R.id.elecdetector_power);
		co2 = (TextView) view.findViewById(R.id.elecdetector_co2);
		setting = (ImageButton) view.findViewById(R.id.elecdetecotr_setting);
		hour = (Button) view.findViewById(R.id.elecdetector_24h);
		day = (Button) view.findViewById(R.id.elecdetector_day);
		month = (Button) view.findViewById(R.id.elecdetector_month);

		// 获取绘制图表的控件，并绘制
		viewGraph = view.findViewById(R.id.elecd_graph_layout);
		// 设置图表数据
		initChart();
		// At this point the reading arrays are still zero-filled, so initChart gives all-zero
		// chart data until DataTask finishes and refills them.
		chartViewSet = new ChartViewSet(getActivity(), hourSet, daySet,
				monthSet);
		chartViewSet.CreateView(viewGraph);

		initBn();
		return view;
	}

	/**
	 * 获取结算日的输入框数值并进行判断，不合法时返回空字符串
	 */
	protected String getAccountDay(String inputsString) {
		// Gives the trimmed input unchanged when it is a whole number from 1 to 28. An empty
		// string or an out-of-range value shows a toast and gives "". For example, "29" gives "".
		String accountDay = inputsString;
		if (accountDay.equals("")) {
			Toast.makeText(getActivity(), "结算日不能为空！", Toast.LENGTH_LONG)
					.show();
			accountDay = "";
			return accountDay;
		} else {
			int dayInt = Integer.parseInt(accountDay);
			if (dayInt < 1 || dayInt > 28) {
				Toast.makeText(getActivity(), "结算日范围为1-28！",
						Toast.LENGTH_LONG).show();
				accountDay = "";
				return accountDay;
			} else {
				return accountDay;
			}
		}
	}

	/**
	 * 初始化设置按钮以及三种模式转化的按钮，24h，天，月
	 */
	private void initBn() {
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each click, so the prefill below always shows the
				// latest accountDayGlobal.
				final Dialog dialog = new Dialog(getActivity(),
						R.style.Transparent);
				dialog.setContentView(LayoutInflater.from(getActivity())
						.inflate(R.layout.elecdetector_dialog, null));
				final Window window = dialog.getWindow();
				Button ok = (Button) window.findViewById(R.id.set_day_ok);
				Button cancel = (Button) window
						.findViewById(R.id.set_day_cancel);
				final EditText editText = (EditText) window
						.findViewById(R.id.set_day_edit);
				// 获取之前设置的电表结算日初始化数值
				if (accountDayGlobal.equals("")) {
					editText.setHint("1-28");
				} else {
					editText.setText(accountDayGlobal);
				}
				// Places the cursor after any prefilled text.
				editText.setSelection(editText.getText().toString().length());
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String accountDay = getAccountDay(editText.getText()
								.toString().trim());
						// An empty result means the input was rejected; the dialog stays open so
						// the user can correct it.
						if (!"".equals(accountDay)) {
							ElecDetectorFragment.SetAccountDateTask setAccountDateTask = new SetAccountDateTask(
									getActivity(), getIhomeContext(),
									getDeviceInfo().getAid(),
									SetAccountDateTask.class.getName(),
									accountDay);
							// The dialog closes before the request is sent. accountDayGlobal
							// changes only when the task reports success.
							dialog.dismiss();
							setAccountDateTask.execute();
						}
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// Clearing FLAG_ALT_FOCUSABLE_IM after show lets the EditText in this dialog
				// window bring up the soft keyboard.
				window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}
		});
		// The three range buttons act as one exclusive group. The tapped one gets the selected
		// background and white text, the other two get the unselected background and grey
		// (83,83,83) text, and then the chart switches to that range.
		hour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_btn_bg_selected_selector);
				hour.setTextColor(android.graphics.Color.rgb(255, 255, 255));
				day.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				day.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				month.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				month.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				chartViewSet.initHours();
			}
		});
		day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				hour.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				day.setBackgroundResource(R.drawable.elecdetector_btn_bg_selected_selector);
				day.setTextColor(android.graphics.Color.rgb(255, 255, 255));
				month.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				month.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				chartViewSet.initDays();
			}
		});
		month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hour.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				hour.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				day.setBackgroundResource(R.drawable.elecdetector_btn_bg_unselected_selector);
				day.setTextColor(android.graphics.Color.rgb(83, 83, 83));
				month.setBackgroundResource(R.drawable.elecdetector_btn_bg_selected_selector);
				month.setTextColor(android.graphics.Color.rgb(255, 255, 255));
				chartViewSet.initMonth();
			}
		});
	}

	/**
	 * 用从平台获取得到的数据初始化页面控件的值
	 */
	private void initText() {
		// A key missing from the map gives null to setText.
		month_light.setText(initDataMap.get("elecmonth"));
		light.setText(initDataMap.get("totalElec"));
		current.setText(initDataMap.get("currentTemp"));
		voltage.setText(initDataMap.get("voltageTemp"));
		power.setText(initDataMap.get("power"));
		co2.setText(initDataMap.get("co2"));
		// Kept so the settings dialog can prefill the current settlement day.
		accountDayGlobal = initDataMap.get("accountDay");
	}

	/**
	 * 主要是拉取存储在本地的的24小时，天，月的数据。
	 */
	private void pullData() {
		// The stored arrays are kept in the *Save fields because the save methods later copy them
		// to the front of the merged arrays.
		DeviceInfo device = getDeviceInfo();
		/**
		 * 获取本地存储的最新数据
		 */
		hourdataSave = LocalEnergyData.retrieveHourData(getActivity(),
				device.getAid());
		daydataSave = LocalEnergyData
				.retrieveDayData(getActivity(), device.getAid());
		monthdataSave = LocalEnergyData.retrieveMonthData(getActivity(),
				device.getAid());
		/**
		 * 判断本地保存的二十四小时数据是不是完整的，若是则不需要进行报文召测，否则进行更新
		 */
		if (hourdataSave != null && hourdataSave.length == 24) {
			hourdata = hourdataSave;
			pollHourdata = false;
		} else {
			pollHourdata = true;
			if (hourdataSave != null) {
				hourdataLen = hourdataSave.length;
			} else {
				hourdataLen = 0;
			}
		}

		/**
		 * 判断本地保存的天数据是不是完整的，若是则不需要进行报文召测，否则进行更新
		 */
		if (daydataSave != null && daydataSave.length == 31) {
			daydata = daydataSave;
			pollDaydata = false;
		} else {
			pollDaydata = true;
			if (daydataSave != null) {
				daydataLen = daydataSave.length;
			} else {
				daydataLen = 0;
			}
		}

		/**
		 * 判断本地保存的月（12个月）数据是不是完整的，若是则不需要进行报文召测，否则进行更新
		 */
		if (monthdataSave != null && monthdataSave.length == 12) {
			monthdata = monthdataSave;
			pollMonthdata = false;
		} else {
			pollMonthdata = true;
			if (monthdataSave != null) {
				mondataLen = monthdataSave.length;
			} else {
				mondataLen = 0;
			}
		}
	}

	/**
	 * 合并月份数据并保存到本地
	 * 
	 * @param monthFreezes
	 *            月份数据
	 */
	private void saveMonthdata(List<String> monthFreezes) {
		/**
		 * 数组备份
		 */
		if (monthdataSave != null) {
			// The stored readings fill the front of monthdata, and the polled readings are written
			// after them. For example, with 8 stored months, new readings go to index 8 onward.
			System.arraycopy(monthdataSave, 0, monthdata, 0,
					monthdataSave.length);
		}

		// With a null list, monthdata keeps only the stored copy and nothing is saved.
		if (monthFreezes != null) {
			int i = 0;
			if (monthdataSave != null) {
				for (String monthfreeze : monthFreezes) {
					// Appending stops once i reaches monthdata.length - 1 (11).
					if (i != monthdata.length - 1) {
						// Rounds to two decimals. For example, "3.456" becomes 345.6 after
						// multiplying by 100, rounds to 346, and is divided back to 3.46.
						monthdata[monthdataSave.length + i++] = Math
								.round(Float.parseFloat(monthfreeze) * 100) / 100.0;
					} else {
						break;
					}
				}
			} else {
				// With nothing stored, the polled readings are written from index 0.
				for (String monthfreeze : monthFreezes) {
					/**
					 * 四舍五入处理
					 */
					monthdata[i++] = Math.round(Float.parseFloat(monthfreeze) * 100) / 100.0;
				}
			}
			/**
			 * 将数据保存到本地
			 */
			LocalEnergyData.saveMonthData(getActivity(),
					getDeviceInfo().getAid(), monthdata);
		}
	}

	/**
	 * 合并天数据并保存到本地
	 */
	private void saveDaydata(List<String> dayFreezes) {
		/**
		 * 数组备份
		 */
		if (daydataSave != null) {
			// Same merge as saveMonthdata: stored daily readings first, then the polled ones from
			// index daydataSave.length.
			System.arraycopy(daydataSave, 0, daydata, 0, daydataSave.length);
		}

		if (dayFreezes != null) {
			int i = 0;
			if (daydataSave != null) {
				for (String dayFreeze : dayFreezes) {
					// Stops once i reaches daydata.length - 1 (30).
					if (i != daydata.length - 1) {
						daydata[daydataSave.length + i++] = Math
								.round(Float.parseFloat(dayFreeze) * 100) / 100.0;
					} else {
						break;
					}
				}
			} else {
				for (String dayFreeze : dayFreezes) {
					daydata[i++] = Math.round(Float.parseFloat(dayFreeze) * 100) / 100.0;
				}
			}
			LocalEnergyData.saveDayData(getActivity(), getDeviceInfo().getAid(),
					daydata);
		}
	}

	/**
	 * 保存24小时的数据
	 */
	private void saveHourdata(List<String> hourFreezes) {
		/**
		 * 数组备份
		 */
		if (hourdataSave != null) {
			// Same merge for the hourly series, with polled readings appended from index
			// hourdataSave.length.
			System.arraycopy(hourdataSave, 0, hourdata, 0, hourdataSave.length);
		}

		if (hourFreezes != null) {
			int i = 0;
			if (hourdataSave != null) {
				for (String hourfreeze : hourFreezes) {
					// Stops once i reaches hourdata.length - 1 (23).
					if (i != hourdata.length - 1) {
						hourdata[hourdataSave.length + i++] = Math
								.round(Float.parseFloat(hourfreeze) * 100) / 100.0;
					} else {
						break;
					}
				}
			} else {
				for (String hourfreeze : hourFreezes) {
					hourdata[i++] = Math.round(Float.parseFloat(hourfreeze) * 100) / 100.0;
				}
			}
			LocalEnergyData.saveHourData(getActivity(), getDeviceInfo().getAid(),
					hourdata);
		}
	}

	/**
	 * 由相邻两次累计值之差计算各时段用电量，负值按0处理
	 */
	private void initChart() {
		// Each chart array is one shorter than its reading array, because entry i is reading i+1
		// minus reading i. For example, hourdata[3]=10.5 and hourdata[4]=12.25 give
		// hourSet[3]=1.75. A drop between readings would give a negative value, so it is shown as
		// 0.
		for (int i = 0; i < hourSet.length; i++) {
			hourSet[i] = Math.round((hourdata[i + 1] - hourdata[i]) * 100) / 100.0;
			if (hourSet[i] < 0)
				hourSet[i] = 0f;
		}
		for (int i = 0; i < daySet.length; i++) {
			daySet[i] = Math.round((daydata[i + 1] - daydata[i]) * 100) / 100.0;
			if (daySet[i] < 0)
				daySet[i] = 0f;
		}
		for (int i = 0; i < monthSet.length; i++) {
			monthSet[i] = Math.round((monthdata[i + 1] - monthdata[i]) * 100) / 100.0;
			if (monthSet[i] < 0)
				monthSet[i] = 0f;
		}
	}

	/**
	 * 拉取24小时，天，月数据
	 */
	private class DataTask extends ElecDetectorInitTask {

		/**
		 * The three flags tell the base task which series to poll. The stored lengths are given
		 * afterwards through the setters.
		 */
		public DataTask(Context context, IhomeContext ihomeContext,
				long deviceAid, String actionName, boolean pollHourData,
				boolean pollDayData, boolean pollMonthData) {
			super(context, ihomeContext, deviceAid, actionName, pollHourData,
					pollDayData, pollMonthData);
		}

		@Override
		public void postSuccessResult(final List<String> hourFreezes,
				final List<String> dayFreezes, final List<String> monthFreezes) {
			// All three merges must finish before initChart, because initChart reads the merged
			// hourdata, daydata and monthdata.
			saveDaydata(dayFreezes);
			saveHourdata(hourFreezes);
			saveMonthdata(monthFreezes);
			initChart();
			// After new data arrives, the chart always switches to the 24-hour view; the button
			// highlighting is not changed here.
			chartViewSet.initHours();
		}
	}

	/**
	 * 设置结算日
	 */
	private class SetAccountDateTask extends ElecDetectorSetAccountDayTask {

		/**
		 * Holds the validated day so postResult can store it on success.
		 */
		private final String newAccountDay;

		public SetAccountDateTask(Context context,
				IhomeContext ihomeContext, long deviceAid, String actionName,
				String accountDay) {
			super(context, ihomeContext, deviceAid, actionName, accountDay);
			this.newAccountDay = accountDay;
		}

		@Override
		public void postResult(boolean result) {
			// Only failure is reported; a successful result shows nothing and stores the new
			// day in accountDayGlobal.
			if (result)
				accountDayGlobal = newAccountDay;
			if (!result)
				Toast.makeText(getActivity(), "失败，请重试！", Toast.LENGTH_LONG)
						.show();
		}

	}
}
