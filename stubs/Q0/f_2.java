// Stand-in for WorkManager's RunnableScheduler (not served); the copied tracker only stores it.
package Q0;

public interface f_2 {
}
