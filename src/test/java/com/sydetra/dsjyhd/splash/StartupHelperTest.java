/*
 * Checks StartupHelper's ad filters on hand-built AdConfigEntity.Detail values. The filters are a
 * date window in Unix seconds, an optional version-code window around the running app's code, and
 * a choice among three image urls by screen shape. Robolectric qualifiers set the screen size for
 * the last check.
 */
package com.sydetra.dsjyhd.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydetra.dsjyhd.splash.data.model.AdConfigEntity;
import com.sydetra.dsjyhd.splash.presentation.view.helper.StartupHelper;

import component.toolkit.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {

    /**
     * Only the times and version bounds vary. Note that the constructor takes end before start,
     * and the end version before the start version.
     */
    private static AdConfigEntity.Detail detail(long start, long end, Integer startVer, Integer endVer) {
        return new AdConfigEntity.Detail(0, "", end, endVer, null, 5, start, startVer, null);
    }

    @Test
    public void dateRangeIsInUnixSecondsBothEndsIncluded() {
        long now = System.currentTimeMillis() / 1000;
        // A minute either side of now is in range; windows wholly past or wholly ahead are not.
        assertTrue(StartupHelper.INSTANCE.isInDateRange(detail(now - 60, now + 60, null, null)));
        assertFalse(StartupHelper.INSTANCE.isInDateRange(detail(now - 120, now - 60, null, null)));
        assertFalse(StartupHelper.INSTANCE.isInDateRange(detail(now + 60, now + 120, null, null)));
    }

    @Test
    public void versionRangeBoundsTheVersionCodeAndMissingBoundsAreOpen() {
        int code = AppUtils.getAppVersionCode();
        // Bounds equal to the running code still match, so both bounds include it.
        assertTrue(StartupHelper.INSTANCE.isVersionMatched(detail(0, 0, code, code)));
        assertTrue(StartupHelper.INSTANCE.isVersionMatched(detail(0, 0, null, null)));
        // A lower bound one above the running code, or an upper bound one below it, excludes it;
        // null leaves that side open.
        assertFalse(StartupHelper.INSTANCE.isVersionMatched(detail(0, 0, code + 1, null)));
        assertFalse(StartupHelper.INSTANCE.isVersionMatched(detail(0, 0, null, code - 1)));
    }

    @Test
    public void imageKeyFollowsTheScreensShape() {
        AdConfigEntity.Img img = new AdConfigEntity.Img("a14", "a16", "a18");
        // The shapes step through 700x900 dp (width over height about 0.78), 1280x800 (1.6) and
        // 360x640 (about 0.56), and each picks a different key.
        RuntimeEnvironment.setQualifiers("w700dp-h900dp");
        assertEquals("a14", StartupHelper.INSTANCE.getImageKey(img));
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        assertEquals("a16", StartupHelper.INSTANCE.getImageKey(img));
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        assertEquals("a18", StartupHelper.INSTANCE.getImageKey(img));
    }
}
