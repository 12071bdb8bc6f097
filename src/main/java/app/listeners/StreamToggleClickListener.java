/*
 * Handles two buttons on the stream screen, chosen by kind. Kind 0 opens the category picker when
 * the activity has categories. Any other kind cycles the live item layout stored under
 * liveItemType, then drops both adapters, rebuilds the layout manager, filters with an empty
 * string, and calls setupTypeToggle and setupAdapter to redraw. The activity's categories,
 * selectedCategory, adapters, isNotGridType and streamType fields are read or written directly.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.models.CategoryModel;

import java.util.ArrayList;

import app.adapters.LiveStreamAdapter;
import app.adapters.StreamAdapter;
import app.parental.AppPrefs;
import app.recording.DialogHelper;

public final class StreamToggleClickListener implements View.OnClickListener {
   public final StreamActivity activity;
   public final int kind;

   public StreamToggleClickListener(StreamActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      byte defaultType = 1;
      switch (kind) {
      case 0: {
         StreamActivity streamActivity = activity;
         ArrayList<CategoryModel> categories = streamActivity.categories;
         boolean empty;
         // A null or empty category list shows nothing, so the dialog is never opened without
         // choices.
         if (categories != null && !categories.isEmpty()) {
            empty = false;
         } else {
            empty = true;
         }

         if (!empty) {
            ArrayList<CategoryModel> categoryList = streamActivity.categories;
            DialogHelper.showCategoryDialog(streamActivity, categoryList, streamActivity.selectedCategory, new StreamCategorySelectedCallback(streamActivity));
         }

         return;
      }
      default: {
         StreamActivity streamActivity = activity;
         SharedPreferences preferences = AppPrefs.preferences;
         int itemType;
         if (preferences != null) {
            // With no preferences the current type counts as 1, so the first tap moves it to 2.
            itemType = preferences.getInt("liveItemType", 1);
         } else {
            itemType = 1;
         }

         // Cycles the item type 1 -> 2 -> 3 -> 1
         byte newType = 3;
         // For example, a stored 2 gives 3 with isNotGridType true, while a stored 3, or any
         // unexpected value, gives 1 with isNotGridType false.
         switch (itemType) {
            case 2:
               streamActivity.isNotGridType = true;
               break;
            case 1:
               streamActivity.isNotGridType = true;
               newType = 2;
               break;
            default:
               streamActivity.isNotGridType = false;
               newType = defaultType;
         }

         SharedPreferences.Editor editor = AppPrefs.editor;
         if (editor != null) {
            editor.putInt("liveItemType", newType);
         }

         SharedPreferences.Editor applyEditor = AppPrefs.editor;
         if (applyEditor != null) {
            applyEditor.apply();
         }

         // Both adapters are cleared before the layout manager is rebuilt and setupAdapter runs.
         streamActivity.streamAdapter = null;
         streamActivity.liveAdapter = null;
         streamActivity.setupLayoutManager();
         // Re-reads the saved type instead of using newType; live streams at type 1 take the
         // LiveStreamAdapter path, and everything else takes the StreamAdapter path.
         if ("live".equals(streamActivity.streamType)) {
            SharedPreferences livePreferences = AppPrefs.preferences;
            int liveItemType;
            if (livePreferences != null) {
               liveItemType = livePreferences.getInt("liveItemType", 1);
            } else {
               liveItemType = 1;
            }

            if (liveItemType == 1) {
               LiveStreamAdapter liveAdapter = streamActivity.liveAdapter;
               // Filtering with an empty string runs only when liveAdapter is non-null here.
               if (liveAdapter != null) {
                  (new LiveStreamAdapter.ItemFilter(liveAdapter)).filter("");
               }

               streamActivity.setupTypeToggle();
               streamActivity.setupAdapter();
               return;
            }
         }

         StreamAdapter streamAdapter = streamActivity.streamAdapter;
         if (streamAdapter != null) {
            (new StreamAdapter.ItemFilter(streamAdapter)).filter("");
         }

         streamActivity.setupTypeToggle();
         streamActivity.setupAdapter();
      }
      }
   }
}
