/*
 * Builds and refreshes an achartengine bar chart of electricity readings in three views: hourly,
 * daily and monthly. The constructor stores the three arrays, substituting zero-filled ones for
 * null, and records whether the screen is landscape. CreateView must run first, because it creates
 * the single series, renderer and chart view, draws the hourly data and adds the chart to the
 * layout. initHours, initDays and initMonth then reuse those objects, refilling the series,
 * resetting axis ranges and labels, and redrawing. X labels are worked out backward from the
 * current local time through the inner Datenow helper.
 */
package com.bradenia.android.ihome.plugin.detail.elecdetector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.plugin.detail.R;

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
	private final Context context;
	private Activity mActivity;
	double[] daydata;//一天每个小时
	double[] mouthdata;//一月每天
	double[] yeardata;//一年每月
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();//数据集
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();//数据集渲染
	boolean isLandscape=false;//是否横屏
	private XYSeries series;
	private XYSeriesRenderer seriesRenderer;
	private GraphicalView graphView;
	private LinearLayout layout;
	private LinearLayout.LayoutParams mLayoutParams;
	private float densityQuotiety;
	
	/**
	 * The context must be an Activity, since it is cast for the chart factory and display metrics.
	 * Orientation is read once here, so a later rotation does not change the layout choices made
	 * from isLandscape.
	 */
	public ChartViewSet(Context context,double[] daydataget,double[] mouthdataget,double[] yeardataget) {
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if(ori==Configuration.ORIENTATION_LANDSCAPE)
        {
        	isLandscape=true;
        }	
        this.context=context;
        mActivity=(Activity)context;
		if(daydataget!=null)
			daydata=daydataget;
		else
			daydata=new double[24];
		// Month data longer than 31 entries is cut to its last 31 in the same order: with 35
		// entries, index 4 lands in slot 0 and index 34 in slot 30. A null month array becomes 30
		// zeros, not 31.
		if(mouthdataget!=null)
		{
			if(mouthdataget.length<=31)
			{
				mouthdata=mouthdataget;
			}
			else
			{
				mouthdata=new double[31];
				for(int i=0;i<31;i++)
				{
					mouthdata[31-i-1]=mouthdataget[mouthdataget.length-i-1];
				}
			}
		}
		else
		{
			mouthdata=new double[30];
		}
		if(yeardataget!=null)
			yeardata=yeardataget;
		else
			yeardata=new double[12];
	}

	/**
	 * Takes the parent view holding elecd_graph_layout, fills the hourly series and returns that
	 * layout with the chart added. It must be called before any init method, which rely on series,
	 * seriesRenderer and graphView being set here.
	 */
	public View CreateView(View mlinens) {
		densityQuotiety=mActivity.getResources().getDisplayMetrics().density;
		/* 找到id */
		layout = (LinearLayout) mlinens.findViewById(R.id.elecd_graph_layout);
		layout.setBackgroundColor(Color.alpha(0));	
		// 建立数据集
		series = new XYSeries("电量统计");
	
		for (int i = 0; i < daydata.length; i++) {
			series.add(i + 1, daydata[i]);		
		}
		mDataset.addSeries(series);
		/* 设置标签的大小与颜色 */
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.textsize12));
		mRenderer.setShowLegend(false);	
		mRenderer.setLabelsColor(Color.rgb(83, 83, 83));			
		mRenderer.setShowAxes(true);
		
		/* 设置图形的基本显示 */
		if (isLandscape) {
			mRenderer.setXAxisMin(0);
			mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
			mRenderer.setPanEnabled(false, false);
			mRenderer.setMargins(new int[] { 20, 50, 15, 50 });
		} else {
			mRenderer.setXAxisMin(16);
			mRenderer.setYLabelsAlign(Paint.Align.LEFT);
			mRenderer.setPanEnabled(true, false);
			mRenderer.setMargins(new int[] { 50, 0, 15, 20 });
		}		
		mRenderer.setXAxisMax(24);
		mRenderer.setZoomEnabled(false);
		mRenderer.setFitLegend(true);
		mRenderer.setXLabels(0);
		// The y range starts at the floored minimum and gets 20% headroom at the top: a peak of
		// 2.5 gives ceil(3.0) = 3, while any peak under 0.8 fixes the top at 1.
		mRenderer.setYAxisMin(Math.floor(getYdoubleMin(daydata)));//设置y轴
		if(getYdoubleMax(daydata)<0.8)
		{
		mRenderer.setYAxisMax(1);//设置y轴
		}
		else
		{
		mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(daydata)*1.2));//设置y轴			
		}
		
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setXLabelsColor(Color.rgb(0, 0, 0));
		mRenderer.setYLabelsColor(0, Color.rgb(0, 0, 0));
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setClickEnabled(true);
		mRenderer.setPointSize(10f);
		mRenderer.setSelectableBuffer(10);
		mRenderer.setPanLimits(new double[] { 0, 26, 0, 0 });		
		mRenderer.setShowGridX(true);
		mRenderer.setShowGridY(true);
		mRenderer.setGridColor(Color.rgb(126, 228, 225));
		mRenderer.setZoomEnabled(false, false);// 禁止X Y轴缩放
		mRenderer.setZoomInLimitX(0);
		mRenderer.setZoomInLimitY(0);
		mRenderer.setInScroll(true);
		
		
		// Bars are labelled from the right with the previous hour, counting down and wrapping from
		// below 0 to 23. At 09:xx bar 24 reads 8, bar 16 reads 0 and bar 15 reads 23. In landscape
		// no text labels are added here.
		if (!isLandscape) {
			Datenow mdatenow=getCurrentDateCount();
			int daydisply=mdatenow.Nowhour-1;
			for (int i = daydata.length; i > 0; i--) {	
				if(daydisply<0)
					daydisply=23;
					mRenderer.addXTextLabel(i, daydisply+"");
				mRenderer.setFitLegend(true);
				daydisply--;
			}
		}
		

		seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.setLineWidth(5f);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setDisplayChartValues(true);
		seriesRenderer.setChartValuesSpacing(22f);
		
		seriesRenderer.setChartValuesTextSize(context.getResources().getDimension(R.dimen.textsize12));
		// 设置颜色为黄色
		seriesRenderer.setColor(Color.rgb(240, 160, 44));	
		//渲染的填充
		seriesRenderer.setGradientEnabled(true);
		// The gradient runs from 0 up to the largest value, so the colour scales with the data
		// shown. Each init method resets the stop for its own array.
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(daydata), Color.rgb(240, 160, 44));
		mRenderer.addSeriesRenderer(seriesRenderer);
		mRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));									
		
		// Bar spacing is scaled by the screen density read at the start of this method.
		mRenderer.setBarSpacing(0.5*densityQuotiety);
		//条形图
		graphView=ChartFactory.getBarChartView(mActivity, mDataset, mRenderer, BarChart.Type.DEFAULT);
		graphView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		layout.addView(graphView);
		layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
		//click监听			
		graphView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    SeriesSelection seriesSelection = graphView.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					mRenderer.setPointSize(56f);
					graphView.invalidate();
				}					
				}
			});
		return layout;
	}
	
		//获取当前的时间，包括,小时，日,月，
		private Datenow getCurrentDateCount()
		{
			// The Date getters read local time. The month is 0-based, so storing it as lastmonth
			// makes it the previous month in 1-based terms.
			Date currentdate=new Date(System.currentTimeMillis());
			Datenow mNowDatenow=new Datenow();
			mNowDatenow.setToday(currentdate.getDate());
			mNowDatenow.setlastmonth(currentdate.getMonth());
			mNowDatenow.setNowhour(currentdate.getHours());
			mNowDatenow.setYear(currentdate.getYear()+1900);			
			return mNowDatenow;
		}
		//获取跨度范围
		protected class Datenow
		{
			int Today;
			int lastmonth;
			int Nowhour;
			int year;
			int LastMonthdataCount;
			int LastTwoMonthdataCount;
			public int getToday() {
				return Today;
			}
			public int getLastMonthdataCount() {
				return countMonthday(year, lastmonth);
			}
			/**
			 * Uses lastmonth - 1, so in February (lastmonth 1) this asks for month 0, which
			 * countMonthday maps to December.
			 */
			public int getLastTwoMonthdataCount() {
				return countMonthday(year, lastmonth-1);
			}
			public int getlastmonth() {
				return lastmonth;
			}
			public int getNowhour() {
				return Nowhour;
			}
			public void setToday(int today) {
				Today = today;
			}
			public void setlastmonth(int lastmonth) {
				this.lastmonth = lastmonth;
			}
			public void setNowhour(int nowhour) {
				Nowhour = nowhour;
			}
			public void setYear(int year) {
				this.year=year;
			}
			
			private  int countMonthday(int year,int mouth)
			{
				// Month numbers are 1-based here, and zero or below becomes 12. February follows
				// the leap rule (divisible by 4 but not 100, or divisible by 400). A value above
				// 12 matches neither branch and yields 30.
				if(mouth<=0)
					mouth=12;
				int ret=30;
				if(mouth==2){
					if((year%4==0&&year%100!=0)||year%400==0){ 
						ret=29;
					}else{
						ret=28;
					}
				}
				else
				{
					switch (mouth) {
					case 1:
					case 3:
					case 5:
					case 7:
					case 8:
					case 10:
					case 12:
						ret=31;
						break;
					case 4:
					case 6:
					case 9:
					case 11:
						ret=30;
						break;
					}
				}
				return ret;
			}	
		}

	/*
	 * 获取Y轴上最小值
	 */
	public double getYdoubleMin(double[] ydata) {
		double retdata = 0;
		// Starts from the first element, so a non-null array needs at least one entry. Null yields
		// 0.
		if (ydata != null) {
			retdata = ydata[0];
			for (double e : ydata) {
				if (e < retdata) {
					retdata = e;
				}
			}
			return retdata;
		} else {
			return retdata;
		}
	}
	
	/*
	 * 获取Y轴上最大值
	 */
	public double getYdoubleMax(double[] ydata) {
		double retdata = 0;
		// Same scan as getYdoubleMin with the comparison reversed. Null yields 0, and an empty
		// array fails on index 0.
		if (ydata != null) {
			retdata = ydata[0];
			for (double e : ydata) {
				if (e > retdata) {
					retdata = e;
				}
			}
			return retdata;
		} else
			return retdata;
	}

	/*
	 * 显示月份数据
	 * **/
	public void initMonth()
	{		
		// Clears the chart view's margins. The cast relies on graphView sitting inside the
		// LinearLayout, as CreateView arranges.
		mLayoutParams=(LinearLayout.LayoutParams) graphView.getLayoutParams();
		mLayoutParams.setMargins(0, 0, 0, 0);
		graphView.setLayoutParams(mLayoutParams);
		// 清除数据源
		series.clear();
		mRenderer.clearXTextLabels();//清除渲染层
		mRenderer.clearYTextLabels();
		// Unlike the first hourly view, the top is just the rounded-up peak, with 1 as the floor
		// for small values. The y minimum set in CreateView is kept.
		if(getYdoubleMax(yeardata)<1)
		{
			mRenderer.setYAxisMax(1);
		}
		else
		{
		mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(yeardata)));//设置y轴			
		}
		if (isLandscape) {
			mRenderer.setXAxisMin(0);
		} else {
			// In portrait the window starts at x 4, showing bars 5 to 12.
			mRenderer.setXAxisMin(4);
		}
		mRenderer.setXAxisMax(12);
		mRenderer.setPanLimits(new double[] { 0, 12, 0, 0 });
		mDataset.clear()	;
		for (int i = 0; i < yeardata.length; i++) {
			series.add(i + 1, yeardata[i]);
		}	
		mDataset.addSeries( series);
		/* 设置X轴标签 */
		Datenow mDatenow=getCurrentDateCount();
		// The lastmonth field holds Date.getMonth(), which is 0-based, so in March the rightmost bar is
		// labelled "2", then "1", then the count wraps to 12.
		int daydisply=mDatenow.lastmonth;						
		 // The wrap test is <= 0, so labels run from 1 to 12 and never read 0.
		 for (int i = yeardata.length; i > 0; i--) {	
			 	if(daydisply<=0)
			 		daydisply=12;
				mRenderer.addXTextLabel(i, daydisply+"");	
				daydisply--;
			}
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(yeardata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}
	/*显示当前月份日数据***/
	public void initDays() {
		// 清除数据源
		series.clear();
		mRenderer.clearXTextLabels();//清除渲染层
		mRenderer.clearYTextLabels();
		if(getYdoubleMax(mouthdata)<1)
		{
		mRenderer.setYAxisMax(1);//设置y轴
		}
		else
		{
		mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(mouthdata)));//设置y轴			
		}
		if (isLandscape) {
			mRenderer.setXAxisMin(0);
		} else {
			// Portrait shows bars 24 to 31 first, and landscape shows the full month.
			mRenderer.setXAxisMin(23);
		}
		mRenderer.setXAxisMax(31);
		mRenderer.setPanLimits(new double[] { 0,31, 0, 0 });
		mDataset.clear()	;		
		int lebelcount;
		lebelcount = mouthdata.length;
		 Datenow mDatenow=getCurrentDateCount();
		 // Labels count down from yesterday. On 3 April, bar 31 reads 2 and bar 30 reads 1. The
		 // count then resets to March's 31, because getLastMonthdataCount receives April's 0-based
		 // index 3. A second reset uses the month before that, and any later reset reuses it
		 // because the counter stops at 1.
		 int daydisply=mDatenow.Today-1;
		int tempCountWichMonth=0;
			 for (int i = lebelcount; i > 0; i--) {
				 if(daydisply<=0)
					 {if(tempCountWichMonth==0)
					 {
						 daydisply=mDatenow.getLastMonthdataCount();
						 tempCountWichMonth++;
					 }
					 else if(tempCountWichMonth==1)
					 {
						 daydisply=mDatenow.getLastTwoMonthdataCount();	
					 }
					 }											
					// 第一个参数对应X轴的位置，第二个参数对应需要绘制的内容
					mRenderer.addXTextLabel(i, daydisply+"");		
					daydisply--;
				}
			// Points sit at x 1 to length, matching the labels placed above. An array shorter than
			// 31 leaves the right end of the axis empty.
			for (int i = 0; i < mouthdata.length; i++) {
				series.add(i + 1, mouthdata[i]);
			}	
	
		mDataset.addSeries( series);
		
		//描画图表
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(mouthdata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}
	/*
	 * 显示时间段的电量统计	 
	 */
	public void initHours() {
		// 清除数据源
		mDataset.clear();
		
		series.clear();
		mRenderer.clearXTextLabels();//清除渲染层
		mRenderer.clearYTextLabels();
		//Y轴的上限
		if(getYdoubleMax(daydata)<1)
		{
		mRenderer.setYAxisMax(1);//设置y轴
		}
		else
		{
		mRenderer.setYAxisMax(Math.ceil(getYdoubleMax(daydata)));//设置y轴			
		}
	
		if (isLandscape) {
			mRenderer.setXAxisMin(0);
		} else {
			mRenderer.setXAxisMin(16);
		}
		mRenderer.setXAxisMax(24);
		mRenderer.setPanLimits(new double[] { 0, 24, 0, 0 });		
		//添加数据集
		for (int i = 0; i < daydata.length; i++) {
			series.add(i + 1, daydata[i]);
		}
		//末尾补一个零值点
		series.add(daydata.length+1,0);
		mDataset.addSeries( series);
		//add the current hour label
		Datenow mDatenow=getCurrentDateCount();
		// Unlike CreateView, labels are set here in both orientations, using the same countdown
		// from the previous hour.
		int nowhour=mDatenow.getNowhour()-1;
		 for (int i = daydata.length; i > 0; i--)  //进行降序排列
		 {
			if (nowhour < 0)
				nowhour = 23;
			mRenderer.addXTextLabel(i, nowhour + "");
			nowhour--;
		 }
		seriesRenderer.setGradientEnabled(true);
		seriesRenderer.setGradientStart(0, 0);
		seriesRenderer.setGradientStop(getYdoubleMax(daydata), Color.rgb(240, 160, 44));
		graphView.invalidate();
	}
}
