// Stand-in for the Google Analytics for Firebase measurement session state that the copied app/core code reads and writes (gms internal,
// not served): a flag and a time, kept in memory.
package app.core;

public class SessionState {
    public final Flag sessionFlag = new Flag();
    public final Time lastSessionTime = new Time();

    public static class Flag {
        private boolean value;

        public boolean isEnabled() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static class Time {
        private long value;

        public void record(long value) {
            this.value = value;
        }
    }
}
