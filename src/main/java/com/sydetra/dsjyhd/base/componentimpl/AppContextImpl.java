/*
 * Returns the Application held by App's shared instance.
 */
package com.sydetra.dsjyhd.base.componentimpl;

import android.app.Application;

import component.interfaces.IAppContext;
import component.toolkit.utils.App;

public class AppContextImpl implements IAppContext {
    @Override
    public Application getApplication() {
        return App.getInstance().app;
    }
}
