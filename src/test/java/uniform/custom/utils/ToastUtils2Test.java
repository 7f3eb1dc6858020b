/*
 * Checks that ToastUtils2 shows its text in a TextView toast view, and that a new toast cancels
 * the previous one even when the two came from different entry points.
 */
package uniform.custom.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtils2Test {

    @Test
    public void showTextShowsTheTextAndReplacesThePreviousToast() {
        ToastUtils2.showTextWithDuration("first", false);
        Toast first = ShadowToast.getLatestToast();
        ToastUtils2.showText("second");
        Toast second = ShadowToast.getLatestToast();
        assertEquals("second", ((TextView) second.getView()).getText().toString());
        assertTrue(shadowOf(first).isCancelled());
    }
}
