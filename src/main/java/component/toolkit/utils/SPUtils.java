/*
 * Caches one lightweight wrapper per preferences file name; each wrapper holds only the name and
 * fetches the SharedPreferences from App's application on every call, so the application must be
 * set first.
 */
package component.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of the application, one instance per file name.
 */
public class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();
    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    /**
     * Synchronized so two threads asking for a new name share one wrapper.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SPUtils(name);
            INSTANCES.put(name, sp);
        }
        return sp;
    }

    private SharedPreferences sp() {
        return App.getInstance().app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
