/*
 * Robolectric tests for leaving the app through the profile list's exit dialog and for the VPN
 * button on the welcome screen. The exit test installs a SecurityManager that refuses System.exit,
 * clicks the dialog's yes button, and restores the previous manager in a finally block. It then
 * checks what the app did before it reached the exit call. The VPN test only checks that the
 * button's Intent names the VPN screen and that the screen stays open.
 */
package com.velbevel.devplayer;

import static com.velbevel.devplayer.AppDriver.click;
import static com.velbevel.devplayer.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.hulktv.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitAndVpnTest {

    /** Refuses System.exit, so that the app's exit can run in the test's JVM up to that call. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every other check passes, so installing this manager affects nothing but the exit.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message so the test can check the exit code.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void yesOfTheExitDialogClosesTheAppsScreensAndEndsTheProcess() throws Exception {
        // Back on the profile list opens the exit dialog, whose positive button must read yes.
        Activity list = AppDriver.profileList();
        list.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(AppDriver.string(R.string.yes), AppDriver.text(exit.getWindow().getDecorView(), R.id.btn_positive));
        // Kept so the finally block can put it back, even when the click fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            exit.findViewById(R.id.btn_positive).performClick();
            // Reached only if the click returns without calling System.exit.
            fail("the exit went past System.exit");
        } catch (SecurityException e) {
            // The app asks to exit with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Everything before System.exit has run: the dialog is closed, the screen is finishing and
        // the process is marked as killed.
        assertFalse(exit.isShowing());
        assertTrue(list.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void vpnButtonOfTheChooserOpensTheVpnScreen() throws Exception {
        Activity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        click(welcome, R.id.buttonVpn);
        Intent vpn = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.vpn.activties.VPNConnectActivity", vpn.getComponent().getClassName());
        // Opening the VPN screen must not finish it straight away.
        assertFalse(open(vpn).isFinishing());
    }
}
