/*
 * Checks what the application's start has already done by the time the test runs: the global app
 * holder, the net and base-api services, and the route table. It then registers one listener for
 * event codes 4 and 1002 and takes MainActivity from setup to stop. After the looper drains, it
 * expects exactly those two codes in that order.
 */
package com.sydetra.dsjyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydetra.dsjyhd.base.serviceimpl.BaseApiImpl;
import com.sydetra.dsjyhd.base.serviceimpl.NetImpl;
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.interfaces.ServiceTransfer;
import service.interfaces.zwwl.ZwwlServiceTransfer;

/**
 * The manifest's ZwwlApp starts ZwwlAppProxy, which registers the app's parts and routes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersServicesRoutesAndFrontBackEvents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZwwlApp);
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance().app);
        assertTrue(ZwwlServiceTransfer.$().getiNetService() instanceof NetImpl);
        assertTrue(ServiceTransfer.$().getBaseApi() instanceof BaseApiImpl);

        Postcard postcard = ARouter.getInstance().build("/root/page");
        // build only makes a Postcard for the path; completion resolves it against the loaded
        // route table, which fills in the destination.
        LogisticsCenter.completion(postcard);
        assertEquals(MainActivity.class, postcard.getDestination());

        final List<Integer> events = new ArrayList<>();
        // One listener for both codes, so the list records their relative order.
        EventListener listener = event -> events.add(event.getCode());
        EventDispatcher.getInstance().registerListener(4, listener);
        EventDispatcher.getInstance().registerListener(1002, listener);
        // setup brings the activity to the front and stop sends it to the back, which should raise
        // 4 and then 1002.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        // Events posted to the main looper run here, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two entries are expected, so a duplicate or extra event fails the check.
        assertEquals(List.of(4, 1002), events);
    }
}
