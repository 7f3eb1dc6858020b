/*
 * Service that opens a url from a given context.
 */
package service.interfaces;

import android.content.Context;

public interface IRouter {
    void route(Context context, String url);
}
