/* Stand-in for AChartEngine's XYMultipleSeriesRenderer (the library is not served): how a chart is drawn; the stand-in draws with one look. */
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer {
}
