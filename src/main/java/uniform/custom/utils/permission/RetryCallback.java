/*
 * Host-activity hook that the storage rationale dialog's positive button invokes to retry.
 */
package uniform.custom.utils.permission;

public interface RetryCallback {
    void onRetry();
}
