/*
 * Gives fixed web and server hosts for offline and online use and always reports a non-debug
 * build. The online web host comes straight from an AppOptions constant, and the other three pass
 * through AppOptions.host.
 */
package service.net.host

import component.net.host.IHostConfig
import uniform.custom.constants.AppOptions

class HostConfig : IHostConfig {

    override fun isDebug(): Boolean {
        return false
    }
    /**
     * h5地址。
     */
    override fun getFEOfflineHost(): String {
        return AppOptions.host("http://fe-dev.example/")
    }

    override fun getFEOnlineHost(): String {
        return AppOptions.EnvironmentConfig.FE_URL_ONLINE_HOST
    }

    override fun getServerOfflineHost(): String {
        return AppOptions.host("http://10.3.136.43:8120/")
    }
    override fun getServerOnlineHost(): String {
        return AppOptions.host("https://server.example/api/")
    }
}
