package com.sydetra.dsjyhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Temporary build smoke test: the aapt-made R and resource apk reach Robolectric.
 * Replaced by the app-start test once ZwwlApp compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildSmokeTest {

    @Test
    public void readsTheAppsResourceApk() {
        assertEquals("示例学堂HD", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
