/*
 * Boots the Robolectric application, then starts the activity named by the package's launcher
 * intent and checks its timing. The main looper is advanced in virtual time to check that the
 * splash screen starts the profile list at two seconds, not before, and finishes itself. The test
 * then polls WorkManager for work tagged with the P5Json class name and requires each such entry
 * to end SUCCEEDED.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.listeners.AppComponent;
import app.parental.AppPreferences;
import app.parental.AppPrefs;
import app.settings.MyPrefs;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.utils.P5Json;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRunsTheWorkChainAndSplashOpensProfileListAfterTwoSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application object doubles as an AppActivity here; startup must already have built
        // the component manager and set the three static preference holders.
        assertTrue(((AppActivity) context).getComponentManager() instanceof AppComponent);
        assertNotNull(AppPrefs.prefs);
        assertNotNull(AppPreferences.prefs);
        assertNotNull(MyPrefs.prefs);
        // The launcher class is loaded by name from the manifest's launch intent, so the test
        // checks whichever activity the package declares rather than referencing the splash class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, which is when the splash
        // schedules its delayed start.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals("SplashActivity", splash.getClass().getSimpleName());

        // 1900 ms and then 100 ms bracket the two-second delay: nothing is started at 1900 ms, and
        // the profile list is started at exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.activities.MultiUserActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WorkManager workManager = WorkManager.getInstance(context);
        String last = P5Json.class.getName();
        // At most 100 rounds, each 50 ms of looper time plus 50 ms of real sleep (about 5 s real
        // in total), stopping early once every tagged entry has finished; the sleep gives work on
        // other threads time to progress.
        for (int i = 0; i < 100 && !finished(workManager.getWorkInfosByTag(last).get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // P5Json runs only after P3, and P3 only after P4, has succeeded.
        List<WorkInfo> infos = workManager.getWorkInfosByTag(last).get();
        assertTrue(finished(infos));
        for (WorkInfo info : infos) {
            // The WorkInfo text is the failure message, so a failed or cancelled link shows its
            // state.
            assertEquals(info.toString(), WorkInfo.State.SUCCEEDED, info.getState());
        }
    }

    /**
     * True only when the list is non-empty and every entry is in a finished state; an empty list
     * counts as unfinished so the poll keeps waiting until the work has been enqueued.
     */
    private static boolean finished(List<WorkInfo> infos) {
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) {
                return false;
            }
        }
        return !infos.isEmpty();
    }
}
