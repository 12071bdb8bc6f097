/*
 * Robolectric tests for external players: the list of added players, the picker of installed video
 * apps, and the per-stream-type choice that decides which activity a tapped stream starts.
 * Settings screens are reached by tile index on NewSettingsActivity's grid: 6 opens the
 * added-player list and 7 the player selection. Players are stored in ExternalPlayerDataBase and
 * choices in AppPrefs, and both are read back directly to check what a screen saved. Installed
 * video apps are registered through Robolectric's package manager shadow with an activity that
 * answers a video view Intent.
 */
package com.velbevel.devplayer;

import static com.velbevel.devplayer.AppDriver.open;
import static com.velbevel.devplayer.AppDriver.tapTile;
import static com.velbevel.devplayer.AppDriver.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Spinner;

import app.parental.AppPrefs;
import app.parental.ExternalPlayerDataBase;
import app.recording.PlaylistManager;

import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.hulktv.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ExternalPlayersTest {
    /**
     * Package of the app's screens, joined with a class name to compare started components.
     */
    private static final String SCREENS = "com.velbevel.devplayer.activities.";

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void addedPlayersAreListedAndRemovedWithConfirmation() throws Exception {
        Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), NewSettingsActivity.class));
        // Built through an ActivityController rather than open, so the same instance can be paused
        // and resumed later.
        ActivityController<? extends Activity> screen = build(tapTile(grid, 6));
        Activity added = screen.get();
        assertEquals("External players", AppDriver.text(added, R.id.tv_title));
        // With no players stored, the add prompt shows and the list is hidden.
        assertEquals(View.VISIBLE, added.findViewById(R.id.ll_add_player).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(SCREENS + "ShowExternalPlayerListActivity", AppDriver.startedBy(added, R.id.ll_add_player).getComponent().getClassName());

        // The player selection stores MX Player and VLC; back on this screen they are listed.
        open(tapTile(grid, 7));
        // The first screen is paused and resumed so its rows reflect the players stored since it
        // was created.
        screen.pause().resume();
        View list = added.findViewById(R.id.recyclerView);
        assertEquals("[Mx Player, VLC Player]", AppDriver.titlesWhen(list, "[Mx Player, VLC Player]"));
        assertEquals(View.GONE, added.findViewById(R.id.ll_add_player).getVisibility());

        // Removing goes through the row's long-press menu and then a yes/no dialog.
        AppDriver.longPressRow(list, "VLC Player");
        AppDriver.pickMenuItem("Remove");
        assertEquals("Remove this player?", AppDriver.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_description));
        confirm();
        assertEquals("[Mx Player]", AppDriver.titlesWhen(list, "[Mx Player]"));
        // The database is awaited as well, since it may lag behind the list shown.
        assertTrue(AppDriver.idleUntil(() -> new ExternalPlayerDataBase(added).getAllPlayers().size() == 1));
        assertEquals("com.mxtech.videoplayer.ad", new ExternalPlayerDataBase(added).getAllPlayers().get(0).getPackageName());
    }

    @Test
    public void anInstalledVideoAppIsPickedAsAPlayer() throws Exception {
        // Two apps are installed so the picker has more than one row.
        installPlayer("org.example.videoplayer", "Example Player");
        installPlayer("org.example.tv", "Other Player");
        Activity added = open(tapTile(open(new Intent(RuntimeEnvironment.getApplication(), NewSettingsActivity.class)), 6));
        Activity installed = open(AppDriver.startedBy(added, R.id.ll_add));
        // A TreeSet sorts the titles, so the check does not depend on the list's order.
        assertEquals("[Example Player, Other Player]", new java.util.TreeSet<>(titles(installed.findViewById(R.id.recyclerView))).toString());

        AppDriver.tapRow(installed.findViewById(R.id.recyclerView), "Example Player");
        confirm();
        assertEquals("Example Player added as an external player", AppDriver.lastToast());
        // Adding a new player closes the picker.
        assertTrue(installed.isFinishing());
        List<ExternalPlayerModelClass> stored = new ExternalPlayerDataBase(added).getAllPlayers();
        assertEquals("Example Player|org.example.videoplayer", stored.get(0).getAppName() + "|" + stored.get(0).getPackageName());
        assertEquals(1, stored.size());
    }

    @Test
    public void theChosenPlayerIsStoredAndPlaysTheStreams() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        Activity grid = open(AppDriver.startedBy(dashboard, R.id.llSetting));
        Activity selection = open(tapTile(grid, 7));
        Spinner live = selection.findViewById(R.id.spinner_live);
        // The two built-in players come before the two seeded external ones.
        assertEquals("[Native Player, Default Player, Mx Player, VLC Player]", items(live).toString());
        // Nothing chosen yet: the default player is shown and plays.
        assertEquals("Default Player", live.getSelectedItem());
        // With nothing chosen, a live stream opens the app's IJK live player.
        assertEquals("com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity",
                AppDriver.tapStream(dashboard, R.id.llLive, "News Two").getComponent().getClassName());
        // The catch-up choice is offered for this panel login; the m3u test below shows it hidden.
        assertEquals(View.VISIBLE, selection.findViewById(R.id.ll_catchup).getVisibility());
        choose(selection, R.id.spinner_live, "VLC Player");
        choose(selection, R.id.spinner_catchUp, "Mx Player");
        // Each choice is stored as a name and a package under keys of its own.
        assertEquals("VLC Player|org.videolan.vlc", stored("live_player_name", "live_player_package_name"));
        assertEquals("Mx Player|com.mxtech.videoplayer.ad", stored("catchup_player_name", "catchup_player_package_name"));
        // Shown again as chosen; more players are added from here too.
        assertEquals("VLC Player", ((Spinner) open(tapTile(grid, 7)).findViewById(R.id.spinner_live)).getSelectedItem());
        assertEquals(SCREENS + "ShowExternalPlayerListActivity", AppDriver.startedBy(selection, R.id.ll_add).getComponent().getClassName());
        AppDriver.click(selection, R.id.ivBack);
        assertTrue(selection.isFinishing());

        // With VLC chosen for live, the same tap now goes through PlayExternalPlayerActivity.
        Intent play = AppDriver.tapStream(dashboard, R.id.llLive, "News Two");
        assertEquals(SCREENS + "PlayExternalPlayerActivity", play.getComponent().getClassName());
        assertEquals("org.videolan.vlc", play.getStringExtra("package_name"));
        assertEquals("VLC Player", play.getStringExtra("app_name"));
        // Live stream 102 is served as .ts.
        assertEquals(server.url() + "/live/demo/demo123/102.ts", play.getStringExtra("url"));
    }

    @Test
    public void m3uLoginsChooseNoCatchUpPlayerAndMoviesPlayInTheChosenOne() throws Exception {
        // An m3u playlist login built from the same panel, with user name and password in the
        // query.
        Activity dashboard = AppDriver.m3uDashboard(server.url() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts");
        Activity selection = open(tapTile(open(AppDriver.startedBy(dashboard, R.id.llSetting)), 7));
        assertEquals(View.GONE, selection.findViewById(R.id.ll_catchup).getVisibility());
        choose(selection, R.id.spinner_movie, "Mx Player");
        // The movie package key starts with a capital M, unlike the other keys read here.
        assertEquals("Mx Player|com.mxtech.videoplayer.ad", stored("movie_player_name", "Movie_player_package_name"));

        // app_sorting is written from the package name with its dots removed, passed through
        // PlaylistManager.encodeValue, before the movie tap.
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(
                RuntimeEnvironment.getApplication().getPackageName().replace(".", ""))).apply();
        Intent play = AppDriver.tapStream(dashboard, R.id.llMovie, "Lost Socks");
        assertEquals(SCREENS + "PlayExternalPlayerActivity", play.getComponent().getClassName());
        assertEquals("com.mxtech.videoplayer.ad", play.getStringExtra("package_name"));
        assertEquals(server.url() + "/movie/demo/demo123/203.mp4", play.getStringExtra("url"));
    }

    @Test
    public void aStoredPlayerIsNeitherAddedNorSeededTwice() throws Exception {
        Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), NewSettingsActivity.class));
        // The selection screen is opened twice, and the count stays at two, so seeding does not
        // add the same players again.
        open(tapTile(grid, 7));
        open(tapTile(grid, 7));
        assertEquals(2, new ExternalPlayerDataBase(grid).getAllPlayers().size());

        // VLC is stored already: picking it again only says so, and the list stays open.
        installPlayer("org.videolan.vlc", "VLC for Android");
        Activity installed = open(AppDriver.startedBy(open(tapTile(grid, 6)), R.id.ll_add));
        AppDriver.tapRow(installed.findViewById(R.id.recyclerView), "VLC for Android");
        confirm();
        assertEquals("This player is already added", AppDriver.lastToast());
        // A duplicate leaves the picker open and the database unchanged.
        assertFalse(installed.isFinishing());
        assertEquals(2, new ExternalPlayerDataBase(grid).getAllPlayers().size());
    }

    @Test
    public void withNoVideoAppInstalledTheListSaysSo() throws Exception {
        // Opened directly, with no video app installed.
        Activity installed = open(new Intent(RuntimeEnvironment.getApplication(), ShowExternalPlayerListActivity.class));
        AppDriver.idleUntil(() -> installed.findViewById(R.id.includeNoDataLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, installed.findViewById(R.id.includeNoDataLayout).getVisibility());
        assertEquals(View.GONE, installed.findViewById(R.id.recyclerView).getVisibility());
        // Once loading ends, the progress bar and the empty list are both hidden.
        assertEquals(View.GONE, installed.findViewById(R.id.include_progress_bar).getVisibility());
    }

    /** Installs an app whose activity plays video (it answers a video ACTION_VIEW). */
    private static void installPlayer(String packageName, String label) {
        // A package with an application label, so the picker has a name to show.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The activity must be registered before an intent filter can be attached to it.
        ComponentName player = new ComponentName(packageName, packageName + ".PlayerActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addDataScheme("http");
        try {
            video.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME type is fixed, so a parse failure is turned into a test failure.
            throw new AssertionError(e);
        }
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, video);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Resolves the activity class from the Intent's component, creates it with setup(), then idles
     * before handing back the controller.
     */
    private static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        AppDriver.idle();
        return screen;
    }

    /**
     * Entries are read in adapter order, so their index is the spinner position that choose
     * selects.
     */
    private static List<Object> items(Spinner spinner) {
        List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i));
        }
        return items;
    }

    /** Picks the player with this name on the spinner, as a user does. */
    private static void choose(Activity selection, int spinnerId, String player) throws InterruptedException {
        Spinner spinner = selection.findViewById(spinnerId);
        // The position comes from the adapter order read by items.
        spinner.setSelection(items(spinner).indexOf(player));
        AppDriver.idle();
    }

    /**
     * Missing keys give null, and concatenation turns them into text, e.g. null|null before any
     * choice.
     */
    private static String stored(String nameKey, String packageKey) {
        return AppPrefs.prefs.getString(nameKey, null) + "|" + AppPrefs.prefs.getString(packageKey, null);
    }

    /** The yes button of the confirmation dialog shown last. */
    private static void confirm() throws InterruptedException {
        // Takes the newest dialog, so it must be called right after the dialog to confirm was
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        AppDriver.idle();
    }
}
