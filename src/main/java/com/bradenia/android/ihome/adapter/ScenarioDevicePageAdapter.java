/*
 * Builds the TV pager pages for the devices already linked to a scenario, plus a trailing "add"
 * tile, and serves them to a ViewPager. The constructor takes the configured entries from the
 * shared DataSaveTV.myVdeviceDatas list, fits twelve tiles per page in two rows of six, and
 * inflates every page once into gridViewList. instantiateItem only attaches those stored views,
 * and nothing in this class rebuilds them. On focus, each tile writes its page into
 * DataSaveTV.devicePageIndex. A click opens the device settings screen, a long click opens a
 * delete dialog, and the add tile opens the add dialog.
 */
package com.bradenia.android.ihome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.plugin.detail.util.VdeviceData;
import com.bradenia.android.ihome.scenariotv.DataSaveTV;
import com.bradenia.android.ihome.scenariotv.DeviceSetActivityTV;
import com.bradenia.android.ihome.scenariotv.ScenarioActivityTV;
import com.bradenia.android.ihome.scenariotv.ScenarioDeviceaddDialogTV;
import com.bradenia.android.ihome.scenariotv.ScenarioDevicedelDialogTV;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ScenarioDevicePageAdapter
 * @Description: 情景联动设备选择分页适配器（含“添加”按钮）
 */
public class ScenarioDevicePageAdapter extends PagerAdapter {

	/**
	 * 参数
	 */
	private List<VdeviceData> myVdevices = DataSaveTV.myVdeviceDatas;// 情景联动设备
	/**
	 * Holds only the entries whose getIsConfiged() is true, in their original order; a device
	 * tile's global index j is an index into this list, not into myVdevices.
	 */
	private List<VdeviceData> scenarioDevices;// 情景联动设备
	private List<View> gridViewList;
	/**
	 * Page count, equal to deviceNum / 12 rounded up.
	 */
	private int page;// 分页
	private Context mContext;
	/**
	 * Raw pixel sizes passed straight to each tile's LayoutParams.
	 */
	private int addviewWidth = 170;// 每个设备框架的宽度
	private int addviewHeight = 135;// 每个设备框架的高度
	/**
	 * Configured devices plus one for the add tile, so it is at least 1 and at least one page
	 * exists.
	 */
	private int deviceNum = 0;
	private LayoutInflater inflater;

	public ScenarioDevicePageAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		gridViewList = new ArrayList<View>();
		scenarioDevices = new ArrayList<VdeviceData>();

		// 加入已添加到情景联动的设备
		for (int j = 0; j < myVdevices.size(); j++) {
			if (myVdevices.get(j).getIsConfiged()) {
				deviceNum++;
				scenarioDevices.add(myVdevices.get(j));
			}
		}

		// 加入“添加”按钮
		deviceNum++;

		// Rounds the division up: 11 devices plus add gives 12 tiles, so 1 page; 12 devices give
		// 13 tiles, so num 1 with remainder 1, giving 2 pages.
		int num = deviceNum / 12;
		if (deviceNum % 12 == 0) {
			page = num;
		} else {
			page = num + 1;
		}
		// 对每个分页上的设备图标实例化
		for (int i = 0; i < page; i++) {
			View viewline = inflater.inflate(
					R.layout.scenario_device_container_tv, null);// 第i页实例化
			final LinearLayout linearUpLayout = (LinearLayout) viewline
					.findViewById(R.id.deviceUpContainer);
			final LinearLayout linearDownLayout = (LinearLayout) viewline
					.findViewById(R.id.deviceDownContainer);
			// Copied into a final local so the focus listeners of this page can record it.
			final int currentpage = i;
			// 对每一页上的设备图标实例化
			for (int j = i * 12; j < i * 12 + 12 && j < deviceNum; j++) {
				// Index into scenarioDevices, used later for the settings screen and the delete
				// dialog.
				final int curIndex = j;// 当前设备序号
				// 添加
				if (j == (deviceNum - 1)) {
					View viewitem = inflater.inflate(
							R.layout.scenario_device_item_tv, null);
					final LinearLayout containerLayout = (LinearLayout) viewitem
							.findViewById(R.id.deviceFrame);
					ImageView iv = (ImageView) viewitem
							.findViewById(R.id.deviceimageViewItem);
					TextView tv = (TextView) viewitem
							.findViewById(R.id.devicetextViewItem);
					iv.setImageResource(R.drawable.add);
					tv.setText("添加");
					containerLayout.setFocusable(true);
					// Slots 0–5 of a page fill the upper row and 6–11 the lower; with 6 devices
					// the add tile is j=6 and goes to the lower row of page 0.
					if (j < i * 12 + 6) {// 在上面一行
						linearUpLayout.addView(viewitem,
								new ViewGroup.LayoutParams(addviewWidth, addviewHeight));
					} else {
						linearDownLayout.addView(viewitem, new ViewGroup.LayoutParams(
								addviewWidth, addviewHeight));
					}
					// 获得焦点时记录当前页数
					containerLayout
							.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (hasFocus) {
										DataSaveTV.devicePageIndex = currentpage;
									}
								}
							});
					// 设置点击事件
					containerLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 还存在可以添加的设备情景联动
							if ((myVdevices.size() > 0)
									&& (scenarioDevices.size() < myVdevices
											.size())) {
								// Kept in a static field of ScenarioActivityTV so the activity can
								// reach the open dialog.
								ScenarioActivityTV.deviceaddDialogTV = new ScenarioDeviceaddDialogTV(
										mContext, myVdevices);
								ScenarioActivityTV.deviceaddDialogTV.show();
							} else {
								Toast.makeText(mContext, "没有可用的设备添加了！", 2000)
										.show();
							}
						}
					});

				}
				// 设备
				else {
					// Device tiles in the first six slots of the page go to the upper row.
					if (j < i * 12 + 6 && j < deviceNum) {// 第一行
						View viewitem = inflater.inflate(
								R.layout.scenario_device_item_tv, null);
						final LinearLayout containerLayout = (LinearLayout) viewitem
								.findViewById(R.id.deviceFrame);

						ImageView iv = (ImageView) viewitem
								.findViewById(R.id.deviceimageViewItem);
						TextView tv = (TextView) viewitem
								.findViewById(R.id.devicetextViewItem);
						iv.setImageDrawable(scenarioDevices.get(j).getIcon());
						tv.setText(scenarioDevices.get(j).getName());
						containerLayout.setFocusable(true);
						linearUpLayout.addView(viewitem, new ViewGroup.LayoutParams(
								addviewWidth, addviewHeight));
						// 获得焦点时记录当前页数
						containerLayout
								.setOnFocusChangeListener(new View.OnFocusChangeListener() {
									@Override
									public void onFocusChange(View v,
											boolean hasFocus) {
										if (hasFocus) {
											DataSaveTV.devicePageIndex = currentpage;
										}
									}
								});
						// 设置点击事件
						containerLayout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 界面跳转
										startDevicesetActivity(curIndex);
									}
								});
						containerLayout
								.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										// 删除相关设备
										ScenarioDevicedelDialogTV dialog = new ScenarioDevicedelDialogTV(
												mContext, myVdevices,
												((VdeviceInfo) scenarioDevices.get(curIndex)
														.getAttachment())
														.getId(),
												((VdeviceInfo) scenarioDevices.get(curIndex)
														.getAttachment())
														.getAid());
										dialog.show();

										// Returning true consumes the long press, so the click
										// listener does not also open the settings screen.
										return true;
									}
								});

					}

					// Mirror of the upper-row branch for slots 6–11.
					if (j >= i * 12 + 6 && j < deviceNum) {// 第二行
						View viewitem = inflater.inflate(
								R.layout.scenario_device_item_tv, null);
						final LinearLayout containerLayout = (LinearLayout) viewitem
								.findViewById(R.id.deviceFrame);
						ImageView iv = (ImageView) viewitem
								.findViewById(R.id.deviceimageViewItem);
						TextView tv = (TextView) viewitem
								.findViewById(R.id.devicetextViewItem);
						iv.setImageDrawable(scenarioDevices.get(j).getIcon());
						tv.setText(scenarioDevices.get(j).getName());
						containerLayout.setFocusable(true);
						linearDownLayout.addView(viewitem, new ViewGroup.LayoutParams(
								addviewWidth, addviewHeight));
						// 获得焦点时记录当前页数
						containerLayout
								.setOnFocusChangeListener(new View.OnFocusChangeListener() {
									@Override
									public void onFocusChange(View v,
											boolean hasFocus) {
										if (hasFocus) {
											DataSaveTV.devicePageIndex = currentpage;
										}
									}
								});
						// 设置点击事件
						containerLayout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 界面跳转
										startDevicesetActivity(curIndex);
									}
								});
						containerLayout
								.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										// 删除相关设备
										ScenarioDevicedelDialogTV dialog = new ScenarioDevicedelDialogTV(
												mContext, myVdevices,
												((VdeviceInfo) scenarioDevices.get(curIndex)
														.getAttachment())
														.getId(),
												((VdeviceInfo) scenarioDevices.get(curIndex)
														.getAttachment())
														.getAid());
										dialog.show();
										return true;
									}
								});
					}
				}
			}
			// Stored in page order, so a pager position equals the page index.
			gridViewList.add(viewline);
		}
	}

	/**
	 * Passes the tile's index into scenarioDevices as "device", plus "from" set to 0.
	 */
	public void startDevicesetActivity(int device) {
		Intent intent = new Intent(mContext, DeviceSetActivityTV.class);// 跳转界面
		intent.putExtra("device", device);
		intent.putExtra("from", 0);
		mContext.startActivity(intent);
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
	 * Only detaches the view; it stays in gridViewList for the next instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Returns the prebuilt page itself as the key object, which is why isViewFromObject compares
	 * by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = gridViewList.get(position);

		container.addView(view);

		return view;
	}

	/**
	 * Makes ViewPager treat every page as changed on notifyDataSetChanged, so it destroys and
	 * re-adds them all.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
