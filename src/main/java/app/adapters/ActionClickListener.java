/*
 * Click listener shared by several adapters and dialogs. One instance holds an action number and
 * two untyped references, and onClick casts them to the types that action needs, then forwards the
 * click to the host's listener or callback. Dialog actions call their callback before dismissing
 * the dialog. The Intrinsics null checks run after the casts, so a null reference throws on click,
 * except where a case tests for null itself.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.ndplayer.activities.DetailActivity;
import com.velbevel.ndplayer.models.FolderModel;

import app.browser.FolderAdapter;
import app.callbacks.Action;
import app.callbacks.ChoiceCallback;
import app.callbacks.ClearConfirmCallback;
import app.listeners.SelectionCallback;
import app.recording.AppUtils;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; the action index selects what a click does.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values 0 to 7 pick a case and any other value runs the default. target and payload are cast
     * to the types that case expects, so a mismatch throws ClassCastException on click, not at
     * construction.
     */
    public final int action;
    /**
     * Host of the click: an adapter, a callback or an Activity, depending on the action.
     */
    public final Object target;
    /**
     * The clicked item's model, or the Dialog to close for the dialog actions.
     */
    public final Object payload;

    /**
     * Only stores the references; nothing is checked until a click arrives.
     */
    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CategoryActionHandler host =
                        (CategoryActionHandler) target;
                String file =
                        (String) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                // A null file is passed on as an empty string, so the listener never receives
                // null.
                host.listener.onItemSelected(file == null ? "" : file);
                break;
            }
            case 1: {
                LiveStreamAdapter host =
                        (LiveStreamAdapter) target;
                StreamDataModel model =
                        (StreamDataModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The last argument is true only when the clicked model's index equals the
                // adapter's currentIndex, that is, when the tapped row is the one already current.
                host.clickListener.onStreamClick(
                        model,
                        host.category,
                        host.streamType,
                        host.currentIndex == model.index
                );
                break;
            }
            case 2: {
                PlaylistCategoryAdapter host =
                        (PlaylistCategoryAdapter) target;
                CategoryModel model =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                PlaylistCategoryAdapter.CategoryClickListener cb = host.listener;
                // The category listener is optional; with none set, the click is dropped.
                if (cb != null) {
                    cb.onCategoryClick(model);
                }
                break;
            }
            case 3: {
                SelectionCallback callback =
                        (SelectionCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Reports choice 2 before closing, so the callback runs while the dialog is still
                // showing.
                callback.onSelected(2);
                dialog.dismiss();
                break;
            }
            case 4: {
                Activity context =
                        (Activity) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Runs the utility action with the Activity before the dialog is dismissed.
                AppUtils.onDialogAction(context);
                dialog.dismiss();
                break;
            }
            case 5: {
                FolderAdapter host =
                        (FolderAdapter) target;
                FolderModel folder =
                        (FolderModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(folder, "$model");
                // A 1000 ms debounce on elapsedRealtime, which doesn't jump when the wall clock
                // changes. lastClickTime is updated on every click, ignored ones included, so taps
                // at 5000, 5600 and 6400 ms open the detail screen only once: 5600−5000 and
                // 6400−5600 are both under 1000.
                if (SystemClock.elapsedRealtime() - host.lastClickTime >= 1000L) {
                    Intent intent = new Intent(host.context, DetailActivity.class);
                    intent.putExtra("type", folder.type);
                    intent.putExtra("folder_path", folder.folderPath);
                    intent.putExtra("folder_name", folder.folderName);
                    host.context.startActivity(intent);
                }
                host.lastClickTime = SystemClock.elapsedRealtime();
                break;
            }
            case 6: {
                ChoiceCallback callback =
                        (ChoiceCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Only the dialog is null-checked here; a null ChoiceCallback just skips the
                // report of choice 1.
                if (callback != null) {
                    callback.onChoice(1);
                }
                dialog.dismiss();
                break;
            }
            case 7: {
                ClearConfirmCallback callback =
                        (ClearConfirmCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                // The confirmation dialog's No: it cancels, then closes the dialog.
                callback.onCancel();
                // There is no null check in this case, so a null callback throws from onCancel
                // before this dismiss runs.
                dialog.dismiss();
                break;
            }
            default: {
                Action callback =
                        (Action) target;
                Dialog dialog =
                        (Dialog) payload;

                // Covers every action outside 0 to 7. Both the Action target and the dialog must
                // be non-null.
                Intrinsics.checkNotNullParameter(callback, "$alertBoxCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // onConfirm runs before dismiss, as in the other dialog cases.
                callback.onConfirm();
                dialog.dismiss();
                break;
            }
        }
    }
}
