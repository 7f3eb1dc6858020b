/*
 * Adds the four pages of the mine group to the route table, each an activity keyed by its full
 * path. ARouter$$Root$$app maps the group name mine to this class, so these entries are loaded
 * through that group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zwwl.business.mine.presentation.view.activity.AboutActivity;
import zwwl.business.mine.presentation.view.activity.FeedBackActivity;
import zwwl.business.mine.presentation.view.activity.SettingActivity;
import zwwl.business.mine.student.presentation.view.activity.EditStudentInfoActivity;

public class ARouter$$Group$$mine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key and the path argument must be identical, and the group argument must equal the
        // first path segment, mine. The trailing arguments are the same for every route.
        atlas.put("/mine/editStudent", RouteMeta.build(RouteType.ACTIVITY, EditStudentInfoActivity.class, "/mine/editStudent", "mine", null, -1, -2147483648));
        atlas.put("/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/setting", "mine", null, -1, -2147483648));
        // The path is spelled /mine/abount, so navigation must use that exact spelling.
        atlas.put("/mine/abount", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/mine/abount", "mine", null, -1, -2147483648));
        atlas.put("/mine/feedBack", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/mine/feedBack", "mine", null, -1, -2147483648));
    }
}
