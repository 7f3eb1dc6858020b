/*
 * Maps names to implementation class names and creates each implementation by reflection on first
 * lookup, caching one instance per name. Registering a name again drops its cached instance, so
 * the next lookup builds the new class.
 */
package component.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of component implementations: a name maps to a class name, created on first use.
 */
public class ComponentTransfer {
    private static final ComponentTransfer INSTANCE = new ComponentTransfer();
    private final Map<String, String> classNames = new HashMap<>();
    /**
     * Instances created so far, keyed by the same names; an entry lives until its name is
     * registered again.
     */
    private final Map<String, Object> impls = new HashMap<>();

    public static ComponentTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized void setImplClassName(String name, String implClassName) {
        classNames.put(name, implClassName);
        impls.remove(name);
    }

    /**
     * The instance registered under name; an unregistered name, or a class that cannot be
     * created, throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getImpl(String name) {
        Object impl = impls.get(name);
        if (impl == null) {
            String className = classNames.get(name);
            try {
                // The class needs a public no-argument constructor.
                impl = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no implementation for " + name + ": " + className, e);
            }
            impls.put(name, impl);
        }
        // The cast is unchecked: a wrong type surfaces as ClassCastException where the caller
        // assigns the result, as in the typed getters below.
        return (T) impl;
    }

    public IActivityLifeCycle getActivityLifeCycle(String name) {
        return getImpl(name);
    }

    public IFragmentLifeCycle getFragmentLifeCycle(String name) {
        return getImpl(name);
    }

    public IAppContext getAppContext(String name) {
        return getImpl(name);
    }
}
