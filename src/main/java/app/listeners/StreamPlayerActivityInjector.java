package app.listeners;

import com.velbevel.devplayer.player.StreamPlayerActivity;

/** The injection of the native movie player (it gets nothing from the component). */
public interface StreamPlayerActivityInjector {
    void inject(StreamPlayerActivity activity);
}
