/*
 * Adds the single route of the privacy group, /privacy/agreement, which opens its agreement
 * activity. The root table maps privacy to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zwwl.business.mine.presentation.view.webview.activity.PrivacyAgreementActivity;

public class ARouter$$Group$$privacy implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Same argument pattern as the other groups: the path twice, then the group name privacy.
        atlas.put("/privacy/agreement", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementActivity.class, "/privacy/agreement", "privacy", null, -1, -2147483648));
    }
}
