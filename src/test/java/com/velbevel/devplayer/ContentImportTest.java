/*
 * Runs the app's import screens end to end against the stub panel. It then reads what they stored
 * straight from the SQLite helpers that the app's component provides. Tests that need an account
 * call logIn or validateM3u and wait for the "userLogin" preference. They then build the import
 * activity and wait for the next screen it starts before checking its labels and stored rows.
 * await polls in real time, idling the main looper between polls, because the stub and the io work
 * run on their own threads. The last test calls PlaylistParser directly on a playlist string, with
 * no screen.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.widget.TextView;

import app.listeners.AppComponent;
import app.menu.PlaylistParser;
import app.parental.AppPreferences;
import app.parental.AppPrefs;
import app.parental.MultiUserDatabase;
import app.recording.AppUtils;
import app.recording.PlaylistManager;

import callbacks.ItemSelectionListener;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.devplayer.viewmodels.MultiUserViewModel;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class ContentImportTest {
    /**
     * The class name that the M3U and EPG imports start when they finish.
     */
    private static final String DASHBOARD = "com.velbevel.devplayer.activities.NewDashboardActivity";

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();
    /**
     * Both are set in setUp. The component's providers give the database helpers that the
     * assertions query.
     */
    private AppActivity app;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        app = (AppActivity) RuntimeEnvironment.getApplication();
        component = (AppComponent) app.getComponentManager();
    }

    @Test
    public void xtreamImportStoresEachStepAndOpensTheEpgImport() throws Exception {
        logIn();
        // The import runs behind the package check: store what it compares, for this package.
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(app.getPackageName().replace(".", ""))).apply();
        ActivityController<ImportActivity> screen = Robolectric.buildActivity(ImportActivity.class, intentFor(ImportActivity.class)).setup();
        // The import is over once it starts its next screen, so the stored rows are read only
        // after that.
        Intent next = awaitNextScreen();
        assertEquals(ImportEPGActivity.class.getName(), next.getComponent().getClassName());
        // Labels are read as they stand when the EPG screen starts: movies show Completed while
        // live still shows Updating.
        assertEquals("Completed", ((TextView) screen.get().findViewById(R.id.tvMovieStatus)).getText().toString());
        assertEquals("Updating", ((TextView) screen.get().findViewById(R.id.tvLiveStatus)).getText().toString());
        SQLiteOpenHelper store = component.parentalStoreProvider.get();
        assertEquals("[News, Sports, Radio]", column(store, "SELECT category_name FROM table_categories WHERE category_type = 'live'"));
        assertEquals("[Action, Comedy]", column(store, "SELECT category_name FROM table_categories WHERE category_type = 'movie'"));
        assertEquals("[Drama, Kids]", column(store, "SELECT category_name FROM table_categories WHERE category_type = 'series'"));
        assertEquals("[101, 102, 103, 104, 105]", column(store, "SELECT stream_id FROM table_live_stream"));
        // Each movie row joins name, category id and container extension, so one assertion checks
        // all three.
        assertEquals("[Fast Road:10:mp4, Night Chase:10:mkv, Lost Socks:11:mp4]",
                column(store, "SELECT name || ':' || category_id || ':' || container_extension FROM table_movies_stream"));
        assertEquals("[301:Harbour Lights, 302:Paper Planes]", column(store, "SELECT series_id || ':' || name FROM table_series_stream"));
    }

    @Test
    public void m3uImportStoresThePlaylistAndOpensTheDashboard() throws Exception {
        MultiUserDBModel playlist = new MultiUserDBModel();
        playlist.setName("Stub playlist");
        playlist.setP3(server.url() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts");
        // Validates the playlist as the M3U log-in does. That sets the "userLogin" preference
        // awaited next.
        new MultiUserViewModel(AppComponent.newRepositoryFactory(component), component.toastHelperProvider.get()).validateM3u(playlist, false);
        await(() -> AppPrefs.prefs.getBoolean("userLogin", false));
        ActivityController<ImportM3uActivity> screen = Robolectric.buildActivity(ImportM3uActivity.class, intentFor(ImportM3uActivity.class)).setup();
        Intent next = awaitNextScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DASHBOARD, next.getComponent().getClassName());
        // The progress label is read mid-run, so only its pattern, up to 13, is checked.
        assertTrue(((TextView) screen.get().findViewById(R.id.tvLoading)).getText().toString().matches("Loading: \\d+/13"));
        // The guide address is built from the panel's host and the playlist's username and
        // password.
        assertEquals(server.url() + "/xmltv.php?username=demo&password=demo123", AppPrefs.prefs.getString("epg_url", ""));
        SQLiteOpenHelper store = component.parentalStoreProvider.get();
        assertEquals("[News, Sports, Radio]", column(store, "SELECT category_name FROM table_categories WHERE category_type = 'live'"));
        assertEquals("[News One, News Two, Sport One, Sport Mirror, Radio One]", column(store, "SELECT name FROM table_live_stream"));
        assertEquals("[Fast Road, Night Chase, Lost Socks]", column(store, "SELECT name FROM table_movies_stream"));
        // M3U series are stored one row per episode, with season and episode in the name.
        assertEquals("[Harbour Lights S01 E01, Harbour Lights S01 E02, Harbour Lights S02 E01, Paper Planes S01 E01]",
                column(store, "SELECT name FROM table_series_stream"));
    }

    @Test
    public void epgImportStoresTheGuideAndOpensTheDashboard() throws Exception {
        logIn();
        ActivityController<ImportEPGActivity> screen = Robolectric.buildActivity(ImportEPGActivity.class, intentFor(ImportEPGActivity.class)).setup();
        Intent next = awaitNextScreen();
        assertEquals(DASHBOARD, next.getComponent().getClassName());
        // The load date is stored in the same form as AppUtils.currentDate, so a second import on
        // the same day can compare it.
        assertEquals(AppUtils.currentDate(), AppPrefs.prefs.getString("epgLoadDate", ""));
        assertEquals("saving", ((TextView) screen.get().findViewById(R.id.tvEPGStatus)).getText().toString());
        SQLiteOpenHelper guide = component.channelDbProvider.get();
        // Guide entries are grouped and ordered by channel id, so the per-channel counts come out
        // in a fixed order.
        assertEquals("[news.one:7, news.two:2, sport.one:2]",
                column(guide, "SELECT channel_id || ':' || COUNT(*) FROM table_epg GROUP BY channel_id ORDER BY channel_id"));
        // Stop minus start checks the programme's length exactly as stored.
        assertEquals("[Live Football:7200]", column(guide, "SELECT title || ':' || (stop_timestamp - start_timestamp) FROM table_epg WHERE channel_id = 'sport.one' AND description = 'The match of the week.'"));
    }

    @Test
    public void theGuideImportReadsTheAddressSavedInTheEpgSettings() throws Exception {
        // On a TV, whose EPG settings show the guide address.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // The dashboard is opened after the UI mode is set, so the settings screens see a TV.
        Activity dashboard = AppDriver.dashboard(server.url());
        // Tile 2 of the settings grid opens the EPG settings.
        Activity epg = AppDriver.open(AppDriver.tapTile(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting)), 2));
        String guide = server.url() + "/xmltv.php?username=expired&password=expired123";
        AppDriver.type(epg, R.id.editTextEpgUrl, guide);
        AppDriver.click(epg, R.id.buttonSaveEPG);
        // The app started again: the profile selected, its import, then the guide import on the saved address (which refuses it).
        Activity imports = AppDriver.open(AppDriver.selectProfile(AppDriver.profileList(), 0));
        // The profile list starts the import. The import's next screen is the guide import, and
        // the guide import then starts the dashboard.
        assertEquals(DASHBOARD, AppDriver.nextStarted(AppDriver.open(AppDriver.nextStarted(imports))).getComponent().getClassName());
        // The refused guide address shows as the internal-server-error toast.
        assertEquals(AppDriver.string(R.string.error_server_internal), AppDriver.lastToast());
        // Reopening the EPG settings with its own intent shows the saved address, so the save
        // outlived the restart.
        assertEquals(guide, AppDriver.text(AppDriver.open(epg.getIntent()), R.id.editTextEpgUrl));
    }

    @Test
    public void playlistParserReadsAttributesGroupsTypesAndTheHeaderEpgUrl() {
        // The header's url-tvg attribute becomes the stored epg_url.
        String text = "#EXTM3U url-tvg=\"http://guide.example/epg.xml\"\n"
                + "#EXTINF:-1 tvg-id=\"one.tv\" tvg-name=\"One\" tvg-logo=\"http://img.example/one.png\" group-title=\"News\",One HD\nhttp://tv.example/live/u/p/1.ts\n"
                + "#EXTINF:-1 group-title=\"Films\",A Film\nhttp://tv.example/movie/u/p/2.mkv\n"
                + "#EXTINF:-1 group-title=\"Shows\",A Show S01 E01\nhttps://tv.example/series/u/p/3.mp4\n"
                + "#EXTINF:0,Plain Channel\nhttp://tv.example/stream/4\n";
        List<String> progress = new ArrayList<>();
        ItemSelectionListener listener = progress::add;
        ArrayList<StreamDataModel> streams = new PlaylistParser(new MultiUserDatabase(app)).parsePlaylist(text, listener);
        assertEquals("http://guide.example/epg.xml", AppPrefs.prefs.getString("epg_url", ""));
        // Progress goes only through the listener; the count checks how many updates the parser
        // sends for four entries.
        assertEquals(5, progress.size());
        assertEquals("Loading: 4/5", progress.get(4));
        assertEquals(4, streams.size());
        StreamDataModel one = streams.get(0);
        assertEquals("one.tv|One HD|http://img.example/one.png|News|TmV3cw==|live|http://tv.example/live/u/p/1.ts",
                one.getTvgId() + "|" + one.getName() + "|" + one.getLogo() + "|" + one.getGroupTitle() + "|"
                        + one.getGroupTitleEncoded() + "|" + one.streamType + "|" + one.streamUrl);
        // URLs under /movie/ and /series/ come back as movie and series; the last entry, under
        // /stream/, comes back as live.
        assertEquals("A Film|movie", streams.get(1).getName() + "|" + streams.get(1).streamType);
        assertEquals("A Show S01 E01|series", streams.get(2).getName() + "|" + streams.get(2).streamType);
        // No attributes: the name starts after the duration's comma, whatever the duration.
        assertEquals("Plain Channel|live", streams.get(3).getName() + "|" + streams.get(3).streamType);
    }

    /** Logs in to the stub panel as the log-in screen does (LogViewModel, as the glue builds it). */
    private void logIn() throws Exception {
        // Built as the log-in screen builds it, from the component's repository factory and toast
        // helper.
        LogViewModel login = new LogViewModel(AppComponent.newRepositoryFactory(component), component.toastHelperProvider.get());
        login.getUser().setP1("demo");
        login.getUser().setP2("demo123");
        login.getUser().setP3(server.url());
        login.log(false);
        await(() -> AppPrefs.prefs.getBoolean("userLogin", false));
        // The panel address is saved in AppPreferences, a separate store from AppPrefs, which
        // holds the login flag.
        assertEquals(server.url(), AppPreferences.prefs.getString("url", ""));
    }

    private Intent intentFor(Class<? extends Activity> screen) {
        // The component is named by class on the application, as a launcher intent would be.
        return new Intent().setClassName(app, screen.getName());
    }

    private Intent awaitNextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so a one-slot array keeps the first intent that is not
        // null. That intent is not read again later.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(Check check) throws Exception {
        // The stub and the app's io work run on real threads: wait in real time.
        boolean done = false;
        // Up to 1000 polls 20 ms apart, about 20 seconds. The check runs before each idle and
        // stops the loop as soon as it holds.
        for (int i = 0; i < 1000 && !(done = check.done()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20_000_000L);
        }
        // done holds the last check's result, so a failure means the condition never held within
        // the limit.
        assertTrue("timed out", done);
    }

    private static String column(SQLiteOpenHelper store, String sql) {
        List<String> values = new ArrayList<>();
        // Collects the first column of each row as a string; try-with-resources closes the cursor
        // even if a read throws.
        try (Cursor cursor = store.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values.toString();
    }

    /**
     * Unlike a plain supplier, a check may throw, so conditions can open databases or read
     * preferences.
     */
    private interface Check {
        boolean done() throws Exception;
    }
}
