package com.sydetra.dsjyhd.main.presentation.view.activity;

import com.sydetra.dsjyhd.R;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.BasePermissionRequester;

/**
 * The root page (route /root/page); its pages go into main_container.
 */
public class MainActivity extends BaseAppCompatActivity<BasePermissionRequester> {

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_main;
    }
}
