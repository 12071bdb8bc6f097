/*
 * Robolectric tests of the parental control screen and its effect on the movie browser. Before
 * each test, AppDriver.dashboard imports the stub panel's content and leaves the dashboard open.
 * openParentalControl reaches the screen through the settings grid's sixth tile. submitPassword
 * fills in and confirms whichever dialog showed last. tabs, tab and page read the ViewPager's
 * pages. The tests set or check a password, lock categories by tapping rows, and check that locked
 * categories are hidden or password-protected, that the password rules hold, and that hiding live
 * TV drops its tab.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners.AppComponent;
import app.parental.AppPrefs;
import app.parental.ParentalControlDatabase;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();
    /**
     * The dashboard each test starts from; later screens are opened from its tiles.
     */
    private Activity dashboard;

    @Before
    public void importContent() throws Exception {
        dashboard = AppDriver.dashboard(server.url());
    }

    @Test
    public void lockedCategoryIsKeptOutOfTheStreamBrowser() throws Exception {
        Activity parental = openParentalControl();
        // No password is stored yet, so the dialog asks for it twice; matching entries set it and
        // open the screen.
        submitPassword("2580", "2580");
        // The titles come from the pager adapter; Live TV shows because hideLiveTv is not set.
        assertEquals("[Movies, Series, Live TV, Update]", tabs(parental).toString());
        View movies = tab(parental, 0);
        assertEquals("[Action, Comedy]", AppDriver.titles(movies).toString());
        AppDriver.tapRow(movies, "Action");
        // false selects lock rows: category Action has id 10 under type movie.
        assertTrue(((ParentalControlActivity) parental).parentalControlDataBase.hasRecord("movie", "10", false));
        AppDriver.click(parental, R.id.ivBack);
        assertTrue(parental.isFinishing());

        // startedBy returns the intent the Movies tile starts, which is opened here to get the
        // browser.
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        // Action, the locked category, is missing from the list.
        assertEquals("[All, Favourites, Recent watch, Comedy, Uncategorised]",
                AppDriver.titles(browser.findViewById(R.id.recyclerViewCategories)).toString());
        // All leaves out the streams of the locked category.
        assertEquals("[Lost Socks]", AppDriver.titles(browser.findViewById(R.id.recyclerView)).toString());
    }

    @Test
    public void aListedLockedCategoryOpensOnlyWithThePassword() throws Exception {
        Activity parental = openParentalControl();
        submitPassword("2580", "2580");
        // Locks Action, as in the test above.
        AppDriver.tapRow(tab(parental, 0), "Action");
        // General settings: locked categories not hidden.
        Activity general = AppDriver.open(AppDriver.tapTile(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting)), 0));
        // Turns off the hiding of locked categories, so Action is listed in the browser.
        AppDriver.click(general, R.id.checkbox_parental);
        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        AppDriver.tapRow(browser.findViewById(R.id.recyclerViewCategories), "Action");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a password stored, the dialog asks only once and offers to unlock.
        assertEquals(View.GONE, dialog.findViewById(R.id.etConfirmPass).getVisibility());
        assertEquals("Unlock", ((Button) dialog.findViewById(R.id.btn_positive)).getText().toString());
        // Empty and wrong passwords each give their toast, leave the dialog open and keep the
        // selection on All.
        for (String[] c : new String[][] {{"", "Enter a password"}, {"1111", "Wrong password"}}) {
            submitPassword(c[0], "");
            assertEquals(c[1], AppDriver.lastToast());
            assertTrue(dialog.isShowing());
            assertEquals("All", AppDriver.text(browser, R.id.tv_cat_selection));
        }
        submitPassword("2580", "");
        assertFalse(dialog.isShowing());
        // Action's streams arrive after the unlock, so titlesWhen waits for them.
        assertEquals("[Fast Road, Night Chase]", AppDriver.titlesWhen(browser.findViewById(R.id.recyclerView), "[Fast Road, Night Chase]"));
    }

    @Test
    public void passwordRulesUpdateTabAndLockSettings() throws Exception {
        // Password rows and lock rows are apart: a lock alone is no password.
        ParentalControlDatabase store = ((AppComponent) ((AppActivity) RuntimeEnvironment.getApplication()).getComponentManager()).parentalDbProvider.get();
        CategoryModel action = new CategoryModel();
        action.categoryId = "10";
        action.setCategoryType("movie");
        action.categoryName = "Action";
        // Writes a lock row for Action straight into the database, before any password exists.
        store.insertRecord(action, false);
        // true with no type or id checks password rows only, so the lock inserted above does not
        // count.
        assertFalse(store.hasRecord(null, null, true));

        Activity parental = openParentalControl();
        submitPassword("", "");
        assertEquals("Enter a password", AppDriver.lastToast());
        // Mismatched entries are refused and the dialog stays open.
        Dialog dialog = submitPassword("1111", "2222");
        assertEquals("The passwords do not match", AppDriver.lastToast());
        assertTrue(dialog.isShowing());
        submitPassword("1111", "1111");
        assertFalse(dialog.isShowing());
        assertTrue(store.hasRecord(null, null, true));

        // The stored lock shows; a tap unlocks it.
        View movies = tab(parental, 0);
        // Action is the first row; its icon reflects the lock row inserted at the start.
        ImageView lock = AppDriver.rows(movies).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_lock);
        assertEquals(R.drawable.ic_password, shadowOf(lock.getDrawable()).getCreatedFromResId());
        AppDriver.tapRow(movies, "Action");
        // The tap deletes the lock row and swaps the icon.
        assertEquals(R.drawable.ic_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertFalse(store.hasRecord("movie", "10", false));

        // The Update tab replaces the password when it is typed twice alike.
        View update = page(parental, 3);
        ((EditText) update.findViewById(R.id.etPwd)).setText("2222");
        ((EditText) update.findViewById(R.id.etConfirmPass)).setText("2223");
        // The confirmation differs by one digit, so the update is refused.
        update.findViewById(R.id.btn_positive).performClick();
        assertEquals("The passwords do not match", AppDriver.lastToast());
        ((EditText) update.findViewById(R.id.etConfirmPass)).setText("2222");
        update.findViewById(R.id.btn_positive).performClick();
        assertEquals("Password updated", AppDriver.lastToast());
        // The stored password is now the new one.
        assertEquals("2222", store.getPassword(""));

        // Once a password is stored the dialog asks for it: a wrong one is refused.
        Activity locked = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ParentalControlActivity.class));
        // 1111 was replaced, and 2222 is now the stored password.
        dialog = submitPassword("1111", "");
        assertEquals(View.GONE, dialog.findViewById(R.id.etConfirmPass).getVisibility());
        assertEquals("Unlock", ((Button) dialog.findViewById(R.id.btn_positive)).getText().toString());
        assertEquals("Wrong password", AppDriver.lastToast());
        assertTrue(dialog.isShowing());
        // Cancel leaves the screen.
        dialog.findViewById(R.id.btn_negative).performClick();
        // The main looper is idled so any work the cancel queued has run before the activity is
        // checked.
        AppDriver.idle();
        assertTrue(locked.isFinishing());

        // With live TV hidden there is no Live tab.
        AppPrefs.editor.putBoolean("hideLiveTv", true).apply();
        // Opened after the preference change, so the screen reads it when it starts.
        Activity noLive = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ParentalControlActivity.class));
        // The password set in the Update tab unlocks the screen.
        submitPassword("2222", "");
        assertEquals("[Movies, Series, Update]", tabs(noLive).toString());
    }

    private Activity openParentalControl() throws Exception {
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        return AppDriver.open(AppDriver.tapTile(grid, 5));
    }

    private Dialog submitPassword(String password, String confirmation) throws InterruptedException {
        // Works on the latest dialog, so a dialog must already be showing; the confirmation field
        // is filled even while it is hidden.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.etConfirmPass)).setText(confirmation);
        dialog.findViewById(R.id.btn_positive).performClick();
        // Idling lets the click's toast, dismissal or screen change settle before the caller
        // checks them.
        AppDriver.idle();
        return dialog;
    }

    private static List<String> tabs(Activity parental) {
        ViewPager pager = parental.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        // The count and titles come from the adapter, so the pages need not have been shown.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The list of the tab at this position, shown first. */
    private static View tab(Activity parental, int position) throws InterruptedException {
        return page(parental, position).findViewById(R.id.recyclerView);
    }

    /** The view of the tab at this position, shown first. */
    private static View page(Activity parental, int position) throws InterruptedException {
        ViewPager pager = parental.findViewById(R.id.viewPager);
        // Selecting the page and then idling gives the pager time to create the fragment's view
        // before requireView reads it.
        pager.setCurrentItem(position);
        AppDriver.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }
}
