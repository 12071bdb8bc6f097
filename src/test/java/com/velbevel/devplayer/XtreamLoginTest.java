/*
 * Robolectric tests of the Xtream login form, each submitted through AppDriver against this test's
 * panel server. A login that succeeds starts MultiUserActivity, with the profile listed and the
 * server URL stored. Refused logins stay on the form, with a toast naming the reason and no
 * progress dialog left showing. The server field may hold several addresses separated by commas,
 * and after a failure the same form can be sent again. Unreachable addresses come from
 * unreachableUrl(), which starts a panel server and stops it again.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.parental.AppPreferences;

import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class XtreamLoginTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void addingAnActiveAccountListsTheProfile() throws Exception {
        // The server typed without its scheme.
        Activity form = AppDriver.submitXtreamForm(AppDriver.profileList(), "Home", "demo", "demo123", server.url().replace("http://", ""));
        // The next started activity of the submitted form; on failure the last toast is passed as
        // the assertion message.
        Intent next = AppDriver.nextStarted(form);
        assertNotNull(AppDriver.lastToast(), next);
        assertEquals("com.velbevel.devplayer.activities.MultiUserActivity", next.getComponent().getClassName());
        assertEquals(1, AppDriver.profileCount(AppDriver.open(next)));
        assertEquals(server.url(), AppPreferences.prefs.getString("url", null));
    }

    @Test
    public void refusedLogInsStayOnTheFormWithTheirMessage() throws Exception {
        String goneUrl = unreachableUrl();
        // A profile is added first so that the first case, which reuses its credentials, is
        // refused as already existing.
        AppDriver.addXtreamProfile("Home", "demo", "demo123", server.url());
        // Each case holds the user, password, server and expected toast; the last one points at an
        // address where nothing answers.
        String[][] cases = {
                {"demo", "demo123", server.url(), AppDriver.string(R.string.profile_exist)},
                {"expired", "expired123", server.url(), AppDriver.string(R.string.account_expire)},
                {"demo", "wrong", server.url(), AppDriver.string(R.string.validation_un_pw_error)},
                {"demo", "demo123", goneUrl, AppDriver.string(R.string.error_server_internal)},
        };
        for (String[] c : cases) {
            Activity form = AppDriver.submitXtreamForm(AppDriver.profileList(), "Other", c[0], c[1], c[2]);
            // idleUntil waits until the expected toast appears, so the slow failure against the
            // unreachable address can finish.
            assertTrue(c[3], AppDriver.idleUntil(() -> c[3].equals(AppDriver.lastToast())));
            assertNull(c[3], shadowOf(form).getNextStartedActivity());
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog is gone or hidden after each refusal.
            assertFalse(c[3], progress != null && progress.isShowing());
        }
    }

    @Test
    public void eachServerOfTheFieldIsTriedAndASecondSendStartsAgain() throws Exception {
        String goneUrl = unreachableUrl();
        String failed = AppDriver.string(R.string.error_server_internal);
        // Two unreachable addresses in one field; the failure toast comes only after both have
        // been tried.
        Activity form = AppDriver.submitXtreamForm(AppDriver.profileList(), "Home", "demo", "demo123", goneUrl + ", " + goneUrl);
        assertTrue(AppDriver.idleUntil(() -> failed.equals(AppDriver.lastToast())));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress != null && progress.isShowing());
        // The same form sent again with the panel's address alone.
        AppDriver.type(form, R.id.et_p3, server.url());
        // The same form is sent again with one working address, and this time it reaches
        // MultiUserActivity.
        AppDriver.click(form, R.id.btn_positive);
        Intent next = AppDriver.nextStarted(form);
        assertNotNull(AppDriver.lastToast(), next);
        assertEquals("com.velbevel.devplayer.activities.MultiUserActivity", next.getComponent().getClassName());
    }

    /** The address of a panel that was started and stopped: nothing answers there. */
    private static String unreachableUrl() throws Exception {
        // The server is stopped right after its address is read, so nothing answers at that
        // address.
        PanelServer gone = PanelServer.start();
        String url = gone.url();
        gone.stop();
        return url;
    }
}
