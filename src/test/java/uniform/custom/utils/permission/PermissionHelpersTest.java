/*
 * Drives the camera, phone and storage permission helpers against Host, an activity that counts
 * its callbacks. Results are fed in by calling onRequestPermissionsResult directly with request
 * code 1024. The shadow package manager's rationale flag picks the branch taken after a denial:
 * while the system may still ask, the rationale dialog reports a denial; once it won't, the dialog
 * leads to the settings page or a retry. Dialog buttons are found through the latest dialog that
 * ShadowDialog saw.
 */
package uniform.custom.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uniform.custom.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelpersTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Serves as both the listener and the retry callback, counting each call so that tests can
     * assert how many answers a helper gave.
     */
    public static class Host extends Activity implements PermissionListener, RetryCallback {
        int granted, denied, retried;

        public void onGranted() { granted++; }

        public void onDenied() { denied++; }

        public void onRetry() { retried++; }
    }

    /**
     * JUnit builds a new test object for each test, so each test gets a fresh host with its
     * counters at zero.
     */
    private final Host host = Robolectric.setupActivity(Host.class);

    private <T extends BasePermissionRequester> T helper(T helper) {
        helper.setListener(host);
        return helper;
    }

    private void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void canAskAgain(String permission) {
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }

    @Test
    public void cameraAndPhoneHelpers_tipRequestThenGrantDenyOrDontAskAgain() {
        String[][] cases = {{Manifest.permission.CAMERA, "相机权限"}, {Manifest.permission.CALL_PHONE, "电话权限"}};
        for (String[] c : cases) {
            String[] perm = {c[0]};
            BasePermissionRequester h = helper(c[0].equals(Manifest.permission.CAMERA)
                    ? new CameraPermissionHelper(host) : new PhonePermissionHelper(host));
            h.request();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) tip.findViewById(R.id.dialog_permission_tv_content)).getText().toString().contains(c[1]));
            click(R.id.dialog_permission_tv_sure);
            assertFalse(tip.isShowing());
            // Confirming the tip is what starts the system request, for this one permission, with
            // code 1024.
            assertEquals(1024, shadowOf(host).getLastRequestedPermission().requestCode);
            assertEquals(c[0], shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

            h.onRequestPermissionsResult(1024, perm, new int[]{GRANTED});
            assertEquals(1, host.granted);
            // Denied, the system may still ask: the rationale dialog; "not now" reports the denial.
            canAskAgain(c[0]);
            h.onRequestPermissionsResult(1024, perm, new int[]{DENIED});
            click(R.id.dialog_tv_negative);
            assertEquals(1, host.denied);
            // Denied for good: the rationale dialog leads to the app's settings page.
            shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(c[0], false);
            h.onRequestPermissionsResult(1024, perm, new int[]{DENIED});
            click(R.id.dialog_tv_positive);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
            // Both helpers share the host, so the counters are cleared before the next case.
            host.granted = host.denied = 0;
        }
        // Held already: granted at once, no dialog.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Reset so that the null check below proves this request opened no dialog.
        ShadowDialog.reset();
        helper(new CameraPermissionHelper(host)).request();
        assertEquals(1, host.granted);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storageHelper_grantDenyAndDontAskAgain() {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Results are paired with these permissions by position.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, write, Manifest.permission.READ_PHONE_STATE};
        helper(new StoragePermissionHelper(host)).onRequestPermissionsResult(1024, perms, new int[]{GRANTED, GRANTED, GRANTED});
        assertEquals(1, host.granted);
        // Phone state refused (or storage refused while the system may still ask): denied.
        helper(new StoragePermissionHelper(host)).onRequestPermissionsResult(1024, perms, new int[]{GRANTED, GRANTED, DENIED});
        assertEquals(1, host.denied);
        canAskAgain(write);
        helper(new StoragePermissionHelper(host)).onRequestPermissionsResult(1024, perms, new int[]{GRANTED, DENIED, GRANTED});
        assertEquals(2, host.denied);
        // Storage refused for good: no answer yet, the rationale dialog offers the settings (retry).
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(write, false);
        helper(new StoragePermissionHelper(host)).onRequestPermissionsResult(1024, perms, new int[]{GRANTED, DENIED, GRANTED});
        assertEquals(2, host.denied);
        assertEquals(1, host.granted);
        // The positive button calls onRetry on the host instead of reporting a denial.
        click(R.id.dialog_tv_positive);
        assertEquals(1, host.retried);
        // The same helper, refused and then granted everything on a later request: granted.
        StoragePermissionHelper again = helper(new StoragePermissionHelper(host));
        again.onRequestPermissionsResult(1024, perms, new int[]{GRANTED, GRANTED, DENIED});
        again.onRequestPermissionsResult(1024, perms, new int[]{GRANTED, GRANTED, GRANTED});
        // A refusal on one request does not stick: the later all-granted request is reported as
        // granted.
        assertEquals(3, host.denied);
        assertEquals(2, host.granted);
    }
}
