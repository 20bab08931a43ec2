// Stand-in for androidx.core's CallbackWithHandler (package-private there): receives a typeface
// result.
package callback;

import app.typeface.TypefaceResult;

public interface ResultReceiver {
    void onTypefaceResult(TypefaceResult result);
}
