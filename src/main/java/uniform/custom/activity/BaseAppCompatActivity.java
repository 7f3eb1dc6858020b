/*
 * Base activity that builds each screen in a fixed onCreate order: an optional slide layout,
 * content from getContentLayout, a full-size overlay used as an eye-protection tint, status bar
 * setup, presenter creation, and then the subclass hooks. The eye-protection flag is read from the
 * sp_setting_config preferences and drives both the overlay colour and the status bar colour, so
 * it must be loaded before the status bar is applied. Each lifecycle callback is also reported to
 * the shared activity lifecycle object from ComponentTransfer. The presenter is a permission
 * requester: it receives permission results and has its dialogs dismissed on destroy.
 */
package uniform.custom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import component.interfaces.ComponentTransfer;
import component.toolkit.utils.SPUtils;

import uniform.custom.R;
import uniform.custom.statusbar.StatusBarManager;
import uniform.custom.statusbar.StatusBarConfig;
import uniform.custom.statusbar.StatusBarListener;
import uniform.custom.utils.ActivityUtils;
import uniform.custom.utils.ColorUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.utils.permission.BasePermissionRequester;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.SlideLayout;

public abstract class BaseAppCompatActivity<T extends BasePermissionRequester> extends AppCompatActivity implements StatusBarListener {

        /**
         * True only between onResume and onPause.
         */
        protected boolean foreground = false;
        /**
         * Set on onResume and cleared only in onDestroy, so unlike foreground it stays true while
         * the activity is paused or stopped.
         */
        protected boolean resumed;
        /**
         * Loaded in addEyeProtectLayer and read by updateEyeProtect and getStatusBarColor.
         */
        private boolean eyeProtectEnabled = false;
        private FrameLayout eyeProtectLayer;
        private T presenter;
        protected SlideLayout slideLayout;
        /**
         * Return an Integer layout resource or a View; any other value, including null, leaves the
         * content view unset.
         */
        protected abstract Object getContentLayout();

        protected void handleIntent(Intent intent) {

        }
        protected boolean isSlideEnabled() {
            return true;
        }
        public T getPresenter() {

            return presenter;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (presenter != null) {
                presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (isSlideEnabled()) {
                slideLayout = new SlideLayout(this);
                slideLayout.attach();
            }

            Object contentView = getContentLayout();
            if (contentView instanceof Integer) {
                setContentView((int) contentView);
            } else if (contentView instanceof View) {
                setContentView((View) contentView);
            }

            // 护眼模式
            addEyeProtectLayer(this);
            // parseIntent and handleIntent both receive the launch intent; parseIntent runs before
            // the presenter exists, and handleIntent runs after it and after the lifecycle
            // onCreate callback.
            parseIntent(getIntent());
            // Must follow addEyeProtectLayer, because applying the status bar calls back
            // onStatusBarReady, whose getStatusBarColor depends on eyeProtectEnabled.
            StatusBarManager.getInstance().apply(this, this);
            // createPresenter returns null unless overridden, and with a null presenter both the
            // permission-result forwarding and the dialog dismissal in onDestroy are skipped.
            presenter = createPresenter();
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this);
            handleIntent(getIntent());
            initData();
            // Runs last so the overlay reflects the stored preference after subclasses have
            // finished initData.
            updateEyeProtect();
        }

        protected void parseIntent(Intent intent) {

        }

        /**
         * Adds the overlay as the last child of the android.R.id.content container, so it is drawn
         * above the layout set in onCreate; it must therefore run after setContentView. The layer
         * starts transparent and is recoloured by showEyeProtect and hideEyeProtect.
         */
        public void addEyeProtectLayer(Activity activity) {
            ViewGroup layout = activity.findViewById(android.R.id.content);
            eyeProtectLayer = new FrameLayout(activity);
            eyeProtectLayer.setBackgroundColor(Color.TRANSPARENT); //初始透明色
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            layout.addView(eyeProtectLayer, params);
            // Defaults to false when key_keep_eye has never been written; only the flag is read
            // here, and applying it is left to updateEyeProtect.
            eyeProtectEnabled = SPUtils.getInstance("sp_setting_config").getBoolean("key_keep_eye", false);
        }

        protected void updateEyeProtect() {
            if (eyeProtectEnabled) {
                showEyeProtect();
            } else {
                hideEyeProtect();
            }
        }

        /**
         * Only the overlay colour changes, not eyeProtectEnabled, so getStatusBarColor keeps
         * returning the colour chosen at creation.
         */
        public void showEyeProtect() {
            eyeProtectLayer.setBackgroundColor(ColorUtils.getAlphaColor(0x23));
        }

        public void hideEyeProtect() {
            eyeProtectLayer.setBackgroundColor(Color.TRANSPARENT);
        }

        protected void initData() {

        }

        @Override
        protected void onRestart() {
            super.onRestart();
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            resumed = true;
            foreground = true;
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            foreground = false;
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        protected void onDestroy() {
            // Presenter dialogs are dismissed while the activity window still exists, before
            // super.onDestroy tears it down.
            resumed = false;
            ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this);
            if (presenter != null) {
                presenter.dismissDialogs();
            }
            ActivityUtils.removeActivity(this);
            super.onDestroy();
        }

        public LoadingDialog createLoadingDialog(Context context) {
            return new LoadingDialog(context);
        }


        /**
         * Chosen from eyeProtectEnabled as loaded in onCreate; calling showEyeProtect or
         * hideEyeProtect later does not change the result.
         */
        protected int getStatusBarColor() {
            int color;
            if (eyeProtectEnabled) {
                color = ContextCompat.getColor(this, R.color.color_FF635D7B);
            } else {
                color = ContextCompat.getColor(this, R.color.color_6059a0);
            }
            return color;
        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();

        }

        /**
         * On API 21 and above the content is laid out behind a coloured status bar, then
         * StatusBarUtil sets the bar mode and onStatusBarSetup lets subclasses adjust their views.
         * On API 19 and 20 the window is only made fullscreen, and older versions are left
         * unchanged.
         */
        @Override
        public void onStatusBarReady(StatusBarConfig config) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setStatusBarMode(this);
                onStatusBarSetup();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

        /**
         * Empty hook that is called only on API 21 and above, after the status bar colour has been
         * set.
         */
        public void onStatusBarSetup() {

        }

        /**
         * 在 onCreate 中调用，子类可在此创建 presenter
         */
        public T createPresenter() {
            return null;
        }
}
