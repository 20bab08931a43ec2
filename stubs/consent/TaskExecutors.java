// Stand-in for the unserved UMP's executors: the background one.
package consent;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public Executor executor;
}
