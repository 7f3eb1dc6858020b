/*
 * Builds H5 page urls by appending the page name to H5_BASEURL. Also builds the map of app and
 * device parameters: version, os, SDK level, model and market channel.
 */
package com.sydetra.dsjyhd.base.serviceimpl;

import android.os.Build;

import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import service.interfaces.IBaseApi;

import uniform.custom.constants.api.BaseApiConstant;

public class BaseApiImpl implements IBaseApi {
    @Override
    public String buildH5Url(String page) {
        // No separator is added, so a page named about.html yields H5_BASEURL followed directly by
        // about.html.
        return BaseApiConstant.H5_BASEURL + page;
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        // A new map is built on each call, so callers may change it. os_version is the SDK level
        // number, for example 30.
        Map<String, String> params = new HashMap<>();
        params.put("app_version", AppUtils.getAppVersionName());
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // String.valueOf turns a null MODEL into the text null.
        params.put("model", String.valueOf(Build.MODEL));
        params.put("channel", MarketChannelHelper.getInstance(App.getInstance().app).getChannelID());
        return params;
    }
}
