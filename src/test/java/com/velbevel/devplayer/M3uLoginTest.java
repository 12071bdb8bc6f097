/*
 * Tests the M3U login form against a stub panel that the Panel rule starts for each test. One test
 * submits a get.php playlist URL the panel answers. It checks that the import screen starts, that
 * the URL and login type are stored, and that one profile appears. The other test submits three
 * refused URLs in turn; each must give its own toast and start nothing, and at the end no profile
 * may have been saved.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.parental.AppPreferences;
import app.parental.AppPrefs;

import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class M3uLoginTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void aPlaylistThatAnswersIsStoredAndItsImportStarts() throws Exception {
        // The credentials the stub panel accepts; the whole URL, query included, is what gets
        // stored.
        String playlist = server.url() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts";
        Activity form = AppDriver.submitM3uForm(AppDriver.profileList(), playlist);
        Intent next = AppDriver.nextStarted(form);
        // The last toast is the failure message, so a refused submit shows why it was refused.
        assertNotNull(AppDriver.lastToast(), next);
        assertEquals("com.velbevel.devplayer.activities.ImportM3uActivity", next.getComponent().getClassName());
        // The URL goes into AppPreferences, while the login type and the logged-in flag go into
        // AppPrefs.
        assertEquals(playlist, AppPreferences.prefs.getString("url", null));
        assertEquals("xtream code m3u", AppPrefs.prefs.getString("login_type", null));
        assertTrue(AppPrefs.prefs.getBoolean("userLogin", false));
        // Exactly one profile is listed after the login.
        assertEquals(1, AppDriver.profileCount(AppDriver.profileList()));
    }

    @Test
    public void refusedPlaylistsGiveTheirMessage() throws Exception {
        // A panel started and stopped at once yields a URL that nothing listens on.
        PanelServer gone = PanelServer.start();
        String goneUrl = gone.url() + "/get.php";
        gone.stop();
        // A wrong password and an unreachable server give the same message; a space in the URL is
        // caught with its own message.
        String[][] cases = {
                {server.url() + "/get.php?username=demo&password=wrong", AppDriver.string(R.string.url_not_valid)},
                {goneUrl, AppDriver.string(R.string.url_not_valid)},
                {server.url() + "/get.php? username=demo", AppDriver.string(R.string.remove_white_space)},
        };
        for (String[] c : cases) {
            Activity form = AppDriver.submitM3uForm(AppDriver.profileList(), c[0]);
            // The check answers asynchronously, so the test idles until the expected toast shows;
            // the expected text labels any failure.
            assertTrue(c[1], AppDriver.idleUntil(() -> c[1].equals(AppDriver.lastToast())));
            assertNull(c[1], shadowOf(form).getNextStartedActivity());
        }
        // None of the refused submits saved a profile.
        assertEquals(0, AppDriver.profileCount(AppDriver.profileList()));
    }
}
