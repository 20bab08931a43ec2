// Stand-in for WorkManager's GreedyScheduler (not served); the copied tracker only stores it.
package work;

public interface b_2 {
}
