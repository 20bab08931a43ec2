// Stand-in for the UMP task that delivers a consent update result (UMP internal merged runnable, not
// served): consent needs no form here, so it delivers nothing.
package app.core;

public final class DispatchTask implements Runnable {
    public DispatchTask(consent.ConsentRequester requester, Object serviceFactory, model.ConsentResult result, int kind) {
    }

    @Override
    public void run() {
    }
}
