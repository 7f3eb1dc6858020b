/*
 * Component that hands out the running Application instance.
 */
package component.interfaces;

import android.app.Application;

public interface IAppContext {
    Application getApplication();
}
