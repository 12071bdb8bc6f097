package app.events;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;

// left-out: import androidx.appcompat.widget.c1_2;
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

import app.adapters.CategoryAdapter2;

import kotlin.jvm.internal.Intrinsics;

import app.player.MediaPlayerImpl;
// left-out: import app.player.PlaybackController;

import app.fragment.StreamFragment;
import app.fragment.CategoryListAdapter;

// left-out: import app.renderer.FormatEventListener;
// left-out: import app.tasks.TaskRunner;
// left-out: import app.surface.VideoSurfaceView;
// left-out: import app.decoding.DecoderEventListener;
// left-out: import app.decoder.DecoderStats;
// left-out: import app.youtube.PlayerBridge;
// left-out: import app.listeners.PlayerListener;

/**
 * Runs one of several actions chosen by type. value_1 and value_2 hold that action's arguments,
 * and their runtime classes must match the casts run() applies for that type.
 */
public final class EventRunnable
  implements Runnable
{
  public final int type;
  public final Object value_1;
  public final Object value_2;

  /**
   * Stores the text in value_1 and the target in value_2, the reverse of the argument order,
   * because the string-taking cases read their string from value_1.
   */
  public EventRunnable(Object target, String text, int type) {
    this.type = type;
    value_2 = target;
    value_1 = text;
  }

  public EventRunnable(Object first, Object second, int type) {
    this.type = type;
    value_1 = first;
    value_2 = second;
  }

  @Override
  public final void run() {
    // Any type without its own case falls to default, which casts the values for the video-id
    // notification.
    switch (type)
    {
    default: {
      // left-out: PlayerBridge bridge = (PlayerBridge) value_2;
      String videoId = (String) value_1;
      // left-out: Intrinsics.checkNotNullParameter(bridge, "this$0");
      Intrinsics.checkNotNullParameter(videoId, "$videoId");
      // left-out: Iterator<PlayerListener> iterator = bridge.owner.getListeners().iterator();
      // left-out: while (iterator.hasNext())
      // left-out: {
        // left-out: PlayerListener listener = iterator.next();
        // left-out: listener.onVideoId(bridge.owner.getInstance(), videoId);
      // left-out: }
      return;
    }
    case 0: {
      String source = (String) value_1;
      Violation violation = (Violation) value_2;
      Intrinsics.checkNotNullParameter(violation, "$violation");
      String str = Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", source);
      Log.e("FragmentStrictMode", str, violation);
      // Logs, then rethrows the violation, so run() always ends abnormally for type 0.
      throw violation;
    }
    case 1: {
      ImportM3uActivity activity = (ImportM3uActivity) value_2;
      String text = (String) value_1;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      TextView loadingView = (TextView) activity.findViewCached(R.id.tvLoading);
      if (loadingView != null)
        loadingView.setText(text);
      return;
    }
    case 2: {
      String text = (String) value_1;
      // left-out: CategoryListAdapter adapter = (CategoryListAdapter) value_2;
      // left-out: Intrinsics.checkNotNullParameter(adapter, "this$0");
      // Null or empty text leaves the adapter unchanged.
      // left-out: if ((text != null) && (text.length() != 0))
        // left-out: adapter.updateText(text);
      return;
    }
    case 3: {
      StreamFragment fragment = (StreamFragment) value_1;
      CharSequence charSequence = (CharSequence) value_2;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(charSequence, "$s");
      // left-out: CategoryAdapter2 categoryAdapter = fragment.categoryAdapter;
      // left-out: if (categoryAdapter == null)
        // left-out: return;
      // left-out: Collection<?> categories = fragment.categories;
      // Filtering runs only when the adapter exists and the category list is non-null and
      // non-empty.
      // left-out: if ((categories == null) || (categories.isEmpty()))
        // left-out: return;
      // left-out: new CategoryAdapter2.SearchFilter(categoryAdapter).filter(charSequence.toString());
      return;
    }
    case 4: {
      MediaPlayerImpl player = (MediaPlayerImpl) value_1;
      ExternalVideoPlayerActivity activity = (ExternalVideoPlayerActivity) value_2;
      Intrinsics.checkNotNullParameter(player, "$it");
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Clamps the seek target at zero. For example, position 4000 with offset -10000 gives -6000,
      // so the player seeks to 0.
      if (player.getCurrentPosition() + activity.seekOffset > 0L)
        player.seekTo(player.getCurrentPosition() + activity.seekOffset);
      else
        player.seekTo(0L);
      // Clears every pending callback first, so only one delayed task remains, running 3000 ms
      // after the latest seek.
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
      // Same zero clamp as type 4, using the video view's position.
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
      // Same zero clamp as type 4.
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
      // left-out: FormatEventListener.Dispatcher dispatcher = (FormatEventListener.Dispatcher) value_1;
      Format localFormat = (Format) value_2;
      // left-out: dispatcher.listener.onFormatChanged(localFormat);
      return;
    }
    case 8: {
      // left-out: TaskRunner.Task task = (TaskRunner.Task) value_1;
      Throwable localThrowable = (Throwable) value_2;
      // Success maps to state 2 and a non-null throwable to 4. If that completion is refused, it
      // tries 6 to 3, then 7 to 0, and throws if all three fail.
      int newState = 2;
      if (localThrowable != null)
        newState = 4;
      // left-out: if (!task.tryComplete(1, newState, localThrowable))
      // left-out: {
        // left-out: if (!task.tryTransition(6, 3))
        // left-out: {
          // left-out: if (!task.tryTransition(7, 0))
            // left-out: throw new IllegalStateException();
        // left-out: }
      // left-out: }
      return;
    }
    case 9: {
      // left-out: VideoSurfaceView view = (VideoSurfaceView) value_1;
      SurfaceTexture surfaceTexture = (SurfaceTexture) value_2;
      // Keeps the old texture and surface so they are released only after the new surface is
      // stored and handed on.
      // left-out: SurfaceTexture oldTexture = view.surfaceTexture;
      // left-out: Surface oldSurface = view.surface;
      // left-out: view.surfaceTexture = surfaceTexture;
      // left-out: Surface surface = view.surface = new Surface(surfaceTexture);
      // left-out: VideoSurfaceView.SurfaceListener listener = view.surfaceListener;
      // left-out: if (listener != null)
      // left-out: {
        // The new surface reaches the output only when the listener, player and video output are
        // all non-null; otherwise it is only stored on the view.
        // left-out: PlaybackController player = ((PlayerView.b_2) listener).this$0.l;
        // left-out: if (player != null)
        // left-out: {
          // left-out: PlaybackController.VideoOutput output = player.getVideoOutput();
          // left-out: if (output != null)
            // left-out: ((MediaPlayerImpl) output).setOutputSurface(surface);
        // left-out: }
      // left-out: }
      // left-out: if (oldTexture != null)
        // left-out: oldTexture.release();
      // left-out: if (oldSurface != null)
        // left-out: oldSurface.release();
      return;
    }
    case 10: {
      // left-out: DecoderEventListener.Dispatcher dispatcher = (DecoderEventListener.Dispatcher) value_1;
      // left-out: DecoderStats stats = (DecoderStats) value_2;
      // takes the lock so updates made under it are visible before reporting
      // left-out: synchronized (stats) {}
      // left-out: dispatcher.listener.onDisabled(stats);
      return;
    }
    }
  }
}
