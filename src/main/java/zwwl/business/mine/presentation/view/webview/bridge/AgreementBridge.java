/*
 * Routes a web page's "agreePro" bridge calls to native code by reflection. HANDLE_METHOD holds
 * the public handle method so a host can invoke it by name; handle looks the action up in a fixed
 * table, resolves the static method of that name on first use, caches it behind a soft reference
 * and calls it with the same six arguments.
 */
package zwwl.business.mine.presentation.view.webview.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import zwwl.business.mine.presentation.view.webview.callback.AgreementCallback;

public class AgreementBridge {

    /**
     * Only "agree" is registered, and its entry starts with no cached Method, so it is resolved on
     * the first call.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {{
        put("agree", new HandlerMethod("agree", null));
    }};
    public static final String HANDLE_NAME = "agreePro";
    public static final Method HANDLE_METHOD;

    static {
        Method method;
        try {
            method = AgreementBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, AgreementCallback.class);
        } catch (NoSuchMethodException e) {
            method = null;
            e.printStackTrace();
        }

        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean sync, String permissions, String callId, JSONObject params,
                              AgreementCallback provider) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {
            // The garbage collector can clear the soft reference, so a null here means the method
            // is looked up again.
            Method method = handlerMethod.method == null ? null : handlerMethod.method.get();
            if (method == null) {
                // A handler in the table that is not public static with exactly this six-argument
                // signature makes getMethod throw NoSuchMethodException out of handle.
                method = AgreementBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class,
                        String.class, JSONObject.class, AgreementCallback.class);
                handlerMethod.method = new SoftReference<>(method);

            }

            // Handlers returning void give null here, so "agree" returns null just like an unknown
            // action.
            return (String) method.invoke(null, action, sync, permissions, callId, params, provider);
        }

        // Unknown actions return null without touching the provider.
        return null;
    }

    public static void agree(String action, boolean sync, String permissions, String callId, JSONObject params, AgreementCallback provider){
        provider.onAgree();
    }
}
