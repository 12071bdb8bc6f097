package com.velbevel.devplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.parental.AppPrefs;

import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.hulktv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

    private PanelServer server;
    private Activity dashboard;

    @Before
    public void importContent() throws Exception {
        server = PanelServer.start();
        dashboard = AppDriver.dashboard(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void lockedCategoryIsKeptOutOfTheStreamBrowser() throws Exception {
        Activity parental = openParentalControl();
        submitPassword("2580", "2580");
        assertEquals("[Movies, Series, Live TV, Update]", tabs(parental).toString());
        View movies = tab(parental, 0);
        assertEquals("[Action, Comedy]", AppDriver.titles(movies).toString());
        AppDriver.tapRow(movies, "Action");
        assertTrue(((ParentalControlActivity) parental).parentalControlDataBase.hasRecord("movie", "10", false));
        AppDriver.click(parental, R.id.ivBack);
        assertTrue(parental.isFinishing());

        Activity browser = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llMovie));
        assertEquals("[All, Favourites, Recent watch, Comedy, Uncategorised]",
                AppDriver.titles(browser.findViewById(R.id.recyclerViewCategories)).toString());
    }

    private Activity openParentalControl() throws Exception {
        Activity grid = AppDriver.open(AppDriver.startedBy(dashboard, R.id.llSetting));
        return AppDriver.open(AppDriver.tapTile(grid, 5));
    }

    private Dialog submitPassword(String password, String confirmation) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.etConfirmPass)).setText(confirmation);
        dialog.findViewById(R.id.btn_positive).performClick();
        AppDriver.idle();
        return dialog;
    }

    private static List<String> tabs(Activity parental) {
        ViewPager pager = parental.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The list of the tab at this position, shown first. */
    private static View tab(Activity parental, int position) throws InterruptedException {
        ViewPager pager = parental.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        AppDriver.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView().findViewById(R.id.recyclerView);
    }
}
