/*
 * Click handler for dashboard browse buttons, where the action number given at construction
 * selects the screen to open. Action 0 opens the archive list for all categories. Action 1 opens
 * the series section in one of two layouts, depending on a stored preference. Any other value
 * opens search.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.parental.AppPrefs;
import app.recording.AppUtils;

import com.velbevel.devplayer.activities.CategoryActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.hulktv.R;

public final class DashboardBrowseClickListener implements View.OnClickListener {
    public final int action;
    public final NewDashboardActivity activity;

    public DashboardBrowseClickListener(NewDashboardActivity newDashboardActivity, int i) {
        this.action = i;
        this.activity = newDashboardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewDashboardActivity dashboard = this.activity;
        switch (this.action) {
            case 0:
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.categoryName = dashboard.getString(R.string.all);
                // The archive category is built in place from id "-1" and the localized "all"
                // string, not loaded from stored categories.
                categoryModel.categoryId = "-1";
                categoryModel.type = "tv_archive";
                Bundle bundle = new Bundle();
                bundle.putParcelable("model", categoryModel);
                Intent intent = new Intent(dashboard, StreamFragmentActivity.class);
                intent.putExtra("type", "tv_archive");
                intent.putExtra("model", categoryModel);
                // putExtras writes the bundle's "model" entry over the one added just above, with
                // the same object.
                intent.putExtras(bundle);
                dashboard.startActivity(intent);
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "series");
                SharedPreferences prefs = AppPrefs.preferences;
                // A missing preferences object or an unset "seriesType" counts as true and opens
                // StreamFragmentActivity; only an explicit false opens CategoryActivity.
                Intent intent2 = new Intent(dashboard, !(prefs != null ? prefs.getBoolean("seriesType", true) : true) ? CategoryActivity.class : StreamFragmentActivity.class);
                intent2.putExtra("type", "series");
                intent2.putExtras(bundle2);
                dashboard.startActivity(intent2);
                return;
            default:
                AppUtils.openSearch(dashboard);
                return;
        }
    }
}
