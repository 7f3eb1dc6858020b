/*
 * Looks up the app's services under the fixed names baseApi, router and passport, through a
 * private ComponentTransfer instance.
 */
package service.interfaces;

import component.interfaces.ComponentTransfer;

/**
 * The registry of the app's services, filled by name at start.
 */
public final class ServiceTransfer {
    private static final ServiceTransfer INSTANCE = new ServiceTransfer();
    /**
     * Separate from ComponentTransfer.getInstance(), so names registered there are not seen here,
     * and the reverse.
     */
    private final ComponentTransfer registry = new ComponentTransfer();

    public static ServiceTransfer $() {
        return INSTANCE;
    }

    public void setImplClassName(String name, String implClassName) {
        registry.setImplClassName(name, implClassName);
    }

    public IBaseApi getBaseApi() {
        return registry.getImpl("baseApi");
    }

    public IRouter getRouter() {
        return registry.getImpl("router");
    }

    public IPassport getPassport() {
        return registry.getImpl("passport");
    }
}
