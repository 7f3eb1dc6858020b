/*
 * A dialog holding one padded TextView. Its text is rebuilt on every show: the version name and
 * code always, plus the signed-in user id and the API base URL when dev mode is on.
 */
package zwwl.business.mine.cutstudent.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.alvobex.passportservicecontainer.StudentSessionManager
import component.toolkit.utils.AppUtils
import uniform.custom.constants.api.BaseApiConstant

/**
 * Developer dialog of the about page: the app's version, and in dev mode also the signed-in user
 * and the server host.
 */
class CutStudentDialog(context: Context) : Dialog(context) {

    private val infoView = TextView(context)
    private var devMode = false

    init {
        // Padding is given in raw pixels, so its size on screen depends on the screen density.
        infoView.setPadding(48, 48, 48, 48)
        setContentView(infoView)
    }

    fun setDevMode(devMode: Boolean) {
        this.devMode = devMode
    }

    override fun show() {
        // For version name 2.3.0 and code 230, this reads "版本: V2.3.0 (230)".
        var info = "版本: V${AppUtils.getAppVersionName()} (${AppUtils.getAppVersionCode()})"
        // Read only when the dialog is shown, so setDevMode must be called before show to take
        // effect.
        if (devMode) {
            info += "\n用户: ${StudentSessionManager.getUserUid()}\n服务器: ${BaseApiConstant.BASEURL}"
        }
        infoView.text = info
        super.show()
    }
}
