/*
 * A named configuration value with a default and an optional supplier. getValue returns a non-null
 * override unchanged, and returns the default when no Platform instance exists. On the main thread
 * it returns only the cached value, or the default. On any other thread it first refreshes the
 * cache of every flag in Flags.registry from that flag's supplier, then reads this flag's supplier
 * directly.
 */
package app.core;

import app.threading.ThreadHelper;
import java.util.Iterator;
import java.util.List;

public final class ConfigFlag {
    /**
     * Shared by all flags to guard reads and writes of cachedValue.
     */
    public static final Object cacheLock = new Object();

    public final String name;
    public final Object defaultValue;

    public final ValueSupplier supplier;
    public final Object valueLock = new Object();

    /**
     * Written only during a registry refresh. Null means nothing is cached, and a supplier failure
     * also stores null.
     */
    public volatile Object cachedValue = null;

    public ConfigFlag(String name, Object defaultValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object getValue(Object override) {
        synchronized(this.valueLock) { }

        ConfigFlag flag;
        Object flagValue;
        Object value;


        if (override != null) {
            flagValue = override;
            return flagValue;
        }

        if (Platform.instance == null) {
            flagValue = defaultValue;
            return flagValue;
        }

        synchronized(cacheLock) {
            // Main-thread callers never reach the refresh below: they get the cached value, or the
            // default when nothing is cached.
            if (ThreadHelper.isMainThread()) {
                boolean isEmpty = this.cachedValue == null;
                if (isEmpty) {
                    value = defaultValue;
                } else {
                    value = this.cachedValue;
                    isEmpty = true;
                }

                if (isEmpty) {
                    return value;
                }
            }
        }

        Object value2 = null;

        try {
            // Refresh the cached values of all registered flags
            Iterator iter = ((List<ConfigFlag>) Flags.registry).iterator();

            while(true) {
                if (!iter.hasNext()) {
                    break;
                }
                flag = (ConfigFlag)iter.next();
                if (ThreadHelper.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                value2 = null;
                // A supplier that throws IllegalStateException or SecurityException leaves null
                // for its flag, so later main-thread reads of that flag fall back to its default.
                try {
                    if (flag.supplier != null) {
                        value2 = flag.supplier.get();
                    }
                } catch (IllegalStateException | SecurityException x) {
                    value2 = null;
                }

                synchronized(cacheLock) {
                    flag.cachedValue = value2;
                }
            }
        } catch (SecurityException x) {
             }



        // The returned value comes from a fresh supplier call, not from the cache just filled. If
        // that call throws either exception, the default is returned.
        if (this.supplier == null) {
            value = this.defaultValue;
        } else {
            try {
                value = this.supplier.get();
            } catch (SecurityException x) {
                value = this.defaultValue;
            } catch (IllegalStateException x) {
                value = this.defaultValue;
            }
        }

        return value;
    }

}
