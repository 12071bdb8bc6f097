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
// left-out: import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
// left-out: import com.velbevel.devplayer.activities.NewDashboardActivity;
// left-out: import com.velbevel.devplayer.activities.RecordingActivity;
// left-out: import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
// left-out: import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
// left-out: import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
// left-out: import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.hulktv.R;

// left-out: import app.adapters.StreamAdapter;
// left-out: import app.fragment.CategoryListAdapter;
import app.fragment.EnterFragment;
// left-out: import app.fragment.StreamFragment;
import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.ProgressDialogHelper;

import java.util.ArrayList;

/**
 * Serves as LiveData observer, activity-result callback and refresh listener. kind only steers
 * onChanged. onActivityResult always casts target to RecordingActivity, and onRefresh always casts
 * it to CategoryListAdapter.
 */
public final class ObserverAdapter implements Observer, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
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
                // Unboxing a null Boolean throws, so kinds 0, 1, 3, 7 and 8 need non-null values.
                Boolean isProgressbarShow = (Boolean) o;
                if (isProgressbarShow) {
                    ProgressDialogHelper.show(activity);
                } else {
                    ProgressDialogHelper.dismiss();
                }
                break;
            }

            case 1: {
                // left-out: BackUpActivity activity = (BackUpActivity) target;
                // left-out: Boolean isShown = (Boolean) o;
                // left-out: if (isShown) {
                    // left-out: ProgressDialogHelper.show(activity);
                // left-out: } else {
                    // left-out: ProgressDialogHelper.dismiss();
                // left-out: }
                break;
            }

            case 2: {
                Activity activity = (ImportEPGActivity) target;
                // The emitted value is ignored. Any emission records the current date under
                // "epgLoadDate", opens the dashboard and closes this screen. A null editor skips
                // saving the date, but navigation still happens.
                String date = AppUtils.currentDate();
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("epgLoadDate", date);
                }
                SharedPreferences.Editor editor1 = AppPrefs.editor;
                if (editor1 != null) {
                    editor1.apply();
                }
                activity.startActivity(new Intent().setClassName(activity, "com.velbevel.devplayer.activities.NewDashboardActivity"));
                activity.finish();
                break;
            }

            case 3: {
                Activity activity = (M3uLoginActivity) target;
                Boolean isLoggedIn = (Boolean) o;
                // Only true navigates; false leaves the login screen open.
                if (isLoggedIn) {
                    Intent intent = new Intent(activity, MultiUserActivity.class);
                    // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: the new
                    // screen starts a fresh task with earlier activities cleared.
                    intent.setFlags(268468224);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }

            case 4: {
                Activity activity = (MultiUserActivity) target;
                // The value is ignored; any emission moves on to ImportM3uActivity.
                Intent intent = new Intent(activity, ImportM3uActivity.class);
                intent.setFlags(268468224);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case 6: {
                // left-out: ComponentActivity activity = (ShowExternalPlayerListActivity) target;
                // left-out: activity.g.b();
                break;
            }

            case 7: {
                // left-out: ShowMovieDetailActivity activity = (ShowMovieDetailActivity) target;
                // left-out: Boolean isFavourite = (Boolean) o;
                // left-out: activity.isFavourite = isFavourite;
                // left-out: AppUtils.setFavouriteIcon((ImageView) activity.findCachedViewById(R.id.iv_favourite_heart), activity.isFavourite);
                break;
            }

            case 8: {
                // left-out: ShowSeriesDetailActivity activity = (ShowSeriesDetailActivity) target;
                // left-out: Boolean isFavourite = (Boolean) o;
                // left-out: activity.isFavourite = isFavourite;
                // left-out: AppUtils.setFavouriteIcon((ImageView) activity.findCachedViewById(R.id.iv_favourite_heart), activity.isFavourite);
                break;
            }

            case 9: {
                // left-out: StreamActivity a10 = (StreamActivity) target;
                // left-out: ArrayList b10 = (ArrayList) o;
                // left-out: a10.streamList = b10;
                // left-out: a10.initAdapter();
                // The list is shown only when non-null and non-empty. The progress bar is hidden
                // either way, after the selection is restored.
                // left-out: a10.setListVisibility(!(b10 == null || b10.isEmpty()));
                // left-out: a10.restoreSelection(a10.selection);
                // left-out: View progressBar = a10.findCachedViewById(R.id.include_progress_bar);
                // left-out: if (progressBar != null) {
                    // left-out: progressBar.setVisibility(8);
                // left-out: }
                break;
            }

            case 10: {
                EnterFragment fragment = (EnterFragment) target;
                Integer focusIndex = (Integer) o;

                // 0 focuses the name field and 1 to 3 focus p1 to p3, all with true. 4 focuses p3
                // with false. null and any other value do nothing.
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

            // Every kind not listed above, including 5, lands here and needs a StreamFragment
            // target. With a null adapter, the update is dropped.
            default: {
                // left-out: StreamFragment fragment = (StreamFragment) target;
                // left-out: ArrayList list = (ArrayList) o;
                // left-out: StreamAdapter adapter = fragment.adapter;
                // left-out: if (adapter != null) {
                    // left-out: adapter.updateList(list);
                // left-out: }
            }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // left-out: RecordingActivity activity = (RecordingActivity) target;
        // left-out: ActivityResult result = (ActivityResult) o;
        // -1 is Activity.RESULT_OK; any other result does not reload.
        // left-out: if (result.getResultCode() == -1) {
            // left-out: activity.loadRecordings();
        // left-out: }
    }

    @Override
    public void onRefresh() {
        // left-out: CategoryListAdapter categoryListAdapter = (CategoryListAdapter) target;
        // left-out: Context context = categoryListAdapter.getContext();
        // A null context skips both the spinner reset and the reload.
        // left-out: if (context != null) {
            // left-out: if (categoryListAdapter.findCachedViewById(R.id.swipeRefreshLayout) != null) {
                // left-out: SwipeRefreshLayout layout = (SwipeRefreshLayout) categoryListAdapter.findCachedViewById(R.id.swipeRefreshLayout);
                // Stops the spinner before reloading. loadCategories runs whether or not it was
                // spinning.
                // left-out: if (layout.isRefreshing()) {
                    // left-out: SwipeRefreshLayout refreshingLayout = (SwipeRefreshLayout) categoryListAdapter.findCachedViewById(R.id.swipeRefreshLayout);
                    // left-out: if (refreshingLayout != null) {
                        // left-out: refreshingLayout.setRefreshing(false);
                    // left-out: }
                // left-out: }
            // left-out: }
            // left-out: categoryListAdapter.getViewModel().loadCategories(context, categoryListAdapter.type);
        // left-out: }
    }
}
