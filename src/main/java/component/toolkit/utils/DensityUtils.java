package component.toolkit.utils;

/**
 * dp to px with the application's display density, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = App.getInstance().app.getResources().getDisplayMetrics().density;
        // Adds 0.5 away from zero before truncating: 10 dp at density 2.75 gives 28, and -10 dp
        // gives -28.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
