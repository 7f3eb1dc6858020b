/*
 * Exercises the config fetch against the stub HTTP server that StubServer brings up once per
 * class. Each test points XPageConfigManager at a base url, asks for the two keys in KEYS, and
 * polls until the success or failure callback sets a flag. The tests check three things: values
 * fetched at the app's start can be read back through ZwwlServiceTransfer's config service, a
 * failed fetch leaves earlier values in place, and IdentifyConfig's ignore-image-code count falls
 * back to 0. The tests clear the "xpage_config" shared preferences so that a wait or a check
 * starts from empty values.
 */
package com.alvobex.xpageconfigservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvobex.passportservicecontainer.config.IdentifyConfig;
import com.sun.net.httpserver.HttpServer;
import com.sydetra.dsjyhd.ZwwlAppProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.interfaces.zwwl.ZwwlServiceTransfer;
import stubserver.StubServer;
import uniform.custom.constants.api.BaseApiConstant;

@RunWith(RobolectricTestRunner.class)
public class XPageConfigManagerTest {
    /**
     * Comma-separated list handed to fetchConfigs; the assertions read back both keys.
     */
    private static final String KEYS = "eduhd_base_config,eduhd_sydetra_share_course_config";

    @BeforeClass
    public static void server() {
        // Started before any test, so the fetches aimed at BaseApiConstant.BASEURL have something
        // to reach.
        StubServer.ensureStarted();
    }

    /** Lets the fetch that the app's start began land first, so that it can't overwrite a test's values. */
    @Before
    public void startFetchLanded() throws InterruptedException {
        // The loop polls at most 400 times at 25 ms, about 10 seconds. If the value never arrives,
        // the loop just ends and the test runs anyway.
        for (int i = 0; i < 400 && XPageConfigManager.INSTANCE.getConfig("eduhd_base_config").isEmpty(); i++) {
            Thread.sleep(25);
        }
    }

    /** Fetches keys from a server at url; returns 1 for success, -1 for failure. */
    private static int fetch(String url) throws InterruptedException {
        // init runs before every fetchConfigs call and replaces the base url, so each call
        // re-targets the same singleton.
        XPageConfigManager.INSTANCE.init(RuntimeEnvironment.getApplication(), false, "", url);
        AtomicInteger result = new AtomicInteger();
        // Success writes 1 and failure writes -1, so 0 means neither callback has fired yet.
        XPageConfigManager.INSTANCE.fetchConfigs(KEYS, () -> { result.set(1); return null; }, () -> { result.set(-1); return null; });
        // Unlike the wait in startFetchLanded, this loop also drains Robolectric's main looper
        // each round, so callbacks posted to the main thread can run. If nothing answers within
        // about 10 seconds, the method returns 0.
        for (int i = 0; i < 400 && result.get() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /**
     * Writes the JSON as config.json in a fresh temp directory and serves that directory on a free
     * port (0). Callers read the port from getAddress and must stop the server themselves.
     */
    private static HttpServer serverWith(String configJson) throws Exception {
        File dir = Files.createTempDirectory("config").toFile();
        Files.write(new File(dir, "config.json").toPath(), configJson.getBytes("UTF-8"));
        return StubServer.start(0, dir);
    }

    @Test
    public void startFetchesConfigsThatTheServiceReadsBack() throws Exception {
        // Cleared first, so the wait below ends only once this fetch has landed (and can't land in a later test).
        RuntimeEnvironment.getApplication().getSharedPreferences("xpage_config", 0).edit().clear().commit();
        // Runs the same download as the app's start, then reads the result through the service
        // interface rather than XPageConfigManager.
        ZwwlAppProxy.downloadXpageConfig();
        for (int i = 0; i < 400 && ZwwlServiceTransfer.$().getiConfig().getConfig("eduhd_sydetra_share_course_config").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected value comes from the stub's own data file, resolved against the working
        // directory, so the test follows whatever that file holds.
        String expected = com.alibaba.fastjson.JSON.parseObject(new String(Files.readAllBytes(new File("stubs/data/config.json").toPath()), "UTF-8"))
                .getString("eduhd_sydetra_share_course_config");
        assertEquals(expected, ZwwlServiceTransfer.$().getiConfig().getConfig("eduhd_sydetra_share_course_config"));
        // This count is derived from eduhd_base_config, so editing the stub data can change this
        // expectation.
        assertEquals(3, IdentifyConfig.INSTANCE.getIgnoreImageCodeCount());
        // A key that was never fetched reads back as the empty string, not null.
        assertEquals("", XPageConfigManager.INSTANCE.getConfig("never_fetched_key"));
    }

    @Test
    public void failedFetchKeepsPreviousValues() throws Exception {
        // A good fetch first, so there is a value for the failure to keep.
        assertEquals(1, fetch(BaseApiConstant.BASEURL));
        String before = XPageConfigManager.INSTANCE.getConfig("eduhd_base_config");
        // Nothing is expected to answer on port 1 of localhost, so the fetch must end in the
        // failure callback.
        assertEquals(-1, fetch("http://127.0.0.1:1/"));
        assertEquals(before, XPageConfigManager.INSTANCE.getConfig("eduhd_base_config"));
        // Rules out a pass where both reads were simply empty.
        assertTrue(!before.isEmpty());
    }

    @Test
    public void identifyCountIsZeroForAMissingOrUnparsableBaseConfig() throws Exception {
        // The key is present but its value is a plain string, so parsing it as JSON fails and the
        // count is 0 even though the fetch succeeds.
        HttpServer bad = serverWith("{\"eduhd_base_config\": \"not json\"}");
        assertEquals(1, fetch("http://127.0.0.1:" + bad.getAddress().getPort() + "/"));
        assertEquals(0, IdentifyConfig.INSTANCE.getIgnoreImageCodeCount());
        bad.stop(0);
        // An empty base url followed by clearing the preferences removes the base config entirely.
        // This is the missing case, and it must also give 0.
        XPageConfigManager.INSTANCE.init(RuntimeEnvironment.getApplication(), false, "", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("xpage_config", 0).edit().clear().commit();
        assertEquals(0, IdentifyConfig.INSTANCE.getIgnoreImageCodeCount());
    }
}
