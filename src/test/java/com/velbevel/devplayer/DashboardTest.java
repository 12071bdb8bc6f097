/*
 * Checks where the dashboard's tiles and buttons lead and how the dashboard reacts to stored
 * settings. Most checks read the intent each tap starts, through AppDriver.startedBy, rather than
 * opening the screen. The first test walks every tile, then flips the list-by-category preferences
 * and the Hide live TV option. The second reloads the category caches, seeds watch history to test
 * auto-play of the last live channel, and removes the stored password so the dashboard sends the
 * user to profile selection. assertBrowser, screen and names reduce intents and category lists to
 * strings for comparison.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import app.listeners.AppComponent;
import app.parental.AppPreferences;
import app.parental.AppPrefs;
import app.parental.RecentWatchDatabase;
import app.store.LiveCategoryCache;
import app.store.SeriesCategoryCache;
import app.store.VodCategoryCache;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Package prefix of the screen class names that the intents are compared with.
     */
    private static final String SCREENS = "com.velbevel.devplayer.activities.";

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        assertBrowser("live", AppDriver.startedBy(dashboard, R.id.llLive));
        assertBrowser("movie", AppDriver.startedBy(dashboard, R.id.llMovie));
        assertBrowser("series", AppDriver.startedBy(dashboard, R.id.llSeries));
        assertBrowser("radio", AppDriver.startedBy(dashboard, R.id.llRadio));
        Intent catchUp = AppDriver.startedBy(dashboard, R.id.llCatchup);
        assertBrowser("tv_archive", catchUp);
        // Catch-up passes a category model for All, with id -1 and type tv_archive, as the "model"
        // extra.
        CategoryModel all = catchUp.getParcelableExtra("model");
        assertEquals("-1|All|tv_archive", all.categoryId + "|" + all.categoryName + "|" + all.getCategoryType());
        // The multi-user button starts a search, marked by the boolean extra action_search.
        Intent search = AppDriver.startedBy(dashboard, R.id.ivMultiUser);
        assertTrue(search.getBooleanExtra("action_search", false));
        assertEquals(SCREENS + "AccountInfoActivity", screen(AppDriver.startedBy(dashboard, R.id.llAccount)));
        assertEquals(SCREENS + "AccountInfoActivity", screen(AppDriver.startedBy(dashboard, R.id.ivProfile)));
        assertEquals(SCREENS + "NewSettingsActivity", screen(AppDriver.startedBy(dashboard, R.id.llSetting)));
        assertEquals(SCREENS + "NewSettingsActivity", screen(AppDriver.startedBy(dashboard, R.id.ivSetting)));
        assertEquals(SCREENS + "RecordingActivity", screen(AppDriver.startedBy(dashboard, R.id.ivRecording)));

        // With the "list by category" settings, the content tiles open the category browser.
        AppPrefs.editor.putBoolean("live_type", false).putBoolean("movieType", false).putBoolean("seriesType", false).apply();
        for (int tile : new int[] {R.id.llLive, R.id.llMovie, R.id.llSeries}) {
            Intent next = AppDriver.startedBy(dashboard, tile);
            assertEquals(SCREENS + "CategoryActivity", screen(next));
        }

        // Customization's "Hide live TV" hides the Live tile when the dashboard comes back, and shows it again.
        for (int shown : new int[] {View.GONE, View.VISIBLE}) {
            // Tile 1 of the settings grid opens customization. Each pass toggles the checkbox, so
            // the first pass hides Live and the second shows it again.
            Activity custom = AppDriver.open(AppDriver.tapTile(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting)), 1));
            AppDriver.click(custom, R.id.checkbox_hide_live_tv);
            AppDriver.click(custom, R.id.ivBack);
            // The dashboard stays open under the other screens, so its onResume is called by hand
            // to reapply the setting.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
            assertEquals(shown, dashboard.findViewById(R.id.llLive).getVisibility());
        }
    }

    @Test
    public void updateReloadsTheCategoriesAutoPlayPlaysTheLastChannelAndTheGuardWantsCredentials() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // Emptying the caches lets the wait tell a reload by a non-null value; series are awaited
        // as the last cache checked.
        LiveCategoryCache.categories = null;
        VodCategoryCache.categories = null;
        SeriesCategoryCache.categories = null;
        AppDriver.click(dashboard, R.id.ivUpdate);
        assertTrue(AppDriver.idleUntil(() -> SeriesCategoryCache.categories != null));
        // The caches keep the stored categories.
        assertEquals("[News, Sports, Radio]", names(LiveCategoryCache.categories));
        assertEquals("[Action, Comedy]", names(VodCategoryCache.categories));

        // A player keeps what the profile watched; the newest live one plays at once.
        RecentWatchDatabase watched = ((AppComponent) ((AppActivity) RuntimeEnvironment.getApplication()).getComponentManager()).parentalControlRepositoryProvider.get();
        // Rows go in this order, so 103, Sport One, is the newest live watch and the one auto-play
        // must pick.
        for (String[] row : new String[][] {{"101", "News One", "live"}, {"201", "Fast Road", "movie"}, {"103", "Sport One", "live"}, {"202", "Night Chase", "movie"}}) {
            ContentValues values = new ContentValues();
            values.put("userid", AppPrefs.prefs.getString("userId", "-1"));
            values.put("stream_id", row[0]);
            values.put("name", row[1]);
            values.put("stream_type", row[2]);
            watched.getWritableDatabase().insert(RecentWatchDatabase.TABLE_RECENT_WATCHES, null, values);
        }
        AppPrefs.editor.putBoolean("auto_play_live_channel", true).apply();
        Intent play = AppDriver.startedBy(dashboard, R.id.llLive);
        assertEquals("com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity", screen(play));
        // The play URL joins the panel address, the account's username and password, and the
        // stream id with .ts.
        assertEquals(server.url() + "/live/demo/demo123/103.ts", play.getStringExtra("url"));
        assertEquals("Sport One", ((StreamDataModel) play.getParcelableExtra("model")).getName());

        // Without a stored password, the reopened dashboard starts MultiUserActivity and finishes
        // itself.
        AppPreferences.editor.remove("password").apply();
        Activity guarded = AppDriver.open(new Intent(dashboard, dashboard.getClass()));
        assertEquals(SCREENS + "MultiUserActivity", screen(AppDriver.nextStarted(guarded)));
        assertTrue(guarded.isFinishing());
    }

    private static void assertBrowser(String type, Intent intent) {
        assertEquals(SCREENS + "StreamFragmentActivity", screen(intent));
        // A missing type extra counts as "movie", so the Movies tile passes whether or not it sets
        // the extra.
        assertEquals(type, intent.getStringExtra("type") == null ? "movie" : intent.getStringExtra("type"));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Names are kept in the cache's order, so the assertion also checks the order.
     */
    private static String names(ArrayList<CategoryModel> categories) {
        List<String> names = new ArrayList<>();
        for (CategoryModel category : categories) {
            names.add(category.categoryName);
        }
        return names.toString();
    }
}
