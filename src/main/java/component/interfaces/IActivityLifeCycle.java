/*
 * Callbacks a component implements to follow an activity's lifecycle and results, each call
 * receiving the activity it concerns.
 */
package component.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface IActivityLifeCycle {
    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
