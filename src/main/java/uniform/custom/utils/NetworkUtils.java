package uniform.custom.utils;

public class NetworkUtils {
    public static boolean isNetworkUnavailable() {
        return !component.toolkit.utils.NetworkUtils.isNetworkAvailable();
    }
}
