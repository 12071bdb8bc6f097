/*
 * Robolectric tests that icon-only controls on the dashboard, browsers, movie detail, live player
 * and settings screens show their word, and that the top bars fit a laid-out screen. A control's
 * word is always taken as the view right after it in its parent, so a change to that order affects
 * every check here. One test lays out the movie browser at a fixed size to show a hidden control's
 * word takes no width. The other runs in native graphics mode and checks positions, text widths
 * and title ellipsis on each bar.
 */
package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.parental.AppPrefs;

import com.velbevel.hulktv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The icon-only controls (placeholder shapes) show a word under them, and lose it with the control. */
@RunWith(RobolectricTestRunner.class)
public class IconWordsTest {

    /**
     * Gives the dashboard a panel to log in against.
     */
    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void eachIconOnlyControlShowsItsWord() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // Arguments are view id and word pairs, read two at a time by assertWords.
        assertWords(dashboard, R.id.ivUpdate, "Update", R.id.ivRecording, "Recordings", R.id.ivProfile, "Account",
                R.id.ivMultiUser, "Search", R.id.ivSetting, "Settings");
        assertWords(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive)), R.id.ivBack, "Back", R.id.ivMenu, "Categories",
                R.id.iv_type, "View", R.id.iv_sort, "Sort", R.id.ivSearch, "Search");
        assertWords(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llMovie, "Night Chase")), R.id.ivBack, "Back",
                R.id.ivFavouriteHeart, "Favourites");
        // Native Player is chosen for live so the tap opens the app's own player, whose controls
        // are checked.
        AppPrefs.editor.putString("live_player_name", "Native Player").apply();
        assertWords(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One")), R.id.ivNextCategory, "Category",
                R.id.ivLock, "Lock");
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        assertWords(grid, R.id.ivBack, "Back");
        // Tile 9 of the settings grid opens a screen with its own back control.
        assertWords(AppDriver.open(AppDriver.tapTile(grid, 9)), R.id.ivBack, "Back");

        // The movie browser hides its layout-type control: its word goes with it.
        Activity movies = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        View root = movies.getWindow().getDecorView();
        // Measuring and laying out at 1080 by 1920 gives views real widths; without it every width
        // reads 0 and the check below proves nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A width of 0 on the word of the hidden layout-type control shows the word is gone too.
        assertEquals(0, word(movies.findViewById(R.id.iv_type)).getWidth());
    }

    /**
     * Native graphics mode gives real text measurement and line layout, which the width and
     * ellipsis checks rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopBarsFitTheDefaultScreen() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        // The app name is taken as the first child of the update icon's grandparent.
        View appName = ((ViewGroup) dashboard.findViewById(R.id.ivUpdate).getParent().getParent()).getChildAt(0);
        assertFits(dashboard, appName, R.id.ivUpdate, R.id.ivRecording, R.id.ivProfile, R.id.ivMultiUser, R.id.ivSetting, R.id.media_route_button);
        Activity live = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive));
        assertFits(live, live.findViewById(R.id.tv_cat_selection), R.id.ivBack, R.id.ivMenu, R.id.iv_type, R.id.iv_sort, R.id.ivSearch);
        // With movieType false, the movie tile opens the screen whose title and three controls are
        // checked next.
        AppPrefs.editor.putBoolean("movieType", false).apply();
        Activity categories = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        assertFits(categories, categories.findViewById(R.id.tv_title), R.id.ivBack, R.id.iv_sort, R.id.ivSearch);
    }

    /** On the screen as laid out: each control and its whole word within its width, and some of the title shown. */
    private static void assertFits(Activity screen, View title, int... controls) {
        // The screen width the controls must fit in is the decor view's laid-out width.
        int width = screen.getWindow().getDecorView().getWidth();
        for (int id : controls) {
            View control = screen.findViewById(id);
            TextView word = word(control);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // A control passes only if it is shown and its right edge, window x plus width, is at
            // most the screen width.
            assertTrue(word.getText() + " on screen", control.isShown() && at[0] + control.getWidth() <= width);
            // The word's measured text width must not exceed its view width, so no letter is cut
            // off.
            assertTrue(word.getText() + " whole", word.getPaint().measureText(word.getText().toString()) <= word.getWidth());
        }
        TextView shown = (TextView) title;
        // getEllipsisCount(0) counts characters hidden on the first line; for a 12-character
        // title, 11 or fewer hidden means at least one shows.
        assertTrue(shown.getText() + " shown", shown.getLayout().getEllipsisCount(0) < shown.getText().length());
    }

    /** Each control (id, word pairs) is shown with the word under it. */
    private static void assertWords(Activity screen, Object... controls) {
        // i steps by 2, so an odd-length argument list fails on the missing word.
        for (int i = 0; i < controls.length; i += 2) {
            View control = screen.findViewById((Integer) controls[i]);
            TextView word = word(control);
            // Both the control and its word must be shown, not only present in the layout.
            assertTrue(controls[i + 1] + " shown", control.isShown() && word.isShown());
            assertEquals(controls[i + 1], word.getText().toString());
        }
    }

    /**
     * Returns the next sibling of the control, or null when it is last, since getChildAt returns
     * null past the end.
     */
    private static TextView word(View control) {
        ViewGroup parent = (ViewGroup) control.getParent();
        return (TextView) parent.getChildAt(parent.indexOfChild(control) + 1);
    }
}
