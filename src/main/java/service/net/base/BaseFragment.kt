/*
 * Base fragment that holds an optional permission requester in helper, passes permission results
 * to it after the framework has handled them, and dismisses its dialogs on destroy; subclasses
 * assign helper and supply getLayoutView.
 */
package service.net.base

import android.view.View
import androidx.fragment.app.Fragment
import uniform.custom.utils.permission.BasePermissionRequester

abstract class BaseFragment : Fragment(), View.OnClickListener, BaseView {
    /**
     * 权限相关支持
     */
    protected var helper: BasePermissionRequester? = null

    override fun onDestroy() {
        super.onDestroy()
        helper?.dismissDialogs()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //权限回调
        helper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** 此方法是BaseVMFragment专用品哦。*/
    abstract fun getLayoutView(): View?

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
