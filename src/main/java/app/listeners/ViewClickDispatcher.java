/*
 * Acts as one click listener for many screens and fragments. The kind code given at construction
 * picks a branch in onClick, and that branch casts the stored target to the single type it
 * expects, so both constructor arguments must be paired correctly or the cast throws. Several
 * branches close a screen through its back-press dispatcher. Others start screens, save a text
 * setting through the shared preferences editor, open dialogs or advance a position index with
 * wrap-around. No state is kept between clicks apart from what the branches write into their
 * targets.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CategoryActivity;
import com.velbevel.devplayer.activities.CustomizationSettingActivity;
import com.velbevel.devplayer.activities.EPGSettingActivity;
import com.velbevel.devplayer.activities.GeneralSettingActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.StreamFormatActivity;
import com.velbevel.devplayer.activities.TermsConditionActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.activities.YouTubePlayerActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.player.StreamLivePlayerActivity;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.activities.DetailActivity;
import com.velbevel.ndplayer.activities.MainActivity;
import com.github.angads25.filepicker.view.FilePickerDialog;

import app.adapters.ActionClickListener;
import app.adapters.SeasonAdapter;
import app.checks.NullChecks;
import androidx.core.content.ContextCompat;
import app.fragment.AutoPlayDialogFragment;
import app.fragment.CarouselFragment;
import app.fragment.StreamFragment;
import app.live.LiveFragment;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.ButtonFocusListener;
import app.recording.DialogButtonClickListener;
import app.recording.DialogDismissListener;
import app.recording.DialogHelper;
import app.recording.StyledToast;
import com.github.angads25.filepicker.model.MarkedItemList;
import app.viewmodel.continuation.LogViewModelJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector. Values 0 through 25 each name one target type, and any other value,
     * negatives included, is treated as the file-picker confirmation.
     */
    public final int kind;
    /**
     * Typed as Object because the target type differs per kind. It is cast without an instanceof
     * test, so a wrong pairing surfaces as a ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in a return, so no case falls through into the next.
        switch (kind) {
            // Builds and shows a contact dialog over the about screen. Any exception while
            // building or wiring it is printed and swallowed, so a failure leaves the screen as it
            // was instead of crashing.
            case 0: {
                AboutActivity aboutActivity = (AboutActivity) target;
                NullChecks.checkParameter(aboutActivity, "this$0");
                try {
                    Dialog dialog = new Dialog(aboutActivity);
                    Window window = dialog.getWindow();
                    // The attributes are read only when a window exists, and the bottom-to-top
                    // animation style is applied only in that case.
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        attributes.windowAnimations = R.style.DialogAnimationBottomToTop;
                    }
                    // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                    // setContentView, because the framework rejects feature requests once content
                    // has been added.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.donation_thank_you_dialog);
                    if (dialog.getWindow() != null) {
                        // These lookups have no null guards. A layout missing any of the five ids
                        // throws on first use, and the catch below absorbs that exception.
                        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
                        Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);
                        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                        TextView tvDescription = (TextView) dialog.findViewById(R.id.tv_description);
                        tvTitle.setText("Skype");
                        tvDescription.setText(AppUtils.fromHtml("Please search <b><strong>support@mail.example</b></strong> email on skype and try to find out the app logo for identity."));
                        ivIcon.setImageDrawable(ContextCompat.getDrawable(aboutActivity, R.drawable.ic_click_option));
                        btnPositive.setText("Copy Email");
                        // The copy button's behavior is selected by code 6 of ActionClickListener,
                        // and the dismiss button's by code 1 of DialogButtonClickListener. The
                        // focus listeners on both buttons react to focus changes.
                        btnPositive.setOnClickListener(new ActionClickListener(aboutActivity, dialog, 6));
                        btnNegative.setOnClickListener(new DialogButtonClickListener(dialog, 1));
                        btnPositive.setOnFocusChangeListener(new ButtonFocusListener(btnPositive, aboutActivity));
                        btnNegative.setOnFocusChangeListener(new ButtonFocusListener(btnNegative, aboutActivity));
                        Window dialogWindow = dialog.getWindow();
                        if (dialogWindow != null) {
                            // Color 0 is fully transparent ARGB, which removes the default dialog
                            // frame so only the inflated layout is visible.
                            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Starts the log view model's job in that model's own viewModelScope, so the work is
            // cancelled when the view model is cleared rather than when this listener goes away.
            case 1: {
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) target;
                // Kotlin's intrinsic throws immediately when the target is null, naming this$0 in
                // the message.
                Intrinsics.checkNotNullParameter(accountInfoActivity, "this$0");
                LogViewModel viewModel = accountInfoActivity.getViewModel();
                // The getClass call only dereferences the view model: a null from getViewModel
                // throws NullPointerException here, before any coroutine is launched.
                viewModel.getClass();
                // Empty extra context and default start mode mean the job is scheduled at once on
                // the scope's own dispatcher.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogViewModelJob(viewModel, null));
                return;
            }
            case 2: {
                AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) target;
                NullChecks.checkParameter(addedExternalPlayerActivity, "this$0");
                addedExternalPlayerActivity.openExternalPlayerList();
                return;
            }
            // Kinds 3, 4, 6, 10, 12, 14, 16, 17 and 23 only close their screen through the
            // back-press dispatcher, so any enabled back callback receives the event before the
            // default finish.
            case 3: {
                ComponentActivity appUpdateActivity = (AppUpdateActivity) target;
                NullChecks.checkParameter(appUpdateActivity, "this$0");
                appUpdateActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 4: {
                ComponentActivity backUpActivity = (BackUpActivity) target;
                NullChecks.checkParameter(backUpActivity, "this$0");
                backUpActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Attaches search behavior to the category screen: a text watcher on the search field
            // and a click handler on the search icon, each skipped when its view is not found.
            case 5: {
                CategoryActivity categoryActivity = (CategoryActivity) target;
                NullChecks.checkParameter(categoryActivity, "this$0");
                EditText editText = (EditText) categoryActivity.findViewCached(R.id.et_searchText);
                if (editText != null) {
                    editText.addTextChangedListener(new CategorySearchWatcher(categoryActivity));
                }
                ImageView imageView = (ImageView) categoryActivity.findViewCached(R.id.ivSearch);
                if (imageView != null) {
                    imageView.setOnClickListener(new ClickListenerAdapter(categoryActivity, 6));
                    return;
                }
                return;
            }
            case 6: {
                ComponentActivity customizationSettingActivity = (CustomizationSettingActivity) target;
                Intrinsics.checkNotNullParameter(customizationSettingActivity, "this$0");
                customizationSettingActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Validates and saves the EPG address. Empty input marks the field as required, input
            // starting with http is stored under epg_url, and anything else shows an invalid-URL
            // toast.
            case 7: {
                EPGSettingActivity ePGSettingActivity = (EPGSettingActivity) target;
                Intrinsics.checkNotNullParameter(ePGSettingActivity, "this$0");
                EditText urlInput = (EditText) ePGSettingActivity.findViewCached(R.id.editTextEpgUrl);
                Editable text = urlInput != null ? urlInput.getText() : null;
                // String.valueOf turns a missing field (null Editable) into the text "null", which
                // is neither empty nor http-prefixed. That input therefore ends in the invalid-URL
                // toast.
                String epgUrl = String.valueOf(text);
                if (epgUrl.length() == 0) {
                    EditText urlField = (EditText) ePGSettingActivity.findViewCached(R.id.editTextEpgUrl);
                    if (urlField != null) {
                        urlField.setError(ePGSettingActivity.getString(R.string.required));
                        return;
                    }
                    return;
                }
                if (epgUrl.startsWith("http")) {
                    // The shared editor is read and null-checked separately for put and for apply.
                    // apply writes asynchronously, so the toast that follows does not wait for the
                    // disk.
                    SharedPreferences.Editor editor = AppPrefs.editor;
                    if (editor != null) {
                        editor.putString("epg_url", epgUrl);
                    }
                    SharedPreferences.Editor prefsEditor = AppPrefs.editor;
                    if (prefsEditor != null) {
                        prefsEditor.apply();
                    }
                    String string = ePGSettingActivity.getString(R.string.save_successfully);
                    StyledToast.makeToast(AppActivity.getAppContext(), string, 2000, 1).show();
                    return;
                }
                String invalidMessage = ePGSettingActivity.getString(R.string.url_not_valid);
                StyledToast.makeToast(AppActivity.getAppContext(), invalidMessage, 3000, 3).show();
                return;
            }
            case 8: {
                // Saves a user-agent string. Empty input marks the field as required and moves
                // focus to it; any other text is stored under userAgent, including "null" from a
                // missing field.
                GeneralSettingActivity generalSettingActivity = (GeneralSettingActivity) target;
                Intrinsics.checkNotNullParameter(generalSettingActivity, "this$0");
                // The keyboard is hidden before validation, so it closes even when the input is
                // rejected.
                AppUtils.hideKeyboard(generalSettingActivity, view);
                EditText agentInput = (EditText) generalSettingActivity.findViewCached(R.id.editTextUserAgent);
                Editable text = agentInput != null ? agentInput.getText() : null;
                String userAgent = String.valueOf(text);
                if (userAgent.length() == 0) {
                    EditText agentField = (EditText) generalSettingActivity.findViewCached(R.id.editTextUserAgent);
                    if (agentField != null) {
                        agentField.setError(generalSettingActivity.getString(R.string.required));
                    }
                    // Focus is moved to the rejected field after its error is set, so the user
                    // lands on the field that needs input.
                    EditText focusField = (EditText) generalSettingActivity.findViewCached(R.id.editTextUserAgent);
                    if (focusField != null) {
                        focusField.requestFocus();
                        return;
                    }
                    return;
                }
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("userAgent", userAgent);
                }
                SharedPreferences.Editor prefsEditor = AppPrefs.editor;
                if (prefsEditor != null) {
                    prefsEditor.apply();
                }
                String string = generalSettingActivity.getString(R.string.Refreshed);
                StyledToast.makeToast(AppActivity.getAppContext(), string, 2000, 1).show();
                return;
            }
            // Opens the backup screen with the action restore through the activity's result
            // launcher. The outcome is delivered to that launcher's registered callback.
            case 9: {
                MultiUserActivity multiUserActivity = (MultiUserActivity) target;
                NullChecks.checkParameter(multiUserActivity, "this$0");
                Intent intent = new Intent(multiUserActivity, BackUpActivity.class);
                intent.setAction("restore");
                multiUserActivity.addUserLauncher.launch(intent, null);
                return;
            }
            case 10: {
                ComponentActivity otherAppActivity = (OtherAppActivity) target;
                NullChecks.checkParameter(otherAppActivity, "this$0");
                otherAppActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 11: {
                ParentalControlActivity parentalControlActivity = (ParentalControlActivity) target;
                NullChecks.checkParameter(parentalControlActivity, "this$0");
                parentalControlActivity.onBackPressed();
                return;
            }
            case 12: {
                ComponentActivity playerSelectionActivity = (PlayerSelectionActivity) target;
                NullChecks.checkParameter(playerSelectionActivity, "this$0");
                playerSelectionActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Offers a season picker only when there are at least two seasons; with zero or one
            // season the click does nothing.
            case 13: {
                SeriesEpisodeActivity seriesEpisodeActivity = (SeriesEpisodeActivity) target;
                NullChecks.checkParameter(seriesEpisodeActivity, "this$0");
                if (!seriesEpisodeActivity.seasonNumbers.isEmpty()) {
                    ArrayList<Integer> seasons = seriesEpisodeActivity.seasonNumbers;
                    if (seasons.size() > 1) {
                        ArrayList<Integer> seasonNumberList = seriesEpisodeActivity.seasonNumbers;
                        Integer selectedSeason = seriesEpisodeActivity.selectedSeason;
                        NullChecks.checkParameter(seasonNumberList, "seasonNumberList");
                        try {
                            // The whole dialog setup runs inside a try, so an exception while
                            // building or showing it is printed and the click ends without a
                            // dialog.
                            Dialog createDialog = DialogHelper.createDialog(seriesEpisodeActivity, R.layout.show_category_dialog);
                            ImageView cancelView = (ImageView) createDialog.findViewById(R.id.ivCancel);
                            RecyclerView recyclerView = (RecyclerView) createDialog.findViewById(R.id.recyclerView);
                            if (recyclerView != null) {
                                // Orientation 1 is LinearLayoutManager.VERTICAL, laid out without
                                // reversal.
                                recyclerView.setLayoutManager(new LinearLayoutManager(seriesEpisodeActivity, 1, false));
                            }
                            // The adapter receives the season list, the current selection, the
                            // activity in two parameter slots and a listener wrapping this dialog.
                            SeasonAdapter seasonAdapter = new SeasonAdapter(seasonNumberList, selectedSeason, seriesEpisodeActivity, seriesEpisodeActivity, new DialogDismissListener(createDialog));
                            if (recyclerView != null) {
                                recyclerView.setAdapter(seasonAdapter);
                            }
                            // cancelView has no null guard. If the layout lacks ivCancel, the
                            // NullPointerException is caught below and the dialog is never shown.
                            cancelView.setOnClickListener(new DialogButtonClickListener(createDialog, 0));
                            Window window = createDialog.getWindow();
                            if (window != null) {
                                // -1 is MATCH_PARENT for both width and height, so the picker
                                // covers the whole screen over the overlay color set next.
                                window.setLayout(-1, -1);
                            }
                            Window dialogWindow = createDialog.getWindow();
                            if (dialogWindow != null) {
                                dialogWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(seriesEpisodeActivity, R.color.colorOverlay)));
                            }
                            createDialog.show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 14: {
                ComponentActivity settingActivity = (SettingActivity) target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Uses the same trailer rule as the series detail listener, reading streamData. A null
            // model, or a null or empty trailer, shows the no-trailer toast.
            case 15: {
                ShowMovieDetailActivity showMovieDetailActivity = (ShowMovieDetailActivity) target;
                NullChecks.checkParameter(showMovieDetailActivity, "this$0");
                StreamDataModel streamDataModel = showMovieDetailActivity.streamData;
                String trailer = streamDataModel != null ? streamDataModel.youtubeTrailer : null;
                if (trailer != null && trailer.length() != 0) {
                    Intent intent = new Intent(showMovieDetailActivity, YouTubePlayerActivity.class);
                    intent.putExtra("youtube_trailer", trailer);
                    showMovieDetailActivity.startActivity(intent);
                    return;
                }
                String string = showMovieDetailActivity.getString(R.string.no_trailer_error);
                StyledToast.makeToast(AppActivity.getAppContext(), string, 3000, 3).show();
                return;
            }
            case 16: {
                ComponentActivity streamFormatActivity = (StreamFormatActivity) target;
                Intrinsics.checkNotNullParameter(streamFormatActivity, "this$0");
                streamFormatActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 17: {
                ComponentActivity termsConditionActivity = (TermsConditionActivity) target;
                NullChecks.checkParameter(termsConditionActivity, "this$0");
                termsConditionActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 18: {
                Activity welcomeActivity = (WelcomeActivity) target;
                NullChecks.checkParameter(welcomeActivity, "this$0");
                welcomeActivity.startActivity(new Intent(welcomeActivity, VPNConnectActivity.class));
                return;
            }
            case 19: {
                // Dismisses the auto-play dialog first, then tells the listener that auto-play was
                // cancelled. Each step is skipped when its object is null, so a fragment with
                // neither still completes the click quietly.
                AutoPlayDialogFragment autoPlayDialogFragment = (AutoPlayDialogFragment) target;
                NullChecks.checkParameter(autoPlayDialogFragment, "this$0");
                Dialog dialog = autoPlayDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                AutoPlayDialogFragment.AutoPlayListener autoPlayListener = autoPlayDialogFragment.listener;
                if (autoPlayListener != null) {
                    autoPlayListener.onCancelAutoPlay();
                }
                return;
            }
            // Advances the carousel by one and wraps from the last index to 0. With 5 streams,
            // position 4 becomes 0 and position 2 becomes 3.
            case 20: {
                CarouselFragment carouselFragment = (CarouselFragment) target;
                NullChecks.checkParameter(carouselFragment, "this$0");
                int position = carouselFragment.currentPosition;
                if (position == carouselFragment.streams.size() - 1) {
                    carouselFragment.currentPosition = 0;
                } else {
                    carouselFragment.currentPosition = position + 1;
                }
                // The position is written before the refresh, so updateCurrentItem sees the new
                // value.
                carouselFragment.updateCurrentItem();
                return;
            }
            case 21: {
                Fragment streamFragment = (StreamFragment) target;
                NullChecks.checkParameter(streamFragment, "this$0");
                // getActivity() returns null while the fragment is detached; in that case the
                // click is ignored.
                ComponentActivity activity = streamFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            // Moves the live player to the next category, wrapping after the last, but only while
            // the controls are unlocked; with 3 categories, index 2 goes to 0 and index 0 to 1.
            case 22: {
                StreamLivePlayerActivity streamLivePlayerActivity = (StreamLivePlayerActivity) target;
                StreamLivePlayerActivity.Companion companion = StreamLivePlayerActivity.companion;
                NullChecks.checkParameter(streamLivePlayerActivity, "this$0");
                if (!streamLivePlayerActivity.controlsLocked) {
                    int categoryIndex = streamLivePlayerActivity.categoryIndex;
                    ArrayList<CategoryModel> categories = streamLivePlayerActivity.categoryList;
                    NullChecks.checkNotNull(categories);
                    if (categoryIndex == categories.size() - 1) {
                        streamLivePlayerActivity.categoryIndex = 0;
                    } else {
                        streamLivePlayerActivity.categoryIndex++;
                    }
                    // The category is reloaded only after the index has been updated, and not at
                    // all while the controls are locked.
                    streamLivePlayerActivity.loadCategory(false, false);
                    return;
                }
                return;
            }
            case 23: {
                ComponentActivity detailActivity = (DetailActivity) target;
                NullChecks.checkParameter(detailActivity, "this$0");
                detailActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 24: {
                MainActivity mainActivity = (MainActivity) target;
                NullChecks.checkParameter(mainActivity, "this$0");
                // All handling for this screen lives in handleClick; nothing is decided here.
                mainActivity.handleClick();
                return;
            }
            case 25: {
                LiveFragment liveFragment = (LiveFragment) target;
                LiveFragment instance = LiveFragment.instance;
                NullChecks.checkParameter(liveFragment, "this$0");
                liveFragment.loadLiveStreams();
                return;
            }
            default:
                // File-picker confirmation: it collects the selected paths and closes the picker.
                // filepicker 1.1.1 keeps the dialog's selection listener private and hands it the
                // paths itself.
                FilePickerDialog pickerDialog = (FilePickerDialog) target;
                // The getClass call only dereferences the picker, so a null target throws
                // NullPointerException before any selection is read.
                pickerDialog.getClass();
                // collect the selected paths into an array
                Set<String> keySet = new java.util.LinkedHashSet<>(java.util.Arrays.asList(MarkedItemList.getSelectedPaths()));
                // The array is sized from the set, not from the raw selection, because the
                // LinkedHashSet above dropped repeats while keeping their order. Selecting a, b, a
                // gives length 2 and [a, b].
                String[] paths = new String[keySet.size()];
                Iterator<String> iterator = keySet.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    paths[index] = iterator.next();
                    index++;
                }
                pickerDialog.dismiss();
                return;
        }
    }
}
