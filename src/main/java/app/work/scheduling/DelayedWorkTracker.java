package app.work.scheduling;

import java.util.HashMap;
import java.util.Map;

import app.logging.WorkLogger;

import app.runner.DelayedRunner;

public class DelayedWorkTracker {
  public static final String TAG = WorkLogger.tag("DelayedWorkTracker");
  public final WorkScheduler scheduler;
  public final DelayedRunner runnableScheduler;
  /**
   * Runnables keyed by string, starting empty; a HashMap with no synchronization of its own.
   */
  public final Map<String, Runnable> pending;

  public DelayedWorkTracker(WorkScheduler scheduler,
      DelayedRunner runnableScheduler) {
    this.scheduler = scheduler;
    this.runnableScheduler = runnableScheduler;
    this.pending = new HashMap<>();
  }
}
