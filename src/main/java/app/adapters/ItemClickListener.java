/*
 * Handles taps on rows of several adapters and on a file option dialog through one listener class.
 * The kind given at construction picks the branch, and the three Object fields are cast in that
 * branch, so what they hold depends on kind. Each branch either updates adapter state and notifies
 * that adapter's listener, or dismisses a dialog and then forwards the chosen file.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FileOptionCallback;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.ndplayer.models.FileModel;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 is an external player row and 1 a category row. 2 is a user row, and any other value
     * treats the fields as a dialog, a file option callback and a file.
     */
    public final int kind;
    public final Object model;
    public final Object primary;
    public final Object secondary;

    public ItemClickListener(Object primary, Object secondary, Object model, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ExternalPlayerAdapter adapter = (ExternalPlayerAdapter) this.primary;
                    ExternalPlayerModelClass playerModel = (ExternalPlayerModelClass) this.secondary;
                    RecyclerView.ViewHolder holder = (ExternalPlayerAdapter.AppViewHolder) this.model;
                    // The holder's position is read at tap time, not when the listener was built,
                    // so it follows the row if the list has shifted since binding.
                    ExternalPlayerAdapter.showRemoveMenu(adapter, view, playerModel.getPackageName(), holder.getAdapterPosition());
                    return;
                }
            case 1:
                {
                    CategoryListAdapter.RowHolder holder = (CategoryListAdapter.RowHolder) this.primary;
                    CategoryListAdapter adapter = (CategoryListAdapter) this.secondary;
                    CategoryModel category = (CategoryModel) this.model;
                    holder.container.requestFocus();
                    // The selection is stored and flagged before the listener is told. The full
                    // refresh comes last, so every row redraws against the new selected category.
                    adapter.selectedCategory = category;
                    adapter.selectionChanged = true;
                    adapter.listener.onCategorySelected(category);
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 2:
                {
                    MultiUserAdapter.ItemViewHolder holder = (MultiUserAdapter.ItemViewHolder) this.primary;
                    MultiUserAdapter adapter = (MultiUserAdapter) this.secondary;
                    MultiUserDBModel user = (MultiUserDBModel) this.model;
                    // The row is marked activated before the adapter's listener receives the
                    // chosen user.
                    holder.container.setActivated(true);
                    adapter.listener.onUserClick(user);
                    return;
                }
            default:
                {
                    Dialog dialog = (Dialog) this.primary;
                    FileOptionCallback callback = (FileOptionCallback) this.secondary;
                    FileModel file = (FileModel) this.model;
                    // The dialog is closed first, then the callback receives the chosen file.
                    dialog.dismiss();
                    callback.onFileOption(file);
                    return;
                }
        }
    }
}
