// Stand-in for the unserved WorkManager's WorkInfo.State.isFinished, on the state as the copied code
// stores it (ordinal + 1, 0 for none): succeeded 3, failed 4, cancelled 6.
package workstate;

public final class WorkStates {
    public static boolean isFinished(int state) {
        return state == 3 || state == 4 || state == 6;
    }
}
