package app.core;

import app.common.ResultReceiver;

public final class DelayedPauseTask implements Runnable {
    public final ResultReceiver owner;
    public final long postTime;
    public final long elapsedTime;


    public DelayedPauseTask(ResultReceiver owner, long postTime, long elapsedTime) {
        this.owner = owner;
        this.postTime = postTime;
        this.elapsedTime = elapsedTime;
    }

    /**
     * Fires on the handler after the pause delay. The real pause work is handed to the task
     * executor through a Task that refers back to this task.
     */
    @Override
    public final void run() {
        TaskExecutor queue = ((ActivityTracker) owner.tracker).getTaskExecutor();
        Task poller = new Task(2);
        poller.target = this;
        queue.execute(poller);
    }
}
