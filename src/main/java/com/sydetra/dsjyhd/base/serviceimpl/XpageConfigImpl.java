/*
 * Passes the key to XPageConfigManager.getConfig, so it sees only values that have already been
 * fetched.
 */
package com.sydetra.dsjyhd.base.serviceimpl;

import com.alvobex.xpageconfigservice.XPageConfigManager;

import service.interfaces.zwwl.IXpageConfigService;

public class XpageConfigImpl implements IXpageConfigService {
    @Override
    public String getConfig(String key) {
        return XPageConfigManager.INSTANCE.getConfig(key);
    }
}
