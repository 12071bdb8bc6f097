/*
 * Checks the speed test screen reached the way a user reaches it, through the dashboard's Settings
 * tile and tile 9 of the settings grid, via speedTest(). With speed_test_url pointed at the rule's
 * stub panel, a run fills the ping, download and upload readouts, the three charts and the needle.
 * With no host set, the run ends straight away with zeros and an empty ping chart.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.parental.AppPrefs;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.hulktv.R;

import org.achartengine.GraphicalView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The speed test, from the settings grid's Speed Test tile, against the host the setting names. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * The panel's url() is used twice: once to log the dashboard in, and once to build the host
     * list address for the speed_test_url setting.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void theNearestHostIsMeasuredWithNeedleAndCharts() throws Exception {
        // Written before speedTest() is called, so the screen already has this host address when
        // it opens.
        AppPrefs.editor.putString("speed_test_url", server.url() + "/speedtest/hosts").apply();
        SpeedTestActivity test = speedTest();
        AppDriver.click(test, R.id.test_button);
        // Checked right after the click and before any idling, so the graph area must be visible
        // from the start of the run, not only at its end.
        assertEquals(View.VISIBLE, test.findViewById(R.id.graph_chart).getVisibility());
        // The button becomes enabled again only when the run is over. The result of idleUntil is
        // asserted, so a run that never ends fails here rather than in the checks below.
        assertTrue(AppDriver.idleUntil(() -> test.findViewById(R.id.test_button).isEnabled()));

        assertEquals("Host Location: Berlin [Distance: 2.61 km]", AppDriver.text(test, R.id.test_button));
        assertTrue(AppDriver.text(test, R.id.ping_text).matches("[\\d.]+ ms"));
        // The pattern alone would also accept "0 Mbps", so that exact text is ruled out to prove
        // some data was measured.
        assertTrue(AppDriver.text(test, R.id.down_text).matches("[\\d.]+ Mbps") && !AppDriver.text(test, R.id.down_text).equals("0 Mbps"));
        assertTrue(AppDriver.text(test, R.id.upl_text).matches("[\\d.]+ Mbps") && !AppDriver.text(test, R.id.upl_text).equals("0 Mbps"));
        // Exact counts for ping (5) and upload (16), but only a minimum for download, whose point
        // count is allowed to vary.
        assertEquals(5, points(test, R.id.ping_chart));
        assertTrue(points(test, R.id.down_chart) >= 16);
        assertEquals(16, points(test, R.id.upl_chart));
        assertNotNull(test.findViewById(R.id.bar_speed).getAnimation());
        // The needle's final angle must equal speedToAngle of the upload figure on screen, within
        // 1 degree. The needle therefore rests on the reading of the last phase.
        assertEquals(test.speedToAngle(Double.parseDouble(AppDriver.text(test, R.id.upl_text).replace(" Mbps", ""))), test.downloadProgress, 1f);
        assertTrue(test.downloadProgress > 0);
        // Past the gauge's top the needle stays there.
        assertEquals(240, test.speedToAngle(154));
    }

    @Test
    public void withNoHostTheTestEndsAtOnce() throws Exception {
        SpeedTestActivity test = speedTest();
        AppDriver.click(test, R.id.test_button);
        assertTrue(AppDriver.idleUntil(() -> test.findViewById(R.id.test_button).isEnabled()));
        // Without a host, the button text becomes the no_speed_test_host string in place of a host
        // line.
        assertEquals(AppDriver.string(R.string.no_speed_test_host), AppDriver.text(test, R.id.test_button));
        assertEquals("0 ms", AppDriver.text(test, R.id.ping_text));
        // The child count is checked here instead of points(), because an empty layout has no
        // chart at index 0 for points() to read.
        assertEquals(0, ((ViewGroup) test.findViewById(R.id.ping_chart)).getChildCount());
    }

    /** The screen as the dashboard's Settings tile and the grid's Speed Test tile open it. */
    private SpeedTestActivity speedTest() throws Exception {
        Activity grid = AppDriver.open(AppDriver.startedBy(AppDriver.dashboard(server.url()), R.id.llSetting));
        return (SpeedTestActivity) AppDriver.open(AppDriver.tapTile(grid, 9));
    }

    /** The points of the chart the layout shows. */
    private static int points(Activity test, int layout) {
        // Only the first child of the layout and the first series of its dataset are read.
        GraphicalView chart = (GraphicalView) ((ViewGroup) test.findViewById(layout)).getChildAt(0);
        return chart.getDataset().getSeriesAt(0).getItemCount();
    }
}
