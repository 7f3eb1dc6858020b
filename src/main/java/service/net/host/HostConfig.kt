package service.net.host

import component.net.host.IHostConfig
import uniform.custom.constants.AppOptions

class HostConfig : IHostConfig {

    /**
     * Always false here, with no build or preference lookup, so every caller of this config sees
     * non-debug.
     */
    override fun isDebug(): Boolean {
        return false
    }
    /**
     * h5地址。
     */
    override fun getFEOfflineHost(): String {
        return "http://fe-dev.example/"
    }

    override fun getFEOnlineHost(): String {
        // Only the online front-end host comes from shared app options; the other three hosts are
        // literal strings.
        return AppOptions.EnvironmentConfig.FE_URL_ONLINE_HOST
    }

    override fun getServerOfflineHost(): String {
        return "http://10.3.136.43:8120/"
    }
    override fun getServerOnlineHost(): String {
        return "https://server.example/api/"
    }
}
