/*
 * Season-row click: passes this row's position to the season listener with false as the flag, then
 * calls the dismiss listener, in that order.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Selects a season without closing, then dismisses the picker.
public final class DismissClickListener implements View.OnClickListener {

    public final SeasonAdapter owner;
    public final int           position;

    public DismissClickListener(SeasonAdapter owner, int position) {
        this.owner    = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Only the adapter is null-checked; both of its listeners must be set.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.seasonListener.onSeasonSelected(position, false);
        owner.dismissListener.onDismiss();
    }
}
