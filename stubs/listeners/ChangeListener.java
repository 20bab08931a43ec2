// Stand-in for the library receiver target of AppBroadcastReceiver's default kind (library internal, not served).
package listeners;

public interface ChangeListener {
    void onChanged();
}
