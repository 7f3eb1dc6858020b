/*
 * Lists the four route groups (root, webview, privacy and mine) with the class that fills each
 * one. A new group class takes effect only once it is added here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, by the first segment of the path.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Each key must equal the group argument that its class passes to RouteMeta.build.
        routes.put("root", ARouter$$Group$$root.class);
        routes.put("webview", ARouter$$Group$$webview.class);
        routes.put("privacy", ARouter$$Group$$privacy.class);
        routes.put("mine", ARouter$$Group$$mine.class);
    }
}
