// Stand-in for the unserved UMP's holder of the current consent form.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public class FormHolder {
    public final AtomicReference current = new AtomicReference();
}
