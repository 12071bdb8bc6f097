package app.listeners;

import com.velbevel.devplayer.activities.ClearActivity;

/**
 * Called with the ClearActivity the action applies to.
 */
public interface ClearCallback {
    void onClear(ClearActivity activity);
}
