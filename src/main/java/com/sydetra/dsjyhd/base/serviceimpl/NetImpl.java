/*
 * Registers the given receiver on the Application for connectivity-change broadcasts. The caller
 * keeps the receiver and must unregister it through the Application as well.
 */
package com.sydetra.dsjyhd.base.serviceimpl;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import component.toolkit.utils.App;

import service.interfaces.zwwl.INetService;

public class NetImpl implements INetService {
    @Override
    public void registerReceiver(BroadcastReceiver receiver) {
        App.getInstance().app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
