/*
 * Builds the TV pager pages of scenarios, five tiles per page with a trailing "add" tile, and
 * serves them to a ViewPager. The constructor copies the device map into a list and inflates all
 * pages once. Each scenario tile shows an icon read from the app files directory, or a default
 * icon. When a tile gains focus it zooms, stores its page and index in DataSaveTV, calls the
 * CallBack and changes the host's background. A click runs the scenario and a long click opens the
 * edit dialog. The host context is cast to ScenarioActivityTV throughout. Deletion goes through
 * the edit/delete chooser, a confirmation dialog and MyDeleteScenarioTask, which trims the shared
 * scenario list and asks the activity to update.
 */
package com.bradenia.android.ihome.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.channel.core.ChannelManager;
import com.bradenia.android.ihome.channel.util.task.DeleteScenarioTask;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.scenariotv.DataSaveTV;
import com.bradenia.android.ihome.scenariotv.ScenarioActivityTV;
import com.bradenia.android.ihome.scenariotv.ScenarioAddDialogTV;
import com.bradenia.android.ihome.ui.common.scenario.startScenario.StartScenario;
import com.bradenia.android.ihome.ui.scenario.MyDialog;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.util.CommonMethod;
import com.bradenia.ihome.protocol.gateway.data.Scenario;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName: ScenarioPageAdapter
 * @Description: 情景的分页适配器
 */
public class ScenarioPageAdapter extends PagerAdapter {

	/**
	 * 参数
	 * */
	private List<Scenario> scenarios = ArchivesInfo.scenarios;
	/**
	 * Snapshot of ArchivesInfo.deviceMap values taken once in the constructor and handed to
	 * StartScenario on every click.
	 */
	private LinkedList<DeviceInfo> devices = new LinkedList<DeviceInfo>();
	private List<View> gridViewList;
	private Context mContext;
	/**
	 * Page count, equal to (scenarios + 1) / 5 rounded up.
	 */
	private int page;// 分页
	private CallBack mCallBack;
	private boolean isFocusScenario = true;
	private int addviewWidth = 240;
	private int addviewHeight = 280;
	private int firstin = 0;
	private LayoutInflater inflater;
	/**
	 * Read once when the adapter is created; it prefixes every scenario icon file name.
	 */
	private final int gatewayId = ChannelManager.getChannel().getAccount()
			.getGatewayId();
	/**
	 * Root view of the page ViewPager last marked primary; it is null until setPrimaryItem runs.
	 */
	private View mCurrentView;

	// 设置当前view
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mCurrentView = (View) object;
	}

	public View getPrimaryItem() {
		return mCurrentView;
	}

	/**
	 * Appends values in map iteration order; an empty map leaves the list empty.
	 */
	private void devicesMap2List() {
		if (ArchivesInfo.deviceMap.size() > 0) {
			for (DeviceInfo di : ArchivesInfo.deviceMap.values()) {
				devices.add(di);
			}
		}
	}

	/** 回调，用于在选定情景后更新相应的设备状态 */
	public interface CallBack {
		/**
		 * Receives the global index of the focused scenario.
		 */
		void onRefreshDevice(int curScenario);
	}

	private static View arrowView = null;

	/**
	 * Inside the constructor and its listeners, scenarios is the parameter, which shadows the
	 * field; MyDeleteScenarioTask edits the field, ArchivesInfo.scenarios.
	 */
	public ScenarioPageAdapter(List<Scenario> scenarios, Context context,
			CallBack callBack) {
		mContext = context;
		this.mCallBack = callBack;
		gridViewList = new ArrayList<View>();
		inflater = LayoutInflater.from(mContext);// 布局转换
		devicesMap2List();
		// One extra tile for "add": 4 scenarios give 5 tiles and 1 page; 5 give 6 tiles and 2
		// pages, the second holding only the add tile; an empty list gives 1 page.
		int num = (scenarios.size() + 1) / 5;// 加一个添加情景所占用的表格
		if ((scenarios.size() + 1) % 5 == 0) {
			page = num;
		} else {
			page = num + 1;
		}

		for (int i = 0; i < page; i++) {
			View viewline = inflater.inflate(
					R.layout.scenario_image_container_tv, null);// 加载每行的布局控件
			LinearLayout linearLayout = (LinearLayout) viewline
					.findViewById(R.id.scemarioContainer);
			final int currpage = i;
			// 对每一行上的情景图标实例化
			for (int j = i * 5; j < i * 5 + 5 && j < scenarios.size() + 1; j++) {
				final int currentPosition = j;
				// 数组+1 最后一项为 增加情景配置
				if (j == (scenarios.size() + 1) - 1) {
					View view = inflater.inflate(
							R.layout.scenario_item_layout_tv, null);
					final LinearLayout scenarioBackLayout = (LinearLayout) view
							.findViewById(R.id.scenarioFrame);
					ImageView iv = (ImageView) view
							.findViewById(R.id.ScenarioimageViewItem);
					TextView tv = (TextView) view
							.findViewById(R.id.ScenariotextViewItem);
					iv.setImageResource(R.drawable.add);// 加号
					tv.setText("添加");// 添加情景
					scenarioBackLayout.setFocusable(true);

					linearLayout.addView(view, new ViewGroup.LayoutParams(addviewWidth,
							addviewHeight));

					scenarioBackLayout
							.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (hasFocus) {
										// 选取后，scenario会放大
										Animation animationselect = AnimationUtils
												.loadAnimation(
														mContext,
														R.anim.scenario_selected_anim_tv);
										animationselect.setFillAfter(true);
										animationselect.setFillEnabled(true);
										v.startAnimation(animationselect);

										// Passes a fixed 6, one past the 1–5 range that scenario
										// tiles compute, and clears the device pager, since no
										// scenario is selected.
										DataSaveTV.setPageIndex(currpage);// 记录当前所在的页数
										((ScenarioActivityTV) mContext)
												.clearDevicePager();
										((ScenarioActivityTV) mContext)
												.setBackground(6);
									} else {
										v.clearAnimation();
									}
								}
							});
					scenarioBackLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes -1 instead of a scenario number; the long-click path passes
							// the scenario's own sno.
							ScenarioAddDialogTV adddialog = new ScenarioAddDialogTV(
									mContext, -1);
							adddialog.show();
						}
					});

				} else {
					View view = inflater.inflate(
							R.layout.scenario_item_layout_tv, null);
					final LinearLayout scenarioBackLayout = (LinearLayout) view
							.findViewById(R.id.scenarioFrame);
					ImageView iv = (ImageView) view
							.findViewById(R.id.ScenarioimageViewItem);
					TextView tv = (TextView) view
							.findViewById(R.id.ScenariotextViewItem);

					BitmapDrawable bd;
					// Looks for a file named gatewayId + "scenario" + sno in the files directory:
					// gateway 7 and sno 3 give "7scenario3"; the decode path below builds the same
					// path by string.
					if (new File(mContext.getFilesDir(),
							gatewayId + "scenario"
									+ scenarios.get(j).getScenarioSno())
							.exists()) {

						bd = new BitmapDrawable(BitmapFactory
								.decodeFile(mContext.getFilesDir() + "/"
										+ gatewayId + "scenario"
										+ scenarios.get(j).getScenarioSno()));
						// Caches the chosen drawable on the Scenario so other screens can reuse
						// it.
						scenarios.get(j).setDrawable(bd);
					} else {
						// Without a saved file the tile and the Scenario both get the default
						// icon.
						bd = (BitmapDrawable) mContext.getResources()
								.getDrawable(R.drawable.scenario_icon_defult);
						scenarios.get(j).setDrawable(
								mContext.getResources().getDrawable(
										R.drawable.scenario_icon_defult));
					}

					iv.setImageDrawable(bd);

					tv.setText(scenarios.get(j).getScenarioName());
					scenarioBackLayout.setFocusable(true);
					linearLayout.addView(view, new ViewGroup.LayoutParams(addviewWidth,
							addviewHeight));

					scenarioBackLayout
							.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (hasFocus) {
										// 选取后，scenario会放大
										Animation animationselect = AnimationUtils
												.loadAnimation(
														mContext,
														R.anim.scenario_selected_anim_tv);
										animationselect.setFillAfter(true);
										animationselect.setFillEnabled(true);
										v.startAnimation(animationselect);

										// Runs before setBackground so DataSaveTV already holds
										// this tile's page and index: global index 7 on page 1
										// gives 7 - 5 + 1 = 3.
										refreshData(currpage, currentPosition);
										mCallBack
												.onRefreshDevice(currentPosition);
										((ScenarioActivityTV) mContext)
												.setBackground(DataSaveTV.scenarioIndex
														- DataSaveTV.pageIndex
														* 5 + 1);
									} else {
										v.clearAnimation();
									}
								}
							});
					scenarioBackLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Runs the scenario against the device snapshot taken in the
							// constructor.
							StartScenario.startCurScenario(mContext,
									scenarios.get(currentPosition), devices,
									null);// 执行情景
						}
					});

					// 长按：弹出编辑情景的对话框
					scenarioBackLayout
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									// Recorded here because MyDeleteScenarioTask later removes the
									// entry matching curScenario's sno.
									curScenario = scenarios.get(currentPosition);
									ScenarioAddDialogTV dialogTV = new ScenarioAddDialogTV(
											mContext, curScenario
													.getScenarioSno());
									dialogTV.show();
									// Consumes the long press so the click does not also run the
									// scenario.
									return true;
								}
							});

				}
			}

			gridViewList.add(viewline);
		}
	}

	private Scenario curScenario;

	// 显示“编辑/删除”对话框
	private void showEditDeleteDialog(final Scenario dialogScenario) {
		MyDialog myDia = new MyDialog(mContext);
		View view = myDia.getDialogView(R.layout.all_dialog_edit_delete);
		final Dialog dialog = myDia.getDialog();
		dialog.setContentView(view);

		// “编辑”按钮
		view.findViewById(R.id.edit).setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// 选取后，scenario会放大
							Animation animationselect = AnimationUtils
									.loadAnimation(mContext,
											R.anim.scenario_selected_anim_tv);
							animationselect.setFillAfter(true);
							animationselect.setFillEnabled(true);
							v.startAnimation(animationselect);
						} else {
							v.clearAnimation();
						}
					}
				});
		view.findViewById(R.id.edit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ScenarioAddDialogTV dialogTV = new ScenarioAddDialogTV(
								mContext, dialogScenario.getScenarioSno());
						dialogTV.show();
						dialog.cancel();
					}
				});

		// “删除”按钮
		view.findViewById(R.id.delete).setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// 选取后，scenario会放大
							Animation animationselect = AnimationUtils
									.loadAnimation(mContext,
											R.anim.scenario_selected_anim_tv);
							animationselect.setFillAfter(true);
							animationselect.setFillEnabled(true);
							v.startAnimation(animationselect);
						} else {
							v.clearAnimation();
						}
					}
				});
		view.findViewById(R.id.delete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the chooser before the confirmation opens, so only one dialog is
						// on screen.
						dialog.cancel();
						showDeleteDialog();
					}

					// 弹出删除确认对话框
					private void showDeleteDialog() {
						MyDialog myDialog = new MyDialog(mContext);
						View view = myDialog
								.getDialogView(R.layout.scenario_device_del_tv);
						final Dialog dialog = myDialog.getDialog();
						dialog.setContentView(view);

						// Centres the confirmation window, takes its width from dimen width500 and
						// lets its height wrap the content.
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = (int) mContext.getResources().getDimension(
								R.dimen.width500); // 宽度
						lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
						dialogWindow.setAttributes(lp);

						// “取消”按钮
						view.findViewById(R.id.Devicedelcancel)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.cancel();
									}
								});

						// “确定”按钮
						view.findViewById(R.id.Devicedelconfirm)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deleteCurSceanrio();
										dialog.cancel();
									}

									// 删除当前情景
									private void deleteCurSceanrio() {
										// The task receives the scenario the chooser was opened
										// for, uses this class's name as the channel id and shows
										// the shared progress dialog from ArchivesInfo.
										MyDeleteScenarioTask task = new MyDeleteScenarioTask(
												mContext,
												MyDeleteScenarioTask.class
														.getName(), dialogScenario);
										task.setDialog(ArchivesInfo
												.getStaticDialog(mContext));
										task.execute();
									}
								});
						dialog.show();
					}
				});

		dialog.show();
	}

	// 删除情景的任务
	private class MyDeleteScenarioTask extends DeleteScenarioTask {
		public MyDeleteScenarioTask(Context context, String channelId,
				Scenario scenario) {
			super(context, channelId, scenario);
		}

		/**
		 * On success, scans from the end and removes only the first entry whose sno matches
		 * curScenario, deletes its "scenario" + sno picture and asks the activity to
		 * updateScenario; on failure, shows a retry toast.
		 */
		@Override
		protected void postResult(boolean result) {

			if (result && scenarios != null) {
				// 删除
				int sno = curScenario.getScenarioSno();
				for (int i = scenarios.size() - 1; i >= 0; i--) {
					if (scenarios.get(i).getScenarioSno() == sno) {
						scenarios.remove(i);
						break;
					}
				}
				// 删除图片
				CommonMethod.delPicFile(mContext, "scenario" + sno);

				((ScenarioActivityTV) mContext).updateScenario();
			}

			// When result is true but scenarios is null, neither branch runs and nothing visible
			// happens.
			if (!result) {
				Toast.makeText(mContext, "失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The scenario focus handler calls this just before it reads DataSaveTV.scenarioIndex and
	 * DataSaveTV.pageIndex.
	 */
	public void refreshData(int pageIndex, int scenarioIndex) {
		DataSaveTV.setPageIndex(pageIndex);// 当前页需要刷新为可见
		DataSaveTV.setScenarioIndex(scenarioIndex);// 当前选择的情景的ID
	}

	@Override
	public int getCount() {
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Only detaches the view; it stays in gridViewList for reuse.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Returns the prebuilt page as its own key; without a getItemPosition override,
	 * notifyDataSetChanged keeps these pages in place.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = gridViewList.get(position);
		container.addView(view);
		return view;
	}

}
