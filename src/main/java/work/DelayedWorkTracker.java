package work;

import logging.Logger;

import Q0.f_2;

import java.util.HashMap;

public final class DelayedWorkTracker {

  public static final String TAG = Logger.createTag("DelayedWorkTracker");

  public final b_2 scheduler;
  public final f_2 runner;
  /**
   * Created once, empty, in the constructor. The field is final and is never replaced.
   */
  public final HashMap pending;

  public DelayedWorkTracker(b_2 scheduler,
      f_2 runner) {
    this.scheduler = scheduler;
    this.runner = runner;
    this.pending = new HashMap<>();
  }

}
