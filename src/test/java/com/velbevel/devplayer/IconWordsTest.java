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

/** The icon-only controls (placeholder shapes) show a word under them, and lose it with the control. */
@RunWith(RobolectricTestRunner.class)
public class IconWordsTest {

    @Rule
    public final AppDriver.Panel server = new AppDriver.Panel();

    @Test
    public void eachIconOnlyControlShowsItsWord() throws Exception {
        Activity dashboard = AppDriver.dashboard(server.url());
        assertWords(dashboard, R.id.ivUpdate, "Update", R.id.ivRecording, "Recordings", R.id.ivProfile, "Account",
                R.id.ivMultiUser, "Logout", R.id.ivSetting, "Settings");
        assertWords(AppDriver.open(AppDriver.startedBy(dashboard, R.id.llLive)), R.id.ivBack, "Back", R.id.ivMenu, "Categories",
                R.id.iv_type, "View", R.id.iv_sort, "Sort", R.id.ivSearch, "Search");
        assertWords(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llMovie, "Night Chase")), R.id.ivBack, "Back",
                R.id.ivFavouriteHeart, "Favourites");
        AppPrefs.editor.putString("live_player_name", "Native Player").apply();
        assertWords(AppDriver.open(AppDriver.tapStream(dashboard, R.id.llLive, "News One")), R.id.ivNextCategory, "Category",
                R.id.ivLock, "Lock");
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        assertWords(grid, R.id.ivBack, "Back");
        assertWords(AppDriver.open(AppDriver.tapTile(grid, 9)), R.id.ivBack, "Back");

        // The movie browser hides its layout-type control: its word goes with it.
        Activity movies = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        View root = movies.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(0, word(movies.findViewById(R.id.iv_type)).getWidth());
    }

    /** Each control (id, word pairs) is shown with the word under it. */
    private static void assertWords(Activity screen, Object... controls) {
        for (int i = 0; i < controls.length; i += 2) {
            View control = screen.findViewById((Integer) controls[i]);
            TextView word = word(control);
            assertTrue(controls[i + 1] + " shown", control.isShown() && word.isShown());
            assertEquals(controls[i + 1], word.getText().toString());
        }
    }

    private static TextView word(View control) {
        ViewGroup parent = (ViewGroup) control.getParent();
        return (TextView) parent.getChildAt(parent.indexOfChild(control) + 1);
    }
}
