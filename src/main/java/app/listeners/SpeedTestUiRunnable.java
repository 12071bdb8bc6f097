/*
 * Bundles several small UI and player callbacks into one Runnable whose four Object slots are cast
 * according to kind. Kind 0 draws a list of numbers as a line chart, and kind 1 resets the ping,
 * download and upload readouts and clears their chart layouts. Kind 2 reports an upstream discard
 * to an ExoPlayer MediaSourceEventListener, and any other kind reports a load start. Each slot
 * must hold the type its kind expects, or run throws ClassCastException.
 */
package app.listeners;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class SpeedTestUiRunnable implements Runnable {
   public final int kind;
   public final Object data;
   public final Object target;
   public final Object extra;
   public final Object view;

   /**
    * For kind 0, data is the value list, target the SpeedTestActivity, extra the renderer and view
    * the chart layout; kinds 2 and above take the event dispatcher, the listener, the period id or
    * load info, and then the load data.
    */
   public SpeedTestUiRunnable(Object data, Object target, Object extra, Object view, int kind) {
      this.kind = kind;
      this.data = data;
      this.target = target;
      this.extra = extra;
      this.view = view;
   }

   /**
    * Builds the kind 1 reset task, storing the ping chart in view, the download chart in data and
    * the upload chart in extra.
    */
   public SpeedTestUiRunnable(SpeedTestActivity activity, LinearLayout pingChart, LinearLayout downloadChart, LinearLayout uploadChart) {
      this.kind = 1;
      this.target = activity;
      this.view = pingChart;
      this.data = downloadChart;
      this.extra = uploadChart;
   }

   @Override
   public final void run() {
      switch (kind) {
      case 0: {
         XYSeries series = new XYSeries("");
         series.setTitle("");
         int index = 0;
         // Reads a copy of the list, and each element's position becomes its x value, so [3, 7]
         // plots the points (0, 3) and (1, 7).
         Iterator iterator = (new ArrayList((List) data)).iterator();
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
         // Inserted at index 0 so that the new chart appears above the existing children.
         GraphicalView chartView = ChartFactory.getLineChartView(((SpeedTestActivity) target).getBaseContext(), dataset, (XYMultipleSeriesRenderer) extra);
         ((LinearLayout) view).addView(chartView, 0);
         return;
      }
      case 1: {
         SpeedTestActivity activity = (SpeedTestActivity) target;
         ((TextView) activity.findViewCached(R.id.ping_text)).setText("0 ms");
         ((LinearLayout) view).removeAllViews();
         ((TextView) activity.findViewCached(R.id.down_text)).setText("0 Mbps");
         ((LinearLayout) data).removeAllViews();
         ((TextView) activity.findViewCached(R.id.upl_text)).setText("0 Mbps");
         ((LinearLayout) extra).removeAllViews();
         return;
      }
      case 2: {
         MediaSourceEventListener.EventDispatcher source = (MediaSourceEventListener.EventDispatcher) data;
         MediaSourceEventListener listener = (MediaSourceEventListener) target;
         MediaSource.MediaPeriodId periodKey = (MediaSource.MediaPeriodId) extra;
         MediaLoadData eventData = (MediaLoadData) view;
         // Passes the dispatcher's window index together with the period id stored in extra, not
         // the dispatcher's own mediaPeriodId.
         listener.onUpstreamDiscarded(source.windowIndex, periodKey, eventData);
         return;
      }
      default: {
         MediaSourceEventListener.EventDispatcher source = (MediaSourceEventListener.EventDispatcher) data;
         MediaSourceEventListener listener = (MediaSourceEventListener) target;
         LoadEventInfo eventInfo = (LoadEventInfo) extra;
         MediaLoadData eventData = (MediaLoadData) view;
         // Here the period id comes from the dispatcher itself.
         listener.onLoadStarted(source.windowIndex, source.mediaPeriodId, eventInfo, eventData);
      }
      }
   }
}
