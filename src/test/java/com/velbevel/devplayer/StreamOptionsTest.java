/*
 * Robolectric tests that open a stream browser from a dashboard tile, long-press a row, pick an
 * entry from its options menu and check what follows. Each test starts from AppDriver.dashboard
 * with the rule's panel address. They check the toast, the heart icon on the row, the list's
 * contents, the extras of the next started activity, the dialog that opens, the media on the
 * current Cast session, or rows in the app's databases. State passes between steps through
 * AppPrefs.editor and through the databases held by the app's component, which some tests write to
 * directly before opening a screen. browser() opens one tile's list, and heart() reads one row's
 * favourite mark.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelListener;
import app.adapter.ItemViewHolder;
import app.fragment.StreamFragment;
import app.listeners.AppComponent;
import app.parental.AppPrefs;
import app.parental.RecentWatchDatabase;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The options a long press on a stream opens in the stream browser. */
@RunWith(RobolectricTestRunner.class)
public class StreamOptionsTest {

    /**
     * A panel server for each test; server.url() is the address given to the dashboard and the
     * prefix of every stream URL asserted below, e.g. url + "/movie/demo/demo123/202.mkv" for
     * "Night Chase".
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    /**
     * Adds a favourite in the All list, then removes it under Favourites, where removal also drops
     * the row and leaves the empty-state layout showing.
     */
    @Test
    public void aFavouriteIsAddedFromATileAndRemovedUnderFavourites() throws Exception {
        Activity browser = browser(R.id.llMovie);
        View streams = browser.findViewById(R.id.recyclerView);
        AppDriver.longPressRow(streams, "Night Chase");
        // The menu order is compared exactly: a movie row has no Record entry, while a live
        // channel's menu (see catchUpAndRecordFromAChannel) has one between Catch up and the
        // players.
        assertEquals("[Add to favourites, Catch up, Play with MX Player, Play with VLC]", AppDriver.menuItems().toString());
        AppDriver.pickMenuItem(AppDriver.string(R.string.add_to_favourites));
        assertEquals(AppDriver.string(R.string.add_to_fav), AppDriver.lastToast());
        // The heart shows on the same row right after the add, with no reload of the list.
        assertEquals(View.VISIBLE, heart(streams, "Night Chase"));

        // Switching the category list to Favourites must refill the stream list with only the
        // added stream.
        AppDriver.tapRow(browser.findViewById(R.id.recyclerViewCategories), AppDriver.string(R.string.favorites));
        assertEquals("[Night Chase]", AppDriver.titlesWhen(streams, "[Night Chase]"));
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.remove_from_favourites));
        assertEquals(AppDriver.string(R.string.remove_from_fav), AppDriver.lastToast());
        // Under Favourites, removal drops the row from the adapter, so the count falls from 1 to
        // 0.
        assertEquals(0, ((RecyclerView) streams).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void favouriteRulesForChannelsSeriesAndTheAllList() throws Exception {
        // A live channel row (the EPG list) shows its heart once added; removed under Favourites, it leaves the list.
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity live = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive));
        View channels = live.findViewById(R.id.recyclerView);
        // The returned titles are unused; the call comes before any row is pressed, as in
        // browser().
        AppDriver.titles(channels);
        AppDriver.longPressRow(channels, "Sport One");
        AppDriver.pickMenuItem(AppDriver.string(R.string.add_to_favourites));
        assertEquals(View.VISIBLE, heart(channels, "Sport One"));
        // A second channel that was not added keeps its heart GONE, so the mark is per row and not
        // per list.
        assertEquals(View.GONE, heart(channels, "News One"));
        AppDriver.tapRow(live.findViewById(R.id.recyclerViewCategories), AppDriver.string(R.string.favorites));
        assertEquals("[Sport One]", AppDriver.titlesWhen(channels, "[Sport One]"));
        AppDriver.longPressRow(channels, "Sport One");
        AppDriver.pickMenuItem(AppDriver.string(R.string.remove_from_favourites));
        // As with movies, removal under Favourites empties the one-row list.
        assertEquals(0, ((RecyclerView) channels).getAdapter().getItemCount());

        // A series is a favourite by its series id; removed from the All list, its tile stays without the heart.
        Activity series = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSeries));
        View shows = series.findViewById(R.id.recyclerView);
        // The returned titles are unused; the call comes before any row is pressed.
        AppDriver.titles(shows);
        AppDriver.longPressRow(shows, "Paper Planes");
        AppDriver.pickMenuItem(AppDriver.string(R.string.add_to_favourites));
        assertEquals(View.VISIBLE, heart(shows, "Paper Planes"));
        assertEquals(View.GONE, heart(shows, "Harbour Lights"));
        AppDriver.longPressRow(shows, "Paper Planes");
        AppDriver.pickMenuItem(AppDriver.string(R.string.remove_from_favourites));
        // Removal from the All list only hides the heart on that tile.
        assertEquals(View.GONE, heart(shows, "Paper Planes"));
        // Both series tiles stay in the All list after the removal, unlike the Favourites list
        // above, which dropped to 0.
        assertEquals(2, ((RecyclerView) shows).getAdapter().getItemCount());
    }

    /**
     * Checks that the options menu also works in the stream list reached through the category
     * screen, not only in the tile's own browser.
     */
    @Test
    public void theCategoryBrowsersStreamListHasTheOptionsToo() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // With movieType set to false before the tile is opened, the Movie tile leads to a
        // category list; tapping "Action" then starts a separate stream-list activity.
        AppPrefs.editor.putBoolean("movieType", false).apply();
        Activity categories = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        AppDriver.tapRow(categories.findViewById(R.id.recyclerView), "Action");
        Activity streamList = AppDriver.open(AppDriver.nextStarted(categories));
        View streams = streamList.findViewById(R.id.recyclerView);
        AppDriver.longPressRow(streams, "Fast Road");
        AppDriver.pickMenuItem(AppDriver.string(R.string.add_to_favourites));
        // The heart shows on the stream-list row once the stream is added from this screen's menu.
        assertEquals(View.VISIBLE, heart(streams, "Fast Road"));
    }

    /**
     * A live channel's menu adds Catch up and Record; Catch up starts an activity, while Record
     * opens a dialog.
     */
    @Test
    public void catchUpAndRecordFromAChannel() throws Exception {
        Activity live = browser(R.id.llLive);
        View channels = live.findViewById(R.id.recyclerView);
        AppDriver.longPressRow(channels, "News One");
        assertEquals("[Add to favourites, Catch up, Record, Play with MX Player, Play with VLC]", AppDriver.menuItems().toString());
        AppDriver.pickMenuItem(AppDriver.string(R.string.catch_up));
        // getNextStartedActivity takes the intent the menu pick started, so the second pick below
        // is checked on its own.
        Intent catchUp = shadowOf(live).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.activities.CatchUpActivity", catchUp.getComponent().getClassName());
        // The channel's stream id, the same 101 that appears in its stream URL in the Cast test.
        assertEquals("101", catchUp.getStringExtra("stream_id"));

        AppDriver.longPressRow(channels, "News One");
        AppDriver.pickMenuItem(AppDriver.string(R.string.record));
        // Record starts no activity; its dialog is checked for a file-name EditText and a Start
        // button.
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        assertTrue(recording.findViewById(R.id.et_file_name) instanceof EditText);
        assertEquals(AppDriver.string(R.string.start), ((android.widget.Button) recording.findViewById(R.id.btn_positive)).getText().toString());
    }

    /**
     * Checks that a player registered in the external-player store is offered by name, and that
     * the VLC entry starts a different activity with the same URL.
     */
    @Test
    public void externalPlayersPlayTheStream() throws Exception {
        Activity browser = browser(R.id.llMovie);
        // The player must be in the store before the long press, so that the menu lists it under
        // its app name.
        component().externalPlayerDbProvider.get().addPlayer("Other Player", "org.other.player");
        View streams = browser.findViewById(R.id.recyclerView);
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem("Other Player");
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.activities.PlayExternalPlayerActivity", player.getComponent().getClassName());
        // The url, app_name and package_name extras are joined with "|" so that one assertion
        // checks all three.
        assertEquals(server.url() + "/movie/demo/demo123/202.mkv|Other Player|org.other.player",
                player.getStringExtra("url") + "|" + player.getStringExtra("app_name") + "|" + player.getStringExtra("package_name"));

        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_vlc));
        Intent vlc = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.activities.ExternalPlayerActivity", vlc.getComponent().getClassName());
        // VLC goes through ExternalPlayerActivity with player_type "vlc" instead of the app and
        // package extras used above.
        assertEquals("vlc|" + server.url() + "/movie/demo/demo123/202.mkv", vlc.getStringExtra("player_type") + "|" + vlc.getStringExtra("url"));
    }

    /**
     * The MX Player entry starts nothing in two cases: while isActive is false, and while neither
     * isActive nor app_sorting is stored.
     */
    @Test
    public void playersAreBehindThePackageCheckAndTheActiveFlag() throws Exception {
        Activity browser = browser(R.id.llMovie);
        View streams = browser.findViewById(R.id.recyclerView);
        // Written after the list loads and before the menu is opened, so only the pick is
        // affected.
        AppPrefs.editor.putBoolean("isActive", false).apply();
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_mx));
        assertNull(shadowOf(browser).getNextStartedActivity());

        // With both keys removed, the pick still starts nothing; in TapTileTest, storing
        // app_sorting is what lets direct play start its player.
        AppPrefs.editor.remove("isActive").remove("app_sorting").apply();
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_mx));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    /**
     * Deletes a recent watch seeded straight into the database and checks both the list and the
     * table.
     */
    @Test
    public void aRecentWatchIsDeleted() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // The row is written before the Movie browser opens, so the Recent watch category can list
        // it when it is picked.
        ContentValues values = new ContentValues();
        values.put("stream_id", "201");
        values.put("name", "Night Chase");
        values.put("stream_type", "movie");
        // The userid is the stored userId (or "-1" when none is stored), matching the profile the
        // browser reads under.
        values.put("userid", AppPrefs.prefs.getString("userId", "-1"));
        RecentWatchDatabase watched = component().parentalControlRepositoryProvider.get();
        watched.getWritableDatabase().insert(RecentWatchDatabase.TABLE_RECENT_WATCHES, null, values);
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        View streams = browser.findViewById(R.id.recyclerView);
        AppDriver.titles(streams);
        AppDriver.tapRow(browser.findViewById(R.id.recyclerViewCategories), AppDriver.string(R.string.recent_watch));
        assertEquals("[Night Chase]", AppDriver.titlesWhen(streams, "[Night Chase]"));
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.delete));
        // Delete asks for confirmation, and only btn_yes carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The counts are read only after AppDriver.idle() has run.
        AppDriver.idle();
        assertEquals(0, ((RecyclerView) streams).getAdapter().getItemCount());
        // The row is gone from the table as well as from the adapter: getRecentWatches for "movie"
        // returns no entries.
        assertEquals(0, watched.getRecentWatches("movie").size());
    }

    /**
     * Starts a Cast session from the dashboard, then casts a movie and a live channel and reads
     * the media loaded on that session.
     */
    @Test
    public void aStreamIsCastOnTheSession() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        MediaRouteButton castButton = dashboard.findViewById(R.id.media_route_button);
        // A non-empty selector shows that the dashboard set up its Cast button's route selector.
        assertFalse(castButton.getRouteSelector().isEmpty());
        // No Cast device can be reached here: the stand-in's session starts as a device's would.
        CastContext.getSharedInstance(dashboard).getSessionManager().startSession(new Intent());
        // The dashboard keeps the session in a private field named castSession, read by reflection
        // to check that the dashboard picked up the started session.
        java.lang.reflect.Field held = dashboard.getClass().getDeclaredField("castSession");
        held.setAccessible(true);
        assertEquals(CastContext.getSharedInstance(dashboard).getSessionManager().getCurrentCastSession(), held.get(dashboard));

        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        View streams = browser.findViewById(R.id.recyclerView);
        AppDriver.titles(streams);
        AppDriver.longPressRow(streams, "Night Chase");
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_cast));
        // The browser reaches the same session through CastContext, since there is one shared
        // instance per application.
        MediaInfo media = CastContext.getSharedInstance(browser).getSessionManager().getCurrentCastSession()
                .getRemoteMediaClient().getMediaInfo();
        assertEquals(server.url() + "/movie/demo/demo123/202.mkv", media.getContentId());
        assertEquals("Night Chase", media.getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE));
        assertEquals(server.url() + "/images/night_chase.png", media.getMetadata().getImages().get(0).getUrl().toString());
        // A movie is sent as a buffered stream, with its title and poster as metadata.
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());

        // A live channel goes to Cast in the Cast format (m3u8 unless chosen), whatever the players' format.
        View channels = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive)).findViewById(R.id.recyclerView);
        // The live browser is opened from the same dashboard, so the session started above is
        // still current.
        AppDriver.longPressRow(channels, "News One");
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_cast));
        // The live channel is sent with the ".m3u8" extension, while TapTileTest plays the same
        // kind of stream as ".ts".
        assertEquals(server.url() + "/live/demo/demo123/101.m3u8", CastContext.getSharedInstance(browser).getSessionManager()
                .getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId());
    }

    /**
     * Drives playlist creation from the PlaylistManager, since the menu itself offers no playlist
     * entry.
     */
    @Test
    public void aPlaylistIsCreatedForTheProfile() throws Exception {
        Activity browser = browser(R.id.llMovie);
        RecyclerView streams = AppDriver.rows(browser.findViewById(R.id.recyclerView));
        AppDriver.longPressRow(streams, "Night Chase");
        // Shows that Add to playlist is absent from this stream's menu.
        assertFalse(AppDriver.menuItems().contains(AppDriver.string(R.string.add_to_playlist)));
        // The playlist items stay hidden: the playlist dialogs are reached through the menu's PlaylistManager.
        StreamFragment fragment = (StreamFragment) ((androidx.fragment.app.FragmentActivity) browser)
                .getSupportFragmentManager().getFragments().get(0);
        // Takes the holder at position 0 to get its streamData; this requires that row to be laid
        // out.
        ItemViewHolder tile = (ItemViewHolder) streams.findViewHolderForAdapterPosition(0);
        // Opens the playlist dialog directly on the fragment's PlaylistManager with that tile's
        // data and a listener bound to the tile.
        fragment.popUpHelper.getPlaylistManager().addToPlaylist(browser, tile.streamData, null, new ChannelListener(tile));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_create_playlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // Sending with an empty name is refused with an error on the name field, and the dialog
        // stays open.
        create.findViewById(R.id.btn_positive).performClick();
        assertEquals(AppDriver.string(R.string.please_enter_the_new_playlist_name), ((EditText) create.findViewById(R.id.et_name)).getError().toString());
        ((EditText) create.findViewById(R.id.et_name)).setText("  Evening ");
        create.findViewById(R.id.btn_positive).performClick();
        assertEquals(AppDriver.string(R.string.playlist_successfully_created), AppDriver.lastToast());
        // Reads the stored playlist straight from the stream database behind the fragment's
        // helper.
        Cursor row = fragment.popUpHelper.getStreamDb().getReadableDatabase().rawQuery(
                "SELECT category_name, category_type, userid FROM table_playlist_categories", null);
        assertTrue(row.moveToFirst());
        // The category type is "movie" and the userid is that of the current profile.
        assertEquals("Evening|movie|" + AppPrefs.prefs.getString("userId", "-1"), row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2));
        // The cursor is closed once it has been read.
        row.close();
        Dialog playlists = ShadowDialog.getLatestDialog();
        // After creation the playlist list dialog shows the new name as its first child.
        assertEquals("Evening", ((android.widget.TextView) ((android.view.ViewGroup) playlists.findViewById(R.id.ll_playlists)).getChildAt(0)).getText().toString());

        // Back goes to the options; a second playlist of the same name is refused.
        playlists.findViewById(R.id.btn_negative).performClick();
        // Opens the create dialog again from the options dialog that Back returned to.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_create_playlist).performClick();
        create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_name)).setText("Evening");
        create.findViewById(R.id.btn_positive).performClick();
        // A second playlist with the same trimmed name is refused with a toast.
        assertEquals(AppDriver.string(R.string.playlist_name_exist_error), AppDriver.lastToast());
        create.findViewById(R.id.btn_negative).performClick();
        // Cancelling the create dialog returns to the options dialog, which has the btn_playlists
        // button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_playlists) != null);
    }

    /**
     * Opens a fresh dashboard on this test's panel, starts the given tile's browser and lists its
     * titles before returning it.
     */
    private Activity browser(int tile) throws Exception {
        Activity browser = AppDriver.open(AppDriver.startedBy(AppDriver.dashboard(server.url()), tile));
        AppDriver.titles(browser.findViewById(R.id.recyclerView));
        return browser;
    }

    /**
     * The application object is cast to AppActivity to reach its component manager, which holds
     * the database and player-store providers.
     */
    private static AppComponent component() {
        return (AppComponent) ((AppActivity) RuntimeEnvironment.getApplication()).getComponentManager();
    }

    /**
     * Walks the adapter's positions and returns the iv_heart visibility of the first row whose
     * tv_title equals the title; every row before the match must have a bound holder.
     */
    private static int heart(View list, String title) throws InterruptedException {
        RecyclerView rows = AppDriver.rows(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(AppDriver.text(row, R.id.tv_title))) {
                return row.findViewById(R.id.iv_heart).getVisibility();
            }
        }
        // A missing title fails the test instead of returning a visibility.
        throw new AssertionError("no row " + title);
    }
}
