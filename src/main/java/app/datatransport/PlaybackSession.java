package app.datatransport;

import com.velbevel.ndplayer.models.FileModel;

import java.util.ArrayList;

/** What the player screens share: the list of local files that the file player plays. */
public final class PlaybackSession {
    private static final PlaybackSession INSTANCE = new PlaybackSession();

    public ArrayList<FileModel> playlist;

    public static PlaybackSession getInstance() {
        return INSTANCE;
    }
}
