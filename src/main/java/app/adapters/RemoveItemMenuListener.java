/*
 * Handles a choice in an external player's remove popup. Only the remove item calls the adapter's
 * remove listener, with the row position and package name captured when the menu was built, and
 * then closes the popup. It always returns false, so no item click is reported as consumed, not
 * even the handled one.
 */
package app.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velbevel.hulktv.R;

public final class RemoveItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ExternalPlayerAdapter owner;
    public final String packageName;
    public final PopupMenu popup;
    public final int position;

    public RemoveItemMenuListener(ExternalPlayerAdapter externalPlayerAdapter, int position, String packageName, PopupMenu popupMenu) {
        this.owner = externalPlayerAdapter;
        this.position = position;
        this.packageName = packageName;
        this.popup = popupMenu;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ExternalPlayerAdapter adapter = this.owner;
        int itemPosition = this.position;
        String playerPackage = this.packageName;
        PopupMenu popupMenu = this.popup;
        if (menuItem.getItemId() == R.id.nav_remove) {
            adapter.getOnRemoveListener().onRemove(itemPosition, playerPackage);
            popupMenu.dismiss();
        }
        return false;
    }
}
