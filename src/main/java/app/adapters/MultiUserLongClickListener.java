/*
 * Long-pressing a user row hands the pressed view and the user model captured at construction to
 * the adapter's showUserOptions.
 */
package app.adapters;

import android.view.View;

import com.velbevel.devplayer.models.MultiUserDBModel;

public final class MultiUserLongClickListener implements View.OnLongClickListener {
    public final MultiUserAdapter owner;
    public final MultiUserDBModel model;

    public MultiUserLongClickListener(MultiUserAdapter owner, MultiUserDBModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.owner.showUserOptions(view, this.model);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
