/*
 * Checks a new playlist name typed into a dialog, looks for a row with that name for the current
 * user in the playlist-category table, and inserts a new category only when none is found. The
 * name is trimmed first, and an empty result puts an error on the field and stops. After a
 * successful insert the dialog closes and the owner's showPlaylists reopens the list with the same
 * model, stream type and callback. A duplicate name or a failed insert only shows an error through
 * the owner's toaster.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

import app.callbacks.ActionCallback;
import app.common.StreamType;
import app.logging.ErrorLogger;
import app.parental.AppPrefs;
import app.parental.DatabaseHelper;
import app.reporting.CrashReporter;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final Context context;
    public final PlaylistManager owner;
    public final Dialog dialog;
    public final StreamDataModel model;
    /**
     * A shared mutable holder that is read only when the button is clicked, so it gives whatever
     * value was last stored in it, not its value at construction.
     */
    public final Ref.ObjectRef<String> streamType;
    public final StreamType streamTypeExtra;
    public final ActionCallback callback;

    public CreatePlaylistClickListener(EditText nameInput, Context context, PlaylistManager owner, Dialog dialog, StreamDataModel model, Ref.ObjectRef<String> streamType, StreamType streamType2, ActionCallback callback) {
        this.nameInput = nameInput;
        this.context = context;
        this.owner = owner;
        this.dialog = dialog;
        this.model = model;
        this.streamType = streamType;
        this.streamTypeExtra = streamType2;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        String titleStr = nameInput.getText().toString();
        int end = titleStr.length() - 1;
        int start = 0;
        boolean startFound = false;
        // Strips characters up to and including the space from both ends
        while (start <= end) {
            int index;
            if (!startFound) {
                index = start;
            } else {
                index = end;
            }
            boolean isSpace = false;
            // Any character whose code is at or below the space, including tabs and newlines,
            // counts as blank here.
            if (titleStr.charAt(index) <= ' ') {
                isSpace = true;
            }
            if (!startFound) {
                if (!isSpace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isSpace) {
                break;
            } else {
                end--;
            }
        }
        // For "  Mix \n", start stops at 2 and end at 4, giving "Mix"; a name made only of blanks
        // pushes start past end, so the substring is empty.
        String categoryName = titleStr.subSequence(start, end + 1).toString();
        if (categoryName.length() == 0) {
            nameInput.setError(context.getString(R.string.please_enter_the_new_playlist_name));
            nameInput.requestFocus();
            nameInput.requestFocusFromTouch();
            return;
        }
        // The holder's current value becomes the new category's type, not its id.
        String categoryId = streamType.element;
        DatabaseHelper dbHelper = owner.dbHelper;
        boolean categoryExist = true;
        Cursor cursor = null;
        try {
            SharedPreferences prefs = AppPrefs.prefs;
            String userId;
            if (prefs != null) {
                // A missing userId key falls back to "-1", as does a missing preference store, so
                // the lookup still runs.
                userId = prefs.getString("userId", "-1");
            } else {
                userId = null;
            }
            // The playlist name is passed as a bound argument
            String query = "SELECT *FROM table_playlist_categories WHERE userid=" + (userId != null ? userId : "-1")
                    + " AND category_name=? LIMIT 1";
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            dbHelper.database = writableDatabase;
            if (writableDatabase != null) {
                cursor = writableDatabase.rawQuery(query, new String[]{categoryName});
            } else {
                cursor = null;
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // A null cursor counts as zero rows, so only a non-empty result leaves categoryExist
            // true.
            if ((cursor != null ? cursor.getCount() : 0) <= 0) {
                categoryExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(dbHelper, String.valueOf(e.getCause()));
            CrashReporter.report(e, null, 2);
            // Any failure in the lookup is logged and reported, then treated as "name not taken",
            // so the insert is still attempted.
            categoryExist = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (categoryExist) {
            owner.toaster.showError(R.string.playlist_name_exist_error);
        } else {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.categoryName = categoryName;
            categoryModel.type = categoryId;
            String createdAt;
            try {
                // The category id is the current local time as a 14-character yyyyMMddHHmmss
                // string, so it changes at most once per second.
                createdAt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        .format(new Date(System.currentTimeMillis()));
            } catch (Exception e) {
                createdAt = "";
            }
            categoryModel.categoryId = createdAt;
            ArrayList<CategoryModel> categoryDataList = new ArrayList<>();
            categoryDataList.add(categoryModel);
            // The list holds only this one category, and the result decides between closing the
            // dialog with a success toast and showing an error.
            boolean isAdded = owner.dbHelper.insertCategories(categoryDataList, "playlist_category", false);
            if (isAdded) {
                owner.toaster.showSuccess(R.string.playlist_successfully_created);
                dialog.dismiss();
                owner.showPlaylists(context, model, streamTypeExtra, callback);
            } else {
                owner.toaster.showError(R.string.error_add_playlist_data);
            }
        }
    }
}
