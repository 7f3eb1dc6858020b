/*
 * Implementers start a flow in request and receive the platform's results through the second call.
 */
package uniform.custom.utils.permission;

/**
 * A permission flow run for an activity: request starts it, the activity hands its results back.
 */
public interface PermissionRequester {
    void request();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
