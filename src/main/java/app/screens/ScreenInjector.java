package app.screens;

import com.velbevel.devplayer.player.StreamLivePlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.MyMoviePlayerActivity;

/** The injection of the players that get stores from the component. */
public interface ScreenInjector {
    void inject(MyMoviePlayerActivity activity);

    void inject(IJKLivePlayerActivity activity);

    void inject(StreamLivePlayerActivity activity);
}
