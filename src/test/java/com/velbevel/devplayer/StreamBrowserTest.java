/*
 * Drives the stream browsers opened from the dashboard's Live, Movie and Radio tiles against the
 * rule's stub panel. The checks are read from the titles in the category and stream lists. They
 * cover category choice from the list and from the dialog, search, Z-to-A sorting, the three live
 * layouts, how the hide-all and customization preferences change the category list, an empty first
 * category, hidden tile names, and the category-free radio screen.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LiveStreamAdapter;
import app.adapters.StreamAdapter;
import app.parental.AppPrefs;

import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.hulktv.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class StreamBrowserTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void liveBrowserChoosesCategoriesSearchesSortsAndSwitchesViews() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive));
        View categories = browser.findViewById(R.id.recyclerViewCategories);
        View streams = browser.findViewById(R.id.recyclerView);
        // The built-in All, Favourites and Recent watch come first, then the panel's categories,
        // then Uncategorised. At first all five streams are listed.
        assertEquals("[All, Favourites, Recent watch, News, Sports, Radio, Uncategorised]", AppDriver.titles(categories).toString());
        assertEquals("[News One, News Two, Sport One, Sport Mirror, Radio One]", AppDriver.titles(streams).toString());
        assertEquals(View.GONE, browser.findViewById(R.id.progressBar).getVisibility());

        AppDriver.tapRow(categories, "Sports");
        // After each action that changes the filter, the expected list is passed to titlesWhen as
        // well as compared with its result.
        assertEquals("[Sport One, Sport Mirror]", AppDriver.titlesWhen(streams, "[Sport One, Sport Mirror]"));
        assertEquals("Sports", AppDriver.text(browser, R.id.tv_cat_selection));

        AppDriver.click(browser, R.id.ll_select_categories);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.tapRow(dialog.findViewById(R.id.recyclerView), "News");
        // Picking a row closes the category dialog by itself.
        assertFalse(dialog.isShowing());
        assertEquals("[News One, News Two]", AppDriver.titlesWhen(streams, "[News One, News Two]"));

        AppDriver.click(browser, R.id.ivSearch);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.rl_search_appbar).getVisibility());
        AppDriver.type(browser, R.id.et_searchText, "TWO");
        assertEquals("[News Two]", AppDriver.titlesWhen(streams, "[News Two]"));
        AppDriver.type(browser, R.id.et_searchText, "");
        // Clearing the query brings back both News streams, so search filters within the chosen
        // category and leaves it in place.
        assertEquals("[News One, News Two]", AppDriver.titlesWhen(streams, "[News One, News Two]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.click(browser, R.id.ivSearch);
        assertEquals(View.GONE, browser.findViewById(R.id.rl_search_appbar).getVisibility());

        AppDriver.click(browser, R.id.iv_sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rb_ztoa)).setChecked(true);
        sort.findViewById(R.id.btn_positive).performClick();
        assertEquals("[News Two, News One]", AppDriver.titlesWhen(streams, "[News Two, News One]"));

        // Besides hiding the category panel, ivMenu stores isStreamSmallView as false. Because
        // getBoolean is given true as its default, the check also fails when the key was never
        // written.
        AppDriver.click(browser, R.id.ivMenu);
        assertEquals(View.GONE, browser.findViewById(R.id.categoryPanel).getVisibility());
        assertFalse(AppPrefs.prefs.getBoolean("isStreamSmallView", true));

        // Live layout types: the EPG list (1), then the channel grid (2) and the list of tiles (3), then 1 again.
        RecyclerView grid = (RecyclerView) streams;
        assertTrue(grid.getAdapter() instanceof LiveStreamAdapter);
        // Each press of iv_type moves liveItemType 1→2→3→1. Layout 1 uses LiveStreamAdapter and 2
        // and 3 use StreamAdapter, and the Z-to-A order from the sort dialog survives every
        // adapter swap.
        for (int type : new int[] {2, 3, 1}) {
            AppDriver.click(browser, R.id.iv_type);
            assertEquals(type, AppPrefs.prefs.getInt("liveItemType", 1));
            assertEquals(type == 1 ? LiveStreamAdapter.class : StreamAdapter.class, grid.getAdapter().getClass());
            assertEquals("[News Two, News One]", AppDriver.titles(streams).toString());
        }

        AppDriver.click(browser, R.id.ivBack);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFreshInstallHidesAllAndCustomizationShowsTheNextTimeTheBrowserOpens() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // With hideAllMovieCat absent, as on a fresh install, All is left out of the movie
        // categories while Favourites, Recent watch and Uncategorised stay.
        AppPrefs.editor.remove("hideAllMovieCat").apply();
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        assertEquals("[Favourites, Recent watch, Action, Comedy, Uncategorised]",
                AppDriver.titles(browser.findViewById(R.id.recyclerViewCategories)).toString());
        // Tile 1 of the settings grid is the customization screen, where the hide-all box starts
        // out checked.
        Activity custom = AppDriver.open(AppDriver.tapTile(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting)), 1));
        assertTrue(((CheckBox) custom.findViewById(R.id.checkbox_hide_all_movie_cat)).isChecked());
        // Clicking these three boxes removes Favourites, Recent watch and Uncategorised. The
        // reopened browser at 267 then lists only the panel's own categories.
        for (int box : new int[] {R.id.checkboxFavMovie, R.id.checkboxRecentWatchMovie, R.id.checkboxHideUnCategoryMovies}) {
            AppDriver.click(custom, box);
        }
        AppDriver.click(custom, R.id.ivBack);
        browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        assertEquals("[Action, Comedy]", AppDriver.titles(browser.findViewById(R.id.recyclerViewCategories)).toString());
    }

    @Test
    public void anEmptyFirstCategoryShowsNothingToShow() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // Removing the key hides All, so Favourites becomes the first category and holds no
        // streams.
        AppPrefs.editor.remove("hideAllLiveCat").apply();
        // Its stream list can be shown while the categories still are (a quick load): opened a few
        // times, each run at once, without pauses.
        for (int i = 0; i < 16; i++) {
            // Built with setup() and no timed idling, 16 times over, to include runs where the
            // stream list is shown while the categories are still loading.
            Activity browser = Robolectric.buildActivity(StreamFragmentActivity.class, AppDriver.startedBy(dashboard, R.id.llLive)).setup().get();
            // Runs queued main-looper tasks until Favourites is the selected category, capped at
            // 100000 rounds so a screen that never selects it cannot hang the test.
            for (int n = 0; n < 100000 && !"Favourites".equals(AppDriver.text(browser, R.id.tv_cat_selection)); n++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            AppDriver.idle();
            assertEquals(View.VISIBLE, browser.findViewById(R.id.noDataLayout).getVisibility());
            // Finished so each round starts with a new browser.
            browser.finish();
        }
    }

    @Test
    public void tilesOfATypeWithItsNameHiddenShowNoName() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        AppPrefs.editor.putBoolean("isHideMovieName", true).apply();
        RecyclerView tiles = AppDriver.rows(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie)).findViewById(R.id.recyclerView));
        // With isHideMovieName set, the title view of the first movie tile is GONE.
        assertEquals(View.GONE, tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void radioListsItsStationsWithoutCategories() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity radio = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llRadio));
        assertEquals("[Radio One]", AppDriver.titles(radio.findViewById(R.id.recyclerView)).toString());
        assertEquals(AppDriver.string(R.string.radio), AppDriver.text(radio, R.id.tv_title));
        // Radio lists only its station and hides both the category panel and the category
        // selector.
        assertEquals(View.GONE, radio.findViewById(R.id.categoryPanel).getVisibility());
        assertEquals(View.GONE, radio.findViewById(R.id.ll_select_categories).getVisibility());
    }
}
