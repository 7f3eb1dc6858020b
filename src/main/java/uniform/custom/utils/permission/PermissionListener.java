package uniform.custom.utils.permission;

/**
 * Receives the outcome of a requester's permission flow.
 */
public interface PermissionListener {

    void onGranted();

    void onDenied();
}
