package app.adapters;

import android.app.Dialog;
import android.view.View;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FileModel;

import app.callbacks.FileOptionCallback;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; the action index selects what a click does.
public final class HolderClickListener implements View.OnClickListener {

    /**
     * For action 0, primary, secondary and item are the row holder, its StreamActivityCategoryAdapter and the
     * model. Any other action expects a Dialog, a FileOptionCallback and a FileModel.
     */
    public final int    action;
    public final Object primary;
    public final Object secondary;
    public final Object item;

    public HolderClickListener(Object primary, Object secondary, Object item, int action) {
        this.action    = action;
        this.primary   = primary;
        this.secondary = secondary;
        this.item      = item;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                StreamActivityCategoryAdapter.RowHolder holder =
                        (StreamActivityCategoryAdapter.RowHolder) primary;
                StreamActivityCategoryAdapter adapter =
                        (StreamActivityCategoryAdapter) secondary;
                CategoryModel model =
                        (CategoryModel) item;

                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Focus moves to the clicked row before the selection state changes.
                holder.container.requestFocus();
                adapter.selectedCategory = model;
                // This path marks the selection as user-made. ModelClickListener's
                // StreamActivityCategoryAdapter path leaves userSelected unchanged.
                adapter.userSelected = true;
                adapter.categoryListener.onCategorySelected(model);
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                Dialog dialog =
                        (Dialog) primary;
                FileOptionCallback callback =
                        (FileOptionCallback) secondary;
                FileModel model =
                        (FileModel) item;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(callback, "$fileOptionCallBack");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Here the dialog closes before the callback runs.
                dialog.dismiss();
                callback.onOptionSelected(model);
                break;
            }
        }
    }
}
