/*
 * Robolectric test of the account info screen against the stub panel. It adds an Xtream profile
 * through the UI and seeds a stale max-connection value. It then opens the screen and checks the
 * stored account fields, then taps refresh and waits for the server's value to replace the stale
 * one.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.parental.AppPreferences;

import com.velbevel.hulktv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * A fresh stub panel for this test, stopped after it by the rule.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void showsTheStoredAccountAndRefreshLogsInAgain() throws Exception {
        AppDriver.addXtreamProfile("Home", "demo", "demo123", server.url());
        // A stale value in the store, which the refresh replaces with the server's.
        AppPreferences.editor.putString("MaxConnection", "9").apply();
        Activity info = AppDriver.open("com.velbevel.devplayer.activities.AccountInfoActivity");
        assertEquals("demo", AppDriver.text(info, R.id.tv_username));
        assertEquals("Active", AppDriver.text(info, R.id.tv_account_status));
        assertEquals("No", AppDriver.text(info, R.id.tv_istrail));
        assertEquals("0", AppDriver.text(info, R.id.tv_active_connection));
        // Still the seeded 9: before a refresh the screen shows the stored value, not the
        // server's.
        assertEquals("9", AppDriver.text(info, R.id.tv_max_connection));
        // The stub's demo account runs out 365 days from now.
        Date expiry = new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        // Formatted with US month names. This assumes the day does not roll over between the
        // stub's expiry and this line.
        assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(expiry),
                AppDriver.text(info, R.id.tv_expriy));

        AppDriver.click(info, R.id.btn_positive);
        // Refresh logs in again. The stub's answer of 2 shows once the background call ends,
        // within 10 s.
        assertTrue(AppDriver.idleUntil(() -> "2".equals(AppDriver.text(info, R.id.tv_max_connection))));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown, or when the progress dialog has been dismissed once the
        // new value is displayed.
        assertFalse(progress != null && progress.isShowing());
    }
}
