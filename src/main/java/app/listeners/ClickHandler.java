/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer type, and onClick switches on that type, casts the target to the matching
 * activity, fragment or view holder, and runs that screen's action. Many types just trigger back
 * navigation through the target's OnBackPressedDispatcher. Others launch activities, open external
 * URLs, persist preferences through AppPrefs, or start backup, restore and playback. Type and
 * target must be created as a matching pair, because the cast is only checked when a click
 * arrives, and any type outside 0 to 23 falls through to the main-activity action.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.adapters.MultiUserAdapter;
import app.fragment.AutoPlayDialogFragment;
import app.fragment.CarouselFragment;
import app.fragment.StreamRefreshCallback;
import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.DialogHelper;
import app.recording.ExternalPlayerLauncher;
import app.recording.PermissionUtils;
import app.recording.StyledToast;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.CategoryActivity;
import com.velbevel.devplayer.activities.ClearActivity;
import com.velbevel.devplayer.activities.EPGSettingActivity;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.GeneralSettingActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.activities.TimeFormatActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.viewmodels.BackUpViewModel;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.activities.MainActivity;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so a listener's behaviour is fixed when it is constructed.
 */
public final class ClickHandler implements View.OnClickListener {
    // Selects which screen's click action runs for the shared target
    public final int type;
    /**
     * The object the action runs on. Its runtime class must match what the case for type casts to,
     * or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments are stored as given, with no check that target and type agree, so a mismatch only
     * shows up on the first click.
     */
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns after its action, so no case falls through into the next.
        switch (this.type) {
            case 0:
                final AccountInfoActivity accountInfoActivity = (AccountInfoActivity) this.target;
                // The cast above lets null through, so this Kotlin runtime check is what rejects a
                // null target, with a NullPointerException. The same check opens every case.
                Intrinsics.checkNotNullParameter(accountInfoActivity, "this$0");
                // Going through the back dispatcher, rather than finishing directly, lets any
                // enabled back callbacks registered on the activity handle the press first.
                accountInfoActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                final AddedExternalPlayerActivity addedPlayerActivity = (AddedExternalPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(addedPlayerActivity, "this$0");
                addedPlayerActivity.openExternalPlayerList();
                return;
            case 2:
                final AppUpdateActivity appUpdateActivity = (AppUpdateActivity) this.target;
                Intrinsics.checkNotNullParameter(appUpdateActivity, "this$0");
                appUpdateActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 3:
                final BackUpActivity backUpActivity = (BackUpActivity) this.target;
                Intrinsics.checkNotNullParameter(backUpActivity, "this$0");
                // If hasPermission reports false, the click ends silently, with no backup, no
                // restore and no message.
                if (PermissionUtils.hasPermission(backUpActivity)) {
                    // Each include flag copies its checkbox state and defaults to true when the
                    // checkbox isn't found, so a layout without that checkbox includes the
                    // category.
                    CheckBox favoriteBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxFavorite);
                    backUpActivity.includeLiveStreams = favoriteBox != null ? favoriteBox.isChecked() : true;
                    CheckBox playlistBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxPlaylist);
                    backUpActivity.includeVodStreams = playlistBox != null ? playlistBox.isChecked() : true;
                    CheckBox recentWatchBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxRecentWatch);
                    backUpActivity.includeSeriesStreams = recentWatchBox != null ? recentWatchBox.isChecked() : true;
                    CheckBox externalPlayerBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxExternalPlayer);
                    backUpActivity.includeUserData = externalPlayerBox != null ? externalPlayerBox.isChecked() : true;
                    CheckBox parentalControlBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxParentalControl);
                    backUpActivity.includeEpgData = parentalControlBox != null ? parentalControlBox.isChecked() : true;
                    CheckBox settingsBox = (CheckBox) backUpActivity.findViewCached(R.id.checkboxSettings);
                    backUpActivity.includeSettings = settingsBox != null ? settingsBox.isChecked() : true;
                    // Backup mode needs no source file, so it starts at once. The remaining path
                    // is restore, which needs a chosen backUpPath.
                    if (backUpActivity.isBackUpMode) {
                        backUpActivity.runBackUpOrRestore(null);
                        return;
                    }
                    // An empty backUpPath skips straight to the select-a-file toast below.
                    if (!(backUpActivity.backUpPath.length() == 0)) {
                        // On API 30 and above the path is used without a File existence check.
                        // Below API 30 the file must exist, otherwise the toast is shown.
                        if (Build.VERSION.SDK_INT >= 30) {
                            // Both branches clear state and fetch the view model before calling
                            // runBackUpOrRestore(null).
                            AppUtils.clearState();
                            BackUpViewModel viewModel = backUpActivity.getViewModel();
                            // requireNonNull throws if getViewModel returns null, which stops the
                            // restore before runBackUpOrRestore is called.
                            Objects.requireNonNull(viewModel);
                            backUpActivity.runBackUpOrRestore(null);
                            return;
                        }
                        if (new File(backUpActivity.backUpPath).exists()) {
                            AppUtils.clearState();
                            BackUpViewModel backUpViewModel = backUpActivity.getViewModel();
                            Objects.requireNonNull(backUpViewModel);
                            backUpActivity.runBackUpOrRestore(null);
                            return;
                        }
                    }
                    // Reached when restoring with an empty path, or, below API 30, with a path
                    // whose file does not exist.
                    String selectFileMessage = backUpActivity.getString(R.string.please_select_file);
                    StyledToast.makeToast(AppActivity.getAppContext(), selectFileMessage, 3000, 3).show();
                    return;
                }
                return;
            case 4:
                final CatchUpActivity catchUpActivity = (CatchUpActivity) this.target;
                Intrinsics.checkNotNullParameter(catchUpActivity, "this$0");
                catchUpActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5:
                final CategoryActivity categoryActivity = (CategoryActivity) this.target;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                categoryActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 6:
                final ClearActivity clearActivity = (ClearActivity) this.target;
                Intrinsics.checkNotNullParameter(clearActivity, "this$0");
                clearActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 7:
                final EPGSettingActivity epgSettingActivity = (EPGSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(epgSettingActivity, "this$0");
                epgSettingActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 8:
                final GeneralSettingActivity generalSettingActivity = (GeneralSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(generalSettingActivity, "this$0");
                generalSettingActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 9:
                final MultiUserActivity multiUserActivity = (MultiUserActivity) this.target;
                Intrinsics.checkNotNullParameter(multiUserActivity, "this$0");
                // Opens the entry screen on top of the multi-user screen without finishing it, so
                // pressing back returns here.
                multiUserActivity.startActivity(new Intent(multiUserActivity, EnterActivity.class));
                return;
            case 10:
                final NewSettingsActivity newSettingsActivity = (NewSettingsActivity) this.target;
                Intrinsics.checkNotNullParameter(newSettingsActivity, "this$0");
                newSettingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 11:
                final OtherAppActivity otherAppActivity = (OtherAppActivity) this.target;
                Intrinsics.checkNotNullParameter(otherAppActivity, "this$0");
                // The package comes from the activity's xtreamPackage field and is appended as the
                // id query parameter of a store page URL.
                String packageName = otherAppActivity.xtreamPackage;
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                // startActivity throws ActivityNotFoundException when no app handles VIEW for the
                // URL. The catch turns that into a device-not-supported toast instead of a crash.
                try {
                    otherAppActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    String notSupportedMessage = otherAppActivity.getString(R.string.device_not_supported);
                    StyledToast.makeToast(AppActivity.getAppContext(), notSupportedMessage, 3000, 3).show();
                    return;
                }
            case 12:
                final SeriesEpisodeActivity seriesEpisodeActivity = (SeriesEpisodeActivity) this.target;
                Intrinsics.checkNotNullParameter(seriesEpisodeActivity, "this$0");
                seriesEpisodeActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 13:
                final SettingActivity settingActivity = (SettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Hides the keyboard first, whether or not the value then passes validation.
                AppUtils.hideKeyboard(settingActivity, view);
                EditText editUserAgent2 = (EditText) settingActivity.findViewCached(R.id.editTextUserAgent);
                String userAgent = String.valueOf(editUserAgent2 != null ? editUserAgent2.getText() : null);
                // An empty value marks the field with the required error, focuses it and returns
                // without saving anything.
                if (userAgent.length() == 0) {
                    EditText editTextUserAgent = (EditText) settingActivity.findViewCached(R.id.editTextUserAgent);
                    if (editTextUserAgent != null) {
                        editTextUserAgent.setError(settingActivity.getString(R.string.required));
                    }
                    EditText editText = (EditText) settingActivity.findViewCached(R.id.editTextUserAgent);
                    if (editText != null) {
                        editText.requestFocus();
                        return;
                    }
                    return;
                }
                // AppPrefs.editor may be null. In that case nothing is stored, but the Refreshed
                // toast still appears.
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("userAgent", userAgent);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, so later reads in this process see the new user agent.
                    editor2.apply();
                }
                String refreshedMessage = settingActivity.getString(R.string.Refreshed);
                StyledToast.makeToast(AppActivity.getAppContext(), refreshedMessage, 2000, 1).show();
                return;
            case 14:
                final ShowExternalPlayerListActivity playerListActivity = (ShowExternalPlayerListActivity) this.target;
                Intrinsics.checkNotNullParameter(playerListActivity, "this$0");
                playerListActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 15:
                final ShowMovieDetailActivity movieDetailActivity = (ShowMovieDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                StreamDataModel streamDataModel = movieDetailActivity.streamData;
                // Playback starts only when the detail screen holds stream data. When streamData
                // is null the click is ignored.
                if (streamDataModel != null) {
                    ExternalPlayerLauncher.play(movieDetailActivity, streamDataModel, movieDetailActivity.categoryId, movieDetailActivity.contentType);
                    return;
                }
                return;
            case 16:
                final StreamActivity streamActivity = (StreamActivity) this.target;
                Intrinsics.checkNotNullParameter(streamActivity, "this$0");
                // Flips the view mode, persists the new value so it survives restarts, then
                // refreshes the menu icon to match.
                streamActivity.isSmallView = !streamActivity.isSmallView;
                SharedPreferences.Editor editor3 = AppPrefs.editor;
                if (editor3 != null) {
                    editor3.putBoolean("isStreamSmallView", streamActivity.isSmallView);
                }
                SharedPreferences.Editor editor4 = AppPrefs.editor;
                if (editor4 != null) {
                    editor4.apply();
                }
                streamActivity.updateMenuIcon();
                SharedPreferences sharedPreferences = AppPrefs.preferences;
                // liveItemType defaults to 1 when preferences are unavailable. Only other item
                // types rebuild the layout manager, so lists of type 1 keep their current layout.
                if ((sharedPreferences != null ? sharedPreferences.getInt("liveItemType", 1) : 1) != 1) {
                    streamActivity.setupLayoutManager();
                    return;
                }
                return;
            case 17:
                final TimeFormatActivity timeFormatActivity = (TimeFormatActivity) this.target;
                Intrinsics.checkNotNullParameter(timeFormatActivity, "this$0");
                timeFormatActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 18:
                final WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                // Starts the main activity without finishing the welcome screen.
                welcomeActivity.startActivity(new Intent(welcomeActivity, MainActivity.class));
                return;
            case 19:
                final MultiUserAdapter.ItemViewHolder holder = (MultiUserAdapter.ItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Forwards the click to the row's itemClickView, so clicking either view runs the
                // listener registered on itemClickView.
                holder.itemClickView.performClick();
                return;
            case 20:
                final AutoPlayDialogFragment autoPlayFragment = (AutoPlayDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(autoPlayFragment, "this$0");
                // Notifies the listener first, then dismisses the dialog. Each step is skipped if
                // its object is null.
                AutoPlayDialogFragment.AutoPlayListener autoPlayListener = autoPlayFragment.listener;
                if (autoPlayListener != null) {
                    autoPlayListener.onPlayNow();
                }
                Dialog dialog = autoPlayFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 21:
                final CarouselFragment carouselFragment = (CarouselFragment) this.target;
                Intrinsics.checkNotNullParameter(carouselFragment, "this$0");
                // Steps one item back. For example, with five streams, position 3 moves to 2 and
                // position 0 wraps to 4.
                int position = carouselFragment.currentPosition;
                if (position == 0) {
                    // Wraps around to the last item
                    carouselFragment.currentPosition = carouselFragment.streams.size() - 1;
                } else {
                    int previous = position - 1;
                    carouselFragment.currentPosition = previous;
                    // Only a negative current position can reach this, and it is clamped to 0.
                    if (previous < 0) {
                        carouselFragment.currentPosition = 0;
                    }
                }
                // Called after the index changes, so the shown item follows currentPosition.
                carouselFragment.updateCurrentItem();
                return;
            case 22:
                final StreamFragment streamFragment = (StreamFragment) this.target;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                // getContext returns null when the fragment isn't attached, and then no sort
                // dialog opens.
                Context context = streamFragment.getContext();
                if (context != null) {
                    // The sort dialog receives the fragment's streamType and a callback object
                    // built around this fragment.
                    DialogHelper.showSortDialog(context, streamFragment.streamType, new StreamRefreshCallback(streamFragment));
                    return;
                }
                return;
            case 23:
                // The target is cast to Activity but used only as a Context, to start the viewer
                // and to read the message string.
                final Context hostContext = (Activity) this.target;
                Intrinsics.checkNotNullParameter(hostContext, "$context");
                // Same failure handling as the store link: a missing VIEW handler becomes a toast.
                try {
                    hostContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/document/pub")));
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String unsupportedMessage = hostContext.getString(R.string.device_not_supported);
                    StyledToast.makeToast(AppActivity.getAppContext(), unsupportedMessage, 3000, 3).show();
                    return;
                }
            // Every type outside 0 to 23, negative values included, lands here and needs a
            // MainActivity target.
            default:
                final MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppUtils.handleMainAction(mainActivity);
                return;
        }
    }
}
