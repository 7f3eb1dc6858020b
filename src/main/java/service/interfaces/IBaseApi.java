/*
 * Service giving h5 page urls and the common request parameters for the app's server.
 */
package service.interfaces;

import java.util.Map;

public interface IBaseApi {
    /**
     * The url of the app's h5 page with that name.
     */
    String buildH5Url(String page);

    /**
     * The parameters sent with every request to the app's server.
     */
    Map<String, String> getCommonParamsMap();
}
