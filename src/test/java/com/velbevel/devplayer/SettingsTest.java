/*
 * Robolectric tests open each settings screen, change its controls as a user does and check two
 * things. One is the preference stored under each key; the other is what a newly opened screen,
 * often the all-in-one SettingActivity, shows afterwards. The CUSTOMIZATION, GENERAL and
 * ALL_IN_ONE_ONLY tables pair checkbox ids with keys and fresh-install values. toggleEach flips
 * them, and assertShown compares them against the default or inverted value. Some tests first put
 * the device in television mode or store the package-check value under "app_sorting", and tearDown
 * resets the default Locale the language tests change.
 */
package com.velbevel.devplayer;

import static com.velbevel.devplayer.AppDriver.click;
import static com.velbevel.devplayer.AppDriver.open;
import static com.velbevel.devplayer.AppDriver.tapTile;
import static com.velbevel.devplayer.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.PlaylistManager;
import app.store.LiveCategoryCache;
import app.store.SeriesCategoryCache;
import app.store.VodCategoryCache;

import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.velbevel.devplayer.activities.CustomizationSettingActivity;
import com.velbevel.devplayer.activities.EPGSettingActivity;
import com.velbevel.devplayer.activities.EPGSettingsActivity;
import com.velbevel.devplayer.activities.GeneralSettingActivity;
import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.activities.StreamFormatActivity;
import com.velbevel.devplayer.activities.ThemeActivity;
import com.velbevel.devplayer.activities.TimeFormatActivity;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Prefix for screens named only as class-name strings, compared against started intents or
     * opened by name.
     */
    private static final String SCREENS = "com.velbevel.devplayer.activities.";

    /** Each box of the customisation screen, its key and its value on a fresh install. */
    private static final Object[][] CUSTOMIZATION = {
            {R.id.checkbox_live_cat, "live_type", true}, {R.id.checkbox_movie_cat, "movieType", true},
            {R.id.checkbox_series_cat, "seriesType", true}, {R.id.checkbox_channel_last_play, "auto_play_live_channel", false},
            {R.id.checkbox_hide_all_live_cat, "hideAllLiveCat", true}, {R.id.checkbox_hide_all_movie_cat, "hideAllMovieCat", true},
            {R.id.checkbox_hide_all_Series_cat, "hideAllSeriesCat", true}, {R.id.checkbox_hide_live_tv, "hideLiveTv", false},
            {R.id.checkboxHideUnCategoryLive, "hideUnCategoryLiveEnable", false},
            {R.id.checkboxHideUnCategoryMovies, "hideUnCategoryMovieEnable", false},
            {R.id.checkboxHideUnCategorySeries, "hideUnCategorySeriesEnable", false},
            {R.id.checkboxRecentWatchLive, "hideRecentWatchLive", false}, {R.id.checkboxRecentWatchMovie, "hideRecentWatchMovie", false},
            {R.id.checkboxRecentWatchSeries, "hideRecentWatchSeries", false}, {R.id.checkboxFavLive, "hideFavLive", false},
            {R.id.checkboxFavMovie, "hideFavMovie", false}, {R.id.checkboxFavSeries, "hideFavSeries", false},
            {R.id.checkboxHideLiveName, "isHideLiveName", false}, {R.id.checkboxHideMovieName, "isHideMovieName", false},
            {R.id.checkboxHideSeriesName, "isHideSeriesName", false},
    };

    /** The general screen's boxes (all on by default). */
    private static final Object[][] GENERAL = {
            {R.id.checkbox_auto_boot, "autoBootEnable", true}, {R.id.checkbox_auto_play, "auto_play", true},
            {R.id.checkbox_parental, "hideParentalLockedCat", true}, {R.id.checkbox_auto_update, "autoDataUpdateEnable", true},
    };

    /** The boxes only the all-in-one screen has, and its EPG and cast boxes. */
    private static final Object[][] ALL_IN_ONE_ONLY = {
            {R.id.checkboxHideCounts, "hideItemCounts", false}, {R.id.checkbox_openSL, "OpenSLES", true},
            {R.id.checkbox_openGL, "openGLPixelFormat", true}, {R.id.checkbox_subtitle, "subTitleEnable", true},
            {R.id.checkboxResumeStartOver, "resumeEnable", false}, {R.id.checkboxEpgEnableHide, "hideEpg", false},
            {R.id.checkboxEpgProgressBar, "hideEpgProgressbar", true}, {R.id.checkboxCastRedirection, "isRedirectionCastEnable", false},
    };

    /**
     * The Robolectric application, fetched anew in setUp for each test; used to build intents and
     * reach system services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The language tests change the JVM default Locale; restoring US keeps one test's language
        // choice from carrying into the next.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void settingsGridTilesOpenTheirScreens() throws Exception {
        // The grid's tiles are in a fixed order: tile i starts screens[i] for 0 to 10, and tile 11
        // is checked in the next test.
        Activity grid = open(new Intent(app, NewSettingsActivity.class));
        assertEquals("Settings", text(grid, R.id.tv_title));
        // profileRow(grid, 0) reads the grid's first tile, whose label is the General settings
        // title.
        assertEquals("General settings", text(AppDriver.profileRow(grid, 0), R.id.text));
        String[] screens = {GeneralSettingActivity.class.getName(), CustomizationSettingActivity.class.getName(),
                EPGSettingActivity.class.getName(), StreamFormatActivity.class.getName(), TimeFormatActivity.class.getName(),
                SCREENS + "ParentalControlActivity", SCREENS + "AddedExternalPlayerActivity", SCREENS + "PlayerSelectionActivity",
                AppLanguageActivity.class.getName(), SCREENS + "SpeedTestActivity", SCREENS + "ClearActivity"};
        for (int i = 0; i < screens.length; i++) {
            // tapTile returns the intent the tile started. Only its class name is compared, so
            // none of these screens is actually opened.
            assertEquals(screens[i], tapTile(grid, i).getComponent().getClassName());
        }
        // Back on the grid finishes it without starting another screen being checked.
        click(grid, R.id.ivBack);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void helpAndSupportTileOpensTheEmailChooser() throws Exception {
        Activity grid = open(new Intent(app, NewSettingsActivity.class));
        assertEquals("Help and support", text(AppDriver.profileRow(grid, 11), R.id.text));
        // Tile 11 starts a chooser wrapping an ACTION_SEND email intent rather than a screen of
        // the app.
        Intent chooser = tapTile(grid, 11);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"help@support.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("App support - IPTV Player", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the body's prefix is fixed; the rest of the text is not checked.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Help ("));
    }

    @Test
    public void generalSettingsAreStoredAndShownOnTheAllInOneScreen() throws Exception {
        // Tile 0 of the grid opens the general screen, whose user agent field starts as "Demo
        // Player".
        Activity general = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 0));
        assertEquals("General settings", text(general, R.id.tv_title));
        assertEquals("Demo Player", text(general, R.id.editTextUserAgent));
        // Each general box flips from its default true to stored false.
        toggleEach(general, GENERAL);
        AppDriver.type(general, R.id.editTextUserAgent, "Agent/2");
        // Saving a non-empty user agent stores it and shows the "Refreshed" toast.
        click(general, R.id.buttonUserAgentSave);
        assertEquals("Refreshed", AppDriver.lastToast());
        assertEquals("Agent/2", AppPrefs.prefs.getString("userAgent", ""));
        // The all-in-one screen reads the same keys, so it shows every general box unchecked and
        // the new agent.
        Activity allInOne = open(new Intent(app, SettingActivity.class));
        assertShown(allInOne, GENERAL, true);
        assertEquals("Agent/2", text(allInOne, R.id.editTextUserAgent));
        click(general, R.id.ivBack);
        assertTrue(general.isFinishing());
    }

    @Test
    public void customizationTogglesViewsAndCachesAreStoredAndRestored() throws Exception {
        Activity custom = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 1));
        // Tile 1 opens the customisation screen, and a fresh install shows each box at its table
        // default.
        assertShown(custom, CUSTOMIZATION, false);
        // Non-null lists are placed in the three category caches so that their reset to null by
        // the hide-all boxes can be seen.
        LiveCategoryCache.categories = new ArrayList<>();
        VodCategoryCache.categories = new ArrayList<>();
        SeriesCategoryCache.categories = new ArrayList<>();
        toggleEach(custom, CUSTOMIZATION);
        // The hide-all boxes drop the category lists kept in memory.
        assertNull(LiveCategoryCache.categories);
        assertNull(VodCategoryCache.categories);
        assertNull(SeriesCategoryCache.categories);
        // Horizontal is the live default; each radio maps to an int: live vertical 2, series only
        // categories 3, movie vertical 2.
        assertTrue(((RadioButton) custom.findViewById(R.id.radioLiveHorizontally)).isChecked());
        click(custom, R.id.radioLiveVertically);
        click(custom, R.id.radioSeriesOnlyCat);
        click(custom, R.id.radioMovieVertically);
        assertEquals(2, AppPrefs.prefs.getInt("liveDashboardView", 1));
        assertEquals(3, AppPrefs.prefs.getInt("seriesDashboardContentView", 1));
        assertEquals(2, AppPrefs.prefs.getInt("movieDashboardContentView", 1));
        // A newly opened customisation screen restores every toggled box and all three chosen
        // radios from the stored keys.
        Activity again = open(new Intent(app, CustomizationSettingActivity.class));
        assertShown(again, CUSTOMIZATION, true);
        assertChecked(again, R.id.radioLiveVertically, R.id.radioSeriesOnlyCat, R.id.radioMovieVertically);
        // Live TV hidden: the all-in-one screen drops its live sections.
        assertEquals(View.GONE, open(new Intent(app, SettingActivity.class)).findViewById(R.id.llStreamFormat).getVisibility());
        click(custom, R.id.ivBack);
        assertTrue(custom.isFinishing());
    }

    @Test
    public void epgSettingsFromTheGridStoreShiftSourceBoxesAndUrl() throws Exception {
        // Television mode is set before the screen opens; on a phone this screen hides its URL
        // row, which this test fills.
        television();
        Activity epg = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 2));
        assertEquals("EPG time shift", text(epg, R.id.tv_title));
        // Fresh install: time shift "0" and the external guide.
        assertEquals("0", ((Spinner) epg.findViewById(R.id.spinner)).getSelectedItem().toString());
        assertChecked(epg, R.id.radio_external);
        // The shift is stored as the spinner entry's text, so choosing "2" stores "2".
        select(epg, "2");
        assertEquals("2", AppPrefs.prefs.getString("epg_time_shift", "0"));
        // Choosing the internal guide stores external_epg as false.
        click(epg, R.id.radio_internal);
        assertFalse(AppPrefs.prefs.getBoolean("external_epg", true));
        // An inline table for the two EPG boxes: hideEpg defaults false and hideEpgProgressbar
        // true, and each flips.
        toggleEach(epg, new Object[][] {{R.id.checkboxEpgEnableHide, "hideEpg", false}, {R.id.checkboxEpgProgressBar, "hideEpgProgressbar", true}});
        AppDriver.type(epg, R.id.editTextEpgUrl, "http://guide.example/epg.xml");
        // A valid http URL is saved with the "Saved" toast.
        click(epg, R.id.buttonSaveEPG);
        assertEquals("Saved", AppDriver.lastToast());
        assertEquals("http://guide.example/epg.xml", AppPrefs.prefs.getString("epg_url", ""));
        Activity again = open(new Intent(app, EPGSettingActivity.class));
        assertEquals("2", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem().toString());
        assertChecked(again, R.id.radio_internal, R.id.checkboxEpgEnableHide);
        // The progress-bar box shows unchecked because its stored value flipped from true to
        // false.
        assertFalse(((CompoundButton) again.findViewById(R.id.checkboxEpgProgressBar)).isChecked());
        assertEquals("http://guide.example/epg.xml", text(again, R.id.editTextEpgUrl));
        click(epg, R.id.ivBack);
        assertTrue(epg.isFinishing());
    }

    @Test
    public void epgSettingsSecondCopySavesTheUrlThatTheEpgImportReads() throws Exception {
        // A separate panel for the EPG import, stopped in finally so a failing assertion does not
        // leave it running.
        stub.PanelServer server = stub.PanelServer.start();
        try {
            // Without this stored value the second EPG screen saves nothing, as
            // secondEpgScreenSavesNothingWhenThePackageCheckFails shows.
            behindThePackageCheck();
            Activity epg = open(new Intent(app, EPGSettingsActivity.class));
            click(epg, R.id.radio_internal);
            assertFalse(AppPrefs.prefs.getBoolean("external_epg", true));
            // External is chosen again after internal, so the URL typed next is the guide in use.
            click(epg, R.id.radio_external);
            String guide = server.url() + "/xmltv.php?username=demo&password=demo123";
            AppDriver.type(epg, R.id.editTextEpgUrl, guide);
            click(epg, R.id.buttonSaveEPG);
            assertEquals(guide, AppPrefs.prefs.getString("epg_url", ""));
            // The import screen, opened by class name, reads the saved guide URL from the panel
            // and then starts the dashboard.
            Activity epgImport = open(SCREENS + "ImportEPGActivity");
            assertEquals(SCREENS + "NewDashboardActivity", AppDriver.nextStarted(epgImport).getComponent().getClassName());
            // A completed import stores today's date, as AppUtils.currentDate formats it, under
            // epgLoadDate.
            assertEquals(AppUtils.currentDate(), AppPrefs.prefs.getString("epgLoadDate", ""));
            click(epg, R.id.ivBack);
            assertTrue(epg.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void streamFormatsAreStoredAndShownOnTheAllInOneScreen() throws Exception {
        Activity format = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 3));
        assertEquals("Stream format", text(format, R.id.tv_title));
        // Fresh install: default stream format and m3u8 for cast.
        assertChecked(format, R.id.radio_default_stream, R.id.radio_cast_m3u8);
        click(format, R.id.radio_ts);
        click(format, R.id.radio_cast_ts);
        click(format, R.id.checkboxCastRedirection);
        // The .ts radios store ".ts" under both live_format and cast_live_format, and the
        // redirection box stores true.
        assertEquals(".ts", AppPrefs.prefs.getString("live_format", ""));
        assertEquals(".ts", AppPrefs.prefs.getString("cast_live_format", ".m3u8"));
        assertTrue(AppPrefs.prefs.getBoolean("isRedirectionCastEnable", false));
        // The all-in-one screen reads the same three keys and shows the same choices.
        assertChecked(open(new Intent(app, SettingActivity.class)), R.id.radio_ts, R.id.radio_cast_ts, R.id.checkboxCastRedirection);
        click(format, R.id.ivBack);
        assertTrue(format.isFinishing());
    }

    @Test
    public void timeFormatIsStoredAndTheScreensClockUsesIt() throws Exception {
        Activity time = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 4));
        assertChecked(time, R.id.radio_12);
        // Twelve-hour format by default, so the clock reads e.g. "09:41 PM".
        assertTrue(text(time, R.id.tv_time).matches("\\d\\d:\\d\\d [AP]M"));
        click(time, R.id.radio_24);
        // The 24-hour radio stores the pattern "HH:mm" itself, so clocks then read e.g. "21:41".
        assertEquals("HH:mm", AppPrefs.prefs.getString("time_format", ""));
        Activity general = open(new Intent(app, GeneralSettingActivity.class));
        // A different screen's clock follows the stored pattern, not only the time format screen's
        // own.
        assertTrue(text(general, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertChecked(open(new Intent(app, TimeFormatActivity.class)), R.id.radio_24);
        click(time, R.id.ivBack);
        assertTrue(time.isFinishing());
    }

    @Test
    public void themeChoiceIsStoredAndAppliedToTheScreens() throws Exception {
        Activity theme = open(new Intent(app, ThemeActivity.class));
        assertEquals("Themes", text(theme, R.id.tv_title));
        // Theme 4 is checked on a fresh install.
        assertChecked(theme, R.id.radio_theme4);
        click(theme, R.id.radio_theme2);
        assertEquals(2, AppPrefs.prefs.getInt("themes", 4));
        // The theme screen is built again, in the new theme.
        assertTrue(theme.isDestroyed());
        // accent resolves colorAccent from each newly opened screen's theme, showing the stored
        // choice reaches screens other than the theme screen.
        assertEquals(app.getColor(R.color.theme2Accent), accent(open(new Intent(app, ThemeActivity.class))));
        assertEquals(app.getColor(R.color.theme2Accent), accent(open(new Intent(app, EPGSettingActivity.class))));
        assertEquals(app.getColor(R.color.theme2Accent), accent(open(new Intent(app, NewSettingsActivity.class))));
        assertChecked(open(new Intent(app, ThemeActivity.class)), R.id.radio_theme2);
    }

    @Test
    public void languageChoiceAppliesTheLocaleAndBackRebuildsTheDashboard() throws Exception {
        // Tile 8 opens the language screen.
        Activity language = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 8));
        RadioGroup languages = language.findViewById(R.id.rg_language);
        assertEquals(13, languages.getChildCount());
        // The radio buttons' ids equal their indexes: checked id 0 is English, and click(language,
        // 2) uses 2 as a view id to pick French.
        assertEquals(0, languages.getCheckedRadioButtonId());
        click(language, 2);
        assertEquals("French selected", AppDriver.lastToast());
        assertEquals("fr", AppPrefs.prefs.getString("language", "en"));
        // Choosing a language changes both the JVM default Locale and the app's resource
        // configuration, besides storing its code.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        // After a change, back starts the dashboard so it is built again in the new language, and
        // finishes the language screen.
        click(language, R.id.ivBack);
        assertEquals(SCREENS + "NewDashboardActivity", AppDriver.nextStarted(language).getComponent().getClassName());
        assertTrue(language.isFinishing());
    }

    @Test
    public void allInOneSettingsRestoreAndWriteEachBoxAndGroup() throws Exception {
        Activity all = open(new Intent(app, SettingActivity.class));
        assertEquals("Settings", text(all, R.id.tv_title));
        // A fresh install shows every box of all three tables at its default.
        assertShown(all, CUSTOMIZATION, false);
        assertShown(all, GENERAL, false);
        assertShown(all, ALL_IN_ONE_ONLY, false);
        // One default radio per group, eight groups in all.
        assertChecked(all, R.id.radio_12, R.id.radio_external, R.id.radio_cast_m3u8, R.id.radio_default_stream,
                R.id.radio_hardware_decode, R.id.radioLiveHorizontally, R.id.radioSeriesHorizontally, R.id.radioMovieHorizontally);
        toggleEach(all, CUSTOMIZATION);
        toggleEach(all, GENERAL);
        toggleEach(all, ALL_IN_ONE_ONLY);
        // Negative shifts are entries of the same spinner; "-3" is stored as that text.
        select(all, "-3");
        // One non-default radio per group, clicked in turn. The reopened screen below must show
        // all of them checked.
        int[] radios = {R.id.radio_24, R.id.radio_internal, R.id.radio_cast_ts, R.id.radio_m3u8, R.id.radio_software_decoder,
                R.id.radioLiveOnlyCat, R.id.radioSeriesVertically, R.id.radioMovieOnlyCat};
        for (int radio : radios) {
            all.findViewById(radio).performClick();
        }
        assertEquals("-3", AppPrefs.prefs.getString("epg_time_shift", "0"));
        assertEquals("HH:mm", AppPrefs.prefs.getString("time_format", ""));
        assertFalse(AppPrefs.prefs.getBoolean("external_epg", true));
        assertEquals(".ts", AppPrefs.prefs.getString("cast_live_format", ""));
        assertEquals(".m3u8", AppPrefs.prefs.getString("live_format", ""));
        assertFalse(AppPrefs.prefs.getBoolean("decoder", true));
        // Live only categories and movie only categories map to 3, series vertical to 2; the
        // software decoder stores decoder as false.
        assertEquals(3, AppPrefs.prefs.getInt("liveDashboardView", 1));
        assertEquals(2, AppPrefs.prefs.getInt("seriesDashboardContentView", 1));
        assertEquals(3, AppPrefs.prefs.getInt("movieDashboardContentView", 1));
        Activity again = open(new Intent(app, SettingActivity.class));
        assertShown(again, CUSTOMIZATION, true);
        assertShown(again, GENERAL, true);
        assertShown(again, ALL_IN_ONE_ONLY, true);
        // A newly opened all-in-one screen restores every box, every radio and the spinner from
        // the stored keys.
        assertChecked(again, radios);
        assertEquals("-3", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem().toString());
        click(all, R.id.ivBack);
        assertTrue(all.isFinishing());
    }

    @Test
    public void epgUrlIsSavedOnlyWhenItIsAnHttpAddress() throws Exception {
        // Not on a TV: the first EPG screen hides the URL row.
        Activity phone = open(new Intent(app, EPGSettingActivity.class));
        // Until television mode is set, the URL row is gone on this screen.
        assertEquals(View.GONE, phone.findViewById(R.id.llEPGUrl).getVisibility());
        // From here television mode and the package-check value hold for all three screens opened
        // below.
        television();
        behindThePackageCheck();
        // The same URL rules are checked on the three screens that have the URL row.
        Activity[] screens = {open(new Intent(app, EPGSettingActivity.class)), open(new Intent(app, EPGSettingsActivity.class)),
                open(new Intent(app, SettingActivity.class))};
        for (Activity screen : screens) {
            // The stored URL is reset each round, so a refused save is told apart from an earlier
            // screen's successful save.
            AppPrefs.editor.putString("epg_url", "http://old.example/epg.xml").apply();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llEPGUrl).getVisibility());
            // An empty field gets the "Required" error on the field itself and nothing is stored.
            AppDriver.type(screen, R.id.editTextEpgUrl, "");
            click(screen, R.id.buttonSaveEPG);
            assertEquals("Required", ((android.widget.EditText) screen.findViewById(R.id.editTextEpgUrl)).getError().toString());
            // A non-http scheme is refused with a toast, and the old URL stays stored.
            AppDriver.type(screen, R.id.editTextEpgUrl, "ftp://guide.example/epg.xml");
            click(screen, R.id.buttonSaveEPG);
            assertEquals("The URL is not valid", AppDriver.lastToast());
            assertEquals("http://old.example/epg.xml", AppPrefs.prefs.getString("epg_url", ""));
            // An https address is accepted and replaces the stored URL.
            AppDriver.type(screen, R.id.editTextEpgUrl, "https://guide.example/epg.xml");
            click(screen, R.id.buttonSaveEPG);
            assertEquals("https://guide.example/epg.xml", AppPrefs.prefs.getString("epg_url", ""));
        }
        // The internal guide needs no URL: the second EPG screen and the all-in-one screen hide its row.
        click(screens[0], R.id.radio_internal);
        // Internal is chosen on the first screen; the other two, opened anew, read it and hide the
        // URL row.
        assertEquals(View.GONE, open(new Intent(app, EPGSettingsActivity.class)).findViewById(R.id.llEPGUrl).getVisibility());
        assertEquals(View.GONE, open(new Intent(app, SettingActivity.class)).findViewById(R.id.llEPGUrl).getVisibility());
    }

    @Test
    public void secondEpgScreenSavesNothingWhenThePackageCheckFails() throws Exception {
        // No package-check value is stored in this test, so the save leaves epg_url empty and
        // shows no toast at all.
        Activity epg = open(new Intent(app, EPGSettingsActivity.class));
        AppDriver.type(epg, R.id.editTextEpgUrl, "http://guide.example/epg.xml");
        click(epg, R.id.buttonSaveEPG);
        assertEquals("", AppPrefs.prefs.getString("epg_url", ""));
        assertNull(AppDriver.lastToast());
    }

    @Test
    public void emptyUserAgentIsRefused() throws Exception {
        // Both screens with a user agent field refuse an empty agent with a "Required" field error
        // and keep the default "Demo Player".
        for (Class<? extends Activity> screenClass : new Class[] {GeneralSettingActivity.class, SettingActivity.class}) {
            Activity screen = open(new Intent(app, screenClass));
            AppDriver.type(screen, R.id.editTextUserAgent, "");
            click(screen, R.id.buttonUserAgentSave);
            assertEquals("Required", ((android.widget.EditText) screen.findViewById(R.id.editTextUserAgent)).getError().toString());
            assertEquals("Demo Player", AppPrefs.prefs.getString("userAgent", "Demo Player"));
        }
    }

    @Test
    public void languageScreenListsThirteenLanguagesRestoresTheChoiceAndSwitchesAgain() throws Exception {
        String[] names = {"English", "Arabic", "French", "German", "Greek", "Hindi", "Italian", "Polish", "Portuguese",
                "Romanian", "Spanish", "Swedish", "Turkish"};
        Activity language = open(new Intent(app, AppLanguageActivity.class));
        RadioGroup languages = language.findViewById(R.id.rg_language);
        // The radios appear in this order, so index i is names[i]; e.g. 10 is Spanish and 1
        // Arabic.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((RadioButton) languages.getChildAt(i)).getText().toString());
        }
        // No choice made: back only closes the screen.
        click(language, R.id.ivBack);
        assertTrue(language.isFinishing());
        // With no language chosen, back starts no activity.
        assertNull(shadowOf(language).getNextStartedActivity());
        // View id 10 is Spanish; choosing it sets the default Locale to "es".
        click(open(new Intent(app, AppLanguageActivity.class)), 10);
        assertEquals("es", Locale.getDefault().getLanguage());
        Activity again = open(new Intent(app, AppLanguageActivity.class));
        // A newly opened screen restores the stored choice as checked id 10.
        assertEquals(10, ((RadioGroup) again.findViewById(R.id.rg_language)).getCheckedRadioButtonId());
        // Switching from Spanish to Arabic stores "ar" and updates the configuration in the same
        // way as the first choice.
        click(again, 1);
        assertEquals("Arabic selected", AppDriver.lastToast());
        assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("ar", AppPrefs.prefs.getString("language", "en"));
    }

    @Test
    public void focusEnlargesTheFocusedRadioOfTheAllInOneScreen() throws Exception {
        Activity all = open(new Intent(app, SettingActivity.class));
        int[] radios = {R.id.radio_default_cast, R.id.radio_cast_ts, R.id.radio_cast_m3u8, R.id.radio_default_stream, R.id.radio_ts,
                R.id.radio_m3u8, R.id.radio_12, R.id.radio_24, R.id.radio_hardware_decode, R.id.radio_software_decoder};
        for (int id : radios) {
            View radio = all.findViewById(id);
            // Focus listeners are called directly; gaining focus scales the radio to exactly 1.05,
            // since the delta is 0.
            radio.getOnFocusChangeListener().onFocusChange(radio, true);
            assertEquals(all.getResources().getResourceEntryName(id), 1.05f, radio.getScaleX(), 0f);
            // Losing focus returns the scale to exactly 1. The entry name in the message says
            // which radio failed.
            radio.getOnFocusChangeListener().onFocusChange(radio, false);
            assertEquals(1f, radio.getScaleX(), 0f);
        }
    }

    /** Clicks each box once; its key then holds the opposite of its fresh-install value. */
    private static void toggleEach(Activity screen, Object[][] boxes) {
        for (Object[] box : boxes) {
            screen.findViewById((Integer) box[0]).performClick();
            // The key is the message. The read falls back to the default, so a key the click never
            // wrote equals the default and fails.
            assertEquals((String) box[1], !(Boolean) box[2], AppPrefs.prefs.getBoolean((String) box[1], (Boolean) box[2]));
        }
    }

    /** Each box shows its fresh-install value, or the opposite once toggled. */
    private static void assertShown(Activity screen, Object[][] boxes, boolean toggled) {
        for (Object[] box : boxes) {
            // Checked must equal the default unless toggled: e.g. default true and toggled true
            // gives unchecked.
            assertEquals((String) box[1], (Boolean) box[2] != toggled, ((CompoundButton) screen.findViewById((Integer) box[0])).isChecked());
        }
    }

    /** Picks this entry of the screen's time-shift spinner as a user does. */
    private static void select(Activity screen, String shift) throws InterruptedException {
        Spinner spinner = screen.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched by displayed text, not position; if none matches, the selection
            // is left unchanged.
            if (spinner.getItemAtPosition(i).toString().equals(shift)) {
                spinner.setSelection(i);
            }
        }
        // Lets the selection listener run so the chosen shift is stored before the caller reads
        // preferences.
        AppDriver.idle();
    }

    private void television() {
        // Robolectric's UI mode manager then reports a television to screens opened afterwards.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** The EPG URL save of the second EPG screen runs behind the package check: store what it compares. */
    private void behindThePackageCheck() {
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(app.getPackageName().replace(".", ""))).apply();
    }

    private static int accent(Activity screen) {
        TypedValue value = new TypedValue();
        // With resolveRefs true the attribute is followed to its final value, so value.data is the
        // colour int compared with R.color.theme2Accent.
        screen.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }

    private static void assertChecked(Activity screen, int... ids) {
        for (int id : ids) {
            // Each control named in ids must be checked; the entry name in the message says which
            // one is not.
            assertTrue(screen.getResources().getResourceEntryName(id), ((CompoundButton) screen.findViewById(id)).isChecked());
        }
    }
}
