// Stand-in for the class WorkManager's id generator locks on (not served); only its class object is used.
package locks;

public final class SchedulerLock {
}
