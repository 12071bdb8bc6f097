/*
 * Click listener shared by many rows and dialogs. The action number selects the case, and target
 * and payload are cast to that case's types. The case then forwards the model to the host's
 * listener, opens a screen, starts playback or closes the app. Stream and file cases read shared
 * state: the app preferences decide between a detail screen and direct playback, and a file click
 * stores the adapter's whole list in the playback session before the player opens.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;

import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.ndplayer.models.FileModel;
import com.velbevel.ndplayer.player.FilePlayerActivity;

import app.adapter.ItemViewHolder;
import app.browser.FileAdapter;
import app.callbacks.ChoiceCallback;
import app.datatransport.PlaybackSession;
import models.DeviceItem;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.ExternalPlayerLauncher;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; the action index selects what a click does.
public final class OptionClickListener implements View.OnClickListener {

    public final int    action;
    public final Object target;
    public final Object payload;

    /**
     * target comes first, except in case 5, where target is the clicked StreamDataModel and
     * payload is the ItemViewHolder.
     */
    public OptionClickListener(Object target, Object payload, int action) {
        this.action  = action;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ExternalPlayerListAdapter host =
                        (ExternalPlayerListAdapter) target;
                ApplicationInfo appInfo =
                        (ApplicationInfo) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(appInfo, "$model");
                // Sends the app's display label, loaded through the adapter's package manager,
                // together with its package name.
                host.appListener.onAppSelected(appInfo.loadLabel(host.packageManager).toString(), appInfo.packageName);
                break;
            }
            case 1: {
                CategoryListAdapter host =
                        (CategoryListAdapter) target;
                CategoryModel category =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(category, "$model");
                // The selection is stored first, then the listener runs and notifyDataSetChanged
                // rebinds the rows so the highlight follows.
                host.selectedCategory = category;
                host.categoryListener.onCategorySelected(category);
                host.notifyDataSetChanged();
                break;
            }
            case 2: {
                MultiUserAdapter host =
                        (MultiUserAdapter) target;
                MultiUserDBModel model =
                        (MultiUserDBModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Behaves the same as ModelClickListener's user case.
                host.listener.onUserClick(model);
                break;
            }
            case 3: {
                CategoryAdapter host =
                        (CategoryAdapter) target;
                CategoryModel category =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(category, "$it");
                host.listener.onCategorySelected(category);
                break;
            }
            case 4: {
                ProfileAdapter host =
                        (ProfileAdapter) target;
                DeviceItem item =
                        (DeviceItem) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(item, "$model");
                // Only the item's name is passed on.
                host.itemListener.onItemClicked(item.getName());
                break;
            }
            case 5: {
                StreamDataModel clicked =
                        (StreamDataModel) target;
                ItemViewHolder holder =
                        (ItemViewHolder) payload;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                // clicked only guards against null; the item actually opened is holder.streamData,
                // and nothing happens if either one is null.
                if (clicked != null) {
                    StreamDataModel model = holder.streamData;
                    if (model != null) {
                        // The holder's stream type "tv_archive" takes priority over the item's own
                        // type and opens the catch-up screen with only the stream id.
                        if (Intrinsics.areEqual(holder.streamType, "tv_archive")) {
                            Intent intent = new Intent(holder.context, CatchUpActivity.class);
                            intent.putExtra("stream_id", model.streamId);
                            holder.context.startActivity(intent);
                        } else {
                            // Dispatch on the item's own stream type.
                            String modelType = model.streamType;
                            // A null stream type on the item means the click is ignored.
                            if (modelType != null) {
                                switch (modelType) {
                                    case "movie": {
                                        SharedPreferences prefs = AppPrefs.prefs;
                                        // A missing preferences object or stored value counts as
                                        // "xtream code api"; only "xtream code m3u" skips the
                                        // detail screen.
                                        String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                        if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                            // Direct playback needs both
                                            // AppUtils.isPlaybackAllowed() and the "isActive"
                                            // flag. That flag defaults to true when unset or when
                                            // the preferences are missing, and if either check
                                            // fails the click does nothing.
                                            if (AppUtils.isPlaybackAllowed()) {
                                                SharedPreferences activePrefs = AppPrefs.prefs;
                                                if (activePrefs != null ? activePrefs.getBoolean("isActive", true) : true) {
                                                    ExternalPlayerLauncher.play(holder.context, model, holder.categoryId, holder.streamType);
                                                }
                                            }
                                        } else {
                                            // Otherwise the movie detail screen opens, receiving
                                            // the holder's stream type as "type" and the model
                                            // itself.
                                            Intent intent = new Intent(holder.context, ShowMovieDetailActivity.class);
                                            intent.putExtra("type", holder.streamType);
                                            intent.putExtra("model", model);
                                            holder.context.startActivity(intent);
                                        }
                                        break;
                                    }
                                    case "series": {
                                        SharedPreferences prefs = AppPrefs.prefs;
                                        String loginType = prefs != null ? prefs.getString("login_type", "xtream code api") : null;
                                        // Uses the same login-type rule as the movie case.
                                        if (Intrinsics.areEqual(loginType != null ? loginType : "xtream code api", "xtream code m3u")) {
                                            if (AppUtils.isPlaybackAllowed()) {
                                                SharedPreferences activePrefs = AppPrefs.prefs;
                                                if (activePrefs != null ? activePrefs.getBoolean("isActive", true) : true) {
                                                    ExternalPlayerLauncher.play(holder.context, model, holder.categoryId, holder.streamType);
                                                }
                                            }
                                        } else {
                                            // Opens the series detail screen with the same extras
                                            // as the movie case.
                                            Intent intent = new Intent(holder.context, ShowSeriesDetailActivity.class);
                                            intent.putExtra("type", holder.streamType);
                                            intent.putExtra("model", model);
                                            holder.context.startActivity(intent);
                                        }
                                        break;
                                    }
                                    case "live":
                                    // The panel's stream type of radio stations.
                                    case "radio_streams":
                                    case "radio": {
                                        // Live and radio items always go straight to the external
                                        // launcher, with no login-type, playback or isActive
                                        // check.
                                        ExternalPlayerLauncher.play(holder.context, model, holder.categoryId, holder.streamType);
                                        break;
                                    }
                                    // Any other stream type is ignored.
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 6: {
                Dialog dialog =
                        (Dialog) target;
                Activity activity =
                        (Activity) payload;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "$context");
                // Dismisses the dialog, finishes every activity of the task, removes the task,
                // then ends the process.
                dialog.dismiss();
                activity.finishAffinity();
                activity.finishAndRemoveTask();
                Process.killProcess(Process.myPid());
                System.exit(1);
                // Reached only if System.exit returns; it also keeps the case from falling into
                // case 7.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 7: {
                FileAdapter host =
                        (FileAdapter) target;
                FileModel file =
                        (FileModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(file, "$model");
                // Uses the same 1000 ms debounce as the folder click: lastClickTime is refreshed
                // on every tap, so a burst of taps less than a second apart opens the player once.
                if (SystemClock.elapsedRealtime() - host.lastClickTime >= 1000L) {
                    // Set before the activity starts, so the adapter's list is already in the
                    // shared session when the player screen is created.
                    PlaybackSession.getInstance().playlist = host.files;
                    Intent intent = new Intent(host.context, FilePlayerActivity.class);
                    intent.putExtra("model", file);
                    // Sends the file's id alongside the model.
                    intent.putExtra("id", file.id);
                    host.context.startActivity(intent);
                }
                host.lastClickTime = SystemClock.elapsedRealtime();
                break;
            }
            default: {
                ChoiceCallback callback =
                        (ChoiceCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A null callback just skips choice 3; the dialog is dismissed either way.
                if (callback != null) {
                    callback.onChoice(3);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
