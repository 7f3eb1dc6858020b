/*
 * Routes a web page's "edit_student_info" bridge calls to a StudentInfoCallback by reflection.
 * HANDLE_METHOD is the reflected handle method that the host activity invokes. handle finds the
 * action in a fixed table, resolves the public static method of the same name on first use, caches
 * it behind a soft reference and calls it with the page's six arguments.
 */
package zwwl.business.mine.student.presentation.view.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import uniform.custom.utils.ToastUtils2;

import zwwl.business.mine.student.presentation.view.callback.StudentInfoCallback;

public class EditStudentInfoBridge {

    /**
     * Keys are the action names the page sends. Each value names a static method below and starts
     * with no cached Method.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {{
        put("selectPictures", new HandlerMethod("selectPictures", null));
        put("saveStudentInfo", new HandlerMethod("saveStudentInfo", null));
        put("nativeTips", new HandlerMethod("nativeTips", null));
    }};
    public static final String HANDLE_NAME = "edit_student_info";
    public static final Method HANDLE_METHOD;

    static {
        Method method;
        try {
            // If this lookup fails, HANDLE_METHOD is null, and the host's invoke throws; the
            // host's catch then falls back to the base bridge.
            method = EditStudentInfoBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, StudentInfoCallback.class);
        } catch (NoSuchMethodException e) {
            method = null;
            e.printStackTrace();
        }

        HANDLE_METHOD = method;
    }

    public static String handle(String action, boolean sync, String permissions, String callId, JSONObject params,
                                StudentInfoCallback provider) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {
            // A cleared soft reference reads as null, so the method is looked up again.
            Method method = handlerMethod.method == null ? null : handlerMethod.method.get();
            if (method == null) {
                // A handler that is not public static with exactly these parameters makes
                // getMethod throw NoSuchMethodException out of handle.
                method = EditStudentInfoBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class,
                        String.class, JSONObject.class, StudentInfoCallback.class);
                handlerMethod.method = new SoftReference<>(method);

            }

            // Every handler here is void, so handle always returns null for known actions.
            return (String) method.invoke(null, action, sync, permissions, callId, params, provider);
        }

        // Unknown actions return null without calling the provider.
        return null;
    }

    public static void selectPictures(String action, boolean sync, String permissions, String callId, JSONObject params, StudentInfoCallback provider) {
        // The page's permissions and callId are kept as the front and back picture strings.
        provider.onPicturesSelected(permissions, callId);

    }

    public static void saveStudentInfo(String action, boolean sync, String permissions, String callId, JSONObject params, StudentInfoCallback provider) {
        provider.onSaveRequested();
    }

    public static void nativeTips(String action, boolean sync, String permissions, String callId, JSONObject params, StudentInfoCallback provider) {
        // params must carry "tips". Without it, get returns null and toString throws, and
        // onExtraBridge catches and prints that exception.
        ToastUtils2.showText(params.get("tips").toString());

    }
}
