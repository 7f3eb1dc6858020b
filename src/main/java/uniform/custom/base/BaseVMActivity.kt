/*
 * Activity root that holds an optional permission requester in helper and passes permission
 * results to it after the framework. It also dismisses the requester's dialogs on destroy, gives
 * onClick an empty default, and leaves getLayoutView for subclasses.
 */
package uniform.custom.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import service.net.base.BaseView
import uniform.custom.utils.permission.BasePermissionRequester

abstract class BaseVMActivity : AppCompatActivity(), View.OnClickListener, BaseView {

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

    override fun onClick(v: View?) {
    }

    abstract fun getLayoutView(): View?
}
