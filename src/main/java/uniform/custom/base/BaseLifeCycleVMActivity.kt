/*
 * Activity base that builds the screen in a fixed order in onCreate. It sets up the optional swipe
 * layout and the status bar, then the content view from getContentLayout, an eye-protection
 * overlay, intent handling, the StateLayout wrapper and the permission helper. Next come the
 * ViewModel with its submit and load observers, then initView and initData, and last the saved eye
 * setting. Submit flags toggle a loading dialog, and load states choose the StateLayout page. Each
 * lifecycle step is also reported to the activityLifeCycle hook of ComponentTransfer.
 */
package uniform.custom.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lxj.statelayout.StateLayout
import component.interfaces.ComponentTransfer
import component.toolkit.utils.SPUtils
import uniform.custom.R
import uniform.custom.base.status.LoadState
import uniform.custom.statusbar.StatusBarManager
import uniform.custom.statusbar.StatusBarListener
import uniform.custom.utils.ActivityUtils
import uniform.custom.utils.ColorUtils
import uniform.custom.utils.ViewModelUtils
import uniform.custom.utils.permission.BasePermissionRequester
import uniform.custom.utils.permission.PermissionListener
import uniform.custom.widget.LoadingDialog
import uniform.custom.widget.SlideLayout
import viewmodel.BaseViewModel

/**
 * 您从此处可以免费获取：
 * 1.访问通用的LoadState
 * 2.访问通用的Submit
 * {
 *      显示进度dialog。
 * }
 */
abstract class BaseLifeCycleVMActivity<VM : BaseViewModel> : BaseVMActivity(), StatusBarListener,
    PermissionListener {
    /**
     * 状态布局，展示状态机的数据。
     */
    protected var stateLayout: StateLayout? = null
        private set

    open var viewModel: VM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        //开启滑动监听
        if (isSlideEnabled()){
             // On by default through isSlideEnabled; a subclass that returns false skips
             // attaching.
             SlideLayout(this).attach()
         }
        // The activity is passed both as the target and as the StatusBarListener.
        StatusBarManager.getInstance().apply(this, this)

        //自动 Content布局。
        when (val contentLayout = getContentLayout()) {
            is View -> {
                // getContentLayout may return a View or an Int layout id; any other value sets no
                // content view here.
                setContentView(contentLayout)
            }
            is Int -> {
                setContentView(contentLayout)
            }
        }

        /**
         * 初始化护眼系统
         */
        initOverlay(this)
        //处理Intent数据
        handleIntent(intent)

        // Runs before the ViewModel observers are registered, so stateLayout is set when a load
        // state first arrives.
        initStateLayout()

        // Permissions are requested before the ViewModel is created; results come back through
        // BaseVMActivity.onRequestPermissionsResult.
        helper = createHelper()
        helper.apply {
            this?.setListener(this@BaseLifeCycleVMActivity)
            this?.request()
        }

        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this)

        // Scoped to this activity, so the same instance is kept across configuration changes.
        viewModel = ViewModelProvider(this).get(ViewModelUtils.getViewModelClass<VM>(this))

        // Both observers use the activity as owner, so values arrive only while it is at least
        // started and stop on destroy.
        viewModel?.submitState()?.observe(this, submitObserver)
        viewModel?.loadState()?.observe(this, loadStateObserver)
        initView()
        initData()

        // Must come after initOverlay, which creates overlay and reads keepEyeEnabled; the enable
        // and disable methods dereference overlay.
        applyEyeProtection()
    }

    /**
     * 自定一个护眼系统。
     */
    open fun initOverlay(activity: Activity) {
        // The overlay is added as the last child of the content frame, so it draws above the
        // content set earlier.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        overlay = FrameLayout(activity)
        overlay?.setBackgroundColor(Color.TRANSPARENT)
        val params = WindowManager.LayoutParams()
        // The flags mark the layer as not touchable and not focusable, and width and height fill
        // the content frame.
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or  //不可以被触摸
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  //不获得焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.addView(overlay, params)
        // Reads the stored eye-protection switch, which defaults to false when unset;
        // applyEyeProtection turns it into the overlay colour.
        keepEyeEnabled = SPUtils.getInstance("sp_setting_config").getBoolean("key_keep_eye", false)
    }

    private var savedState: Bundle? = null

    /**
     * 应用护眼系统
     */
    protected open fun applyEyeProtection() {
        if (keepEyeEnabled) {
            enableEyeProtection()
        } else {
            disableEyeProtection()
        }
    }

    /** 护眼覆盖物 */
    private var overlay: FrameLayout? = null

    /** 是否保护眼睛 */
    private var keepEyeEnabled = false

    /** 开启护眼模式 */
    open fun enableEyeProtection() {
        // Tints the overlay with ColorUtils.getAlphaColor(35); initOverlay must have run first.
        overlay!!.setBackgroundColor(ColorUtils.getAlphaColor(35))
    }

    /** 禁用护眼模式 */
    open fun disableEyeProtection() {
        // Transparent overlay leaves the content unchanged.
        overlay!!.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 子类可以重写返回true，或者false
     * @return
     */
    protected open fun isSlideEnabled(): Boolean {
        return true
    }

    private val mLoadingDialog by lazy {
        // Created on the first showLoading or hideLoading call and bound to this activity.
        LoadingDialog(this)
    }

    /**
     * 提交数据的观察者
     */
    private val submitObserver by lazy {
        Observer<Boolean> {
            // A true flag shows the dialog and false hides it.
            if (it!!) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * 显示加载弹窗
     */
    open fun showLoading() {
        if (!mLoadingDialog.isShowing) {
            // No second show while the dialog is visible, and none while the activity is
            // finishing.
            if (!isFinishing) {
                mLoadingDialog.show()
            }
        }
    }

    /**
     * 隐藏加载弹窗
     */
    open fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }


    private val loadStateObserver by lazy {
        Observer<LoadState> { loadState ->
            loadState?.apply {
                // EMPTY, LOADING and NETERROR pick their pages; CONTENT, any other state and null
                // all show the content page.
                when (loadState) {
                    LoadState.EMPTY -> {
                        stateLayout?.showEmpty(0)
                    }
                    LoadState.LOADING -> {
                        stateLayout?.showLoading(false)
                    }
                    LoadState.NETERROR -> {
                        stateLayout?.showError()
                    }
                    LoadState.CONTENT -> {
                        stateLayout?.showContent()
                    }
                    else -> {
                        stateLayout?.showContent()
                    }
                }

            } ?: kotlin.run {
                stateLayout?.showContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isActive becomes true here and false only in onDestroy; isVisible follows resume and
        // pause.
        isActive = true
        isVisible = true
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this)
        // Runs after the destroy report, as the last step.
        ActivityUtils.fixInputMemoryLeak(this)
    }

    override fun onRestart() {
        super.onRestart()
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this)
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this)
    }

    override fun onStop() {
        super.onStop()
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the request code, result code and data unchanged to the shared hook.
        ComponentTransfer.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * 处理Intent数据
     */
    protected open fun handleIntent(intent: Intent?) {}

    /**
     * 创建权限请求器，默认没有
     */
    open fun createHelper(): BasePermissionRequester? {
        // Returning null means onCreate makes no permission request.
        return null
    }

    /**
     * 初始化状态视图。
     */
    private fun initStateLayout() {
        val layoutView = getLayoutView()
        if (layoutView != null) {
            // Built only when getLayoutView returns a view; with null, stateLayout stays null and
            // load states change nothing. Retry taps call retry().
            stateLayout = StateLayout(this)
                .setRetryAction {
                    // 重试行为。
                    retry()
                }
                .wrap(layoutView)
        }
    }

    /**
     * 代表界面获得焦点。
     */
    private var isVisible = false

    /** 界面活性 */
    private var isActive: Boolean = false
}
