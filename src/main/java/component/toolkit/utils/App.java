/*
 * Process-wide holder of the Application; app must be set before any helper here reads it.
 */
package component.toolkit.utils;

import android.app.Application;

/**
 * Holds the running application for code that has no context of its own.
 */
public class App {
    private static final App INSTANCE = new App();

    public Application app;

    public static App getInstance() {
        return INSTANCE;
    }
}
