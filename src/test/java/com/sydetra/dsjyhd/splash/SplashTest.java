/*
 * Drives SplashActivity through its start paths: the permission tip, the request and grant leading
 * to the privacy page, an agreed start whose ad is out of date, one whose ad has no image, and one
 * whose ad shows and counts down, plus the skip and ad-tap exits. Ads come from a launch-ad config
 * written straight into the "xpage_config" preferences. Its image url points at
 * BaseApiConstant.BASEURL, served by the stub server. Delays are advanced on the paused main
 * looper, so 800 ms or a three-second countdown is looper time, not wall time. setUp resets static
 * state that earlier tests leave behind.
 */
package com.sydetra.dsjyhd.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;
import com.sydetra.dsjyhd.splash.presentation.view.activity.SplashActivity;
import com.sydetra.dsjyhd.splash.presentation.view.helper.StartupHelper;

import uniform.custom.utils.ClickUtils;
import component.toolkit.utils.SPUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import service.interfaces.ServiceTransfer;
import stubserver.StubServer;
import uniform.custom.constants.api.BaseApiConstant;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The order matters, because the requested permissions are compared element by element.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * The ad's target; the tap test expects it back as the "url" extra of the page started last.
     */
    private static final String AD_URL = BaseApiConstant.BASEURL + "ad";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // The start's config fetch must have landed before a test stores its own ad config.
        for (int i = 0; i < 400 && com.alvobex.xpageconfigservice.XPageConfigManager.INSTANCE
                .getConfig("eduhd_android_sydetra_launchad_config_new").isEmpty(); i++) {
            Thread.sleep(25);
        }
        // Static state that outlives a test: the last click time, and ARouter's context (the
        // first test's application, used by navigation() without a context).
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Found by class name and forced accessible, so a change inside ARouter shows up here as a
        // reflection exception.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, app);
    }

    /**
     * Times are Unix seconds. All three image keys point at the same file, so whichever key the
     * screen shape picks loads the same image.
     */
    private void storeAdConfig(long start, long end) {
        String img = BaseApiConstant.BASEURL + "files/ad.png";
        storeAdConfig(start, end, ",\"img\":{\"img_1_14\":\"" + img + "\",\"img_1_16\":\"" + img + "\",\"img_1_18\":\"" + img + "\"}");
    }

    /**
     * imgField is spliced in raw after the url, so it must start with a comma or be empty; an
     * empty value gives an ad with no image. The single entry has an empty channel_id and a
     * three-second length.
     */
    private void storeAdConfig(long start, long end, String imgField) {
        app.getSharedPreferences("xpage_config", 0).edit().putString("eduhd_android_sydetra_launchad_config_new",
                "{\"is_config_open\":true,\"detail\":[{\"channel_id\":\"\",\"start_time\":" + start + ",\"end_time\":" + end
                        + ",\"seconds\":3,\"url\":\"" + AD_URL + "\"" + imgField + "}]}").commit();
    }

    private void agree() {
        // The same preferences file and key that the privacy page's agree call writes.
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
    }

    private String nextStarted() {
        // Pops the newest started intent, so two calls read two different starts. Null means
        // nothing more was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private SplashActivity startWithAd() throws InterruptedException {
        shadowOf(app).grantPermissions(PERMS);
        long now = System.currentTimeMillis() / 1000;
        // From a minute ago to an hour ahead, so now falls inside the range.
        storeAdConfig(now - 60, now + 3600);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView skip = splash.findViewById(R.id.tv_jump);
        // Polls in real time for up to 30 seconds, draining the looper each round, until the skip
        // label becomes visible.
        for (long end = System.currentTimeMillis() + 30000; skip.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails here, rather than later, if the ad never showed.
        assertEquals(View.VISIBLE, skip.getVisibility());
        return splash;
    }

    @Test
    public void freshStart_asksStorageAndPhone_grantLeadsToPrivacy_thenWithAgreementToMain() {
        // No agreement stored and no permissions granted: a fresh start.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ImageView logo = splash.findViewById(R.id.iv_logo);
        assertEquals(R.drawable.splash_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, splash.getWindow().getStatusBarColor());
        // The tip dialog's confirm button is what leads to the permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_permission_tv_sure).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(PERMS);
        // new int[3] holds three zeros, and PERMISSION_GRANTED is 0, so all three permissions read
        // as granted.
        splash.onRequestPermissionsResult(1024, PERMS, new int[3]);
        shadowOf(getMainLooper()).idle();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        // Without an agreement, the grant leads to the privacy page with the base api's agreement
        // url, and the splash finishes.
        assertEquals(ServiceTransfer.$().getBaseApi().buildH5Url("agreement"), privacy.getStringExtra("url"));
        assertTrue(splash.isFinishing());

        // Agreed, with an ad out of its date range: the ad fails and the splash leaves after 800 ms.
        agree();
        long now = System.currentTimeMillis() / 1000;
        // The range ended an hour ago, so now lies outside it.
        storeAdConfig(now - 7200, now - 3600);
        Robolectric.setupActivity(SplashActivity.class);
        // Nothing is started at 700 ms and MainActivity is started by 800 ms, which pins the exit
        // between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(nextStarted());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void adWithoutImage_showsTheLogoAndLeavesAfterTheFailure() {
        agree();
        shadowOf(app).grantPermissions(PERMS);
        long now = System.currentTimeMillis() / 1000;
        storeAdConfig(now - 60, now + 3600, "");
        StartupHelper.INSTANCE.init(); // as a new process reads the stored config
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Without an image, the logo stays as the shown drawable.
        assertEquals(R.drawable.splash_logo, shadowOf(((ImageView) splash.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void adCountsDownAndLeavesAtItsEnd_thenASecondStartPicksTheNoLogoLayout() throws Exception {
        agree();
        TextView skip = startWithAd().findViewById(R.id.tv_jump);
        // One second into the three-second ad, the label reads 3 and nothing has started; two more
        // seconds end the ad with MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("3 跳过", skip.getText().toString());
        assertNull(nextStarted());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), nextStarted());

        // A second start with the ad still stored shows the ad in iv_logo scaled with CENTER_CROP.
        ImageView ad = startWithAd().findViewById(R.id.iv_logo);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ad.getScaleType());
    }

    @Test
    public void skipLeavesAtOnce_andATapOnTheAdOpensTheRootPageThenTheAdUrl() throws Exception {
        agree();
        // Skip starts MainActivity at once, with no looper advance.
        startWithAd().findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());

        SplashActivity splash = startWithAd();
        // At 600 ms the ad is showing and still running when it is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        splash.findViewById(R.id.iv_logo).performClick();
        shadowOf(getMainLooper()).idle();
        // Most recent first: the ad url's page over the root page.
        assertEquals(AD_URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The tap also finishes the splash.
        assertTrue(splash.isFinishing());
    }
}
