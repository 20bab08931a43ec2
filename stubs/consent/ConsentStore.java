// Stand-in for the unserved UMP's consent store: its preferences.
package consent;

import android.content.SharedPreferences;

public class ConsentStore {
    public SharedPreferences prefs;
}
