package app.datatransport;

import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.ndplayer.models.FileModel;

import java.util.ArrayList;

/** What the player screens share: the list of local files that the file player plays. */
public final class PlaybackSession {
    private static final PlaybackSession INSTANCE = new PlaybackSession();

    public ArrayList<FileModel> playlist;

    public static PlaybackSession getInstance() {
        return INSTANCE;
    }

    /** The kind of what the player plays ("movie" for catch-up), and the stream it plays. */
    public String streamType;
    public String currentStreamId;
    /** The episodes a series player goes through, the one started first. */
    public ArrayList<EpisodeSeasonModel> episodes;
}
