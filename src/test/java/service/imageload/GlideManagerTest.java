/*
 * Drives GlideManager's loads into a 300 by 200 ImageView under Robolectric with native graphics,
 * so the bitmaps have real pixels to check. Each test starts a load from HOST and then calls
 * await. await keeps idling the main looper so that results posted back to it reach the view, and
 * stops once the view holds the expected drawable type. The tests cover a plain load, a circular
 * load, a failed load that keeps its placeholder, and a rotated load whose corners are rounded by
 * a radius given in dp.
 */
package service.imageload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideManagerTest {
    /**
     * Read from the zwwl.host system property, which the test run must set. Paths are appended to
     * it directly, so it has to end with a slash.
     */
    static final String HOST = System.getProperty("zwwl.host");
    ImageView iv;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        iv = new ImageView(RuntimeEnvironment.getApplication());
        // The plain load expects a 300 by 200 bitmap, so these layout params decide the size of
        // the decoded image.
        iv.setLayoutParams(new ViewGroup.LayoutParams(300, 200));
    }

    /**
     * Polls at most 500 times with 20 ms sleeps, about ten seconds in all. On timeout it returns
     * whatever drawable is there, so the caller's cast fails rather than an assertion.
     */
    private Drawable await(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500 && !type.isInstance(iv.getDrawable()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return iv.getDrawable();
    }

    @Test
    public void loadImageShowsTheImage() throws Exception {
        // Hidden first so that the test shows loadImage itself makes the view visible.
        iv.setVisibility(View.GONE);
        GlideManager.getInstance().loadImage(HOST + "files/share_thumb.png", 0, iv, false);
        Bitmap bitmap = ((BitmapDrawable) await(BitmapDrawable.class)).getBitmap();
        assertEquals(View.VISIBLE, iv.getVisibility());
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test
    public void loadRoundImageShowsACircle() throws Exception {
        GlideManager.getInstance().loadRoundImage(HOST + "files/share_thumb.png", 0, iv);
        assertTrue(((RoundedBitmapDrawable) await(RoundedBitmapDrawable.class)).isCircular());
    }

    @Test
    public void failedLoadKeepsThePlaceholder() throws Exception {
        GlideManager.getInstance().loadImage(HOST + "files/missing.png", 2, iv, false);
        // A failure brings no drawable change to wait for, so the test idles a fixed 50 rounds,
        // about a second, before it checks.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.icon_share, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rotatedImageHasCornersRoundedByTheDpRadius() throws Exception {
        GlideManager.getInstance().loadRotatedImage(RuntimeEnvironment.getApplication(), HOST + "files/share_thumb.png", 0, iv, 10);
        // Another image with square corners, asked for right after, leaves this one's radius alone.
        GlideManager.getInstance().loadRotatedImage(RuntimeEnvironment.getApplication(), HOST + "files/share_thumb.png", 0,
                new ImageView(RuntimeEnvironment.getApplication()), 0);
        Bitmap bitmap = ((BitmapDrawable) await(BitmapDrawable.class)).getBitmap();
        // The radius in pixels is 10 dp times the density: at a density of 2 it would be 20 px.
        float radius = 10 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Corners outside the curve are transparent, while (radius, 0) on the top edge and (0,
        // radius + 1) on the left edge lie just past the curve and stay opaque.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
        assertEquals(255, Color.alpha(bitmap.getPixel((int) radius, 0)));
        assertEquals(255, Color.alpha(bitmap.getPixel(0, (int) radius + 1)));
    }
}
