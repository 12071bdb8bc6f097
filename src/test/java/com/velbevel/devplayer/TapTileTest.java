/*
 * Robolectric tests of what a plain tap on a stream row starts, depending on the dashboard tile it
 * was opened from and on stored preferences. tap() opens a tile's browser, taps the named row and
 * returns the next started intent, or null when nothing was started. Movies and series open detail
 * screens, Catch up opens the catch-up screen, and live channels and radio open a player, where
 * live_player_name selects the player. For an M3U login, a movie goes straight to a player, but
 * only once app_sorting holds the encoded package name.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.parental.AppPrefs;
import app.recording.PlaylistManager;

import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class TapTileTest {
    /**
     * Package prefix of the player activities; the class names asserted below are built by
     * appending to it.
     */
    private static final String PLAYERS = "com.velbevel.devplayer.player.";

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void aTileOpensItsDetailCatchUpOrPlayer() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Intent movie = tap(dashboard, R.id.llMovie, "Night Chase");
        assertEquals("com.velbevel.devplayer.activities.ShowMovieDetailActivity", movie.getComponent().getClassName());
        // Movies carry type "movie" and the parcelled model; tile "Night Chase" has stream id 202.
        assertEquals("movie|202", movie.getStringExtra("type") + "|" + ((StreamDataModel) movie.getParcelableExtra("model")).streamId);
        Intent series = tap(dashboard, R.id.llSeries, "Paper Planes");
        assertEquals("com.velbevel.devplayer.activities.ShowSeriesDetailActivity", series.getComponent().getClassName());
        // A series is identified by its series id, 302, not by a stream id.
        assertEquals("302", ((StreamDataModel) series.getParcelableExtra("model")).getSeriesId());
        Intent catchUp = tap(dashboard, R.id.llCatchup, "News One");
        assertEquals("com.velbevel.devplayer.activities.CatchUpActivity", catchUp.getComponent().getClassName());
        assertEquals("101", catchUp.getStringExtra("stream_id"));

        // A live channel plays its ".ts" URL in the IJK live player unless another player is
        // chosen.
        Intent live = tap(dashboard, R.id.llLive, "News Two");
        assertEquals(PLAYERS + "myplayer.activities.IJKLivePlayerActivity", live.getComponent().getClassName());
        assertEquals(server.url() + "/live/demo/demo123/102.ts", live.getStringExtra("url"));
        Intent radio = tap(dashboard, R.id.llRadio, "Radio One");
        assertEquals(server.url() + "/live/demo/demo123/105.ts", radio.getStringExtra("url"));
        // With the native player chosen for live streams, that player.
        AppPrefs.editor.putString("live_player_name", "Native Player").apply();
        // After live_player_name is set to "Native Player", the same tap starts
        // StreamLivePlayerActivity instead.
        assertEquals(PLAYERS + "StreamLivePlayerActivity", tap(dashboard, R.id.llLive, "News One").getComponent().getClassName());
    }

    @Test
    public void m3uLoginsPlayMoviesDirectly() throws Exception {
        Activity dashboard = AppDriver.m3uDashboard(server.url() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts");
        // Direct play is behind the package check: first it refuses, then (the test stores what it compares) it plays.
        assertNull(tap(dashboard, R.id.llMovie, "Lost Socks"));
        // The stored value is PlaylistManager.encodeValue of the package name with its dots
        // removed; set after the first tap, it makes the second tap of the same row start a
        // player.
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(
                RuntimeEnvironment.getApplication().getPackageName().replace(".", ""))).apply();
        Intent play = tap(dashboard, R.id.llMovie, "Lost Socks");
        assertEquals(PLAYERS + "myplayer.activities.MyMoviePlayerActivity", play.getComponent().getClassName());
        // The movie's URL keeps the ".mp4" extension of stream 203.
        assertEquals(server.url() + "/movie/demo/demo123/203.mp4", play.getStringExtra("url"));
    }

    /** Opens a dashboard tile's stream browser and taps the stream with this name; returns the screen it starts. */
    private static Intent tap(Activity dashboard, int tile, String name) throws Exception {
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, tile));
        View streams = browser.findViewById(R.id.recyclerView);
        AppDriver.titles(streams);
        AppDriver.tapRow(streams, name);
        // Returns null when the tap started nothing, which m3uLoginsPlayMoviesDirectly relies on.
        return org.robolectric.Shadows.shadowOf(browser).getNextStartedActivity();
    }
}
