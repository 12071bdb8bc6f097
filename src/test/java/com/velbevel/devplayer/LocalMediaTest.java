/*
 * Robolectric tests of the local media browser and its file player. setUp writes three short WAV
 * files under a new temporary folder: two go in Movies and one in Clips. It then registers
 * MediaStoreProvider, so the app's media store query returns those files in that order. Most tests
 * walk from the welcome screen through the folder list and the folder detail into
 * FilePlayerActivity, checking lists, extras, the info dialog and the permission request along the
 * way. The last test opens the player directly to check remote seeking. The static VIDEOS list is
 * shared by setUp, the provider and that last test, which reads its first file.
 */
package com.velbevel.devplayer;

import static com.velbevel.devplayer.AppDriver.click;
import static com.velbevel.devplayer.AppDriver.open;
import static com.velbevel.devplayer.AppDriver.profileRow;
import static com.velbevel.devplayer.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;

import app.datatransport.PlaybackSession;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.models.FileModel;
import com.velbevel.ndplayer.player.FilePlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
    /**
     * Package prefix of the browser activities; the tests append a simple class name and compare
     * it with a started intent's component.
     */
    private static final String BROWSER = "com.velbevel.ndplayer.activities.";

    /** The device's media store as the app queries it: one row (_id, _data) per video the test made. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself. The list order fixes
         * each file's _id: holiday.mp4, clip.mp4 and party.mp4 get 1, 2 and 3.
         */
        static final List<File> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to load; returning true reports the provider as ready.
            return true;
        }

        /**
         * Answers only the external video URI, listing the files in list order. Projection,
         * selection, arguments and sort order are ignored, and any other URI gets an empty cursor
         * with the same two columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < VIDEOS.size(); i++) {
                    // Ids are 1-based list positions: party.mp4 at index 2 gets 3, which is the id
                    // the player intent later carries.
                    rows.addRow(new Object[] {i + 1, VIDEOS.get(i).getAbsolutePath()});
                }
            }
            return rows;
        }

        /**
         * The app only queries here, so type, insert, delete and update are inert stubs returning
         * null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    /**
     * The current test's Movies folder, kept so assertions can compare absolute paths.
     */
    private File movies;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // A new temporary root for each test, so files written by an earlier test never reach this
        // one's folders.
        File storage = Files.createTempDirectory("storage").toFile();
        movies = new File(storage, "Movies");
        File clips = new File(storage, "Clips");
        // The list is static and outlives a test, so it is emptied before the three files are
        // added.
        MediaStoreProvider.VIDEOS.clear();
        // Each file is 44 header bytes plus 2 per sample. holiday.mp4 is 4044 bytes and 250 ms,
        // clip.mp4 is 244 bytes, and party.mp4 is 2044 bytes and 125 ms.
        MediaStoreProvider.VIDEOS.add(video(movies, "holiday.mp4", 2000));
        MediaStoreProvider.VIDEOS.add(video(clips, "clip.mp4", 100));
        MediaStoreProvider.VIDEOS.add(video(movies, "party.mp4", 1000));
        // Registered under the media store authority, so the app's content resolver queries on
        // media URIs reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The folder and file lists ignore taps within a second of the last one (device uptime).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A file the player can play here: PCM sound (8000 samples a second) in a WAV container, which the
     * player reads whatever the name says; no video decoder runs under Robolectric.
     */
    private static File video(File folder, String name, int samples) throws IOException {
        // Movies is used twice; on the second call the folder already exists, mkdirs returns
        // false, and the result is ignored.
        folder.mkdirs();
        File file = new File(folder, name);
        // The sound is 16-bit mono, so each sample takes two bytes.
        int bytes = samples * 2;
        // 44 bytes is the size of a RIFF/WAVE header with one 16-byte fmt chunk; the buffer is
        // little-endian as RIFF requires, and the sample bytes stay zero.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The fields in order are: RIFF size (36 + data), fmt length 16, format 1 (PCM), 1
        // channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2, 16 bits, then the data
        // length. A file lasts samples / 8000 seconds.
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /** The local media browser, as the add-a-profile chooser's local-media button opens it. */
    private Activity browser() throws Exception {
        Activity welcome = open(new Intent(app, WelcomeActivity.class));
        click(welcome, R.id.tv_local_media);
        // Under Robolectric the click only records the intent; the helper checks its target and
        // then opens it itself.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(BROWSER + "MainActivity", intent.getComponent().getClassName());
        return open(intent);
    }

    @Test
    public void localMediaListsTheVideoFoldersOpensOneAndPlaysAFile() throws Exception {
        // The permission is granted before the browser opens, so the browser lists at once without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Activity browser = browser();
        assertEquals("Local media", text(browser, R.id.tv_title));
        // Movies counts holiday.mp4 and party.mp4, while Clips holds clip.mp4 alone.
        assertEquals("Movies", text(profileRow(browser, 0), R.id.tv_name));
        assertEquals("2", text(profileRow(browser, 0), R.id.tv_count));
        assertEquals("Clips", text(profileRow(browser, 1), R.id.tv_name));

        profileRow(browser, 0).performClick();
        Intent folder = shadowOf(browser).getNextStartedActivity();
        assertEquals(BROWSER + "DetailActivity", folder.getComponent().getClassName());
        // The detail screen is told its folder by absolute path.
        assertEquals(movies.getAbsolutePath(), folder.getStringExtra("folder_path"));
        Activity detail = open(folder);
        assertEquals("Movies", text(detail, R.id.tv_title));
        // Only the two files under Movies are listed, in the media store's order; clip.mp4 lives
        // in Clips.
        assertEquals("holiday.mp4", text(profileRow(detail, 0), R.id.tv_name));
        assertEquals("party.mp4", text(profileRow(detail, 1), R.id.tv_name));

        profileRow(detail, 1).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(FilePlayerActivity.class.getName(), play.getComponent().getClassName());
        // "3" is party.mp4's _id from the provider.
        assertEquals("3", play.getStringExtra("id"));
        // The session playlist holds the whole folder, so the tapped second row becomes media item
        // index 1.
        assertEquals(2, PlaybackSession.getInstance().playlist.size());
        FilePlayerActivity player = (FilePlayerActivity) open(play);
        Player engine = player.getPlayer();
        assertEquals(1, engine.getCurrentMediaItemIndex());
        // The player is given the file's path as a file URI, not a content URI.
        assertEquals(Uri.fromFile(new File(movies, "party.mp4")), engine.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(engine.getPlayWhenReady());
        // The file is played through.
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED));
        // 1000 samples at 8000 Hz end at 125 ms.
        assertEquals(125L, engine.getCurrentPosition());

        // Back finishes each screen, the detail first and then the browser.
        click(detail, R.id.ivBack);
        assertTrue(detail.isFinishing());
        click(browser, R.id.ivBack);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aLongPressShowsTheFolderDetails() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Activity browser = browser();
        profileRow(browser, 0).performLongClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Movies", text(info.getWindow().getDecorView(), R.id.tv_folder_name));
        assertEquals(movies.getAbsolutePath(), text(info.getWindow().getDecorView(), R.id.tv_path));
        // Only the two Movies files count.
        assertEquals("2 Media files", text(info.getWindow().getDecorView(), R.id.tv_count));
        // 4044 + 2044 = 6088 bytes; 6088 / 1024 ≈ 5.95, shown as 5.9 KB.
        assertEquals("5.9 KB (6088 bytes)", text(info.getWindow().getDecorView(), R.id.tv_size));
        info.findViewById(R.id.btn_ok).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void withoutTheVideoPermissionTheBrowserAsksForItAndListsOnceGranted() throws Exception {
        // No permission is granted in this test, so opening the browser requests it.
        Activity browser = browser();
        String[] asked = shadowOf(browser).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked[0]);
        // Nothing is listed while the permission is missing.
        assertEquals(0, AppDriver.profileCount(browser));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // then delivers the result itself with request code 1.
        browser.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // Both folders are listed once the permission is granted.
        assertEquals(2, AppDriver.profileCount(browser));
    }

    @Test
    public void seekingOnTheRemoteMovesThePlaybackClampedAtTheStartAndHidesTheControlsAfter() throws Exception {
        // The player is opened directly with a hand-built model for holiday.mp4 (_id 1), without
        // the browser.
        FileModel file = new FileModel();
        file.path = MediaStoreProvider.VIDEOS.get(0).getAbsolutePath();
        file.setId("1");
        // Cleared so no playlist from an earlier test carries into this player.
        PlaybackSession.getInstance().playlist = null;
        FilePlayerActivity player = (FilePlayerActivity) open(new Intent(app, FilePlayerActivity.class)
                .putExtra("model", file).putExtra("id", "1"));
        Player engine = player.getPlayer();
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED));
        // 2000 samples at 8000 Hz end at 250 ms.
        assertEquals(250L, engine.getCurrentPosition());
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        // One left press steps back 10 s (-10000 ms). From 250 ms that would fall below zero, so
        // the position is clamped to 0.
        assertEquals(-10000L, player.seekOffset);
        assertEquals(0L, engine.getCurrentPosition());
        PlayerView view = player.findViewById(R.id.playerView);
        // The seek shows the controls.
        assertTrue(view.isControllerVisible());
        // The file plays on from the start to its end (which shows the controls too) before the
        // seek's 3 s are up.
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED));
        // Three more seconds pass the seek's timeout, so the controls hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(view.isControllerVisible());
        // A forward step from the end goes past the 250 ms file, which ends again at its length.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED));
        assertEquals(250L, engine.getCurrentPosition());
    }
}
