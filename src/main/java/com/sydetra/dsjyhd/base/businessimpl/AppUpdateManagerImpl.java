/*
 * Answers update checks from cached remote config: it reads the update config string from
 * XPageConfigManager, parses it with fastjson into an XPageUpdateEntity and hands that to
 * ForceUpdatePresenter. When a callback is given, empty config, a null parse result or a parse
 * exception each report (false, false).
 */
package com.sydetra.dsjyhd.base.businessimpl;

import android.text.TextUtils;

import business.interfaces.IAppUpdateManager;

import com.alibaba.fastjson.JSON;
import com.alvobex.xpageconfigservice.XPageConfigManager;

import zwwl.business.update.force.data.model.XPageUpdateEntity;
import zwwl.business.update.force.presentation.presenter.ForceUpdatePresenter;

public class AppUpdateManagerImpl implements
        IAppUpdateManager {
    @Override
    public void checkUpdate(UpdateManagerCallBack callBack) {
        String appUpdateInfo = XPageConfigManager.INSTANCE
                .getConfig("eduhd_android_sydetra_update_config");
        // The early return is taken only when a callback exists; with a null callback an empty
        // config goes on to parsing.
        if (TextUtils.isEmpty(appUpdateInfo) && callBack!= null){
            callBack.updateCallBack(false,false);
            return;
        }
        try {
            XPageUpdateEntity xPageUpdateEntity = JSON
                    .parseObject(appUpdateInfo,
                            XPageUpdateEntity.class);
            if (xPageUpdateEntity == null && callBack!= null){
                callBack.updateCallBack(false,false);
                return;
            }
            ForceUpdatePresenter.getInstance().checkUpdate(xPageUpdateEntity,callBack);
        }catch (Exception ex){
            ex.printStackTrace();
            if (callBack!= null){
                callBack.updateCallBack(false,false);
            }
        }
    }

    /**
     * The course config string is returned unparsed, and callers parse it themselves.
     */
    @Override
    public String getSelectCourseConfig() {
       return XPageConfigManager.INSTANCE
                .getConfig("eduhd_android_sydetra_course_config");
    }

}
