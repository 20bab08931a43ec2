/*
 * Produces a value on demand. ConfigFlag treats an IllegalStateException or SecurityException
 * thrown from it as having no value.
 */
package app.core;

public interface ValueSupplier {
    Object get();
}
