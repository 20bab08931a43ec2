// Stand-in for the Google Analytics for Firebase measurement component base class (gms internal, not served): it holds the app context.
package app.core;

public abstract class ComponentBase {
    public final Object context;

    public ComponentBase(AppContext appContext) {
        this.context = appContext;
    }
}
