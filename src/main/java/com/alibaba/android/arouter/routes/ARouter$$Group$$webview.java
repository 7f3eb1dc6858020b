/*
 * Adds three paths of the webview group, and all of them open CommonWebActivity. The class alone
 * therefore does not tell which path launched the page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import service.extension.web.CommonWebActivity;

public class ARouter$$Group$$webview implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // RouterImpl navigates to this path for every url it routes.
        atlas.put("/webview/normal", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/webview/normal", "webview", null, -1, -2147483648));
        atlas.put("/webview/hybrid", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/webview/hybrid", "webview", null, -1, -2147483648));
        atlas.put("/webview/horizontal/normal", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/webview/horizontal/normal", "webview", null, -1, -2147483648));
    }
}
