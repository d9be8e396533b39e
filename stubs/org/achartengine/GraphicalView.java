// Stand-in for AChartEngine's org.achartengine.GraphicalView (the library is not served):
// a View that draws its chart, pans along X within the renderer's pan limits and reports the
// bar under the last touch.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	private final BarChart chart;
	private final Paint paint = new Paint();
	private float lastX = -1, downX, downY;

	public GraphicalView(Context context, BarChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas, getWidth(), getHeight(), paint);
	}

	public SeriesSelection getCurrentSeriesAndPoint() {
		int[] p = chart.pointAt(downX, downY);
		return p[0] < 0 ? null : new SeriesSelection(p[0], p[1]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		XYMultipleSeriesRenderer r = chart.getRenderer();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only X pans here and panY is not read; AChartEngine also pans Y when enabled, and
			// zooms by pinch.
			if (r.panX && lastX >= 0 && !Double.isNaN(r.xMin) && !Double.isNaN(r.xMax)) {
				double dx = (lastX - event.getX()) / chart.pixelsPerUnitX();
				double min = r.xMin + dx, max = r.xMax + dx;
				if (r.panLimits != null) {
					if (min < r.panLimits[0]) {
						max += r.panLimits[0] - min;
						min = r.panLimits[0];
					}
					if (max > r.panLimits[1]) {
						min -= max - r.panLimits[1];
						max = r.panLimits[1];
					}
				}
				r.setXAxisMin(min);
				r.setXAxisMax(max);
				invalidate();
			}
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (r.clickEnabled && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
				performClick();
			}
			lastX = -1;
			break;
		}
		return true;
	}
}
