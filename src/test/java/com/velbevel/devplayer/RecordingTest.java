/*
 * Robolectric tests cover recording a live channel from the live list's long-press menu, against a
 * panel run for each test. The dialog's file name and minutes start a download. The tests follow
 * it through the "recording_current_status" preference, the DownloadNotifier singleton, toasts and
 * notifications read by id, advancing the clock with clockUntil. A third test writes files
 * straight into the recording directory. It checks that the recordings screen lists only news.ts
 * and that tapping it starts the file player with that file.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.DownloadNotifier;

import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.models.FileModel;
import com.velbevel.ndplayer.player.FilePlayerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Recording a live stream from its options menu: the dialog, the download, its notifications and its status. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void aLiveStreamIsRecordedForTheChosenMinutes() throws Exception {
        View channels = channels();
        // File name "news" and one minute: the file is later read as news.ts in the recording
        // directory.
        Dialog dialog = recordingDialog(channels, "news", "1");
        // A valid name and duration close the dialog and report the start with a toast.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Recording Started", AppDriver.lastToast());
        // idleUntil returns true only once the notifier has flagged the download as started.
        assertTrue(AppDriver.idleUntil(() -> DownloadNotifier.INSTANCE.getDownloadStarted()));
        AppDriver.clockUntil(() -> "processing".equals(status()));
        // The title reads elapsed time, then the chosen total. Only the last digit of the elapsed
        // part is left free, e.g. "Recording.. 00:00:03 - 00:01:00" for the one-minute recording.
        assertTrue(title(12345).matches("Recording\\.\\. 00:00:0\\d - 00:01:00"));

        // A second channel's Record while the first recording runs is refused with a toast instead
        // of starting another download.
        AppDriver.longPressRow(channels, "News Two");
        AppDriver.pickMenuItem(AppDriver.string(R.string.record));
        assertEquals("Recording is already in progress", AppDriver.lastToast());

        // The clock runs through the rest of the minute until the status becomes completed;
        // clockUntil must report success.
        assertTrue(AppDriver.clockUntil(() -> "completed".equals(status())));
        assertEquals("Download Completed", AppDriver.lastToast());
        // Notification 456 carries the outcome: its channel id and text are checked here, and the
        // failure test reads the same id.
        Notification done = shadowOf(notifications()).getNotification(456);
        assertEquals("ksjadf87", done.getChannelId());
        assertEquals("Download Completed", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The finished file is named from the dialog's file name plus ".ts".
        byte[] recorded = Files.readAllBytes(new File(AppUtils.getRecordingDirectory(), "news.ts").toPath());
        // The channel's stream as the panel sends it: its short clip.
        assertEquals(44 + 1600, recorded.length);
        // The saved bytes begin with the clip's "RIFF" header, matching the served stream and not
        // an empty or text body.
        assertEquals("RIFF", new String(recorded, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void aRecordingNeedsItsDetailsAndFailsAfterItsRetries() throws Exception {
        View channels = channels();
        // An empty file name with a duration is refused: a toast asks for both and the dialog
        // stays open.
        Dialog dialog = recordingDialog(channels, "", "1");
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(AppDriver.string(R.string.enter_file_name_and_duration), AppDriver.lastToast());
        assertTrue(dialog.isShowing());

        // The stream can't be reached: five retries, ten seconds apart, then the recording has failed.
        server.stop();
        ((TextView) dialog.findViewById(R.id.et_file_name)).setText("lost");
        // The same dialog, now named "lost"; the failure comes only from the stopped panel.
        dialog.findViewById(R.id.btn_positive).performClick();
        // The clock runs through every retry until the status reads failed, after which the
        // notifier's retry count is exactly five.
        assertTrue(AppDriver.clockUntil(() -> "failed".equals(status())));
        assertEquals(5, DownloadNotifier.INSTANCE.getRetryCount());
        assertEquals("Downloading Failed", AppDriver.lastToast());
        Notification failed = shadowOf(notifications()).getNotification(456);
        assertEquals("Download Failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A failed recording leaves no lost.ts in the recording directory.
        assertFalse(new File(AppUtils.getRecordingDirectory(), "lost.ts").exists());
    }

    @Test
    public void theRecordingsTileListsTheRecordedFilesAndPlaysOne() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        File folder = new File(AppUtils.getRecordingDirectory());
        // Three files: a 188-byte .ts, an empty .ts and a .txt. The single listed row below is
        // news.ts, so the empty file and the other extension are left out.
        Files.write(new File(folder, "news.ts").toPath(), new byte[188]);
        Files.write(new File(folder, "empty.ts").toPath(), new byte[0]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4]);
        Activity recordings = AppDriver.open(AppDriver.startedBy(dashboard, R.id.ivRecording));
        assertEquals(AppDriver.string(R.string.recordings), AppDriver.text(recordings, R.id.tv_title));
        View list = recordings.findViewById(R.id.recyclerView);
        assertEquals(1, AppDriver.rows(list).getAdapter().getItemCount());
        View row = AppDriver.rows(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("news.ts", AppDriver.text(row, R.id.tv_name));
        // Moves the clock forward so the tap below is not ignored for coming too soon after an
        // earlier one.
        AppDriver.clockUntil(() -> true); // a tap counts a second after the last (FileAdapter)
        row.performClick();
        Intent play = shadowOf(recordings).getNextStartedActivity();
        assertEquals(FilePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file as a serialized FileModel holding its absolute path, along
        // with an "id" extra of "200".
        assertEquals(new File(folder, "news.ts").getAbsolutePath(), ((FileModel) play.getSerializableExtra("model")).path);
        assertEquals("200", play.getStringExtra("id"));
    }

    /**
     * Opens the live screen from the dashboard's live tile and returns its channel list. titles()
     * is called before any row is long-pressed, and its result is not used.
     */
    private View channels() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity live = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive));
        View channels = live.findViewById(R.id.recyclerView);
        AppDriver.titles(channels);
        return channels;
    }

    /**
     * Long-presses News One, picks Record and fills both dialog fields without confirming, so each
     * test presses the positive button itself.
     */
    private static Dialog recordingDialog(View channels, String name, String minutes) throws Exception {
        AppDriver.longPressRow(channels, "News One");
        AppDriver.pickMenuItem(AppDriver.string(R.string.record));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_file_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_duration)).setText(minutes);
        return dialog;
    }

    private static String status() {
        // Yields an empty string while no status has been stored, so the clockUntil conditions
        // stay false until the recording code writes one.
        return AppPrefs.prefs.getString("recording_current_status", "");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(int id) {
        // Reads the title of the posted notification with this id; if none is posted,
        // getNotification gives null and this throws.
        return shadowOf(notifications()).getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
