/*
 * A BaseWebActivity driven by its intent: the title and url extras, no query, header shown,
 * sharing and refresh off. It also serves the page-facing calls of ZwwlView and OrderPayView: the
 * slide switch, a reused loading dialog, the status bar height, and payment, whose answer is both
 * pushed to the page and kept for a later read.
 */
package service.extension.web;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.payment.PayManager;

import service.extension.web.view.OrderPayView;
import service.extension.web.view.ZwwlView;
import service.passport.PassportManager;

import uniform.custom.widget.LoadingDialog;

/**
 * The web page of routes /webview/normal, /webview/hybrid and /webview/horizontal/normal
 * (extras title, url, check_login).
 */
public class CommonWebActivity extends BaseWebActivity implements ZwwlView, OrderPayView {
    private LoadingDialog loadingDialog;
    private String payResult;

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isHeaderHidden() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String getPageParams() {
        return null;
    }

    @Override
    protected void initData(Intent intent) {
        // A page that needs sign-in asks for it while signed out, and closes.
        if (intent.getIntExtra("check_login", 0) == 1 && !PassportManager.getInstance().isLoggedIn()) {
            PassportManager.getInstance().login(true, 5242882);
            // finish comes before super.initData, so the WebView is never set up for a closed
            // page.
            finish();
            return;
        }
        super.initData(intent);
    }

    @Override
    public void setAllowSlide(JSONObject params) {
        if (slideLayout != null) {
            // A missing isAllowSlide key reads as false and turns sliding off.
            slideLayout.setEnabled(params.getBooleanValue("isAllowSlide"));
        }
    }

    @Override
    public void showLoadingDialog(String params) {
        if (loadingDialog == null) {
            // One dialog is created on first use and reused, its message replaced each time.
            loadingDialog = createLoadingDialog(this);
        }
        loadingDialog.setMessage(params);
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** In dp, as the page measures. */
    @Override
    public String getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Pixels divided by density, rounded: 63 px at density 2.625 gives 24.
        return String.valueOf(Math.round(getResources().getDimensionPixelSize(id) / getResources().getDisplayMetrics().density));
    }

    /**
     * The pay service's answer goes back to the page under the call id "webviewPayResult" and is
     * kept for the page's webviewPayResult call.
     */
    @Override
    public void payOrder(String orderNo, String thirdOrderNo, String appId, String productName, String totalAmount) {
        PayManager.pay(this, orderNo, thirdOrderNo, appId, productName, totalAmount, (paid, msg) -> {
            // Each answer replaces the last one, as JSON such as {"paid":true,"msg":"..."}.
            payResult = new JSONObject().fluentPut("paid", paid).fluentPut("msg", msg).toJSONString();
            onJsCallback(null, "webviewPayResult", payResult);
        });
    }

    @Override
    public String getPayResult() {
        // Null until the first pay answer arrives.
        return payResult;
    }
}
