// Stand-in for the library holder of a command listener that ForegroundRunnable (copied library
// code) reads; that library is not served here.
package command;

public class CommandHub {
    public CommandListener listener;
}
