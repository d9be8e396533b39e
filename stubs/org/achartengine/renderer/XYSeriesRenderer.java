// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (the library is not
// served): how one series is painted.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public int color = Color.BLUE;
	public PointStyle pointStyle = PointStyle.CIRCLE;
	public float lineWidth = 1;
	public boolean fillPoints;
	public boolean displayChartValues;
	public float chartValuesSpacing = 5;
	public float chartValuesTextSize = 10;
	public boolean gradientEnabled;
	public double gradientStartValue;
	public int gradientStartColor;
	public double gradientStopValue;
	public int gradientStopColor;

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public void setChartValuesSpacing(float spacing) {
		this.chartValuesSpacing = spacing;
	}

	public void setChartValuesTextSize(float size) {
		this.chartValuesTextSize = size;
	}

	public void setGradientEnabled(boolean enabled) {
		this.gradientEnabled = enabled;
	}

	public void setGradientStart(double value, int color) {
		gradientStartValue = value;
		gradientStartColor = color;
	}

	public void setGradientStop(double value, int color) {
		gradientStopValue = value;
		gradientStopColor = color;
	}

	/** Colour of a bar of the given value: the gradient colour at that value, or the plain colour. */
	public int colorFor(double value) {
		// Each bar gets one flat colour, taken at its value and clamped to the start-stop range;
		// AChartEngine instead paints a gradient along the bar's height.
		if (!gradientEnabled) {
			return color;
		}
		double span = gradientStopValue - gradientStartValue;
		float f = span == 0 ? 1f : (float) Math.max(0, Math.min(1, (value - gradientStartValue) / span));
		return Color.argb(mix(Color.alpha(gradientStartColor), Color.alpha(gradientStopColor), f),
				mix(Color.red(gradientStartColor), Color.red(gradientStopColor), f),
				mix(Color.green(gradientStartColor), Color.green(gradientStopColor), f),
				mix(Color.blue(gradientStartColor), Color.blue(gradientStopColor), f));
	}

	private static int mix(int a, int b, float f) {
		return Math.round(a + (b - a) * f);
	}
}
