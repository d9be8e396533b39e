// Stand-in for AChartEngine's org.achartengine.model.SeriesSelection (the library is not
// served): the series and point under the last touch.
package org.achartengine.model;

public class SeriesSelection {
	final int seriesIndex;
	final int pointIndex;

	public SeriesSelection(int seriesIndex, int pointIndex) {
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
	}
}
