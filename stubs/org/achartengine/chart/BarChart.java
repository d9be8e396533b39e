// Stand-in for AChartEngine's org.achartengine.chart.BarChart (the library is not served):
// draws the dataset's series as vertical bars with plain Canvas calls - margins, grid, axes,
// Y values, X text labels, bar values and the renderer's gradient colours.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChart {

	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private float left, top, right, bottom;
	private double xMin, xMax, yMin, yMax;

	/**
	 * The type argument is ignored; only AChartEngine's DEFAULT side-by-side layout is drawn.
	 */
	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	private void computeRanges() {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = 0, maxY = 0;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (minX > maxX) {
			minX = 0;
			maxX = 1;
		}
		xMin = Double.isNaN(renderer.xMin) ? minX : renderer.xMin;
		xMax = Double.isNaN(renderer.xMax) ? maxX : renderer.xMax;
		yMin = Double.isNaN(renderer.yMin) ? minY : renderer.yMin;
		yMax = Double.isNaN(renderer.yMax) ? maxY : renderer.yMax;
		if (xMax <= xMin) {
			xMax = xMin + 1;
		}
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
	}

	/** Horizontal pixel of x: the visible range [xMin-0.5, xMax+0.5] fills the plot width. */
	public float toScreenX(double x) {
		return (float) (left + (x - xMin + 0.5) * (right - left) / (xMax - xMin + 1));
	}

	private float toScreenY(double y) {
		return (float) (bottom - (y - yMin) * (bottom - top) / (yMax - yMin));
	}

	/** Pixels per X unit for the last drawn size. */
	public double pixelsPerUnitX() {
		return (right - left) / (xMax - xMin + 1);
	}

	/**
	 * Unlike AChartEngine, no legend or chart title is drawn, whatever showLegend says.
	 */
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		computeRanges();
		int[] m = renderer.margins;
		left = m[1];
		top = m[0];
		right = width - m[3];
		// room for the X labels below the plot, as AChartEngine keeps it when the legend is hidden
		bottom = height - m[2] - renderer.labelsTextSize * 4 / 3;
		paint.setAntiAlias(true);
		if (renderer.marginsColor != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.marginsColor);
			canvas.drawRect(0, 0, width, top, paint);
			canvas.drawRect(0, bottom, width, height, paint);
		}
		paint.setTextSize(renderer.labelsTextSize);
		paint.setStrokeWidth(1);
		// Y grid lines and values, five steps
		for (int i = 0; i <= 4; i++) {
			double v = yMin + (yMax - yMin) * i / 4;
			float y = toScreenY(v);
			if (renderer.showGridX) {
				paint.setColor(renderer.gridColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(renderer.yLabelsColor);
			paint.setTextAlign(renderer.yLabelsAlign);
			canvas.drawText(format(v), renderer.yLabelsAlign == Paint.Align.LEFT ? left + 2 : left - 4, y - 2, paint);
		}
		canvas.save();
		canvas.clipRect(left, 0, right, height);
		// X labels and vertical grid lines
		paint.setTextAlign(renderer.xLabelsAlign);
		for (java.util.Map.Entry<Double, String> e : renderer.xTextLabels.entrySet()) {
			float x = toScreenX(e.getKey());
			if (renderer.showGridY) {
				paint.setColor(renderer.gridColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(renderer.xLabelsColor);
			canvas.drawText(e.getValue(), x, bottom + renderer.labelsTextSize + 2, paint);
		}
		if (renderer.xLabels > 0 && renderer.xTextLabels.isEmpty()) {
			paint.setColor(renderer.xLabelsColor);
			for (int i = 0; i <= renderer.xLabels; i++) {
				double v = xMin + (xMax - xMin) * i / renderer.xLabels;
				canvas.drawText(format(v), toScreenX(v), bottom + renderer.labelsTextSize + 2, paint);
			}
		}
		// bars
		int count = dataset.getSeriesCount();
		for (int s = 0; s < count; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer sr = renderer.seriesRenderers.get(Math.min(s, renderer.seriesRenderers.size() - 1));
			float full = (float) (pixelsPerUnitX() * (1 - Math.min(0.9, renderer.barSpacing / 10)));
			float w = renderer.barWidth > 0 ? (float) Math.min(renderer.barWidth, full) : full * 0.7f;
			w = w / count;
			for (int i = 0; i < series.getItemCount(); i++) {
				double value = series.getY(i);
				float cx = toScreenX(series.getX(i)) - w * count / 2 + w * s + w / 2;
				float y = toScreenY(value);
				float base = toScreenY(Math.max(yMin, 0));
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(sr.colorFor(value));
				canvas.drawRect(cx - w / 2, Math.min(y, base), cx + w / 2, Math.max(y, base), paint);
				if (sr.displayChartValues) {
					paint.setColor(sr.color);
					paint.setTextSize(sr.chartValuesTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(format(value), cx, Math.min(y, base) - sr.chartValuesSpacing / 4, paint);
					paint.setTextSize(renderer.labelsTextSize);
				}
			}
		}
		canvas.restore();
		if (renderer.showAxes) {
			paint.setColor(renderer.labelsColor);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
		}
	}

	/** The series and point whose bar lies within the selectable buffer of (x, y), or -1s. */
	public int[] pointAt(float x, float y) {
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (Math.abs(toScreenX(series.getX(i)) - x) <= pixelsPerUnitX() / 2 + renderer.selectableBuffer
						&& y >= top - renderer.selectableBuffer && y <= bottom + renderer.selectableBuffer) {
					return new int[] { s, i };
				}
			}
		}
		return new int[] { -1, -1 };
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.2f", v);
	}
}
