/*
 * Reads a host override once at class load; host() returns it for every name when set.
 */
package uniform.custom.constants;

public class AppOptions {
    /**
     * The setting that points every host of the app at one server, e.g.
     * -Dzwwl.host=http://127.0.0.1:18080/ for the replacement server in stubs/. Unset, each host
     * stays as the code names it.
     */
    public static final String HOST_SETTING = System.getProperty("zwwl.host", "");

    public static String host(String named) {
        return HOST_SETTING.isEmpty() ? named : HOST_SETTING;
    }

    public static class EnvironmentConfig {
        /**
         * Fixed at load, so set the property before first use.
         */
        public static final String FE_URL_ONLINE_HOST = host("https://fe.example/");
    }
}
