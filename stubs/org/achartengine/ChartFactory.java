// Stand-in for AChartEngine's org.achartengine.ChartFactory (the library is not served).
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// Unlike AChartEngine, mismatched series counts throw no IllegalArgumentException.
		return new GraphicalView(context, new BarChart(dataset, renderer, type));
	}
}
