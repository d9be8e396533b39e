// Stand-in for AChartEngine's org.achartengine.chart.PointStyle (the library is not served).
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
