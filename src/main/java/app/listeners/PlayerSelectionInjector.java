package app.listeners;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

/**
 * Single-method injection entry point for PlayerSelectionActivity; ApplicationComponent implements
 * it.
 */
public interface PlayerSelectionInjector
{
    void injectPlayerSelection(PlayerSelectionActivity activity);
}
