/*
 * Singleton building the web user agent string from the system agent.
 */
package service.web.constants;

import component.toolkit.utils.AppUtils;

/**
 * The user agent of the app's web pages: the system's, then the core and app descriptions that
 * the app sets at start, then the app's version.
 */
public class UAConstants {
    private static final UAConstants INSTANCE = new UAConstants();
    private String coreDesc = "";
    private String uaDesc = "";

    public static UAConstants getInstance() {
        return INSTANCE;
    }

    public String getUserAgent(String systemUserAgent) {
        // Parts are joined with no separator; with both descriptions empty, agent S and version
        // 2.0 give S/2.0.
        return systemUserAgent + coreDesc + uaDesc + "/" + AppUtils.getAppVersionName();
    }
}
