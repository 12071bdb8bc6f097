/*
 * Loads the stub catalogue through the dashboard, then queries the dashboard's stream view model
 * for category lists and stream lists under different settings. Favourites, recent watches and an
 * uncategorised movie are written straight into the stores that AppComponent provides, and the
 * view model's results are read back. Each helper clears the LiveData it reads and waits until a
 * new value arrives, so stale results cannot pass. Sort order is switched through SortOrderHelper,
 * and search is run on the list left by the last load.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;

import androidx.lifecycle.MutableLiveData;

import app.listeners.AppComponent;
import app.parental.AppPrefs;
import app.parental.MovieDao;
import app.parental.RecentWatchDatabase;
import app.parental.SortOrderHelper;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The category and search rules of the stream screens, on the imported stub content. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingRulesTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();
    /**
     * The dashboard's view model, shared by every helper below, so each load overwrites the
     * LiveData the previous one used.
     */
    private StreamCatViewModel content;

    @Before
    public void importContent() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        content = ((NewDashboardActivity) dashboard).viewModel.getValue();
    }

    @Test
    public void categoryAndSearchRules() throws Exception {
        AppComponent app = (AppComponent) ((AppActivity) RuntimeEnvironment.getApplication()).getComponentManager();
        // Each special category is left out by its setting, at the next load.
        assertEquals("[All, Favourites, Recent watch, News, Sports, Radio, Uncategorised]", categories("live"));
        AppPrefs.editor.putBoolean("hideAllLiveCat", true).putBoolean("hideFavLive", true)
                .putBoolean("hideRecentWatchLive", true).putBoolean("hideUnCategoryLiveEnable", true).apply();
        // With the four hide flags on, the seven names drop to the three panel categories.
        assertEquals("[News, Sports, Radio]", categories("live"));
        // Catch-up (under the live settings): the categories and channels with an archive; radio: the radio stations.
        assertEquals("[News]", categories("tv_archive"));
        assertEquals("[News One]", streams("tv_archive", "-1"));
        assertEquals("[Radio One]", streams("radio", "-6"));

        // Favourites and recent watches of the type; recent ones newest first, of this profile only.
        MovieDao store = app.parentalStoreProvider.get();
        // Both rows are favourites, but only the movie appears when movies are listed.
        store.addStreams(new ArrayList<>(List.of(stream("203", "Lost Socks", "movie", "11"), stream("101", "News One", "live", "1"))), "favourite");
        assertEquals("[Lost Socks]", streams("movie", "-3"));
        RecentWatchDatabase watched = app.parentalControlRepositoryProvider.get();
        String profile = AppPrefs.prefs.getString("userId", "-1");
        // Three watches, one under another profile; names equal the stream ids, so the result
        // shows which rows survived: 202 is dropped and 203, inserted last, comes first.
        for (String[] row : new String[][] {{profile, "201"}, {"other", "202"}, {profile, "203"}}) {
            ContentValues values = new ContentValues();
            values.put("userid", row[0]);
            values.put("stream_id", row[1]);
            values.put("name", row[1]);
            values.put("stream_type", "movie");
            watched.getWritableDatabase().insert(RecentWatchDatabase.TABLE_RECENT_WATCHES, null, values);
        }
        assertEquals("[203, 201]", streams("movie", "-4"));

        // Uncategorised: streams whose category the panel does not list.
        store.addStreams(new ArrayList<>(List.of(stream("204", "Odd One", "movie", "99"))), "movie");
        assertEquals("[Odd One]", streams("movie", "-2"));
        // Only the two panel movies of category 10; the added movies belong to other categories.
        assertEquals("[Fast Road, Night Chase]", streams("movie", "10"));

        // Sort orders of a type: top added, A to Z, Z to A, channel order.
        SortOrderHelper.setSortOrder("movie", "1");
        assertEquals("[Lost Socks, Night Chase, Fast Road, Odd One]", streams("movie", "-1"));
        SortOrderHelper.setSortOrder("movie", "2");
        assertEquals("[Fast Road, Lost Socks, Night Chase, Odd One]", streams("movie", "-1"));
        SortOrderHelper.setSortOrder("movie", "3");
        assertEquals("[Odd One, Night Chase, Lost Socks, Fast Road]", streams("movie", "-1"));
        SortOrderHelper.setSortOrder("movie", "5");
        assertEquals("[Odd One, Lost Socks, Night Chase, Fast Road]", streams("movie", "-1"));

        // Search: any case, trimmed; the live EPG list gets its own results.
        ArrayList<StreamDataModel> live = content.getStreamData().getValue();
        // " NIGHT " is trimmed and compared without case, so it matches only Night Chase.
        content.searchStreams(" NIGHT ", live, false);
        assertEquals("[Night Chase]", names(content.getFilteredStreams().getValue()));
        // With the last flag true, results go to the live list. "o" matches three names in list
        // order; Night Chase has no o.
        content.searchStreams("o", live, true);
        assertEquals("[Odd One, Lost Socks, Fast Road]", names(content.getFilteredLiveStreams().getValue()));
    }

    /**
     * Clears the category LiveData, then waits for a non-null value so a result from an earlier
     * load cannot be read. The four labels name the special categories.
     */
    private String categories(String type) throws InterruptedException {
        MutableLiveData<ArrayList<CategoryModel>> data = content.getCategoryData();
        data.setValue(null);
        content.loadCategories(type, "Uncategorised", "Recent watch", "Favourites", "All");
        AppDriver.idleUntil(() -> data.getValue() != null);
        List<String> names = new ArrayList<>();
        for (CategoryModel category : data.getValue()) {
            names.add(category.categoryName);
        }
        return names.toString();
    }

    /**
     * Same clear-then-wait pattern for streams; the type string is passed both as the type and as
     * the last argument.
     */
    private String streams(String type, String categoryId) throws InterruptedException {
        content.getStreamData().setValue(null);
        content.loadStreams(type, categoryId, type);
        AppDriver.idleUntil(() -> content.getStreamData().getValue() != null);
        return names(content.getStreamData().getValue());
    }

    private static String names(ArrayList<StreamDataModel> streams) {
        List<String> names = new ArrayList<>();
        for (StreamDataModel stream : streams) {
            names.add(stream.getName());
        }
        return names.toString();
    }

    /**
     * Builds a model with only the id, name, type and category set, enough for the store and the
     * category rules.
     */
    private static StreamDataModel stream(String id, String name, String type, String category) {
        StreamDataModel stream = new StreamDataModel();
        stream.streamId = id;
        stream.setName(name);
        stream.streamType = type;
        stream.setCategoryId(category);
        return stream;
    }
}
