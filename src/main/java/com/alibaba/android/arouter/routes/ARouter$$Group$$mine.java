package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zwwl.business.mine.student.presentation.view.activity.EditStudentInfoActivity;

public class ARouter$$Group$$mine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mine/editStudent", RouteMeta.build(RouteType.ACTIVITY, EditStudentInfoActivity.class, "/mine/editStudent", "mine", null, -1, -2147483648));
    }
}
