/*
 * Holds a greedy scheduler, a runnable scheduler and an initially empty map of pending entries,
 * all set once in the constructor. TAG is the Logger tag made for this name.
 */
package work;

import androidx.work.Logger;

import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {

  public static final String TAG = Logger.createTag("DelayedWorkTracker");

  public final GreedyScheduler scheduler;
  public final RunnableScheduler runner;
  public final HashMap pending;

  public DelayedWorkTracker(GreedyScheduler scheduler,
      RunnableScheduler runner) {
    this.scheduler = scheduler;
    this.runner = runner;
    this.pending = new HashMap<>();
  }

}
