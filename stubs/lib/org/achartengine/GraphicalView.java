/*
 * Stand-in for AChartEngine's GraphicalView (the library is not served): a plain view that draws
 * the series it is given as lines, scaled to its size.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws each series as one polyline in a single fixed colour, scaled from zero to that series' own
 * maximum, with no axes, labels or legend; the renderer argument is ignored, unlike AChartEngine,
 * where the renderer sets these.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        paint.setColor(0xFF1E88E5);
        paint.setStrokeWidth(3f);
        setMinimumHeight(120);
    }

    /** The series this view draws. */
    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            int n = series.getItemCount();
            double maxX = 1, maxY = 1;
            for (int i = 0; i < n; i++) {
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
            for (int i = 1; i < n; i++) {
                canvas.drawLine(x(series.getX(i - 1), maxX), y(series.getY(i - 1), maxY), x(series.getX(i), maxX), y(series.getY(i), maxY), paint);
            }
        }
    }

    private float x(double value, double max) {
        return (float) (value / max * getWidth());
    }

    private float y(double value, double max) {
        return (float) (getHeight() - value / max * getHeight());
    }
}
