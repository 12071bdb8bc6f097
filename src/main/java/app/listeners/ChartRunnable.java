/*
 * Draws a list of numbers as a line chart and inserts it at the top of a layout, for posting as a
 * Runnable. Each value becomes a point whose x is its position in the list, so rates [12.5, 20,
 * 18] plot at x 0, 1 and 2. The type chooses between two loops that produce the same points: type
 * 0 counts with an int index, and any other type counts with a double.
 */
package app.listeners;

import android.widget.LinearLayout;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartRunnable implements Runnable {
   public final List rates;
   public final SpeedTestActivity activity;
   public final XYMultipleSeriesRenderer renderer;
   public final LinearLayout layout;
   public final int type;

   public ChartRunnable(List rates, SpeedTestActivity activity, XYMultipleSeriesRenderer renderer, LinearLayout layout, int t) {
      this.type = t;
      this.rates = rates;
      this.activity = activity;
      this.renderer = renderer;
      this.layout = layout;
   }

   @Override
   public final void run() {
      switch (type) {
      case 0: {
         XYSeries series = new XYSeries("");
         series.setTitle("");
         int index = 0;
         // Iterates over a copy of rates, so changes made to the list after the copy do not affect
         // this loop; each element must be a Number or the cast throws.
         Iterator iterator = (new ArrayList(rates)).iterator();
         while (iterator.hasNext()) {
            double value = ((Number) iterator.next()).doubleValue();
            Integer boxedIndex = index;
            double x;
            if (boxedIndex != null) {
               try {
                  x = boxedIndex;
               } catch (Exception e) {
                  e.printStackTrace();
                  x = 0.0D;
               }
            } else {
               x = 0.0D;
            }

            series.add(x, value);
            ++index;
         }

         XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
         dataset.addSeries(series);
         GraphicalView chartView = ChartFactory.getLineChartView(this.activity.getBaseContext(), dataset, this.renderer);
         // Index 0 places the new chart above any views already in the layout; charts added by
         // earlier runs are not removed here.
         layout.addView(chartView, 0);
         return;
      }
      default: {
         double x = 0.0D;
         XYSeries series = new XYSeries("");
         series.setTitle("");
         Iterator iterator = (new ArrayList(rates)).iterator();
         while (iterator.hasNext()) {
            double value = ((Number) iterator.next()).doubleValue();
            series.add(x, value);
            x += 1.0D;
         }

         XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
         dataset.addSeries(series);
         GraphicalView chartView = ChartFactory.getLineChartView(this.activity.getBaseContext(), dataset, this.renderer);
         layout.addView(chartView, 0);
      }
      }
   }
}
