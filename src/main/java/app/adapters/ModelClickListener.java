/*
 * Shared click listener for delete, user, category and setting-item rows and for dialog choices.
 * The action number selects the case, and target and payload are cast to that case's host and
 * model on every click. Each case forwards the model to a listener held by the host adapter, or to
 * a dialog callback. No case keeps state of its own beyond the selection it sets on the stream
 * category adapter.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.MultiUserDBModel;

import models.DeviceItem;
import app.callbacks.ClearConfirmCallback;
import app.listeners.SelectionCallback;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; the action index selects what a click does.
public final class ModelClickListener implements View.OnClickListener {

    public final int    action;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target first, then the model or the dialog.
     */
    public ModelClickListener(Object target, Object payload, int action) {
        this.action  = action;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DeleteAdapter host =
                        (DeleteAdapter) target;
                DeviceItem item =
                        (DeviceItem) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(item, "$model");
                // The whole DeviceItem goes to the delete listener; the adapter's list isn't
                // touched here.
                host.deleteListener.onItemDelete(item);
                break;
            }
            case 1: {
                MultiUserAdapter host =
                        (MultiUserAdapter) target;
                MultiUserDBModel user =
                        (MultiUserDBModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(user, "$model");
                host.listener.onUserClick(user);
                break;
            }
            case 2: {
                CategoryAdapter host =
                        (CategoryAdapter) target;
                CategoryModel category =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(category, "$it");
                // Forwarded straight away, without storing a selection or refreshing the adapter.
                host.listener.onCategorySelected(category);
                break;
            }
            case 3: {
                PlaylistCategoryAdapter host =
                        (PlaylistCategoryAdapter) target;
                CategoryModel categoryModel =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(categoryModel, "$model");
                PlaylistCategoryAdapter.CategoryClickListener callback = host.listener;
                // The listener may be null, and then the click does nothing.
                if (callback != null) {
                    callback.onCategoryClick(categoryModel);
                }
                break;
            }
            case 4: {
                SettingBoxAdapter host =
                        (SettingBoxAdapter) target;
                DeviceItem item =
                        (DeviceItem) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(item, "$model");
                // Only the item's name reaches the listener, so it can't tell apart items that
                // share a name.
                host.itemListener.onItemClicked(item.getName());
                break;
            }
            case 5: {
                StreamActivityCategoryAdapter host =
                        (StreamActivityCategoryAdapter) target;
                CategoryModel category =
                        (CategoryModel) payload;

                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(category, "$model");
                // The selection is stored before the listener runs, then notifyDataSetChanged
                // rebinds every row so the highlight moves; this path requests no focus.
                host.selectedCategory = category;
                host.categoryListener.onCategorySelected(category);
                host.notifyDataSetChanged();
                break;
            }
            case 6: {
                SelectionCallback callback =
                        (SelectionCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Reports choice 3, then closes the dialog.
                callback.onSelected(3);
                dialog.dismiss();
                break;
            }
            default: {
                ClearConfirmCallback callback =
                        (ClearConfirmCallback) target;
                Dialog dialog =
                        (Dialog) payload;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback may be null; the dialog is dismissed either way.
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
