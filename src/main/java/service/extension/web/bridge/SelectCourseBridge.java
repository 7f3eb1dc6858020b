/*
 * Routes a named order-payment web bridge action to a static handler on this class, found by
 * reflection. handle looks the action up in action2Method, resolves the matching public static
 * method with the OrderPayView signature on first use, keeps it in a soft reference so a cleared
 * entry is resolved again, and invokes it. HANDLE_METHOD exposes handle itself as a Method for a
 * caller that dispatches by reflection.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.view.OrderPayView;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class SelectCourseBridge {

    public static final String HANDLE_NAME = "OrderBusiness";

    //方法集合
    public static final Method HANDLE_METHOD = getHandleMethod();
    /**
     * Maps action name to handler; each key must equal a public static method name with the
     * six-parameter OrderPayView signature, or handle throws NoSuchMethodException.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("orderPay", new HandlerMethod("orderPay", null));
            put("webviewPayResult", new HandlerMethod("webviewPayResult", null));
        }
    };


    public static String handle(String action, boolean sync, String permissions, String callId, JSONObject params, BasisView view) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            Method exMethod = handlerMethod.method == null ? null : handlerMethod.method.get();
            if (exMethod == null) {
                exMethod = SelectCourseBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, OrderPayView.class);
                handlerMethod.method = new SoftReference<>(exMethod);
            }
            // A void handler such as orderPay makes invoke return null, so the cast gives null; a
            // view that is not an OrderPayView makes invoke throw IllegalArgumentException.
            return (String) exMethod.invoke(null, action, sync, permissions, callId, params, view);
        }
        // Unknown actions return null.
        return null;
    }

    private static Method getHandleMethod() {
        Method method;
        try {
            method = SelectCourseBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        return method;
    }

    public static void orderPay(String action, boolean sync, String permissions, final String callId, JSONObject params, OrderPayView view) {
        view.payOrder(params.getString("order_no"), params.getString("third_order_no"), params.getString("app_id"), params.getString("product_name"), params.getString("order_price"));
    }

    /** Answers with the last orderPay's result: returned when sync, else through the JS callback. */
    public static String webviewPayResult(String action, boolean sync, String permissions, final String callId, JSONObject params, OrderPayView view) {
        String result = view.getPayResult();
        if (!sync) {
            view.onJsCallback(permissions, callId, result);
            // In async mode the result has already gone through the callback, so an empty string
            // is returned, not the null an unknown action gets.
            result = "";
        }
        return result;
    }
}
