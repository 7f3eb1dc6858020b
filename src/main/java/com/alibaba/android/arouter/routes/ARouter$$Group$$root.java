/*
 * Maps /root/page to MainActivity under the group root, as listed in ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$root implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Lookups go by exact key, so changing this path means changing every navigation to
        // /root/page.
        atlas.put("/root/page", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/root/page", "root", null, -1, -2147483648));
    }
}
