/*
 * Builds an achartengine bar chart of energy readings and switches it between an hourly, a daily
 * and a monthly view. The constructor only stores the three arrays. CreateView must run first,
 * because it creates the single series, renderer, series renderer and GraphicalView that
 * initHours, initDays and initMonth later refill in place and redraw with invalidate. Each switch
 * clears the dataset and series, then re-adds the one series with bars numbered from 1. It labels
 * the bars backwards from the current time, so the last bar stands for the latest period.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.ui.security.MyApplication;
import com.bradenia.android.ihome.ui.security.R;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartViewSet {
	private LinearLayout layout;
	private GraphicalView graphView;
	private final Context context;
	/**
	 * The dataset and renderer are created once and shared by every view; the init methods clear
	 * and reuse them instead of rebuilding the chart.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	private LinearLayout.LayoutParams mLayoutParams;
	private XYSeriesRenderer seriesRenderer;
	private XYSeries series;
	private Activity mActivity;
	/**
	 * When true, CreateView looks up the chart container by id inside the view it is given,
	 * instead of using that view directly.
	 */
	boolean isItem = false;
	private float densityQuotiety;
	/**
	 * Bar i+1 shows element i of the matching array; a null constructor argument gives an all-zero
	 * array of 24, 30 or 12 entries.
	 */
	double[] yeardata;
	double[] mouthdata;
	double[] daydata;
	
	/**
	 * @param autoadapt 是否是子控件
	 * @param dayget 24小时的数据
	 * @param mouthdataget 30天的数据
	 * @param yeardataget 12月的数据
	 */
	public ChartViewSet(Context context,boolean autoadapt,double[] dayget,double[] mouthdataget,double[] yeardataget) {
		this.context = context;
		this.isItem = autoadapt;
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		if (dayget!=null) {
			this.daydata  = dayget;
		}else {
			this.daydata = new double[24];
		}
		
		if (mouthdataget!=null) {
			// Longer month input keeps only its last 31 values, in the same order; with 40 values,
			// elements 9 to 39 land in slots 0 to 30.
			if (mouthdataget.length<=31) {
				this.mouthdata  = mouthdataget;
			}else{
				this.mouthdata = new double[31];
				for (int i = 0; i < 31; i++) {
					mouthdata[31-i-1] = mouthdataget[mouthdataget.length-i-1];
				}
			}
		}else {
			this.mouthdata = new double[30];
		}
		if (yeardataget!=null) {
			this.yeardata  = yeardataget;
		}else {
			this.yeardata = new double[12];
		}
		}
		
	public View CreateView(View view) {

		densityQuotiety = mActivity.getResources().getDisplayMetrics().density;
		// 从布局文件中添加控件到容器层
		if (isItem) {
			 layout = (LinearLayout) view.findViewById(R.id.item_energy_lines);
		}else {
			 layout = (LinearLayout) view;
		}
		
		// 01.出初始设置。
		layout.setBackgroundColor(Color.alpha(0));
		
		// 03.添加数据和提示说明文字
		series = new XYSeries("电量统计");
		// Bars are numbered from 1, so 24 hourly values occupy x = 1 to 24.
		for (int i = 0; i < daydata.length; i++) {
			series.add(i+1, daydata[i]);
		}
		mDataset.addSeries(series);
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.textsize12));
		// 隐藏图例
		mRenderer.setShowLegend(false);
		mRenderer.setShowAxes(true);
		// Only x 16 to 24 show at first, the last nine bars; panning along X, within the pan
		// limits set below, reaches the earlier ones.
		mRenderer.setXAxisMin(16.0);
		mRenderer.setXAxisMax(24.0);
		mRenderer.setZoomEnabled(false);
		mRenderer.setFitLegend(true);
		mRenderer.setXLabels(0);
		// The Y range runs from the floor of the smallest value to the ceiling of the largest,
		// with a top of at least 1: a maximum of 3.2 gives 4, and a maximum of 0.4 gives 1.
		mRenderer.setYAxisMin(Math.floor(getYdoubleMin(daydata)));
		if (getYdoubleMax(daydata)<1) {
			mRenderer.setYAxisMax(1);
		}else {
			mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(daydata)));
		}
		// 设置X轴附近的中间 对齐点对齐
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		// 设置Y轴附近的左边对齐
		mRenderer.setYLabelsAlign(Paint.Align.LEFT);
		mRenderer.setXLabelsColor(Color.rgb(255, 255, 255));
		mRenderer.setYLabelsColor(0, Color.rgb(255, 255, 255));
		
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setClickEnabled(true);
		mRenderer.setPointSize(10);
		mRenderer.setSelectableBuffer(10);
		// 设置平移范围
		mRenderer.setPanLimits(new double[] { 0, 26.0, 0, 0});
		//x轴分格线
		mRenderer.setShowGridX(true);
		mRenderer.setShowGridY(true);
		mRenderer.setGridColor(Color.rgb(126, 228, 225));
		//手势更改图表参数
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setPanEnabled(true, false);
		// 设置平移后，图表两边能缩进的限制值
		mRenderer.setZoomInLimitX(0);
		mRenderer.setZoomInLimitY(0);
		//设置是否位与滑动条中
		mRenderer.setInScroll(true);
		// 添加横坐标的引用数据
		Datenow dateCount = getCurrentDateCount();
		// Labels run backwards from the last bar, starting at the previous hour: at hour 10, bar
		// 24 reads 9, bar 15 reads 0 and bar 14 wraps to 23.
		int daydisply = dateCount.Nowhour - 1;
		for (int i = daydata.length; i > 0; i--) {
			if (daydisply < 0)
				daydisply = 23;
			mRenderer.addXTextLabel(i,
					daydisply + "时");
			mRenderer.setFitLegend(true);
			daydisply--;
		}
		mRenderer.setMargins(new int[]{50, 0, 15, 20});

		seriesRenderer = new XYSeriesRenderer();

		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		// 设置坐标点线的宽度
		seriesRenderer.setLineWidth(5);
		// 填充数据点
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setDisplayChartValues(true);
		// 设置数值之间的距离
		seriesRenderer.setChartValuesSpacing(22f);
		// 设置数值字体大小
		seriesRenderer.setChartValuesTextSize(context.getResources().getDimension(R.dimen.textsize27));
		seriesRenderer.setColor(Color.rgb(255, 255, 255));
		
		//添加渐变柱状图的点渐变
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, Color.rgb(162, 205, 90));
		// The gradient runs from the start color at value 0 to the stop color at the largest
		// hourly value.
		seriesRenderer.setGradientStop(getYdoubleMax(daydata), Color.rgb(205, 0, 0));
		mRenderer.addSeriesRenderer(seriesRenderer);
		mRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
		mRenderer.setBarWidth(30);
		// The view is built only after the dataset and renderer are fully configured, and is then
		// added to the container.
		graphView = ChartFactory.getBarChartView(mActivity, mDataset, mRenderer,
				BarChart.Type.DEFAULT);
		graphView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		layout.addView(graphView);
		layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
		//点击监听事件
		graphView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is null when the last touch hit no bar; otherwise the point size
				// is raised to 56 and stays there for later redraws, since nothing resets it.
				SeriesSelection seriesSelection = graphView.getCurrentSeriesAndPoint();
				if (seriesSelection!=null) {
					mRenderer.setPointSize(56);
					graphView.invalidate();
				}
			}
		});
		
		return layout;
	}

	/**
	 * Reads the local clock with the old Date getters. getDate is 1 to 31, and getMonth is
	 * 0-based, so storing it as lastmonth makes it last month's 1-based number. getYear counts
	 * from 1900, hence the added 1900.
	 */
	private Datenow getCurrentDateCount() {
		Date curDate = new Date(System.currentTimeMillis());
		Datenow datenow =  new Datenow();
		datenow.setToday(curDate.getDate());
		datenow.setlastmonth(curDate.getMonth());
		datenow.setNowhour(curDate.getHours());
		datenow.setYear(curDate.getYear() + 1900);
		return datenow;
	}

	//获取纵坐标的最小默认值
	public double getYdoubleMin(double[] yDataArray) {
		// Returns 0.0 for null; otherwise the array must be non-empty, since element 0 seeds the
		// scan.
		double ytemp = 0.00;
		if (yDataArray!=null) {
			ytemp =yDataArray[0];
			for(double ydata :yDataArray){
				if(ydata<ytemp)
					ytemp=ydata   ;  
			}
		}
		return ytemp;  
	}
	//获取纵坐标的最大默认值
	public  double getYdoubleMax(double[] yDataArray) {
		// Mirrors getYdoubleMin but keeps the largest value; null again gives 0.0.
		double ytemp = 0.00; 
		if (yDataArray!=null) {
			ytemp =yDataArray[0];
			for(double ydata :yDataArray){
				if(ydata>ytemp)
					ytemp=ydata   ;  
			}
		}
		return ytemp;  
		
	}
	
	
	/**
	 * 初始化月份开支的数据列表
	 */
	public void initMonth() {

		// Only the month view zeroes the chart's margins; the cast holds because CreateView added
		// the graph to a LinearLayout.
		mLayoutParams = (LinearLayout.LayoutParams) graphView.getLayoutParams();
		mLayoutParams.setMargins(0, 0, 0, 0);
		graphView.setLayoutParams(mLayoutParams);
		series.clear();
		mRenderer.clearXTextLabels();
		mRenderer.clearYTextLabels();
		if (getYdoubleMax(yeardata)<1) {
			mRenderer.setYAxisMax(1);
		}else {
			mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(yeardata)));
		}
		// Bars 4 to 12, the last nine months, show first.
		mRenderer.setXAxisMin(4);

		mRenderer.setXAxisMax(12);
		mRenderer.setPanLimits(new double[] { 0.0, 12.0, 0, 0 });
		// Clearing the dataset and adding the series back leaves exactly one series, the refilled
		// one, in the chart.
		mDataset.clear();
		for (int i = 0; i < yeardata.length; i++) {
			series.add(i + 1,yeardata[i]);
		}
		mDataset.addSeries(series);
		Datenow dateCount = getCurrentDateCount();
		// The lastmonth field holds getMonth, so the last bar carries last month's 1-based number and 0
		// wraps to 12. In March, bars 12, 11 and 10 show 2, 1 and 12.
		int daydisply = dateCount.lastmonth;
		for (int i = yeardata.length; i > 0; i--) {
			if (daydisply <= 0) {
				daydisply = 12;
			}
			mRenderer.addXTextLabel(i, daydisply+MyApplication.getStringFromResouse(R.string.month_unit));
			daydisply--;
		}
		//添加渐变柱状图的点渐变
		seriesRenderer.setGradientEnabled(true);
		// The switched views use color 0, fully transparent, as the gradient start, unlike the
		// green start set in CreateView.
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(yeardata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}

	/**
	 * 初始化每日开支的数据列表
	 */
	public void initDays() {

		series.clear();
		mRenderer.clearXTextLabels();
		mRenderer.clearYTextLabels();
		if (getYdoubleMax(mouthdata)<1) {
			mRenderer.setYAxisMax(1);
		}else {
			mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(mouthdata)));
		}
		// The last nine day slots, 23 to 31, show first; with the default 30 values, slot 31 stays
		// empty.
		mRenderer.setXAxisMin(23);
		mRenderer.setXAxisMax(31);
		mRenderer.setPanLimits(new double[] { 0.0, 31.0, 0, 0 });
		mDataset.clear();
		int lebelcount = mouthdata.length ;
		Datenow dateCount = getCurrentDateCount();
		// Labels start at yesterday's day of month and count down. On reaching 0 they wrap to the
		// length of last month, and on a second wrap to the length of the month before. On day 3
		// of March in a non-leap year, bars 31 and 30 read 2 and 1, and bar 29 reads 28.
		int daydisply = dateCount.Today;
		if (daydisply!=0) daydisply-=1;
		int tempCountWichMonth = 0;
		for (int i = lebelcount; i > 0; i--) {
			if (daydisply <= 0) {
				if (tempCountWichMonth == 0) {
					daydisply = dateCount.getLastMonthdataCount();
					tempCountWichMonth++;
				} else if (tempCountWichMonth == 1) {
					daydisply = dateCount.getLastTwoMonthdataCount();
				}
			}
			mRenderer.addXTextLabel(i, MyApplication.getStringFromResouse(R.string.day_unit_en)+ daydisply+MyApplication.getStringFromResouse(R.string.day_unit));
			daydisply--;
		}
		for (int i = 0; i < mouthdata.length; i++) {
			series.add(i + 1, mouthdata[i]);
		}
		mDataset.addSeries(series);
		//添加渐变柱状图的点渐变
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(mouthdata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}

	/**
	 * 初始化当天时间的数据列表
	 */
	public void initHours() {
		// Repeats CreateView's hourly setup on the existing objects, but takes the hour suffix
		// from a string resource and limits panning to 24.
		mDataset.clear();
		series.clear();
		mRenderer.clearXTextLabels();
		mRenderer.clearYTextLabels();
		if (getYdoubleMax(daydata)<1) {
			mRenderer.setYAxisMax(1);
		}else {
			mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(daydata)));
		}
		mRenderer.setXAxisMin(16);
		mRenderer.setXAxisMax(24);
		mRenderer.setPanLimits(new double[] { 0, 24.0, 0, 0 });
		for (int i = 0; i < daydata.length; i++) {
			series.add(i+1, daydata[i]);
		}
		mDataset.addSeries(series);
		Datenow dateCount = getCurrentDateCount();
		// At hour 0 this starts at -1, which the loop immediately wraps to 23.
		int daydisply = dateCount.getNowhour() - 1;
		for (int i = daydata.length; i > 0; i--) {
			if (daydisply < 0)
				daydisply = 23;
			mRenderer.addXTextLabel(i,daydisply +  MyApplication.getStringFromResouse(R.string.shi));
			daydisply--;
		}
		//添加渐变柱状图的点渐变
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(daydata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}

	/**
	 * Replaces only the hourly array; the chart shows it after the next initHours, which re-reads
	 * daydata.
	 */
	public void setDaydata(double[] daydata) {
		this.daydata = daydata;
	}

	/**
	 * Snapshot of the day of month, month, hour and year, plus the month-length lookups that
	 * initDays uses for its labels.
	 */
	protected class Datenow{
		int Today;
		int lastmonth;
		int Nowhour;
		int year;
		//获取当天日期
		public int getToday() {
			return Today;
		}
		//获取上个月的天数
		public int getLastMonthdataCount() {
			// lastmonth holds the 0-based current month, which equals last month's 1-based number,
			// so this yields last month's length in the current year.
			return countMonthday(year,lastmonth);
		}
		//获取上上个月的天数
		public int getLastTwoMonthdataCount() {
			// One less gives the month before that; in February lastmonth-1 is 0, which
			// countMonthday maps to 12.
			return countMonthday(year,lastmonth-1);
		}
		//获月份
		public int getlastmonth() {
			return lastmonth;
		}
		//获取小时
		public int getNowhour() {
			return Nowhour;
		}
		public void setToday(int Today) {
			this.Today = Today;
		}
		public void setlastmonth(int lastmonth) {
			this.lastmonth = lastmonth;
		}
		public void setNowhour(int nowhour) {
			this.Nowhour = nowhour;
		}
		public void setYear(int year) {
			this.year = year;
		}
		//计算指定月份的天数
		private int countMonthday(int year,int mouth){
			// Non-positive months map to 12; any other number outside 1 to 12 keeps the default of
			// 30.
			if (mouth <= 0) {
				mouth = 12;
			}
			int ret = 30;
			if (mouth == 2) {
				// February follows the Gregorian leap-year rule; every other month takes its fixed
				// length from the switch.
				if (((year % 4) == 0 && (year % 100) != 0) || ((year % 400) == 0)) {
					ret = 29;
				} else {
					ret = 28;
				}
			} else {
				switch (mouth) {
				case 1:
					ret = 31;
					break;
				case 3:
					ret = 31;
					break;
				case 4:
					ret = 30;
					break;
				case 5:
					ret = 31;
					break;
				case 6:
					ret = 30;
					break;
				case 7:
					ret = 31;
					break;
				case 8:
					ret = 31;
					break;
				case 9:
					ret = 30;
					break;
				case 10:
					ret = 31;
					break;
				case 11:
					ret = 30;
					break;
				case 12:
					ret = 31;
					break;
				}
			}
			return ret;
		}
	}

}
