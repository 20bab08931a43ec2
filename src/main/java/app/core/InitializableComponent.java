/*
 * Base component that increments the context's startCount when constructed. initialize throws if
 * called again after success. When performInit returns false, the context's initCounter is
 * incremented and the component is marked initialized. A true return leaves it uninitialized, so
 * checkInitialized keeps throwing until a later call succeeds.
 */
package app.core;

public abstract class InitializableComponent extends ComponentBase
{
    public boolean initialized;

    public InitializableComponent(AppContext appContext)
    {
        super(appContext);

        ((AppContext)(((ComponentBase)(this)).context)).startCount++;
    }

    public final void checkInitialized()
    {
        if (!initialized)
        {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize()
    {
        if (initialized)
        {
            throw new IllegalStateException("Can't initialize twice");
        }

        if(!performInit()) {
            ((AppContext)(((ComponentBase)(this)).context)).initCounter.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean performInit();
}
