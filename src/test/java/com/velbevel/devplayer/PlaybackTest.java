/*
 * Robolectric tests of the app's playback paths, each driven against a stub panel started per
 * test. They cover live channels in the default and native players, the guide, and stepping
 * channels and categories. They also cover resuming movies and episodes, the recent watches, seek
 * clamping, catch-up listings and their timeshift URLs, hand-over to external players, the series
 * auto-play countdown, and player settings. Most tests log in through AppDriver.dashboard and set
 * preferences through AppPrefs.editor before opening the screen that reads them. Stopping the
 * server either keeps a player at its starting position or takes the app offline.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parental.AppPrefs;
import app.parental.ParentalControlDatabase;
import app.parental.RecentWatchDatabase;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import app.fragment.AutoPlayDialogFragment;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.ExternalPlayerActivity;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.player.StreamLivePlayerActivity;
import com.velbevel.devplayer.viewmodels.AutoPlayViewModel;
import com.velbevel.devplayer.player.StreamPlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.MyMoviePlayerActivity;
import com.velbevel.hulktv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * A stub panel per test supplies the streams, the guide and the archive.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void aLiveChannelPlaysInTheDefaultPlayerWithItsGuideAndChannelUpPlaysTheNext() throws Exception {
        // Logs in against the stub panel and imports its content.
        Activity dashboard = AppDriver.dashboard(server.url());
        // tapStream taps the named stream under the Live tile and returns the intent the tap
        // starts, which here targets IJKLivePlayerActivity.
        IJKLivePlayerActivity player = (IJKLivePlayerActivity) AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One"));
        // Live URLs follow server/live/user/password/stream id, with the ts extension.
        assertEquals(server.url() + "/live/demo/demo123/101.ts", AppDriver.playing(player.getVideoView()));
        // The guide loads after the player opens, so textWhen waits for it.
        assertEquals("News Hour", AppDriver.textWhen(player, R.id.tvCurrentProgram, "News Hour"));
        assertEquals("Weather", AppDriver.text(player, R.id.tvNextProgram));
        // Its times in the clock's format (12 hours unless 24 are chosen).
        assertTrue(AppDriver.text(player, R.id.tvCurrentProgramTime).matches("\\d\\d:\\d\\d [AP]M - \\d\\d:\\d\\d [AP]M"));
        // Channel up moves to the next channel, stream 102.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        assertEquals(server.url() + "/live/demo/demo123/102.ts", AppDriver.playing(player.getVideoView()));
        assertEquals("News Two", AppDriver.text(player, R.id.tv_title));
        assertEquals("Business Today", AppDriver.textWhen(player, R.id.tvCurrentProgram, "Business Today"));
        // Each channel played goes first in the recent watches, once.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        RecentWatchDatabase watches = new RecentWatchDatabase(RuntimeEnvironment.getApplication());
        // Down returns to News One. The list then holds two entries with News One first, so the
        // replayed channel was moved up rather than added twice.
        assertTrue(AppDriver.idleUntil(() -> watches.getRecentWatches("live").size() == 2
                && "News One".equals(watches.getRecentWatches("live").get(0).getName())));
        assertEquals("News Two", watches.getRecentWatches("live").get(1).getName());
    }

    @Test
    public void theNativeLivePlayerStepsThroughTheCategoriesLeavingOutLockedOnes() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // The panel's own guide this time (its titles come Base64-encoded).
        AppPrefs.editor.putString("live_player_name", "Native Player").putBoolean("external_epg", false).apply();
        // The intent is taken before Radio is locked and the player is opened after, so the lock
        // is in place when the player reads its categories.
        Intent play = AppDriver.tapStream(dashboard, R.id.llLive, "News One");
        CategoryModel radio = new CategoryModel();
        radio.categoryId = "3";
        radio.setCategoryType("live");
        // false writes a lock row for live category 3.
        new ParentalControlDatabase(RuntimeEnvironment.getApplication()).insertRecord(radio, false);
        StreamLivePlayerActivity player = (StreamLivePlayerActivity) AppDriver.open(play);
        assertEquals("News", AppDriver.text(player, R.id.tv_category));
        assertEquals(server.url() + "/live/demo/demo123/101.ts", AppDriver.playing(player.findViewById(R.id.playerView)));
        assertEquals("News Hour", AppDriver.textWhen(player, R.id.tvCurrentProgram, "News Hour"));
        // Steps to the next category; the playing channel is checked again only after the next key
        // press.
        AppDriver.click(player, R.id.ivNextCategory);
        assertEquals("Sports", AppDriver.text(player, R.id.tv_category));
        // The first channel up in a new category plays its first channel; the channels go round.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        // 103 is the first channel of Sports.
        assertEquals(server.url() + "/live/demo/demo123/103.ts", AppDriver.playing(player.findViewById(R.id.playerView)));
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        // Two more steps come back to 103, so the step wraps within Sports.
        assertEquals(server.url() + "/live/demo/demo123/103.ts", AppDriver.playing(player.findViewById(R.id.playerView)));
        // From the last category the step goes round to the first; the locked Radio is left out.
        AppDriver.click(player, R.id.ivNextCategory);
        // Next from Sports skips the locked Radio and wraps to News.
        assertEquals("News", AppDriver.text(player, R.id.tv_category));
        // Locked controls ignore the category button and the channel keys.
        AppDriver.click(player, R.id.ivLock);
        AppDriver.click(player, R.id.ivNextCategory);
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        assertEquals("News", AppDriver.text(player, R.id.tv_category));
        // Still 103: neither the category button nor channel down acted while the controls were
        // locked.
        assertEquals(server.url() + "/live/demo/demo123/103.ts", AppDriver.playing(player.findViewById(R.id.playerView)));
    }

    @Test
    public void aMovieGoesOnWhereItWasLeftAndStoresItsPositionInTheRecentWatches() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity detail = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llMovie, "Night Chase"));
        // The play button's intent, reused to build every player below.
        Intent play = AppDriver.startedBy(detail, R.id.btnPlay);
        // The panel is stopped first, so each player stays where it starts: the clip would
        // otherwise play to its end while the screen is set up.
        server.stop();
        // Built through a controller, so the test can drive pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<MyMoviePlayerActivity> first =
                org.robolectric.Robolectric.buildActivity(MyMoviePlayerActivity.class, play).setup();
        MyMoviePlayerActivity player = first.get();
        // Movie URLs use /movie/ with the stream's own container extension.
        assertEquals(server.url() + "/movie/demo/demo123/202.mkv", AppDriver.playing(player.getVideoView()));
        // The first play starts at 0.
        assertEquals(0, player.getVideoView().getCurrentPosition());
        // The user pauses and moves the time bar to 50 ms (the panel's movie is a clip of 100), then leaves.
        player.getVideoView().getPlayer().pause();
        player.getVideoView().seekTo(50);
        AppDriver.idle();
        // Leaving the screen through its lifecycle stores the watch.
        first.pause().stop().destroy();
        RecentWatchDatabase watches = new RecentWatchDatabase(RuntimeEnvironment.getApplication());
        // The store is written asynchronously, so the test idles until the entry is there.
        assertTrue(AppDriver.idleUntil(() -> watches.getRecentWatches("movie").size() == 1));
        assertEquals("Night Chase", watches.getRecentWatches("movie").get(0).getName());

        // Resume off (as on a fresh install): the movie starts over; on, it goes on where it was.
        assertEquals(0, org.robolectric.Robolectric.buildActivity(MyMoviePlayerActivity.class, play).setup().get().getVideoView().getCurrentPosition());
        AppDriver.click(AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)), R.id.checkboxResumeStartOver);
        // A fresh player built from the same intent reads the setting at start and goes to 50,
        // where the first one was left.
        assertEquals(50, org.robolectric.Robolectric.buildActivity(MyMoviePlayerActivity.class, play).setup().get().getVideoView().getCurrentPosition());
    }

    @Test
    public void seekStepsAreClampedAtTheStartAndTheControlsHideAfterThem() throws Exception {
        // Opened straight from a URL extra, without the dashboard.
        MyMoviePlayerActivity player = (MyMoviePlayerActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyMoviePlayerActivity.class)
                .putExtra("url", server.url() + "/movie/demo/demo123/201.mp4"));
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        // One step forward and two back would go below zero, so the position is clamped at 0.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        assertEquals(0, player.getVideoView().getCurrentPosition());
        // The seeks show the controls.
        assertTrue(player.getVideoView().isControllerVisible());
        // Plays on until the controls hide; the next line asserts the outcome.
        AppDriver.playUntil(() -> !player.getVideoView().isControllerVisible());
        assertFalse(player.getVideoView().isControllerVisible());
    }

    @Test
    public void catchUpListsTheArchiveByDayAndPlaysAProgrammeFromItsStart() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Intent catchUp = AppDriver.tapStream(dashboard, R.id.llCatchup, "News One");
        CatchUpActivity screen = (CatchUpActivity) AppDriver.open(catchUp);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only the current day's programme is listed at first.
        assertEquals("[Daily Bulletin]", AppDriver.rowTexts(list, R.id.tvTitle).toString());
        // The day picker lists the archive's days; another day shows its programmes.
        AppDriver.click(screen, R.id.ll_select_categories);
        AlertDialog days = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(days.getListView().getCount() >= 3);
        // Picks the second day in the picker.
        shadowOf(days).clickOnItem(1);
        assertTrue(AppDriver.rowTexts(list, R.id.tvTitle).contains("Review of the Day"));
        AppDriver.click(screen, R.id.ll_select_categories);
        // Returns to the first day before a programme is tapped.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);

        // A tap on the card plays the programme in MyMoviePlayerActivity with the action
        // timeShift.
        AppDriver.rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_outer).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyMoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("timeShift", play.getAction());
        assertEquals("Daily Bulletin", play.getStringExtra("title"));
        // The current time truncated to the whole hour in milliseconds: 10:37 becomes 10:00.
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        SimpleDateFormat start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        start.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The programme starts 2940 minutes (49 hours) before that hour, formatted in UTC; 60 is
        // its length in minutes and 101 its stream.
        String url = server.url() + "/timeshift/demo/demo123/60/" + start.format(new Date(hour - 2940 * 60000L)) + "/101.ts";
        assertEquals(url, play.getStringExtra("url"));
        assertEquals(url, AppDriver.playing(((MyMoviePlayerActivity) AppDriver.open(play)).getVideoView()));

        // The native player takes the programme if chosen for catch-up.
        AppPrefs.editor.putString("catchup_player_name", "Native Player").apply();
        // A long press on the row starts the programme too, here in StreamPlayerActivity.
        AppDriver.rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_outer).performLongClick();
        Intent nativePlay = shadowOf(screen).getNextStartedActivity();
        StreamPlayerActivity nativePlayer = (StreamPlayerActivity) AppDriver.open(nativePlay);
        assertEquals(url, AppDriver.playing(nativePlayer.findViewById(R.id.playerView)));
    }

    @Test
    public void catchUpShowsItsEmptyStateWithoutAnArchiveOrAServer() throws Exception {
        // Imports content, so the server URL and credentials are stored for the catch-up screen.
        AppDriver.dashboard(server.url());
        CatchUpActivity noArchive = (CatchUpActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CatchUpActivity.class)
                .putExtra("stream_id", "102"));
        // Stream 102 gets no listings from the stub panel, so the empty state shows.
        assertTrue(AppDriver.idleUntil(() -> noArchive.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE));
        // With the panel stopped, the archive request fails and the empty state replaces the list.
        server.stop();
        CatchUpActivity offline = (CatchUpActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CatchUpActivity.class)
                .putExtra("stream_id", "101"));
        assertTrue(AppDriver.idleUntil(() -> offline.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, offline.findViewById(R.id.recyclerView).getVisibility());
        // Without a stream the screen closes.
        assertTrue(AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CatchUpActivity.class)).isFinishing());
    }

    @Test
    public void anExternalPlayerGetsTheStreamOrItsInstallPromptOpensTheStorePage() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // Naming a player and its package sends live streams to PlayExternalPlayerActivity.
        AppPrefs.editor.putString("live_player_name", "Other Player").putString("live_player_package_name", "org.other.player").apply();
        Intent external = AppDriver.tapStream(dashboard, R.id.llLive, "News Two");
        assertEquals(PlayExternalPlayerActivity.class.getName(), external.getComponent().getClassName());

        // The package is not installed yet, so an install prompt shows, its message beginning with
        // the player's name.
        Activity prompt = AppDriver.open(external);
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Other Player " + AppDriver.string(R.string.alert_player), shadowOf(install).getMessage().toString());
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Install opens the store page for that package through a market URI.
        assertEquals(Uri.parse("market://details?id=org.other.player"), shadowOf(prompt).getNextStartedActivity().getData());
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        // Cancel leaves the screen.
        assertTrue(prompt.isFinishing());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.other.player";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Once the package is in Robolectric's package manager, the same intent hands the stream
        // over.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity handOver = AppDriver.open(external);
        Intent view = shadowOf(handOver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.other.player", view.getPackage());
        // The external player gets News Two's stream URL, and the hand-over screen finishes.
        assertEquals(Uri.parse(server.url() + "/live/demo/demo123/102.ts"), view.getData());
        assertTrue(handOver.isFinishing());
    }

    @Test
    public void vlcGetsTheStreamOrItsInstallPromptOpensItsStorePage() throws Exception {
        // Opened directly with a player type and a URL, without the dashboard.
        Intent vlc = new Intent(RuntimeEnvironment.getApplication(), ExternalPlayerActivity.class)
                .putExtra("player_type", "vlc").putExtra("url", server.url() + "/live/demo/demo123/101.ts");
        Activity prompt = AppDriver.open(vlc);
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(Uri.parse("market://details?id=org.videolan.vlc"), shadowOf(prompt).getNextStartedActivity().getData());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.videolan.vlc";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity handOver = AppDriver.open(vlc);
        Intent view = shadowOf(handOver).getNextStartedActivity();
        assertEquals("org.videolan.vlc", view.getPackage());
        // The stream is handed over typed as video.
        assertEquals("video/*", view.getType());
        assertEquals(Uri.parse(server.url() + "/live/demo/demo123/101.ts"), view.getData());
        assertTrue(handOver.isFinishing());
        // Without a url there is nothing to hand over.
        assertNull(shadowOf(AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ExternalPlayerActivity.class))).getNextStartedActivity());
    }

    @Test
    public void afterAnEpisodeTheNextPlaysWhenTheAutoPlayCountdownEnds() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity series = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights"));
        Activity episodes = AppDriver.open(AppDriver.startedBy(series, R.id.btnEpisode));
        View list = episodes.findViewById(R.id.recyclerView);
        AppDriver.titlesWhen(list, "[Harbour Lights - S01E01 - Arrival, Harbour Lights - S01E02 - Low Tide]");
        AppDriver.tapRow(list, "Harbour Lights - S01E01 - Arrival");
        // nextStarted returns the intent the row tap started.
        MyMoviePlayerActivity player = (MyMoviePlayerActivity) AppDriver.open(AppDriver.nextStarted(episodes));
        // Series URLs use /series/ with the episode id and its container.
        assertEquals(server.url() + "/series/demo/demo123/3011.mkv", AppDriver.playing(player.getVideoView()));
        assertEquals("Harbour Lights - S01E01 - Arrival", AppDriver.text(player, R.id.tv_title));
        // The episode plays to its end; the countdown names the next one.
        assertTrue(AppDriver.playUntil(() -> player.getSupportFragmentManager().findFragmentByTag("auto_play") != null));
        AutoPlayDialogFragment countdown = (AutoPlayDialogFragment) player.getSupportFragmentManager().findFragmentByTag("auto_play");
        // Idling lets the fragment's view fill in before its texts are read.
        AppDriver.idle();
        assertEquals("Harbour Lights - S01E02 - Low Tide", AppDriver.text(countdown.requireView(), R.id.tvTitle));
        // Its play-now control says what it does.
        assertEquals("Play", ((TextView) ((ViewGroup) countdown.requireView().findViewById(R.id.ll_fab)).getChildAt(1)).getText().toString());
        // Running the main looper through the whole countdown starts the next episode.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(AutoPlayViewModel.COUNTDOWN_SECONDS));
        assertEquals(server.url() + "/series/demo/demo123/3012.mkv", AppDriver.playing(player.getVideoView()));
        assertEquals("Harbour Lights - S01E02 - Low Tide", AppDriver.text(player, R.id.tv_title));
        AppDriver.idle();
        // The countdown fragment is removed once the next episode plays.
        assertNull(player.getSupportFragmentManager().findFragmentByTag("auto_play"));
    }

    @Test
    public void theNativePlayerKeepsWhereAnEpisodeWasLeft() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // The native player takes series, with resume on.
        AppPrefs.editor.putString("series_player_name", "Native Player").putBoolean("resumeEnable", true).apply();
        Activity episodes = AppDriver.open(AppDriver.startedBy(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights")), R.id.btnEpisode));
        View list = episodes.findViewById(R.id.recyclerView);
        AppDriver.titlesWhen(list, "[Harbour Lights - S01E01 - Arrival, Harbour Lights - S01E02 - Low Tide]");
        AppDriver.tapRow(list, "Harbour Lights - S01E01 - Arrival");
        Intent play = AppDriver.nextStarted(episodes);
        org.robolectric.android.controller.ActivityController<StreamPlayerActivity> first =
                org.robolectric.Robolectric.buildActivity(StreamPlayerActivity.class, play).setup();
        // The player is created asynchronously, so the test waits for it.
        assertTrue(AppDriver.idleUntil(() -> first.get().getPlayer() != null));
        // Paused at 40 ms (the episode is a clip of 100), then left; it starts there the next time.
        first.get().getPlayer().pause();
        first.get().getPlayer().seekTo(40);
        AppDriver.idle();
        // Leaving the screen stores the position.
        first.pause().stop().destroy();
        android.database.sqlite.SQLiteDatabase watches = new RecentWatchDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Read straight from the series recent-watch table: one row for episode 3011 at 40 ms,
        // with both values stored as text.
        assertTrue(AppDriver.idleUntil(() -> android.database.DatabaseUtils.longForQuery(watches,
                "SELECT COUNT(*) FROM table_series_recent_watch WHERE episode_id = '3011' AND watchtime = '40'", null) == 1));
        // With the panel stopped the player stays where it starts (the clip would play to its end).
        server.stop();
        StreamPlayerActivity again = org.robolectric.Robolectric.buildActivity(StreamPlayerActivity.class, play).setup().get();
        assertTrue(AppDriver.idleUntil(() -> again.getPlayer() != null));
        // Resume puts the new player at the stored 40 ms.
        assertEquals(40, again.getPlayer().getCurrentPosition());
    }

    @Test
    public void withAutoPlayOffAnEpisodeEndsWithoutTheCountdown() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // With auto-play off, no countdown should follow the end.
        AppPrefs.editor.putBoolean("auto_play", false).apply();
        Activity episodes = AppDriver.open(AppDriver.startedBy(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights")), R.id.btnEpisode));
        View list = episodes.findViewById(R.id.recyclerView);
        AppDriver.titlesWhen(list, "[Harbour Lights - S01E01 - Arrival, Harbour Lights - S01E02 - Low Tide]");
        AppDriver.tapRow(list, "Harbour Lights - S01E01 - Arrival");
        MyMoviePlayerActivity player = (MyMoviePlayerActivity) AppDriver.open(AppDriver.nextStarted(episodes));
        // The episode plays to its end.
        assertTrue(AppDriver.playUntil(() -> player.getVideoView().getPlayer().getPlaybackState() == Player.STATE_ENDED));
        AppDriver.idle();
        assertNull(player.getSupportFragmentManager().findFragmentByTag("auto_play"));
        // Still on the first episode: nothing moved on to the next.
        assertEquals(server.url() + "/series/demo/demo123/3011.mkv", AppDriver.playing(player.getVideoView()));
    }

    @Test
    public void theLivePlayerFollowsTheGuideShiftAgentSubtitleAndGuideSettings() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // Shifts the guide by one hour, sets a user agent for stream requests and turns subtitles
        // off.
        AppPrefs.editor.putString("epg_time_shift", "1").putString("userAgent", "Agent/2").putBoolean("subTitleEnable", false).apply();
        IJKLivePlayerActivity player = (IJKLivePlayerActivity) AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One"));
        // The guide an hour later: the programme before News Hour is on now.
        assertEquals("Headlines", AppDriver.textWhen(player, R.id.tvCurrentProgram, "Headlines"));
        // The programme that was on now is shown as next.
        assertEquals("News Hour", AppDriver.text(player, R.id.tvNextProgram));
        Player engine = player.getVideoView().getPlayer();
        // With subtitles off, text tracks are disabled in the track selection.
        assertTrue(engine.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // The channel plays to its end, its request carrying the agent.
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED));
        assertNull(engine.getPlayerError());
        // The stub panel records the user agent of the stream request.
        assertEquals("Agent/2", server.streamUserAgent());

        // The catch-up listings move by the shift too.
        CatchUpActivity catchUp = (CatchUpActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CatchUpActivity.class)
                .putExtra("stream_id", "101"));
        // The catch-up test's programme started 2940 minutes back; the one-hour shift moves it to
        // 2880 minutes (48 hours) before the current hour, and it runs one hour, shown in local
        // 12-hour time.
        long start = System.currentTimeMillis() / 3600000 * 3600000 - 2880 * 60000L;
        SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        assertEquals("[" + time.format(new Date(start)) + "-" + time.format(new Date(start + 3600000)) + "]",
                AppDriver.rowTexts(catchUp.findViewById(R.id.recyclerView), R.id.tvTime).toString());

        // hideEpg takes effect on the next player opened, which hides both guide lines.
        AppPrefs.editor.putBoolean("hideEpg", true).apply();
        Activity hidden = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One"));
        assertEquals(View.GONE, hidden.findViewById(R.id.tvCurrentProgram).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tvNextProgram).getVisibility());
    }

    @Test
    public void anM3u8ChannelPlaysItsHlsPlaylistToTheEnd() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // The live format changes the extension of live URLs, so the HLS playlist is requested.
        AppPrefs.editor.putString("live_format", ".m3u8").apply();
        IJKLivePlayerActivity player = (IJKLivePlayerActivity) AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One"));
        assertEquals(server.url() + "/live/demo/demo123/101.m3u8", AppDriver.playing(player.getVideoView()));
        Player engine = player.getVideoView().getPlayer();
        // Also stops on an error, so a failure shows at once in the next assertion rather than as
        // a timeout.
        assertTrue(AppDriver.playUntil(() -> engine.getPlaybackState() == Player.STATE_ENDED || engine.getPlayerError() != null));
        assertNull(engine.getPlayerError());
        // An HLS manifest shows the playlist was parsed.
        assertTrue(engine.getCurrentManifest() instanceof com.google.android.exoplayer2.source.hls.HlsManifest);
    }
}
