/*
 * Click handler for the main dashboard menu, where the action number chooses live TV, movies,
 * account info or radio. For live TV, the "auto_play_live_channel" preference decides between
 * replaying the user's last live stream from the recent-watch table and opening the live list.
 * List screens are either StreamFragmentActivity or CategoryActivity, chosen by a per-section
 * preference that picks StreamFragmentActivity when unset.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import app.logging.ErrorLogger;
import app.parental.AppPrefs;
import app.parental.RecentWatchDatabase;
import app.recording.ExternalPlayerLauncher;
import app.reporting.CrashReporter;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.CategoryActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.models.StreamDataModel;

public final class DashboardMenuClickListener implements View.OnClickListener {
    public final int action;
    public final NewDashboardActivity activity;

    public DashboardMenuClickListener(NewDashboardActivity newDashboardActivity, int i) {
        this.action = i;
        this.activity = newDashboardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewDashboardActivity dashboard = this.activity;
        switch (this.action) {
            case 0: {
                SharedPreferences prefs = AppPrefs.preferences;
                // Auto-play is off unless the preference exists and is true.
                if (prefs != null ? prefs.getBoolean("auto_play_live_channel", false) : false) {
                    // Plays the live channel the current user watched last
                    RecentWatchDatabase database = dashboard.dependentDb;
                    // The query below reads database.db, so it must be opened here first.
                    database.db = database.getWritableDatabase();
                    SharedPreferences userPrefs = AppPrefs.preferences;
                    String userId = userPrefs != null ? userPrefs.getString("userId", "-1") : null;
                    String query = "SELECT * FROM table_recent_watches WHERE userid=? AND stream_type=? ORDER BY id DESC LIMIT 1";
                    // Both a missing preferences object and an unset key fall back to user id
                    // "-1".
                    String[] args = {userId != null ? userId : "-1", "live"};
                    StreamDataModel model = null;
                    Cursor cursor = null;
                    try {
                        SQLiteDatabase db = database.db;
                        cursor = db != null ? db.rawQuery(query, args) : null;
                        if (cursor != null && cursor.moveToFirst()) {
                            // Each row overwrites model, so the last row read wins; LIMIT 1 keeps
                            // that to the newest live entry.
                            do {
                                model = database.readStreamModel(cursor);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // An exception is printed, logged and reported rather than thrown, and any
                        // model read before it is still used below.
                        e.printStackTrace();
                        ErrorLogger.log(database, String.valueOf(e.getCause()));
                        CrashReporter.report(e, null, 2);
                    } finally {
                        // Closed in finally so the cursor is released on both success and failure.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // With no recent live entry for this user, the click does nothing.
                    if (model != null) {
                        ExternalPlayerLauncher.launchStream(dashboard, model, model.streamId, "live");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "live");
                    SharedPreferences typePrefs = AppPrefs.preferences;
                    // The "live_type" preference, true when missing, picks the list screen.
                    Intent intent = new Intent(dashboard,
                            (typePrefs != null ? typePrefs.getBoolean("live_type", true) : true)
                                    ? StreamFragmentActivity.class : CategoryActivity.class);
                    intent.putExtra("type", "live");
                    intent.putExtras(bundle);
                    dashboard.startActivity(intent);
                }
                return;
            }
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("type", "movie");
                SharedPreferences prefs = AppPrefs.preferences;
                // Same layout choice as for live TV, keyed on "movieType".
                Intent intent = new Intent(dashboard,
                        (prefs != null ? prefs.getBoolean("movieType", true) : true)
                                ? StreamFragmentActivity.class : CategoryActivity.class);
                intent.putExtra("type", "movie");
                intent.putExtras(bundle);
                dashboard.startActivity(intent);
                return;
            }
            case 2: {
                dashboard.startActivity(new Intent(dashboard, AccountInfoActivity.class));
                return;
            }
            // Any other action opens radio, in StreamFragmentActivity with no preference check.
            default: {
                Intent intent = new Intent(dashboard, StreamFragmentActivity.class);
                intent.putExtra("type", "radio");
                dashboard.startActivity(intent);
                return;
            }
        }
    }
}
