// Stand-in for the unserved UMP's consent request builder.
package requests;

import app.core.ConsentParams;

import android.app.Activity;

public interface RequestFactory {
    Object create(Activity activity, ConsentParams params);
}
