/*
 * Routes LiveData updates, an activity result and swipe-to-refresh events to the screen that
 * created the instance, which holds one target and a kind code. onChanged switches on kind and
 * casts the value to the type that branch expects. The branches show or hide a progress dialog,
 * navigate, update favourite icons, fill category lists, move field focus or refresh a stream
 * adapter. The other two callbacks ignore kind: a successful result reloads recordings, and a
 * refresh stops the spinner and reloads categories.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.hulktv.R;

import app.adapters.StreamAdapter;
import app.fragment.CategoryFragment;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.ProgressDialogHelper;

import java.util.ArrayList;

/**
 * Serves as LiveData observer, activity-result callback and refresh listener. kind only steers
 * onChanged. onActivityResult always casts target to RecordingActivity, and onRefresh always casts
 * it to CategoryFragment.
 */
public final class ObserverAdapter implements Observer, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Selects the onChanged branch; 5, values above 10 and negative values have no case of their
     * own and reach the StreamFragment default.
     */
    public final int kind;
    /**
     * Screen the callbacks act on; its runtime type must match what the chosen branch or callback
     * casts it to, or a ClassCastException follows.
     */
    public final Object target;

    public ObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0: {
                AccountInfoActivity activity = (AccountInfoActivity) target;
                Boolean isProgressbarShow = (Boolean) o;
                // True shows the shared progress dialog over this activity and false dismisses it;
                // the backup screen branch below follows the same pattern.
                if (isProgressbarShow) {
                    ProgressDialogHelper.show(activity);
                } else {
                    ProgressDialogHelper.dismiss();
                }
                break;
            }

            case 1: {
                BackUpActivity activity = (BackUpActivity) target;
                Boolean isShown = (Boolean) o;
                if (isShown) {
                    ProgressDialogHelper.show(activity);
                } else {
                    ProgressDialogHelper.dismiss();
                }
                break;
            }

            case 2: {
                // The observed value is ignored: any emission records the EPG as loaded today and
                // then leaves for the dashboard.
                Activity activity = (ImportEPGActivity) target;
                String date = AppUtils.currentDate();
                // Both the write and the apply re-read AppPrefs.editor and are skipped when it is
                // null, so the date is then not saved, but navigation still happens.
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("epgLoadDate", date);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
                // Finishing removes the import screen so that back does not return to it.
                activity.finish();
                break;
            }

            case 3: {
                Activity activity = (M3uLoginActivity) target;
                Boolean isLoggedIn = (Boolean) o;
                // Only a true value leaves the login screen; the flags start a new task and clear
                // the old one, so back cannot reach the login screen.
                if (isLoggedIn) {
                    Intent intent = new Intent(activity, MultiUserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }

            case 4: {
                // Any value triggers the move to the M3U import screen, clearing the task the same
                // way as after login.
                Activity activity = (MultiUserActivity) target;
                Intent intent = new Intent(activity, ImportM3uActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case 6: {
                ComponentActivity activity = (ShowExternalPlayerListActivity) target;
                // Any emission closes the screen as a back press would, through the back-pressed
                // dispatcher.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }

            case 7: {
                ShowMovieDetailActivity activity = (ShowMovieDetailActivity) target;
                Boolean isFavourite = (Boolean) o;
                // The flag is stored on the activity before the heart icon is redrawn from it,
                // which keeps both in step for later toggles.
                activity.isFavorite = isFavourite;
                AppUtils.setFavouriteIcon((ImageView) activity.findViewById(R.id.ivFavouriteHeart), activity.isFavorite);
                break;
            }

            case 8: {
                ShowSeriesDetailActivity activity = (ShowSeriesDetailActivity) target;
                Boolean isFavourite = (Boolean) o;
                activity.isFavourite = isFavourite;
                AppUtils.setFavouriteIcon((ImageView) activity.findViewById(R.id.ivFavouriteHeart), activity.isFavourite);
                break;
            }

            // Receives the category list; it is stored and the list view rebuilt before a category
            // is selected, and content shows only when the list is non-empty.
            case 9: {
                StreamActivity a10 = (StreamActivity) target;
                ArrayList b10 = (ArrayList) o;
                a10.categories = b10;
                a10.setupCategoryList();
                a10.showContent(!(b10 == null || b10.isEmpty()));
                // Keeps an existing selection and, when there is none, picks the first category.
                // For example, with selectedCategory null and the list [A, B], A is selected; an
                // empty or null list passes the current null through.
                a10.selectCategory(a10.selectedCategory != null || b10 == null || b10.isEmpty() ? a10.selectedCategory : (CategoryModel) b10.get(0));
                // The progress bar is hidden after every emission, including an empty one.
                View progressBar = a10.findCachedViewById(R.id.include_progress_bar);
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }
                break;
            }

            case 10: {
                EnterFragment fragment = (EnterFragment) target;
                Integer focusIndex = (Integer) o;

                // Index 0 to 3 focus name, p1, p2 and p3, passing true; 4 focuses p3 again,
                // passing false; null and any other index do nothing.
                if (focusIndex == null || focusIndex.intValue() != 0) {
                    if (focusIndex == null || focusIndex.intValue() != 1) {
                        if (focusIndex == null || focusIndex.intValue() != 2) {
                            if (focusIndex == null || focusIndex.intValue() != 3) {
                                if (focusIndex != null && focusIndex.intValue() == 4) {
                                    fragment.requestFieldFocus((EditText) fragment.findCachedViewById(R.id.et_p3), false);
                                }
                            } else {
                                fragment.requestFieldFocus((EditText) fragment.findCachedViewById(R.id.et_p3), true);
                            }
                        } else {
                            fragment.requestFieldFocus((EditText) fragment.findCachedViewById(R.id.et_p2), true);
                        }
                    } else {
                        fragment.requestFieldFocus((EditText) fragment.findCachedViewById(R.id.et_p1), true);
                    }
                } else {
                    fragment.requestFieldFocus((EditText) fragment.findCachedViewById(R.id.et_name), true);
                }
                break;
            }

            default: {
                // Hands the new stream list to the fragment's adapter if the adapter exists;
                // otherwise the update is dropped.
                StreamFragment fragment = (StreamFragment) target;
                ArrayList list = (ArrayList) o;
                StreamAdapter adapter = fragment.streamAdapter;
                if (adapter != null) {
                    adapter.updateList(list);
                }
            }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        RecordingActivity activity = (RecordingActivity) target;
        ActivityResult result = (ActivityResult) o;
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves the recordings list as
        // it is.
        if (result.getResultCode() == -1) {
            activity.loadRecordings();
        }
    }

    @Override
    public void onRefresh() {
        CategoryFragment categoryFragment = (CategoryFragment) target;
        Context context = categoryFragment.getContext();
        // A null context means the fragment is not attached to a context, and the whole refresh is
        // then skipped.
        if (context != null) {
            if (categoryFragment.findCachedViewById(R.id.swipeRefreshLayout) != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) categoryFragment.findCachedViewById(R.id.swipeRefreshLayout);
                // Stops the pull-to-refresh spinner before loading starts.
                if (layout.isRefreshing()) {
                    SwipeRefreshLayout refreshingLayout = (SwipeRefreshLayout) categoryFragment.findCachedViewById(R.id.swipeRefreshLayout);
                    if (refreshingLayout != null) {
                        refreshingLayout.setRefreshing(false);
                    }
                }
            }
            // Reloads the categories of the fragment's type through its view model, even when the
            // swipe layout is missing.
            categoryFragment.getViewModel().loadCategories(context, categoryFragment.type);
        }
    }
}
