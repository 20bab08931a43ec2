// Stand-in for the unserved WorkManager's marker of a cancelled SettableFuture value.
package futures;

public final class CancelledMarker {
}
