/*
 * Drives the category browser and the stream screen through their views, against the panel that
 * the AppDriver.Panel rule serves, to check that search, sort and category switching change the
 * lists they show. The first test opens the browser from the dashboard's Movies tile with
 * list-by-category set, then taps a category and follows the intent into StreamActivity. The
 * second test starts StreamActivity directly from a search intent for series. The first listing of
 * each screen is read at once with AppDriver.titles. After a search, sort or tap,
 * AppDriver.titlesWhen is given the titles it should reach.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.parental.AppPrefs;

import com.velbevel.hulktv.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CategoryBrowserTest {

    /**
     * server.url() is handed to AppDriver.dashboard, so the categories and streams in these lists
     * come from this panel.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void categoryBrowserSearchesSortsAndOpensACategory() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // With movieType false, the Movies tile opens the category browser instead of the stream
        // list, which DashboardTest also checks.
        AppPrefs.editor.putBoolean("movieType", false).apply();
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        assertEquals(AppDriver.string(R.string.movies), AppDriver.text(browser, R.id.tv_title));
        View list = browser.findViewById(R.id.recyclerView);
        // The three fixed entries come first, then the panel's movie categories, then
        // Uncategorised.
        assertEquals("[All, Favourites, Recent watch, Action, Comedy, Uncategorised]", AppDriver.titles(list).toString());

        AppDriver.click(browser, R.id.ivSearch);
        // The upper-case "COM" still matches Comedy, so the filter ignores case.
        AppDriver.type(browser, R.id.et_searchText, "COM");
        assertEquals("[Comedy]", AppDriver.titlesWhen(list, "[Comedy]"));
        // A second tap on the search icon closes the search and empties the field, which the next
        // line checks.
        AppDriver.click(browser, R.id.ivSearch);
        assertEquals("", AppDriver.text(browser, R.id.et_searchText));

        // Z to A reverses only the panel's categories: All, Favourites and Recent watch stay first
        // and Uncategorised stays last, so Comedy moves ahead of Action.
        AppDriver.click(browser, R.id.iv_sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rb_ztoa)).setChecked(true);
        sort.findViewById(R.id.btn_positive).performClick();
        String sorted = "[All, Favourites, Recent watch, Comedy, Action, Uncategorised]";
        assertEquals(sorted, AppDriver.titlesWhen(list, sorted));

        // Tapping a category starts StreamActivity. nextStarted returns the intent the browser
        // started, and open launches it so its views can be read.
        AppDriver.tapRow(list, "Action");
        Intent category = AppDriver.nextStarted(browser);
        assertEquals("com.velbevel.devplayer.activities.StreamActivity", category.getComponent().getClassName());
        Activity streams = AppDriver.open(category);
        View rows = streams.findViewById(R.id.recyclerView);
        assertEquals("[Fast Road, Night Chase]", AppDriver.titles(rows).toString());
        // tv_cat_selection names the category the stream screen was opened with.
        assertEquals("Action", AppDriver.text(streams, R.id.tv_cat_selection));

        // The side list: another category, then an empty one (no favourites stored) shows no rows but "Nothing to show".
        AppDriver.tapRow(streams.findViewById(R.id.recyclerViewCategories), "Comedy");
        // Picking another category in the side list reloads the same stream list in place.
        assertEquals("[Lost Socks]", AppDriver.titlesWhen(rows, "[Lost Socks]"));
        AppDriver.tapRow(streams.findViewById(R.id.recyclerViewCategories), "Favourites");
        // An empty list has no titles to wait for, so the adapter's count is polled until it
        // reaches zero.
        assertTrue(AppDriver.idleUntil(() -> ((RecyclerView) rows).getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, streams.findViewById(R.id.includeNoDataLayout).getVisibility());
    }

    @Test
    public void streamActivityRunsFromItsSearchIntent() throws Exception {
        AppDriver.dashboard(server.url());
        // The "action_search" action with type "series" makes StreamActivity open on the series
        // categories with its search bar already showing.
        Intent intent = new Intent("action_search").setClassName(org.robolectric.RuntimeEnvironment.getApplication(),
                "com.velbevel.devplayer.activities.StreamActivity").putExtra("type", "series");
        Activity screen = AppDriver.open(intent);
        View categories = screen.findViewById(R.id.recyclerViewCategories);
        View streams = screen.findViewById(R.id.recyclerView);
        assertEquals("[All, Favourites, Recent watch, Drama, Kids, Uncategorised]", AppDriver.titles(categories).toString());
        assertEquals("[Harbour Lights, Paper Planes]", AppDriver.titles(streams).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_search_appbar).getVisibility());

        AppDriver.type(screen, R.id.et_searchText, "paper");
        assertEquals("[Paper Planes]", AppDriver.titlesWhen(streams, "[Paper Planes]"));
        // One second of main-looper time passes, so any delayed posts from typing have run before
        // the search is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.click(screen, R.id.ivSearch);
        // Closing the search brings back every stream of the category.
        assertEquals("[Harbour Lights, Paper Planes]", AppDriver.titlesWhen(streams, "[Harbour Lights, Paper Planes]"));

        AppDriver.click(screen, R.id.iv_sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioButton) sort.findViewById(R.id.rb_ztoa)).setChecked(true);
        sort.findViewById(R.id.btn_positive).performClick();
        // Sorting applies to the stream list as well as to categories.
        assertEquals("[Paper Planes, Harbour Lights]", AppDriver.titlesWhen(streams, "[Paper Planes, Harbour Lights]"));

        AppDriver.tapRow(categories, "Drama");
        assertEquals("[Harbour Lights]", AppDriver.titlesWhen(streams, "[Harbour Lights]"));

        // The menu button hides the side category list.
        AppDriver.click(screen, R.id.ivMenu);
        assertEquals(View.GONE, screen.findViewById(R.id.sideCategories).getVisibility());
        AppDriver.click(screen, R.id.ivBack);
        assertTrue(screen.isFinishing());
    }
}
