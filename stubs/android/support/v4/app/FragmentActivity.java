/*
 * Stand-in for the support library's FragmentActivity (support-v4 is not on the class path): Glide 3's
 * with(...) overloads name it, so javac needs the type; the app has no such activity.
 */
package android.support.v4.app;

/**
 * Adds nothing to Activity, unlike the support library's, which adds getSupportFragmentManager and
 * more.
 */
public class FragmentActivity extends android.app.Activity {
}
