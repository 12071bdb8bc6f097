/*
 * Holds the collaborators for delaying work: a greedy scheduler that receives work, a
 * RunnableScheduler, and a pending map of runnables keyed by string, created empty for each
 * tracker.
 */
package app.work.scheduling;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;

import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

public class DelayedWorkTracker {
  public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
  public final GreedyScheduler scheduler;
  public final RunnableScheduler runnableScheduler;
  public final Map<String, Runnable> pending;

  public DelayedWorkTracker(GreedyScheduler scheduler,
      RunnableScheduler runnableScheduler) {
    this.scheduler = scheduler;
    this.runnableScheduler = runnableScheduler;
    this.pending = new HashMap<>();
  }
}
