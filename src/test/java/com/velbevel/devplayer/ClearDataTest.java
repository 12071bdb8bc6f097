/*
 * Checks the clear-data screen against databases seeded directly through AppDriver.insert. The
 * seed is one recent watch per type for the current profile, one more watch for another profile,
 * and one favourite per type. counts() reads back six numbers in the same order as the screen's
 * rows, so each expected list, such as [1, 1, 1, 0, 1, 1], marks the emptied lists with zeros.
 * clearRow finds a row by its label, presses its delete button and answers the latest dialog. It
 * fails with "no row" when no label matches.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.parental.AppPrefs;
import app.parental.DatabaseHelper;
import app.parental.RecentWatchDatabase;

import com.velbevel.devplayer.activities.ClearActivity;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The clear-data screen: each row empties one list (watch history or favourites of one type) once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {

    /**
     * This order drives both the seeding and counts(), and it follows the order of the screen's
     * rows: movie, series, live.
     */
    private static final String[] TYPES = {"movie", "series", "live"};

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void movieFavouritesAreClearedFromTheSettings() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        seedWatchesAndFavourites();
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        // Tile 10 of the settings grid opens the clear-data screen.
        Activity clear = AppDriver.open(AppDriver.tapTile(grid, 10));
        assertEquals("Delete Favourites", AppDriver.text(clear, R.id.textDeleteFav));

        clearRow(clear, "Movie favourites", R.id.btn_yes);
        // Only the fourth count, movie favourites, drops to zero.
        assertEquals("[1, 1, 1, 0, 1, 1]", counts().toString());
        assertEquals("Deleted", AppDriver.lastToast());

        // The browser's Favourites, after the rows of All: empty, no rows.
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        // The list of streams is taken before switching category, so the check below reads the
        // same view.
        RecyclerView streams = AppDriver.rows(browser.findViewById(R.id.recyclerView));
        AppDriver.tapRow(browser.findViewById(R.id.recyclerViewCategories), "Favourites");
        assertTrue(AppDriver.idleUntil(() -> browser.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE));
        // No adapter may be set when nothing loaded, so a missing adapter counts as zero rows.
        assertEquals(0, streams.getAdapter() == null ? 0 : streams.getAdapter().getItemCount());
    }

    @Test
    public void eachRowEmptiesItsOwnListOnlyWhenConfirmed() throws Exception {
        seedWatchesAndFavourites();
        Activity clear = AppDriver.open(new android.content.Intent(RuntimeEnvironment.getApplication(), ClearActivity.class));
        String[] rows = {"Movie watch history", "Series watch history", "Live TV watch history",
                "Movie favourites", "Series favourites", "Live TV favourites"};
        assertEquals(List.of(rows), rowTitles(clear));

        // Answering no to Series favourites leaves all six counts at 1.
        clearRow(clear, rows[4], R.id.btn_no);
        assertEquals("[1, 1, 1, 1, 1, 1]", counts().toString());
        Integer[] expected = {1, 1, 1, 1, 1, 1};
        // Each pass clears the next row in order, so zeros build up from the left: after the third
        // pass the expected list is [0, 0, 0, 1, 1, 1].
        for (int i = 0; i < rows.length; i++) {
            clearRow(clear, rows[i], R.id.btn_yes);
            expected[i] = 0;
            assertEquals(List.of(expected), counts());
        }
        // Another profile's watch history is not this profile's to clear.
        assertEquals(1, DatabaseUtils.queryNumEntries(AppDriver.store("parentalControlRepository").getReadableDatabase(),
                RecentWatchDatabase.TABLE_RECENT_WATCHES));
        AppDriver.click(clear, R.id.ivBack);
        assertTrue(clear.isFinishing());
    }

    /** One watch of the profile per type, one of another profile, and one favourite per type (of the stub's streams). */
    private static void seedWatchesAndFavourites() throws Exception {
        // counts() reads the same key with the same "-1" default, so seeding and counting agree on
        // the profile.
        String profile = AppPrefs.prefs.getString("userId", "-1");
        // Row i goes with TYPES[i]: 201 as a movie, 301 as a series, 101 as live.
        String[][] streams = {{"201", "Fast Road"}, {"301", "Harbour Lights"}, {"101", "News One"}};
        for (int i = 0; i < TYPES.length; i++) {
            AppDriver.insert("parentalControlRepository", RecentWatchDatabase.TABLE_RECENT_WATCHES, "userid", profile, "stream_id", streams[i][0], "name", streams[i][1], "stream_type", TYPES[i]);
            // Favourites carry no userid, so counts() filters them by stream type alone.
            AppDriver.insert("parentalStore", DatabaseHelper.TABLE_FAVOURITE, "stream_id", streams[i][0], "name", streams[i][1], "stream_type", TYPES[i]);
        }
        // Same stream as the profile's movie watch, but under userid "other", so clearing this
        // profile's history must leave it.
        AppDriver.insert("parentalControlRepository", RecentWatchDatabase.TABLE_RECENT_WATCHES, "userid", "other", "stream_id", "201", "name", "Fast Road", "stream_type", "movie");
    }

    /** This profile's watches of movie, series, live, then the favourites of each. */
    private static List<Integer> counts() throws Exception {
        List<Integer> counts = new ArrayList<>();
        String profile = AppPrefs.prefs.getString("userId", "-1");
        for (String type : TYPES) {
            // queryNumEntries returns a long, which is narrowed to int so the list compares with
            // Integer values.
            counts.add((int) DatabaseUtils.queryNumEntries(AppDriver.store("parentalControlRepository").getReadableDatabase(),
                    RecentWatchDatabase.TABLE_RECENT_WATCHES, "userid = ? AND stream_type = ?", new String[] {profile, type}));
        }
        for (String type : TYPES) {
            counts.add((int) DatabaseUtils.queryNumEntries(AppDriver.store("parentalStore").getReadableDatabase(),
                    DatabaseHelper.TABLE_FAVOURITE, "stream_type = ?", new String[] {type}));
        }
        return counts;
    }

    private static List<String> rowTitles(Activity clear) throws InterruptedException {
        RecyclerView rows = AppDriver.rows(clear.findViewById(R.id.recyclerView));
        List<String> titles = new ArrayList<>();
        // Labels are read in adapter order, which is the order the screen shows.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(AppDriver.text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.textDelete));
        }
        return titles;
    }

    /** Presses the row's delete button, then the confirmation's button (yes or no). */
    private static void clearRow(Activity clear, String title, int answer) throws InterruptedException {
        RecyclerView rows = AppDriver.rows(clear.findViewById(R.id.recyclerView));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(AppDriver.text(row, R.id.textDelete))) {
                row.findViewById(R.id.buttonDelete).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // answer is the id of the dialog's button, R.id.btn_yes or R.id.btn_no.
                dialog.findViewById(answer).performClick();
                // Idling lets the deletion and its toast finish before the caller reads counts.
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
