/*
 * Drives the setting, about and feedback screens under Robolectric: each test reaches its screen
 * by ARouter path, then taps views and checks texts, dialogs, toasts and started intents. open
 * routes and builds the resolved activity; waitFor polls while draining the main looper, for work
 * done on other threads; fetchUpdateConfigs loads the update and hotfix configs before an about
 * screen opens. setUp must run first in each test, moving the clock on and repointing ARouter at
 * the current application.
 */
package zwwl.business.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.xpageconfigservice.XPageConfigManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.passport.PassportManager;
import stubserver.StubServer;
import zwwl.business.mine.cutstudent.presentation.view.dialog.CutStudentDialog;
import zwwl.business.mine.presentation.view.activity.AboutActivity;
import zwwl.business.mine.presentation.view.activity.FeedBackActivity;
import zwwl.business.mine.presentation.view.activity.SettingActivity;
import zwwl.business.mine.presentation.view.webview.activity.PrivacyAgreementActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutFeedbackTest {

    /**
     * Test n idles n days: the first test starts a day into uptime and the second two days in,
     * past any tap the first one made.
     */
    private static int testsRun;

    @Before
    public void setUp() throws Exception {
        // Robolectric restarts the clock for each test: move past the first second of uptime and
        // past the taps that earlier tests left in the fast-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++testsRun));
        // ARouter keeps the first test's application for navigation() without a context
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // A static field, hence the null receiver; setAccessible lets reflection write it.
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Robolectric only records the start that ARouter makes, so the intent is read back, its class
     * checked, and handed to setup(), which runs create, start and resume; if nothing was started
     * the intent is null and getComponent throws.
     */
    static <T extends Activity> T open(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Up to 100 checks, 50 ms apart, with the main looper drained after each miss so that
     * callbacks posted by background work run; after about 5 s the final assertTrue fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** From the replacement server; waited for, so the start's own fetch is done too. */
    static void fetchUpdateConfigs() throws Exception {
        StubServer.ensureStarted();
        // Only the first callback sets it; if only the second one runs, waitFor fails after about
        // 5 s.
        boolean[] fetched = {false};
        XPageConfigManager.INSTANCE.fetchConfigs("eduhd_android_sydetra_update_config,eduhd_android_hotfix",
                () -> {
                    fetched[0] = true;
                    return null;
                }, () -> null);
        waitFor(() -> fetched[0]);
    }

    /**
     * The tests pick links by index; text that is not Spanned throws ClassCastException.
     */
    static ClickableSpan[] links(TextView view) {
        return ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
    }

    @Test
    public void settingsFollowsSignInAndLogsOutAfterConfirm() {
        SettingActivity activity = open("/mine/setting", SettingActivity.class);
        TextView logout = activity.findViewById(R.id.tv_logout);
        View modifyPhone = activity.findViewById(R.id.fl_modify_phone);
        assertEquals("立即登录", logout.getText().toString());
        assertEquals(View.GONE, modifyPhone.getVisibility());
        // Signed out, the button asks PassportManager for a sign-in, which it records as its last
        // request.
        logout.performClick();
        assertEquals("login:5242882", PassportManager.getInstance().getLastRequest());

        PassportManager.getInstance().signInForTest("u1", "token", "13800000000", "pupil", "setting");
        // Lets the screen apply the sign-in before its text and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出登录", logout.getText().toString());
        assertEquals(View.VISIBLE, modifyPhone.getVisibility());
        modifyPhone.performClick();
        assertEquals("modifyPhone:5242882", PassportManager.getInstance().getLastRequest());

        // Signed in, the same button opens a confirmation dialog; its positive button signs out
        // and the screen finishes.
        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(uniform.custom.R.id.dialog_tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PassportManager.getInstance().isLoggedIn());
        assertEquals("立即登录", logout.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndToasts() throws Exception {
        SettingActivity activity = open("/mine/setting", SettingActivity.class);
        // A nested file shows that clearing reaches subfolders of the cache dir.
        File cached = new File(activity.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        activity.findViewById(R.id.rl_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndChecksUpdateAndHotfix() throws Exception {
        // With the configs loaded, the about screen finds version 1.0.1 on offer and a hotfix
        // patch.
        fetchUpdateConfigs();
        AboutActivity activity = open("/mine/abount", AboutActivity.class);
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        TextView agreements = activity.findViewById(R.id.enter_sign);
        // The first two links, in this order, must open PrivacyAgreementActivity with URLs ending
        // in these page names.
        String[] pages = {"agreementContentHD", "agreement"};
        for (int i = 0; i < 2; i++) {
            links(agreements)[i].onClick(agreements);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("/" + pages[i]));
        }

        File patch = new File(activity.getFilesDir(), "tinker/patch.apk");
        // Deleted first, so its appearing shows that the update check fetched it, byte for byte
        // the stub server's copy.
        patch.delete();
        activity.findViewById(R.id.tv_update_version).performClick();
        TextView offer = ShadowDialog.getLatestDialog().findViewById(uniform.custom.R.id.dialog_tv_content);
        assertTrue(offer.getText().toString().startsWith("发现新版本 V1.0.1"));
        waitFor(patch::exists);
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/hotfix/patch.apk").toPath()), Files.readAllBytes(patch.toPath()));

        ShadowDialog.getLatestDialog().findViewById(uniform.custom.R.id.dialog_tv_positive).performClick();
        // The install intent follows background work; peek waits for it without taking it from the
        // queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aboutSaysSoWithoutUpdateAndOpensDevDialogOnFiveQuickTaps() throws Exception {
        fetchUpdateConfigs();
        // Empty objects overwrite both configs so that nothing is offered; commit writes
        // synchronously, before the activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("xpage_config", 0).edit()
                .putString("eduhd_android_sydetra_update_config", "{}").putString("eduhd_android_hotfix", "{}").commit();
        AboutActivity activity = open("/mine/abount", AboutActivity.class);
        View update = activity.findViewById(R.id.tv_update_version);
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CutStudentDialog);
        // Four more taps with no clock advanced make five quick taps, which open CutStudentDialog.
        for (int i = 0; i < 4; i++) {
            update.performClick();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof CutStudentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackDialsTheNumberInItsText() {
        FeedBackActivity activity = open("/mine/feedBack", FeedBackActivity.class);
        TextView text = activity.findViewById(R.id.tv_feed_des);
        assertTrue(text.getText().toString().contains("400-000-0000"));
        // ACTION_DIAL opens the dialer with the number and needs no call permission; the start is
        // recorded on the activity's shadow.
        links(text)[0].onClick(text);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
