/*
 * Bundles an integer selector with two untyped payload slots so one Runnable class can carry many
 * small deferred actions; run() switches on the selector and casts value_1 and value_2 to the
 * types that case expects. The actions cover listener notification, strict-mode failure, label and
 * list updates, offset seeking with delayed control hiding, event forwarding, task state settling
 * and video surface replacement. Because every case casts blindly, the constructor and argument
 * order used to build an instance must match the case chosen, or run() throws ClassCastException.
 */
package app.events;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;

import androidx.fragment.app.strictmode.Violation;

import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.player.ExternalVideoPlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.MyMoviePlayerActivity;
import com.velbevel.devplayer.player.myplayer.widget.media.IJKPlayerVOD;
import com.velbevel.hulktv.R;
import com.velbevel.ndplayer.player.FilePlayerActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Collection;
import java.util.Iterator;

import app.adapters.CategoryAdapter;
import app.adapters.StreamActivityCategoryAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.player.MediaPlayerImpl;
import com.google.android.exoplayer2.ExoPlayer;

import app.fragment.StreamFragment;
import app.fragment.CategoryFragment;

import app.renderer.FormatEventListener;
import app.tasks.TaskManager;
import app.surface.VideoSurfaceView;
import app.decoding.DecoderEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import app.youtube.PlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public final class EventRunnable
  implements Runnable
{
  /**
   * Selects the case in run(); any value other than 0 to 10 falls into the default branch, which
   * expects a bridge and a video id.
   */
  public final int type;
  public final Object value_1;
  public final Object value_2;

  /**
   * Argument order is swapped on storage: the string lands in value_1 and the target in value_2,
   * which is the layout cases 0, 1 and 2 read.
   */
  public EventRunnable(Object target, String text, int type) {
    this.type = type;
    value_2 = target;
    value_1 = text;
  }

  /**
   * Stores the payload in argument order, the layout cases 3 to 10 read.
   */
  public EventRunnable(Object first, Object second, int type) {
    this.type = type;
    value_1 = first;
    value_2 = second;
  }

  @Override
  public final void run() {
    switch (type)
    {
    default: {
      PlayerBridge bridge = (PlayerBridge) value_2;
      String videoId = (String) value_1;
      Intrinsics.checkNotNullParameter(bridge, "this$0");
      Intrinsics.checkNotNullParameter(videoId, "$videoId");
      // Every listener registered on the bridge's owner receives the same owner instance and video
      // id.
      Iterator<YouTubePlayerListener> iterator = bridge.owner.getListeners().iterator();
      while (iterator.hasNext())
      {
        YouTubePlayerListener listener = iterator.next();
        listener.onVideoId(bridge.owner.getInstance(), videoId);
      }
      return;
    }
    case 0: {
      String source = (String) value_1;
      Violation violation = (Violation) value_2;
      Intrinsics.checkNotNullParameter(violation, "$violation");
      // Logs before throwing so the violation and its source are recorded even if the exception is
      // caught or ends the thread.
      String str = Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", source);
      Log.e("FragmentStrictMode", str, violation);
      throw violation;
    }
    case 1: {
      ImportM3uActivity activity = (ImportM3uActivity) value_2;
      String text = (String) value_1;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // The cached lookup may yield null, in which case the label is simply not updated.
      TextView loadingView = (TextView) activity.findViewCached(R.id.tvLoading);
      if (loadingView != null)
        loadingView.setText(text);
      return;
    }
    case 2: {
      String text = (String) value_1;
      CategoryFragment fragment = (CategoryFragment) value_2;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Null or empty text leaves the fragment's list unchanged.
      if ((text != null) && (text.length() != 0))
        fragment.filterList(text);
      return;
    }
    case 3: {
      StreamFragment fragment = (StreamFragment) value_1;
      CharSequence charSequence = (CharSequence) value_2;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(charSequence, "$s");
      CategoryAdapter categoryAdapter = fragment.categoryAdapter;
      // Filtering needs both an adapter and a non-empty category collection; if either is missing
      // the search text is dropped.
      if (categoryAdapter == null)
        return;
      Collection<?> categories = fragment.categories;
      if ((categories == null) || (categories.isEmpty()))
        return;
      new StreamActivityCategoryAdapter.SearchFilter(categoryAdapter).filter(charSequence.toString());
      return;
    }
    case 4: {
      MediaPlayerImpl player = (MediaPlayerImpl) value_1;
      ExternalVideoPlayerActivity activity = (ExternalVideoPlayerActivity) value_2;
      Intrinsics.checkNotNullParameter(player, "$it");
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // The target is clamped at zero: with position 5000 and seekOffset -10000 the sum is -5000,
      // so it seeks to 0; with seekOffset 10000 it seeks to 15000.
      if (player.getCurrentPosition() + activity.seekOffset > 0L)
        player.seekTo(player.getCurrentPosition() + activity.seekOffset);
      else
        player.seekTo(0L);
      // Clearing every pending callback first means only the hide posted by the latest seek
      // survives, so repeated seeks keep pushing hideControls 3000 further out.
      if (activity.uiHandler != null)
        activity.uiHandler.removeCallbacksAndMessages(null);
      if (activity.uiHandler != null)
        activity.uiHandler.postDelayed(activity::hideControls, 3000L);
      return;
    }
    case 5: {
      IJKPlayerVOD videoView = (IJKPlayerVOD) value_1;
      MyMoviePlayerActivity activity = (MyMoviePlayerActivity) value_2;
      Intrinsics.checkNotNullParameter(videoView, "$it");
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Same clamped seek as case 4, using int positions from the video view.
      if (videoView.getCurrentPosition() + activity.seekOffset > 0)
        videoView.seekTo(videoView.getCurrentPosition() + activity.seekOffset);
      else
        videoView.seekTo(0);
      if (activity.uiHandler != null)
        activity.uiHandler.removeCallbacksAndMessages(null);
      if (activity.uiHandler != null)
        activity.uiHandler.postDelayed(activity::hideControls, 3000L);
      return;
    }
    case 6: {
      MediaPlayerImpl player = (MediaPlayerImpl) value_1;
      FilePlayerActivity activity = (FilePlayerActivity) value_2;
      Intrinsics.checkNotNullParameter(player, "$it");
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Same clamped seek and hide rescheduling as case 4.
      if (player.getCurrentPosition() + activity.seekOffset > 0L)
        player.seekTo(player.getCurrentPosition() + activity.seekOffset);
      else
        player.seekTo(0L);
      if (activity.uiHandler != null)
        activity.uiHandler.removeCallbacksAndMessages(null);
      if (activity.uiHandler != null)
        activity.uiHandler.postDelayed(activity::hideControls, 3000L);
      return;
    }
    case 7: {
      FormatEventListener.Dispatcher dispatcher = (FormatEventListener.Dispatcher) value_1;
      Format localFormat = (Format) value_2;
      // Forwards the new format to the dispatcher's listener on whichever thread runs this
      // instance.
      dispatcher.listener.onFormatChanged(localFormat);
      return;
    }
    case 8: {
      TaskManager.Task task = (TaskManager.Task) value_1;
      Throwable localThrowable = (Throwable) value_2;
      // The completion state is 2 without an error and 4 with one; the throwable is passed along
      // either way.
      int newState = 2;
      if (localThrowable != null)
        newState = 4;
      // Tries three transitions in order: complete from state 1, else 6 to 3, else 7 to 0; if the
      // task is in none of those states run() throws IllegalStateException.
      if (!task.tryComplete(1, newState, localThrowable))
      {
        if (!task.tryTransition(6, 3))
        {
          if (!task.tryTransition(7, 0))
            throw new IllegalStateException();
        }
      }
      return;
    }
    case 9: {
      VideoSurfaceView view = (VideoSurfaceView) value_1;
      SurfaceTexture surfaceTexture = (SurfaceTexture) value_2;
      // The old texture and surface are kept aside so they are released only after the player has
      // been given the new surface.
      SurfaceTexture oldTexture = view.surfaceTexture;
      Surface oldSurface = view.surface;
      view.surfaceTexture = surfaceTexture;
      Surface surface = view.surface = new Surface(surfaceTexture);
      VideoSurfaceView.SurfaceListener listener = view.surfaceListener;
      if (listener != null)
      {
        // The listener is assumed to be a PlayerView; any other listener type makes this cast
        // throw.
        ExoPlayer player = (ExoPlayer) ((PlayerView) listener).getPlayer();
        if (player != null)
        {
          ExoPlayer.VideoComponent output = player.getVideoComponent();
          if (output != null)
            output.setVideoSurface(surface);
        }
      }
      // Either old object may be null on the first replacement, so each release is guarded
      // separately.
      if (oldTexture != null)
        oldTexture.release();
      if (oldSurface != null)
        oldSurface.release();
      return;
    }
    case 10: {
      DecoderEventListener.Dispatcher dispatcher = (DecoderEventListener.Dispatcher) value_1;
      DecoderCounters stats = (DecoderCounters) value_2;
      // takes the lock so updates made under it are visible before reporting
      synchronized (stats) {}
      dispatcher.listener.onDisabled(stats);
      return;
    }
    }
  }
}
