/*
 * Robolectric tests that reach the About, update-check, other-apps, terms, port and check-failed
 * screens through AppDriver, the way a user does. They then check the texts shown and the intents
 * that taps start. getNextStartedActivity takes each intent off the activity shadow's queue, so
 * each tapRow call reads only what its own tap started. Only the update test points the
 * "update_url" setting at a stub panel server.
 */
package com.velbevel.devplayer;

import static com.velbevel.devplayer.AppDriver.click;
import static com.velbevel.devplayer.AppDriver.open;
import static com.velbevel.devplayer.AppDriver.profileRow;
import static com.velbevel.devplayer.AppDriver.tapTile;
import static com.velbevel.devplayer.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.parental.AppPrefs;

import com.velbevel.devplayer.activities.Check123Activity;
import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.activities.PortActivity;
import com.velbevel.devplayer.activities.TermsConditionActivity;
import com.velbevel.hulktv.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Joined with a screen's simple name and compared against an intent's component class name.
     */
    private static final String SCREENS = "com.velbevel.devplayer.activities.";
    /**
     * Store page prefix; the tests append a package id to it and compare the result with a started
     * intent's data string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The About screen, as the settings grid's "About us" tile opens it. */
    private Activity about() throws Exception {
        // Tile 13 of the settings grid. The assertion makes a shifted tile position fail here,
        // before a wrong screen is opened.
        Intent intent = tapTile(open(new Intent(app, NewSettingsActivity.class)), 13);
        assertEquals(SCREENS + "AboutActivity", intent.getComponent().getClassName());
        return open(intent);
    }

    /** Taps the About menu row at this position; returns what the app starts, or null. */
    private static Intent tapRow(Activity about, int position) throws Exception {
        // profileRow waits for the adapter to hold this position and lays the list out at 1080 x
        // 1920, so the view holder exists to click.
        profileRow(about, position).performClick();
        AppDriver.idle();
        // Null when the tap started nothing, as rows 2 and 4 do.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionAndEachMenuRowDoesWhatItsKeySays() throws Exception {
        Activity about = about();
        assertEquals("Version-1.1", text(about, R.id.tv_app_version));
        // Menu order: index i in this array is the position tapRow taps below.
        String[] rows = {"How to use the app", "Join the Telegram group", "In-app purchase", "Recommend to friends", "Rate us",
                "Help and support", "Check for update", "Other apps"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(profileRow(about, i), R.id.text));
        }
        // Rows 0 and 1 start views of fixed pages; only the data string is checked.
        assertEquals("https://www.youtube.com/channel/UCexamplechannel0000000", tapRow(about, 0).getDataString());
        assertEquals("https://t.me/+ExampleInviteCode", tapRow(about, 1).getDataString());
        // In-app purchase and Rate us have no branch.
        assertNull(tapRow(about, 2));
        // The shared text names a fixed package's store page, not the running app's own package
        // (compare the update test).
        Intent share = tapRow(about, 3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Watch your playlists with this IPTV player: " + STORE + "com.example.player&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(tapRow(about, 4));
        // Help arrives as a chooser; the mail intent sits inside it under EXTRA_INTENT, and its
        // body carries the app version.
        Intent mail = tapRow(about, 5);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertTrue(mail.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("App v1.1"));
        // Rows 6 and 7 open app screens, checked by class name only.
        assertEquals(SCREENS + "AppUpdateActivity", tapRow(about, 6).getComponent().getClassName());
        assertEquals(SCREENS + "OtherAppActivity", tapRow(about, 7).getComponent().getClassName());
    }

    @Test
    public void aboutIconButtonsOpenTheLinksAndTheSkypeDialogCopiesTheAddress() throws Exception {
        Activity about = about();
        // The hidden icon starts nothing, so the test checks only its visibility and taps it
        // nowhere.
        assertEquals(View.GONE, about.findViewById(R.id.ivWhatsApp).getVisibility());
        click(about, R.id.ivGram);
        Intent instagram = shadowOf(about).getNextStartedActivity();
        assertEquals("https://www.instagram.com/example_profile/", instagram.getDataString());
        // Unlike the other icons, this intent also names a target app package besides the page.
        assertEquals("com.instagram.android", instagram.getPackage());
        click(about, R.id.ivTele);
        assertEquals("https://t.me/example_channel", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.ivYoutube);
        assertEquals("https://www.youtube.com/channel/UCexamplechannel0000000",
                shadowOf(about).getNextStartedActivity().getDataString());

        click(about, R.id.ivSkype);
        // The dialog that the icon tap just showed.
        Dialog skype = ShadowDialog.getLatestDialog();
        assertTrue(skype.isShowing());
        assertEquals("Skype", text(skype.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(skype.getWindow().getDecorView(), R.id.tv_description).startsWith("Please search support@mail.example"));
        assertEquals("Copy Email", text(skype.getWindow().getDecorView(), R.id.btn_positive));
        // The positive button both dismisses the dialog and puts the address on the clipboard,
        // checked below.
        skype.findViewById(R.id.btn_positive).performClick();
        assertFalse(skype.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A second dialog, so that the negative button is tried on a showing dialog rather than on
        // the one already dismissed.
        click(about, R.id.ivSkype);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_negative).performClick();
        assertFalse(again.isShowing());

        click(about, R.id.ivBack);
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckAsksTheSetAddressAndTellsOfTheNewerVersion() throws Exception {
        // Started per test and stopped in finally, so the server never outlives a failing
        // assertion.
        PanelServer server = PanelServer.start();
        try {
            // Set before the update screen opens, so the check it runs asks the stub's version
            // endpoint.
            AppPrefs.editor.putString("update_url", server.url() + "/app_version").apply();
            Activity update = open(tapRow(about(), 6));
            // The check finishes off the main thread. idleUntil polls for up to 10 s until the
            // stub's answer changes the title.
            assertTrue(AppDriver.idleUntil(() -> "New update available".equals(text(update, R.id.text_title))));
            // The stub offers 1.2 against the installed 1.1, so the newer-version text shows.
            assertEquals("V1.2 is available. Update the app to get it.", text(update, R.id.text_description));
            assertEquals("Update", text(update, R.id.btn_positive));
            assertEquals(View.GONE, update.findViewById(R.id.progressBar).getVisibility());
            click(update, R.id.btn_positive);
            // Update opens the store page of the running app's own package.
            assertEquals(STORE + app.getPackageName(), shadowOf(update).getNextStartedActivity().getDataString());
            click(update, R.id.btn_negative);
            assertTrue(update.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateCheckWithNothingOnOfferSaysUpToDate() throws Exception {
        // Tile 12 opens the update screen directly, with no update URL set by this test. It reads
        // up to date both while checking and after.
        Activity update = open(tapTile(open(new Intent(app, NewSettingsActivity.class)), 12));
        assertEquals("You are up to date", text(update, R.id.text_title));
        assertEquals("You have the latest version (v1.1).", text(update, R.id.text_description));
        // Waits for the check to end, then confirms that its outcome left the up-to-date title in
        // place.
        assertTrue(AppDriver.idleUntil(() -> update.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals("You are up to date", text(update, R.id.text_title));
        assertEquals("Check for update", text(update, R.id.btn_positive));
    }

    @Test
    public void otherAppsOpenTheirStorePages() throws Exception {
        // Row 7 of the About menu.
        Activity other = open(tapRow(about(), 7));
        assertEquals("Other apps", text(other, R.id.tv_title));
        click(other, R.id.tvInstallMediaPlayer);
        // Each install text opens the store page of its own package.
        assertEquals(STORE + "com.example.videoplayer", shadowOf(other).getNextStartedActivity().getDataString());
        click(other, R.id.tvInstallDiary);
        assertEquals(STORE + "com.example.personaldiary", shadowOf(other).getNextStartedActivity().getDataString());
        click(other, R.id.tvInstallXtreamPlayer);
        assertEquals(STORE + "com.velbevel.iptvxtreamplayer", shadowOf(other).getNextStartedActivity().getDataString());
        click(other, R.id.ivBack);
        assertTrue(other.isFinishing());
    }

    @Test
    public void termsShowTheBundledPageAndHideTheProgressWhenLoaded() throws Exception {
        Activity terms = open(new Intent(app, TermsConditionActivity.class));
        assertEquals("Terms and conditions", text(terms, R.id.tv_title));
        WebView page = terms.findViewById(R.id.webView);
        // The page comes from the bundled asset. The asset is also read directly, to prove it is
        // the terms page.
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = terms.getAssets().open("terms_and_conditions.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Terms and conditions</h1>"));
        }
        View progress = terms.findViewById(R.id.include_progress_bar);
        // The chrome client is driven by hand: progress below 100 keeps the indicator visible, and
        // 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        click(terms, R.id.ivBack);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void portAndCheckFailedScreensStartFromTheirIntents() throws Exception {
        Activity port = open(new Intent(app, PortActivity.class));
        // Smoke checks: the port screen starts without finishing itself.
        assertFalse(port.isFinishing());
        Activity check = open(new Intent(app, Check123Activity.class));
        assertFalse(text(check, R.id.tv_checkfailed).isEmpty());
        // The failure screen shows a non-empty message and the same fixed store link that the
        // share text uses.
        assertEquals(STORE + "com.example.player&hl=en", text(check, R.id.tv_app_link));
    }
}
