// Stand-in for a Google Analytics for Firebase measurement task that runs a step for its target by kind (gms internal merged runnable,
// not served); nothing here says what the steps do, so it runs none.
package app.core;

public class Task implements Runnable {
    public final int kind;
    public Object target;

    public Task(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
