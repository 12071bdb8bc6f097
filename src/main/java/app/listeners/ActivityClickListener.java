/*
 * One click listener shared by many screens and items. The mode given at construction picks a
 * branch, and that branch casts the untyped target to the type it expects, so a mismatched mode
 * and target throws ClassCastException on the first click. Most branches forward to a method on
 * the target, start another activity or press back through its dispatcher. A few branches toggle
 * state held on the target and then persist or apply it. Mode 19 wraps any single-argument
 * function, and every mode outside 0 to 20 cancels a file picker dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.MultiUserAdapter;
import app.fragment.CarouselFragment;
import app.fragment.CategoryFragment;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.DialogHelper;
import app.recording.StyledToast;
import speedtest.SpeedTestThread;
import state.AppState;
import tasks.SpeedTestTask;
import views.ViewUtils;

import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CategoryActivity;
import com.velbevel.devplayer.activities.EPGSettingsActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.activities.ThemeActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.activities.MainActivity;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.text.DecimalFormat;

import kotlin.jvm.functions.Function1;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 20 have their own case, and any other value,
     * including a negative one, reaches the file picker branch.
     */
    public final int mode;
    /**
     * Its runtime type must match the case chosen by mode, for example an AboutActivity for 0 or a
     * Function1 for 19.
     */
    public final Object target;

    public ActivityClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AboutActivity aboutActivity = (AboutActivity)this.target;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Sends a generic VIEW intent for a Telegram link. Any failure, including no
                    // app able to handle it, is only printed and the click does nothing else.
                    intent.setData(Uri.parse("https://t.me/example_channel"));
                    aboutActivity.startActivity(intent);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 1: {
                AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity)this.target;
                addedExternalPlayerActivity.handleClick();
                return;
            }
            case 2: {
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity)this.target;
                // While isChecking is true, the click hands off to AppUtils.startUpdate. Otherwise
                // it calls checkForUpdate, so one button serves both steps.
                if (appUpdateActivity.isChecking) {
                    AppUtils.startUpdate(appUpdateActivity);
                    return;
                }
                appUpdateActivity.checkForUpdate();
                return;
            }
            case 3: {
                BackUpActivity backUpActivity = (BackUpActivity)this.target;
                backUpActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 4: {
                CategoryActivity categoryActivity = (CategoryActivity)this.target;
                // The category type is first mapped to a stream type string. The sort dialog then
                // gets a callback bound to this activity.
                String streamType = AppUtils.getStreamType(categoryActivity.getCategoryType());
                CategoryRefreshCallback categoryRefreshCallback = new CategoryRefreshCallback(categoryActivity);
                DialogHelper.showSortDialog(categoryActivity, streamType, categoryRefreshCallback);
                return;
            }
            case 5: {
                EPGSettingsActivity epgSettingsActivity = (EPGSettingsActivity)this.target;
                epgSettingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 6: {
                M3uLoginActivity m3uLoginActivity = (M3uLoginActivity)this.target;
                m3uLoginActivity.submitLogin(true);
                return;
            }
            case 7: {
                OtherAppActivity otherAppActivity = (OtherAppActivity)this.target;
                String packageName = otherAppActivity.playerPackage;
                try {
                    // The player package is appended as the store id, so package com.x.player
                    // gives details?id=com.x.player. A null package appends the text "null".
                    Uri uri = Uri.parse((String)("https://play.google.com/store/apps/details?id=" + packageName));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    otherAppActivity.startActivity(intent);
                    return;
                }
                catch (Exception exception) {
                    // Any failure to start the view is logged and reported through the application
                    // context as a device-not-supported toast.
                    exception.printStackTrace();
                    String message = otherAppActivity.getString(R.string.device_not_supported);
                    StyledToast.makeToast(AppActivity.getAppContext(), message, 3000, 3).show();
                    return;
                }
            }
            case 8: {
                PlayerSelectionActivity playerSelectionActivity = (PlayerSelectionActivity)this.target;
                playerSelectionActivity.startActivity(new Intent((Context)playerSelectionActivity, ShowExternalPlayerListActivity.class));
                return;
            }
            case 9: {
                ShowMovieDetailActivity showMovieDetailActivity = (ShowMovieDetailActivity)this.target;
                showMovieDetailActivity.updateFavourite();
                return;
            }
            case 10: {
                SpeedTestActivity speedTestActivity = (SpeedTestActivity)this.target;
                ((Button)speedTestActivity.findViewCached(R.id.test_button)).setEnabled(false);
                // The speed thread is created and started only when the field is null. It stays
                // assigned afterwards, so later clicks reuse it rather than starting another.
                if (speedTestActivity.speedThread == null) {
                    speedTestActivity.speedThread = new SpeedTestThread();
                    speedTestActivity.speedThread.start();
                }
                LinearLayout linearLayout = (LinearLayout)speedTestActivity.findViewCached(R.id.graph_chart);
                // 0 is View.VISIBLE, so the graph area is shown before the measurement starts.
                linearLayout.setVisibility(0);
                // Formats to at most two decimals: 12.3456 prints as 12.35 and 5.0 prints as 5.
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                try {
                    // The task runs on a new plain thread, off the UI thread. The catch only sees
                    // failures in building or starting that thread, not exceptions thrown inside
                    // the task.
                    SpeedTestTask speedTestTask = new SpeedTestTask(speedTestActivity, decimalFormat, 1);
                    Thread thread = new Thread(speedTestTask);
                    thread.start();
                    return;
                }
                catch (Exception exception) {
                    String message = exception.getMessage();
                    StyledToast.makeToast(AppActivity.getAppContext(), message, 3000, 3).show();
                    return;
                }
            }
            case 11: {
                StreamActivity streamActivity = (StreamActivity)this.target;
                String streamType = streamActivity.streamType;
                // Same flow as the category sort above, except the stream type comes straight from
                // the activity and a StreamReloadListener receives the dialog's result.
                StreamReloadListener streamReloadListener = new StreamReloadListener(streamActivity);
                DialogHelper.showSortDialog(streamActivity, streamType, streamReloadListener);
                return;
            }
            case 12: {
                ThemeActivity themeActivity = (ThemeActivity)this.target;
                themeActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 13: {
                WelcomeActivity welcomeActivity = (WelcomeActivity)this.target;
                welcomeActivity.startActivity(new Intent(welcomeActivity, M3uLoginActivity.class));
                return;
            }
            case 14: {
                MultiUserAdapter.ItemViewHolder itemViewHolder = (MultiUserAdapter.ItemViewHolder)this.target;
                // Forwards the click to the row's container view, so whatever listener that view
                // has does the work.
                itemViewHolder.container.performClick();
                return;
            }
            case 15: {
                CarouselFragment carouselFragment = (CarouselFragment)this.target;
                Dialog dialog = carouselFragment.getDialog();
                // getDialog returns null when the fragment is not showing as a dialog, and then
                // the click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 16: {
                EnterFragment enterFragment = (EnterFragment)this.target;
                // Toggle between showing and masking the password
                if (enterFragment.passwordVisible ^= true) {
                    EditText editText = (EditText)enterFragment.findViewCached(R.id.et_p2);
                    if (editText != null) {
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    // getContext is null once the fragment is detached, and then the icon is left
                    // unchanged.
                    Context context = enterFragment.getContext();
                    if (context != null) {
                        ImageView imageView = (ImageView)enterFragment.findViewCached(R.id.ic_eyes);
                        if (imageView != null) {
                            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye));
                        }
                    }
                    return;
                }
                Context context = enterFragment.getContext();
                if (context != null) {
                    ImageView imageView = (ImageView)enterFragment.findViewCached(R.id.ic_eyes);
                    if (imageView != null) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye_hide));
                    }
                }
                EditText editText = (EditText)enterFragment.findViewCached(R.id.et_p2);
                if (editText != null) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                return;
            }
            case 17: {
                CategoryFragment categoryFragment = (CategoryFragment)this.target;
                // Clears the search text, resets the filter with an empty query, then hides the
                // search bar. The list is refiltered even when the text field lookup returns null.
                AppCompatEditText appCompatEditText = (AppCompatEditText)categoryFragment.findViewCached(R.id.etSearchText);
                if (appCompatEditText != null) {
                    appCompatEditText.setText((CharSequence)"");
                }
                categoryFragment.filterList("");
                ConstraintLayout constraintLayout = (ConstraintLayout)categoryFragment.findViewCached(R.id.searchAppbar);
                if (constraintLayout != null) {
                    ViewUtils.hide((View)constraintLayout, false, 1);
                    return;
                }
                return;
            }
            case 18: {
                StreamFragment streamFragment = (StreamFragment)this.target;
                // Flips the size flag and saves it under isStreamSmallView. Both editor reads are
                // null-checked, so with no editor the toggle still takes effect in memory but is
                // not stored.
                streamFragment.isSmallView ^= true;
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putBoolean("isStreamSmallView", streamFragment.isSmallView);
                }
                editor = AppPrefs.editor;
                if (editor != null) {
                    editor.apply();
                }
                streamFragment.updateMenuIcon();
                SharedPreferences preferences = AppPrefs.prefs;
                // A missing prefs object counts as item type 1. The layout manager is rebuilt only
                // when the stored liveItemType differs from 1.
                if ((preferences != null ? preferences.getInt("liveItemType", 1) : 1) != 1) {
                    streamFragment.setupLayoutManager();
                    return;
                }
                return;
            }
            case 19: {
                Function1 listener = (Function1)this.target;
                // Passes the clicked view to the wrapped function and ignores its return value.
                listener.invoke(view);
                return;
            }
            case 20: {
                MainActivity mainActivity = (MainActivity)this.target;
                // Resets the shared AppState position to 0 before refresh, so refresh sees
                // position 0.
                AppState.position = 0;
                mainActivity.refresh();
                return;
            }
            default: {
                // Any mode not matched above lands here, so the target must be a FilePickerDialog.
                Dialog dialog = (FilePickerDialog)this.target;
                dialog.cancel();
                return;
            }
        }
    }
}
