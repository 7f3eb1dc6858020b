/*
 * Dispatches web bridge actions under the name zwwl to static handlers on this class: a lookup in
 * action2Method, a reflective getMethod on first use cached in a SoftReference, then a static
 * invoke. Handlers receive a BasisView and cast it to ZwwlView themselves, so a view of another
 * type fails only when a handler runs, as an InvocationTargetException wrapping a
 * ClassCastException.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.view.ZwwlView;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class ZwwlBridge {

    public static final String HANDLE_NAME = "zwwl";

    //方法集合
    public static final Method HANDLE_METHOD = getHandleMethod();
    /**
     * Each key names a public static handler taking (String, boolean, String, String, JSONObject,
     * BasisView); adding an action needs both the entry and the method.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("isAllowSlide", new HandlerMethod("isAllowSlide", null));
            put("showLoadingDialog", new HandlerMethod("showLoadingDialog", null));
            put("hideLoadingDialog", new HandlerMethod("hideLoadingDialog", null));
            put("getStatusBarHeight", new HandlerMethod("getStatusBarHeight", null));
        }
    };


    public static String handle(String action, boolean sync, String permissions, String callId, JSONObject params, BasisView view) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            Method exMethod = handlerMethod.method == null ? null : handlerMethod.method.get();
            if (exMethod == null) {
                exMethod = ZwwlBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(exMethod);
            }
            // isAllowSlide, showLoadingDialog and hideLoadingDialog are void, so these actions
            // yield null, the same value an unknown action gets.
            return (String) exMethod.invoke(null, action, sync, permissions, callId, params, view);
        }
        return null;
    }

    private static Method getHandleMethod() {
        Method method;
        try {
            // Resolved once during class initialisation; if the lookup failed, HANDLE_METHOD stays
            // null after the stack trace is printed.
            method = ZwwlBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        return method;
    }

    public static void isAllowSlide(String action, boolean sync, String permissions, final String callId, JSONObject params, BasisView view) {
        ((ZwwlView) view).setAllowSlide(params);
    }

    public static void showLoadingDialog(String action, boolean sync, String permissions, final String callId, JSONObject params, BasisView view) {

        // A missing tips key gives null from getString, which is passed on as is.
        String tips=params.getString("tips");
        ((ZwwlView) view).showLoadingDialog(tips);
    }

    public static void hideLoadingDialog(String action, boolean sync, String permissions, final String callId, JSONObject params, BasisView view) {
        ((ZwwlView) view).hideLoadingDialog();
    }

    public static String getStatusBarHeight(String action, boolean sync, String permissions, final String callId, JSONObject params, BasisView view) {
        String result = ((ZwwlView) view).getStatusBarHeight();
        // Async calls deliver the height through onJsCallback and return an empty string instead.
        if (!sync) {
            view.onJsCallback(permissions, callId, result);
            result = "";
        }
        return result;
    }
}
