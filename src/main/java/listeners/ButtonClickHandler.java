package listeners;

import android.view.View;

import com.velbevel.devplayer.activities.ShowMovieDetailActivity;

/** The movie detail screen's buttons: kind 0 goes back, kind 1 adds the movie to (or removes it from) the favourites. */
public final class ButtonClickHandler implements View.OnClickListener {
    public final ShowMovieDetailActivity activity;
    public final int kind;

    public ButtonClickHandler(ShowMovieDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            activity.updateFavourite();
        }
    }
}
