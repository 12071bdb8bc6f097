/*
 * Robolectric tests that drive the app from its dashboard, logged in against the panel rule's
 * server, into the movie and series detail screens, the episode list and the trailer player. Each
 * test opens the dashboard, taps a titled tile in a row to get the detail Intent, and opens it
 * with AppDriver.open. It then reads views by id or checks the Intent that AppDriver.startedBy
 * returns for a button. Preferences and the external-player database are written directly through
 * AppPrefs.editor and ExternalPlayerDataBase to steer which branch a screen takes. Waits for
 * loading go through AppDriver.idleUntil, whose boolean result is asserted where the state must
 * really be reached.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.parental.AppPrefs;
import app.parental.ExternalPlayerDataBase;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The movie and series detail screens, the episodes of a series and the trailer, from a tile tap on stub data. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Package prefix of the player activities; joined with the rest of a class path, it gives the
     * full class name compared against a started Intent's component.
     */
    private static final String PLAYERS = "com.velbevel.devplayer.player.";

    /**
     * Gives each test a panel whose url() is the base of the login and of every stream URL
     * asserted below. A stream URL is that base followed by the stream type, the login's user name
     * and password, and the stream id with its extension.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    /**
     * Movie flow: shown fields, the play and trailer Intents, then the favourite toggled across
     * two openings of the same screen.
     */
    @Test
    public void movieDetailShowsItsInfoPlaysOpensItsTrailerAndKeepsItsHeart() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Intent open = AppDriver.tapStream(dashboard, R.id.llMovie, "Fast Road");
        ShowMovieDetailActivity movie = (ShowMovieDetailActivity) AppDriver.open(open);
        // The details bind after the screen opens, so a filled director field is taken as the
        // signal that every field can be read.
        AppDriver.idleUntil(() -> "Cy Moreau".equals(AppDriver.text(movie, R.id.tv_director)));
        // All fields are joined with | so one assertion reports every mismatch at once; the
        // duration is shown as hours, minutes and seconds, here 01:37:00.
        assertEquals("Fast Road|Cy Moreau|01:37:00|2021-05-14|Action|Ann Lee, Bo Park|A courier races across the country against the clock.",
                String.join("|", AppDriver.text(movie, R.id.tvName), AppDriver.text(movie, R.id.tv_director),
                        AppDriver.text(movie, R.id.tv_duration), AppDriver.text(movie, R.id.tv_release_date),
                        AppDriver.text(movie, R.id.tv_genre), AppDriver.text(movie, R.id.tv_cast),
                        AppDriver.text(movie, R.id.tvMovieDescription)));
        // The 0.1 delta lets any rating from 3.6 to 3.8 pass.
        assertEquals(3.7f, ((RatingBar) movie.findViewById(R.id.ratingBar)).getRating(), 0.1f);
        assertEquals(View.VISIBLE, movie.findViewById(R.id.btnTrailer).getVisibility());

        // startedBy clicks the button and returns the Intent it started; play sends the stream URL
        // to the app's own movie player in the url extra.
        Intent play = AppDriver.startedBy(movie, R.id.btnPlay);
        assertEquals(PLAYERS + "myplayer.activities.MyMoviePlayerActivity", play.getComponent().getClassName());
        assertEquals(server.url() + "/movie/demo/demo123/201.mp4", play.getStringExtra("url"));
        Intent trailer = AppDriver.startedBy(movie, R.id.btnTrailer);
        assertEquals("com.velbevel.devplayer.activities.YouTubePlayerActivity", trailer.getComponent().getClassName());
        assertEquals("stubtrail01", trailer.getStringExtra("youtube_trailer"));

        // The heart: added, still a favourite when the screen opens again, then removed.
        AppDriver.click(movie, R.id.ivFavouriteHeart);
        // The flag is set once the click is handled, so the test waits for it before reading the
        // toast.
        AppDriver.idleUntil(() -> movie.isFavorite);
        assertEquals(AppDriver.string(R.string.add_to_fav), AppDriver.lastToast());
        // The same Intent builds a new activity, so a true isFavorite there shows the favourite
        // was stored, not only kept in the first screen's field.
        ShowMovieDetailActivity again = (ShowMovieDetailActivity) AppDriver.open(open);
        assertTrue(AppDriver.idleUntil(() -> again.isFavorite));
        // On a stored favourite, btnAddToFav removes it, which the flag turning false and the
        // remove toast confirm.
        AppDriver.click(again, R.id.btnAddToFav);
        assertTrue(AppDriver.idleUntil(() -> !again.isFavorite));
        assertEquals(AppDriver.string(R.string.remove_from_fav), AppDriver.lastToast());
    }

    /**
     * Series flow: the same fields without a duration, the trailer Intent, the heart, and Play
     * gated by the isActive preference.
     */
    @Test
    public void seriesDetailShowsItsInfoTrailerAndHeartAndPlaysItsFirstEpisode() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        ShowSeriesDetailActivity series = (ShowSeriesDetailActivity) AppDriver.open(
                AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights"));
        assertEquals("Harbour Lights|Kit Lowe|2020-01-10|Drama|Ivy Janes, Jo Kerr|Life and trouble in a small port town.",
                String.join("|", AppDriver.text(series, R.id.tvName), AppDriver.text(series, R.id.tv_director),
                        AppDriver.text(series, R.id.tv_release_date), AppDriver.text(series, R.id.tv_genre),
                        AppDriver.text(series, R.id.tv_cast), AppDriver.text(series, R.id.tvMovieDescription)));
        // With the 0.1 delta, any rating from 3.95 to 4.15 passes.
        assertEquals(4.05f, ((RatingBar) series.findViewById(R.id.ratingBar)).getRating(), 0.1f);
        assertEquals("stubtrail01", AppDriver.startedBy(series, R.id.btnTrailer).getStringExtra("youtube_trailer"));

        AppDriver.click(series, R.id.ivFavouriteHeart);
        assertTrue(AppDriver.idleUntil(() -> series.isFavourite));

        // Play (its button hidden by the screen) starts the first episode once they are loaded, unless isActive is off.
        AppDriver.idleUntil(() -> series.getEpisodes() != null);
        // Play is clicked with the episodes already loaded, so the only difference between the two
        // clicks is this preference.
        AppPrefs.editor.putBoolean("isActive", false).apply();
        AppDriver.click(series, R.id.btnPlay);
        // getNextStartedActivity also removes the Intent it returns, so the startedBy below sees
        // only the second click's Intent.
        assertNull(shadowOf(series).getNextStartedActivity());
        AppPrefs.editor.putBoolean("isActive", true).apply();
        Intent play = AppDriver.startedBy(series, R.id.btnPlay);
        assertEquals(PLAYERS + "myplayer.activities.MyMoviePlayerActivity", play.getComponent().getClassName());
        // The first episode of season 1 is stream 3011 and keeps its own .mkv extension.
        assertEquals(server.url() + "/series/demo/demo123/3011.mkv", play.getStringExtra("url"));
    }

    @Test
    public void episodesOfTheChosenSeasonAreListedAndPlayed() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity series = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights"));
        // The episode button opens the episode list as a separate activity.
        Activity episodes = AppDriver.open(AppDriver.startedBy(series, R.id.btnEpisode));
        View list = episodes.findViewById(R.id.recyclerView);
        // titlesWhen is given the titles to wait for and returns what the list shows, so one
        // assertion both waits and checks; titles follow series - SxxEyy - episode name.
        assertEquals("[Harbour Lights - S01E01 - Arrival, Harbour Lights - S01E02 - Low Tide]",
                AppDriver.titlesWhen(list, "[Harbour Lights - S01E01 - Arrival, Harbour Lights - S01E02 - Low Tide]"));
        // Season 1 is selected when the screen opens.
        assertEquals("Season 1", AppDriver.text(episodes, R.id.tv_cat_selection));

        // The season picker lists both seasons; picking one closes it and shows its episodes.
        AppDriver.click(episodes, R.id.ll_select_categories);
        // The picker is a dialog, so it is reached through ShadowDialog rather than the activity's
        // views.
        Dialog picker = ShadowDialog.getLatestDialog();
        View seasons = picker.findViewById(R.id.recyclerView);
        assertEquals("[Season 1, Season 2]", AppDriver.titles(seasons).toString());
        AppDriver.tapRow(seasons, "Season 2");
        assertFalse(picker.isShowing());
        assertEquals("Season 2", AppDriver.text(episodes, R.id.tv_cat_selection));
        // The list view found before the switch is the same view, now holding season 2's single
        // episode.
        assertEquals("[Harbour Lights - S02E01 - Storm]", AppDriver.titles(list).toString());

        AppDriver.tapRow(list, "Harbour Lights - S02E01 - Storm");
        // Tapping an episode row starts the player; season 2's episode is stream 3021 with .mp4.
        Intent play = AppDriver.nextStarted(episodes);
        assertEquals(server.url() + "/series/demo/demo123/3021.mp4", play.getStringExtra("url"));
    }

    @Test
    public void anEpisodesMenuPlaysItInAnAddedPlayerVlcOrOnTheCastSession() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity series = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Harbour Lights"));
        Activity episodes = AppDriver.open(AppDriver.startedBy(series, R.id.btnEpisode));
        View list = episodes.findViewById(R.id.recyclerView);
        String first = "Harbour Lights - S01E01 - Arrival";
        AppDriver.titlesWhen(list, "[" + first + ", Harbour Lights - S01E02 - Low Tide]");
        String url = server.url() + "/series/demo/demo123/3011.mkv";
        // The player is stored before the long press, so the menu built for the row lists it after
        // the built-in entries.
        new ExternalPlayerDataBase(episodes).addPlayer("Other Player", "org.other.player");

        // A long press opens the row's menu, and pickMenuItem taps an entry by its label.
        AppDriver.longPressRow(list, first);
        AppDriver.pickMenuItem("Other Player");
        Intent player = shadowOf(episodes).getNextStartedActivity();
        assertEquals("com.velbevel.devplayer.activities.PlayExternalPlayerActivity", player.getComponent().getClassName());
        // An added player is reached through PlayExternalPlayerActivity, with the URL, app name
        // and package as extras.
        assertEquals(url + "|Other Player|org.other.player",
                player.getStringExtra("url") + "|" + player.getStringExtra("app_name") + "|" + player.getStringExtra("package_name"));
        AppDriver.longPressRow(list, first);
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_vlc));
        Intent vlc = shadowOf(episodes).getNextStartedActivity();
        // VLC goes through the player_type extra rather than a package name.
        assertEquals("vlc|" + url, vlc.getStringExtra("player_type") + "|" + vlc.getStringExtra("url"));

        // With a Cast session (the stand-in's starts at once) and redirects resolved first, the episode goes out on it.
        CastContext.getSharedInstance(episodes).getSessionManager().startSession(new Intent());
        AppPrefs.editor.putBoolean("isRedirectionCastEnable", true).apply();
        AppDriver.longPressRow(list, first);
        // With a session running, Cast appears between the two built-in players and the added one.
        assertEquals("[Play with MX Player, Play with VLC, Cast, Other Player]", AppDriver.menuItems().toString());
        AppDriver.pickMenuItem(AppDriver.string(R.string.play_with_cast));
        RemoteMediaClient receiver = CastContext.getSharedInstance(episodes).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        // Loading on the receiver does not finish with the click, so the test waits until the
        // media content id equals the episode URL.
        assertTrue(AppDriver.idleUntil(() -> receiver.getMediaInfo() != null && url.equals(receiver.getMediaInfo().getContentId())));
        // The episode's list title is sent as the cast metadata title.
        assertEquals(first, receiver.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
    }

    @Test
    public void trailerHandsItsVideoIdToTheYouTubePlayer() throws Exception {
        // The trailer screen is opened directly with its extra, not from a detail screen.
        Activity trailer = AppDriver.open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.velbevel.devplayer.activities.YouTubePlayerActivity").putExtra("youtube_trailer", "stubtrail01"));
        // find searches the player view's children for the library's WebView.
        WebViewYouTubePlayer player = find(trailer.findViewById(R.id.youtube_player_view));
        // The library's page reports it is ready: the app's ready listener cues the trailer.
        new YouTubePlayerBridge(player).sendReady();
        AppDriver.idle();
        // cueVideo with a start of 0.0 loads the trailer at its beginning without playing it.
        assertEquals("javascript:cueVideo('stubtrail01', 0.0)", shadowOf(player).getLastLoadedUrl());

        // Without a video id the screen closes.
        Intent noId = new Intent(trailer.getIntent());
        // A copy of the trailer's own Intent keeps its component, so only the missing extra
        // differs.
        noId.removeExtra("youtube_trailer");
        assertTrue(AppDriver.open(noId).isFinishing());
    }

    @Test
    public void detailRules() throws Exception {
        // Edge cases: a movie without a trailer, long descriptions, a single season and a series
        // whose episodes cannot be loaded.
        Activity dashboard = AppDriver.dashboard(server.url());
        // A movie without a trailer: no trailer button, and its handler says so.
        ShowMovieDetailActivity movie = (ShowMovieDetailActivity) AppDriver.open(
                AppDriver.tapStream(dashboard, R.id.llMovie, "Night Chase"));
        // Waiting on the director ensures the trailer button's visibility has been set from the
        // loaded details.
        AppDriver.idleUntil(() -> "Ed Vance".equals(AppDriver.text(movie, R.id.tv_director)));
        assertEquals(View.GONE, movie.findViewById(R.id.btnTrailer).getVisibility());
        // performClick still reaches a GONE view's handler, which is how the error toast is
        // reached here.
        AppDriver.click(movie, R.id.btnTrailer);
        assertEquals(AppDriver.string(R.string.no_trailer_error), AppDriver.lastToast());
        // A description past 160 characters is cut with "view more", which shows it whole with "show less".
        readMore(movie, "Two detectives follow a thief through one long night, from the docks to the old train yard, while the city sleeps and every lead they find turns out to point back at one of their own.");

        // A series: the same for its description; with one season the season picker stays closed.
        Activity series = AppDriver.open(AppDriver.tapStream(dashboard, R.id.llSeries, "Paper Planes"));
        readMore(series, "Children build a new plane every week out of paper, glue and whatever the grown-ups leave lying around, then race it from the school roof against the kids of the next street.");
        // Paper Planes has one season, so its list holds a single episode.
        Activity episodes = AppDriver.open(AppDriver.startedBy(series, R.id.btnEpisode));
        assertEquals("[Paper Planes - S01E01 - Fold]", AppDriver.titlesWhen(episodes.findViewById(R.id.recyclerView), "[Paper Planes - S01E01 - Fold]"));
        // The newest dialog is kept before the click; being the same afterwards shows no picker
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.click(episodes, R.id.ll_select_categories);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Episodes the panel can't give: the message, and no season picker.
        StreamDataModel unknown = new StreamDataModel();
        // Only a series id is set, one the panel has no episodes for.
        unknown.setSeriesId("999");
        // The episodes screen's own Intent is reused with this model swapped into the model extra.
        Activity none = AppDriver.open(new Intent(episodes.getIntent()).putExtra("model", unknown));
        AppDriver.idleUntil(() -> none.findViewById(R.id.tv_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(AppDriver.string(R.string.no_episode_api_error), AppDriver.text(none, R.id.tv_no_data_found));
        // With no episodes there are no seasons to pick, so the season selector is hidden.
        assertEquals(View.GONE, none.findViewById(R.id.ll_select_categories).getVisibility());
    }

    /** Checks the cut description with its link, taps "view more", then "show less". */
    private static void readMore(Activity screen, String description) {
        // Movie and series screens share this id, so one helper serves both.
        TextView text = screen.findViewById(R.id.tvMovieDescription);
        // The cut form keeps the first 160 characters followed by ...view more, and its only
        // clickable span toggles between forms; both test descriptions are longer than 160
        // characters.
        assertEquals(description.substring(0, 160) + "...view more", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Expanded, show less follows the last character of the description directly, with no
        // space.
        assertEquals(description + "show less", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // A second click on the new span restores the cut form.
        assertEquals(description.substring(0, 160) + "...view more", text.getText().toString());
    }

    /** The library's WebView player inside the player view. */
    private static WebViewYouTubePlayer find(View view) {
        // Depth-first: a match is returned at once, otherwise each child subtree is searched in
        // order.
        if (view instanceof WebViewYouTubePlayer) {
            return (WebViewYouTubePlayer) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebViewYouTubePlayer player = find(((ViewGroup) view).getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        // Neither the view nor any descendant is the library's player.
        return null;
    }
}
