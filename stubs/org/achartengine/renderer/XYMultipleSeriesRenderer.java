// Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (the library
// is not served): axes, labels, grid, margins, pan limits and the series renderers of a chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	public float labelsTextSize = 10;
	public int labelsColor = Color.LTGRAY;
	public int xLabelsColor = Color.LTGRAY;
	public int yLabelsColor = Color.LTGRAY;
	public boolean showLegend = true;
	public boolean showAxes = true;
	public boolean showGridX;
	public boolean showGridY;
	public int gridColor = Color.argb(75, 200, 200, 200);
	public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	public int xLabels = 5;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public boolean clickEnabled;
	public float pointSize = 3;
	public int selectableBuffer = 15;
	public double[] panLimits;
	public boolean panX = true, panY = true;
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public int marginsColor = Color.TRANSPARENT;
	public double barWidth = -1;
	public double barSpacing;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public void clearYTextLabels() {
		// Only X text labels are ever added; Y labels are drawn from the axis range.
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
		xLabelsColor = color;
		yLabelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/**
	 * The scale index is ignored; AChartEngine keeps a Y label colour per scale.
	 */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	/**
	 * Ignored, as this stub draws no legend.
	 */
	public void setFitLegend(boolean fit) {
	}

	public void setShowAxes(boolean show) {
		showAxes = show;
	}

	public void setShowGridX(boolean show) {
		showGridX = show;
	}

	public void setShowGridY(boolean show) {
		showGridY = show;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	/**
	 * Zoom setters keep nothing here, so the view never zooms; AChartEngine zooms by pinch and can
	 * show zoom buttons.
	 */
	public void setZoomEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setZoomInLimitX(double limit) {
	}

	public void setZoomInLimitY(double limit) {
	}

	/**
	 * Ignored here; AChartEngine uses it for a chart inside a scrolling view.
	 */
	public void setInScroll(boolean inScroll) {
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setSelectableBuffer(int buffer) {
		selectableBuffer = buffer;
	}

	/** xMin, xMax, yMin, yMax that panning may not go beyond */
	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setBarWidth(float width) {
		barWidth = width;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}
}
