package app.listeners;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

/**
 * Single-method injection entry point for PlayerSelectionActivity; ActivityComponentImpl implements
 * it.
 */
public interface PlayerSelectionInjector
{
    void injectPlayerSelection(PlayerSelectionActivity activity);
}
