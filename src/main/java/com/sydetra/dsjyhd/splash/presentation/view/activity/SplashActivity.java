/*
 * Launch screen that may show an ad, then moves on to the main screen or, before the privacy
 * agreement is accepted, to the agreement page. A SplashAdPresenter picks the layout from its
 * cache state and loads the ad when storage and phone permissions are present. It calls back when
 * the ad shows, fails or its countdown ends. A StoragePermissionHelper reports grant or denial and
 * can send the user to system settings. Normal exits go through navigateToNextPage, which the
 * canNavigate flag blocks while a tap on the ad is routing elsewhere.
 */
package com.sydetra.dsjyhd.splash.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydetra.dsjyhd.R;
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;
import com.sydetra.dsjyhd.splash.presentation.contract.SplashAdView;
import com.sydetra.dsjyhd.splash.presentation.presenter.SplashAdPresenter;
import com.sydetra.dsjyhd.splash.presentation.view.helper.StartupHelper;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.ClickUtils;
import uniform.custom.utils.permission.BasePermissionRequester;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.RetryCallback;
import uniform.custom.utils.permission.StoragePermissionHelper;

public class SplashActivity extends BaseAppCompatActivity implements View.OnClickListener,
        SplashAdView, PermissionListener, RetryCallback {

    private ImageView logoView;
    private TextView skipView;
    private SplashAdPresenter adPresenter;
    private StoragePermissionHelper permissionHelper;
    /**
     * Request code that links the settings screen opened by onRetry to its result in
     * onActivityResult.
     */
    private int settingsRequestCode = 300;
    /**
     * Runs the delayed navigation after an ad failure; its pending callbacks are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * False while openRootPage is routing, so the countdown, skip and failure paths can't open a
     * second page.
     */
    private boolean canNavigate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adPresenter == null) {
            adPresenter = new SplashAdPresenter(this, this);
        }
    }

    @Override
    protected Object getContentLayout() {
        // Built here as well if missing, so whichever of this and onCreate runs first creates the
        // presenter and the other reuses it.
        if (adPresenter == null) {
            adPresenter = new SplashAdPresenter(this, this);
        }
        // A valid cache selects the layout without a logo; otherwise the logo layout is used.
        if (adPresenter.isCacheValid()) {
            return R.layout.activity_splash_nologo;
        }
        return R.layout.activity_splash;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.color_FFFFFF);
    }

    @Override
    protected void handleIntent(Intent intent) {
        ARouter.getInstance().inject(this);
        getPresenter().setListener(this);
        super.handleIntent(intent);
        StartupHelper.INSTANCE.init();
        logoView = findViewById(R.id.iv_logo);
        skipView = findViewById(service.net.R.id.tv_jump);
        // Loads the ad only when the helper exists and reports both the storage and the phone
        // permissions as granted.
        if (null != permissionHelper && permissionHelper.checkStorageAndPhonePermissions()) {
            adPresenter.loadAd();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        skipView.setOnClickListener(this);
    }

    @Override
    public void onAdShown() {
        // The ad image becomes clickable only once an ad is shown.
        logoView.setOnClickListener(this);
    }

    @Override
    public void onAdFailed() {
        // Leaves 800 ms after a failure; the posted runnable is dropped if the activity is
        // destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToNextPage();
            }
        }, 800);
    }

    @Override
    public void onCountdownFinished() {
        navigateToNextPage();
    }

    @Override
    public ImageView getImageView() {
        return logoView;
    }

    @Override
    public TextView getSkipView() {
        return skipView;
    }

    @Override
    public BasePermissionRequester createPresenter() {
        if (permissionHelper == null) {
            permissionHelper = new StoragePermissionHelper(this);
        }
        return permissionHelper;
    }

    public void navigateToNextPage() {
        // Returns at once while an ad route is in progress.
        if (!canNavigate) return;
        // The privacy flag in shared preferences picks the target: MainActivity once the user has
        // agreed, otherwise the agreement page built from an H5 URL, with route flags to hide the
        // header and show a back button.
        if (SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_agree_privacy_agreement", false)) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            System.out.println("-----MainActivity----toNextPage----" + System.currentTimeMillis());
        } else {
            String h5Url = ServiceTransfer.$().getBaseApi().buildH5Url("agreement");
            ARouter.getInstance().build("/privacy/agreement")
                    .withString("url", h5Url)
                    .withBoolean("hideheader", true)
                    .withBoolean("is_display_back", true)
                    .navigation();
        }
        // The splash finishes in both branches, so going back does not return to it.
        finish();
    }

    @Override
    public void onGranted() {
        navigateToNextPage();
    }

    @Override
    public void onDenied() {
        // After a denial the app still continues if checkPermissions passes; otherwise the splash
        // stays open.
        if (permissionHelper != null && permissionHelper.checkPermissions()) {
            navigateToNextPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings continues only if checkPermissions now passes.
        if (requestCode == settingsRequestCode) {
            if (permissionHelper != null && permissionHelper.checkPermissions()) {
                navigateToNextPage();
            }
        }
    }

    @Override
    public void onRetry() {
        // Opens this app's details page in system settings. The two flags keep that screen out of
        // history and recents, and its result comes back under settingsRequestCode.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, settingsRequestCode);
    }
    //开屏打开新页
    public void openRootPage() {
        // Stops the countdown and blocks normal navigation before routing. If the route is lost or
        // interrupted, navigation is allowed again and the splash leaves as usual.
        adPresenter.cancelCountdown();
        canNavigate = false;
        ARouter.getInstance().build("/root/page").navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {
                canNavigate = true;
                navigateToNextPage();
            }

            @Override
            public void onArrival(Postcard postcard) {
                // On arrival, the ad URL, if any, is routed through the application context, and
                // the splash closes without going through navigateToNextPage.
                String url = adPresenter.getAdUrl();
                if (!TextUtils.isEmpty(url)) {
                    ServiceTransfer.$().getRouter().route(App.getInstance().app, url);
                }
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                canNavigate = true;
                navigateToNextPage();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_logo) {
            // Taps within 500 ms of a previous one are ignored, so a quick double tap can't route
            // twice.
            if (!ClickUtils.isFastClick(500)) {
                openRootPage();
            }
        } else if (id == service.net.R.id.tv_jump) {
            if (!ClickUtils.isFastClick(500)) {
                // Skip takes the same path as a finished countdown.
                onCountdownFinished();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("-----MainActivity----SplashActivity----onPause----" + System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        System.out.println("-----MainActivity----SplashActivity----onDestroy----" + System.currentTimeMillis());
        super.onDestroy();
        // A null token removes every pending callback, including the delayed navigation posted by
        // onAdFailed.
        handler.removeCallbacksAndMessages(null);
        adPresenter.release();
        System.out.println("-----MainActivity----SplashActivity----onDestroy----end----" + System.currentTimeMillis());
    }

    @Override
    protected boolean isSlideEnabled() {
        return false;
    }
}
