// Stand-in for WorkManager's GreedyScheduler (not served); the copied tracker only stores it.
package androidx.work.impl.background.greedy;

public interface GreedyScheduler {
}
