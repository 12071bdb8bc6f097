/*
 * Robolectric tests drive the profile list and edit screens through AppDriver helpers, against a
 * panel the `server` rule runs for each test. One test checks the empty list and its exit dialog.
 * The others add an Xtream or M3U profile, open its edit screen from the row's long-press menu,
 * rename it and, in one case, delete it. Saving an edit only closes the screen once the test has
 * stored, under "app_sorting", the encoded package name with its dots removed. That write must
 * therefore come before the click that is expected to finish the edit screen.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.parental.AppPrefs;
import app.recording.PlaylistManager;

import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;


@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * A JUnit rule field, so each test method gets its own panel; its url() is the server address
     * the profiles below are created with.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void profileListStartsEmptyWithAddAndBackAsksToExit() throws Exception {
        Activity list = AppDriver.profileList();
        // On a fresh install the list shows both the empty placeholder and the add row at once.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_add_user).getVisibility());

        // Back on the list does not finish it but opens an exit dialog whose negative button reads
        // No.
        list.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(AppDriver.string(R.string.no), AppDriver.text(exit.getWindow().getDecorView(), R.id.btn_negative));
        // Choosing No only dismisses the dialog: the list activity keeps running.
        exit.findViewById(R.id.btn_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void editThenDeleteAProfile() throws Exception {
        // Exactly one profile exists afterwards, so row 0 is the profile just added.
        Activity list = AppDriver.addXtreamProfile("Home", "demo", "demo123", server.url());
        chooseOption(AppDriver.profileRow(list, 0), AppDriver.string(R.string.edit));
        // Edit starts a separate screen; nextStarted reads the intent it started and open launches
        // it.
        Intent intent = AppDriver.nextStarted(list);
        assertEquals("com.velbevel.devplayer.activities.EditProfileActivity", intent.getComponent().getClassName());
        Activity edit = AppDriver.open(intent);
        // The edit form is filled from the stored profile: its name and first field match what was
        // entered.
        assertEquals("Home", AppDriver.text(edit, R.id.et_name));
        assertEquals("demo", AppDriver.text(edit, R.id.et_p1));
        // Saving is behind the package check, which refuses: the screen stays.
        AppDriver.type(edit, R.id.et_name, "Lounge");
        AppDriver.click(edit, R.id.btn_positive);
        assertFalse(edit.isFinishing());
        // Behind the check (the test stores what it compares, for this package), Save saves and closes.
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(edit.getPackageName().replace(".", ""))).apply();
        // The same click as before, with only the stored value changed, so finishing here shows
        // that value decided whether the save went through.
        AppDriver.click(edit, R.id.btn_positive);
        assertTrue(edit.isFinishing());

        // A newly opened list is read, so the row shows the stored rename rather than a view built
        // before the edit.
        list = AppDriver.profileList();
        assertEquals("Lounge", AppDriver.text(AppDriver.profileRow(list, 0), R.id.tv_name));
        // Delete does not act at once: it shows a confirmation dialog whose description is checked
        // before Yes is pressed.
        chooseOption(AppDriver.profileRow(list, 0), AppDriver.string(R.string.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(AppDriver.string(R.string.profile_delete_confirmation),
                AppDriver.text(confirm.getWindow().getDecorView(), R.id.tv_description));
        confirm.findViewById(R.id.btn_yes).performClick();
        // A copy for the lambda below: `list` is assigned twice, so it is not effectively final
        // and cannot be captured.
        Activity shown = list;
        // Removal completes only after idling; idleUntil must return true, meaning the empty
        // placeholder became visible.
        assertTrue(AppDriver.idleUntil(() -> shown.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        // A second, newly opened list also has no rows, so the deletion outlasts the screen it was
        // made on.
        assertEquals(0, AppDriver.profileCount(AppDriver.profileList()));
    }

    @Test
    public void renameAnM3uProfile() throws Exception {
        // Submits the M3U form with a get.php playlist URL on the panel; the screen that
        // submission starts is consumed, and the new profile is then row 0 of a fresh list.
        AppDriver.nextStarted(AppDriver.submitM3uForm(AppDriver.profileList(), server.url() + "/get.php?username=demo&password=demo123"));
        Activity list = AppDriver.profileList();
        chooseOption(AppDriver.profileRow(list, 0), AppDriver.string(R.string.edit));
        Activity edit = AppDriver.open(AppDriver.nextStarted(list));
        AppDriver.type(edit, R.id.et_name, "Kitchen");
        // Stored before Save so the save passes the package check and the edit screen finishes.
        AppPrefs.editor.putString("app_sorting", PlaylistManager.encodeValue(edit.getPackageName().replace(".", ""))).apply();
        AppDriver.click(edit, R.id.btn_positive);
        assertTrue(edit.isFinishing());
        assertEquals("Kitchen", AppDriver.text(AppDriver.profileRow(AppDriver.profileList(), 0), R.id.tv_name));
    }

    /** Long-presses a profile row and picks the option with this title from its menu. */
    private static void chooseOption(View row, String title) throws InterruptedException {
        row.findViewById(R.id.container).performLongClick();
        // The long press's menu is found as the most recent popup Robolectric recorded.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Items are matched by their visible title, so callers pass the localised string. If
            // no title matches, nothing is clicked and the test fails at a later assertion.
            if (title.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                // The item listener is invoked directly, as a tap on that menu item would.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        // Lets work posted by the listener run before the caller looks for started activities or
        // dialogs.
        AppDriver.idle();
    }
}
