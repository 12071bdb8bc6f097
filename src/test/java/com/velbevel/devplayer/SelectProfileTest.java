/*
 * One Robolectric test checks that selecting a profile starts the import screen for its type and
 * stores the login state. An Xtream profile starts ImportActivity and stores "xtream code api".
 * After an M3U profile is added, selecting it starts ImportM3uActivity and stores "xtream code
 * m3u".
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.parental.AppPrefs;

import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SelectProfileTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void selectingAProfileStartsItsImport() throws Exception {
        Activity list = AppDriver.addXtreamProfile("Home", "demo", "demo123", server.url());
        Intent next = AppDriver.selectProfile(list, 0);
        // A null intent fails with the last toast as the message, showing why no screen started.
        assertNotNull(AppDriver.lastToast(), next);
        assertEquals("com.velbevel.devplayer.activities.ImportActivity", next.getComponent().getClassName());
        assertTrue(AppPrefs.prefs.getBoolean("userLogin", false));
        assertEquals("xtream code api", AppPrefs.prefs.getString("login_type", null));

        String playlist = server.url() + "/get.php?username=demo&password=demo123";
        AppDriver.nextStarted(AppDriver.submitM3uForm(AppDriver.profileList(), playlist));
        list = AppDriver.profileList();
        // Both profiles are listed: the Xtream one added first and the M3U one from the form.
        assertEquals(2, AppDriver.profileCount(list));
        // The test does not rely on row order: it picks whichever of the two rows shows the M3U
        // type label.
        int m3u = "xtream code m3u".equals(AppDriver.text(AppDriver.profileRow(list, 0), R.id.tv_type)) ? 0 : 1;
        next = AppDriver.selectProfile(list, m3u);
        assertNotNull(AppDriver.lastToast(), next);
        assertEquals("com.velbevel.devplayer.activities.ImportM3uActivity", next.getComponent().getClassName());
        assertEquals("xtream code m3u", AppPrefs.prefs.getString("login_type", null));
    }
}
