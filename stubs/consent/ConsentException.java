// Stand-in for the unserved UMP's consent error: a code and a message.
package consent;

public class ConsentException extends Exception {
    public ConsentException(int code, String message) {
        super(message);
    }
}
