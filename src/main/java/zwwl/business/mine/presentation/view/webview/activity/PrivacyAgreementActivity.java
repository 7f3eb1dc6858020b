/*
 * A web page that shows the privacy agreement. It reads the URL, whether the header is hidden, and
 * the back-button flag from the intent; turns off sharing and pull-to-refresh; and gives no fixed
 * title. When the page reports agreement, onAgree saves the acceptance, opens MainActivity and
 * finishes this page.
 */
package zwwl.business.mine.presentation.view.webview.activity;

import android.content.Intent;

import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;

import component.toolkit.utils.SPUtils;

import service.extension.web.BaseWebActivity;

import zwwl.business.mine.presentation.view.webview.callback.AgreementCallback;

/**
 * The privacy agreement page (route /privacy/agreement; extras url, hideheader, is_display_back,
 * the last handed to the page as a query parameter).
 */
public class PrivacyAgreementActivity extends BaseWebActivity implements AgreementCallback {

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isHeaderHidden() {
        return getIntent().getBooleanExtra("hideheader", false);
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
        // A missing extra reads as false, so the page always receives "is_display_back=false" or
        // "is_display_back=true".
        return "is_display_back=" + getIntent().getBooleanExtra("is_display_back", false);
    }

    /** Stores the flag that SplashActivity reads, then opens the main page. */
    @Override
    public void onAgree() {
        // Saved before MainActivity starts, so the acceptance is stored even if this page is
        // finished right away.
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
