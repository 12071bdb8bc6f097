/*
 * Handles a choice from an episode's playback popup menu. Item ids that match positions in the
 * external player list launch PlayExternalPlayerActivity with the episode URL and that player's
 * app and package names. Fixed ids pick cast, MX or VLC playback. Casting builds metadata, wraps
 * it in a CastMediaCallback with a main-looper handler and the session, and then either loads the
 * URL at once or first requests it over OkHttp when the redirection preference is on.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.cast.CastRedirectCallback;
import app.recording.AppUtils;
import app.recording.ExternalPlayerLauncher;
import app.recording.PlayerSupport;
import app.parental.AppPrefs;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.hulktv.R;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ExternalPlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ArrayList<ExternalPlayerModelClass> externalPlayerList;
    public final Context context;
    public final EpisodeSeasonModel episode;
    public final PopupMenu popup;
    public final StreamOptionsMenu owner;
    public final Ref.ObjectRef<Session> castSession;
    public final String streamUrl;

    public ExternalPlayerMenuListener(ArrayList<ExternalPlayerModelClass> externalPlayerList, Context context, EpisodeSeasonModel episode, PopupMenu popup, StreamOptionsMenu owner, Ref.ObjectRef<Session> castSession, String streamUrl) {
        this.externalPlayerList = externalPlayerList;
        this.context = context;
        this.episode = episode;
        this.popup = popup;
        this.owner = owner;
        this.castSession = castSession;
        this.streamUrl = streamUrl;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        try {
            if (!externalPlayerList.isEmpty()) {
                int size = externalPlayerList.size();
                // Menu ids 0 to size-1 map to list positions, so item 2 opens the third player,
                // and the loop stops at the first match; an empty list skips this step.
                for (int index = 0; index != size; index++) {
                    if (it.getItemId() == index) {
                        Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                        intent.putExtra("url", ExternalPlayerLauncher.getEpisodeUrl(episode));
                        intent.putExtra("app_name", externalPlayerList.get(index).getAppName());
                        intent.putExtra("package_name", externalPlayerList.get(index).getPackageName());
                        context.startActivity(intent);
                        break;
                    }
                }
            }
        } catch (final Exception e) {
            // A failure while launching a player is only printed, and the switch below still runs
            // for the same item.
            e.printStackTrace();
        }
        switch (it.getItemId()) {
            case R.id.play_with_cast: {
                CastSession session = (CastSession) castSession.element;
                // Without a live cast session the cast item does nothing, and this branch does not
                // dismiss the popup.
                if (session != null) {

                    // A missing title is sent as an empty string.
                    MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

                    mediaMetadata.putString(MediaMetadata.KEY_TITLE, (episode != null && episode.title != null) ? episode.title : "");

                    String imageUrl = (episode != null) ? episode.imageUrl : null;

                    // The image source falls back from the episode image to the stream URL; when
                    // both are null or empty it ends empty and no image is attached below.
                    if (imageUrl == null || imageUrl.length() == 0) {
                        imageUrl = streamUrl;
                    }
                    if (imageUrl == null || imageUrl.length() == 0) {
                        imageUrl = "";
                    }

                    if (imageUrl != null && imageUrl.length() != 0) {
                        WebImage webImage = new WebImage(Uri.parse(imageUrl), 0, 0);
                        mediaMetadata.addImage(webImage);
                    }

                    String contentUrl = ExternalPlayerLauncher.getEpisodeUrl(episode);

                    Handler mainLooperHandler = new Handler(Looper.getMainLooper());

                    AppUtils.init(context);

//             Create CastMediaCallback
                    CastMediaCallback mediaCallback = new CastMediaCallback(
                            contentUrl,
                            mediaMetadata,
                            mainLooperHandler,
                            session,
                            context
                    );

                    try {

                        // The redirect path runs only when the preference store exists and
                        // "isRedirectionCastEnable" is true.
                        boolean redirectionEnabled = AppPrefs.prefs != null && AppPrefs.prefs.getBoolean("isRedirectionCastEnable", false);

                        if (redirectionEnabled) {
                            OkHttpClient client = new OkHttpClient();
                            Request.Builder builder = new Request.Builder();

                            builder.url(contentUrl);

                            Call call = client.newCall(builder.build());

                            CastRedirectCallback redirectCallback = new CastRedirectCallback(mediaCallback, contentUrl);

                            // enqueue runs the request on OkHttp's own threads and passes the
                            // result to CastRedirectCallback with the media callback and original
                            // URL, so this method returns without waiting.
                            call.enqueue(redirectCallback);

                        } else {
                            mediaCallback.loadMedia(contentUrl);
                        }
                    } catch (Exception e) {
                        // If building or enqueuing the request throws, for example when OkHttp
                        // rejects a malformed URL, the original URL is loaded directly instead.
                        e.printStackTrace();
                        mediaCallback.loadMedia(contentUrl);
                    }
                }
                break;
            }

            case R.id.play_with_mx: {
                if (PlayerSupport.isAvailable()) {
                    // "isActive" defaults to true, and a missing preference store also counts as
                    // active, so MX opens unless the flag was stored as false.
                    boolean isActive = (AppPrefs.prefs != null) ? AppPrefs.prefs.getBoolean("isActive", true) : true;
                    if (isActive) {
                        ExternalPlayerLauncher.openExternalPlayer(context, ExternalPlayerLauncher.getEpisodeUrl(episode), "mx");
                    }
                }
                // The popup closes whether or not the player could be opened.
                popup.dismiss();
                break;
            }

            case R.id.play_with_vlc: {
                if (PlayerSupport.isAvailable()) {
                    // The same gate as the MX item applies here, and the launcher is asked for
                    // "vlc".
                    boolean isActive = (AppPrefs.prefs != null) ? AppPrefs.prefs.getBoolean("isActive", true) : true;
                    if (isActive) {
                        ExternalPlayerLauncher.openExternalPlayer(context, ExternalPlayerLauncher.getEpisodeUrl(episode), "vlc");
                    }
                }
                popup.dismiss();
                break;
            }
        }

        // Every item returns false, so the click is always reported as not consumed.
        return false;
    }
}
