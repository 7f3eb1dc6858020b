/*
 * Picks the API and web base URLs once at class load from HostConfig's debug flag; they stay fixed
 * for the process.
 */
package uniform.custom.constants.api;

import component.net.host.IHostConfig;
import service.net.host.HostConfig;

public class BaseApiConstant {
    private static final IHostConfig HOST = new HostConfig();
    public static final String BASEURL = HOST.isDebug() ? HOST.getServerOfflineHost() : HOST.getServerOnlineHost();
    public static final String H5_BASEURL = HOST.isDebug() ? HOST.getFEOfflineHost() : HOST.getFEOnlineHost();
}
