/*
 * Stand-in for the support library's android.support.v4.app.ActivityCompat, which ARouter 1.5.2
 * calls to start activities (its pom names support-v4, which the build leaves out). Only the two
 * methods that ARouter calls, each handing to androidx.core.app.ActivityCompat.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Unlike the support library's class, this one does not extend ContextCompat.
 */
public class ActivityCompat {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }
}
