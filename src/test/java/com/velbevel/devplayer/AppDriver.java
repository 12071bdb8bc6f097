package com.velbevel.devplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.parental.AppPrefs;
import app.recording.PlaylistManager;

import com.velbevel.hulktv.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens as a user does, for the tests: opens the screen an intent names, waits
 * while the app's background work (server calls, stores) runs, clicks and types, and follows the
 * intents the app starts. Later issues' tests reuse it (addXtreamProfile, submitM3uForm, selectProfile,
 * dashboard, m3uDashboard, rows).
 */
final class AppDriver {

    private AppDriver() {
    }

    /** Builds, starts and resumes the screen that the intent names. */
    static Activity open(Intent intent) throws Exception {
        // The manifest's content providers (Picasso's), as a device makes them at the app's start:
        // Robolectric's runner leaves them out.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static Activity open(String className) throws Exception {
        return open(new Intent().setClassName(RuntimeEnvironment.getApplication(), className));
    }

    /** Runs the main looper while the app's background threads work, until the condition holds (10 s at most). */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper with the app's clock moving (a player's work is timed), until the condition holds (10 s at most). */
    static boolean playUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper with the app's clock a second further each step (timed work such as a recording), until the condition holds (500 steps at most). */
    static boolean clockUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A short while of main looper and background work. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next screen the activity starts, waited for; null when it starts none. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and returns the screen the app starts for it (null when none). */
    static Intent startedBy(Activity activity, int id) throws InterruptedException {
        click(activity, id);
        return nextStarted(activity);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest StyledToast, or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView().findViewById(R.id.text);
        return ((TextView) text).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The number of rows the profile list shows once it has loaded them. */
    static int profileCount(Activity list) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return rows.getAdapter().getItemCount();
    }

    /** The row of the profile list at this position (laid out first). */
    static View profileRow(Activity list, int position) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the profile at this position of the list; returns the screen the app starts for it (its import). */
    static Intent selectProfile(Activity list, int position) throws InterruptedException {
        profileRow(list, position).findViewById(R.id.container).performClick();
        return nextStarted(list);
    }

    /** Taps the tile at this position of a grid (the settings grid); returns the screen the app starts for it. */
    static Intent tapTile(Activity grid, int position) throws InterruptedException {
        profileRow(grid, position).performClick();
        return nextStarted(grid);
    }

    /** The profile list, as the splash opens it. */
    static Activity profileList() throws Exception {
        return open("com.velbevel.devplayer.activities.MultiUserActivity");
    }

    /**
     * From the profile list: add, the chooser's Xtream codes button, the form filled and sent. Returns
     * the Xtream form (EnterActivity) after the log-in ran.
     */
    static Activity submitXtreamForm(Activity list, String name, String user, String password, String server)
            throws Exception {
        click(list, R.id.ll_add);
        Activity welcome = open(nextStarted(list));
        click(welcome, R.id.tv_login_with_xtreamcode_api);
        Activity form = open(nextStarted(welcome));
        type(form, R.id.et_name, name);
        type(form, R.id.et_p1, user);
        type(form, R.id.et_p2, password);
        type(form, R.id.et_p3, server);
        click(form, R.id.btn_positive);
        return form;
    }

    /** Adds an Xtream profile as a user does and returns the profile list that the app opens after it. */
    static Activity addXtreamProfile(String name, String user, String password, String server) throws Exception {
        Activity form = submitXtreamForm(profileList(), name, user, password, server);
        return open(nextStarted(form));
    }

    /**
     * From the profile list: add, the chooser's M3U playlist button, the playlist url typed and sent.
     * Returns the playlist form (M3uLoginActivity) after the check ran.
     */
    static Activity submitM3uForm(Activity list, String playlistUrl) throws Exception {
        click(list, R.id.ll_add);
        Activity welcome = open(nextStarted(list));
        click(welcome, R.id.tv_load_your_playlist_url);
        Activity form = open(nextStarted(welcome));
        type(form, R.id.et_p3, playlistUrl);
        click(form, R.id.btn_negative);
        return form;
    }

    /**
     * The app from its start to the dashboard, for an Xtream account: profile added and selected,
     * the content import (behind the package check: the test stores what it compares) and the TV
     * guide import. Returns the dashboard.
     */
    static Activity dashboard(String server) throws Exception {
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(
                RuntimeEnvironment.getApplication().getPackageName().replace(".", ""))).apply();
        Activity imports = open(selectProfile(addXtreamProfile("Home", "demo", "demo123", server), 0));
        Activity guide = open(nextStarted(imports));
        showAllCategories();
        return open(nextStarted(guide));
    }

    /** The user's Customization: the All categories shown (a fresh install hides them). */
    private static void showAllCategories() {
        AppPrefs.editor.putBoolean("hideAllLiveCat", false).putBoolean("hideAllMovieCat", false)
                .putBoolean("hideAllSeriesCat", false).apply();
    }

    /** The app from its start to the dashboard, for an M3U playlist profile and its import. */
    static Activity m3uDashboard(String playlistUrl) throws Exception {
        nextStarted(submitM3uForm(profileList(), playlistUrl));
        Activity imports = open(selectProfile(profileList(), 0));
        showAllCategories();
        return open(nextStarted(imports));
    }

    /** The rows a list shows once its adapter has them, laid out on a 1080 x 1920 screen. */
    static RecyclerView rows(View list) throws InterruptedException {
        RecyclerView rows = (RecyclerView) list;
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** The titles (tv_title) of the rows a list shows. */
    static java.util.List<String> titles(View list) throws InterruptedException {
        RecyclerView rows = rows(list);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }

    /** The list's titles once they read as expected (10 s at most); else what it shows then. */
    static String titlesWhen(View list, String expected) throws InterruptedException {
        String[] shown = new String[1];
        idleUntil(() -> {
            try {
                return expected.equals(shown[0] = titles(list).toString());
            } catch (InterruptedException e) {
                return false;
            }
        });
        return shown[0];
    }

    /** Taps the row of the list whose title is this. */
    static void tapRow(View list, String title) throws InterruptedException {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(text(row, R.id.tv_title))) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** From the dashboard: the tile's stream browser, and the stream with this name tapped; returns the screen it starts. */
    static Intent tapStream(Activity dashboard, int tile, String name) throws Exception {
        Activity browser = open(startedBy(dashboard, tile));
        tapRow(browser.findViewById(R.id.recyclerView), name);
        return nextStarted(browser);
    }

    /** Long-presses the row of the list whose title is this (its options menu). */
    static void longPressRow(View list, String title) throws InterruptedException {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(text(row, R.id.tv_title))) {
                row.performLongClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The list of the popup menu shown last. */
    private static android.widget.ListView popupList() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof android.widget.ListView)) {
            content = ((android.view.ViewGroup) content).getChildAt(0);
        }
        return (android.widget.ListView) content;
    }

    /** The titles of the items the popup menu shown last offers. */
    static java.util.List<String> menuItems() {
        android.widget.ListView list = popupList();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    /** Picks the item of the popup menu shown last with this title. */
    static void pickMenuItem(String title) throws InterruptedException {
        android.widget.ListView list = popupList();
        int position = menuItems().indexOf(title);
        if (position < 0) {
            throw new AssertionError("no menu item " + title + " in " + menuItems());
        }
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The address a player view's engine plays. */
    static String playing(View playerView) {
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerView) playerView).getPlayer();
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The view's text once it reads as expected (10 s at most); else what it shows then. */
    static String textWhen(Activity activity, int id, String expected) throws InterruptedException {
        idleUntil(() -> expected.equals(text(activity, id)));
        return text(activity, id);
    }

    /** The texts (this id) of the rows a list shows. */
    static java.util.List<String> rowTexts(View list, int id) throws InterruptedException {
        RecyclerView rows = rows(list);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(text(rows.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    /** The app's store that this AppComponent provider gives (the provider field's name less "Provider"). */
    static android.database.sqlite.SQLiteOpenHelper store(String provider) throws Exception {
        Object app = ((com.velbevel.devplayer.activities.AppActivity) RuntimeEnvironment.getApplication()).getComponentManager();
        return (android.database.sqlite.SQLiteOpenHelper) ((javax.inject.Provider<?>) app.getClass().getField(provider + "Provider").get(app)).get();
    }

    /** Inserts a row (column, value pairs) into the table of that store. */
    static void insert(String provider, String table, String... columns) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        store(provider).getWritableDatabase().insert(table, null, values);
    }

    /** The stub panel (stub.PanelServer), started before each test and stopped after it. */
    static final class Panel extends org.junit.rules.ExternalResource {
        private stub.PanelServer server;

        @Override
        protected void before() throws Throwable {
            server = stub.PanelServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        String url() {
            return server.url();
        }

        String streamUserAgent() {
            return server.streamUserAgent();
        }

        void stop() {
            server.stop();
        }
    }
}
