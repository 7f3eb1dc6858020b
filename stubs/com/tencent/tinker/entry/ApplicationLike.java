/*
 * Stand-in for Tinker's ApplicationLike (the hot-fix SDK is not served): the application delegate
 * that TinkerApplication creates and forwards its lifecycle to.
 */
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {
    private final Application application;

    /**
     * Keeps only the application; Tinker's also keeps flags, start times and result intent.
     */
    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTrimMemory(int level) {
    }
}
