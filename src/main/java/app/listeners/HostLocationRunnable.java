/*
 * Writes the host location and the distance onto the speed test button; serverInfo must hold at
 * least three entries.
 */
package app.listeners;

import android.widget.Button;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.hulktv.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public final class HostLocationRunnable implements Runnable {
   public final List serverInfo;
   public final SpeedTestActivity activity;
   public final double distance;

   public HostLocationRunnable(SpeedTestActivity activity, List serverInfo, double distance) {
      this.activity = activity;
      this.serverInfo = serverInfo;
      this.distance = distance;
   }

   @Override
   public final void run() {
      SpeedTestActivity activity = this.activity;
      List serverInfo = this.serverInfo;
      double distance = this.distance;
      Button button = (Button) activity.findViewCached(R.id.test_button);
      Object[] args = new Object[2];
      // The third entry of serverInfo is shown as the host location.
      args[0] = serverInfo.get(2);
      // Distance is given in metres and shown in kilometres
      args[1] = (new DecimalFormat("#.##")).format(distance / 1000.0D);
      // With a distance of 12345.6 the text reads "Host Location: <entry> [Distance: 12.35 km]";
      // the #.## pattern drops trailing zeros, so 5000 gives "5".
      String text = String.format("Host Location: %s [Distance: %s km]", Arrays.copyOf(args, 2));
      button.setText(text);
   }
}
