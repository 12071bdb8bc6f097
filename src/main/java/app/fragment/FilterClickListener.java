/*
 * Handles a click on one of a StreamFragment's filter controls, with the action chosen by the
 * position given at construction. Position 0 opens a category picker over the fragment's
 * categories. Any other position cycles the live item layout type stored in AppPrefs under
 * "liveItemType", clears both adapters, and has the fragment rebuild its layout manager, view-type
 * icon and adapter. All work reads and writes the fragment's fields directly.
 */
package app.fragment;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adapters.LiveStreamAdapter;
import app.adapters.StreamAdapter;
import app.parental.AppPrefs;
import app.recording.DialogHelper;

import com.velbevel.devplayer.models.CategoryModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 means the category dialog, and every other value means the layout
     * switch.
     */
    public final int position;

    /**
     * The fragment whose fields are read and reset on click; onClick throws if it is null.
     */
    public final StreamFragment fragment;

    public FilterClickListener(StreamFragment streamFragment, int position) {
        this.position = position;
        this.fragment = streamFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.position;
        // Stays true when the category list is null or empty, and in that case no dialog is shown.
        boolean noCategories = true;
        // Default for the next layout type; it is kept only when the stored type is 2.
        int nextType = 3;
        if (action == 0) {
            StreamFragment streamFragment = this.fragment;
            Intrinsics.checkNotNullParameter(streamFragment, "this$0");
            FragmentActivity activity = streamFragment.getActivity();
            // With no host activity the click does nothing.
            if (activity != null) {
                ArrayList<CategoryModel> categories = streamFragment.categories;
                if (categories != null && !categories.isEmpty()) {
                    noCategories = false;
                }
                if (!noCategories) {
                    ArrayList<CategoryModel> categoryList = streamFragment.categories;
                    Intrinsics.checkNotNull(categoryList);
                    // The current selectedCategory is passed to the dialog, and the user's choice
                    // comes back through a CategoryDialogListener bound to the same fragment.
                    DialogHelper.showCategoryDialog(activity, categoryList, streamFragment.selectedCategory, new CategoryDialogListener(streamFragment));
                    return;
                }
                return;
            }
            return;
        }
        StreamFragment streamFragment = this.fragment;
        Intrinsics.checkNotNullParameter(streamFragment, "this$0");
        SharedPreferences sharedPreferences = AppPrefs.preferences;
        // A missing preferences object or a missing key both count as type 1.
        int currentType = sharedPreferences != null ? sharedPreferences.getInt("liveItemType", 1) : 1;
        // Cycle the live item layout type 1 -> 2 -> 3 -> 1.
        if (currentType != 1) {
            // Worked cases: stored 1 gives nextType 2, stored 2 leaves the initial 3, and stored 3
            // or an unexpected value such as 7 gives 1. isSpanAdjusted is true only when moving to
            // 2 or 3.
            if (currentType != 2) {
                if (currentType != 3) {
                    streamFragment.isSpanAdjusted = false;
                    nextType = 1;
                } else {
                    streamFragment.isSpanAdjusted = false;
                    nextType = 1;
                }
            } else {
                streamFragment.isSpanAdjusted = true;
            }
        } else {
            streamFragment.isSpanAdjusted = true;
            nextType = 2;
        }
        // If the editor is null nothing is saved, so the re-read further down still sees the old
        // type.
        SharedPreferences.Editor editor = AppPrefs.editor;
        if (editor != null) {
            editor.putInt("liveItemType", nextType);
        }
        SharedPreferences.Editor editor2 = AppPrefs.editor;
        if (editor2 != null) {
            editor2.apply();
        }
        // Both adapter fields are nulled before setupLayoutManager runs, so neither still holds an
        // adapter built for the previous type.
        streamFragment.streamAdapter = null;
        streamFragment.liveAdapter = null;
        streamFragment.setupLayoutManager();
        boolean isLive = Intrinsics.areEqual(streamFragment.streamType, "live");
        // Read after setupLayoutManager, so it holds whatever that call left in the field; it is
        // only used when the live type-1 branch is not taken.
        StreamAdapter streamAdapter = streamFragment.streamAdapter;
        // Only a "live" fragment whose stored type is now 1 filters the live adapter; every other
        // case filters the stream adapter. Either way an empty query is applied, and then the icon
        // and the adapter are set up.
        if (isLive) {
            SharedPreferences sharedPreferences2 = AppPrefs.preferences;
            if ((sharedPreferences2 != null ? sharedPreferences2.getInt("liveItemType", 1) : 1) == 1) {
                LiveStreamAdapter liveStreamAdapter = streamFragment.liveAdapter;
                if (liveStreamAdapter != null) {
                    new LiveStreamAdapter.LiveFilter(liveStreamAdapter).filter("");
                }
                streamFragment.setupLiveViewTypeIcon();
                streamFragment.setupAdapter();
                return;
            }
        }
        if (streamAdapter != null) {
            new StreamAdapter.StreamFilter(streamAdapter).filter("");
        }
        streamFragment.setupLiveViewTypeIcon();
        streamFragment.setupAdapter();
    }
}
