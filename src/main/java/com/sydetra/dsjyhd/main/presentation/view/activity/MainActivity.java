/*
 * Places a MineFragment into main_container, and its arguments tell it whether to offer course
 * selection. Listens for event 1001 to show or hide the eye-protect layer until the activity is
 * destroyed.
 */
package com.sydetra.dsjyhd.main.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import com.sydetra.dsjyhd.R;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.BasePermissionRequester;

import zwwl.business.mine.presentation.view.fragment.MineFragment;

/**
 * The root page (route /root/page); its pages go into main_container.
 */
public class MainActivity extends BaseAppCompatActivity<BasePermissionRequester> implements EventListener {

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Shows the mine page, with the course links when the course config is present, and follows
     * the keep-eye switch (event 1001).
     */
    @Override
    protected void initData() {
        MineFragment mineFragment = new MineFragment();
        Bundle arguments = new Bundle();
        // Needs the updateManager module registered in BusinessTransfer. Only a non-empty course
        // config string turns the flag on.
        arguments.putBoolean(MineFragment.SHOW_SELECT_COURSE, !TextUtils.isEmpty(BusinessTransfer.$().getUpdate().getSelectCourseConfig()));
        mineFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, mineFragment).commit();
        // This registration pairs with the unregister in onDestroy, so the dispatcher does not
        // keep a destroyed activity.
        EventDispatcher.getInstance().registerListener(1001, this);
    }

    @Override
    public void onEvent(Event<?> event) {
        // Only Boolean true shows the layer; false, null or any other data hides it.
        if (Boolean.TRUE.equals(event.getData())) {
            showEyeProtect();
        } else {
            hideEyeProtect();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventDispatcher.getInstance().unregisterListener(1001, this);
        super.onDestroy();
    }
}
