/*
 * Opens the remove menu for an external player row on a long press, the same menu a tap opens
 * through ItemClickListener's first branch. It uses the row's adapter position at the moment of
 * the press and always consumes the event.
 */
package app.adapters;

import android.view.View;

import com.velbevel.devplayer.models.ExternalPlayerModelClass;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ExternalPlayerAdapter owner;
    public final ExternalPlayerAdapter.AppViewHolder holder;
    public final ExternalPlayerModelClass model;

    public ItemLongClickListener(ExternalPlayerAdapter externalPlayerAdapter, ExternalPlayerModelClass externalPlayerModelClass, ExternalPlayerAdapter.AppViewHolder appViewHolder) {
        this.owner = externalPlayerAdapter;
        this.model = externalPlayerModelClass;
        this.holder = appViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ExternalPlayerAdapter.showRemoveMenu(this.owner, view, this.model.getPackageName(), this.holder.getAdapterPosition());
        return true;
    }
}
