/*
 * Base activity for WebView pages: a subclass supplies title, url, query and flags, and initData
 * builds the header and WebView and loads the page. The page's calls arrive through call, run on
 * the main thread, and are routed by handle name to a static bridge method or to onExtraBridge;
 * the answer is returned at once for sync calls, or pushed later through onJsCallback.
 */
package service.extension.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import service.extension.web.bridge.SelectCourseBridge;
import service.extension.web.bridge.ZwwlBridge;
import service.web.constants.UAConstants;
import service.web.panel.BasisView;

import uniform.custom.R;
import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.BasePermissionRequester;

import zwwl.business.mine.presentation.view.webview.bridge.AgreementBridge;

/**
 * The web container: loads getPageUrl() in a WebView and hands each page call to the bridge
 * registered under its handle name, else to onExtraBridge.
 */
public abstract class BaseWebActivity extends BaseAppCompatActivity<BasePermissionRequester> implements BasisView {
    /** Name of the object the page calls: NativeBridge.call(handleName, action, sync, permissions, callId, params). */
    public static final String JS_NAME = "NativeBridge";
    /** Page function that receives async answers: (permissions, callId, result). */
    public static final String JS_CALLBACK = "window.onNativeCallback";
    /**
     * Filled once when the class loads and shared by all instances; each value is a static method
     * taking (action, sync, permissions, callId, params, activity) and returning the answer as a
     * String.
     */
    private static final Map<String, Method> BRIDGES = new HashMap<>();

    static {
        BRIDGES.put(ZwwlBridge.HANDLE_NAME, ZwwlBridge.HANDLE_METHOD);
        BRIDGES.put(SelectCourseBridge.HANDLE_NAME, SelectCourseBridge.HANDLE_METHOD);
        BRIDGES.put(AgreementBridge.HANDLE_NAME, AgreementBridge.HANDLE_METHOD);
    }

    protected WebView webView;

    protected abstract String getPageTitle();

    protected abstract boolean isShareEnabled();

    protected abstract boolean isHeaderHidden();

    protected abstract boolean isRefreshEnabled();

    protected abstract String getPageUrl();

    /** Query appended to the url, or null. */
    protected abstract String getPageParams();

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initData() {
        initData(getIntent());
    }

    protected void initData(Intent intent) {
        findViewById(R.id.web_header).setVisibility(isHeaderHidden() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.web_title)).setText(getPageTitle());
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(UAConstants.getInstance().getUserAgent(webView.getSettings().getUserAgentString()));
        webView.setWebViewClient(new WebViewClient());
        // The interface is added before loadUrl so the page's first script can already reach
        // NativeBridge.
        webView.addJavascriptInterface(this, JS_NAME);
        String url = getPageUrl(), params = getPageParams();
        // Joins the query with & when the url already has one, else with ?: page?a=1 plus b=2
        // gives page?a=1&b=2, and page plus b=2 gives page?b=2.
        webView.loadUrl(TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params);
    }

    public BasePermissionRequester createPermissionRequester() {
        return null;
    }

    @Override
    public BasePermissionRequester createPresenter() {
        return createPermissionRequester();
    }

    public BasePermissionRequester getPermissionRequester() {
        return getPresenter();
    }

    /**
     * The page's entry; runs the call on the main thread and, when sync, returns its answer.
     */
    @JavascriptInterface
    public String call(String handleName, String action, boolean sync, String permissions, String callId, String params) {
        // WebView calls this on its own background thread, so the work, including parsing params,
        // runs in a FutureTask posted to the main thread.
        FutureTask<String> task = new FutureTask<>(() -> dispatchBridge(handleName, action, sync, permissions, callId, JSON.parseObject(params)));
        runOnUiThread(task);
        try {
            // A sync call blocks until the main thread has run the task; an async call returns
            // null at once.
            return sync ? task.get() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected String dispatchBridge(String handleName, String action, boolean sync, String permissions, String callId, JSONObject params) {
        Method method = BRIDGES.get(handleName);
        if (method == null) {
            return onExtraBridge(handleName, action, sync, permissions, callId, params);
        }
        try {
            // Invoked with a null receiver, so registered methods must be static; a thrown
            // exception or a return value that is not a String ends as null.
            return (String) method.invoke(null, action, sync, permissions, callId, params, this);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Page calls under a handle name that no bridge here takes; subclasses add their own.
     */
    public String onExtraBridge(String handleName, String action, boolean sync, String permissions, String callId, JSONObject params) {
        return null;
    }

    @Override
    public void onJsCallback(String permissions, String callId, String result) {
        // Each argument is JSON-encoded into a JavaScript literal, so quotes in the values cannot
        // break the script and null stays null: callId webviewPayResult gives
        // window.onNativeCallback(null,"webviewPayResult","...").
        String js = JS_CALLBACK + "(" + JSON.toJSONString(permissions) + "," + JSON.toJSONString(callId) + "," + JSON.toJSONString(result) + ")";
        // evaluateJavascript must run on the main thread, and this may be called from another.
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }
}
