package app.work.scheduling;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

/**
 * A {@link Runnable} that hands a {@link WorkSpec} to the tracker's scheduler.
 */
public class ScheduleWorkRunnable implements Runnable {
  public final DelayedWorkTracker tracker;
  public final WorkSpec workSpec;

  public ScheduleWorkRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
    this.tracker = tracker;
    this.workSpec = workSpec;
  }

  @Override
  public void run() {
    // Logs the item's id, then passes the item to the tracker's scheduler on whichever thread runs
    // this.
    Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
    tracker.scheduler.schedule(workSpec);
  }
}
