/*
 * Handles two kinds of click: toggling a category's parental lock in a list, and confirming a
 * terms agreement dialog. The kind passed to the constructor picks the branch and decides how the
 * three Object fields are cast. The lock branch keeps the model flag, the parental database and
 * the row icon in step. The agreement branch writes a preference and closes the dialog only when
 * the box is ticked.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.StyledToast;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.hulktv.R;

public final class LockToggleClickListener implements View.OnClickListener {
    /**
     * 0 toggles a category lock. Any other value runs the agreement check, with host as the
     * checkbox, target as the dialog and holder as the activity.
     */
    public final int kind;
    public final Object holder;
    public final Object host;
    public final Object target;

    public LockToggleClickListener(Object host, Object target, Object holder, int kind) {
        this.kind = kind;
        this.host = host;
        this.target = target;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ParentalCategoryAdapter adapter = (ParentalCategoryAdapter) this.host;
                    CategoryModel category = (CategoryModel) this.target;
                    ParentalCategoryAdapter.LockViewHolder viewHolder = (ParentalCategoryAdapter.LockViewHolder) this.holder;
                    Context context = adapter.context;
                    // Every toggle marks the hosting activity as unlocked and records a user
                    // action before the lock state changes.
                    if (context instanceof ParentalControlActivity) {
                        ((ParentalControlActivity) context).unlocked = true;
                    }
                    AppUtils.onUserAction();
                    // The current flag decides the direction: a locked category is removed from
                    // the database and shows the unlock icon, while an unlocked one is inserted
                    // and shows the password icon. When the row has no lock icon view, only the
                    // icon update is skipped, and the database and flag still change.
                    if (category.isLocked) {
                        category.isLocked = false;
                        adapter.parentalDb.removeLockedCategory(category.categoryId);
                        ImageView lockIcon = viewHolder.lockIcon;
                        if (lockIcon != null) {
                            lockIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unlock));
                        }
                    } else {
                        adapter.parentalDb.insertRecord(category, false);
                        ImageView lockIcon = viewHolder.lockIcon;
                        if (lockIcon != null) {
                            lockIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_password));
                        }
                        category.isLocked = true;
                    }
                    return;
                }
            default:
                {
                    CheckBox checkBox = (CheckBox) this.host;
                    Dialog dialog = (Dialog) this.target;
                    Activity activity = (Activity) this.holder;
                    // When the box is unticked, the dialog stays open and an error toast is shown
                    // with duration 3000. When it is ticked but the shared editor is null, nothing
                    // is written, yet the dialog still closes.
                    if (checkBox.isChecked()) {
                        SharedPreferences.Editor editor = AppPrefs.editor;
                        if (editor != null) {
                            editor.putBoolean("showAgreement", true);
                        }
                        SharedPreferences.Editor applyEditor = AppPrefs.editor;
                        if (applyEditor != null) {
                            applyEditor.apply();
                        }
                        dialog.dismiss();
                    } else {
                        String message = activity.getString(R.string.accept_terms_error);
                        StyledToast.makeToast(AppActivity.getAppContext(), message, 3000, StyledToast.TOAST_TYPE_ERROR).show();
                    }
                    return;
                }
        }
    }
}
