/*
 * Fragment base that ties a BaseViewModel to the screen. onCreateView inflates the layout id from
 * getContentLayout and parses arguments. onViewCreated then creates the permission helper, gets
 * the ViewModel, calls initView, wraps getLayoutView in a StateLayout, subscribes to the load and
 * submit LiveData, and finally calls initData. Load states pick the StateLayout page, while submit
 * flags open or close a shared loading dialog. Attach and detach are reported to the
 * fragmentLifeCycle hook of ComponentTransfer.
 */
package service.net.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lxj.statelayout.StateLayout
import component.interfaces.ComponentTransfer
import uniform.custom.base.status.LoadState
import uniform.custom.utils.ActivityUtils
import uniform.custom.utils.ViewModelUtils
import uniform.custom.utils.permission.BasePermissionRequester
import uniform.custom.utils.permission.PermissionListener
import uniform.custom.widget.LoadingDialog
import viewmodel.BaseViewModel

/**
 * 初始化数据的时候你可以使用此接口，自由获取viewModel
 */
abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment(),
    PermissionListener {
    /**
     * 这里是状态布局
     */
    protected var stateLayout: StateLayout? = null
        private set
    /**
     * Set true in onResume and reset only in onDetach, so it stays true through pause and stop.
     */
    private var resumed = false
    open var viewModel: VM? = null
    /**
     * 加载对话
     */
    private val loadingDialog by lazy {
        // Lazy, so requireActivity runs only on first use, when the fragment is attached.
        LoadingDialog(requireActivity())
    }
    private val submitObserver by lazy {
        // A true flag shows the dialog and false hides it; showLoading and hideLoading ignore
        // repeat calls.
        Observer<Boolean> {
            if (it!!) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }
    private val loadStateObserver by lazy {
        Observer<LoadState> { loadState ->
            loadState?.apply {
                // EMPTY shows the empty page, LOADING the loading page and NETERROR the error
                // page; CONTENT, any other state and a null value all fall back to the content
                // page.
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

    /**
     * 解析arguments数据，子类可以重写
     */
    protected open fun handleArguments(arguments: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentLayout = getContentLayout()
        // Only a non-zero Int is inflated as a layout id; for 0, a View or null, the Fragment
        // default is used and handleArguments is not called here.
        if (contentLayout is Int && contentLayout != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            val view = inflater.inflate(contentLayout, container, false)
            handleArguments(arguments)
            return view
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentTransfer.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onAttach(activity, this.javaClass.simpleName)
    }
    /**
     * 创建视图成功后调用
     * 目前是LoadState & Submit 两种数据会自动解析显示，loading弹窗也会自动显示
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission request starts before the ViewModel exists; results reach this listener
        // through onRequestPermissionsResult in BaseFragment.
        helper = createHelper()
        helper.apply {
            this?.setListener(this@BaseVMFragment)
            this?.request()
        }
        viewModel = ViewModelProvider(this).get(ViewModelUtils.getViewModelClass<VM>(this))
        initView()
        // Runs before the observers are registered, so stateLayout is already set when they first
        // get a value.
        initStateLayout()
        viewModel?.loadState()?.observe(this, loadStateObserver)
        // Submit state is tied to the view lifecycle, so it is dropped when the view is destroyed;
        // load state above uses the fragment's own lifecycle.
        viewModel?.submitState()?.observe(viewLifecycleOwner, submitObserver)
        // Called last, after both observers exist, so any state it triggers reaches the UI.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.fixInputMemoryLeak(context)
    }

    /**
     * 显示加载弹窗
     */
    open fun showLoading() {
        if (!loadingDialog.isShowing) {
            val hostActivity = activity!!
            if (!hostActivity.isFinishing) {
                loadingDialog.show()
            }
        }
    }

    /**
     * 隐藏加载弹窗
     */
    open fun hideLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }


    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onDetach() {
        super.onDetach()
        resumed = false
        ComponentTransfer.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onDetach(activity, this.javaClass.simpleName)
    }

    private fun initStateLayout() {
        val layoutView = getLayoutView()
        if (layoutView != null) {
            // stateLayout is built only when getLayoutView returns a view; otherwise it stays null
            // and load states change nothing. Retry taps call retry().
            stateLayout = StateLayout(activity!!)
                .setRetryAction {
                    // 重试行为。
                    retry()
                }
                .wrap(layoutView)
        }
    }

    /** 创建权限请求器，默认没有 */
    open fun createHelper(): BasePermissionRequester? {
        // Returning null means no permission request is made in onViewCreated.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
