/*
 * A single shared instance wraps one ComponentTransfer. setImpl records which implementation class
 * serves a module name, and getImpl and the typed getters look that name up there. A getter
 * therefore works only after setImpl has run with the same name.
 */
package business.interfaces;

import component.interfaces.ComponentTransfer;

/**
 * The registry of the business modules, filled by name at start.
 */
public final class BusinessTransfer {
    private static final BusinessTransfer INSTANCE = new BusinessTransfer();
    private final ComponentTransfer registry = new ComponentTransfer();

    public static BusinessTransfer $() {
        return INSTANCE;
    }

    public void setImpl(String name, String implClassName) {
        registry.setImplClassName(name, implClassName);
    }

    public <T> T getImpl(String name) {
        return registry.getImpl(name);
    }

    /**
     * Each getter passes a fixed name, and it must match the name given to setImpl for that module
     * exactly.
     */
    public IAppUpdateManager getUpdate() {
        return getImpl("updateManager");
    }

    public IHotfixBusiness getHotfixBusiness() {
        return getImpl("hotfix");
    }

    public IMagicSpaceBusiness getMagicSpaceBusiness() {
        return getImpl("magicSpace");
    }

    public IVideoManger getVideoPlayer() {
        return getImpl("videoPlayer");
    }
}
