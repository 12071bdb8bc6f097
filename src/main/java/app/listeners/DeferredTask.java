/*
 * One Runnable class that carries one of four deferred actions, chosen by id, with the object to
 * act on in target and its argument in handle. Id 0 filters StreamActivity's categories by a text.
 * Id 1 finishes TaskManager setup from an array of actions. Id 2 forwards a rendered Surface to a
 * video listener, and any other id reports a playback-rate change to the YouTube player listeners.
 * Each branch casts target and handle without checking, so callers must pair each id with the
 * matching types.
 */
package app.listeners;

import android.view.Surface;

import com.velbevel.devplayer.activities.StreamActivity;

import java.util.ArrayList;

import app.adapters.StreamActivityCategoryAdapter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import app.youtube.PlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import app.tasks.Action;
import app.tasks.TaskManager;
import app.video.VideoEventListener;

public final class DeferredTask implements Runnable
{
    public final int id;
    public final Object target;
    public final Object handle;
    public DeferredTask(Object target,Object handle,int index)
    {
        this.id=index;
        this.target=target;
        this.handle=handle;
    }
    public final void run()
    {
        // id selects which deferred action runs on target and handle
        switch(id)
        {
            case 0:
            {
                StreamActivity activity=(StreamActivity) target;
                CharSequence text=(CharSequence) handle;
                StreamActivityCategoryAdapter adapter=activity.getCategoryAdapter();
                // Filtering is skipped while the adapter is missing or the category list is null
                // or empty, so text that arrives before the categories load is dropped.
                if(adapter!=null && activity.categories!=null && !activity.categories.isEmpty())
                {
                    new StreamActivityCategoryAdapter.CategoryFilter(adapter).filter(text.toString());
                }
            }
            break;
            case 1:
            {
                TaskManager manager=(TaskManager) target;
                Action[] actions=(Action[]) handle;
                // Tasks already queued are set aside so the new actions come first and take the
                // next ids. For example, with nextTaskId 3 and two actions, the actions become
                // tasks 3 and 4 and the earlier tasks follow them.
                ArrayList<TaskManager.Task> pendingTasks = new ArrayList<>(manager.tasks);
                manager.tasks.clear();
                for (Action action : actions) {
                    TaskManager.Task task = new TaskManager.Task(manager.nextTaskId++, manager, action, 5, null);
                    manager.tasks.add(task);
                }
                // Initialized is set and the listeners are told before the earlier tasks are
                // appended, so onInitialized sees only the tasks built from the actions.
                manager.initialized = true;
                for (TaskManager.Listener listener : manager.listeners) {
                    listener.onInitialized(manager);
                }
                // Earlier tasks are appended after the new ones, and saveTasks runs only when
                // there were any.
                if (!pendingTasks.isEmpty()) {
                    manager.tasks.addAll(pendingTasks);
                    manager.saveTasks();
                }
                manager.updateState();
                // After updateState, every task still in state 0 is started. size() is read on
                // each pass, so a task added during startTask is also checked.
                for(int i = 0;i<manager.tasks.size();++i)
                {
                    TaskManager.Task task;
                    task = manager.tasks.get(i);
                    if(task.state==0)
                    {
                        manager.startTask(task);
                    }
                }
            }
            break;
            case 2:
            {
                VideoEventListener.Dispatcher dispatcher=(VideoEventListener.Dispatcher) target;
                Surface surface=(Surface) handle;
                dispatcher.listener.onRenderedSurface(surface);
            }
            break;
            default:
            {
                PlayerBridge bridge=(PlayerBridge) target;
                PlaybackRate playbackRate=(PlaybackRate) handle;
                // Each listener receives the owner's player instance together with the new rate.
                for(YouTubePlayerListener listener : bridge.owner.getListeners())
                {
                    listener.onPlaybackRateChange(bridge.owner.getInstance(),playbackRate);
                }
                break;
            }
        }
    }
}
