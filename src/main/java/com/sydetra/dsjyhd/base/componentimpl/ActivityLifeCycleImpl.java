/*
 * Logs each created activity, records the resumed one in ActivityTracker, and clears that record
 * when the same activity is destroyed. The other hooks do nothing.
 */
package com.sydetra.dsjyhd.base.componentimpl;

import android.app.Activity;
import android.content.Intent;

import component.interfaces.IActivityLifeCycle;
import component.toolkit.utils.LogUtils;

import uniform.custom.lifecycle.ActivityTracker;

/**
 * Follows the app's screens: the one resumed last is the current activity.
 */
public class ActivityLifeCycleImpl implements IActivityLifeCycle {
    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("onCreate " + activity.getClass().getSimpleName());
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        ActivityTracker.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // The comparison is by identity, so destroying an older activity after a newer one resumed
        // keeps the newer one as current. For example, if A resumes, then B resumes, then A is
        // destroyed, B stays current.
        if (ActivityTracker.getInstance().getCurrentActivity() == activity) {
            // Clearing drops the tracker's reference to the destroyed activity.
            ActivityTracker.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
