/*
 * Inflates the energy child layout into a horizontal LinearLayout and builds a ChartViewSet in
 * item mode over its chart container. It wires the three buttons as tabs: each highlights itself,
 * dims the other two, and has the shared ChartViewSet refill the chart with hourly, daily or
 * monthly data. The chart starts in the hourly view that CreateView builds.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.ui.security.R;

/**
 * @ClassName: EnergyItemView
 * @Description: 电量检测设备界面，头部数据显示和图标显示类。
 */
public class EnergyItemView extends LinearLayout {
	
	private LinearLayout chartView ;
	private Button hour ;
	private Button day ;
	private Button month ;
	private ChartViewSet chartViewSet;
	
	
	public EnergyItemView(Context context,double[] dayget,double[] mouthdataget,double[] yeardataget) {
		super(context);
		//图表
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the frame is attached only by addView at the end of the
		// constructor.
		View downFrame = inflater.inflate(R.layout.energy_childview_layout, null);
		
		//布局文件初始化
		this.hour = (Button) downFrame.findViewById(R.id.item_energy_24h);
		this.day = (Button) downFrame.findViewById(R.id.item_energy_day);
		this.month = (Button) downFrame.findViewById(R.id.item_energy_month);
		this.chartView = (LinearLayout) downFrame.findViewById(R.id.item_energy_lines);
		// In item mode CreateView looks up item_energy_lines again on the view it receives;
		// View.findViewById also matches the view itself, so the container passed here is used.
		chartViewSet = new ChartViewSet(context, true, dayget, mouthdataget, yeardataget);
		// This must run before any button click, since the init methods reuse the chart objects
		// that CreateView creates.
		chartViewSet.CreateView(this.chartView);
		//按钮点击切换图表
		hour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen tab gets the selected background and white text; the other two get
				// the plain background and grey text.
				EnergyItemView.this.hour.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
	            EnergyItemView.this.hour.setTextColor(Color.rgb(255, 255, 255));

	            EnergyItemView.this.day.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.day.setTextColor(Color.rgb(83,83,83));
	            EnergyItemView.this.month.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.month.setTextColor(Color.rgb(83,83,83));
	            chartViewSet.initHours();
			}
		});
		this.day.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EnergyItemView.this.hour.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.hour.setTextColor(Color.rgb(83,83,83));

	            EnergyItemView.this.day.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
	            EnergyItemView.this.day.setTextColor(Color.rgb(255, 255, 255));
	            EnergyItemView.this.month.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.month.setTextColor(Color.rgb(83,83,83));
	            chartViewSet.initDays();
			}
		});
		this.month.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EnergyItemView.this.hour.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.hour.setTextColor(Color.rgb(83,83,83));

	            EnergyItemView.this.day.setBackgroundResource(R.drawable.elecdetector_corner_bg);
	            EnergyItemView.this.day.setTextColor(Color.rgb(83,83,83));
	            EnergyItemView.this.month.setBackgroundResource(R.drawable.elecdetector_corner_bg_seleted);
	            EnergyItemView.this.month.setTextColor(Color.rgb(255, 255, 255));
	            chartViewSet.initMonth();
			}
		});
		setOrientation(HORIZONTAL);
		addView(downFrame);
		
	}
	
	
	
	
}
