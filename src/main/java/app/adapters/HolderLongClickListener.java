package app.adapters;

import android.view.View;

/**
 * Forwards a long press on the row to its card, so both trigger the same long-click
 * behaviour.
 */
public final class HolderLongClickListener implements View.OnLongClickListener {
    public final CatchUpAdapter.CatchUpViewHolder holder;

    public HolderLongClickListener(CatchUpAdapter.CatchUpViewHolder catchUpViewHolder) {
        this.holder = catchUpViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.holder.getCardView().performLongClick();
        // The long press is always consumed, whatever the card's handler returns.
        return true;
    }
}
