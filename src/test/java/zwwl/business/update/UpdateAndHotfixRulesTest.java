/*
 * Checks update and hotfix rules below the screens: how compareVersion orders version names, when
 * ForceUpdatePresenter offers and forces an update (reported through its callback and its dialog),
 * and that HotfixManager downloads nothing for configs it cannot use.
 */
package zwwl.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zwwl.business.update.force.presentation.presenter.ForceUpdatePresenter.compareVersion;

import android.os.Looper;
import android.view.View;

import business.interfaces.IAppUpdateManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uniform.custom.R;
import zwwl.business.hotfix.HotfixManager;
import zwwl.business.mine.presentation.view.activity.AboutActivity;
import zwwl.business.update.force.data.model.XPageUpdateEntity;
import zwwl.business.update.force.presentation.presenter.ForceUpdatePresenter;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndHotfixRulesTest {

    @Test
    public void comparesVersionNamesPartByPartAsNumbers() {
        // 10 beats 9 as a number, though '1' sorts before '9' as text; 1.0 equals 1.0.0, as if
        // missing parts were 0.
        assertTrue(compareVersion("1.10.0", "1.9.9") > 0);
        assertTrue(compareVersion("1.0.0", "1.0.1") < 0);
        assertEquals(0, compareVersion("1.0", "1.0.0"));
        // A null or non-numeric name compares as equal instead of throwing.
        assertEquals(0, compareVersion(null, "0.x"));
    }

    @Test
    public void onlyANewerVersionIsOfferedAndForcedOnlyWhenTheConfigSaysSo() {
        Robolectric.buildActivity(AboutActivity.class).setup();
        boolean[] told = new boolean[2];
        IAppUpdateManager.UpdateManagerCallBack callBack = (hasUpdate, isForce) -> {
            told[0] = hasUpdate;
            told[1] = isForce;
        };
        // Equal to the version the about screen shows as V1.0.0, so it is not offered even with
        // true as the second argument, and no dialog appears.
        ForceUpdatePresenter.getInstance().checkUpdate(new XPageUpdateEntity("1.0.0", true, "update/app.apk", null), callBack);
        assertFalse(told[0] || told[1]);
        assertNull(ShadowDialog.getLatestDialog());

        // 1.1 is newer, so both callback values are true, and the dialog gives no way to decline:
        // its negative button is gone and it is not cancelable.
        ForceUpdatePresenter.getInstance().checkUpdate(new XPageUpdateEntity("1.1", true, "update/app.apk", null), callBack);
        assertTrue(told[0] && told[1]);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_negative).getVisibility());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void hotfixSkipsUnlistedVersionsAndUnreadableConfig() throws Exception {
        stubserver.StubServer.ensureStarted();
        File patch = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tinker/patch.apk");
        HotfixManager.checkHotfix("{\"2.0.0\": \"hotfix/patch.apk\"}", "1.0.0");
        HotfixManager.checkHotfix("", "1.0.0");
        HotfixManager.checkHotfix("not json", "1.0.0");
        // The sleep and idle give any started download time to land before the file is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(patch.exists());
    }
}
