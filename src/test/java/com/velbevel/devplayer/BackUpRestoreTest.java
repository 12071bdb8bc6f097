/*
 * Drives the back-up and restore screens end to end against a fake panel server. It seeds rows
 * into several stores plus two settings, presses the screen's button, and answers the document
 * picker with a temporary file through Robolectric's activity-result shadow. Back-up tests read
 * the written JSON directly. The restore test wipes the stores and compares a full snapshot of
 * every row before and after. Other cases cover per-part check boxes, files that are refused, and
 * a cancelled picker.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CheckBox;

import app.parental.AppPrefs;
import app.parental.DatabaseHelper;
import app.parental.MultiUserDatabase;
import app.parental.RecentWatchDatabase;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.hulktv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** Back up (the chosen parts to the file the document picker gives) and restore (that file read back into the stores). */
@RunWith(RobolectricTestRunner.class)
public class BackUpRestoreTest {

    /**
     * Each pair is a table name and the store key AppDriver.store resolves; the same list drives
     * both the wipe before a restore and the row snapshot in stored().
     */
    private static final String[][] TABLES = {
            {"multi_users", "multiUserDb"}, {DatabaseHelper.TABLE_FAVOURITE, "parentalStore"},
            {RecentWatchDatabase.TABLE_RECENT_WATCHES, "parentalControlRepository"}, {"table_parental_control", "parentalDb"},
            {"table_playlist_categories", "parentalStore"}, {"table_external_player", "externalPlayerDb"}};

    /**
     * Every test gets a fresh folder for its backup file, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void backUpFromTheSettingsWritesTheChosenParts() throws Exception {
        // seed() reads the profile id from the prefs when it is called, so it runs after the
        // dashboard has been opened.
        Activity dashboard = AppDriver.dashboard(server.url());
        seed();
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        Activity backUp = AppDriver.open(AppDriver.tapTile(grid, 14));
        File file = folder.newFile();
        // pick returns the picker intent, so the action and the suggested file name can be checked
        // after the file has been written.
        Intent picker = pick(backUp, R.id.btn_positive, file);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // The suggested name is backup_, eight digits, an underscore, six digits and the .dev
        // extension.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).matches("backup_\\d{8}_\\d{6}\\.dev"));
        assertTrue(backUp.isFinishing());

        JSONObject backup = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Keys are sorted first, so the check does not depend on JSONObject's order; with every
        // box checked the file also holds table_series_recent_watch, which seed() never fills.
        assertEquals("[multi_users, settings, table_external_player, table_favorite, table_parental_control, table_playlist_categories, table_recent_watches, table_series_recent_watch]", keys(backup));
        assertEquals("Home", backup.getJSONArray("multi_users").getJSONObject(0).getString("name"));
        assertEquals("Fast Road", backup.getJSONArray("table_favorite").getJSONObject(0).getString("name"));
        assertEquals("News One", backup.getJSONArray("table_recent_watches").getJSONObject(0).getString("name"));
        assertEquals("MX Player", backup.getJSONArray("table_external_player").getJSONObject(0).getString("app_name"));
        assertEquals("Evening", backup.getJSONArray("table_playlist_categories").getJSONObject(0).getString("category_name"));
        assertEquals("Action", backup.getJSONArray("table_parental_control").getJSONObject(0).getString("category_name"));
        assertEquals("HH:mm", backup.getJSONObject("settings").getString("time_format"));
        // The live_format preference is written under the key stream_format, so the ".m3u8" seeded
        // into live_format comes back here.
        assertEquals(".m3u8", backup.getJSONObject("settings").getString("stream_format"));
    }

    @Test
    public void restoreFromTheProfileListGivesTheSameRowsBack() throws Exception {
        AppDriver.dashboard(server.url());
        seed();
        // Snapshot taken before the back-up; after the restore the stores must match it exactly,
        // ids and every column included.
        String stored = stored();
        Activity backUp = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BackUpActivity.class).setAction("BackUp"));
        assertEquals("Back up", AppDriver.text(backUp, R.id.tv_title));
        File file = folder.newFile();
        pick(backUp, R.id.btn_positive, file);

        // Every table is emptied and both settings changed, so an equal snapshot later can only
        // come from the file.
        for (String[] table : TABLES) {
            AppDriver.store(table[1]).getWritableDatabase().delete(table[0], null, null);
        }
        AppPrefs.editor.putString("time_format", "hh:mm a").putString("live_format", "").apply();
        Activity list = AppDriver.profileList();
        // The code keeps the restore entry hidden; its click is what the app joins to it.
        list.findViewById(R.id.ll_restore_backup).performClick();
        Intent intent = AppDriver.nextStarted(list);
        assertEquals("restore", intent.getAction());
        Activity restore = AppDriver.open(intent);
        assertEquals("Restore", AppDriver.text(restore, R.id.tv_title));
        // The restore picker opens an existing document (GET_CONTENT), whereas the back-up picker
        // creates one.
        assertEquals(Intent.ACTION_GET_CONTENT, pick(restore, R.id.btn_positive, file).getAction());
        assertTrue(restore.isFinishing());
        assertEquals(stored, stored());
    }

    @Test
    public void checkBoxesChooseThePartsAndUnreadableFilesAreRefused() throws Exception {
        // Only a profile is added here, without opening the dashboard, before seeding.
        AppDriver.addXtreamProfile("Home", "demo", "demo123", server.url());
        seed();
        BackUpActivity backUp = (BackUpActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BackUpActivity.class).setAction("BackUp"));
        ((CheckBox) backUp.findViewById(R.id.checkboxFavorite)).setChecked(false);
        ((CheckBox) backUp.findViewById(R.id.checkboxSettings)).setChecked(false);
        File file = folder.newFile();
        pick(backUp, R.id.btnBrowse, file);
        JSONObject backup = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("[multi_users, table_external_player, table_parental_control, table_playlist_categories, table_recent_watches, table_series_recent_watch]", keys(backup));

        // A restore of only the parental locks leaves the other stores as they are.
        AppDriver.store("parentalControlRepository").getWritableDatabase().delete(RecentWatchDatabase.TABLE_RECENT_WATCHES, null, null);
        // Both tables are emptied; only the parental-control box stays checked below, so only that
        // table should come back.
        AppDriver.store("parentalDb").getWritableDatabase().delete("table_parental_control", null, null);
        BackUpActivity restore = openRestore();
        for (int box : new int[] {R.id.checkboxFavorite, R.id.checkboxPlaylist, R.id.checkboxRecentWatch, R.id.checkboxExternalPlayer, R.id.checkboxSettings}) {
            ((CheckBox) restore.findViewById(box)).setChecked(false);
        }
        pick(restore, R.id.btn_positive, file);
        assertTrue(restore.isFinishing());
        // Recent watches stay empty because that part was unchecked; the parental lock row is
        // restored from the file.
        assertEquals(0, count("parentalControlRepository", RecentWatchDatabase.TABLE_RECENT_WATCHES));
        assertEquals(1, count("parentalDb", "table_parental_control"));

        // A file without profiles, or with no JSON in it, restores nothing and the screen stays.
        for (String content : new String[] {"{\"table_favorite\": []}", "not a backup"}) {
            // The same file is overwritten with each bad content in turn.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            BackUpActivity refused = openRestore();
            pick(refused, R.id.btn_positive, file);
            assertFalse(refused.isFinishing());
            // The view model reports FALSE, distinct from the null a never-started restore leaves.
            assertEquals(Boolean.FALSE, refused.getViewModel().getRestoreResult().getValue());
            // The favourite seeded earlier is still there, so the refused file with an empty
            // favourites array has not cleared that table.
            assertEquals(1, count("parentalStore", DatabaseHelper.TABLE_FAVOURITE));
        }
        // Only the toast from the last attempt, the non-JSON file, is checked.
        assertEquals("The backup could not be read", AppDriver.lastToast());

        // A picker left without a file starts nothing.
        BackUpActivity cancelled = openRestore();
        // Clicked directly rather than through pick(), because the result returned here is a
        // cancel with no data.
        AppDriver.click(cancelled, R.id.btn_positive);
        ShadowActivity.IntentForResult picker = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        // Null rather than FALSE: no restore was attempted at all.
        assertNull(cancelled.getViewModel().getRestoreResult().getValue());
    }

    private static BackUpActivity openRestore() throws Exception {
        return (BackUpActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BackUpActivity.class).setAction("restore"));
    }

    /** Presses the button, then returns the file from the document picker the screen opened; gives the picker's intent. */
    private static Intent pick(Activity screen, int button, File file) throws InterruptedException {
        AppDriver.click(screen, button);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until the screen finishes, which is how the successful back-ups and restores end.
        AppDriver.idleUntil(screen::isFinishing);
        return picker.intent;
    }

    private static long count(String provider, String table) throws Exception {
        // Row count of the table in the named store.
        return android.database.DatabaseUtils.queryNumEntries(AppDriver.store(provider).getReadableDatabase(), table);
    }

    /** A favourite movie, a live channel watched, a playlist, an added player, the Action category locked, two settings changed. */
    private static void seed() throws Exception {
        // "-1" is what the rows get if no profile id has been stored yet.
        String profile = AppPrefs.prefs.getString("userId", "-1");
        AppDriver.insert("parentalStore", DatabaseHelper.TABLE_FAVOURITE, "stream_id", "201", "name", "Fast Road", "stream_type", "movie");
        AppDriver.insert("parentalControlRepository", RecentWatchDatabase.TABLE_RECENT_WATCHES, "userid", profile, "stream_id", "101", "name", "News One", "stream_type", "live");
        AppDriver.insert("externalPlayerDb", "table_external_player", "app_name", "MX Player", "package_name", "com.mxtech.videoplayer.ad");
        AppDriver.insert("parentalStore", "table_playlist_categories", "userid", profile, "category_name", "Evening", "category_type", "movie");
        AppDriver.insert("parentalDb", "table_parental_control", "userid", profile, "category_id", "10", "category_type", "movie", "category_name", "Action");
        // apply() writes in memory at once, so later reads in the same test see these values.
        AppPrefs.editor.putString("time_format", "HH:mm").putString("live_format", ".m3u8").apply();
    }

    /** Every row of the tables a backup holds, and the two settings. */
    private static String stored() throws Exception {
        List<String> rows = new ArrayList<>();
        for (String[] table : TABLES) {
            // SELECT * with every column read as a string; each row is prefixed with its table
            // name, so rows, column values and order must all match between two snapshots.
            try (Cursor cursor = AppDriver.store(table[1]).getReadableDatabase().rawQuery("SELECT * FROM " + table[0], null)) {
                while (cursor.moveToNext()) {
                    List<String> row = new ArrayList<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.add(cursor.getString(i));
                    }
                    rows.add(table[0] + row);
                }
            }
        }
        // The two settings are joined as one entry, e.g. "HH:mm .m3u8" after seed().
        rows.add(AppPrefs.prefs.getString("time_format", "") + " " + AppPrefs.prefs.getString("live_format", ""));
        return rows.toString();
    }

    private static String keys(JSONObject json) {
        // TreeSet gives a sorted, duplicate-free key list for a stable string comparison.
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys.toString();
    }
}
