/*
 * Contract with one method that performs injection into a given ShowMovieDetailActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ShowMovieDetailActivity;

public interface ShowMovieDetailInjector {
    void inject(ShowMovieDetailActivity activity);
}
