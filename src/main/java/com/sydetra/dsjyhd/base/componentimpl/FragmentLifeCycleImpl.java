/*
 * Only logs fragment attach and detach by the name passed in; the context is not used.
 */
package com.sydetra.dsjyhd.base.componentimpl;

import android.content.Context;

import component.interfaces.IFragmentLifeCycle;
import component.toolkit.utils.LogUtils;

public class FragmentLifeCycleImpl implements IFragmentLifeCycle {
    @Override
    public void onAttach(Context context, String fragmentName) {
        LogUtils.d("attach " + fragmentName);
    }

    @Override
    public void onDetach(Context context, String fragmentName) {
        LogUtils.d("detach " + fragmentName);
    }
}
