package app.work.scheduling;

import app.logging.WorkLogger;

import app.model.WorkItem;

/**
 * A {@link Runnable} that hands a {@link WorkItem} to the tracker's scheduler.
 */
public class ScheduleWorkRunnable implements Runnable {
  public final DelayedWorkTracker tracker;
  public final WorkItem workSpec;

  public ScheduleWorkRunnable(DelayedWorkTracker tracker, WorkItem workSpec) {
    this.tracker = tracker;
    this.workSpec = workSpec;
  }

  @Override
  public void run() {
    // Logs the item's id, then passes the item to the tracker's scheduler on whichever thread runs
    // this.
    WorkLogger.get().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
    tracker.scheduler.scheduleWork(workSpec);
  }
}
